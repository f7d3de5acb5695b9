/*
 * Wraps Android's Log so that error, debug and warning output, and dumps of a string map or a
 * list, are written only while the static isDebug flag is true. Each one-argument overload passes
 * the fixed default tag to its two-argument form, and logMap and logList print every entry at
 * error level through e.
 */
package com.pribero.aidiaoke.util;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 *  日志打印工具
 *
 */
public class LogUtil {
    /**
     *默认Tag
     */
    public static final String TAG = "AdkDefaultTag：";

    /**
     * 是否显示日志
     */
    public static boolean isDebug = false;

    /**
     * 打印Error信息
     * @param TAG
     * @param msg
     */
    public static void e(String TAG,String msg){
        if (isDebug) {
            // Concatenating with "" turns a null tag or message into the text "null", so Log never
            // gets a null string.
            Log.e(""+TAG,""+msg);
        }
    }

    /**
     * 打印Error信息，默认Tag
     * @param msg
     */
    public static void e(String msg){
        e(TAG,msg);
    }

    /**
     * 打印Debug信息
     * @param TAG
     * @param msg
     */
    public static void d(String TAG,String msg){
        if (isDebug) {
            Log.d(""+TAG,""+msg);
        }
    }

    /**
     * 打印Debug信息，默认Tag
     * @param msg
     */
    public static void d(String msg){
        d(TAG,msg);
    }

    /**
     * 打印Warn信息
     * @param TAG
     * @param msg
     */
    public static void w(String TAG,String msg){
        if (isDebug) {
            Log.w(""+TAG,""+msg);
        }
    }

    /**
     * 打印Warn信息，默认Tag
     * @param msg
     */
    public static void w(String msg){
        w(TAG,msg);
    }

    /**
     * 打印Map
     */
    public static void logMap(Map<String, String> params) {
        // Returns before building any strings when logging is off; a null map logs nothing.
        if (!isDebug || params == null) {
            return;
        }
        Set<String> keys = params.keySet();
        for (String key : keys) {
            // One line per entry as "key===value", in the map's own iteration order.
            e(key + "===" + params.get(key));
        }
    }

    /**
     * 打印List
     */
    public static void logList(List<?> list) {
        if (!isDebug) {
            return;
        } else if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Each element goes on its own line as its toString text, in list order.
            e(list.get(i).toString());
        }
    }
}
