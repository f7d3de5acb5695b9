package com.pribero.aidiaoke.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pribero.aidiaoke.util.GetNetworkType;

import java.util.ArrayList;

/**
 * On a connectivity change tells every listener the new network type
 * (0 none, 1 mobile, 2 Wi-Fi; see GetNetworkType).
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /** Screens add themselves here and remove themselves when destroyed. */
    public static ArrayList<netEventHandler> mListeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any other action is ignored, so listeners only hear connectivity
        // changes.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // Read once and given to every listener, so all of them see the same value.
        int netType = GetNetworkType.getCurrentNetworkTypeInt(context);
        // A copy: a listener may add or remove itself while being told.
        for (netEventHandler handler : new ArrayList<>(mListeners)) {
            // Null entries in the list are skipped rather than failing the whole loop.
            if (handler != null) {
                handler.onNetChange(netType);
            }
        }
    }

    public interface netEventHandler {
        void onNetChange(int netType);
    }
}
