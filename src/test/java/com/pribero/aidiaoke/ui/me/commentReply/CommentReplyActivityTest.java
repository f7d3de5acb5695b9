/*
 * Tests CommentReplyActivity, opened from the Me tab's rl_content row through
 * MeFragmentTest.openFromMe, with the content data TestUser.withContent adds. The first pager page
 * must list the user's comment and the line with the total likes, the second the replies to it,
 * shown as the reply followed by "// @" plus the user's name and the quoted comment. A tap on a
 * row of either page must open the first post's url.
 */
package com.pribero.aidiaoke.ui.me.commentReply;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.TestUser;
import com.pribero.aidiaoke.ui.me.MeFragmentTest;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CommentReplyActivityTest extends AppTest {

    @Override
    protected String testData() {
        return TestUser.withContent(super.testData());
    }

    /**
     * Returns the RecyclerView held by the fragment's FamiliarRefreshRecyclerView fv_list; the
     * fragment's view must already exist, or getView() is null.
     */
    static RecyclerView listOf(Fragment fragment) {
        return ((FamiliarRefreshRecyclerView) fragment.getView().findViewById(R.id.fv_list)).getFamiliarRecyclerView();
    }

    @Test
    public void myCommentsWithTheirLikesAndTheRepliesToThemOpenTheirPages() {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        // The expected page for both taps is the url of the first post in the server data.
        String postUrl = server.state().data().getJSONArray("posts").getJSONObject(0).getString("url");
        CommentReplyActivity activity = MeFragmentTest.openFromMe(R.id.rl_content, CommentReplyActivity.class);
        // Fragment 0 in the manager's list is taken as the comments page; page 1 is fetched later
        // at index 1.
        Fragment comments = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = listOf(comments);
        waitFor(() -> dataRow(list, 0) != null);
        assertEquals(TestUser.COMMENT, ((TextView) dataRow(list, 0).findViewById(R.id.comment_msg)).getText().toString());
        assertTrue(visibleTexts(comments.getView()).contains("共收获5个赞"));
        click(dataRow(list, 0));
        assertEquals(postUrl, nextStarted(activity).getStringExtra("newsUrl"));

        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // settle lets the pager create page 1's fragment before it is fetched by index 1.
        settle();
        Fragment replies = activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView replyList = listOf(replies);
        waitFor(() -> dataRow(replyList, 0) != null);
        // For example, with reply "R", name "N" and comment "C", the row must read "R// @N:C".
        assertEquals(TestUser.REPLY + "// @" + TestUser.NAME + ":" + TestUser.COMMENT,
                ((TextView) dataRow(replyList, 0).findViewById(R.id.comment_desc)).getText().toString());
        click(dataRow(replyList, 0));
        assertEquals(postUrl, nextStarted(activity).getStringExtra("newsUrl"));
    }
}
