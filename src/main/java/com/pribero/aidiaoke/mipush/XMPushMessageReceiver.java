/*
 * Handles taps on Mi Push notifications by handing the message content to XMPushIntentUtil, and
 * ignores messages that have no content.
 */
package com.pribero.aidiaoke.mipush;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * 小米推送消息接收：用户点击通知栏消息时，按消息内容跳转（XMPushIntentUtil）。
 */
public class XMPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        if (message == null || message.getContent() == null) {
            return;
        }
        // Only the constructor's work matters here, because the new object is not kept.
        new XMPushIntentUtil(context, message.getContent());
    }
}
