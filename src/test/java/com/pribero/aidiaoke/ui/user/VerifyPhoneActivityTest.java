/*
 * Covers phone verification on the way to a new account. It is reached from the login screen's
 * top-right button, or from a WeChat sign-in whose identity has no account. The verify helper
 * fills in the phone, picture code and SMS code, reads both codes from server state, and returns
 * the registration screen. The tests then check the resend countdown, the password length rule,
 * the cached new user and the server record.
 */
package com.pribero.aidiaoke.ui.user;

import android.widget.EditText;
import android.widget.ImageView;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.TestUser;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.util.CacheUtil;

import org.junit.After;
import org.junit.Test;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerifyPhoneActivityTest extends AppTest {
    /**
     * Mobile number the new accounts register with; the server's SMS code is looked up under it.
     */
    private static final String PHONE = "13700003333";

    @Override
    protected String testData() {
        return addItems(super.testData(), "users", TestUser.JSON);
    }

    private static void set(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Phone, picture code and SMS code on the verify screen; returns the next screen. */
    private RegisterNextActivity verify(VerifyPhoneActivity verify) {
        // The picture code is read only after the image has loaded, so lastCaptchaCode matches the
        // picture on screen.
        waitFor(() -> ((ImageView) verify.findViewById(R.id.login_auth)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        set(verify, R.id.verify_phone_phone, PHONE);
        set(verify, R.id.login_auth_code, server.state().lastCaptchaCode());
        click(verify, R.id.verify_phone_btncode);
        waitFor(() -> "获取验证码成功，请耐心等待".equals(lastToast()));
        set(verify, R.id.verify_phone_code, server.state().smsCode(PHONE));
        click(verify, R.id.verify_phone_next);
        // The registration screen starts only after the SMS code is checked asynchronously.
        waitFor(() -> shadowOf(verify).peekNextStartedActivity() != null);
        return startNext(verify, RegisterNextActivity.class);
    }

    @Test
    public void registerFromTheLoginScreenLogsTheNewUserIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.topbar_right));
        VerifyPhoneActivity verify = startNext(login, VerifyPhoneActivity.class);
        RegisterNextActivity next = verify(verify);
        // Once a code is sent, the button shows a countdown in parentheses and is disabled. After
        // 60000 ms of idling it reads 重新获取 (get again) and is enabled.
        waitFor(() -> text(verify, R.id.verify_phone_btncode).startsWith("("));
        assertFalse(verify.findViewById(R.id.verify_phone_btncode).isEnabled());
        idleFor(60000);
        assertEquals("重新获取", text(verify, R.id.verify_phone_btncode));
        assertTrue(verify.findViewById(R.id.verify_phone_btncode).isEnabled());

        set(next, R.id.register_username, "新钓友");
        set(next, R.id.register_pass, "abc12");
        set(next, R.id.register_repass, "abc12");
        click(next, R.id.register_submit);
        // abc12 has 5 characters, one below the 6 to 24 range.
        assertEquals("请输入6到24位数密码", lastToast());
        set(next, R.id.register_pass, "abcdefghij0123456789abcde");
        click(next, R.id.register_submit);
        // This password has 10 letters, 10 digits and 5 letters, 25 characters in all, one above
        // the range.
        assertEquals("请输入6到24位数密码", lastToast());

        set(next, R.id.register_pass, "abc123");
        set(next, R.id.register_repass, "abc123");
        click(next, R.id.register_submit);
        playLoginPage();
        User user = CacheUtil.getUser(next);
        assertEquals("新钓友", user.getUsername());
        assertEquals(PHONE, server.state().user(user.getUid()).getString("mobile"));
        assertTrue(next.isFinishing());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void registerNeedsThePictureCode() {
        VerifyPhoneActivity verify = start(VerifyPhoneActivity.class);
        set(verify, R.id.verify_phone_phone, PHONE);
        click(verify, R.id.verify_phone_btncode);
        assertEquals("请输入图片验证码", lastToast());
        settle();
        // Letting any queued request finish means a null SMS code shows that none was sent.
        assertNull(server.state().smsCode(PHONE));
    }

    /**
     * Removes the WeChat identity from the static map so it does not leak into other tests.
     */
    @After
    public void forgetIdentity() {
        ShareSDK.setStubIdentity(Wechat.NAME, null, null, null);
    }

    @Test
    public void anUnknownWechatUserBindsAPhoneAndFinishesTheProfile() {
        ShareSDK.setStubIdentity(Wechat.NAME, "wx-new-2", "微信钓友", "https://cdn.app.example/img/wx.png");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_home_wechat);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        VerifyPhoneActivity verify = startNext(login, VerifyPhoneActivity.class);
        // An unbound WeChat identity opens the same screen titled 完善资料 (complete profile) instead
        // of logging in.
        assertEquals("完善资料", text(verify, R.id.topbar_title));
        RegisterNextActivity next = verify(verify);
        // The nickname from the sign-in prefills the user name. The open id is saved under
        // oauth.weixin and the icon becomes the avatar.
        assertEquals("微信钓友", text(next, R.id.register_username));
        set(next, R.id.register_pass, "abc123");
        set(next, R.id.register_repass, "abc123");
        click(next, R.id.register_submit);
        playLoginPage();
        User user = CacheUtil.getUser(next);
        assertEquals("wx-new-2", server.state().user(user.getUid()).getJSONObject("oauth").getString("weixin"));
        assertEquals("https://cdn.app.example/img/wx.png", user.getAvatar());
    }
}
