/*
 * Tests ActDownloading against DownloadCenter with three queued downloads. The tests read the
 * states as 0 waiting, 1 downloading, 2 paused and 4 failed. A folder created where FAILED's file
 * would be written makes its first write fail; runDownloads deletes that folder after the failure
 * so a retry can succeed. Network changes are faked through Robolectric's ConnectivityManager
 * shadow plus a connectivity broadcast. Every test calls queueThreeDownloads, opens the screen,
 * then runDownloads, in that order.
 */
package com.pribero.aidiaoke.ui.me.video;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActDownloadingTest extends AppTest {
    // Queued in this order: the failing one first, so it fails before the others start.
    private static final String FAILED = "vu-failed", RUNNING = "vu-running", WAITING = "vu-waiting";

    private DownloadCenter center;
    private DBHelper<MyLeDownloadInfo> db;
    /**
     * The folder standing in the way of FAILED's file; runDownloads deletes it once FAILED has
     * failed.
     */
    private File blocker;

    @Override
    protected String testData() {
        return addItems(super.testData(), "users", TestUser.JSON);
    }

    @Before
    public void onWifi() {
        setNetwork(ConnectivityManager.TYPE_WIFI);
        center = DownloadCenter.getInstances(context());
        db = new DBHelper<>(context());
    }

    /** Three downloads queued, with their titles and descriptions in the app's table. */
    private void queueThreeDownloads() {
        // A folder where the file should go makes the first write fail.
        blocker = new File(context().getFilesDir(), "lecloud_download/" + FAILED + ".mp4");
        // mkdirs returns false if the folder already exists, so a folder left by an earlier run
        // stops the test here.
        assertTrue(blocker.mkdirs());
        for (String vu : new String[]{FAILED, RUNNING, WAITING}) {
            // Titles are "标题" + vu, which row() matches on, and descriptions "描述" + vu, which the
            // rows show.
            db.saveMyLeDownload(DBHelper.TABLE_DOWNLOAD, vu, "uu", "标题" + vu, "描述" + vu, "", "letv");
            center.downloadVideo("album", "uu", vu);
        }
    }

    /**
     * Lets the downloads run (opening the screen on Wi-Fi starts all, so this comes after): then
     * FAILED has failed (4), RUNNING is downloading (1), WAITING waits (0).
     */
    private void runDownloads() {
        idleFor(3 * DownloadCenter.STEP_MS);
        settle();
        // File.delete removes only an empty folder; once it is gone, a retry of FAILED can write
        // its file.
        assertTrue(blocker.delete());
        assertEquals(4, state(FAILED));
        assertEquals(1, state(RUNNING));
        assertEquals(0, state(WAITING));
    }

    /**
     * Returns the center's state for vu, or -1 when the vu is no longer in the center's list,
     * which the delete test uses to mean deleted.
     */
    private int state(String vu) {
        for (LeDownloadInfo info : center.getDownloadInfoList()) {
            if (vu.equals(info.getVu())) return info.getDownloadState();
        }
        return -1;
    }

    private static RecyclerView list(ActDownloading screen) {
        return ((FamiliarRefreshRecyclerView) screen.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
    }

    /**
     * Finds the row whose title is "标题" + vu, or returns null when there is none; every data row
     * must have a tv_title.
     */
    private static View row(ActDownloading screen, String vu) {
        RecyclerView list = list(screen);
        for (int i = 0; dataRow(list, i) != null; i++) {
            TextView title = (TextView) dataRow(list, i).findViewById(R.id.tv_title);
            if (("标题" + vu).equals(title.getText().toString())) return dataRow(list, i);
        }
        return null;
    }

    private static String rowText(ActDownloading screen, String vu, int id) {
        // The row must exist; a missing row makes this throw a NullPointerException.
        return ((TextView) row(screen, vu).findViewById(id)).getText().toString();
    }

    private static void setNetwork(int type) {
        // Only changes what the shadow reports as the active network and sends no broadcast, so
        // nothing is told of the change; that is enough before a screen exists.
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** The system's side of a network change: the new type, then the broadcast. */
    private static void switchNetwork(int type) {
        setNetwork(type);
        // The connectivity broadcast is how the screen learns of the change, and settle lets the
        // receivers run.
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    @Test
    public void downloadsInProgressAreListedAndATapPausesResumesOrRetries() {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        queueThreeDownloads();
        ActDownladed downloaded = MeFragmentTest.openFromMe(R.id.rl_download, ActDownladed.class);
        // The header shows "正在缓存(3)" once all three queued downloads are counted.
        waitFor(() -> findText(downloaded.getWindow().getDecorView(), "正在缓存(3)") != null);
        click(downloaded, R.id.ll_download_top);
        ActDownloading screen = startNext(downloaded, ActDownloading.class);
        runDownloads();

        assertEquals("全部暂停", text(screen, R.id.cb_is_status));
        assertEquals("重试", rowText(screen, FAILED, R.id.tv_state));
        assertEquals("下载中", rowText(screen, RUNNING, R.id.tv_state));
        // "0B/320KB": the running download has received nothing yet of its 320 KB.
        assertEquals("0B/320KB", rowText(screen, RUNNING, R.id.tv_progress));
        assertEquals("描述" + RUNNING, rowText(screen, RUNNING, R.id.tv_description));
        assertEquals("等待中", rowText(screen, WAITING, R.id.tv_state));

        // Downloading -> paused, with the pause cover shown.
        click(row(screen, RUNNING).findViewById(R.id.iv_image));
        // A tap on a downloading row's image pauses it: state 1 becomes 2.
        assertEquals(2, state(RUNNING));
        assertEquals("暂停缓存", rowText(screen, RUNNING, R.id.tv_state));
        assertEquals(View.VISIBLE, row(screen, RUNNING).findViewById(R.id.ll_stop).getVisibility());
        // A tap on the cover resumes it; a tap on a failed one retries it; a waiting one is left.
        click(row(screen, RUNNING).findViewById(R.id.ll_stop));
        // A tap on the pause cover puts the download back as waiting (0), not straight to
        // downloading.
        assertEquals(0, state(RUNNING));
        assertEquals("等待中", rowText(screen, RUNNING, R.id.tv_state));
        click(row(screen, FAILED).findViewById(R.id.iv_image));
        // A tap on a failed row retries it: state 4 becomes 0.
        assertEquals(0, state(FAILED));
        assertEquals("等待中", rowText(screen, FAILED, R.id.tv_state));
        click(row(screen, WAITING).findViewById(R.id.iv_image));
        // A waiting row stays at 0 when tapped.
        assertEquals(0, state(WAITING));

        // The retried one downloads now, and the list follows.
        idleFor(DownloadCenter.STEP_MS);
        // After one step FAILED, queued first, is the one downloading, and RUNNING waits behind
        // it.
        settle();
        assertEquals("下载中", rowText(screen, FAILED, R.id.tv_state));
        assertEquals("等待中", rowText(screen, RUNNING, R.id.tv_state));
    }

    @Test
    public void allPauseAndAllStartByTheSwitchOrByTheNetwork() {
        queueThreeDownloads();
        ActDownloading screen = start(ActDownloading.class);
        runDownloads();
        View allSwitch = screen.findViewById(R.id.cb_is_status);

        // All pause stops the one downloading; waiting and failed ones stay as they are.
        click(allSwitch);
        // The switch's label turns to "全部开始" once everything is paused.
        assertEquals("全部开始", text(screen, R.id.cb_is_status));
        assertEquals(2, state(RUNNING));
        assertEquals(0, state(WAITING));
        assertEquals(4, state(FAILED));
        // All start resumes the paused one and retries the failed one.
        click(allSwitch);
        assertEquals("全部暂停", text(screen, R.id.cb_is_status));
        assertEquals(0, state(RUNNING));
        assertEquals(0, state(FAILED));

        // Mobile data pauses the running download; Wi-Fi resumes it.
        idleFor(DownloadCenter.STEP_MS);
        // One step after the retry, FAILED, first in the queue, is downloading (1).
        assertEquals(1, state(FAILED));
        switchNetwork(ConnectivityManager.TYPE_MOBILE);
        // Mobile data pauses the active download (1 becomes 2), and Wi-Fi below sets it back to
        // waiting (0).
        assertEquals(2, state(FAILED));
        assertEquals("暂停缓存", rowText(screen, FAILED, R.id.tv_state));
        switchNetwork(ConnectivityManager.TYPE_WIFI);
        assertEquals(0, state(FAILED));
    }

    @Test
    public void aClosedScreenNoLongerPausesByTheNetwork() {
        queueThreeDownloads();
        // setup runs the screen through create, start and resume; the test keeps the controller so
        // it can destroy the screen later.
        ActivityController<ActDownloading> screen = Robolectric.buildActivity(ActDownloading.class).setup();
        runDownloads();
        screen.pause().stop().destroy();
        switchNetwork(ConnectivityManager.TYPE_MOBILE);
        // With the screen destroyed, the switch to mobile data leaves RUNNING downloading (1).
        assertEquals(1, state(RUNNING));
    }

    @Test
    public void deleteBySelectionOrBySwipeRemovesTheDownloadAndItsRow() {
        queueThreeDownloads();
        ActDownloading screen = start(ActDownloading.class);
        runDownloads();
        click(screen, R.id.topbar_right);
        // Edit mode shows the bottom bar atten_btom with the remove button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.atten_btom).getVisibility());
        click(screen, R.id.atten_remove);
        assertEquals("请选项要删除的视频", lastToast());
        // The empty remove deleted nothing: all three downloads are still in the center.
        assertEquals(3, center.getDownloadInfoList().size());

        click(row(screen, WAITING).findViewById(R.id.cb_check));
        click(screen, R.id.atten_remove);
        // The checked download is gone from the center (-1), from the list and from the app's
        // table.
        assertEquals(-1, state(WAITING));
        assertNull(row(screen, WAITING));
        assertTrue(db.getMyDownloadData(MyLeDownloadInfo.class, WAITING, "uu", DBHelper.TABLE_DOWNLOAD).isEmpty());

        // The swipe menu's 删除 on a row below the header removes that row's download.
        click((View) findText(row(screen, RUNNING), "删除").getParent());
        // The swipe delete removes RUNNING the same way a checked delete does.
        assertEquals(-1, state(RUNNING));
        assertNull(row(screen, RUNNING));
        assertTrue(db.getMyDownloadData(MyLeDownloadInfo.class, RUNNING, "uu", DBHelper.TABLE_DOWNLOAD).isEmpty());
        // Only FAILED is left: 3 downloads minus the 2 deleted.
        assertEquals(1, center.getDownloadInfoList().size());
    }
}
