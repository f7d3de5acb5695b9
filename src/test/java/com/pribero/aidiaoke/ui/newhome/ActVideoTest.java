/*
 * Opens the video channel screen with the video home feed. It checks that HomeData's single class,
 * type 7, shows as one group with its titles and its ad image. It then taps a video, the ad and
 * the group title in turn, expecting the video's web page, the ad's url and VideoMoreActivity.
 */
package com.pribero.aidiaoke.ui.newhome;

import android.content.Intent;
import android.view.View;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.ui.home.VideoMoreActivity;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H8: the video channel: groups with their ad, a video opens its page, "more" the class's videos. */
public class ActVideoTest extends AppTest {

    @Override
    protected String testData() {
        return HomeData.build(super.testData());
    }

    @Test
    public void groupsShowVideosAndAdAndOpenAVideoTheAdAndMore() {
        android.app.Activity host = host();
        ActVideo.startActVideo(host, "AppData/Video/Home", "视频");
        ActVideo activity = startNext(host, ActVideo.class);
        FamiliarRecyclerView list = Rows.list(activity);
        // One row, because HomeData seeds a single video class and its twelve videos sit inside
        // that group's row.
        waitFor(() -> Rows.count(list) == 1);
        View group = Rows.row(list, 0);
        // The class title and two of the twelve video titles must all be visible in the group row.
        assertTrue(visibleTexts(group).containsAll(Arrays.asList("测试视频", "测试视频12", "测试视频9")));
        assertEquals(View.VISIBLE, group.findViewById(R.id.video_ad_img).getVisibility());

        // Rows.tap climbs from the title text to the nearest parent that has a click listener, so
        // the whole video cell receives the tap.
        Rows.tap(viewWithText(group, "测试视频12"));
        Intent web = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // This is the appUrl that HomeData builds for video 1512, that is 1500 plus 12.
        assertEquals("https://news.fishing.example/p1.0/video/detail.html?id=1512", web.getStringExtra("newsUrl"));

        click(group.findViewById(R.id.video_ad_img));
        assertEquals("https://mall.fishing.example/app/goods/t.html", nextStarted(activity).getStringExtra("newsUrl"));

        click(group.findViewById(R.id.ll_title));
        Intent more = nextStarted(activity);
        assertEquals(VideoMoreActivity.class.getName(), more.getComponent().getClassName());
        // classType carries the class's type string, 7, and title carries the class's title.
        assertEquals("7", more.getStringExtra("classType"));
        assertEquals("测试视频", more.getStringExtra("title"));
    }
}
