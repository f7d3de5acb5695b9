/*
 * Covers the user profile screen and the screens it opens. These are avatar upload through gallery
 * pick and crop, a nickname that can be set only while empty, sex and birthday, home region by
 * province and city or by location, and a password change checked against the old one. Each test
 * that needs a user logs in on screen first, then takes each next activity from the intent the
 * previous one queued and answers activity results by hand. The assertions read both the cached
 * user from CacheUtil and the test server's stored user, so each change is seen on the device and
 * on the server.
 */
package com.pribero.aidiaoke.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.TestUser;
import com.pribero.aidiaoke.ui.user.NewPassActivity;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.MD5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActUserInfoTest extends AppTest {
    /**
     * Mobile of a second user with an empty username, for the test that sets a name once.
     */
    private static final String NAMELESS_MOBILE = "13911113333";

    @Override
    protected String testData() {
        // Adds the regular test user and the nameless one with uid 8802, and both share the same
        // password.
        return addItems(super.testData(), "users", TestUser.JSON, "{uid:'8802',username:'',mobile:'"
                + NAMELESS_MOBILE + "',password:'" + TestUser.PASSWORD + "',sex:0}");
    }

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds the row view from the adapter and clicks it at that position with its id. It then
     * idles the main looper so work the click posted runs before the test goes on.
     */
    private static void tapItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aGalleryPictureIsCroppedUploadedAndShown() throws Exception {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        ActUserInfo info = start(ActUserInfo.class);
        click(info, R.id.rl_avatar);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(visibleView(dialog.getWindow().getDecorView(), "选择相册"));
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        // Writes a small file whose file URI is returned as the gallery's choice.
        File picked = new File(context().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Answering the pick starts a crop intent whose EXTRA_OUTPUT names the file the cropped
        // picture goes to. The test writes that file itself, as the cropping app would.
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        }
        // An OK crop result with an empty intent makes the screen upload the output file and then
        // report success by toast.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitFor(() -> "头像修改成功".equals(lastToast()));
        // The server stores an upload path, and the cached user gets the same avatar URL.
        String avatar = server.state().user(TestUser.UID).getString("avatar");
        assertTrue(avatar.contains("/upload/"));
        assertEquals(avatar, CacheUtil.getUser(info).getAvatar());
        assertEquals(1, server.state().uploads().size());
    }

    @Test
    public void aCropWithoutAFileUploadsNothing() {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        ActUserInfo info = start(ActUserInfo.class);
        click(info, R.id.rl_avatar);
        click(visibleView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "选择相册"));
        Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
        // Here any.png is never created, and nothing is written to the crop output.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(context().getCacheDir(), "any.png"))));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // With no file to send, a failure toast appears and the server records no upload.
        assertEquals("图片上传失败", lastToast());
        settle();
        assertEquals(0, server.state().uploads().size());
    }

    @Test
    public void theNameIsSetOnceAndTheRowThenStaysShut() {
        loginOnScreen(NAMELESS_MOBILE, TestUser.PASSWORD);
        ActUserInfo info = start(ActUserInfo.class);
        // The nickname row is enabled while this user's name is still empty.
        assertTrue(info.findViewById(R.id.rl_nick_name).isEnabled());
        click(info, R.id.rl_nick_name);
        ActEditUserNick nick = startNext(info, ActEditUserNick.class);
        set(nick, R.id.et_nick_name, "");
        click(nick, R.id.topbar_right);
        // An empty nickname is refused with a toast.
        assertEquals("请输您的昵称", lastToast());

        set(nick, R.id.et_nick_name, "新名字");
        click(nick, R.id.topbar_right);
        waitFor(nick::isFinishing);
        assertEquals("新名字", CacheUtil.getUser(nick).getUsername());
        assertEquals("新名字", server.state().user("8802").getString("username"));

        // A new profile screen reads the saved name and now disables the row, so the name cannot
        // be changed again.
        ActUserInfo again = start(ActUserInfo.class);
        assertEquals("新名字", text(again, R.id.tv_nick_name));
        assertFalse(again.findViewById(R.id.rl_nick_name).isEnabled());
    }

    @Test
    public void sexAndBirthdayAreSavedAndShown() {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        ActUserInfo info = start(ActUserInfo.class);
        click(info, R.id.rl_sex);
        ActModifySex sex = startNext(info, ActModifySex.class);
        ((RadioButton) sex.findViewById(R.id.sex_woman)).setChecked(true);
        waitFor(sex::isFinishing);
        assertEquals(1, CacheUtil.getUser(sex).getSex());
        assertEquals(1, server.state().user(TestUser.UID).getIntValue("sex"));

        // The birthday row shows year, month and day pickers inside the profile screen. Submit
        // shows the date zero-padded as 1990-03-15.
        click(info, R.id.rl_birthday);
        ((NumberPicker) info.findViewById(R.id.year)).setValue(1990);
        ((NumberPicker) info.findViewById(R.id.month)).setValue(3);
        ((NumberPicker) info.findViewById(R.id.day)).setValue(15);
        click(info, R.id.btnSubmit);
        assertEquals("1990-03-15", text(info, R.id.tv_birthday));
        // Server and cache are updated asynchronously, so the test waits for both.
        waitFor(() -> "1990-03-15".equals(server.state().user(TestUser.UID).getString("birthday")));
        waitFor(() -> "1990-03-15".equals(CacheUtil.getUser(info).getBirthday()));
    }

    @Test
    public void aProvinceThenACityIsSavedAsTheHomeRegion() {
        // a city without districts, and its province
        com.alibaba.fastjson.JSONArray areas = server.state().data().getJSONArray("areas");
        JSONObject province = null;
        JSONObject city = null;
        for (Object o : areas) {
            JSONObject area = (JSONObject) o;
            JSONObject parent = find(areas, area.getString("parent"));
            // Takes the first area whose parent is a top-level area (parent 0) and which has no
            // children of its own.
            if (parent != null && "0".equals(parent.getString("parent")) && !hasChildren(areas, area)) {
                province = parent;
                city = area;
                break;
            }
        }
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        ActUserInfo info = start(ActUserInfo.class);
        click(info, R.id.rl_from);
        ActArea provinces = startNext(info, ActArea.class);
        ListView list = (ListView) provinces.findViewById(R.id.lv_area);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Province rows follow the list's header views, so the position is the header count plus
        // the province's index among top-level areas.
        tapItem(list, list.getHeaderViewsCount() + indexOf(province, "0"));
        ActArea cities = startNext(provinces, ActArea.class);
        assertEquals(province.getString("areaname"), text(cities, R.id.topbar_title));
        ListView cityList = (ListView) cities.findViewById(R.id.lv_area);
        waitFor(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() > 0);
        // The city list has no header offset, and the index is counted among the province's
        // children.
        tapItem(cityList, indexOf(city, province.getString("id")));
        assertTrue(cities.isFinishing());
        // Choosing a city closes both area screens and returns to the profile.
        assertTrue(provinces.isFinishing());
        // The region text joins province and city with two spaces.
        assertEquals(province.getString("areaname") + "  " + city.getString("areaname"), text(info, R.id.tv_from));
        final String cityName = city.getString("areaname");
        waitFor(() -> cityName.equals(server.state().user(TestUser.UID).getString("city")));
    }

    @Test
    public void theLocatedRowIsSavedAsTheHomeRegion() {
        // Stubs a Qingdao position. The finally block clears it again even when an assertion
        // fails.
        LocationClient.setStubLocation("36.07,120.38,青岛市,山东省,市南区,香港中路12号");
        try {
            loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
            ActUserInfo info = start(ActUserInfo.class);
            click(info, R.id.rl_from);
            ActArea provinces = startNext(info, ActArea.class);
            ListView list = (ListView) provinces.findViewById(R.id.lv_area);
            waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount()
                    && provinces.findViewById(R.id.tv_location).isEnabled());
            click(provinces, R.id.tv_location);
            waitFor(() -> "青岛市".equals(server.state().user(TestUser.UID).getString("city")));
            // The province is stored without the 省 suffix that the stub string carries.
            assertEquals("山东", server.state().user(TestUser.UID).getString("province"));
        } finally {
            LocationClient.setStubLocation(null);
        }
    }

    @Test
    public void aCityWithDistrictsIsSavedAsTheProfileAsksTwoLevels() {
        com.alibaba.fastjson.JSONArray areas = server.state().data().getJSONArray("areas");
        JSONObject city = null;
        for (Object o : areas) {
            // Without a break, the loop keeps the last city under a top-level province that does
            // have children.
            JSONObject parent = find(areas, ((JSONObject) o).getString("parent"));
            if (parent != null && "0".equals(parent.getString("parent")) && hasChildren(areas, (JSONObject) o)) city = (JSONObject) o;
        }
        JSONObject province = find(areas, city.getString("parent"));
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        ActUserInfo info = start(ActUserInfo.class);
        click(info, R.id.rl_from);
        ActArea provinces = startNext(info, ActArea.class);
        ListView list = (ListView) provinces.findViewById(R.id.lv_area);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        tapItem(list, list.getHeaderViewsCount() + indexOf(province, "0"));
        ActArea cities = startNext(provinces, ActArea.class);
        ListView cityList = (ListView) cities.findViewById(R.id.lv_area);
        waitFor(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() > 0);
        tapItem(cityList, indexOf(city, province.getString("id")));
        // Even with districts below it, tapping the city ends the picking after two levels and
        // shows province and city.
        assertTrue(cities.isFinishing());
        assertEquals(province.getString("areaname") + "  " + city.getString("areaname"), text(info, R.id.tv_from));
    }

    /**
     * Linear search by id. It returns null when no area has that id, and the callers use that to
     * skip areas without a parent entry.
     */
    private static JSONObject find(com.alibaba.fastjson.JSONArray areas, String id) {
        for (Object o : areas) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    /**
     * True when any area lists this one as its parent.
     */
    private static boolean hasChildren(com.alibaba.fastjson.JSONArray areas, JSONObject area) {
        for (Object o : areas) {
            if (area.getString("id").equals(((JSONObject) o).getString("parent"))) return true;
        }
        return false;
    }

    /**
     * Gives the position of area among the areas with the given parent, in test data order,
     * counting only those before it. For example, with top-level areas A, B and C, indexOf(C, "0")
     * is 2. It compares by reference, so area must come from the same areas array, and -1 means it
     * was not found.
     */
    private int indexOf(JSONObject area, String parent) {
        int index = 0;
        for (Object o : server.state().data().getJSONArray("areas")) {
            JSONObject a = (JSONObject) o;
            if (a == area) return index;
            if (parent.equals(a.getString("parent"))) index++;
        }
        return -1;
    }

    @Test
    public void theOldPasswordIsCheckedThenTheNewOneLogsIn() {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        ActUserInfo info = start(ActUserInfo.class);
        click(info, R.id.rl_changd_pwd);
        ActOldPwd old = startNext(info, ActOldPwd.class);
        click(old, R.id.tv_next);
        // Submitting with an empty field is refused with a toast.
        assertEquals("请输入密码", lastToast());
        set(old, R.id.login_pass, TestUser.PASSWORD);
        click(old, R.id.tv_next);
        waitFor(old::isFinishing);
        // After the right old password, the old-password screen finishes and NewPassActivity is
        // the next activity it started.
        NewPassActivity newPass = startNext(old, NewPassActivity.class);
        set(newPass, R.id.newpass_pass, "changed99");
        set(newPass, R.id.newpass_repass, "changed99");
        // The token from before the change is kept; the login after the change replaces it, and
        // the wait below watches for that.
        String oldToken = CacheUtil.getUser(info).getToken();
        click(newPass, R.id.newpass_submit);
        playLoginPage();
        waitFor(() -> !oldToken.equals(CacheUtil.getUser(info).getToken()));
        // The server keeps the MD5 of the new password, computed here with the app's own MD5Util.
        assertEquals(MD5Util.GetMD5Code("changed99"), server.state().user(TestUser.UID).getString("passwordMd5"));
        assertTrue(newPass.isFinishing());
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly, whatever its
     * visibility, or null.
     */
    private static android.view.View visibleView(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = visibleView(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
