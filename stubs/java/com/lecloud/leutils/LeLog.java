// Stand-in for the LeCloud SDK's log helper: writes to android.util.Log.
package com.lecloud.leutils;

import android.util.Log;

public class LeLog {

    public static void dPrint(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void ePrint(String tag, String msg, Throwable t) {
        Log.e(tag, "" + msg, t);
    }
}
