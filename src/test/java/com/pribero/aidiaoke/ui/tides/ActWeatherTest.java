/*
 * Tests ActWeather in two modes: opened from a port's tide screen, and opened for a city given by
 * name. testData seeds one port and weather for two cities, each built by weather with fixed
 * fields, four hourly entries and five daily ones. The port test checks the formatted fields, the
 * hourly list and the daily chart data, and that the title starts nothing. The city test checks
 * that the title opens ActGetCity, that a result for a city without data keeps the current city,
 * and that a known city reloads.
 */
package com.pribero.aidiaoke.ui.tides;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.tides.CityEntity;
import com.pribero.aidiaoke.util.config.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T4: the weather of a port or of a city. */
public class ActWeatherTest extends AppTest {

    @Override
    protected String testData() {
        JSONObject data = JSON.parseObject(super.testData());
        JSONArray ports = new JSONArray();
        // Reuses the tide test's port, whose city 测试城 matches the first weather record, so the
        // port's weather shows 27°.
        ports.add(ActTidesTest.port("tp1", "测试港一", "+09:00", 22.4, "05:11", "18:22"));
        data.put("ports", ports);
        JSONArray weather = new JSONArray();
        // The two cities have different temperatures, which lets the city test tell a reload from
        // the old data.
        weather.add(weather("测试城", "27"));
        weather.add(weather("另一城", "15"));
        data.put("weather", weather);
        return data.toJSONString();
    }

    private static JSONObject weather(String city, String temperature) {
        JSONObject w = new JSONObject();
        w.put("city", city);
        w.put("temperature", temperature);
        w.put("img", "");
        w.put("text", "多云");
        w.put("windDirection", "东北风");
        w.put("windScale", "4");
        w.put("sunRise", "05:33");
        w.put("sunSet", "18:44");
        w.put("moonRise", "20:10");
        w.put("moonSet", "07:20");
        w.put("pm", "41");
        w.put("quality", "良");
        w.put("color", "ffd700");
        w.put("humidity", "66%");
        w.put("pressure", "1011hPa");
        w.put("visibility", "12");
        w.put("lastUpdateTime", "08:00");
        JSONArray hourly = new JSONArray();
        // Stepping by six hours gives four entries, 00:00, 06:00, 12:00 and 18:00, with
        // temperatures 20 + h/6, that is 20, 21, 22 and 23.
        for (int h = 0; h < 24; h += 6) {
            JSONObject o = new JSONObject();
            o.put("hour", String.format("%02d:00", h));
            o.put("temperature", String.valueOf(20 + h / 6));
            o.put("img", "");
            hourly.add(o);
        }
        w.put("hourly", hourly);
        JSONArray daily = new JSONArray();
        // Five daily entries, with highs 28 to 32 and lows 20 to 24.
        for (int d = 0; d < 5; d++) {
            JSONObject o = new JSONObject();
            o.put("img", "");
            o.put("text", "晴");
            o.put("high", 28 + d);
            o.put("low", 20 + d);
            daily.add(o);
        }
        w.put("daily", daily);
        return w;
    }

    private static ActWeather cityWeather(String city) {
        Intent intent = new Intent(context(), ActWeather.class);
        // In this mode get_city_type is 0 and cityId is empty, so only cityName identifies the
        // weather to load.
        intent.putExtra("get_city_type", 0);
        intent.putExtra("cityId", "");
        intent.putExtra("cityName", city);
        return Robolectric.buildActivity(ActWeather.class, intent).setup().get();
    }

    @Test
    public void aPortsWeatherOpensFromItsTides() {
        ActTides tides = ActTidesTest.openTides("tp1", "测试港一");
        // On the tide screen the iv_share view is what opens the weather screen.
        click(tides, R.id.iv_share);
        ActWeather weather = startNext(tides, ActWeather.class);
        // The temperature gains a ° sign, and 27° means the record for the port's city has loaded.
        waitFor(() -> text(weather, R.id.tv_temp).equals("27°"));
        assertEquals("测试港一", text(weather, R.id.tv_title));
        assertEquals("05:33", text(weather, R.id.tv_sun_rise));
        assertEquals("18:44", text(weather, R.id.tv_sun_set));
        assertEquals("良", text(weather, R.id.tv_quality));
        // PM is followed by two spaces, the wind scale gains 级, and the visibility gains km and
        // appears in tv_precip.
        assertEquals("PM  41", text(weather, R.id.tv_pm));
        assertEquals("东北风", text(weather, R.id.tv_wind_direction));
        assertEquals("4级", text(weather, R.id.tv_wind_scale));
        assertEquals("12km", text(weather, R.id.tv_precip));
        assertTrue(text(weather, R.id.tv_lunar_calendar).startsWith("农历"));
        RecyclerView hourly = (RecyclerView) weather.findViewById(R.id.rv_weather);
        // There is one row per hourly entry, so row 1 is the 06:00 entry at 21°.
        assertEquals(4, hourly.getAdapter().getItemCount());
        assertTrue(visibleTexts(row(hourly, 1)).containsAll(java.util.Arrays.asList("06:00", "21°")));
        // The chart's private mDaily list is read by reflection and must hold all five days.
        List<?> days = ReflectionHelpers.getField(weather.findViewById(R.id.wcv_chart), "mDaily");
        assertEquals(5, days.size());
        // In port mode the title picks nothing.
        click(weather, R.id.tv_title);
        assertNull(nextStarted(weather));
    }

    @Test
    public void inCityModeTheTitlePicksACityAndACityWithoutDataSaysSo() {
        ActWeather weather = cityWeather("测试城");
        waitFor(() -> text(weather, R.id.tv_temp).equals("27°"));
        click(weather, R.id.tv_title);
        ShadowActivity.IntentForResult pick = shadowOf(weather).getNextStartedActivityForResult();
        assertEquals(ActGetCity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is started with Constants.RESULT_CODE as its request code, while its results
        // come back with ActGetCity.RET_CODE.
        assertEquals(Constants.RESULT_CODE, pick.requestCode);

        // A city missing from the weather data gives a toast and leaves the title and temperature
        // of 测试城 unchanged.
        shadowOf(weather).receiveResult(pick.intent, ActGetCity.RET_CODE, picked("无数据城"));
        waitFor(() -> "你选择的城市无数据".equals(lastToast()));
        assertEquals("测试城", text(weather, R.id.tv_title));
        assertEquals("27°", text(weather, R.id.tv_temp));

        // The same request can deliver a second result, and a known city replaces both the title
        // and the temperature.
        shadowOf(weather).receiveResult(pick.intent, ActGetCity.RET_CODE, picked("另一城"));
        waitFor(() -> text(weather, R.id.tv_temp).equals("15°"));
        assertEquals("另一城", text(weather, R.id.tv_title));
    }

    /** The result ActGetCity gives for a chosen city. */
    private static Intent picked(String city) {
        // Only the city name is set, and the entity travels in the city_entity extra.
        CityEntity entity = new CityEntity();
        entity.setCity(city);
        return new Intent().putExtra("city_entity", entity);
    }
}
