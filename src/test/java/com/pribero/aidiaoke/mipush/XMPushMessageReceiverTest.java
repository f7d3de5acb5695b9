/*
 * These tests send the push SDK's click broadcast to the app and check which screens it starts,
 * using the notify_effect value in the message content. With "3", MainActivity is started with
 * CLEAR_TOP and then a WebViewActivity gets the message's url and title. With "1", LoadingActivity
 * is started with exactly NEW_TASK and CLEAR_TOP. With "2", nothing is started.
 */
package com.pribero.aidiaoke.mipush;

import android.app.Application;
import android.content.Intent;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.ui.LoadingActivity;
import com.pribero.aidiaoke.ui.MainActivity;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** S6: a clicked push message, delivered to the app's receiver, opens its page or the app. */
public class XMPushMessageReceiverTest extends AppTest {

    /**
     * Broadcasts the click, lets the receiver run, then pops the first started intent, or null
     * when none was started.
     */
    private static Intent deliverClick(String content) {
        context().sendBroadcast(PushMessageReceiver.newClickIntent(context(), content));
        settle();
        return nextStarted();
    }

    /**
     * Reads the application's list of started activities, so each call takes out one intent.
     */
    private static Intent nextStarted() {
        return shadowOf((Application) context()).getNextStartedActivity();
    }

    @Test
    public void aWebMessageOpensTheMainScreenAndItsPage() {
        String url = "https://news.fishing.example/p1.0/news/detail.html?id=77";
        // Robolectric hands the started activities back last first.
        Intent web = deliverClick("{\"notify_effect\":\"3\",\"data\":{\"title\":\"推送标题\",\"url\":\"" + url + "\"}}");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("newsUrl"));
        assertEquals("推送标题", web.getStringExtra("newsTitle"));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Only the CLEAR_TOP bit is checked, so other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void anOtherMessageOpensTheAppAndANativeOneNothing() {
        Intent launch = deliverClick("{\"notify_effect\":\"1\",\"data\":{}}");
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());
        // Here the flags must equal NEW_TASK with CLEAR_TOP exactly.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, launch.getFlags());

        // A message with notify_effect 2 starts no screen.
        assertNull(deliverClick("{\"notify_effect\":\"2\",\"data\":{}}"));
    }
}
