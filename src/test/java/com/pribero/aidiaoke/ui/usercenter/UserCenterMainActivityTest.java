/*
 * Tests a user's homepage opened from the Me tab: the name header, the paged list of catches,
 * opening a catch's detail page, and the comments tab with its count. `testData` seeds the test
 * user with content. `listOf` unwraps the list from each tab's fragment, so it needs the
 * fragment's view to exist.
 */
package com.pribero.aidiaoke.ui.usercenter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.TestUser;
import com.pribero.aidiaoke.ui.me.MeFragmentTest;
import com.pribero.aidiaoke.ui.newhome.Rows;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserCenterMainActivityTest extends AppTest {

    @Override
    protected String testData() {
        return TestUser.withContent(super.testData());
    }

    private static RecyclerView listOf(Fragment fragment) {
        return ((FamiliarRefreshRecyclerView) fragment.getView().findViewById(R.id.fv_list)).getFamiliarRecyclerView();
    }

    @Test
    public void aUsersHomepageShowsTheirCatchesAndComments() {
        JSONArray posts = server.state().data().getJSONArray("posts");
        // Clones the last post ten times with ids POST_ID-0 to -9, inserting each before it, so
        // the original stays last. The asserts expect it in row 0, with 10 rows on the first page
        // and 11 after loading more.
        for (int i = 0; i < 10; i++) { // ten older catches: more than a page in all
            JSONObject older = (JSONObject) posts.getJSONObject(posts.size() - 1).clone();
            older.put("id", TestUser.POST_ID + "-" + i);
            posts.add(posts.size() - 1, older);
        }
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        UserCenterMainActivity center = MeFragmentTest.openFromMe(R.id.rl_fish_fillet, UserCenterMainActivity.class);
        waitFor(() -> TestUser.NAME.equals(text(center, R.id.tv_name)));
        // Fragment index 0 is the catches tab and index 1 the comments tab, by the fragment
        // manager's order.
        Fragment catches = center.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = listOf(catches);
        waitFor(() -> dataRow(list, 0) != null);
        assertTrue(visibleTexts(dataRow(list, 0)).contains(TestUser.POST_TITLE));
        assertEquals(10, Rows.count((FamiliarRecyclerView) list));
        Rows.scrollToEnd((FamiliarRecyclerView) list); // the next page, not the first again
        waitFor(() -> Rows.count((FamiliarRecyclerView) list) == 11);
        click(dataRow(list, 0));
        // A catch row opens its detail page built from the post id.
        assertEquals("https://fishing.example/v1.0/aidiaoke/app/fishing/detail.html?id=" + TestUser.POST_ID,
                nextStarted(center).getStringExtra("newsUrl"));

        ((android.support.v4.view.ViewPager) center.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        Fragment comments = center.getSupportFragmentManager().getFragments().get(1);
        RecyclerView commentList = listOf(comments);
        waitFor(() -> dataRow(commentList, 0) != null);
        // 全部评论（1） reads "all comments (1)": the count of the test user's single comment.
        assertTrue(visibleTexts(comments.getView()).contains("全部评论（1）"));
        assertTrue(visibleTexts(dataRow(commentList, 0)).contains(TestUser.COMMENT));
    }
}
