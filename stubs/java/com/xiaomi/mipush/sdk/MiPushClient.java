// Stand-in for the Xiaomi push SDK's client: there is no push service. It logs registration and
// records the paused state; the registration id is null until a test sets one with setStubRegId.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private static String regId;
    private static boolean paused;

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        Logger.log("registerPush " + appId);
    }

    public static synchronized String getRegId(Context context) {
        return regId;
    }

    public static synchronized void pausePush(Context context, String category) {
        paused = true;
        Logger.log("pausePush");
    }

    public static synchronized void resumePush(Context context, String category) {
        paused = false;
        Logger.log("resumePush");
    }

    /** Sets the id getRegId returns (null: not registered with the service). */
    public static synchronized void setStubRegId(String id) {
        regId = id;
    }

    public static synchronized boolean isPaused() {
        return paused;
    }
}
