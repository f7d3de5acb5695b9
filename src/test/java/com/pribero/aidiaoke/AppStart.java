/*
 * Boots the app the way a launcher would, under Robolectric and against a StubServer. It waits
 * through the first screen, asserts that this screen starts MainActivity, then starts that
 * activity itself, prints its visible texts and saves a PNG of its decor view. AppTest's looper
 * helpers deliver replies and delayed posts, and the server is stopped in finally even when an
 * assertion fails.
 */
package com.pribero.aidiaoke;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.facebook.soloader.SoLoader;
import com.pribero.aidiaoke.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * The README's start command (not part of the test run): starts the stand-in server on its default
 * data, launches the app's launcher activity under Robolectric, follows it to the main screen,
 * prints the main screen's visible texts and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @BeforeClass
    public static void noNativeLibraries() {
        // Must run before any activity loads classes that would load native libraries.
        SoLoader.setInTestMode();
    }

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().start();
        try {
            // The launcher class comes from the package manager, so the test follows whatever the
            // manifest marks as launcher.
            Intent launch = AppTest.context().getPackageManager()
                    .getLaunchIntentForPackage(AppTest.context().getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            AppTest.settle();
            // Advances the paused main looper's clock by 5.1 s, so that messages the first screen
            // posts with a delay up to that long run before its next intent is read.
            AppTest.idleFor(5100);
            Intent next = AppTest.nextStarted(splash);
            // A null intent fails here with a NullPointerException instead of an assertion
            // message.
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // settle, 1 s of looper time, then settle again, so that replies from worker threads
            // and the posts they trigger are all handled before the screen is read.
            AppTest.settle();
            AppTest.idleFor(1000);
            AppTest.settle();
            View root = main.getWindow().getDecorView();
            System.out.println("== main screen ==");
            for (String text : AppTest.visibleTexts(root)) System.out.println(text);
            // Sized from the laid-out decor view; a zero width or height makes createBitmap throw.
            // NATIVE graphics mode is what lets draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Relative to the working directory; if target does not exist, FileOutputStream
            // throws.
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
