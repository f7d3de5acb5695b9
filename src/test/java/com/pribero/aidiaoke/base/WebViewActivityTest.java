/*
 * These tests check how WebViewActivity treats the URL it opens. The page is loaded as given, and
 * the TYSNAV bridge is added only on hosts the app counts as its own. An @aykAPP_ suffix changes
 * the bars: othersite shows a bottom tool bar whose back, forward and refresh buttons follow the
 * WebViewClient callbacks, nobanner and video hide the title bar, video shows the video title, and
 * notitle ignores titles the page reports. openWindow with an empty url only shows a toast.
 */
package com.pribero.aidiaoke.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pribero.aidiaoke.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W1: a web page in the app, its bridge, its tool bar and the URL flags. */
public class WebViewActivityTest extends WebPageTest {

    @Test
    public void loadsTheUrlWithTheBridgeOnlyOnTheAppsOwnHosts() {
        // A subdomain of the app's host still gets the bridge.
        WebViewActivity page = openPage("https://news.fishing.example/v1.1/article.html?id=3");
        assertEquals("https://news.fishing.example/v1.1/article.html?id=3", lastLoaded(page));
        assertNotNull(bridge(page));

        WebViewActivity other = openPage("https://shop.elsewhere.example/item.html");
        assertEquals("https://shop.elsewhere.example/item.html", lastLoaded(other));
        // A foreign host is loaded too, but without the bridge.
        assertNull(bridge(other));
    }

    @Test
    public void theOtherSiteFlagShowsTheToolBarWhoseButtonsDriveTheWebView() {
        String url = "https://shop.elsewhere.example/item.html@aykAPP_othersite";
        WebViewActivity page = openPage(url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_web_refresh).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.topbor_right_image).getVisibility());
        WebView web = webView(page);

        // The page goes on to a second page: back lights up.
        shadowOf(web).setCanGoBack(true);
        // With canGoBack set, onPageFinished lights the back icon, while forward stays disabled
        // because nothing can go forward.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(R.drawable.retreat_selected_icon, imageOf(page, R.id.web_back));
        assertEquals(R.drawable.advance_disable_icon, imageOf(page, R.id.web_forward));
        click(page, R.id.web_back);
        // The back button reaches the WebView as exactly one goBack call.
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        click(page, R.id.web_refresh);
        // While idle, the refresh button reloads the page.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // While a page loads the button stops it instead of reloading.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        // onPageStarted turns the refresh button into a stop icon.
        assertEquals(R.drawable.stop_selected_icon, imageOf(page, R.id.web_refresh));
        click(page, R.id.web_refresh);
        // The reload count is still 1, so tapping the stop icon did not reload.
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void theBannerVideoAndTitleFlagsChangeTheBars() {
        WebViewActivity plain = openPage(PAGE);
        // A plain page hides both the tool bar and the video title.
        assertEquals(View.GONE, plain.findViewById(R.id.rl_web_refresh).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.video_title).getVisibility());
        receiveTitle(plain, "钓点详情");
        // The title the WebChromeClient reports goes into the top bar.
        assertEquals("钓点详情", text(plain, R.id.topbar_title));

        WebViewActivity noBanner = openPage(PAGE + "@aykAPP_nobanner");
        assertEquals(View.GONE, noBanner.findViewById(R.id.topbar_title_item).getVisibility());

        WebViewActivity video = openPage(PAGE + "@aykAPP_video");
        assertEquals(View.GONE, video.findViewById(R.id.topbar_title_item).getVisibility());
        assertTrue(video.findViewById(R.id.video_title).isShown());

        WebViewActivity noTitle = openPage(PAGE + "@aykAPP_notitle");
        receiveTitle(noTitle, "钓点详情");
        // Under notitle, a reported title leaves the top bar empty.
        assertEquals("", text(noTitle, R.id.topbar_title));
    }

    @Test
    public void anEmptyUrlOpensNothing() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).openWindow("web", "{\"url\":\"\"}");
        // An empty url gets a toast and starts no screen.
        assertEquals("url为空", lastToast());
        assertNull(nextStarted(page));
    }

    /**
     * Plays the page reporting its title, through the chrome client the activity installed.
     */
    private static void receiveTitle(WebViewActivity page, String title) {
        WebView web = webView(page);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
    }

    private static int imageOf(WebViewActivity page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
