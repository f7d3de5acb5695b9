// Stand-in for the Xiaomi push SDK's receiver base class; the app's push receiver extends it.
// onReceive dispatches an Intent with action ACTION_RECEIVE_MESSAGE that carries a MiPushMessage
// (EXTRA_MESSAGE) and a kind (EXTRA_TYPE): clicked. As there is no push service, such Intents
// come only from tests, e.g. newClickIntent(context, content).
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String EXTRA_TYPE = "stub_mipush_type";
    public static final String EXTRA_MESSAGE = "stub_mipush_message";

    public static final int TYPE_CLICKED = 1;

    /** An Intent that delivers a clicked notification with this content to the app's receiver. */
    public static Intent newClickIntent(Context context, String content) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TYPE, TYPE_CLICKED);
        intent.putExtra(EXTRA_MESSAGE, message);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            return;
        }
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message == null) {
            return;
        }
        // Only clicks are dispatched here; the real receiver also delivers pass-through messages,
        // arrivals and command results.
        if (type == TYPE_CLICKED) {
            onNotificationMessageClicked(context, message);
        }
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
