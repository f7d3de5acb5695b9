/*
 * Tests the region picker that a web page opens through its selectLocation bridge call. A page is
 * loaded and handed a province-city-district tree, and each level is a new ActStoreArea started
 * from the one before. Picking a district, picking a province with no cities, or confirming a
 * fully matched located region sends a webEvent notification, calls the page's callback and caches
 * the chosen parts. The WebEvents observer is registered before each test and collects those
 * notifications, and the stub location is cleared after each test.
 */
package com.pribero.aidiaoke.ui.store;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.application.AdkApplication;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.web.NdefineEntity;
import com.pribero.aidiaoke.util.CacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P4: picking a delivery region for a web form. */
public class ActStoreAreaTest extends AppTest {

    /**
     * Two provinces: 广东 with two cities and three districts in all, and 北京 with an empty city list
     * to test the early end.
     */
    private static final String TREE = "[{\"id\":\"44\",\"name\":\"广东\",\"city\":["
            + "{\"id\":\"4403\",\"name\":\"深圳市\",\"area\":[{\"id\":\"440305\",\"name\":\"南山区\"},{\"id\":\"440304\",\"name\":\"福田区\"}]},"
            + "{\"id\":\"4401\",\"name\":\"广州市\",\"area\":[{\"id\":\"440104\",\"name\":\"越秀区\"}]}]},"
            + "{\"id\":\"11\",\"name\":\"北京\",\"city\":[]}]";

    /** Receives the "webEvent" notifications that go back to the page. */
    public static class WebEvents {
        /**
         * Notifications kept in arrival order; the tests read them by index.
         */
        public final List<NdefineEntity> got = new ArrayList<>();

        /**
         * Registered with the notification center under the name webEvent; the cast fails the test
         * on any payload that is not an NdefineEntity.
         */
        public void webEvent(Object event) {
            got.add((NdefineEntity) event);
        }
    }

    private final WebEvents events = new WebEvents();
    private WebViewActivity page;

    @Before
    public void listen() {
        ((AdkApplication) context()).getNotificationCenter().addObserver(events, "webEvent", "webEvent");
    }

    @After
    public void clearLocation() {
        // Clearing the stub keeps one test's location from leaking into the next.
        LocationClient.setStubLocation(null);
    }

    /** The page's selectLocation opens the first level with the page's tree. */
    private ActStoreArea openFromPage() {
        page = openPage("https://mall.fishing.example/app/address/edit.html");
        // onArea is the callback name the page hands over; the result is later loaded as a call to
        // it.
        bridge(page).selectLocation(TREE, "onArea");
        Intent intent = nextStarted(page);
        // The first picker opens at level 1, the provinces.
        assertEquals(1, intent.getIntExtra("level", 0));
        // Built by hand from the intent, because Robolectric does not start the next activity by
        // itself.
        return Robolectric.buildActivity(ActStoreArea.class, intent).setup().get();
    }

    private static void tap(ActStoreArea screen, String name) {
        ListView list = (ListView) screen.findViewById(R.id.lv_area);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && name.equals(((com.pribero.aidiaoke.model.store.AreaEntity) item).getName())) {
                // getView builds a fresh row view to click, since the list may not have laid any
                // rows out.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void provinceCityAndDistrictGoBackToThePageAndAreCached() {
        ActStoreArea provinces = openFromPage();
        tap(provinces, "广东");
        ActStoreArea cities = startNext(provinces, ActStoreArea.class);
        tap(cities, "深圳市");
        ActStoreArea districts = startNext(cities, ActStoreArea.class);
        tap(districts, "南山区");

        // Only the district tap sends an event; the province and city taps open the next level.
        assertEquals(1, events.got.size());
        assertEquals(2, events.got.get(0).getStatus());
        JSONObject area = JSON.parseObject(events.got.get(0).getParams());
        assertEquals("广东", area.getString("province"));
        // cityid carries 4403, the id of 深圳市, the district's parent city.
        assertEquals("4403", area.getString("cityid"));
        assertEquals("南山区", area.getString("district"));
        assertEquals("440305", area.getString("districtid"));
        // The page's callback gets it, and no nameless call follows.
        assertTrue(lastLoaded(page).startsWith("javascript:typeof(onArea)=='function'&&onArea('{"));
        // A finished pick closes all three levels.
        assertTrue(provinces.isFinishing() && cities.isFinishing() && districts.isFinishing());
        assertEquals("南山区", CacheUtil.getAddress(context(), "address_district").getName());
        assertEquals("深圳市", CacheUtil.getAddress(context(), "address_city").getName());

        // A province without cities ends the pick at once.
        ActStoreArea again = openFromPage();
        tap(again, "北京");
        // The second event comes from the new pick; city is empty because 北京 has no cities.
        JSONObject beijing = JSON.parseObject(events.got.get(1).getParams());
        assertEquals("北京", beijing.getString("province"));
        assertEquals("", beijing.getString("city"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void theLocatedRegionIsChosenOnlyWhenAllThreePartsMatch() {
        // The located district 宝安区 is not in the tree, so only the province and city can match.
        LocationClient.setStubLocation("22.53,113.93,深圳市,广东省,宝安区,宝安大道1号");
        ActStoreArea partly = openFromPage();
        View located = partly.findViewById(R.id.tv_location);
        waitFor(() -> text(partly, R.id.tv_location).equals("广东省  深圳市  宝安区"));
        click(located);
        // Without a full match, tapping the located line shows 定位失败 and sends no event.
        assertEquals("定位失败", lastToast());
        assertEquals(0, events.got.size());

        // 南山区 exists under 深圳市, so all three parts match.
        LocationClient.setStubLocation("22.53,113.93,深圳市,广东省,南山区,南山大道1号");
        ActStoreArea found = openFromPage();
        waitFor(() -> text(found, R.id.tv_location).equals("广东省  深圳市  南山区"));
        click(found, R.id.tv_location);
        assertEquals(1, events.got.size());
        JSONObject area = JSON.parseObject(events.got.get(0).getParams());
        // provinceid 44 comes from the tree, found by matching the located names.
        assertEquals("44", area.getString("provinceid"));
        assertEquals("深圳市", area.getString("city"));
        assertEquals("南山区", area.getString("district"));
        assertTrue(found.isFinishing());
        // The province is cached under the tree's name, 广东, not the located 广东省.
        assertEquals("广东", CacheUtil.getAddress(context(), "address_province").getName());
    }
}
