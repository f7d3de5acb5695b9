/*
 * Reduces the active connection to one of three constants. It checks the context, the connectivity
 * service and the active network in turn, and answers NETWORK_NONE at the first that is absent or
 * not connected.
 */
package com.pribero.aidiaoke.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current network as a number: 0 none, 1 mobile, 2 Wi-Fi (or wired).
 */
public class GetNetworkType {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    public static int getCurrentNetworkTypeInt(Context context) {
        if (context == null) return NETWORK_NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return NETWORK_NONE;
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        int type = info.getType();
        // Ethernet is reported as Wi-Fi, and every other connected type, such as Bluetooth or VPN,
        // counts as mobile.
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }
}
