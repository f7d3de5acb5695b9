/*
 * Calls the bridge's downloadVideo with a letv video, confirms the dialog and follows the download
 * center through its steps. The entry must be saved in the download table. Every status the page
 * receives, whether pushed or requested with getCacheStatus, is compared with the exact JavaScript
 * URL that status() builds. A video on any other line is refused before a dialog or download
 * starts.
 */
package com.pribero.aidiaoke.util.dialog;

import android.app.AlertDialog;
import android.os.Looper;

import com.lecloud.download.control.DownloadCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.pribero.aidiaoke.base.WebPageTest;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.db.DBHelper;
import com.pribero.aidiaoke.model.me.MyLeDownloadInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W5: a page's video downloaded for offline viewing, and its states told to the page. */
public class VideoDownloadDialogTest extends WebPageTest {

    /**
     * Bridge payload: the line decides whether download is allowed, vu and uu key the database
     * row, and the title must appear in the dialog.
     */
    private static final String VIDEO = "{\"line\":\"letv\",\"vu\":\"vu3301\",\"uu\":\"uu77\",\"title\":\"船钓黑鲷\","
            + "\"description\":\"大连老虎滩\",\"image\":\"https://cdn.app.example/img/v3301.png\"}";

    /**
     * Builds the javascript: URL the page should load for one status change. The typeof guard
     * makes it do nothing on pages without triggerEvent.
     */
    private static String status(String vu, String status) {
        return "javascript:typeof(window.triggerEvent)=='function'&&window.triggerEvent('cache_download_status_change',"
                + "'[{\"id\":\"" + vu + "\",\"status\":\"" + status + "\"}]')";
    }

    @Test
    public void aLetvVideoIsDownloadedRecordedAndItsStatesGoToThePage() {
        WebViewActivity page = openPage(PAGE);
        // Registers the page for the status event so that state changes are pushed to it.
        bridge(page).regEvent("cache_download_status_change");
        bridge(page).downloadVideo(VIDEO);
        settle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertTrue(shadowOf(ask).getMessage().toString().contains("船钓黑鲷"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已加入缓存队列", lastToast());

        List<MyLeDownloadInfo> rows = new DBHelper<MyLeDownloadInfo>(page)
                .getMyDownloadData(MyLeDownloadInfo.class, "vu3301", "uu77", DBHelper.TABLE_DOWNLOAD);
        assertEquals("船钓黑鲷", rows.get(0).getTitle());
        assertEquals("letv", rows.get(0).getLine());

        // One step just past STEP_MS takes the download to status 2, and asking again returns the
        // same status.
        idleFor(DownloadCenter.STEP_MS + 10);
        settle();
        assertEquals(status("vu3301", "2"), lastLoaded(page));
        bridge(page).getCacheStatus("{\"letvId\":\"vu3301\"}");
        settle();
        assertEquals(status("vu3301", "2"), lastLoaded(page));

        // Eight more steps finish it: the page sees status 5 while the download center's own state
        // reads 3.
        for (int i = 0; i < 8; i++) {
            idleFor(DownloadCenter.STEP_MS + 10);
        }
        settle();
        assertEquals(status("vu3301", "5"), lastLoaded(page));
        LeDownloadInfo done = DownloadCenter.getInstances(page).getDownloadInfoList().get(0);
        assertEquals(3, done.getDownloadState());
        bridge(page).getCacheStatus("{\"letvId\":\"vu3301\"}");
        settle();
        assertEquals(status("vu3301", "5"), lastLoaded(page));
    }

    @Test
    public void onlyLetvVideosCanBeDownloaded() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).downloadVideo("{\"line\":\"youku\",\"vu\":\"XMTk5\",\"title\":\"岸钓\"}");
        settle();
        assertEquals("该视频暂时不支持离线", lastToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(DownloadCenter.getInstances(page).getDownloadInfoList().isEmpty());
    }
}
