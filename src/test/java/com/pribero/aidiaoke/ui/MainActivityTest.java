/*
 * Robolectric tests of the main screen against the test server's data, which testData builds from
 * HomeData: tab switching and the store tab's web page, unread badges that follow the login, the
 * exit on a second back press, a server popup whose button opens its page and is reported, the
 * offer to switch to a newly located city, and deep links into web pages. Tests drive the UI with
 * AppTest helpers such as start, click, waitFor and nextStarted, and read what the app sent back
 * through server.state().
 */
package com.pribero.aidiaoke.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.baidu.location.LocationClient;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.ui.fishing.FishingMainFragment;
import com.pribero.aidiaoke.ui.me.MeFragment;
import com.pribero.aidiaoke.ui.newhome.HomeData;
import com.pribero.aidiaoke.ui.newhome.HomeNewFragment;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import static com.pribero.aidiaoke.ui.newhome.HomeData.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** S2-S5: the main screen's tabs and badges, the app popup, the city switch and the deep link. */
public class MainActivityTest extends AppTest {

    @Override
    protected String testData() {
        return HomeData.build(super.testData());
    }

    /**
     * Clears any stubbed location after each test, so a stub set by the city tests never leaks
     * into the next test.
     */
    @After
    public void noStubLocation() {
        LocationClient.setStubLocation(null);
    }

    /**
     * Returns the one fragment that is added and not hidden, failing if two are, so each tab
     * switch is also checked to hide the previous tab; returns null if none is shown.
     */
    private static Fragment shown(MainActivity activity) {
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    private static HomeNewFragment home(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNewFragment) return (HomeNewFragment) f;
        }
        throw new AssertionError("no home fragment");
    }

    @Test
    public void tabsSwitchFragmentsAndTheStoreTabOpensTheMall() {
        MainActivity activity = start(MainActivity.class);
        assertTrue(shown(activity) instanceof HomeNewFragment);
        click(activity, R.id.main_tab_fish);
        assertTrue(shown(activity) instanceof FishingMainFragment);
        click(activity, R.id.main_tab_me);
        assertTrue(shown(activity) instanceof MeFragment);
        click(activity, R.id.main_tab_home);
        assertTrue(shown(activity) instanceof HomeNewFragment);

        // The store tab shows no fragment of its own; it starts WebViewActivity on
        // ApiUrl.MAIN_STORE.
        click(activity, R.id.main_tab_store);
        Intent web = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiUrl.MAIN_STORE, web.getStringExtra("newsUrl"));
    }

    @Test
    public void loggedInTheUnreadCountsShowOnTheBadgesAndLoggedOutTheyClear() {
        login(HomeData.MOBILE, HomeData.PASSWORD);
        // Built through a controller rather than start, so the test can pause and resume this same
        // activity later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView badge = activity.findViewById(R.id.tv_msg_num);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(String.valueOf(HomeData.UNREAD), badge.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_message_dot).getVisibility());

        // Logging out alone changes nothing on screen; the pause and resume makes the activity
        // look at its badges again, and they must then be hidden.
        AppUtil.loginOut(activity);
        controller.pause().resume();
        settle();
        assertEquals(View.INVISIBLE, badge.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.my_message_dot).getVisibility());
        // Opening the Me tab while logged out must also leave the dot hidden.
        click(activity, R.id.main_tab_me);
        settle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.my_message_dot).getVisibility());
        // A count asked for without a login would get 1001, which opens the login screen.
        for (Intent next = nextStarted(activity); next != null; next = nextStarted(activity)) {
            assertFalse(next.getComponent().getClassName().endsWith("LoginActivity"));
        }
    }

    @Test
    public void aSecondBackPressWithinTwoSecondsExits() {
        MainActivity activity = start(MainActivity.class);
        // System.exit is caught by a SecurityManager that allows everything else but turns an exit
        // into a SecurityException carrying the status; the previous manager is put back in
        // finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Robolectric's clock starts near 0: let it pass the first 2 s.
            idleFor(2100);
            pressBack(activity);
            assertEquals("再按一次退出程序", lastToast());
            // A second press 2.1 s after the first is too late, so it only warns again and starts
            // a new window.
            idleFor(2100);
            pressBack(activity);
            assertFalse("a press after 2 s only warns again", activity.isFinishing());
            // A press 1 s after that falls inside the window and must call System.exit, so
            // reaching fail means no exit happened.
            idleFor(1000);
            pressBack(activity);
            fail("expected the app to exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Besides exiting with status 0, the activity must already be finishing.
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(MainActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void thePopupShowsAndItsButtonOpensThePageAndReportsIt() {
        // One popup offered by the server, with a url button carrying the page to open and a close
        // button; its times field is 1, and the end of the test checks that it is not shown again.
        String url = "https://app.example/v1.0/app/popup-test.html";
        JSONArray buttons = new JSONArray();
        buttons.add(obj("name", "去看看", "type", "url", "url", url));
        buttons.add(obj("name", "以后再说", "type", "close", "url", ""));
        server.state().data().getJSONArray("popups").add(obj("acId", "77", "title", "测试公告",
                "content", "公告内容", "buttons", buttons, "belowVersion", 100000, "times", 1));
        shadowOf((Application) context()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        MainActivity activity = start(MainActivity.class);
        // The popup appears only after the server answers, so the test waits for a showing dialog
        // and then checks its title, content and both button labels.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(visibleTexts(root).containsAll(java.util.Arrays.asList("测试公告", "公告内容", "去看看", "以后再说")));

        // Tapping the url button opens that page in WebViewActivity, closes the dialog and reports
        // popup 77 to the server, which then counts one showing.
        click(viewWithText(root, "去看看"));
        Intent web = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("newsUrl"));
        assertFalse(dialog.isShowing());
        waitFor(() -> server.state().popupShown("77") == 1);

        // Shown once: the stand-in offers it no more, so the next start shows no popup.
        start(MainActivity.class);
        settle();
        // The latest dialog is still the earlier one, so the second start showed none.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    /**
     * Caches a home city with fixed coordinates as the saved news location, as if the user had
     * chosen it before.
     */
    private static void cacheHomeCity(String city) {
        MyLocation location = new MyLocation();
        location.setCity(city);
        location.setLat("22.531195");
        location.setLng("114.060585");
        CacheUtil.saveNewsLocation(context(), location);
    }

    @Test
    public void aNewCityIsOfferedAndYesSavesItAndReloadsTheWeather() {
        cacheHomeCity("深圳");
        // The stubbed fix gives latitude, longitude, city, province, district and address, comma
        // separated; its city 杭州市 differs from the cached 深圳.
        LocationClient.setStubLocation("30.274084,120.155070,杭州市,浙江省,上城区,浙江省杭州市上城区解放路1号");
        MainActivity activity = start(MainActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您当前定位是杭州市，是否切换到杭州市？", shadowOf(dialog).getMessage().toString());

        // Yes saves the city without its trailing 市, shows it in the address field and reloads the
        // weather, whose text must then start with 小雨.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("杭州", CacheUtil.getNewsMyLocation(activity).getCity());
        assertEquals("杭州", text(activity, R.id.tv_addres));
        waitFor(() -> text(activity, R.id.home_weather_info).startsWith("小雨"));
    }

    @Test
    public void noKeepsTheCachedCityAndTheSameCityWithoutShiAsksNothing() {
        cacheHomeCity("深圳");
        LocationClient.setStubLocation("30.274084,120.155070,杭州市,浙江省,上城区,浙江省杭州市上城区解放路1号");
        MainActivity activity = start(MainActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // No keeps 深圳 as the cached city, and the weather shown stays that city's, starting with
        // 晴.
        click(offer.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("深圳", CacheUtil.getNewsMyLocation(activity).getCity());
        waitFor(() -> text(activity, R.id.home_weather_info).startsWith("晴"));

        // A fix in 深圳市 matches the cached 深圳 once 市 is set aside, so the second start asks nothing
        // and the latest alert is still the refused offer.
        LocationClient.setStubLocation("22.531195,114.060585,深圳市,广东省,福田区,广东省深圳市福田区福中三路1号");
        MainActivity again = start(MainActivity.class);
        settle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == offer);
        assertEquals("深圳", text(again, R.id.tv_addres));
    }

    @Test
    public void aDeepLinkOpensItsPageAndHashOrAnOutsidePageOpensNothing() {
        // A VIEW intent whose URI is the open_h5 path followed by a page URL starts
        // WebViewActivity with that URL as the newsUrl extra.
        String url = "https://app.example/v1.0/app/deep-link.html";
        MainActivity activity = start(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("aidiaoke://open_h5/" + url)));
        Intent web = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("newsUrl"));

        // %23 decodes to a bare #, and a page on another host is not opened either; in both cases
        // nothing is started.
        MainActivity hash = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("aidiaoke://open_h5/%23")));
        assertNull(nextStarted(hash));

        MainActivity outside = start(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("aidiaoke://open_h5/https://login.elsewhere.example/form.html")));
        assertNull(nextStarted(outside));
    }
}
