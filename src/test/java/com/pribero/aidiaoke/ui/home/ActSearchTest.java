/*
 * Drives the search screen. Hot words appear, and a keyword loads ApiUrl.SEARCH plus that keyword
 * into the web view and is saved to a cached history. A blank keyword is refused, and history rows
 * can be deleted one at a time or all at once. The helpers read the history back from CacheUtil,
 * type and submit a keyword, and read the last URL the shadow web view recorded. Each assertion
 * therefore checks cache or web view state, not the screen alone.
 */
package com.pribero.aidiaoke.ui.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.model.home.SearchHistoryEntity;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.ui.newhome.HomeData;
import com.pribero.aidiaoke.util.CacheUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H6: search news by keyword, with hot words and a history without duplicates. */
public class ActSearchTest extends AppTest {

    @Override
    protected String testData() {
        return HomeData.build(super.testData());
    }

    /**
     * Returns the saved texts in stored order, or an empty list when nothing is cached, so an
     * emptied history compares equal to a new ArrayList.
     */
    private static List<String> history() {
        List<String> out = new ArrayList<>();
        List<SearchHistoryEntity> saved = CacheUtil.getSearchhistory(context());
        if (saved != null) {
            for (SearchHistoryEntity e : saved) out.add(e.getText());
        }
        return out;
    }

    private static void search(ActSearch activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        click(activity, R.id.tv_search);
    }

    private static String loadedUrl(ActSearch activity) {
        return shadowOf((WebView) activity.findViewById(R.id.news_detail_webview)).getLastLoadedUrl();
    }

    @Test
    public void hotWordsShowAndAKeywordLoadsItsResultsAndIsSavedOnce() {
        android.app.Activity host = host();
        ActSearch.startActSearch(host, "", 0);
        ActSearch activity = startNext(host, ActSearch.class);
        View root = activity.getWindow().getDecorView();
        // Hot words come from the test server, so the test waits until the heading and both words
        // are on screen.
        waitFor(() -> visibleTexts(root).containsAll(Arrays.asList("热搜", "鲈鱼", "黑鲷")));

        search(activity, "鲈鱼");
        assertEquals(ApiUrl.SEARCH + "鲈鱼", loadedUrl(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.news_detail_webview).getVisibility());
        search(activity, "黑鲷");
        search(activity, "鲈鱼");
        // Trace: 鲈鱼 gives [鲈鱼], and 黑鲷 gives [鲈鱼, 黑鲷]. Searching 鲈鱼 again does not add it a second
        // time; it moves to the end, giving [黑鲷, 鲈鱼].
        assertEquals(Arrays.asList("黑鲷", "鲈鱼"), history());

        // A keyword of spaces only counts as empty. A toast asks for input, and the web view keeps
        // the previous result URL.
        search(activity, "  ");
        assertEquals("请输入搜索内容", lastToast());
        assertEquals(ApiUrl.SEARCH + "鲈鱼", loadedUrl(activity));
    }

    @Test
    public void oneHistoryRowOrAllAreCleared() {
        // Seeds three history entries, in the JSON form the cache stores, before the screen reads
        // them.
        CacheUtil.setSearchhistory(context(), "[{\"text\":\"鲫鱼\"},{\"text\":\"草鱼\"},{\"text\":\"石斑\"}]");
        android.app.Activity host = host();
        ActSearch.startActSearch(host, "", 0);
        ActSearch activity = startNext(host, ActSearch.class);
        ListView list = activity.findViewById(R.id.lv_h_search);
        View root = activity.getWindow().getDecorView();
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("鲫鱼", "草鱼", "石斑")));

        // The delete icon sits in the same row as the text, so the row is the text view's parent.
        View row = (View) viewWithText(list, "草鱼").getParent();
        click(row.findViewById(R.id.iv_del));
        assertEquals(Arrays.asList("鲫鱼", "石斑"), history());
        assertTrue(!visibleTexts(list).contains("草鱼"));

        // Scrolls to the last row and settles the looper before the clear-all control is clicked.
        list.setSelection(list.getCount() - 1);
        settle();
        click(root.findViewById(R.id.ll_more));
        assertEquals(new ArrayList<String>(), history());
        assertTrue(!visibleTexts(list).contains("鲫鱼"));
    }
}
