/*
 * These tests play the page's side of the bridge's helper calls and check what the app does for
 * each one. They cover dialling, opening a chat (only when the chat app's package is installed),
 * copying to the clipboard with the page's tip or a default tip, and a confirm dialog. They also
 * cover the toast, the loading dialog, reload, and pull-to-refresh. An event raised by one page is
 * checked on every open page, and the device answers for network, identity, version and location
 * are checked too. Each result is read from the next started intent, the latest dialog or toast,
 * or the last URL the WebView loaded.
 */
package com.pribero.aidiaoke.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.util.CacheUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W13 call, QQ, copy and W14 the page helpers: confirm, toast, loading, reload, events, device. */
public class WebPageHelpersTest extends WebPageTest {

    @Test
    public void callPhoneDialsAndQqChatNeedsQq() {
        WebViewActivity page = openPage(PAGE);
        // The number becomes a tel: URI on an ACTION_DIAL intent.
        bridge(page).callPhone("4006661234");
        Intent dial = nextStarted(page);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4006661234", dial.getDataString());

        // Check: without QQ the page's chat link only says so.
        bridge(page).openQQChat("800012345");
        assertEquals("请先安装手机qq", lastToast());
        // The missing app leaves only a toast: no activity is started.
        assertNull(nextStarted(page));

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package name alone is enough for the app's installed-check to pass.
        shadowOf(page.getPackageManager()).installPackage(qq);
        bridge(page).openQQChat("800012345");
        Intent chat = nextStarted(page);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // Only the prefix is checked, so the test still passes if more query parameters follow the
        // uin.
        assertTrue(chat.getDataString().startsWith("mqqwpa://im/chat?chat_type=wpa&uin=800012345"));
    }

    @Test
    public void copyTextCopiesAndToastsThePagesTipOrTheDefault() {
        WebViewActivity page = openPage(PAGE);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        bridge(page).copyText("QQ群 123456", "群号已复制");
        assertEquals("QQ群 123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("群号已复制", lastToast());
        // An empty tip falls back to the app's default toast, while the text is still copied.
        bridge(page).copyText("13900000000", "");
        assertEquals("13900000000", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("内容复制成功", lastToast());
    }

    @Test
    public void showConfirmAnswersOkOrCancel() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).showConfirm("confirm", "确定删除这条渔获吗？", "onOk", "onCancel");
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除这条渔获吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        // Unlike most callbacks here, the confirm answer is a bare call with no typeof guard.
        assertEquals("javascript:onOk()", lastLoaded(page));

        bridge(page).showConfirm("confirm", "再问一次", "onOk", "onCancel");
        settle();
        // A second dialog is shown, and its negative button answers with the page's cancel
        // function.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("javascript:onCancel()", lastLoaded(page));
    }

    @Test
    public void toastLoadingAndReload() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).showToast("已保存");
        assertEquals("已保存", lastToast());

        bridge(page).showLoading("正在提交");
        settle();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is caught right after showLoading, so the test can check that
        // hideLoading closes this same instance.
        assertTrue(loading.isShowing());
        bridge(page).hideLoading();
        settle();
        assertFalse(loading.isShowing());

        bridge(page).reloadPage();
        settle();
        // reloadPage reaches the WebView as exactly one reload call.
        assertEquals(1, shadowOf(webView(page)).getReloadInvocations());
    }

    @Test
    public void pullRefreshIsOffUntilThePageAsksAndThenCallsThePage() throws Exception {
        WebViewActivity page = openPage(PAGE);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.swipe_container);
        // Pull-to-refresh stays disabled until the page registers a refresh callback.
        assertFalse(swipe.isEnabled());
        bridge(page).pullRefresh("{\"onRefresh\":\"refreshList\"}");
        settle();
        assertTrue(swipe.isEnabled());

        // The spinner is started by hand, because setRefreshing does not notify the listener, and
        // the later close event needs a running spinner to stop.
        swipe.setRefreshing(true);
        // The listener is called directly, as a swipe gesture would call it.
        refreshListener(swipe).onRefresh();
        settle();
        assertEquals("javascript:typeof(refreshList)=='function'&&refreshList()", lastLoaded(page));
        // The page ends the spinner with its close_pull_refresh_loading event.
        bridge(page).triggerEvent("close_pull_refresh_loading");
        settle();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void anEventOnePageTriggersReachesEveryOpenPage() {
        WebViewActivity list = openPage(PAGE);
        WebViewActivity detail = openPage(PAGE + "?id=9");
        // The event's argument reaches window.triggerEvent as a second quoted string.
        bridge(detail).triggerEvent("refresh_comment", "9");
        settle();
        String expected = "javascript:typeof(window.triggerEvent)=='function'&&window.triggerEvent('refresh_comment','9')";
        // Both the page that raised the event and the other open page get the same call.
        assertEquals(expected, lastLoaded(list));
        assertEquals(expected, lastLoaded(detail));
    }

    @Test
    public void theDeviceAnswersNetworkIdentityVersionAndGps() throws Exception {
        WebViewActivity page = openPage(PAGE);
        ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is answered with '2', and no active network at all with '0'.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        bridge(page).getNetworkState("onNet");
        settle();
        assertEquals("javascript:onNet('2')", lastLoaded(page));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        bridge(page).getNetworkState("onNet");
        settle();
        assertEquals("javascript:onNet('0')", lastLoaded(page));

        // The identity answer is the device id from TelephonyManager.
        shadowOf((TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530900000001");
        bridge(page).getCurIdentify("onId");
        settle();
        assertEquals("javascript:onId('867530900000001')", lastLoaded(page));

        // The expected version is read from the package manager, so the test does not depend on
        // the build's version.
        String version = page.getPackageManager().getPackageInfo(page.getPackageName(), 0).versionName;
        bridge(page).getCurVersion("onVersion");
        settle();
        assertEquals("javascript:onVersion('" + version + "')", lastLoaded(page));

        // Before the app has located the user the page gets an empty answer.
        bridge(page).contentGPS("{\"callback\":\"onGps\"}");
        settle();
        assertEquals("javascript:typeof(onGps)=='function'&&onGps('')", lastLoaded(page));
        MyLocation here = new MyLocation();
        here.setCity("青岛市");
        here.setLat("36.06");
        here.setLng("120.38");
        // Once a location is cached, the answer is that location serialized by fastjson, inside
        // single quotes.
        CacheUtil.saveLocation(page, here);
        bridge(page).contentGPS("{\"callback\":\"onGps\"}");
        settle();
        assertEquals("javascript:typeof(onGps)=='function'&&onGps('" + JSON.toJSONString(here) + "')", lastLoaded(page));
    }

    /**
     * SwipeRefreshLayout has no getter for its listener, so it is read from the private mListener
     * field; the test breaks if the support library renames that field.
     */
    private static SwipeRefreshLayout.OnRefreshListener refreshListener(SwipeRefreshLayout swipe) throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) field.get(swipe);
    }
}
