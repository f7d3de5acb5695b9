/*
 * Drives the fishing-technique channel screen from a host activity against the HomeData content.
 * It checks that the icon header and the single article row both show. It then checks that tapping
 * the row opens the article's page, and that tapping the first icon starts ActFishStrategy with
 * that category's extras.
 */
package com.pribero.aidiaoke.ui.newhome;

import android.content.Intent;
import android.widget.GridView;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.ui.home.ActFishStrategy;
import com.pribero.aidiaoke.view.FishStrategyTopView;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H10: fishing techniques: the icon header and the list; an icon opens its articles. */
public class ActHomeFishStrategyTest extends AppTest {

    @Override
    protected String testData() {
        // Swaps in HomeData's content, which supplies raiders article 1201 and the strategy icon
        // with index 11.
        return HomeData.build(super.testData());
    }

    @Test
    public void iconsAndArticlesShowAndAnIconOrARowOpens() {
        android.app.Activity host = host();
        ActHomeFishStrategy.startActHomeFishStrategy(host, "AppData/Raiders/All", "钓技");
        ActHomeFishStrategy activity = startNext(host, ActHomeFishStrategy.class);
        FamiliarRecyclerView list = Rows.list(activity);
        // HomeData seeds one raiders article, 1201, which this count of 1 matches.
        waitFor(() -> Rows.count(list) == 1);
        FishStrategyTopView top = findView(list, FishStrategyTopView.class);
        assertTrue(visibleTexts(top).contains("入门技巧"));
        assertTrue(Rows.texts(list, 0).contains("入门技巧文章"));

        Rows.tap(Rows.row(list, 0));
        assertEquals(HomeData.newsUrl(1201), nextStarted(activity).getStringExtra("newsUrl"));

        // Rows.row scrolled the list to the row, so scrolling back to position 0 lays out the
        // header again before its grid is searched.
        list.scrollToPosition(0);
        GridView icons = findView(top, GridView.class);
        icons.performItemClick(icons.getChildAt(0), 0, 0);
        Intent next = nextStarted(activity);
        assertEquals(ActFishStrategy.class.getName(), next.getComponent().getClassName());
        // The id 11 and the title 入门技巧 come from the first strategy icon in HomeData, and this
        // channel passes class_type 0.
        assertEquals("11", next.getStringExtra("newsId"));
        assertEquals("入门技巧", next.getStringExtra("newsTitle"));
        assertEquals(0, next.getIntExtra("class_type", -1));
    }
}
