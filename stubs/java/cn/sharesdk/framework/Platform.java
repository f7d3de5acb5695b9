// Stand-in for ShareSDK's Platform: there is no sign-in service. showUser() fails (onError) unless
// a test set an identity for this platform with ShareSDK.setStubIdentity; then it signs in and
// calls onComplete(ACTION_USER_INFOR) with that user in getDb(). Results come on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private boolean authValid;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    /** Signs out and forgets the user. */
    public void removeAccount(boolean removeCookie) {
        authValid = false;
        db.set(null, null, null, null);
    }

    /** false means sign in through the platform's app (SSO). */
    public void SSOSetting(boolean disableSSO) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in if needed and reads the user (account null: the signed-in one). */
    public void showUser(String account) {
        final String[] identity = ShareSDK.stubIdentity(name);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (identity == null) {
                    if (l != null) {
                        l.onError(Platform.this, ACTION_USER_INFOR, new Throwable(name + " 登录不可用"));
                    }
                    return;
                }
                authValid = true;
                db.set(identity[0], identity[1], identity[2], "stub-token-" + identity[0]);
                if (l != null) {
                    HashMap<String, Object> res = new HashMap<String, Object>();
                    res.put("id", identity[0]);
                    res.put("nickname", identity[1]);
                    res.put("icon", identity[2]);
                    l.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }
}
