/*
 * Drives the password reset end to end, from the login screen or directly. A code sent by SMS or
 * by email is read back from the server state and typed in. The new-password screen is then filled
 * and submitted. The shared helper checks that the reset ends in a login as the test user and
 * closes both reset screens. The phone test also checks that the server stored the MD5 of the new
 * password.
 */
package com.pribero.aidiaoke.ui.user;

import android.app.Activity;
import android.widget.EditText;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.TestUser;
import com.pribero.aidiaoke.util.CacheUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetActivityTest extends AppTest {

    /**
     * Puts the test user into the users list so the reset finds an account for its mobile and
     * email.
     */
    @Override
    protected String testData() {
        return addItems(super.testData(), "users", TestUser.JSON);
    }

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits first because the next screen starts only after the code is checked asynchronously. A
     * repeat password with an extra x must be refused before the matching one is sent.
     */
    private void setNewPasswordAndLogIn(ForgetActivity forget, String password) {
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        NewPassActivity newPass = startNext(forget, NewPassActivity.class);
        set(newPass, R.id.newpass_pass, password);
        set(newPass, R.id.newpass_repass, password + "x");
        click(newPass, R.id.newpass_submit);
        assertEquals("两次输入的密码不一致", lastToast());
        set(newPass, R.id.newpass_repass, password);
        click(newPass, R.id.newpass_submit);
        playLoginPage();
        assertEquals(TestUser.UID, CacheUtil.getUser(newPass).getUid());
        assertTrue(newPass.isFinishing());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void aPhoneCodeResetsThePasswordAndLogsIn() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_forget);
        ForgetActivity forget = startNext(login, ForgetActivity.class);
        click(forget, R.id.forget_phone_getcode);
        // An empty phone field is refused with a toast, and no SMS code reaches the server.
        assertEquals("请输入手机号码", lastToast());
        assertNull(server.state().smsCode(TestUser.MOBILE));

        set(forget, R.id.forget_phone_phone, TestUser.MOBILE);
        click(forget, R.id.forget_phone_getcode);
        waitFor(() -> "验证码发送成功，请耐心等待".equals(lastToast()));
        set(forget, R.id.forget_phone_code, server.state().smsCode(TestUser.MOBILE));
        click(forget, R.id.forget_next);
        setNewPasswordAndLogIn(forget, "newpass1");
        assertEquals(server.state().user(TestUser.UID).getString("passwordMd5"),
                com.pribero.aidiaoke.util.MD5Util.GetMD5Code("newpass1"));
    }

    @Test
    public void anEmailCodeResetsThePasswordToo() {
        ForgetActivity forget = start(ForgetActivity.class);
        click(forget, R.id.forget_radio_email);
        set(forget, R.id.forget_emali_address, TestUser.EMAIL);
        click(forget, R.id.forget_emali_codget);
        waitFor(() -> "发送成功，请留意你的邮箱".equals(lastToast()));
        set(forget, R.id.forget_emali_code, server.state().emailCode(TestUser.EMAIL));
        click(forget, R.id.forget_next);
        setNewPasswordAndLogIn(forget, "mailpass1");
    }
}
