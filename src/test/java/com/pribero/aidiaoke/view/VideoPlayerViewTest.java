/*
 * Drives the page's video player through the bridge calls loadVideo, hideVideo, showVideo and
 * destroyVideo. It checks what is shown and whether the Letv or Youku player is playing. The
 * helpers find the player again from the page on every call and reach its players through private
 * fields by reflection, so renaming playBoard, basePlayerManager, playerUtil or vid breaks these
 * tests.
 */
package com.pribero.aidiaoke.view;

import android.view.View;
import android.widget.LinearLayout;

import com.letv.universal.iplay.ISplayer;
import com.letv.video.utils.LetvBaseHelper;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebPageTest;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.youku.player.base.YoukuBasePlayerManager;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** W4: a page's video: the player over the page, driven by loadVideo / showVideo / hideVideo / destroyVideo. */
public class VideoPlayerViewTest extends WebPageTest {

    private static VideoPlayerView player(WebViewActivity page) {
        // The player is child 0 of the page's video container.
        return (VideoPlayerView) ((LinearLayout) page.findViewById(R.id.web_video_player_item)).getChildAt(0);
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException for a missing name.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static ISplayer letv(WebViewActivity page) throws Exception {
        return ((LetvBaseHelper) field(player(page), "playBoard")).getPlayer();
    }

    private static YoukuBasePlayerManager youku(WebViewActivity page) throws Exception {
        return (YoukuBasePlayerManager) field(player(page), "basePlayerManager");
    }

    @Test
    public void aLetvVideoPlaysOverThePageAndFollowsThePage() throws Exception {
        WebViewActivity page = openPage(PAGE);
        // Arguments are the player type, the video id, "0", the ratio and "1". This letv call
        // expects the title bar and close button shown; the youku call below, with "0" last,
        // expects the close button hidden.
        bridge(page).loadVideo("letv", "vu2201", "0", "16:9", "1");
        settle();
        View skin = player(page).findViewById(R.id.video_letv);
        assertTrue(skin.isShown());
        assertTrue(page.findViewById(R.id.video_title).isShown());
        assertTrue(page.findViewById(R.id.video_cancle).isShown());
        // The web view stays shown under the player.
        assertTrue(webView(page).isShown());
        assertTrue(letv(page).isPlaying());

        // Hiding pauses the player and hides its view; showing the same id resumes both.
        bridge(page).hideVideo("vu2201");
        settle();
        assertFalse(letv(page).isPlaying());
        assertFalse(skin.isShown());

        bridge(page).showVideo("vu2201");
        settle();
        assertTrue(skin.isShown());
        assertTrue(letv(page).isPlaying());

        // The close button stops it and hides the bar.
        click(page, R.id.video_cancle);
        settle();
        assertFalse(letv(page).isPlaying());
        assertFalse(page.findViewById(R.id.video_title).isShown());
    }

    @Test
    public void aYoukuVideoStartsPausesAndResumes() throws Exception {
        WebViewActivity page = openPage(PAGE);
        bridge(page).loadVideo("youku", "XMTk5", "0", "16:9", "0");
        settle();
        View youkuView = player(page).findViewById(R.id.video_youku);
        assertTrue(youkuView.isShown());
        assertFalse(page.findViewById(R.id.video_cancle).isShown());
        assertTrue(youku(page).getMediaPlayerDelegate().isPlaying());

        bridge(page).hideVideo("XMTk5");
        settle();
        assertFalse(youkuView.isShown());
        assertFalse(youku(page).getMediaPlayerDelegate().isPlaying());

        bridge(page).showVideo("XMTk5");
        settle();
        assertTrue(youkuView.isShown());
        assertTrue(youku(page).getMediaPlayerDelegate().isPlaying());

        // Another video is loaded, not the first one resumed.
        bridge(page).loadVideo("youku", "XMB22", "0", "16:9", "0");
        settle();
        assertEquals("XMB22", field(field(player(page), "playerUtil"), "vid"));
        assertTrue(youku(page).getMediaPlayerDelegate().isPlaying());
    }

    @Test
    public void destroyVideoStopsTheLetvPlayerAndHidesItsPicture() throws Exception {
        WebViewActivity page = openPage(PAGE);
        bridge(page).loadVideo("letv", "vu2202", "0", "16:9", "0");
        settle();
        assertTrue(letv(page).isPlaying());
        bridge(page).destroyVideo();
        settle();
        assertFalse(letv(page).isPlaying());
        // After destroyVideo the Letv view is GONE, not just hidden behind a parent.
        assertEquals(View.GONE, player(page).findViewById(R.id.video_letv).getVisibility());
    }
}
