/*
 * These tests check sharing from a page. The top bar's share button shares only after the page has
 * set its share data, and shows a toast when there is none. Share results reach the page as
 * window.triggerEvent calls whose payload gives the result and the platform type. The
 * single-platform shares raise before_share and then share_complete, while the popup share reports
 * share_complete with an empty type. In these tests every share ends as a cancel.
 */
package com.pribero.aidiaoke.base;

import com.pribero.aidiaoke.R;

import org.junit.Test;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** W2: a page's share data, the share calls and the share events back to the page. */
public class WebPageShareTest extends WebPageTest {

    /**
     * Builds the expected event URL. For example, event("share_complete", "cancel", "") gives a
     * triggerEvent call with the name and the payload {"res":"cancel","type":""}, each in single
     * quotes.
     */
    private static String event(String name, String res, String platform) {
        return "javascript:typeof(window.triggerEvent)=='function'&&window.triggerEvent('" + name
                + "','{\"res\":\"" + res + "\",\"type\":\"" + platform + "\"}')";
    }

    @Test
    public void theShareButtonSharesWhatThePageSetAndTellsThePage() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).regEvent("share_complete");
        bridge(page).setTopBarButtons("[[{\"type\":\"share\"}]]");
        settle();

        // Check: before the page sets its share data there is nothing to share.
        click(page, R.id.topbor_right_image);
        assertEquals("暂无分享内容", lastToast());
        settle();
        // Pressing share with nothing to share sends the page no cancel event.
        assertFalse(loaded(page).contains(event("share_complete", "cancel", "")));

        bridge(page).setShareData("今天的渔获", "渔获", "https://cdn.app.example/img/fish.png",
                "海钓日记", PAGE, "描述");
        settle();
        click(page, R.id.topbor_right_image);
        settle();
        // The share stand-in's picker is closed without sharing: the page hears a cancel.
        assertEquals(event("share_complete", "cancel", ""), lastLoaded(page));
    }

    @Test
    public void theSinglePlatformSharesTriggerBeforeShareAndShareComplete() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).shareToQQ("内容", "默认内容", "", "标题", PAGE, "描述");
        settle();
        // The index is above 0 because the page's own URL is the first one loaded.
        int before = loaded(page).indexOf(event("before_share", "", QQ.NAME));
        assertTrue(before > 0);
        // share_complete is loaded right after before_share, with nothing in between.
        assertEquals(before + 1, loaded(page).indexOf(event("share_complete", "cancel", QQ.NAME)));

        bridge(page).shareToWechatTimeline("内容", "默认内容", "", "标题", PAGE, "描述");
        settle();
        // A platform share names its platform in the event's type.
        assertEquals(event("share_complete", "cancel", WechatMoments.NAME), lastLoaded(page));

        bridge(page).showSharePopup("内容", "默认内容", "", "标题", PAGE, "描述");
        settle();
        // The share popup picks no platform, so the type is empty.
        assertEquals(event("share_complete", "cancel", ""), lastLoaded(page));
    }
}
