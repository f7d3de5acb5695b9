/*
 * Logs in through the login screen and opens the released posts screen from the Me page. It checks
 * that the user's one seeded post shows its title and opens its detail page, with the post id in
 * the newsUrl extra.
 */
package com.pribero.aidiaoke.ui.me;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.TestUser;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ActMyReleasedTest extends AppTest {

    @Override
    protected String testData() {
        // Uses the base test data with TestUser's content added, so the user has a post to list.
        return TestUser.withContent(super.testData());
    }

    @Test
    public void myPostsAreListedAndARowOpensItsPage() {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        ActMyReleased released = MeFragmentTest.openFromMe(R.id.rl_issue, ActMyReleased.class);
        RecyclerView list = ((FamiliarRefreshRecyclerView) released.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
        // Rows load from the server asynchronously, so the test waits for the first data row
        // before reading it.
        waitFor(() -> dataRow(list, 0) != null);
        assertEquals(TestUser.POST_TITLE, ((TextView) dataRow(list, 0).findViewById(R.id.released_title)).getText().toString());
        assertEquals(1, com.pribero.aidiaoke.ui.newhome.Rows.count((com.pribero.frefreshrecyclerview.FamiliarRecyclerView) list));
        click(dataRow(list, 0));
        // The detail URL ends with the seeded post's id.
        assertEquals("https://fishing.example/v1.0/aidiaoke/app/fishing/detail.html?id=" + TestUser.POST_ID,
                nextStarted(released).getStringExtra("newsUrl"));
    }
}
