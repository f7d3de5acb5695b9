/*
 * Tests the follows screen opened from the Me tab against the test server's data. A row opens the
 * followed item's page. In edit mode only checked rows are removed, a swipe deletes a single row,
 * and select-all removes rows that were never on screen. `myFollows` counts the server's follow
 * records that the assertions track.
 */
package com.pribero.aidiaoke.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.TestUser;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AttentionActivityTest extends AppTest {

    @Override
    protected String testData() {
        return TestUser.withContent(super.testData());
    }

    /**
     * Counts the test user's entries in the server's "houses" with type 2; entries of other users
     * or types are ignored.
     */
    private int myFollows() {
        int n = 0;
        for (Object o : server.state().data().getJSONArray("houses")) {
            JSONObject h = (JSONObject) o;
            if (TestUser.UID.equals(h.getString("uid")) && h.getIntValue("type") == 2) n++;
        }
        return n;
    }

    @Test
    public void followsAreListedAndRemovedBySelectionOrSwipe() {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        AttentionActivity attention = MeFragmentTest.openFromMe(R.id.rl_attention, AttentionActivity.class);
        RecyclerView list = ((FamiliarRefreshRecyclerView) attention.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
        waitFor(() -> dataRow(list, 1) != null);
        String spotUrl = server.state().data().getJSONArray("spots").getJSONObject(0).getString("url");
        // Child 0 of the swipe layout is the row's content, not its menu; clicking it opens the
        // first spot's URL as newsUrl.
        click(((SwipeMenuLayout) dataRow(list, 0)).getChildAt(0));
        assertEquals(spotUrl, nextStarted(attention).getStringExtra("newsUrl"));

        click(attention, R.id.topbar_right);
        assertEquals("取消", text(attention, R.id.topbar_right));
        assertEquals(View.VISIBLE, attention.findViewById(R.id.atten_btom).getVisibility());
        // With nothing checked, remove changes nothing, so the seeded two follows stay.
        click(attention, R.id.atten_remove);
        settle();
        assertEquals(2, myFollows());

        ((CheckBox) dataRow(list, 1).findViewById(R.id.fish_ck)).setChecked(true);
        click(attention, R.id.atten_remove);
        waitFor(() -> myFollows() == 1);
        String port = server.state().data().getJSONArray("ports").getJSONObject(0).getString("name");
        // The checked second row is the follow of the first port, so its name must leave the list
        // once the list is reloaded.
        waitFor(() -> dataRow(list, 0) != null && !visibleTexts(list).contains(port));

        // The swipe menu's 删除 (delete) text sits inside the clickable item, so its parent is
        // clicked.
        click((View) findText(dataRow(list, 0), "删除").getParent());
        waitFor(() -> myFollows() == 0);
    }

    @Test
    public void selectAllRemovesTheRowsBelowTheScreenToo() {
        JSONArray spots = server.state().data().getJSONArray("spots");
        // Adds follows of spots 1 to 8 with houseType "4" to the seeded data before login, so the
        // list loads them.
        for (int i = 1; i < 9; i++) { // ten follows: one page, more rows than the screen shows
            JSONObject follow = new JSONObject();
            follow.put("uid", TestUser.UID);
            follow.put("type", 2);
            follow.put("houseType", "4");
            follow.put("houseId", spots.getJSONObject(i).getString("id"));
            server.state().data().getJSONArray("houses").add(follow);
        }
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        AttentionActivity attention = MeFragmentTest.openFromMe(R.id.rl_attention, AttentionActivity.class);
        RecyclerView list = ((FamiliarRefreshRecyclerView) attention.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
        waitFor(() -> dataRow(list, 1) != null);
        click(attention, R.id.topbar_right);
        // atten_ck selects all. Removal must reach zero, which includes rows that were never bound
        // on screen.
        click(attention, R.id.atten_ck);
        click(attention, R.id.atten_remove);
        waitFor(() -> myFollows() == 0);
    }
}
