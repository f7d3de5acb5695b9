/*
 * Static helpers that convert between dp or sp and pixels, and that turn the current time into a
 * fractional hour for the x axis.
 */
package com.pribero.chart.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图表的一些工具类
 */
public class ChartUtils {


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: density 1.5 and 3 dp give 4.5 +
     * 0.5 = 5.
     */
    public static int dp2px(float density,int dpValue) {
        if (dpValue == 0) {
            return 0;
        } else {
            return (int) (dpValue * density + 0.5f);
        }
    }

    public static int px2dp(float density, int pxValue) {
        // Rounds up instead: 4 px at density 1.5 is 2.67, which gives 3.
        return (int) Math.ceil(pxValue / density);
    }

    public static int sp2px(float scaledDensity,int spValue) {
        if (spValue == 0) {
            return 0;
        } else {
            return (int) (spValue * scaledDensity + 0.5f);
        }
    }

    public static int px2sp(float scaledDensity,int pxValue) {
        return (int) Math.ceil(pxValue / scaledDensity);
    }
    /**
     * Formats now as "HH:mm" and converts it to hours plus minutes/60.
     */
    public static float getNowTimeForXAxis(){

        SimpleDateFormat df = new SimpleDateFormat("HH:mm");//设置日期格式
        String  timeStr= df.format(new Date());
        return dealStr(timeStr);
    }

    private static float dealStr(String timeStr) {
        float timeX=0;
        if(timeStr==null||"".equals(timeStr)){
            return timeX;
        }
        try {
            String[] time=timeStr.split(":");
            if(time.length>0){
                int timeI=Integer.valueOf(time[0]);
                int timeI2=Integer.valueOf(time[1]);
                // Minute 30 is read as 31, so 14:30 gives 14 + 31/60 ≈ 14.517 instead of 14.5.
                if(timeI2==30){
                    timeI2=31;
                }
                timeX = Float.valueOf(timeI+timeI2 / (float) 60);
            }

        } catch (Exception e) {
            // On any parse error the method logs it and returns 0.
            Log.e("ChartUtils:::","时间获取出错了");
        }


        return  timeX;
    }
}
