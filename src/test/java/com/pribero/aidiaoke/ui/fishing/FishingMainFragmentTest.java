/*
 * Checks the fishing tab inside MainActivity. The cached fishType decides which spot list pages
 * the tab builds, and each page loads spots near the cached location a page at a time. The header
 * shows the location and changes it through the map screen. testData adds eleven raft spots of
 * type 3, one boat of type 4 and one fresh-water spot of type 2. It also adds an account for the
 * login-gated add button. The static spot, list and names helpers are reused by the other fishing
 * tests. An @After hook clears the LocationClient location so a test's map position cannot carry
 * over.
 */
package com.pribero.aidiaoke.ui.fishing;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.ui.MainActivity;
import com.pribero.aidiaoke.ui.localservices.BaiduGetAddressActivity;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1-F3: the fishing tab's spot lists, its location label and its add button. */
public class FishingMainFragmentTest extends AppTest {

    private MainActivity main;

    @Override
    protected String testData() {
        JSONObject data = JSON.parseObject(super.testData());
        JSONArray spots = new JSONArray();
        for (int i = 1; i <= 11; i++) {
            spots.add(spot("r" + i, 3, "测试鱼排" + i, 22.50 + i * 0.001));
        }
        spots.add(spot("b1", 4, "测试鱼船", 22.6));
        spots.add(spot("f1", 2, "测试鱼塘", 22.7));
        data.put("spots", spots);
        JSONObject user = new JSONObject();
        user.put("uid", "b901");
        user.put("username", "钓点测试");
        user.put("mobile", "13900009001");
        user.put("password", "pw9001");
        data.getJSONArray("users").add(user);
        return data.toJSONString();
    }

    /**
     * Builds one spot record. Its source and address show on the row, and its url is what tapping
     * the row opens. With a lat step of 0.001 per index, raft r1 at 22.501 is nearest to the
     * cached 22.5 and r11 at 22.511 is farthest.
     */
    static JSONObject spot(String id, int type, String name, double lat) {
        JSONObject s = new JSONObject();
        s.put("id", id);
        s.put("type", type);
        s.put("name", name);
        s.put("source", "类型" + type);
        s.put("address", "地址" + id);
        s.put("color", "1e90ff");
        s.put("img", "");
        s.put("url", "https://fishing.example/v1.0/spot.html?id=" + id);
        s.put("lat", lat);
        s.put("lng", 114.0);
        return s;
    }

    @After
    public void clearLocation() {
        LocationClient.setStubLocation(null);
    }

    /** Caches the fish type and a location, starts the main screen and taps the fishing tab. */
    private FishingMainFragment openFishTab(String fishType) {
        // The type and location are cached before MainActivity starts, because the tab reads both
        // when it is built.
        ACache.get(context()).put("fishType", fishType);
        MyLocation location = new MyLocation();
        location.setLat("22.5");
        location.setLng("114.0");
        location.setCitys("深圳市");
        location.setDistrict("南山区");
        location.setStreet("");
        location.setStreetNumber("");
        CacheUtil.saveLocation(context(), location);
        main = start(MainActivity.class);
        click(main, R.id.main_tab_fish);
        // Finds the tab among the activity's fragments, and fails the test if the click did not
        // add it.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FishingMainFragment) return (FishingMainFragment) f;
        }
        throw new AssertionError("no fishing tab");
    }

    private static List<Fragment> pages(FishingMainFragment tab) {
        return tab.getChildFragmentManager().getFragments();
    }

    static RecyclerView list(View root) {
        // Unwraps the RecyclerView from the refresh view with id fv_list, a layout all three
        // fishing screens here share.
        return ((FamiliarRefreshRecyclerView) root.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
    }

    /** The spot names a page lists, read from its rows. */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows without a space_name view are skipped, so the result holds spot names only.
            View name = row(list, i).findViewById(R.id.space_name);
            if (name != null) out.add(((android.widget.TextView) name).getText().toString());
        }
        return out;
    }

    @Test
    public void seaTabsListNearbySpotsPagedAndASpotOpensItsPage() {
        FishingMainFragment tab = openFishTab("1");
        // fishType 1 gives three pages, with the first listing every sea spot and the other two
        // filtered by type.
        assertEquals(3, pages(tab).size());
        List<String> titles = visibleTexts(tab.getView().findViewById(R.id.mi_indicator));
        assertEquals("[全部, 鱼排, 鱼船]", titles.toString());
        RecyclerView all = list(pages(tab).get(0).getView());
        waitFor(() -> names(all).size() >= 10);
        assertEquals("测试鱼排1", names(all).get(0));
        assertTrue(visibleTexts(row(all, 0)).containsAll(java.util.Arrays.asList("类型3", "地址r1")));
        // Scrolling to the footer loads page 2: the 12 sea spots in all, no fresh water.
        row(all, all.getAdapter().getItemCount() - 1);
        waitFor(() -> names(all).size() == 12);
        // The fresh-water spot is type 2 and is missing from the sea list even after the second
        // page loads.
        assertFalse(names(all).contains("测试鱼塘"));
        clickTab(tab, "鱼船");
        RecyclerView boats = list(pages(tab).get(2).getView());
        // The boats page filters by type, so only the single type 4 spot appears.
        waitFor(() -> names(boats).size() == 1);
        assertEquals("测试鱼船", names(boats).get(0));

        click(row(all, 0));
        Intent web = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://fishing.example/v1.0/spot.html?id=r1", web.getStringExtra("newsUrl"));
    }

    @Test
    public void freshWaterHasOneTabAndOtherTypesFour() {
        FishingMainFragment tab = openFishTab("2");
        assertEquals(1, pages(tab).size());
        // fishType 2 gives a single page and hides both the tab indicator and the terminal entry.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.mi_indicator).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tv_terminal).getVisibility());
        RecyclerView fresh = list(pages(tab).get(0).getView());
        waitFor(() -> names(fresh).size() == 1);
        assertEquals("测试鱼塘", names(fresh).get(0));

        // Another screen changes the type: the tabs are rebuilt on resume.
        ACache.get(context()).put("fishType", "0");
        // Calling onPause and onResume directly makes the tab read the new cached type 0, which
        // yields four pages including fresh water.
        tab.onPause();
        tab.onResume();
        assertEquals("[全部, 鱼排, 鱼船, 淡水]",
                visibleTexts(tab.getView().findViewById(R.id.mi_indicator)).toString());
        assertEquals(4, pages(tab).size());
    }

    @Test
    public void noSpotsShowsTheEmptyLayout() {
        // Emptying the server's spots before the tab opens makes its single page show the empty
        // text.
        server.state().data().put("spots", new JSONArray());
        FishingMainFragment tab = openFishTab("2");
        View page = pages(tab).get(0).getView();
        waitFor(() -> visibleTexts(page).contains("暂无数据"));
    }

    @Test
    public void theConfirmedMapAddressRelabelsSavesAndReloadsEveryTab() {
        FishingMainFragment tab = openFishTab("1");
        RecyclerView all = list(pages(tab).get(0).getView());
        waitFor(() -> names(all).size() >= 10);
        // Keeps the nearest spot's distance as measured from 22.5, 114.0, to compare against after
        // the move.
        String nearDistance = text(row(all, 0), R.id.space_distance);

        // Sets the place the map screen finds. Only its city, district and street make up the
        // header label.
        LocationClient.setStubLocation("23.129112,113.264385,广州市,广东省,越秀区,府前路1号");
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.fish_ads).getVisibility());
        click(tab.getView().findViewById(R.id.fish_ads));
        Intent intent = nextStarted(main);
        // The map is opened with h5callback "2", and confirming there updates this tab's header
        // directly.
        assertEquals("2", intent.getStringExtra("h5callback"));
        BaiduGetAddressActivity map = org.robolectric.Robolectric.buildActivity(BaiduGetAddressActivity.class, intent)
                .setup().get();
        waitFor(() -> text(map, R.id.map_address).contains("广州"));
        click(map, R.id.map_confrim);
        assertTrue(map.isFinishing());

        // The label joins city, district and street with no separators, and the new latitude is
        // cached.
        assertEquals("广州市越秀区府前路1号", text(tab.getView(), R.id.fish_ads));
        assertEquals("23.129112", CacheUtil.getMyLocation(context()).getLat());
        // The next start builds the header from the cached place.
        LocationClient.setStubLocation(null);
        // A new MainActivity, started with the location cleared, must build its header from the
        // cached place alone.
        MainActivity again = start(MainActivity.class);
        click(again, R.id.main_tab_fish);
        assertEquals("广州市越秀区府前路1号", text(again.getWindow().getDecorView(), R.id.fish_ads));
        // The first page reloads with distances measured from the new place and shown in km. The
        // rafts page does the same once it is opened.
        waitFor(() -> !text(row(all, 0), R.id.space_distance).equals(nearDistance));
        assertTrue(text(row(all, 0), R.id.space_distance).endsWith("km"));
        clickTab(tab, "鱼排");
        RecyclerView rafts = list(pages(tab).get(1).getView());
        waitFor(() -> rafts.getAdapter().getItemCount() > 0 && text(row(rafts, 0), R.id.space_distance).endsWith("km"));
    }

    @Test
    public void addButtonOpensLoginThenTheFarmPageOrThePlaceKinds() {
        FishingMainFragment tab = openFishTab("1");
        // When logged out, the add button opens login.
        click(tab.getView().findViewById(R.id.fish_space_add));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        login("13900009001", "pw9001");
        click(tab.getView().findViewById(R.id.fish_space_add));
        // When logged in with a sea type, the button shows a popup listing sea kinds only, and its
        // second image opens ADDFISH_BOAT.
        PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        List<String> kinds = visibleTexts(pop.getContentView());
        assertTrue(kinds.toString(), kinds.containsAll(java.util.Arrays.asList("海钓鱼排", "海钓鱼船")));
        assertFalse(kinds.contains("淡水鱼场"));
        click(pop.getContentView().findViewById(R.id.add_two_img));
        assertEquals(ApiUrl.ADDFISH_BOAT, nextStarted(main).getStringExtra("newsUrl"));

        ACache.get(context()).put("fishType", "2");
        // With fresh water cached, onResume alone switches the button to open ADDFISH_FARM.
        tab.onResume();
        click(tab.getView().findViewById(R.id.fish_space_add));
        assertEquals(ApiUrl.ADDFISH_FARM, nextStarted(main).getStringExtra("newsUrl"));
    }

    /** Taps the tab title with this text. */
    private static void clickTab(FishingMainFragment tab, String title) {
        ArrayList<View> found = new ArrayList<>();
        // Collects the indicator views whose text contains the title and taps the first one. It
        // throws if there is no match.
        tab.getView().findViewById(R.id.mi_indicator).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    private static String text(View root, int id) {
        // Reads text from any root View, such as a row or the tab's view, rather than from an
        // activity.
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
