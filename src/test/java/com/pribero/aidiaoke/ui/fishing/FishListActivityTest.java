/*
 * Robolectric tests of the catch feed reached from the home screen's baseList icon: paging, the
 * parts of a post row and the folding of long text, likes that need a login, collecting and
 * uncollecting, a comment whose two photos are uploaded before it is published, and the photo
 * viewer opened from a row or from a page bridge. testData adds two users, eleven posts by the
 * first, one like and one comment by the second on p11, and an empty collection list; the tests
 * act on rows and check both the screen and what the test server stored.
 */
package com.pribero.aidiaoke.ui.fishing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.adapter.fishing.FishListAdapter;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.home.HomeTitleEntity;
import com.pribero.aidiaoke.ui.home.ActGetFishImg;
import com.pribero.aidiaoke.ui.MainActivity;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.frefreshrecyclerview.FamiliarRecyclerView;
import com.pribero.frefreshrecyclerview.FamiliarRefreshRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F9-F13: the fishing-post feed, likes, collects, comments with photos, and a post's photos. */
public class FishListActivityTest extends AppTest {

    /**
     * Seven lines, one more than the six a row shows before it folds; the seventh is the one the
     * tests look for.
     */
    private static final String LONG_TEXT = "第一行钓况记录\n第二行\n第三行\n第四行\n第五行\n第六行\n第七行：最后收获三条黑鲷";

    /**
     * Holds the photo files the comment test writes; they are removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by openFeed and kept so a test can pause and resume the feed.
     */
    private ActivityController<FishListActivity> controller;

    @Override
    protected String testData() {
        JSONObject data = JSON.parseObject(super.testData());
        // One home icon with layout baseList is what openFeed taps to reach the feed.
        JSONArray icons = new JSONArray();
        JSONObject icon = new JSONObject();
        icon.put("key", "钓友鱼获");
        icon.put("layout", "baseList");
        icon.put("url", "");
        icon.put("project", "news");
        icon.put("iconImage", "");
        icons.add(icon);
        data.put("icons", icons);
        data.getJSONArray("users").add(user("b910", "作者甲", "13900009010", "pw9010"));
        data.getJSONArray("users").add(user("b911", "钓友乙", "13900009011", "pw9011"));
        JSONArray posts = new JSONArray();
        // Eleven posts of type 1 by b910. Their create dates grow with i, so p11 is the newest,
        // and the tests find it in row 0. Eleven is one more than the ten rows the tests wait for,
        // so p1 is reached only by loading the next page. Only p11 has the long synopsis and three
        // images.
        for (int i = 1; i <= 11; i++) {
            JSONObject p = new JSONObject();
            p.put("id", "p" + i);
            p.put("uid", "b910");
            p.put("type", 1);
            p.put("title", "鱼获标题" + i);
            p.put("synopsis", i == 11 ? LONG_TEXT : "短文" + i);
            p.put("source", "来源" + i);
            p.put("create_date", "2024-06-" + (10 + i));
            p.put("see_num", i);
            p.put("fish", Arrays.asList("测试鱼种"));
            p.put("imgs", i == 11 ? Arrays.asList("https://cdn.app.example/img/a.png",
                    "https://cdn.app.example/img/b.png", "https://cdn.app.example/img/c.png") : new ArrayList<>());
            p.put("url", "https://fishing.example/v1.0/post.html?id=p" + i);
            posts.add(p);
        }
        data.put("posts", posts);
        // b911 has liked p11 and left its one comment, so row 0 starts with one liker named and
        // one comment.
        JSONArray praises = new JSONArray();
        JSONObject like = new JSONObject();
        like.put("uid", "b911");
        like.put("praiseType", "2");
        like.put("praiseId", "p11");
        praises.add(like);
        data.put("praises", praises);
        JSONArray comments = new JSONArray();
        JSONObject c = new JSONObject();
        c.put("id", "c1");
        c.put("table", "quanzi");
        c.put("infoid", "p11");
        c.put("uid", "b911");
        c.put("message", "好鱼！");
        c.put("images", new JSONArray());
        c.put("parentid", "");
        c.put("date", "2024-06-21");
        comments.add(c);
        data.put("comments", comments);
        // No collections yet, so the collect test can count entries from zero.
        data.put("houses", new JSONArray());
        return data.toJSONString();
    }

    private static JSONObject user(String uid, String name, String mobile, String password) {
        JSONObject u = new JSONObject();
        u.put("uid", uid);
        u.put("username", name);
        u.put("mobile", mobile);
        u.put("password", password);
        return u;
    }

    /** The home screen's "baseList" icon opens the feed. */
    private FishListActivity openFeed() {
        // Caches fishType 1, waits until the home grid of icons has items, taps each baseList
        // icon, checks that the started intent is for FishListActivity and builds that activity
        // from the same intent, so the feed starts as the app would start it.
        ACache.get(context()).put("fishType", "1");
        MainActivity main = start(MainActivity.class);
        waitFor(() -> grid(main.getWindow().getDecorView()) != null
                && grid(main.getWindow().getDecorView()).getAdapter().getCount() > 0);
        GridView grid = grid(main.getWindow().getDecorView());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("baseList".equals(((HomeTitleEntity) grid.getAdapter().getItem(i)).getLayout())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
        Intent intent = nextStarted(main);
        assertEquals(FishListActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(FishListActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Depth-first search of the view tree for the first GridView; returns null if there is none.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = grid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The refresh wrapper holds the real RecyclerView whose adapter and rows the tests read.
     */
    private static RecyclerView list(Activity feed) {
        return ((FamiliarRefreshRecyclerView) feed.findViewById(R.id.fv_list)).getFamiliarRecyclerView();
    }

    /**
     * Reads, through Robolectric's shadow, the resource id the ImageView's drawable came from, so
     * icon states can be compared against R.drawable ids.
     */
    private static int drawable(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    private static FishListFragment fragment(FishListActivity feed) {
        for (Fragment f : feed.getSupportFragmentManager().getFragments()) {
            if (f instanceof FishListFragment) return (FishListFragment) f;
        }
        throw new AssertionError("no feed fragment");
    }

    @Test
    public void showsPostsPagedWithTheirPartsAndARowRefreshesAfterItsPage() {
        FishListActivity feed = openFeed();
        RecyclerView list = list(feed);
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        // Row 0 is p11: author, date, view count 11, title, source and fish species, the like
        // summary naming 钓友乙, the comment 好鱼！ and a grid of three images.
        View first = row(list, 0);
        List<String> texts = visibleTexts(first);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("作者甲", "2024-06-21", "浏览11次",
                "鱼获标题11", "来源11", "测试鱼种")));
        assertTrue(text(first, R.id.fish_list_good_tx).contains("钓友乙"));
        assertTrue(visibleTexts(first.findViewById(R.id.fish_list_comment_list)).toString().contains("好鱼！"));
        assertEquals(3, ((GridView) first.findViewById(R.id.fish_list_images)).getAdapter().getCount());
        // Seven lines fold to six with "全部"; the label unfolds and folds again.
        first.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals("全部", text(first, R.id.fish_list_desc_all));
        assertEquals(View.VISIBLE, first.findViewById(R.id.fish_list_desc_all).getVisibility());
        assertFalse(text(first, R.id.fish_list_desc).contains("第七行"));
        click(first.findViewById(R.id.fish_list_desc_all));
        assertEquals("收起", text(first, R.id.fish_list_desc_all));
        assertTrue(text(first, R.id.fish_list_desc).contains("第七行"));
        click(first.findViewById(R.id.fish_list_desc_all));
        assertEquals("全部", text(first, R.id.fish_list_desc_all));
        // The count field opens the post's url in a page.
        click(first.findViewById(R.id.fish_list_count));
        assertEquals("https://fishing.example/v1.0/post.html?id=p11", nextStarted(feed).getStringExtra("newsUrl"));
        // One more like than listed likers: the summary stays when the row is bound again.
        FishListAdapter adapter = (FishListAdapter) com.pribero.aidiaoke.ui.newhome.Rows.inner((FamiliarRecyclerView) list);
        // A praise count of 2 with one named liker must read 等2人觉得赞, and binding the row a second
        // time must still read so.
        adapter.getData().get(0).setPraiseCount(2);
        adapter.notifyItemChanged(0);
        assertTrue(text(row(list, 0), R.id.fish_list_good_tx).contains("等2人觉得赞"));
        adapter.notifyItemChanged(0);
        assertTrue(text(row(list, 0), R.id.fish_list_good_tx).contains("等2人觉得赞"));

        // Asking for the last row reaches the end of the list, which loads the next page; the
        // eleventh post, p1, then sits in row 10.
        row(list, list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.getAdapter().getItemCount() >= 12);
        assertEquals("短文1", text(row(list, 10), R.id.fish_list_desc));

        // Row 1 is p10; tapping the row itself opens its post page.
        click(row(list, 1));
        Intent web = nextStarted(feed);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://fishing.example/v1.0/post.html?id=p10", web.getStringExtra("newsUrl"));
        // Liked on its page meanwhile: back in the feed, the row asks the status again.
        JSONObject like = new JSONObject();
        like.put("uid", "b911");
        like.put("praiseType", "2");
        like.put("praiseId", "p10");
        server.state().data().getJSONArray("praises").add(like);
        // Pausing and resuming the feed must query each shown row's like status again, so the new
        // like by 钓友乙 appears in row 1.
        controller.pause().resume();
        waitFor(() -> text(row(list, 1), R.id.fish_list_good_tx).contains("钓友乙"));
    }

    @Test
    public void theHeartLikesWhenLoggedInAndLeadsToLoginWhenNot() {
        FishListActivity feed = openFeed();
        RecyclerView list = list(feed);
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        // Logged out, the heart on a row starts LoginActivity; the wait drains started intents
        // until one of them is the login screen.
        click(row(list, 1).findViewById(R.id.fish_list_good));
        waitFor(() -> {
            Intent next = nextStarted(feed);
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });

        // Logged in as the author, row 0's heart starts unselected; a tap likes p11, swaps in the
        // selected icon and adds the author beside 钓友乙 in the summary.
        login("13900009010", "pw9010");
        assertEquals(R.drawable.fish_praise_icon, drawable(row(list, 0), R.id.fish_list_good));
        click(row(list, 0).findViewById(R.id.fish_list_good));
        waitFor(() -> drawable(row(list, 0), R.id.fish_list_good) == R.drawable.fish_praise_icon_selected);
        assertTrue(text(row(list, 0), R.id.fish_list_good_tx).contains("作者甲"));
        assertTrue(text(row(list, 0), R.id.fish_list_good_tx).contains("钓友乙"));
    }

    @Test
    public void theStarCollectsThenUncollects() {
        login("13900009010", "pw9010");
        FishListActivity feed = openFeed();
        RecyclerView list = list(feed);
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        // The star adds a collection with houseId p11 on the server and shows the selected icon; a
        // second tap removes it and restores the plain icon.
        click(row(list, 0).findViewById(R.id.fish_list_attent));
        waitFor(() -> drawable(row(list, 0), R.id.fish_list_attent) == R.drawable.fish_collecting_icon_selected);
        assertEquals(1, server.state().data().getJSONArray("houses").size());
        assertEquals("p11", server.state().data().getJSONArray("houses").getJSONObject(0).getString("houseId"));
        click(row(list, 0).findViewById(R.id.fish_list_attent));
        waitFor(() -> drawable(row(list, 0), R.id.fish_list_attent) == R.drawable.fish_collecting_icon);
        assertEquals(0, server.state().data().getJSONArray("houses").size());
    }

    @Test
    public void aCommentWithPhotosIsUploadedPublishedAndShownInTheRow() throws Exception {
        login("13900009010", "pw9010");
        FishListActivity feed = openFeed();
        RecyclerView list = list(feed);
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        // The comment button opens a popup; sending with no text only toasts a prompt.
        click(row(list, 0).findViewById(R.id.fish_list_comment));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        click(pop.getContentView().findViewById(R.id.web_comment_send));
        assertEquals("请输入评论内容", lastToast());

        // The last tile of the popup's image grid is the add tile; it starts a picker for at most
        // 9 images.
        GridView images = (GridView) pop.getContentView().findViewById(R.id.web_comment_images);
        View addTile = images.getAdapter().getView(images.getAdapter().getCount() - 1, null, images);
        click(addTile.findViewById(R.id.upload_image));
        ShadowActivity.IntentForResult pick = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(9, pick.intent.getIntExtra("max_select_count", 0));
        ArrayList<String> chosen = new ArrayList<>();
        // Two 64×48 PNG files are written and returned under select_result as the picker's result.
        for (String name : Arrays.asList("catch.png", "bait.png")) {
            File photo = folder.newFile(name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            chosen.add(photo.getAbsolutePath());
        }
        Intent result = new Intent().putStringArrayListExtra("select_result", chosen);
        shadowOf(feed).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // Each photo is uploaded, two uploads in all, and the grid then holds the two photos plus
        // the add tile.
        waitFor(() -> server.state().uploads().size() == 2 && images.getAdapter().getCount() == 3);
        // Each tile shows its own photo.
        assertTrue(String.valueOf(images.getAdapter().getItem(0)).endsWith("_catch.jpg"));
        assertTrue(String.valueOf(images.getAdapter().getItem(1)).endsWith("_bait.jpg"));

        ((EditText) pop.getContentView().findViewById(R.id.web_comment_content)).setText("恭喜，什么饵？");
        click(pop.getContentView().findViewById(R.id.web_comment_send));
        waitFor(() -> "发表评论成功".equals(lastToast()));
        assertFalse(pop.isShowing());
        JSONArray comments = server.state().data().getJSONArray("comments");
        JSONObject sent = comments.getJSONObject(comments.size() - 1);
        assertEquals("p11", sent.getString("infoid"));
        assertEquals("quanzi", sent.getString("table"));
        assertEquals(2, sent.getJSONArray("images").size());
        waitFor(() -> visibleTexts(row(list, 0).findViewById(R.id.fish_list_comment_list)).toString()
                .contains("恭喜，什么饵？"));

        // A reply row answers that comment's author.
        {
            // Tapping the reply text of the list's last comment reopens the popup, with a hint
            // naming 钓友乙 as the one answered.
            android.widget.ListView replies = (android.widget.ListView) row(list, 0).findViewById(R.id.fish_list_comment_list);
            View reply = replies.getAdapter().getView(replies.getAdapter().getCount() - 1, null, replies);
            click(reply.findViewById(R.id.fish_list_reply_tx));
            assertTrue(pop.isShowing());
            assertEquals("回复：钓友乙", ((EditText) pop.getContentView().findViewById(R.id.web_comment_content)).getHint().toString());
        }
    }

    @Test
    public void anImageTapShowsThePostsPhotosWithItsDetails() {
        FishListActivity feed = openFeed();
        RecyclerView list = list(feed);
        waitFor(() -> list.getAdapter().getItemCount() >= 10);
        GridView images = (GridView) row(list, 0).findViewById(R.id.fish_list_images);
        // Tapping the second image of row 0 opens ActGetFishImg on that image: the title reads 2/3
        // and the pager is at index 1 of 3.
        images.performItemClick(images.getAdapter().getView(1, null, images), 1, 1);
        ActGetFishImg photos = startNext(feed, ActGetFishImg.class);
        assertEquals("2/3", text(photos.getWindow().getDecorView(), R.id.tv_sutitle));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                ((ViewGroup) photos.findViewById(R.id.picture_view)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Paging to the third image updates the title to 3/3; the page also shows the post's
        // species, date, source and title, and the like and comment counts of 1 from testData.
        pager.setCurrentItem(2);
        assertEquals("3/3", text(photos.getWindow().getDecorView(), R.id.tv_sutitle));
        List<String> texts = visibleTexts(photos.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("测试鱼种", "2024-06-21", "来源11", "鱼获标题11")));
        assertEquals("1", text(photos.getWindow().getDecorView(), R.id.tv_praise_num));
        assertEquals("1", text(photos.getWindow().getDecorView(), R.id.tv_comment_num));
        // A post from the feed carries share data, so sharing must not toast the no-data message.
        click(photos, R.id.iv_share);
        assertFalse("暂无分享数据".equals(lastToast()));
    }

    @Test
    public void aPostWithoutShareDataFromAPageSaysSo() {
        // Opened from a web page, the bridge's showImgHarvest passes a post JSON with one image
        // and no share fields, so the viewer shows 1/1 and sharing toasts that no share data
        // exists.
        WebViewActivity page = openPage("https://fishing.example/v1.0/aidiaoke/app/fishing/detail.html");
        bridge(page).showImgHarvest("1", "0", "{\"id\":\"p1\",\"title\":\"页面鱼获\",\"imgs\":[{\"min\":\"https://cdn.app.example/img/a.png\",\"max\":\"https://cdn.app.example/img/a.png\"}]}");
        ActGetFishImg photos = startNext(page, ActGetFishImg.class);
        assertEquals("1/1", text(photos.getWindow().getDecorView(), R.id.tv_sutitle));
        click(photos, R.id.iv_share);
        assertEquals("暂无分享数据", lastToast());
    }
}
