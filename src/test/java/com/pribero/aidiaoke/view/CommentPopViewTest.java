/*
 * Opens the reply popup through the bridge's replyComment, picks photos through a gallery result,
 * and checks the upload, the published comment and the callback to the page. The grid starts with
 * one add tile and grows by one for each uploaded photo, and the photos keep the order they were
 * chosen in. The page callback is named in the JSON options and receives the reply JSON together
 * with the params value.
 */
package com.pribero.aidiaoke.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebPageTest;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.ui.img.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W3: a page's reply box: text and photos uploaded, published, and the reply back to the page. */
public class CommentPopViewTest extends WebPageTest {

    /**
     * Returns the latest popup window the app showed, read from the application shadow.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the add tile and answers the gallery it opens with new photos of these names. */
    private Intent chooseFromGallery(WebViewActivity page, GridView grid, String... names) throws Exception {
        // Item 0 of the adapter is the add tile; clicking it starts the gallery for a result.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.upload_image).performClick();
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        for (String name : names) {
            chosen.add(photo(name).getAbsolutePath());
        }
        // Each name becomes a new photo file, and the list goes back under select_result as the
        // gallery's reply.
        shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        return gallery;
    }

    @Test
    public void aReplyWithAPhotoIsUploadedPublishedAndHandedToThePage() throws Exception {
        logIn();
        WebViewActivity page = openPage(PAGE);
        // The arguments are the parent comment id, the item id and its table. The JSON names the
        // page callback and the params to pass back.
        bridge(page).replyComment("c7", "n5", "news", "{\"callback\":\"onReply\",\"params\":\"row3\"}");
        settle();
        PopupWindow pop = latestPopup();
        assertTrue(pop.isShowing());
        View box = pop.getContentView();

        // The add tile opens the gallery; the chosen photo is compressed and uploaded (1107).
        GridView grid = (GridView) box.findViewById(R.id.web_comment_images);
        assertEquals(1, grid.getAdapter().getCount());
        Intent gallery = chooseFromGallery(page, grid, "reply.jpg");
        assertEquals(MultiImageSelectorActivity.class.getName(), gallery.getComponent().getClassName());
        waitFor(() -> "上传成功".equals(lastToast()));
        // One upload on the server and a second grid item: the photo plus the add tile.
        assertEquals(1, server.state().uploads().size());
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) box.findViewById(R.id.web_comment_content)).setText("这条黑鲷真漂亮");
        box.findViewById(R.id.web_comment_send).performClick();
        waitFor(() -> "发表评论成功".equals(lastToast()));
        settle();

        JSONArray comments = server.state().data().getJSONArray("comments");
        JSONObject reply = comments.getJSONObject(comments.size() - 1);
        assertEquals("这条黑鲷真漂亮", reply.getString("message"));
        assertEquals("n5", reply.getString("infoid"));
        assertEquals("news", reply.getString("table"));
        assertEquals("c7", reply.getString("parentid"));
        assertEquals("w901", reply.getString("uid"));
        assertEquals(1, reply.getJSONArray("images").size());
        // The page gets typeof(onReply)=='function'&&onReply('<reply json>','row3'), so a page
        // without the callback ignores it, and the popup closes.
        String js = lastLoaded(page);
        assertTrue(js, js.startsWith("javascript:typeof(onReply)=='function'&&onReply('{"));
        assertTrue(js, js.contains("这条黑鲷真漂亮") && js.endsWith("','row3')"));
        assertFalse(pop.isShowing());
    }

    @Test
    public void twoPhotosChosenTogetherEachShowTheirOwnPicture() throws Exception {
        logIn();
        WebViewActivity page = openPage(PAGE);
        bridge(page).replyComment("c7", "n5", "news", "{\"callback\":\"onReply\"}");
        settle();
        GridView grid = (GridView) latestPopup().getContentView().findViewById(R.id.web_comment_images);
        chooseFromGallery(page, grid, "first.jpg", "second.jpg");
        // Two uploads give three items; items 0 and 1 must be the first and second photo in the
        // order chosen.
        waitFor(() -> server.state().uploads().size() == 2 && grid.getAdapter().getCount() == 3);
        assertTrue(String.valueOf(grid.getAdapter().getItem(0)).endsWith("_first.jpg"));
        assertTrue(String.valueOf(grid.getAdapter().getItem(1)).endsWith("_second.jpg"));
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        WebViewActivity page = openPage(PAGE);
        // Without logging in, an all-blank text is refused locally with 请输入评论内容 (enter comment
        // content) and the popup stays open.
        bridge(page).replyComment("", "n5", "news", "{\"callback\":\"onReply\"}");
        settle();
        View box = latestPopup().getContentView();
        ((EditText) box.findViewById(R.id.web_comment_content)).setText("   ");
        box.findViewById(R.id.web_comment_send).performClick();
        settle();
        assertEquals("请输入评论内容", lastToast());
        assertTrue(latestPopup().isShowing());
    }
}
