/*
 * These tests check the bridge calls that leave the page for native screens. Each call should
 * start one activity, and next() pops that intent and checks its class before the extras are read.
 * A call without a user id starts nothing. The news album is built from its intent and waited on
 * while it loads its pictures or reports the server's error. openWindow starts either another
 * WebViewActivity or the downloads screen, and closeWindow finishes only the page whose bridge
 * called it.
 */
package com.pribero.aidiaoke.base;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.pribero.aidiaoke.R;

import com.pribero.aidiaoke.model.fishing.FishListEntity;
import com.pribero.aidiaoke.ui.MainActivity;
import com.pribero.aidiaoke.ui.NewsPictureActivity;
import com.pribero.aidiaoke.ui.PicturePlayerActivity;
import com.pribero.aidiaoke.ui.home.ActGetFishImg;
import com.pribero.aidiaoke.ui.home.ActSearch;
import com.pribero.aidiaoke.ui.me.video.ActDownladed;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.ui.usercenter.UserCenterMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** W9: the native screens a page opens, and closing the page. */
public class WebPageNativeScreensTest extends WebPageTest {

    /**
     * Fails the test when the next started screen is of another class; when nothing was started,
     * it fails with a NullPointerException instead of an assertion.
     */
    private static Intent next(WebViewActivity page, Class<?> screen) {
        Intent intent = nextStarted(page);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void loginUserPageSearchAndHomeOpenTheirScreens() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).showLogin();
        next(page, LoginActivity.class);

        bridge(page).openPersonalPage("1");
        // The user id reaches the user centre as the string extra uid.
        assertEquals("1", next(page, UserCenterMainActivity.class).getStringExtra("uid"));
        // A page without a user id opens nothing.
        bridge(page).openPersonalPage("");
        assertNull(nextStarted(page));

        bridge(page).openSearchPage("https://news.fishing.example/v1.1/search.html?kw=");
        Intent search = next(page, ActSearch.class);
        // The search URL is passed unchanged in the web_type extra.
        assertEquals("https://news.fishing.example/v1.1/search.html?kw=", search.getStringExtra("web_type"));

        bridge(page).backToHomePage();
        next(page, MainActivity.class);
    }

    @Test
    public void imageGroupsOpenTheGalleryAndTheCatchPhotos() {
        WebViewActivity page = openPage(PAGE);
        String images = "[{\"url\":\"https://cdn.app.example/img/a.png\",\"title\":\"一\",\"des\":\"甲\"}]";
        // The gallery receives the index and the images JSON as the same strings the page sent,
        // unparsed.
        bridge(page).showImgGroup("1", "0", images);
        Intent gallery = next(page, PicturePlayerActivity.class);
        assertEquals("0", gallery.getStringExtra("index"));
        assertEquals(images, gallery.getStringExtra("images"));

        bridge(page).showImgHarvest("2", "1", "{\"id\":\"p5\",\"title\":\"黑鲷\",\"imgs\":"
                + "[{\"url\":\"https://cdn.app.example/img/p5a.png\"},{\"url\":\"https://cdn.app.example/img/p5b.png\"}]}");
        Intent harvest = next(page, ActGetFishImg.class);
        // For the catch photos, the JSON is parsed into a serializable FishListEntity, and the
        // index "1" arrives as the int 1; the default of -1 would show it was missing.
        FishListEntity post = (FishListEntity) harvest.getSerializableExtra("fishListEntity");
        assertEquals("p5", post.getId());
        assertEquals(2, post.getImgs().size());
        assertEquals(1, harvest.getIntExtra("index", -1));
    }

    @Test
    public void photosOpenTheNewsAlbumWithItsPictures() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).openNativePage("plugin_photos", "{\"infoid\":\"3101\"}");
        Intent intent = next(page, NewsPictureActivity.class);
        // The album is built and set up from the started intent so that it runs its own loading.
        NewsPictureActivity album = Robolectric.buildActivity(NewsPictureActivity.class, intent).setup().get();
        ViewPager pager = findView(album.findViewById(R.id.picture_view), ViewPager.class);
        // Two pictures and an ad from the stand-in's album of news 3101.
        waitFor(() -> pager.getAdapter().getCount() == 3);
        // The top bar counts from 1 out of the total: item 0 of 3 shows as 1/3.
        assertEquals("1/3", text(album, R.id.topbar_title));
        assertEquals("出港时的海面", text(album, R.id.picture_title));
        // Moving the pager updates both the counter and the picture title.
        pager.setCurrentItem(1);
        settle();
        assertEquals("2/3", text(album, R.id.topbar_title));
        assertEquals("第一条鲈鱼", text(album, R.id.picture_title));

        // An unknown news id: the server's error as a toast.
        bridge(page).openNativePage("plugin_photos", "{\"infoid\":\"999\"}");
        // The second album is set up only for its side effect, the toast with the server's error.
        Robolectric.buildActivity(NewsPictureActivity.class, next(page, NewsPictureActivity.class)).setup();
        waitFor(() -> "没有找到与id对应的相关信息".equals(lastToast()));
    }

    @Test
    public void openWindowOpensAnotherPageOrTheDownloadsAndCloseWindowCloses() {
        WebViewActivity page = openPage(PAGE);
        bridge(page).openWindow("web", "{\"url\":\"https://fishing.example/v1.0/aidiaoke/app/spot.html?id=4\"}");
        Intent web = next(page, WebViewActivity.class);
        // The new page, built from the started intent, loads the URL taken from the JSON.
        WebViewActivity spot = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("https://fishing.example/v1.0/aidiaoke/app/spot.html?id=4", lastLoaded(spot));

        // The cache window needs no parameters and opens the downloads screen.
        bridge(page).openWindow("cache", "{}");
        next(page, ActDownladed.class);

        assertFalse(page.isFinishing());
        // closeWindow finishes the page whose bridge made the call, and leaves the page that
        // opened it running.
        bridge(spot).closeWindow();
        assertTrue(spot.isFinishing());
        assertFalse(page.isFinishing());
    }
}
