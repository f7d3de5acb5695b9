/*
 * Reads device details. The SDK level, maker and release name come straight from android.os.Build
 * fields, while the IMEI is fetched from the telephony service. The constructor stores a context,
 * but the static IMEI lookup takes its own context instead.
 */
package com.pribero.aidiaoke.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 获取手机信息
 *
 */
public class PhoneMsgUtil {
    private Context mContext;

    /**
     * constructor
     */
    public PhoneMsgUtil(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * 获取手机SDK版本号
     * @return
     */
    public String getPhoneVersionSdk() {
        // Build.VERSION.SDK is the API level as a string, for example "21", not the int SDK_INT.
        String phoneVersionSdk = android.os.Build.VERSION.SDK;
        return phoneVersionSdk;
    }

    /**
     * 获取手机制造厂商
     * @return
     */
    public String getPhoneManufacturer(){
        String phoneManufacturer = android.os.Build.MANUFACTURER;
        return phoneManufacturer;
    }

    /**
     * 获取手机系统版本号
     * @return
     */
    public String getPhoneVersionRelease() {
        String phoneVersionRelease = android.os.Build.VERSION.RELEASE;

        return phoneVersionRelease;
    }

    /**
     * 获取手机IMEI
     */
    public static String getPhoneIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission, and the value is whatever the
        // telephony service reports.
        String szImei = telephonyManager.getDeviceId();
        return szImei;
    }
}
