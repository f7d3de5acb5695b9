/*
 * Opens the safety channel screen first with the safe feed and then with the fishInterest feed. It
 * checks that the list keeps its banner header and shows a row carrying the category bar. Tapping
 * a category, in that row or in the floating copy of the bar, must start ActFishStrategy with the
 * category's index. The class_type passed is 1 for the safe channel and 2 for fishInterest.
 */
package com.pribero.aidiaoke.ui.newhome;

import android.content.Intent;
import android.view.View;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.ui.home.ActFishStrategy;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** H12: the safety channel: banner, the category bar, the list; a category opens its articles. */
public class ActSafetyTest extends AppTest {

    @Override
    protected String testData() {
        return HomeData.build(super.testData());
    }

    @Test
    public void bannerCategoryBarAndListAndACategoryOpensItsArticles() {
        android.app.Activity host = host();
        ActSafety.startActSafety(host, "AppData/Safe/All", "安全");
        ActSafety activity = startNext(host, ActSafety.class);
        FamiliarRecyclerView list = Rows.list(activity);
        // Rows.count reads the inner adapter, so the banner header is not part of the 2.
        waitFor(() -> Rows.count(list) == 2);
        assertEquals("the banner header stays", 1, headers(list));
        View first = Rows.row(list, 0);
        assertTrue(visibleTexts(first).containsAll(Arrays.asList("安全常识", "急救")));
        // The article text may sit in the second row or inside the first, so either place is
        // accepted.
        assertTrue(visibleTexts(Rows.row(list, 1)).contains("急救文章") || visibleTexts(first).contains("急救文章"));

        // tv_one is the first category, 安全常识, whose index 21 must reach the next screen.
        click(first.findViewById(R.id.tv_one));
        Intent next = nextStarted(activity);
        assertEquals(ActFishStrategy.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("newsId"));
        assertEquals(1, next.getIntExtra("class_type", -1));

        // The floating copy of the bar opens the same categories.
        View bar = activity.findViewById(R.id.ll_teach_top);
        // Confirms that the floating bar's second slot holds 急救 before it is tapped, which ties
        // the expected 22 below to that category.
        assertEquals("急救", ((android.widget.TextView) bar.findViewById(R.id.tv_two)).getText().toString());
        click(bar.findViewById(R.id.tv_two));
        next = nextStarted(activity);
        assertEquals("22", next.getStringExtra("newsId"));
        assertEquals(1, next.getIntExtra("class_type", -1));
    }

    @Test
    public void fishInterestOpensTypeTwoAndAMissingSecondCategoryDoesNothing() {
        android.app.Activity host = host();
        ActSafety.startActSafety(host, "AppData/FishInterest/Home", "趣闻");
        ActSafety activity = startNext(host, ActSafety.class);
        // HomeData seeds one fishInterest article, 1401, and one fishInterest category, 31.
        waitFor(() -> Rows.count(Rows.list(activity)) == 1);
        View bar = activity.findViewById(R.id.ll_teach_top);
        click(bar.findViewById(R.id.tv_one));
        Intent next = nextStarted(activity);
        assertEquals("31", next.getStringExtra("newsId"));
        assertEquals(2, next.getIntExtra("class_type", -1));
        // With a single fishInterest category there is no second one, so tapping tv_two starts
        // nothing and nextStarted yields null.
        click(bar.findViewById(R.id.tv_two));
        assertNull(nextStarted(activity));
    }
}
