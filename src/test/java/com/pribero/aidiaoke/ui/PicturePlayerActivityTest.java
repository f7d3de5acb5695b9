/*
 * Checks the image gallery that a web page opens through the bridge's showImgGroup, given a start
 * index and an images JSON array. Each test builds the gallery from the Intent that the page
 * starts. It then checks paging with the counter, title and description texts, saving the shown
 * image along with a media scan broadcast, and the share and back buttons.
 */
package com.pribero.aidiaoke.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebPageTest;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.util.file.BaseFileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W15: a page's picture group in the gallery: pages, texts, saving and sharing. */
public class PicturePlayerActivityTest extends WebPageTest {

    /**
     * Three images. The third has an empty des, and the paging test moves to it.
     */
    private static final String IMAGES = "["
            + "{\"url\":\"https://cdn.app.example/img/g_a.png\",\"title\":\"第一竿\",\"des\":\"清晨的礁石\"},"
            + "{\"url\":\"https://cdn.app.example/img/g_b.png\",\"title\":\"上鱼了\",\"des\":\"一条黑鲷\"},"
            + "{\"url\":\"https://cdn.app.example/img/g_c.png\",\"title\":\"收竿\",\"des\":\"\"}]";

    private PicturePlayerActivity openGallery(String index) {
        WebViewActivity page = openPage(PAGE);
        // Both the count and the start index are passed as strings. Index "1" opens on the second
        // image.
        bridge(page).showImgGroup("3", index, IMAGES);
        Intent intent = nextStarted(page);
        return Robolectric.buildActivity(PicturePlayerActivity.class, intent).setup().get();
    }

    private static ViewPager pager(PicturePlayerActivity gallery) {
        // The pager has no layout id of its own, so it is read as the first child of picture_view.
        return (ViewPager) ((LinearLayout) gallery.findViewById(R.id.picture_view)).getChildAt(0);
    }

    @Test
    public void theImagesArePagedWithTheirNumberTitleAndDescription() {
        PicturePlayerActivity gallery = openGallery("1");
        assertEquals(3, pager(gallery).getAdapter().getCount());
        assertEquals(1, pager(gallery).getCurrentItem());
        // The counter is one-based: item 1 of 3 shows 2/3.
        assertEquals("2/3", text(gallery, R.id.topbar_title));
        assertEquals("上鱼了", text(gallery, R.id.picture_title));
        assertEquals("一条黑鲷", text(gallery, R.id.picture_desc));

        pager(gallery).setCurrentItem(2);
        settle();
        assertEquals("3/3", text(gallery, R.id.topbar_title));
        assertEquals("收竿", text(gallery, R.id.picture_title));
        // An image without a description keeps the text shown before.
        assertEquals("一条黑鲷", text(gallery, R.id.picture_desc));

        pager(gallery).setCurrentItem(0);
        settle();
        assertEquals("1/3", text(gallery, R.id.topbar_title));
        assertEquals("清晨的礁石", text(gallery, R.id.picture_desc));
    }

    @Test
    public void downloadSavesTheShownImageIntoTheImageFolder() {
        PicturePlayerActivity gallery = openGallery("0");
        File folder = new File(BaseFileUtils.getImageCachePath(gallery));
        // Files are counted first because the folder may already hold images, and the save must
        // add exactly one.
        int before = folder.list().length;
        click(gallery, R.id.tv_download);
        waitFor(() -> "保存成功".equals(lastToast()));
        File[] saved = folder.listFiles();
        assertEquals(before + 1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertTrue(saved[0].length() > 0);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The last broadcast must be a media scan whose data points at a file in the image folder.
        assertTrue(scan.getDataString().startsWith("file://" + folder.getAbsolutePath()));
    }

    @Test
    public void theShareButtonIsShownAndClosingGoesBack() {
        PicturePlayerActivity gallery = openGallery("0");
        View share = gallery.findViewById(R.id.topbor_right_image);
        assertTrue(share.isShown());
        click(share);
        // Sharing keeps the gallery open, and only the back button finishes it.
        assertFalse(gallery.isFinishing());
        click(gallery, R.id.topbar_back);
        assertTrue(gallery.isFinishing());
    }
}
