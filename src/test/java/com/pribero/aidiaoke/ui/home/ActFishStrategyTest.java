/*
 * Checks that the fish strategy screen, started with an id, a name and a class type, loads that
 * sub-category's articles into its list and shows the name. It also checks that a row opens a web
 * page and that class type 3 leaves the list empty. Each case goes through open, which starts the
 * screen from a host activity and returns the instance it started. The home test data supplies the
 * articles.
 */
package com.pribero.aidiaoke.ui.home;

import android.app.Activity;
import android.view.View;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.ui.newhome.HomeData;
import com.pribero.aidiaoke.ui.newhome.Rows;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H11: the articles of one sub-category, from the endpoint of its class type. */
public class ActFishStrategyTest extends AppTest {

    @Override
    protected String testData() {
        return HomeData.build(super.testData());
    }

    /**
     * Starts the screen through its own static launcher on the host, then returns the
     * ActFishStrategy started from the intent that call queued.
     */
    private static ActFishStrategy open(String id, String name, int classType) {
        Activity host = host();
        ActFishStrategy.startActFishStrategyAction(host, id, name, classType);
        return startNext(host, ActFishStrategy.class);
    }

    @Test
    public void eachClassTypeLoadsFromItsEndpoint() {
        // Each row holds the id, the name, the class type as text and a word expected in the first
        // article. Types 0, 1 and 2 each expect exactly one row.
        String[][] cases = {{"11", "入门技巧", "0", "入门技巧文章"}, {"21", "安全常识", "1", "安全常识文章"},
                {"31", "趣闻分类", "2", "趣闻文章"}};
        for (String[] c : cases) {
            ActFishStrategy activity = open(c[0], c[1], Integer.parseInt(c[2]));
            FamiliarRecyclerView list = Rows.list(activity);
            waitFor(() -> Rows.count(list) > 0);
            // The class type is also the assertion message, so a failure names its case.
            assertEquals(c[2], 1, Rows.count(list));
            assertTrue(Rows.texts(list, 0).contains(c[3]));
            assertTrue(visibleTexts(activity.getWindow().getDecorView()).contains(c[1]));
        }
    }

    @Test
    public void aRowOpensItsPageAndAnotherClassTypeSendsNothing() {
        ActFishStrategy activity = open("21", "安全常识", 1);
        FamiliarRecyclerView list = Rows.list(activity);
        waitFor(() -> Rows.count(list) == 1);
        Rows.tap(Rows.row(list, 0));
        assertEquals(WebViewActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // Class type 3 is not one of the three cases above. After settling, no rows arrive and the
        // loading text stays on screen.
        ActFishStrategy other = open("21", "安全常识", 3);
        settle();
        View root = other.getWindow().getDecorView();
        assertEquals(0, Rows.count(Rows.list(other)));
        assertTrue("still loading: no reply came", visibleTexts(root).contains("加载中..."));
    }
}
