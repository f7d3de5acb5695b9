// Stand-in for ShareSDK's entry point. Sign-in identities exist only when a test sets one:
// setStubIdentity(Wechat.NAME, "uid", "name", "https://.../icon.png"); a null userId removes it.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, String[]> identities = new HashMap<String, String[]>();

    /**
     * Does nothing in this stub, whereas ShareSDK's initSDK sets the SDK up.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        }
        return new Platform(name);
    }

    /** Sets (or, with a null userId, removes) the user that signing in to platformName gives. */
    public static synchronized void setStubIdentity(String platformName, String userId, String userName, String icon) {
        if (userId == null) {
            identities.remove(platformName);
        } else {
            identities.put(platformName, new String[]{userId, userName, icon});
        }
    }

    static synchronized String[] stubIdentity(String platformName) {
        return identities.get(platformName);
    }
}
