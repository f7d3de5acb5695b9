/*
 * Tests the photo chooser a web page opens through its bridge under Robolectric: picking recent
 * photos, the large view, the gallery and the camera, and how the chosen files are uploaded and
 * handed back to the page. A content provider registered under the media store authority serves
 * the rows held in the static `recent` list and records the path passed to `call` in `scanned`.
 * Each test first calls `openChooser` (or the bridge directly) to show the dialog, then drives its
 * views. The test then waits on `uploadedUrls` for the page's onChoose script and compares it with
 * the server's recorded uploads.
 */
package com.pribero.aidiaoke.ui.img;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.PicChooseAdapter;
import com.pribero.aidiaoke.base.WebPageTest;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.util.CacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W6: a page's photo picking: recent photos, the large view, the gallery, the camera; uploads to the page. */
public class PicChooseDialogTest extends WebPageTest {

    /**
     * Upload address that the chooser treats as the app's own: in
     * onlyTheAppsOwnUploadAddressGetsTheSession it gets uid and ssotoken appended after its
     * existing query, so the expected suffix starts with "&".
     */
    private static final String UPLOAD = "https://upload.app.example/index.php?c=Uploader&module=catch";
    /**
     * Static because Robolectric creates the provider instance itself, so the test and the
     * provider can only share these values through the class; `emptyMediaStore` resets both before
     * each test.
     */
    private static final List<File> recent = new ArrayList<>();
    private static String scanned;

    /** The phone's media store, holding the photos in `recent`. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The row values below are positional, so the app's projection must have exactly six
            // columns, or MatrixCursor.addRow throws IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            long time = 1700000000;
            for (File f : recent) {
                // `time--` uses the value and then lowers it, so the last column is one less than
                // the third, and each later file is one older: the first row gets 1700000000 and
                // 1699999999, the second 1699999999 and 1699999998.
                cursor.addRow(new Object[]{f.getAbsolutePath(), f.getName(), time--, "image/jpeg", f.length(), time});
            }
            return cursor;
        }

        /** MediaStore.scanFile, which the camera intent's file output goes through. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // The camera test later writes its photo into `new File(scanned)`, so this argument
            // must be a file path, and it must be set before the camera result is delivered. The
            // returned bundle always carries the same fixed content URI under EXTRA_STREAM.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/7001"));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private WebViewActivity page;

    @Before
    public void emptyMediaStore() {
        recent.clear();
        scanned = null;
        // Registering before each test routes the app's media store queries and calls to
        // MediaStoreProvider, reading the freshly cleared `recent`.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    private View openChooser(int max, boolean camera) throws Exception {
        logIn();
        page = openPage(PAGE);
        // The empty body is intended: each call pops one queued start, so the loop drains what
        // login and page opening started until it gets null.
        while (shadowOf(page).getNextStartedActivityForResult() != null) {
            // Only what the chooser starts is of interest.
        }
        // The options are built by concatenation: `max` and `camera` go in unquoted as a JSON
        // number and boolean. The callback names onPics and onNoPics are what `uploadedUrls` and
        // the cancel test look for.
        bridge(page).chooseLocalImgs("{\"uploadUrl\":\"" + UPLOAD + "\",\"max\":" + max + ",\"min\":1,\"camera\":" + camera
                + ",\"onChoose\":\"onPics\",\"onCancel\":\"onNoPics\"}");
        settle();
        // The dialog is found by its fragment tag; if it was not shown the lookup gives null and
        // `getView` throws.
        PicChooseDialog dialog = (PicChooseDialog) page.getSupportFragmentManager().findFragmentByTag("mPicChooseDialog");
        return dialog.getView();
    }

    /**
     * Binds a fresh holder straight from the adapter instead of finding an on-screen child. Any
     * position can then be reached whether or not the RecyclerView laid it out, and clicks go
     * through the listeners bound for that position.
     */
    private static PicChooseAdapter.ViewHolder row(View chooser, int position) {
        RecyclerView strip = (RecyclerView) chooser.findViewById(R.id.rv_img);
        PicChooseAdapter adapter = (PicChooseAdapter) strip.getAdapter();
        PicChooseAdapter.ViewHolder holder = adapter.onCreateViewHolder(strip, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    /** Waits for the page's onChoose and gives the uploaded URLs it got. */
    private String uploadedUrls() {
        waitFor(() -> lastLoaded(page).startsWith("javascript:typeof(onPics)"));
        String js = lastLoaded(page);
        // "onPics([" is eight characters, so +7 lands on "[", and dropping the last character
        // removes the closing ")". For example, `...onPics(["a","b"])` gives `["a","b"]`.
        return js.substring(js.indexOf("onPics([") + 7, js.length() - 1);
    }

    @Test
    public void recentPhotosAreChosenUpToTheMaximumAndUploadedForThePage() throws Exception {
        recent.add(photo("p1.jpg"));
        recent.add(photo("p2.jpg"));
        recent.add(photo("p3.jpg"));
        View chooser = openChooser(2, true);
        RecyclerView strip = (RecyclerView) chooser.findViewById(R.id.rv_img);
        // Waits until the adapter holds the three rows served by the provider.
        waitFor(() -> strip.getAdapter().getItemCount() == 3);
        TextView takeOrUpload = (TextView) chooser.findViewById(R.id.tv_take_pic);
        // Before any choice the button reads 拍照 (take photo); after choosing it reads 上传 (upload)
        // with chosen/maximum, here 2/2.
        assertEquals("拍照", takeOrUpload.getText().toString());

        row(chooser, 0).chooseImg.performClick();
        row(chooser, 1).chooseImg.performClick();
        assertEquals("上传(2/2)", takeOrUpload.getText().toString());
        // Check: a third photo is over the page's maximum.
        row(chooser, 2).chooseImg.performClick();
        assertEquals("已经达到最高选择数量", lastToast());
        assertEquals("上传(2/2)", takeOrUpload.getText().toString());

        // The same button now uploads. Each server-side upload name must appear as a CDN URL
        // inside the array passed to onPics.
        click(takeOrUpload);
        String urls = uploadedUrls();
        assertEquals(2, server.state().uploads().size());
        for (String name : server.state().uploads().keySet()) {
            assertTrue(urls.contains("https://cdn.app.example/upload/" + name));
        }
    }

    @Test
    public void theLargeViewUploadsItsChoice() throws Exception {
        recent.add(photo("b1.jpg"));
        recent.add(photo("b2.jpg"));
        View chooser = openChooser(9, true);
        RecyclerView strip = (RecyclerView) chooser.findViewById(R.id.rv_img);
        waitFor(() -> strip.getAdapter().getItemCount() == 2);

        // Tapping the image rather than its check mark opens the large view. Robolectric only
        // records that start, so the activity is built by hand from the recorded intent.
        row(chooser, 1).image.performClick();
        Intent large = nextStarted(page);
        assertEquals(ActBigPicChoose.class.getName(), large.getComponent().getClassName());
        ActivityController<ActBigPicChoose> big = Robolectric.buildActivity(ActBigPicChoose.class, large).setup();
        List<String> texts = visibleTexts(big.get().getWindow().getDecorView());
        // Position 1 of two photos shows as "2/2", counting from 1.
        assertTrue(texts.contains("2/2"));
        clickText(big.get(), "选择");
        // After choosing one photo, the upload button counts it against the page's maximum of 9,
        // and pressing it finishes the large view.
        clickText(big.get(), "上传(1/9)");
        assertTrue(big.get().isFinishing());
        uploadedUrls();
        assertEquals(1, server.state().uploads().size());
    }

    @Test
    public void theGalleryAndTheCameraUploadTheirPhotos() throws Exception {
        View chooser = openChooser(3, true);
        click(chooser.findViewById(R.id.tv_gallery));
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // The page's maximum of 3 is passed to the gallery as max_select_count.
        assertEquals(3, gallery.intent.getIntExtra("max_select_count", 0));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo("g1.jpg").getAbsolutePath());
        chosen.add(photo("g2.jpg").getAbsolutePath());
        // The gallery's answer is delivered as a select_result list of two paths, which leads to
        // two uploads.
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", chosen));
        uploadedUrls();
        assertEquals(2, server.state().uploads().size());

        // The camera: the photo is taken into the file the app names.
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.camera", "Camera"));
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.camera", "Camera"), capture);
        bridge(page).chooseLocalImgs("{\"uploadUrl\":\"" + UPLOAD + "\",\"max\":1,\"camera\":true,\"onChoose\":\"onShot\"}");
        settle();
        PicChooseDialog second = (PicChooseDialog) page.getSupportFragmentManager().findFragmentByTag("mPicChooseDialog");
        click(second.getView().findViewById(R.id.tv_take_pic));
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes the photo into the file the app named through the provider's `call` before the
        // empty OK result arrives, so the app has a real file to upload.
        copy(photo("shot.jpg"), new File(scanned));
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> lastLoaded(page).startsWith("javascript:typeof(onShot)"));
        // Server uploads add up within a test: two from the gallery plus one from the camera.
        assertEquals(3, server.state().uploads().size());
    }

    @Test
    public void theGalleryAndTheLargeViewAreScreensWithTheTitleBar() throws Exception {
        recent.add(photo("s1.jpg"));
        recent.add(photo("s2.jpg"));
        MultiImageSelectorActivity gallery = start(MultiImageSelectorActivity.class,
                new Intent(context(), MultiImageSelectorActivity.class).putExtra("max_select_count", 1));
        assertEquals("选择图片", text(gallery, R.id.topbar_title));
        GridView grid = findView(gallery.getWindow().getDecorView(), GridView.class);
        // The grid has three cells for two photos; the result below shows that grid index 2 is
        // `recent.get(1)`, so one cell comes before the photos.
        assertEquals(3, grid.getAdapter().getCount());
        click(findView(grid.getAdapter().getView(2, null, grid), TextView.class));
        // 完成(1/1) is "done" with chosen/maximum; a second choice is refused with the maximum toast
        // and does not replace the first.
        assertEquals("完成(1/1)", text(gallery, R.id.topbar_right));
        click(findView(grid.getAdapter().getView(1, null, grid), TextView.class));
        assertEquals("已经达到最高选择数量", lastToast());
        click(gallery, R.id.topbar_right);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(recent.get(1).getAbsolutePath(),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra("select_result").get(0));

        ActBigPicChoose big = start(ActBigPicChoose.class, new Intent(context(), ActBigPicChoose.class)
                .putExtra("position", 1).putExtra("all_images", "[{\"path\":\"/a.jpg\"},{\"path\":\"/b.jpg\"}]"));
        assertEquals("2/2", text(big, R.id.topbar_title));
        assertEquals("选择", text(big, R.id.topbar_right));
    }

    @Test
    public void cancelTellsThePageAndNoCameraSaysSo() throws Exception {
        View chooser = openChooser(3, true);
        click(chooser.findViewById(R.id.tv_take_pic));
        // No camera activity is registered in this test, so the tap only shows 没有系统相机 (no system
        // camera) and starts nothing.
        assertEquals("没有系统相机", lastToast());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        assertEquals(View.VISIBLE, chooser.getVisibility()); // the chooser stays usable

        bridge(page).chooseLocalImgs("{\"uploadUrl\":\"" + UPLOAD + "\",\"max\":3,\"camera\":true,"
                + "\"onChoose\":\"onPics\",\"onCancel\":\"onNoPics\"}");
        settle();
        PicChooseDialog second = (PicChooseDialog) page.getSupportFragmentManager().findFragmentByTag("mPicChooseDialog");
        click(second.getView().findViewById(R.id.tv_cancel));
        settle();
        // Cancel runs exactly the page's onCancel guarded by a typeof check, and nothing is
        // uploaded.
        assertEquals("javascript:typeof(onNoPics)=='function'&&onNoPics()", lastLoaded(page));
        assertTrue(server.state().uploads().isEmpty());
    }

    @Test
    public void onlyTheAppsOwnUploadAddressGetsTheSession() throws Exception {
        openChooser(3, true);
        // The expected uid literal must match the user `logIn` stores, and the token is read from
        // the cache.
        assertTrue(chooserUploadUrl().endsWith("&uid=w901&ssotoken=" + CacheUtil.getUser(page).getToken()));

        // An upload address on another host is kept unchanged, without the session.
        bridge(page).chooseLocalImgs("{\"uploadUrl\":\"https://pics.elsewhere.example/up\",\"max\":1,\"onChoose\":\"onPics\"}");
        settle();
        assertEquals("https://pics.elsewhere.example/up", chooserUploadUrl());
    }

    private String chooserUploadUrl() throws Exception {
        // Reads the dialog's private field by name, so renaming it makes this throw
        // NoSuchFieldException.
        Field url = PicChooseDialog.class.getDeclaredField("uploadUrl");
        url.setAccessible(true);
        return (String) url.get(page.getSupportFragmentManager().findFragmentByTag("mPicChooseDialog"));
    }

    private static void clickText(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        click(found);
    }

    /**
     * Depth-first in child order, returning the first TextView whose whole text equals `text`, or
     * null if none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View v = find(group.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void copy(File from, File to) throws Exception {
        // Reads the whole source into memory, then creates or overwrites the target.
        byte[] bytes = java.nio.file.Files.readAllBytes(from.toPath());
        FileOutputStream out = new FileOutputStream(to);
        out.write(bytes);
        out.close();
    }
}
