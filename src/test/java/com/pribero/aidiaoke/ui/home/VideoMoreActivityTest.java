/*
 * Opens the more-videos screen for class 7 and checks a two-column grid whose first page holds ten
 * videos. Scrolling to the end should load the rest, up to HomeData.VIDEOS, and tapping a video
 * should open WebViewActivity with its detail URL in the newsUrl extra.
 */
package com.pribero.aidiaoke.ui.home;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.ui.newhome.HomeData;
import com.pribero.aidiaoke.ui.newhome.Rows;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H9: more videos of one class in a two-column grid, page by page. */
public class VideoMoreActivityTest extends AppTest {

    @Override
    protected String testData() {
        return HomeData.build(super.testData());
    }

    @Test
    public void aTwoColumnGridOfTheClassesVideosPagedThatOpenTheirPages() {
        android.app.Activity host = host();
        VideoMoreActivity.startAction(host, "7", "测试视频");
        VideoMoreActivity activity = startNext(host, VideoMoreActivity.class);
        FamiliarRecyclerView list = Rows.list(activity);
        waitFor(() -> Rows.count(list) == 10);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The first row shows the title, duration and summary of 测试视频12. After paging, the last
        // row shows 测试视频1.
        assertTrue(Rows.texts(list, 0).containsAll(Arrays.asList("测试视频12", "02:30", "视频简介12")));

        // Reaching the end loads the next page. The wait passes only once the count equals the
        // test data total.
        Rows.scrollToEnd(list);
        waitFor(() -> Rows.count(list) == HomeData.VIDEOS);
        assertTrue(Rows.texts(list, HomeData.VIDEOS - 1).contains("测试视频1"));

        // Only the vido_view inside the row is clicked, not the row itself.
        click(Rows.row(list, 0).findViewById(R.id.vido_view));
        Intent web = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.fishing.example/p1.0/video/detail.html?id=1512", web.getStringExtra("newsUrl"));
    }
}
