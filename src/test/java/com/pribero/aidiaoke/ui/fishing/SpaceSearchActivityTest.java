/*
 * Checks the spot search screen, reached both from the fishing tab and from a web page. testData
 * builds the same thirteen spots as the fishing tab tests. The @Before method caches a location
 * and sea fish type 1, so a search without a keyword lists the twelve sea spots. One test types
 * keywords and checks that each edit reloads from page one. The other opens the screen through the
 * bridge's chooseFishingPlace and checks that the picked spot goes back to the page's callback as
 * JSON.
 */
package com.pribero.aidiaoke.ui.fishing;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.aidiaoke.util.CacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static com.pribero.aidiaoke.ui.fishing.FishingMainFragmentTest.list;
import static com.pribero.aidiaoke.ui.fishing.FishingMainFragmentTest.names;
import static com.pribero.aidiaoke.ui.fishing.FishingMainFragmentTest.spot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** F4-F5: searching spots by keyword, and picking one for a web page. */
public class SpaceSearchActivityTest extends AppTest {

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
        return data.toJSONString();
    }

    @Before
    public void cacheLocationAndType() {
        MyLocation location = new MyLocation();
        location.setLat("22.5");
        location.setLng("114.0");
        CacheUtil.saveLocation(context(), location);
        ACache.get(context()).put("fishType", "1");
    }

    @Test
    public void everyEditSearchesFromPageOneAndARowOpensItsPage() {
        com.pribero.aidiaoke.ui.MainActivity main = start(com.pribero.aidiaoke.ui.MainActivity.class);
        click(main, R.id.main_tab_fish);
        click(main, R.id.fish_find);
        // The fishing tab's search entry opens this screen.
        SpaceSearchActivity search = startNext(main, SpaceSearchActivity.class);
        RecyclerView list = list(search.getWindow().getDecorView());
        // The list's end shows, so page 2 is asked for at once. Its answer must be in before an edit:
        // coming after the edit's page 1, it would replace that page's rows.
        waitFor(() -> names(list).size() == 12);

        EditText keyword = (EditText) search.findViewById(R.id.fish_search);
        keyword.setText("测试鱼排1");
        // The keyword is contained in spots 1, 10 and 11, which are listed in distance order:
        // 22.501, 22.510 and 22.511.
        waitFor(() -> names(list).size() == 3);
        assertEquals(Arrays.asList("测试鱼排1", "测试鱼排10", "测试鱼排11"), names(list));
        keyword.setText("鱼船");
        // A keyword matching only the boat's name narrows the list to that one spot.
        waitFor(() -> names(list).equals(Arrays.asList("测试鱼船")));
        // A blank keyword is sent as "": every sea spot again, from page 1 (scrolling may add page 2).
        keyword.setText("  ");
        waitFor(() -> names(list).size() >= 10);
        assertEquals("测试鱼排1", names(list).get(0));

        click(row(list, 0));
        Intent web = nextStarted(search);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://fishing.example/v1.0/spot.html?id=r1", web.getStringExtra("newsUrl"));
    }

    @Test
    public void aSpotPickedForAPageGoesBackToItsCallbackAndTheScreenCloses() {
        WebViewActivity page = openPage("https://fishing.example/v1.0/aidiaoke/app/form.html");
        // An empty argument is ignored, so nothing is started.
        bridge(page).chooseFishingPlace("");
        assertNull(nextStarted(page));

        bridge(page).chooseFishingPlace("{\"callback\":\"onSpot\",\"type\":2}");
        Intent intent = nextStarted(page);
        // The page's type 2 reaches the screen as the int extra type 1.
        assertEquals(1, intent.getIntExtra("type", 0));
        SpaceSearchActivity search = Robolectric.buildActivity(SpaceSearchActivity.class, intent).setup().get();
        RecyclerView list = list(search.getWindow().getDecorView());
        // The page's type (fresh water) wins over the cached sea type.
        waitFor(() -> names(list).equals(Arrays.asList("测试鱼塘")));
        // Picking a row finishes the screen and loads the page's callback, with the spot's JSON
        // quoted as its argument.
        click(row(list, 0));
        assertTrue(search.isFinishing());
        String js = lastLoaded(page);
        assertTrue(js, js.startsWith("javascript:typeof(onSpot)=='function'&&onSpot('"));
        // Takes the JSON between the first (' and the last ') to check the name and url it
        // carries.
        JSONObject spot = JSON.parseObject(js.substring(js.indexOf("('") + 2, js.lastIndexOf("')")));
        assertEquals("测试鱼塘", spot.getString("name"));
        assertEquals("https://fishing.example/v1.0/spot.html?id=f1", spot.getString("url"));
    }
}
