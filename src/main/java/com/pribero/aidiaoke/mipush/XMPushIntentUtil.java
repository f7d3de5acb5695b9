/*
 * Turns a push notification payload into navigation. The constructor percent-decodes the content
 * and reads it as JSON, where the "notify_effect" string picks the action and the "data" value
 * carries the target. Effect 3 passes that data to goWeb, which reads a title and URL from it and
 * opens a web page. Effect 2 does nothing, and any other number opens the loading screen. A JSON
 * error, such as a missing field, is only printed, and no screen opens.
 */
package com.pribero.aidiaoke.mipush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.push.PushNews;
import com.pribero.aidiaoke.ui.LoadingActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.MainStartAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米推送intent处理跳转
 */
public class XMPushIntentUtil {
    private final String NOTIFY_EFFECT = "notify_effect";
    private final int TYPE_NATIVE = 2;
    private final int TYPE_WEB = 3;
    private Context context;

    public XMPushIntentUtil(Context mContext, String content) {
        context = mContext;
        // Percent-decoding comes before JSON parsing, so an encoded payload such as "%7B...%7D"
        // becomes a parseable "{...}".
        content = Uri.decode(content);
        Log.d("", "============push   CONTENT===" + content);
        try {
            JSONObject json = new JSONObject(content);
            String type = json.getString(NOTIFY_EFFECT);
            // get(...).toString() keeps "data" as raw text whether it arrives as a nested object
            // or as a string.
            String data = json.get("data").toString();
            int notifyEffectType = Integer.parseInt(type);
            Log.d("type", "type" + notifyEffectType);
            switch (notifyEffectType) {
                case TYPE_NATIVE://2 native
                    break;
                case TYPE_WEB://3 web
                    goWeb(data);
                    break;
                default://Click the notification bar to open the app
                    Intent launchIntent = new Intent(context,LoadingActivity.class);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NEW_TASK lets the launch work when the context is not an Activity, and
                    // CLEAR_TOP drops any screens above an existing LoadingActivity.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(launchIntent);
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 推送到应用内web
     *
     * @param data
     */
    private void goWeb(String data) {
        if (data != null) {
            try {
                PushNews pushbean = com.alibaba.fastjson.JSONObject.parseObject(data, PushNews.class);
                // If AppUtil reports the main tab screen present, the page opens directly;
                // otherwise MainStartAction is given the same title and URL.
                if (AppUtil.isHasMainTabActivity(context)) {
                    WebViewActivity.startAction(context, pushbean.getTitle(),pushbean.getUrl());
                } else {
                    MainStartAction.startPushActionWeb(context, pushbean.getTitle(), pushbean.getUrl());
                }
            } catch (Exception e) {
            }
        }
    }
}
