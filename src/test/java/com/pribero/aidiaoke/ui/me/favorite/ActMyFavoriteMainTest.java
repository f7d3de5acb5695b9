/*
 * Tests the four favourites tabs of ActMyFavoriteMain against the fake server's stores, reached
 * from the Me tab's rl_collect row. Each tab is opened with tab, which switches the ViewPager and
 * waits for a first row. Deletes are then checked with count: "houses" rows with houseType 2 or 1,
 * and "favorites" rows with module article or video, all for TestUser.UID. The tabs are visited in
 * order and each step builds on the server state the one before left.
 */
package com.pribero.aidiaoke.ui.me.favorite;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.TestUser;
import com.pribero.aidiaoke.ui.me.MeFragmentTest;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class ActMyFavoriteMainTest extends AppTest {

    @Override
    protected String testData() {
        return TestUser.withContent(super.testData());
    }

    /**
     * Counts rows of the store that belong to TestUser.UID and whose key equals value; rows of
     * other users, and rows where the key is missing (getString gives null), are not counted.
     */
    private int count(String store, String key, String value) {
        int n = 0;
        for (Object o : server.state().data().getJSONArray(store)) {
            JSONObject r = (JSONObject) o;
            if (TestUser.UID.equals(r.getString("uid")) && value.equals(r.getString(key))) n++;
        }
        return n;
    }

    private static RecyclerView listOf(Fragment fragment) {
        return ((FamiliarRefreshRecyclerView) fragment.getView().findViewById(R.id.fv_list)).getFamiliarRecyclerView();
    }

    /**
     * Takes the fragment at the page's index in the manager's list, so it depends on the fragments
     * having been added in page order; settle lets the pager create the page first.
     */
    private static RecyclerView tab(ActMyFavoriteMain favorites, int index) {
        ((ViewPager) favorites.findViewById(R.id.viewpager)).setCurrentItem(index);
        settle();
        RecyclerView list = listOf(favorites.getSupportFragmentManager().getFragments().get(index));
        waitFor(() -> dataRow(list, 0) != null);
        return list;
    }

    @Test
    public void theFourTabsListMyFavouritesAndDeleteThroughTheirEndpoints() {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        ActMyFavoriteMain favorites = MeFragmentTest.openFromMe(R.id.rl_collect, ActMyFavoriteMain.class);
        String postTitle = server.state().data().getJSONArray("posts").getJSONObject(0).getString("title");
        assertNotNull(findText(dataRow(tab(favorites, 0), 0), postTitle));
        // topbar_right enters edit mode; removing with nothing selected only shows a toast, and
        // the count below confirms the houseType 2 row is still there.
        click(favorites, R.id.topbar_right);
        click(favorites, R.id.atten_remove);
        assertEquals("请选择删除内容", lastToast());
        settle();
        assertEquals(1, count("houses", "houseType", "2"));

        RecyclerView articles = tab(favorites, 1);
        assertNotNull(findText(dataRow(articles, 0), TestUser.firstArticle(server.state().data()).getString("title")));
        click(favorites, R.id.topbar_right);
        ((CheckBox) favorites.findViewById(R.id.atten_ck)).setChecked(true);
        dataRow(articles, 0);
        click(favorites, R.id.atten_remove);
        waitFor(() -> "删除成功".equals(lastToast()));
        // The article favourite is gone while the video one remains, so this tab's delete touches
        // only its own module.
        assertEquals(0, count("favorites", "module", "article"));
        assertEquals(1, count("favorites", "module", "video"));

        RecyclerView videos = tab(favorites, 2);
        // Clears the earlier success toast, so the wait below can only pass on a new one.
        ShadowToast.reset();
        // The click goes to the parent of the "删除" text, the swipe menu item that holds the click
        // handler.
        click((View) findText(dataRow(videos, 0), "删除").getParent());
        waitFor(() -> "删除成功".equals(lastToast()));
        assertEquals(0, count("favorites", "module", "video"));

        RecyclerView species = tab(favorites, 3);
        String fish = server.state().data().getJSONArray("fish").getJSONObject(0).getString("name");
        assertNotNull(findText(dataRow(species, 0), fish));
        ShadowToast.reset();
        click((View) findText(dataRow(species, 0), "删除").getParent());
        waitFor(() -> "删除成功".equals(lastToast()));
        // Deleting the species removes the houseType 1 row and leaves the houseType 2 row from the
        // first tab.
        assertEquals(0, count("houses", "houseType", "1"));
        assertEquals(1, count("houses", "houseType", "2"));
    }
}
