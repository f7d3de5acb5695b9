/*
 * Logs in, opens recently browsed from the Me page, and checks deletion in both tabs. Articles are
 * removed through edit mode, a selection and the remove button; videos are removed by the delete
 * control in a row. myRecords counts the test user's history records per module on the test
 * server, so each deletion is checked where it is stored. listOf reaches the inner list of a tab's
 * fragment.
 */
package com.pribero.aidiaoke.ui.me.Browse;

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

public class RecentlyBrowseActivityTest extends AppTest {

    @Override
    protected String testData() {
        return TestUser.withContent(super.testData());
    }

    /**
     * Counts records in the given server store that belong to TestUser.UID and to the given
     * module.
     */
    private int myRecords(String store, String module) {
        int n = 0;
        for (Object o : server.state().data().getJSONArray(store)) {
            JSONObject r = (JSONObject) o;
            if (TestUser.UID.equals(r.getString("uid")) && module.equals(r.getString("module"))) n++;
        }
        return n;
    }

    /**
     * Unwraps the fv_list refresh wrapper to the RecyclerView that holds the rows; the fragment's
     * view must already exist.
     */
    static RecyclerView listOf(Fragment fragment) {
        return ((FamiliarRefreshRecyclerView) fragment.getView().findViewById(R.id.fv_list)).getFamiliarRecyclerView();
    }

    @Test
    public void viewedArticlesAreDeletedBySelectionAndVideosBySwipe() {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        RecentlyBrowseActivity browse = MeFragmentTest.openFromMe(R.id.rl_browse, RecentlyBrowseActivity.class);
        RecyclerView articles = listOf(browse.getSupportFragmentManager().getFragments().get(0));
        waitFor(() -> dataRow(articles, 0) != null);
        String title = TestUser.firstArticle(server.state().data()).getString("title");
        assertNotNull(findText(dataRow(articles, 0), title));

        click(browse, R.id.topbar_right);
        click(browse, R.id.atten_remove);
        // Remove with nothing selected shows a toast, and after settling the article record is
        // still there.
        assertEquals("请选择需要删除的数据", lastToast());
        settle();
        assertEquals(1, myRecords("history", "article"));
        ((CheckBox) browse.findViewById(R.id.atten_ck)).setChecked(true);
        dataRow(articles, 0);
        click(browse, R.id.atten_remove);
        waitFor(() -> "删除成功".equals(lastToast()));
        assertEquals(0, myRecords("history", "article"));

        ((ViewPager) browse.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        RecyclerView videos = listOf(browse.getSupportFragmentManager().getFragments().get(1));
        waitFor(() -> dataRow(videos, 0) != null);
        // Clearing toasts keeps the earlier 删除成功 from satisfying the next wait.
        ShadowToast.reset();
        // The row's 删除 text sits inside the clickable control, so its parent is clicked.
        click((View) findText(dataRow(videos, 0), "删除").getParent());
        waitFor(() -> "删除成功".equals(lastToast()));
        assertEquals(0, myRecords("history", "video"));
    }
}
