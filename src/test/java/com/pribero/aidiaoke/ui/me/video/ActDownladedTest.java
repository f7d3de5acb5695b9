/*
 * Tests the downloaded-videos list with the download library's DownloadCenter and the app's
 * DBHelper download table. A video with a run-unique vu is saved to the table and queued, and
 * ActDownloading stays open while the download finishes. ActDownladed must then list it as not
 * watched with a size, mark it watched after a tap opens ActPlayVideo, and delete it from the
 * center, the list and the table. Rows are found by TITLE through myRow.
 */
package com.pribero.aidiaoke.ui.me.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lecloud.download.control.DownloadCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.TestUser;
import com.pribero.aidiaoke.db.DBHelper;
import com.pribero.aidiaoke.model.me.MyLeDownloadInfo;
import com.pribero.aidiaoke.ui.me.MeFragmentTest;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;
import com.pribero.frefreshrecyclerview.swipe.SwipeMenuLayout;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ActDownladedTest extends AppTest {
    /**
     * The title marks this test's row among any other rows the list shows.
     */
    private static final String TITLE = "测试离线视频";

    @Override
    protected String testData() {
        return addItems(super.testData(), "users", TestUser.JSON);
    }

    private static View myRow(RecyclerView list) {
        // Walks the data rows until dataRow returns null; rows without a tv_title view are
        // skipped.
        for (int i = 0; dataRow(list, i) != null; i++) {
            View title = dataRow(list, i).findViewById(R.id.tv_title);
            if (title != null && TITLE.equals(((TextView) title).getText().toString())) return dataRow(list, i);
        }
        return null;
    }

    private static boolean downloaded(DownloadCenter center, String vu) {
        for (LeDownloadInfo info : center.getDownloadInfoList()) {
            if (vu.equals(info.getVu())) return true;
        }
        return false;
    }

    @Test
    public void aFinishedDownloadIsListedPlayedAndDeleted() {
        // The nanoTime suffix gives each run its own vu, so a download queued by another run or
        // test never matches downloaded() or the table lookup.
        String vu = "vu-test-" + System.nanoTime();
        DownloadCenter center = DownloadCenter.getInstances(context());
        // The table row supplies the title and description the lists show, so it is saved before
        // the download is queued.
        new DBHelper<MyLeDownloadInfo>(context()).saveMyLeDownload(DBHelper.TABLE_DOWNLOAD, vu, "uu-test", TITLE,
                "第一集", "https://cdn.app.example/img/v.png", "letv");
        center.downloadVideo("album", "uu-test", vu);
        // Shown while downloading: that does not make it watched.
        ActDownloading downloading = start(ActDownloading.class);
        waitFor(() -> myRow(((FamiliarRefreshRecyclerView) downloading.findViewById(R.id.fv_list)).getFamiliarRecyclerView()) != null);
        // Idles at most 40 times STEP_MS and stops early once the download completes; the assert
        // then fails if it never did.
        for (int i = 0; i < 40 && !center.isDownloadCompleted(vu); i++) idleFor(DownloadCenter.STEP_MS);
        assertTrue(center.isDownloadCompleted(vu));

        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        ActDownladed downloaded = MeFragmentTest.openFromMe(R.id.rl_download, ActDownladed.class);
        RecyclerView list = ((FamiliarRefreshRecyclerView) downloaded.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
        waitFor(() -> myRow(list) != null);
        assertEquals("未观看", ((TextView) myRow(list).findViewById(R.id.tv_state)).getText().toString());
        // The size text must be longer than 3 characters, so an empty or placeholder size fails.
        assertTrue(((TextView) myRow(list).findViewById(R.id.tv_size)).getText().length() > 3);

        // Child 0 of the SwipeMenuLayout is the row's content, not the swipe menu, so this click
        // plays the video.
        click(((SwipeMenuLayout) myRow(list)).getChildAt(0));
        assertEquals(ActPlayVideo.class.getName(), nextStarted(downloaded).getComponent().getClassName());
        waitFor(() -> "已观看".equals(((TextView) myRow(list).findViewById(R.id.tv_state)).getText().toString()));

        click(downloaded, R.id.topbar_right);
        click(downloaded, R.id.atten_remove);
        // Removing with nothing checked only shows this toast.
        assertEquals("请选项要删除的视频", lastToast());
        click(myRow(list).findViewById(R.id.cb_check));
        click(downloaded, R.id.atten_remove);
        // The delete is done through the center, so the test first waits for the vu to leave its
        // list, then for the row to go.
        waitFor(() -> !downloaded(center, vu));
        waitFor(() -> myRow(list) == null);
        // The app's table row for the vu and "uu-test" is removed too.
        assertTrue(new DBHelper<MyLeDownloadInfo>(context()).getMyDownloadData(MyLeDownloadInfo.class, vu, "uu-test",
                DBHelper.TABLE_DOWNLOAD).isEmpty());
    }
}
