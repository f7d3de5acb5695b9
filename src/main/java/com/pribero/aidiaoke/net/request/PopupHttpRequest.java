/*
 * Sends the two pop-up requests: appPopup asks APP_POPUP_URL using the device id and current
 * version, and addAppPopup reports to ADD_APP_POPUP_URL using the device id and pop-up id.
 */
package com.pribero.aidiaoke.net.request;

import com.lzy.okhttputils.OkHttpUtils;
import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.config.ApiUrl;

/**
 * 弹窗广告
 */
public class PopupHttpRequest {
    /**
     * 弹窗广告
     */
    public static void appPopup(int httpResultCode, String IMEI, String curVersion, HttpUtil listener) {
        // Both requests set the login flag and send the IMEI argument under the bare key phoneId.
        OkHttpUtils.get(ApiUrl.APP_POPUP_URL)
                .setLogin(true)
                .setRequestCode(httpResultCode)
                .params("phoneId", IMEI)
                .params("curVersion", curVersion)
                .execute(listener);
    }

    /**
     * 添加弹窗阅读量
     */
    public static void addAppPopup(int httpResultCode, String IMEI, String id, HttpUtil listener) {
        OkHttpUtils.get(ApiUrl.ADD_APP_POPUP_URL)
                .setLogin(true)
                .setRequestCode(httpResultCode)
                .params("phoneId", IMEI)
                .params("id", id)
                .execute(listener);
    }
}
