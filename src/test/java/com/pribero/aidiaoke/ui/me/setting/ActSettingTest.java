/*
 * Tests the settings screen: the image cache size and clearing it, and the push switch with its
 * stored "msg_setting". It also covers feedback sent to the server with device details, the login
 * prompt when logged out, the about, contact and rating links, and logout. `testData` adds the
 * test user to the server so logins succeed.
 */
package com.pribero.aidiaoke.ui.me.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.TestUser;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.web.NdefineEntity;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.ACache;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.file.BaseFileUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActSettingTest extends AppTest {

    @Override
    protected String testData() {
        return addItems(super.testData(), "users", TestUser.JSON);
    }

    @Test
    public void theImageCacheSizeIsShownAndCleared() throws Exception {
        // A 4096-byte file in the image cache directory gives the size label something to show;
        // mkdirs covers a directory that does not exist yet.
        File image = new File(BaseFileUtils.getImageCachePath(context()), "cached.jpg");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[4096]);
        }
        ActSetting setting = start(ActSetting.class);
        // Gives the size computation time to finish before the label is read; 4096 bytes shows in
        // KB.
        idleFor(250);
        assertTrue(text(setting, R.id.tv_file_size).endsWith("KB"));
        click(setting, R.id.rl_file_size);
        idleFor(250);
        // After clearing, the label reads 暂无缓存 (no cache yet).
        assertEquals("暂无缓存", text(setting, R.id.tv_file_size));
    }

    @Test
    public void thePushSwitchPausesAndResumesPushAndIsKept() {
        ActSetting setting = start(ActSetting.class);
        CompoundButton push = (CompoundButton) setting.findViewById(R.id.sw_msg);
        // With nothing stored, push starts on.
        assertTrue(push.isChecked());
        // Clears the flag so the assertion below sees only a redraw caused by the click.
        shadowOf(push).clearWasInvalidated();
        click(push);
        assertTrue("the switch redraws", shadowOf(push).wasInvalidated());
        assertTrue(MiPushClient.isPaused());
        assertEquals("NO", ACache.get(setting).getAsString("msg_setting"));
        // A fresh screen reads the stored NO, so the switch starts off. setChecked without a click
        // still resumes push and stores YES, so the logic runs on the check change, not only on
        // clicks.
        ActSetting again = start(ActSetting.class);
        CompoundButton pushAgain = (CompoundButton) again.findViewById(R.id.sw_msg);
        assertFalse(pushAgain.isChecked());
        pushAgain.setChecked(true);
        assertFalse(MiPushClient.isPaused());
        assertEquals("YES", ACache.get(setting).getAsString("msg_setting"));
    }

    @Test
    public void feedbackIsSentAndCloses() {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        ActSetting setting = start(ActSetting.class);
        click(setting, R.id.rl_feedback);
        ActFeedBack feedback = startNext(setting, ActFeedBack.class);
        click(feedback, R.id.topbar_right);
        // Empty content only shows a toast and sends nothing.
        assertEquals("请输入您要反馈的内容", lastToast());
        ((EditText) feedback.findViewById(R.id.tv_content)).setText("潮汐图能否显示农历？");
        ((EditText) feedback.findViewById(R.id.verify_phone_phone)).setText(TestUser.MOBILE);
        click(feedback, R.id.topbar_right);
        // The screen closes only after the send completes, so the server's list is checked after
        // waiting.
        waitFor(feedback::isFinishing);
        assertEquals(1, server.state().feedback().size());
        assertTrue(server.state().feedback().toJSONString().contains("潮汐图能否显示农历？"));
        // The feedback record carries Build.MANUFACTURER as brand and Build.VERSION.RELEASE as
        // mobileos.
        assertEquals(android.os.Build.MANUFACTURER, server.state().feedback().getJSONObject(0).getString("brand"));
        assertEquals(android.os.Build.VERSION.RELEASE, server.state().feedback().getJSONObject(0).getString("mobileos"));
    }

    @Test
    public void loggedOutFeedbackOffersTheLoginScreen() {
        ActSetting setting = start(ActSetting.class);
        // With no user logged in, the logout button is hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.btn_logout).getVisibility());
        click(setting, R.id.rl_feedback);
        // Logged out, feedback starts no screen and shows a dialog instead; its positive button
        // opens the login screen.
        assertNull(nextStarted(setting));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionContactOpensItsPageAndRateTheMarket() {
        ActSetting setting = start(ActSetting.class);
        click(setting, R.id.rl_version);
        ActVersion version = startNext(setting, ActVersion.class);
        // The version screen shows 版本V followed by the app's version name.
        assertEquals("版本V" + AppUtil.getVersionName(version), text(version, R.id.tv_version));
        // The settings screen is still present under Robolectric after startNext, so its rows can
        // be clicked again.
        click(setting, R.id.rl_contact);
        Intent contact = nextStarted(setting);
        assertEquals(WebViewActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("https://app.example/v1.0/app/contact/index.html", contact.getStringExtra("newsUrl"));
        click(setting, R.id.rl_high_praise);
        Intent market = nextStarted(setting);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Rating opens a market URI built from the app's package name.
        assertEquals("market://details?id=" + context().getPackageName(), market.getDataString());
    }

    @Test
    public void logoutForgetsTheUserTellsThePagesAndHidesTheButton() {
        loginOnScreen(TestUser.MOBILE, TestUser.PASSWORD);
        // Observing starts before logout, so the event posted by the click is caught as the first
        // entry.
        List<Object> webEvents = observe("webEvent");
        ActSetting setting = start(ActSetting.class);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.btn_logout).getVisibility());
        click(setting, R.id.btn_logout);
        assertNull(CacheUtil.getUser(setting));
        assertEquals("logout_success", ((NdefineEntity) webEvents.get(0)).getMessage());
        assertEquals(1, ((NdefineEntity) webEvents.get(0)).getStatus());
        // After logout the user is gone from the cache, the pages get logout_success with status
        // 1, and the button is hidden again.
        assertEquals(View.GONE, setting.findViewById(R.id.btn_logout).getVisibility());
    }
}
