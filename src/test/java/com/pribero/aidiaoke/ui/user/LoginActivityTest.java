/*
 * Checks the login screen against the test server. A password login caches the user, posts the
 * success events, opens the fish-type screen on a first login and binds the push registration id.
 * A wrong password brings up a picture code that the next attempt must carry. WeChat and QQ
 * sign-in depend on ShareSDK identities that each test sets and the teardown clears.
 */
package com.pribero.aidiaoke.ui.user;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pribero.aidiaoke.AppTest;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.TestUser;
import com.pribero.aidiaoke.model.web.NdefineEntity;
import com.pribero.aidiaoke.util.CacheUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.After;
import org.junit.Test;

import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    /**
     * Adds the test user, whose QQ open id is bound, so both password and QQ logins resolve to
     * TestUser.UID.
     */
    @Override
    protected String testData() {
        return addItems(super.testData(), "users", TestUser.JSON);
    }

    /**
     * The ShareSDK identities sit in a static map and the push id is set through a static call, so
     * both are reset after each test to keep later tests from inheriting them.
     */
    @After
    public void forgetStandIns() {
        MiPushClient.setStubRegId(null);
        ShareSDK.setStubIdentity(Wechat.NAME, null, null, null);
        ShareSDK.setStubIdentity(QQ.NAME, null, null, null);
    }

    private static void type(LoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.login_phone)).setText(account);
        ((EditText) activity.findViewById(R.id.login_pass)).setText(password);
    }

    @Test
    public void loginCachesTheUserTellsThePagesAndOpensTheFishTypeOnFirstLogin() {
        MiPushClient.setStubRegId("reg-test-1");
        List<Object> logins = observe("successLogin");
        List<Object> webEvents = observe("webEvent");
        LoginActivity activity = start(LoginActivity.class);
        type(activity, TestUser.MOBILE, TestUser.PASSWORD);
        click(activity, R.id.login_submit);
        playLoginPage();

        assertEquals(TestUser.UID, CacheUtil.getUser(activity).getUid());
        assertNotNull(CacheUtil.getUser(activity).getToken());
        assertEquals("登录成功", lastToast());
        assertEquals(200, logins.get(0));
        assertEquals("login_success", ((NdefineEntity) webEvents.get(0)).getMessage());
        assertEquals(0, ((NdefineEntity) webEvents.get(0)).getStatus());
        // A first login opens the fish-type selection instead of just returning, and the login
        // screen finishes.
        assertEquals(FishTypeSelectActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The push id is bound only after the login completes, so this waits until the server
        // records it.
        waitFor(() -> "reg-test-1".equals(server.state().pushBinding(TestUser.UID)));
    }

    @Test
    public void aWrongPasswordShowsThePictureCodeWhichTheNextLoginCarries() {
        LoginActivity activity = start(LoginActivity.class);
        // With no account typed, the request is refused locally and the picture-code row stays
        // hidden.
        click(activity, R.id.login_submit);
        assertEquals("请输入用户名", lastToast());
        assertEquals(View.GONE, activity.findViewById(R.id.login_auth_item).getVisibility());

        type(activity, TestUser.MOBILE, "wrong-pass");
        click(activity, R.id.login_submit);
        // The row appears only once the failed login has fetched a picture code, which shows as a
        // loaded bitmap.
        waitFor(() -> ((ImageView) activity.findViewById(R.id.login_auth)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_auth_item).getVisibility());
        assertEquals("用户名或密码错误", lastToast());

        type(activity, TestUser.MOBILE, TestUser.PASSWORD);
        ((EditText) activity.findViewById(R.id.login_auth_code)).setText(server.state().lastCaptchaCode());
        // The server's last picture code must go with the correct password for this login to pass.
        click(activity, R.id.login_submit);
        playLoginPage();
        assertEquals(TestUser.UID, CacheUtil.getUser(activity).getUid());
    }

    @Test
    public void theSignInStandInRefusesUntilAnIdentityIsSet() {
        LoginActivity activity = start(LoginActivity.class);
        click(activity, R.id.login_home_wechat);
        // No identity is set, so the sign-in reports an error and the app shows the login-failed
        // toast.
        assertEquals("登录失败", lastToast());
        ShareSDK.setStubIdentity(Wechat.NAME, "", "无名", "");
        click(activity, R.id.login_home_wechat);
        // With an identity set the sign-in completes, but the app still reports authorization
        // failed.
        assertEquals("授权失败", lastToast());
        // Letting queued work finish makes the checks below final: no screen opened and no user
        // cached.
        settle();
        assertNull(nextStarted(activity));
        assertNull(CacheUtil.getUser(activity));
    }

    @Test
    public void aBoundQqIdentityLogsIn() {
        ShareSDK.setStubIdentity(QQ.NAME, TestUser.QQ_OPENID, "QQ钓友", "https://cdn.app.example/img/qq.png");
        LoginActivity activity = start(LoginActivity.class);
        click(activity, R.id.login_home_qq);
        playLoginPage();
        assertEquals(TestUser.UID, CacheUtil.getUser(activity).getUid());
        assertTrue(activity.isFinishing());
    }
}
