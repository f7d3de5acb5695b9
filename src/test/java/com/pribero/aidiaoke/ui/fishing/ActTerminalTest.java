/*
 * Checks the port terminal screen opened from the fishing tab. It titles itself with the port
 * nearest the cached location, lists that port's docks in pages, and replaces them when a port is
 * picked in ActPortList. Its first row is a header button that depends on login. testData adds two
 * ports and thirteen docks linked to them by portId. The @Before method caches a location and fish
 * type before each test starts MainActivity.
 */
package com.pribero.aidiaoke.ui.fishing;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.fishing.PortEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.ui.MainActivity;
import com.pribero.aidiaoke.ui.tides.ActPortList;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.aidiaoke.util.CacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static com.pribero.aidiaoke.ui.fishing.FishingMainFragmentTest.list;
import static com.pribero.aidiaoke.ui.fishing.FishingMainFragmentTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F6-F8: the nearest port's docks, switching the port, and the dock header's button. */
public class ActTerminalTest extends AppTest {

    /**
     * Twelve docks belong to the first port, more than one page, and one to the second. Each dock
     * lies 0.001 degrees further north than the one before, so dock 1 at 22.501 is the nearest and
     * dock 12 at 22.512 the farthest.
     */
    @Override
    protected String testData() {
        JSONObject data = JSON.parseObject(super.testData());
        JSONArray ports = new JSONArray();
        ports.add(place("pa", "测试港甲", 22.5));
        ports.add(place("pb", "测试港乙", 23.0));
        data.put("ports", ports);
        JSONArray docks = new JSONArray();
        for (int i = 1; i <= 12; i++) {
            JSONObject d = place("da" + i, "甲码头" + i, 22.5 + i * 0.001);
            d.put("portId", "pa");
            docks.add(d);
        }
        JSONObject d = place("db1", "乙码头", 23.0);
        d.put("portId", "pb");
        docks.add(d);
        data.put("docks", docks);
        JSONObject user = new JSONObject();
        user.put("uid", "b902");
        user.put("username", "码头测试");
        user.put("mobile", "13900009002");
        user.put("password", "pw9002");
        data.getJSONArray("users").add(user);
        return data.toJSONString();
    }

    /**
     * Builds a port or dock record. url is what a tapped row opens, and lng stays at 114.0 so only
     * lat sets the distance.
     */
    private static JSONObject place(String id, String name, double lat) {
        JSONObject p = new JSONObject();
        p.put("id", id);
        p.put("name", name);
        p.put("city", "深圳");
        p.put("address", "地址" + id);
        p.put("img", "");
        p.put("url", "https://fishing.example/v1.0/dock.html?id=" + id);
        p.put("lat", lat);
        p.put("lng", 114.0);
        return p;
    }

    private MainActivity main;

    @Before
    public void cacheLocation() {
        MyLocation location = new MyLocation();
        location.setLat("22.5");
        location.setLng("114.0");
        CacheUtil.saveLocation(context(), location);
        ACache.get(context()).put("fishType", "0");
    }

    /** The fishing tab's "港口" entry opens the terminal screen. */
    private ActTerminal openTerminal() {
        main = start(MainActivity.class);
        click(main, R.id.main_tab_fish);
        click(main, R.id.tv_terminal);
        return startNext(main, ActTerminal.class);
    }

    @Test
    public void showsTheNearestPortAndItsDocksPagedAndADockOpensItsPage() {
        ActTerminal terminal = openTerminal();
        RecyclerView list = list(terminal.getWindow().getDecorView());
        // At least 10 names means the first page has loaded. The header row does not count,
        // because names skips rows that have no space_name.
        waitFor(() -> names(list).size() >= 10);
        assertEquals("测试港甲", text(terminal, R.id.topbar_title));
        assertEquals("甲码头1", names(list).get(0));
        // Binding the last row, the footer, asks for the next page, which brings the total to all
        // 12 docks.
        row(list, list.getAdapter().getItemCount() - 1);
        waitFor(() -> names(list).size() == 12);
        assertTrue(names(list).contains("甲码头12"));

        // Row 1 is the first dock, because row 0 is the header button tested below.
        click(row(list, 1));
        Intent web = nextStarted(terminal);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://fishing.example/v1.0/dock.html?id=da1", web.getStringExtra("newsUrl"));
    }

    @Test
    public void theChosenPortsDocksReplaceTheListAndAPortWithoutUrlIsIgnored() {
        ActTerminal terminal = openTerminal();
        RecyclerView list = list(terminal.getWindow().getDecorView());
        waitFor(() -> names(list).size() >= 10);

        click(terminal, R.id.topbar_title);
        // The title opens the port list for a result. The result is passed back by hand from the
        // port screen's finished state.
        ShadowActivity.IntentForResult request = shadowOf(terminal).getNextStartedActivityForResult();
        assertEquals(ActPortList.class.getName(), request.intent.getComponent().getClassName());
        ActPortList ports = Robolectric.buildActivity(ActPortList.class, request.intent).setup().get();
        RecyclerView portRows = list(ports.getWindow().getDecorView());
        waitFor(() -> portRows.getAdapter().getItemCount() >= 2);
        // Row 1 is the second port, and picking it finishes the list with a result.
        click(row(portRows, 1));
        assertTrue(ports.isFinishing());
        shadowOf(terminal).receiveResult(request.intent, shadowOf(ports).getResultCode(), shadowOf(ports).getResultIntent());
        waitFor(() -> names(list).equals(Arrays.asList("乙码头")));
        assertEquals("测试港乙", text(terminal, R.id.topbar_title));

        // A port entity without a url, returned with RET_CODE, must leave both the title and the
        // second port's docks unchanged.
        PortEntity noUrl = new PortEntity();
        noUrl.setName("无链接港");
        Intent result = new Intent().putExtra("city_entity", noUrl);
        shadowOf(terminal).receiveResult(request.intent, ActPortList.RET_CODE, result);
        settle();
        assertEquals("测试港乙", text(terminal, R.id.topbar_title));
        assertEquals(Arrays.asList("乙码头"), names(list));
    }

    @Test
    public void theHeaderOpensTheDockPageWhenLoggedInElseTheLoginScreen() {
        ActTerminal terminal = openTerminal();
        RecyclerView list = list(terminal.getWindow().getDecorView());
        waitFor(() -> names(list).size() >= 10);
        // Row 0 is the header. Logged out it opens login, and logged in it opens the DOCK_CREATE
        // page.
        click(row(list, 0));
        assertEquals(LoginActivity.class.getName(), nextStarted(terminal).getComponent().getClassName());

        login("13900009002", "pw9002");
        click(row(list, 0));
        Intent web = nextStarted(terminal);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiUrl.DOCK_CREATE, web.getStringExtra("newsUrl"));
    }
}
