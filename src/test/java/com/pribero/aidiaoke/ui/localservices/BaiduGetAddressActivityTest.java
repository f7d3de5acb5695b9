/*
 * Exercises the Baidu map screen that a web page opens through its bridge, in two modes. In the
 * first it shows a given address with name, distance and navigation to installed map apps. In the
 * second it picks an address that follows the map centre and passes it back to the page's
 * JavaScript callback. A stubbed phone location is set before every test and cleared after.
 * openMap builds the map activity from the intent the page started, and the tests then drive the
 * map, dialogs and result intents directly.
 */
package com.pribero.aidiaoke.ui.localservices;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebPageTest;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.tides.CityEntity;
import com.pribero.aidiaoke.ui.tides.ActGetCity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.DecimalFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W11 the map showing a page's address with navigation, W12 the map picking an address for a page. */
public class BaiduGetAddressActivityTest extends WebPageTest {

    /** Where the phone is: near Qingdao's centre. */
    private static final double LAT = 36.070;
    /**
     * Longitude of the stubbed phone position; together with LAT it also sets the expected
     * distance.
     */
    private static final double LNG = 120.390;

    @Before
    public void locateThePhone() {
        // The stub is one comma-separated string: latitude, longitude, city, province, district,
        // then the full street address.
        LocationClient.setStubLocation(LAT + "," + LNG + ",青岛市,山东省,市南区,山东省青岛市市南区香港中路12号");
    }

    @After
    public void noLocation() {
        // Clearing with null keeps the stubbed position out of tests that run after this one.
        LocationClient.setStubLocation(null);
    }

    private static BaiduGetAddressActivity openMap(WebViewActivity page) {
        Intent intent = nextStarted(page);
        assertEquals(BaiduGetAddressActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the map view exists when
        // the test reads it.
        return Robolectric.buildActivity(BaiduGetAddressActivity.class, intent).setup().get();
    }

    private static MapView mapView(BaiduGetAddressActivity map) {
        return (MapView) map.findViewById(R.id.club_mapview);
    }

    @Test
    public void showAddressPutsTheMarkerNameAddressAndDistance() {
        WebViewActivity page = openPage(PAGE);
        // The coordinates arrive as strings in the page's JSON, along with the address and the
        // arena name shown on the card.
        bridge(page).showAddressOnMap("{\"lat\":\"36.160\",\"lng\":\"120.620\",\"formatted_address\":\"青岛市崂山区沙子口码头\","
                + "\"arena_name\":\"沙子口钓场\"}");
        BaiduGetAddressActivity map = openMap(page);
        settle();
        assertEquals("导航", text(map, R.id.topbar_title));
        assertEquals("沙子口钓场", text(map, R.id.gys_name));
        assertEquals("青岛市崂山区沙子口码头", text(map, R.id.gys_address));
        assertEquals(View.VISIBLE, map.findViewById(R.id.gys_buttom).getVisibility());
        LatLng centre = mapView(map).getMap().getMapStatus().target;
        assertEquals(36.160, centre.latitude, 1e-9);
        assertEquals(120.620, centre.longitude, 1e-9);
        // The expected distance is computed the same way, in metres divided by 1000. From the stub
        // position it lies between 20 and 25 km and is shown with two decimals and a km suffix.
        double km = DistanceUtil.getDistance(new LatLng(LAT, LNG), new LatLng(36.160, 120.620)) / 1000f;
        assertTrue(km > 20 && km < 25);
        assertEquals(new DecimalFormat("######0.00").format(km) + "km", text(map, R.id.gys_distance));

        // Confirm is not offered here: the page gets nothing.
        assertEquals(View.GONE, map.findViewById(R.id.map_address_item).getVisibility());
        // With the confirm row hidden, tapping confirm leaves the screen open.
        click(map, R.id.map_confrim);
        assertFalse(map.isFinishing());
    }

    @Test
    public void navigateListsTheMapAppsAndNeedsTheChosenOne() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).showAddressOnMap("{\"lat\":\"36.160\",\"lng\":\"120.620\",\"formatted_address\":\"沙子口\",\"arena_name\":\"沙子口钓场\"}");
        BaiduGetAddressActivity map = openMap(page);
        settle();

        click(map, R.id.gys_gps);
        // The app chooser is the most recent dialog, and its entries are found by exact text.
        Dialog apps = ShadowDialog.getLatestDialog();
        assertTrue(apps.isShowing());
        View list = apps.getWindow().getDecorView();
        assertTrue(visibleTexts(list).contains("百度地图"));
        assertTrue(visibleTexts(list).contains("高德地图"));
        // Check: without the app there is no navigation.
        click(find(list, "高德地图"));
        assertEquals("请安装该地图软件", lastToast());
        assertNull(nextStarted(map));

        // Registering com.baidu.BaiduMap in the shadow package manager is what lets the Baidu
        // entry start navigation.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(map.getPackageManager()).installPackage(baidu);
        click(map, R.id.gys_gps);
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "百度地图"));
        Intent navigate = nextStarted(map);
        assertEquals(Intent.ACTION_VIEW, navigate.getAction());
        // The destination doubles print as 36.16 and 120.62 in the URI, without trailing zeros.
        assertEquals("baidumap://map/navi?location=36.16,120.62", navigate.getDataString());
    }

    @Test
    public void pickModeFollowsTheMapAndSendsTheConfirmedAddressToThePage() {
        WebViewActivity page = openPage(PAGE);
        // Only a callback name is sent; the confirmed address is later passed to that JavaScript
        // function.
        bridge(page).queryAddressOnMap("{\"callback\":\"onAddress\"}");
        BaiduGetAddressActivity map = openMap(page);
        settle();
        assertEquals("选择地址", text(map, R.id.topbar_title));
        // The phone's position is looked up first.
        waitFor(() -> text(map, R.id.map_address).equals("山东省青岛市市南区香港中路11号"));

        // The user moves the map to Dalian.
        mapView(map).getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(38.92, 121.62)));
        waitFor(() -> text(map, R.id.map_address).equals("辽宁省大连市中山区人民路1号"));

        // The city in the title: Xiamen re-centres the map there.
        click(map, R.id.topbar_back);
        // Tapping the city in the top bar starts ActGetCity for a result. The test answers in its
        // place with RET_CODE and a CityEntity under city_entity.
        ShadowActivity.IntentForResult cities = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(ActGetCity.class.getName(), cities.intent.getComponent().getClassName());
        CityEntity xiamen = new CityEntity();
        xiamen.setCity("厦门");
        shadowOf(map).receiveResult(cities.intent, ActGetCity.RET_CODE, new Intent().putExtra("city_entity", xiamen));
        waitFor(() -> text(map, R.id.map_address).equals("福建省厦门市思明区湖滨北路61号"));
        assertEquals("厦门", text(map, R.id.topbar_back));

        click(map, R.id.map_confrim);
        settle();
        assertTrue(map.isFinishing());
        // The page receives the address through a javascript: URL that calls onAddress only if it
        // is a function.
        String head = "javascript:typeof(onAddress)=='function'&&onAddress('";
        String js = lastLoaded(page);
        assertTrue(js, js.startsWith(head));
        // Cutting off the head and the closing two characters, a quote and a bracket, leaves the
        // JSON argument.
        JSONObject address = JSON.parseObject(js.substring(head.length(), js.length() - 2));
        assertEquals("福建省厦门市思明区湖滨北路61号", address.getString("formatted_address"));
        assertEquals("厦门市", address.getString("city"));
        // The coordinates are checked only to within 0.01 degrees.
        assertEquals(24.48, address.getDoubleValue("lat"), 0.01);
        assertEquals(118.09, address.getDoubleValue("lng"), 0.01);
    }

    @Test
    public void cancelClosesThePickerWithoutAnswer() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).queryAddressOnMap("{\"callback\":\"onAddress\"}");
        BaiduGetAddressActivity map = openMap(page);
        settle();
        // The last loaded URL is kept so the test can show that cancel sends nothing new to the
        // page.
        String before = lastLoaded(page);
        assertEquals("取消", text(map, R.id.topbar_right));
        click(map, R.id.topbar_right);
        settle();
        assertTrue(map.isFinishing());
        assertEquals(before, lastLoaded(page));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string, or
     * null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
