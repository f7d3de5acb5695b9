/*
 * Exercises the home tab inside MainActivity against HomeData. It covers the feed's header,
 * paging, refresh and row taps, the sea-only filter, and the error layout. It also covers each
 * grid icon's target screen, the weather strip and its no-weather toast, picking a city through
 * ActGetCity, and the message icon before and after login. Helpers find the HomeNewFragment among
 * MainActivity's fragments and the refresh list inside it. Some tests edit the server's data
 * before or during a run to shape its replies.
 */
package com.pribero.aidiaoke.ui.newhome;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.HomeTitleEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.model.tides.CityEntity;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.ui.MainActivity;
import com.pribero.aidiaoke.ui.fishing.FishListActivity;
import com.pribero.aidiaoke.ui.tides.ActGetCity;
import com.pribero.aidiaoke.ui.tides.ActTides;
import com.pribero.aidiaoke.ui.tides.ActWeather;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.view.HomeTopView;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import static com.pribero.aidiaoke.ui.newhome.HomeData.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H1-H5: the home tab's feed, icon grid, weather strip, city label and message icon. */
public class HomeNewFragmentTest extends AppTest {

    @Override
    protected String testData() {
        return HomeData.build(super.testData());
    }

    /**
     * Returns the first HomeNewFragment among the attached fragments, and fails the test when
     * there is none.
     */
    private static HomeNewFragment home(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNewFragment) return (HomeNewFragment) f;
        }
        throw new AssertionError("no home fragment");
    }

    private static FamiliarRefreshRecyclerView refreshList(MainActivity activity) {
        return findView(home(activity).getView(), FamiliarRefreshRecyclerView.class);
    }

    /**
     * The weather line's text; several tests wait for it to become non-empty before acting.
     */
    private static String weather(MainActivity activity) {
        return text(activity, R.id.home_weather_info);
    }

    @Test
    public void theFeedShowsIconsBannerLiveAndNewsPagesRefreshesAndOpensARow() {
        MainActivity activity = start(MainActivity.class);
        FamiliarRefreshRecyclerView refresh = refreshList(activity);
        FamiliarRecyclerView list = refresh.getFamiliarRecyclerView();
        // A first page holds ten of the twelve home news items.
        waitFor(() -> Rows.count(list) == 10);
        HomeTopView top = findView(home(activity).getView(), HomeTopView.class);
        assertTrue(visibleTexts(top).containsAll(Arrays.asList("资讯", "视频", "鱼获", "测试直播")));
        assertEquals(View.VISIBLE, findView(top, com.pribero.aidiaoke.view.AdveViewPager.class).getVisibility());
        // The first row shows 首页新闻12, the last one seeded, so the feed lists the news in reverse
        // order.
        assertTrue(Rows.texts(list, 0).contains("首页新闻" + HomeData.HOME_NEWS));
        // Requires that a row is at most half the list's height, for example rows of 300 in a list
        // of 800.
        assertTrue("two rows fit the list", Rows.row(list, 0).getHeight() * 2 <= list.getHeight());

        // Reaching the last row asks for the second page, which brings the count to all twelve
        // items.
        Rows.scrollToEnd(list);
        waitFor(() -> Rows.count(list) == HomeData.HOME_NEWS);
        assertTrue(Rows.texts(list, HomeData.HOME_NEWS - 1).contains("首页新闻1"));

        // Adds item 1199 on the server, in channel news under class 1 like the seeded feed, so
        // that a pull to refresh must show it at the top.
        server.state().data().getJSONArray("news").add(obj("id", "1199", "channel", "news", "classId", "1",
                "typeId", 0, "title", "刷新新闻", "appUrl", HomeData.newsUrl(1199), "showType", ""));
        pullToRefresh(refresh);
        waitFor(() -> Rows.count(list) > 0 && Rows.texts(list, 0).contains("刷新新闻"));

        click(Rows.row(list, 0));
        Intent web = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(HomeData.newsUrl(1199), web.getStringExtra("newsUrl"));
    }

    @Test
    public void aSeaOnlyUsersFirstPageLeavesOutFreshWaterNews() {
        // A cached fishType of 1 marks the user as sea-only; the typeId 2 item added next must not
        // take the first row, which stays 首页新闻12.
        com.pribero.aidiaoke.util.ACache.get(context()).put("fishType", "1");
        server.state().data().getJSONArray("news").add(obj("id", "1198", "channel", "news", "classId", "1",
                "typeId", 2, "title", "淡水新闻", "appUrl", HomeData.newsUrl(1198), "showType", ""));
        MainActivity activity = start(MainActivity.class);
        FamiliarRecyclerView list = refreshList(activity).getFamiliarRecyclerView();
        waitFor(() -> Rows.count(list) == 10);
        assertTrue(Rows.texts(list, 0).contains("首页新闻" + HomeData.HOME_NEWS));
    }

    @Test
    public void aFirstPageErrorShowsTheErrorLayout() {
        // Stopping the fake server makes the first page request fail.
        server.stop();
        MainActivity activity = start(MainActivity.class);
        waitFor(() -> visibleTexts(home(activity).getView()).contains("加载失败，点击重试"));
    }

    @Test
    public void eachIconOpensItsScreenByItsLayout() {
        MainActivity activity = start(MainActivity.class);
        waitFor(() -> !weather(activity).isEmpty()); // the weather reply brings the port for tideData
        GridView grid = findView(findView(home(activity).getView(), HomeTopView.class), GridView.class);
        // Eight cells, one for each HomeData icon.
        waitFor(() -> grid.getAdapter().getCount() == 8);

        // Expected screen for each layout; newList and defaultList both open ActDefaultList.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("newList", ActDefaultList.class);
        screens.put("videoList", ActVideo.class);
        screens.put("strategyList", ActHomeFishStrategy.class);
        screens.put("techList", ActSafety.class);
        screens.put("web", WebViewActivity.class);
        screens.put("tideData", ActTides.class);
        screens.put("baseList", FishListActivity.class);
        screens.put("defaultList", ActDefaultList.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            HomeTitleEntity icon = (HomeTitleEntity) grid.getAdapter().getItem(i);
            // Each click is checked before the next one, so nextStarted reads the intent this
            // click started.
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent next = nextStarted(activity);
            assertNotNull(icon.getLayout(), next);
            assertEquals(icon.getLayout(), screens.get(icon.getLayout()).getName(), next.getComponent().getClassName());
            if ("web".equals(icon.getLayout())) {
                assertEquals(HomeData.WEB_ICON_URL, next.getStringExtra("newsUrl"));
            } else if (icon.getLayout().endsWith("List") && !"baseList".equals(icon.getLayout())) {
                assertEquals(icon.getUrl(), next.getStringExtra("url"));
                assertEquals(icon.getKey(), next.getStringExtra("title"));
            } else if ("tideData".equals(icon.getLayout())) {
                // The port reaches ActTides inside the extras, so its name 测试港 is searched for in
                // their string form.
                assertTrue(next.getExtras().toString().contains("测试港"));
            }
        }
    }

    @Test
    public void theWeatherStripShowsTheCitysWeatherAndOpensItsDetail() {
        MainActivity activity = start(MainActivity.class);
        waitFor(() -> !weather(activity).isEmpty());
        assertEquals("深圳", text(activity, R.id.tv_addres));
        // Built from the city's text, wind direction and scale plus 级: 晴, 东南风 and 3 give 晴 东南风 3级.
        assertEquals("晴 东南风 3级", weather(activity));
        // The date must start with month digits, 月, day digits and 日, with anything after that.
        assertTrue(text(activity, R.id.home_weather_date).matches("\\d+月\\d+日.*"));
        assertNotNull(((SimpleDraweeView) activity.findViewById(R.id.iv_home_weather_icon)).getController());

        click(activity, R.id.home_weather_item);
        Intent detail = nextStarted(activity);
        assertEquals(ActWeather.class.getName(), detail.getComponent().getClassName());
        // ActWeather receives get_city_type 0 and the current city's name.
        assertEquals(0, detail.getIntExtra("get_city_type", -1));
        assertEquals("深圳", detail.getStringExtra("cityName"));
    }

    @Test
    public void noWeatherGivesTheNoWeatherToast() {
        server.state().data().getJSONArray("weather").remove(0); // 深圳's: only 杭州 has weather
        MainActivity activity = start(MainActivity.class);
        // Waits for the cached location and settles pending work, so the tap comes after the
        // weather lookup has finished.
        waitFor(() -> CacheUtil.getNewsMyLocation(activity) != null);
        settle();
        click(activity, R.id.home_weather_item);
        assertEquals("没有城市天气数据", lastToast());
        // No screen is started when there is no weather.
        assertEquals(null, nextStarted(activity));
    }

    /** Taps the address label, picks the hot city in ActGetCity and hands its result back. */
    private static void chooseCity(MainActivity activity, String city) {
        click(activity, R.id.tv_addres);
        Intent pick = nextStarted(activity);
        assertEquals(ActGetCity.class.getName(), pick.getComponent().getClassName());
        // ActGetCity is built by hand from the started intent, because Robolectric does not launch
        // the next activity by itself.
        ActGetCity getCity = Robolectric.buildActivity(ActGetCity.class, pick).setup().get();
        GridView hot = getCity.findViewById(android.R.id.content).getRootView().findViewById(R.id.gv_hot_city);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 0);
        for (int i = 0; i < hot.getAdapter().getCount(); i++) {
            if (city.equals(((CityEntity) hot.getAdapter().getItem(i)).getCity())) {
                // Clicks every hot city whose name matches; the click is expected to finish
                // ActGetCity with a result.
                hot.performItemClick(hot.getChildAt(i), i, i);
            }
        }
        ShadowActivity shadow = shadowOf(getCity);
        assertTrue(getCity.isFinishing());
        // Hands ActGetCity's result code and intent back to MainActivity to complete the round
        // trip.
        shadowOf(activity).receiveResult(pick, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void aChosenCityIsGeocodedSavedShownAndItsWeatherLoaded() {
        MainActivity activity = start(MainActivity.class);
        // The run starts on 深圳, whose weather text begins with 晴.
        waitFor(() -> weather(activity).startsWith("晴"));
        chooseCity(activity, "杭州");
        // 小雨 is 杭州's weather, so seeing it means the new city's weather has loaded.
        waitFor(() -> weather(activity).startsWith("小雨"));
        assertEquals("杭州", text(activity, R.id.tv_addres));
        MyLocation saved = CacheUtil.getNewsMyLocation(activity);
        assertEquals("杭州", saved.getCity());
        // The geocoded latitude must be within 0.01 of 30.27; HomeData places 杭州 at 30.274084.
        assertEquals(30.27, Double.parseDouble(saved.getLat()), 0.01);

        // A city that cannot be found gives the not-found toast and leaves the saved city at 杭州.
        chooseCity(activity, "舟山");
        waitFor(() -> "抱歉，未能找到结果".equals(lastToast()));
        assertEquals("杭州", CacheUtil.getNewsMyLocation(activity).getCity());
    }

    @Test
    public void theMessageIconOpensTheLoginLoggedOutAndTheMessagePageLoggedIn() {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.fl_msg);
        // While logged out, the message icon leads to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        login(HomeData.MOBILE, HomeData.PASSWORD);
        // Allows a second of idle time for the login before the icon is tapped again.
        idleFor(1000);
        click(activity, R.id.fl_msg);
        Intent web = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // While logged in, the message page opens at the ApiUrl message-list address.
        assertEquals(ApiUrl.MSG_LIST_RERSH, web.getStringExtra("newsUrl"));
    }
}
