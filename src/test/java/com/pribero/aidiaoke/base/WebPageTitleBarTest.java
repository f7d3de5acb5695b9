/*
 * These tests check the title bar that a page builds with setBannerSelect and setTopBarButtons.
 * The drop-down shows its default text, opens a popup list of entries, and on a choice sets the
 * title, closes the popup and passes the chosen entry's JSON to onChoose. The buttons spec is an
 * array of groups: a text button goes to topbar_right, concern states go to topbar_right_image2,
 * and a consult button goes to topbor_right_image. The spec "0" hides all three views.
 */
package com.pribero.aidiaoke.base;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.ui.store.ShopConsultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** W8: the page's title drop-down and its top-bar buttons. */
public class WebPageTitleBarTest extends WebPageTest {

    @Test
    public void theTitleDropDownSendsTheChosenEntryToThePage() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).setBannerSelect("{\"defaultBanner\":\"全部\",\"onChoose\":\"pickType\","
                + "\"data\":[{\"text\":\"海钓\"},{\"text\":\"淡水\"}]}");
        settle();
        assertEquals("全部", text(page, R.id.topbar_title));

        click(page, R.id.topbar_title);
        // The popup is taken from the application shadow as the latest one shown.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = (ListView) pop.getContentView().findViewById(R.id.text_select_list);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second entry; the callback gets that entry's object as it appeared in
        // the data.
        shadowOf(list).performItemClick(1);
        settle();
        assertEquals("淡水", text(page, R.id.topbar_title));
        assertFalse(pop.isShowing());
        assertEquals("javascript:typeof(pickType)=='function'&&pickType({\"text\":\"淡水\"})", lastLoaded(page));
    }

    @Test
    public void topBarButtonsShowThePagesStatesAndSendTheirTaps() {
        WebViewActivity page = openPage(PAGE);
        // The first group holds one text button. The second group holds two concern states, and
        // the one with status 0 is shown first.
        bridge(page).setTopBarButtons("[[{\"type\":\"text\",\"name\":\"保存\",\"onclick\":\"save\"}],"
                + "[{\"type\":\"concern\",\"params\":{\"status\":0},\"onclick\":\"follow\"},"
                + "{\"type\":\"concern\",\"params\":{\"status\":1},\"onclick\":\"unfollow\"}]]");
        settle();
        assertEquals("保存", text(page, R.id.topbar_right));
        // The status 0 state shows the unselected icon.
        assertEquals(R.drawable.fish_attention_icon, imageOf(page, R.id.topbar_right_image2));

        click(page, R.id.topbar_right);
        settle();
        assertEquals("javascript:typeof(save)=='function'&&save()", lastLoaded(page));

        // A concern tap tells the page and moves the button to its next state.
        click(page, R.id.topbar_right_image2);
        settle();
        assertEquals("javascript:typeof(follow)=='function'&&follow()", lastLoaded(page));
        // After the tap, the button shows the icon of the next state.
        assertEquals(R.drawable.fish_attention_icon_selected, imageOf(page, R.id.topbar_right_image2));
        click(page, R.id.topbar_right_image2);
        settle();
        // A second tap uses the onclick of the state that is now shown.
        assertEquals("javascript:typeof(unfollow)=='function'&&unfollow()", lastLoaded(page));
    }

    @Test
    public void theConsultButtonOpensTheProductsQuestionsAndZeroClearsTheButtons() {
        WebViewActivity page = openPage(PAGE);
        // The consult button's goodsid parameter reaches ShopConsultActivity as the goodsId extra.
        bridge(page).setTopBarButtons("[[{\"type\":\"consult\",\"params\":{\"goodsid\":\"g77\"}}]]");
        settle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.topbor_right_image).getVisibility());
        click(page, R.id.topbor_right_image);
        Intent consult = nextStarted(page);
        assertEquals(ShopConsultActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("g77", consult.getStringExtra("goodsId"));

        // The spec "0", sent instead of an array, clears every top-bar button.
        bridge(page).setTopBarButtons("0");
        settle();
        assertEquals(View.GONE, page.findViewById(R.id.topbor_right_image).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.topbar_right).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.topbar_right_image2).getVisibility());
    }

    /**
     * Returns the resource id that the view's drawable was created from, for comparing with
     * R.drawable ids.
     */
    private static int imageOf(WebViewActivity page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
