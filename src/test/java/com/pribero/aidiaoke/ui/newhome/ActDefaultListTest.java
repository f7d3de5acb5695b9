/*
 * Tests ActDefaultList, opened from a host activity through the static startActDefaultList with a
 * list url and a title, against the fake server data HomeData.build adds. The rows helper Rows
 * counts, reads, scrolls and taps rows, and headers counts the list's header views. Class id 1
 * must give a first page of ten rows under one banner header and a second page up to
 * HomeData.HOME_NEWS rows; class id 99 must give only the empty layout, with no header.
 */
package com.pribero.aidiaoke.ui.newhome;

import android.content.Intent;
import android.view.View;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H7: a category news list: rows and banner for its url, more pages, a row opens its page. */
public class ActDefaultListTest extends AppTest {

    @Override
    protected String testData() {
        return HomeData.build(super.testData());
    }

    @Test
    public void rowsAndBannerPageOnAndARowOpensItsPage() {
        android.app.Activity host = host();
        ActDefaultList.startActDefaultList(host, "AppData/News/List?classId=1", "资讯");
        ActDefaultList activity = startNext(host, ActDefaultList.class);
        FamiliarRecyclerView list = Rows.list(activity);
        // The first page holds 10 rows.
        waitFor(() -> Rows.count(list) == 10);
        assertTrue(visibleTexts(activity.getWindow().getDecorView()).contains("资讯"));
        assertEquals("the banner header stays", 1, headers(list));
        // Rows are newest first: row 0 is "首页新闻" + HOME_NEWS and the last row is "首页新闻1".
        assertTrue(Rows.texts(list, 0).contains("首页新闻" + HomeData.HOME_NEWS));

        Rows.scrollToEnd(list);
        // Scrolling to the end loads the next page, until the list holds all HOME_NEWS rows.
        waitFor(() -> Rows.count(list) == HomeData.HOME_NEWS);
        assertTrue(Rows.texts(list, HomeData.HOME_NEWS - 1).contains("首页新闻1"));

        Rows.tap(Rows.row(list, 1));
        Intent web = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Row 1 holds news number HOME_NEWS - 1, so its expected url is newsUrl of id 1100 +
        // HOME_NEWS - 1.
        assertEquals(HomeData.newsUrl(1100 + HomeData.HOME_NEWS - 1), web.getStringExtra("newsUrl"));
    }

    @Test
    public void noRowsAndNoBannerShowTheEmptyLayout() {
        android.app.Activity host = host();
        ActDefaultList.startActDefaultList(host, "AppData/News/List?classId=99", "空");
        ActDefaultList activity = startNext(host, ActDefaultList.class);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> visibleTexts(root).contains("暂无数据"));
        // With no data, the list shows no banner header either.
        assertEquals(0, headers(Rows.list(activity)));
    }
}
