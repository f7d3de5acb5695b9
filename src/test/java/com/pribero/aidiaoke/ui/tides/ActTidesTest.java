/*
 * Tests the tide screen ActTides for two seeded ports, one user and that user's single follow
 * record on the second port; openTides starts the activity with the cityId and cityName extras.
 * Helpers read back the tide table, the date chips, the port names in a port list and the follow
 * icon's resource id. The tests check the headers and chart for today and show that tapping the
 * current date sends no request while another date reloads. They also check that the port picker
 * lists followed ports first and that its choice reloads the screen, and they cover the follow
 * toggle both logged out and for an unknown port.
 */
package com.pribero.aidiaoke.ui.tides;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.chart.LineChart;
import com.pribero.chart.data.Line;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T1-T3: a port's tide chart by date, switching the port, following its tides. */
public class ActTidesTest extends AppTest {

    @Override
    protected String testData() {
        // Keeps the base data and adds ports, a user and houses; putting houses replaces any base
        // value stored under that key.
        JSONObject data = JSON.parseObject(super.testData());
        JSONArray ports = new JSONArray();
        // The two ports differ in timezone and sun times, and the tests use those values to tell
        // which port's data is on screen.
        ports.add(port("tp1", "测试港一", "+09:00", 22.4, "05:11", "18:22"));
        ports.add(port("tp2", "测试港二", "+07:00", 22.6, "06:01", "19:02"));
        data.put("ports", ports);
        JSONObject user = new JSONObject();
        user.put("uid", "b920");
        user.put("username", "潮汐测试");
        user.put("mobile", "13900009020");
        user.put("password", "pw9020");
        data.getJSONArray("users").add(user);
        JSONArray houses = new JSONArray();
        // This record ties user b920 to port tp2 with type 2 and houseType "5", which makes tp2
        // the followed port and sets the houses count of 1 that the follow tests compare against.
        JSONObject follow = new JSONObject();
        follow.put("uid", "b920");
        follow.put("type", 2);
        follow.put("houseType", "5");
        follow.put("houseId", "tp2");
        houses.add(follow);
        data.put("houses", houses);
        return data.toJSONString();
    }

    /**
     * Shared with ActWeatherTest: every port gets city 测试城, lng 114.1, baseLevel 100 and the same
     * tide parameters, so only the id, name, timezone, latitude and sun times vary.
     */
    static JSONObject port(String id, String name, String timezone, double lat, String rise, String set) {
        JSONObject p = new JSONObject();
        p.put("id", id);
        p.put("name", name);
        p.put("city", "测试城");
        p.put("img", "");
        p.put("baseLevel", "100");
        p.put("lat", lat);
        p.put("lng", 114.1);
        p.put("timezone", timezone);
        JSONObject tide = new JSONObject();
        tide.put("mean", 200);
        tide.put("range", 240);
        tide.put("phase", 1.5);
        p.put("tide", tide);
        JSONObject sun = new JSONObject();
        sun.put("rise", rise);
        sun.put("set", set);
        p.put("sun", sun);
        return p;
    }

    /** ActTides as ActTides.startActTidesAction starts it (cityId, cityName). */
    static ActTides openTides(String portId, String portName) {
        // Builds the activity straight from an intent, so no earlier screen is needed.
        Intent intent = new Intent(context(), ActTides.class);
        intent.putExtra("cityId", portId);
        intent.putExtra("cityName", portName);
        return Robolectric.buildActivity(ActTides.class, intent).setup().get();
    }

    private static List<String> tideTable(ActTides tides) {
        ListView table = (ListView) tides.findViewById(R.id.lv_tides_data);
        List<String> out = new ArrayList<>();
        // Each row is inflated through getView with no recycled view and turned into the string of
        // its visible texts, so two tables are equal only when every row's texts match in order.
        for (int i = 0; i < table.getAdapter().getCount(); i++) {
            out.add(visibleTexts(table.getAdapter().getView(i, null, table)).toString());
        }
        return out;
    }

    private static RecyclerView chips(ActTides tides) {
        View rv = tides.findViewById(R.id.rv_time);
        // rv_time may be the refresh wrapper or a plain RecyclerView, and in both cases the inner
        // RecyclerView is returned.
        return rv instanceof FamiliarRefreshRecyclerView ? ((FamiliarRefreshRecyclerView) rv).getFamiliarRecyclerView()
                : (RecyclerView) rv;
    }

    /** The port names a port list shows. */
    static List<String> portNames(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = (TextView) row(list, i).findViewById(R.id.tv_name);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    private static int collectIcon(ActTides tides) {
        // Identifies the follow icon by the resource id its drawable was created from, read
        // through Robolectric's shadow.
        return shadowOf(((ImageView) tides.findViewById(R.id.iv_tides_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheDaysTideAndADateChipLoadsThatDay() {
        ActTides tides = openTides("tp1", "测试港一");
        // The time zone text marks that the port's data has arrived, and the other headers are
        // read only after it.
        waitFor(() -> text(tides, R.id.tv_time_zone).equals("时区 +09:00"));
        assertEquals("测试港一", text(tides, R.id.tv_title));
        // The expected strings are exact, including the spacing and the mix of ASCII and
        // full-width colons.
        assertEquals("日出:  05:11    日落：  18:22", text(tides, R.id.tv_sun_moon_time));
        // Longitude comes first after E: and latitude after N:, taken from the port's lng 114.1
        // and lat 22.4.
        assertEquals("E:114.1  N:22.4", text(tides, R.id.tv_lng_lat));
        assertTrue(text(tides, R.id.tv_time_moon).startsWith("农历"));
        assertTrue(text(tides, R.id.tv_rise).startsWith("月出  "));
        assertTrue(text(tides, R.id.tv_phase_name).endsWith("月"));
        List<String> today = tideTable(tides);
        assertTrue(today.toString(), today.size() >= 3);
        // The chart's first line must hold 25 values, and its getOhterValues list must hold one
        // entry per tide table row.
        Line line = ((LineChart) tides.findViewById(R.id.lc_tides)).getLineChartData().getLines().get(0);
        assertEquals(25, line.getValues().size());
        assertEquals(today.size(), line.getOhterValues().size());
        RecyclerView chips = chips(tides);
        // There must be seven date chips, the first labelled 今天.
        assertEquals(7, chips.getAdapter().getItemCount());
        assertTrue(visibleTexts(row(chips, 0)).contains("今天"));

        // The date already shown asks nothing: a change on the server stays unseen.
        JSONObject sun = server.state().data().getJSONArray("ports").getJSONObject(0).getJSONObject("sun");
        // The server's sunrise now differs, so any new request would bring 04:44; still seeing
        // 05:11 after tapping chip 0 shows that nothing was asked.
        sun.put("rise", "04:44");
        click(row(chips(tides), 0));
        settle();
        assertEquals("日出:  05:11    日落：  18:22", text(tides, R.id.tv_sun_moon_time));

        // Chip 1 is another date, so the screen must reload, pick up the changed sunrise and show
        // a table different from today's.
        click(row(chips(tides), 1));
        waitFor(() -> text(tides, R.id.tv_sun_moon_time).contains("04:44"));
        assertNotEquals(today, tideTable(tides));
    }

    @Test
    public void theTitleListsFollowedPortsFirstSearchesAndTheChoiceReloadsTheTides() {
        // Logging in lets the port list mark the user's followed port.
        login("13900009020", "pw9020");
        ActTides tides = openTides("tp1", "测试港一");
        waitFor(() -> text(tides, R.id.tv_time_zone).equals("时区 +09:00"));
        click(tides, R.id.tv_title);
        // The title opens ActPortList for a result, and the test builds that activity itself from
        // the captured intent.
        ShadowActivity.IntentForResult request = shadowOf(tides).getNextStartedActivityForResult();
        ActPortList ports = Robolectric.buildActivity(ActPortList.class, request.intent).setup().get();
        RecyclerView list = ((FamiliarRefreshRecyclerView) ports.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
        // At least three rows must be present, with the followed port tp2 at the top.
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        View followed = row(list, 0);
        assertEquals("测试港二", ((TextView) followed.findViewById(R.id.tv_name)).getText().toString());
        // Only the followed row shows 已关注; the row after it has the same view set to INVISIBLE.
        assertEquals(View.VISIBLE, followed.findViewById(R.id.tv_addres).getVisibility());
        assertEquals("已关注", ((TextView) followed.findViewById(R.id.tv_addres)).getText().toString());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.tv_addres).getVisibility());

        // A search finding nothing else still lists the followed port, not the empty page.
        ((TextView) ports.findViewById(R.id.fish_search)).setText("不存在");
        // The search 不存在 matches no port, yet the followed port stays listed and the empty-page
        // text 暂无数据 must not appear.
        waitFor(() -> portNames(list).toString().equals("[测试港二]"));
        assertFalse(visibleTexts(ports.getWindow().getDecorView()).contains("暂无数据"));
        ((TextView) ports.findViewById(R.id.fish_search)).setText("一");
        // The search 一 matches only 测试港一, which is listed after the followed port.
        waitFor(() -> portNames(list).toString().equals("[测试港二, 测试港一]"));
        click(row(list, 1));
        assertTrue(ports.isFinishing());
        // The picker's result code and intent are delivered to the tide screen by hand.
        shadowOf(tides).receiveResult(request.intent, shadowOf(ports).getResultCode(), shadowOf(ports).getResultIntent());
        // The title changes as soon as the result arrives, before any load settles.
        assertEquals("测试港一", text(tides, R.id.tv_title));
        settle();
        click(row(chips(tides), 1)); // another day: the next port comes back to today
        settle();

        // And back to the followed port: its tides and its follow state.
        click(tides, R.id.tv_title);
        request = shadowOf(tides).getNextStartedActivityForResult();
        ActPortList again = Robolectric.buildActivity(ActPortList.class, request.intent).setup().get();
        RecyclerView list2 = ((FamiliarRefreshRecyclerView) again.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
        waitFor(() -> list2.getAdapter().getItemCount() >= 3);
        // Row 0 is the followed port tp2.
        click(row(list2, 0));
        shadowOf(tides).receiveResult(request.intent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        // +07:00 is tp2's timezone, so this text shows that tp2's data has loaded.
        waitFor(() -> text(tides, R.id.tv_time_zone).equals("时区 +07:00"));
        assertEquals("测试港二", text(tides, R.id.tv_title));
        // After the switch, the follow icon must reflect tp2's seeded follow record.
        assertEquals(R.drawable.tide_attention_selected_icon, collectIcon(tides));
        // A freshly opened tp2 screen serves as the reference: although another date was chosen
        // before the switch, the switched screen must show the same table as the fresh one.
        ActTides fresh = openTides("tp2", "测试港二");
        waitFor(() -> text(fresh, R.id.tv_time_zone).equals("时区 +07:00"));
        assertEquals(tideTable(fresh), tideTable(tides));
    }

    @Test
    public void theFollowButtonFollowsAndUnfollowsWhenLoggedIn() {
        ActTides tides = openTides("tp1", "测试港一");
        waitFor(() -> text(tides, R.id.tv_time_zone).equals("时区 +09:00"));
        // While logged out, the follow button opens LoginActivity instead of sending anything.
        click(tides, R.id.ll_tides_collect);
        assertEquals(LoginActivity.class.getName(), nextStarted(tides).getComponent().getClassName());

        login("13900009020", "pw9020");
        // Once logged in, the first tap follows tp1: the icon turns to the selected drawable and a
        // second houses record with houseId tp1 is appended after the seeded one.
        click(tides, R.id.ll_tides_collect);
        waitFor(() -> "收藏成功".equals(lastToast()));
        assertEquals(R.drawable.tide_attention_selected_icon, collectIcon(tides));
        assertEquals(2, server.state().data().getJSONArray("houses").size());
        assertEquals("tp1", server.state().data().getJSONArray("houses").getJSONObject(1).getString("houseId"));

        // A second tap unfollows, which restores the plain icon and leaves only the seeded record.
        click(tides, R.id.ll_tides_collect);
        waitFor(() -> "取消收藏成功".equals(lastToast()));
        assertEquals(R.drawable.tide_attention_icon, collectIcon(tides));
        assertEquals(1, server.state().data().getJSONArray("houses").size());
    }

    @Test
    public void withoutTheRepliesUrlsTheFollowButtonSendsNothing() {
        login("13900009020", "pw9020");
        // An unknown port id produces the 港口不存在 toast.
        ActTides tides = openTides("nope", "不存在的港");
        waitFor(() -> "港口不存在".equals(lastToast()));
        // With no port loaded, tapping follow must neither raise a new toast nor add a houses
        // record.
        click(tides, R.id.ll_tides_collect);
        settle();
        assertEquals("港口不存在", lastToast());
        assertEquals(1, server.state().data().getJSONArray("houses").size());
    }
}
