/*
 * Holds small UI helpers: a shared tap debounce, copying text to the clipboard with a toast,
 * turning a byte count into a B/KB/MB/GB label, and opening the SMS composer with a prefilled
 * body. Only isFastClick keeps state, the time of the last accepted click, and it is synchronized
 * so all callers share one timestamp.
 */
package com.pribero.aidiaoke.util;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.text.DecimalFormat;

public class ToolUtil {
    /**
     * Epoch milliseconds of the last click that was let through; it starts at 0, so the first call
     * passes.
     */
    private static long lastClickTime;

    /**
     * 防止手动点击过快
     * @return
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A click within 500 ms of the last accepted one is rejected and does not move the
        // timestamp: clicks at 0, 300 and 600 ms give false, true, false.
        if ( time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 复制文本
     * @param mContext
     * @param text
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static void copy(Context mContext, String text) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Above API 11 the content ClipboardManager is used, otherwise the older text one; both
        // set plain text and show the same toast.
        if (currentapiVersion > Build.VERSION_CODES.HONEYCOMB) {//大于3.0的版本
            // 得到剪贴板管理器
            ClipboardManager copy = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            copy.setText(text);
            Toast.makeText(mContext, "成功复制到粘贴板", Toast.LENGTH_SHORT).show();
        } else if (currentapiVersion <= Build.VERSION_CODES.HONEYCOMB) {//小于3.0
            // 得到剪贴板管理器
            android.text.ClipboardManager copy = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            copy.setText(text);
            Toast.makeText(mContext, "成功复制到粘贴板", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 格式化流量，返回小数点后两位数
     *
     * @param size 传进去byte流量
     * @return
     */
    public static String formatTraffic(long size) {
        String size2 = null;
        // Up to 1024 bytes inclusive stays in bytes, so 1024 gives "1024B".
        if (size <= 1024) {
            size2 = size + "B";
        } else if (1024 * 1024 > size && size >= 1024) {
            // Integer division runs first, so KB is cut to whole units: 1536 / 1024 = 1, times 100
            // is 100, over 100 is 1, giving "1KB".
            int size1 = (int) (size / 1024 * 100);
            size = size1 / 100;
            size2 = size + "KB";
        } else if (1024 * 1024 * 1024 > size && size >= 1024 * 1024) {
            DecimalFormat df2 = new DecimalFormat("####.00");
            // MB is computed in double and printed with two decimals by "####.00": 1572864 bytes
            // is 1.5, printed as "1.50MB".
            size2 = df2.format((float) ((size / 1024d / 1024d * 100)) / 100d) + "MB";
        } else {
            DecimalFormat df2 = new DecimalFormat("####.00");
            // From 1024^3 bytes up, the same two-decimal pattern is used in GB.
            size2 = df2.format((float) ((size / 1024d / 1024d / 1024d * 100)) / 100d) + "GB";
        }
        return size2;
    }

    /**
     * @param mContext
     * @param number
     * @param message  发送短信
     */
    public static void sendMsg(Context mContext, String number, String message) {


        // The smsto: URI names the recipient and sms_body prefills the text; ACTION_VIEW only
        // opens a messaging app, and nothing is sent here.
        Uri uri = Uri.parse("smsto:" + number);
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
        sendIntent.putExtra("sms_body", message);
        mContext.startActivity(sendIntent);

    }
}
