/*
 * Tests the QR-code screens using zxing. RQCodeActivity must show the user's code card and save it
 * as a JPEG that decodes back to the user's referral link. The scanner ActCapture is fed a
 * synthetic camera preview frame: a user link must open UserCenterMainActivity with that uid, any
 * other text a WebViewActivity, and an empty decode result a failure toast with no screen started.
 */
package com.pribero.aidiaoke.ui.me;

import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.TestUser;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.ui.usercenter.UserCenterMainActivity;
import com.pribero.aidiaoke.util.file.BaseFileUtils;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RQCodeActivityTest extends AppTest {

    @Override
    protected String testData() {
        return addItems(super.testData(), "users", TestUser.JSON);
    }

    @Test
    public void myQrCodeIsShownAndSavedToTheImageFolder() throws Exception {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        ActUserInfo info = start(ActUserInfo.class);
        click(info, R.id.rl_erweima);
        // RQCodeActivity is reached the way a user reaches it, through the rl_erweima row of
        // ActUserInfo.
        RQCodeActivity qr = startNext(info, RQCodeActivity.class);
        // The description contains the user's name only after the user data has loaded.
        waitFor(() -> text(qr, R.id.my_er_desc).contains(TestUser.NAME));
        click(qr, R.id.my_er_down);
        waitFor(() -> "保存成功".equals(lastToast()));
        // Only .jpg files are counted, and exactly one must be there, so a second save or a file
        // left in the image folder would fail the count.
        File[] saved = new File(BaseFileUtils.getImageCachePath(qr)).listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        // the saved card scans back to the user's link
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(saved[0]);
        // With scansize equal to the width, getRGB packs the whole image row by row into one ARGB
        // array, the layout RGBLuminanceSource takes.
        int[] px = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // HybridBinarizer turns the luminance into black and white, which QRCodeReader decodes.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), px)));
        // The link has a fixed path, come_from_platform=1, and the user's UID as recommend_uid.
        assertEquals("https://app.example/v1.0/app/user/index.html?come_from_platform=1&recommend_uid=" + TestUser.UID,
                new QRCodeReader().decode(bitmap).getText());
    }

    /** Hands the camera a preview frame (NV21) showing a QR code with the text. */
    private static void showCode(ActCapture capture, String text) throws Exception {
        // Reads the private mCamera field of the scanner base class by reflection, because the
        // frame must go to the same Camera object the screen registered its preview callback on.
        java.lang.reflect.Field open = com.pribero.android.scanner.CaptureActivity.class.getDeclaredField("mCamera");
        open.setAccessible(true);
        Camera camera = (Camera) open.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is a square with the preview's height as its side, centred horizontally by left
        // below; this needs a preview at least as wide as it is tall.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        // An NV21 frame has width*height luma bytes followed by width*height/2 chroma bytes; for
        // example, a 640x480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Filling every byte with 255 makes the luma plane white; only luma bytes are then set to
        // 0 for the dark modules.
        java.util.Arrays.fill(frame, (byte) 255);
        int left = (size.width - matrix.getWidth()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // y*width + left + x is the luma byte of pixel (left + x, y) in the frame.
                if (matrix.get(x, y)) frame[y * size.width + left + x] = 0;
            }
        }
        // Robolectric's shadow camera passes the frame to the registered preview callback as if
        // the camera had produced it.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    @Test
    public void aScannedUserCodeOpensThatUsersHomepageAndOtherTextAPage() throws Exception {
        ActCapture capture = start(ActCapture.class);
        // The recommend_uid value 77 is expected to come back as the "uid" extra of the user
        // homepage.
        showCode(capture, "https://app.example/v1.0/app/user/index.html?come_from_platform=1&recommend_uid=77");
        // The scanner finishes itself after handling a result, so the test waits for that before
        // reading the intent it started.
        waitFor(capture::isFinishing);
        Intent next = nextStarted(capture);
        assertEquals(UserCenterMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("uid"));

        ActCapture again = start(ActCapture.class);
        // A link that is not a user link goes unchanged to WebViewActivity as "newsUrl".
        showCode(again, "https://fishing.example/v1.0/page.html?id=5");
        waitFor(again::isFinishing);
        next = nextStarted(again);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://fishing.example/v1.0/page.html?id=5", next.getStringExtra("newsUrl"));
    }

    @Test
    public void anEmptyDecodeFails() {
        ActCapture capture = start(ActCapture.class);
        settle(); // the title bar leaves the viewfinder in sight
        // The title bar must take less than a quarter of the content height; for example, a
        // 100-pixel bar in 800 pixels of content passes, since 400 < 800.
        assertTrue(capture.findViewById(R.id.rl_title).getHeight() * 4 < capture.findViewById(android.R.id.content).getHeight());
        // Calls the decode handler directly with empty text, a null bitmap and 0, leaving the
        // camera out entirely.
        capture.onHandleDecode("", null, 0);
        assertEquals("扫描失败", lastToast());
        assertNull(nextStarted(capture));
    }
}
