/*
 * Collects static helpers used across the app: blank checks, dp-to-pixel and screen metrics, date
 * formatting and parsing with a Chinese locale, lookup in the application's city list, version
 * reads, and intents that open an app store page, a chat or a map app. Every intent launcher goes
 * through startOrToast, which turns a failed start into a short toast instead of a crash. Logout
 * clears the cached user through CacheUtil, the refreshToken entry in ACache and all WebView
 * cookies.
 */
package com.pribero.aidiaoke.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.pribero.aidiaoke.application.AdkApplication;
import com.pribero.aidiaoke.model.tides.CityEntity;
import com.pribero.aidiaoke.model.tides.GetCityEntity;
import com.pribero.aidiaoke.ui.MainActivity;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * General helpers: empty checks, units and screen, dates, versions, map and QQ intents, logout.
 */
public class AppUtil {

    /**
     * Package names that isInstalled checks to choose a map app in toMap; the second one also pins
     * the navigation intent in toGaodeMap.
     */
    private static final String PKG_BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String PKG_GAODE_MAP = "com.autonavi.minimap";

    public static boolean isEmpty(String s) {
        // Whitespace-only strings count as empty, so " " is empty.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int dip2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 5dp at density 1.75 is 8.75,
        // plus 0.5 is 9.25, cast to 9.
        return (int) (dp * scale + 0.5f);
    }

    /** Screen width in px. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in px. */
    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Hides the soft keyboard shown for v's window. */
    public static void clearInputMethod(View v) {
        if (v == null) return;
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard however it was opened.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static String getTime(Date date, String pattern) {
        if (date == null) return "";
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe. A
        // null date gives "" rather than throwing.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The date of s in pattern, or null when it does not parse. */
    public static Date getDate(String s, String pattern) {
        if (isEmpty(s)) return null;
        try {
            // Locale.CHINA fixes month and weekday names for patterns that use them. A
            // ParseException and a bad pattern both end as null.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(s);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The city of the bundled city list (city.json) named cityName ("市" ignored), or null.
     */
    public static CityEntity getCity(String cityName) {
        if (isEmpty(cityName) || AdkApplication.getInstance() == null) return null;
        GetCityEntity all = AdkApplication.getInstance().getAllcityEntity();
        if (all == null) return null;
        // Both the query and each entry are trimmed and lose one trailing 市, so a name with the
        // suffix matches an entry without it and the reverse.
        String name = stripShi(cityName);
        // The full list is searched before the hot list and the first match wins, so a city in
        // both lists is returned from the full list.
        List<CityEntity> cities = new ArrayList<>();
        if (all.getAllCity() != null) cities.addAll(all.getAllCity());
        if (all.getHotCity() != null) cities.addAll(all.getHotCity());
        for (CityEntity city : cities) {
            if (city != null && city.getCity() != null && name.equals(stripShi(city.getCity()))) {
                return city;
            }
        }
        return null;
    }

    private static String stripShi(String s) {
        s = s.trim();
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }

    private static PackageInfo packageInfo(Context context) {
        // The app's own package info, or null on any failure, so the getters fall back to 0 and
        // "".
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** A frame of the video file, or null. */
    @SuppressWarnings("deprecation")
    public static Bitmap getVideoThumbnail(String filePath) {
        if (isEmpty(filePath)) return null;
        try {
            // MINI_KIND asks for a reduced-size frame. Throwable is caught so that decoder errors
            // also end as null.
            return ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Opens the app's page in an app store for a rating. */
    public static void highPraise(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets callers pass a context that is not an activity, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startOrToast(context, intent, "未找到应用市场");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isApkInstalledQQ(Context context) {
        // True when either of the two packages is installed.
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    /** Opens a QQ chat with the number qqKey. */
    public static void startQQ(Context context, String qqKey) {
        // qqKey is concatenated without encoding; for example, 12345 gives uin=12345.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqKey + "&version=1"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startOrToast(context, intent, "打开QQ失败");
    }

    /** Whether MainActivity is in one of the app's tasks. */
    @SuppressWarnings("deprecation")
    public static boolean isHasMainTabActivity(Context context) {
        String main = MainActivity.class.getName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        try {
            // The app's own tasks are checked first, then the deprecated running-task list, which
            // on newer Android covers only the caller's tasks. A match on either the base or the
            // top activity counts.
            for (ActivityManager.AppTask task : am.getAppTasks()) {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                if (info != null && (isMain(info.baseActivity, main) || isMain(info.topActivity, main))) {
                    return true;
                }
            }
            // At most 10 running tasks are examined.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
            if (tasks != null) {
                for (ActivityManager.RunningTaskInfo info : tasks) {
                    if (isMain(info.baseActivity, main) || isMain(info.topActivity, main)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static boolean isMain(ComponentName name, String main) {
        return name != null && main.equals(name.getClassName());
    }

    /** Whether the app packageName is installed. */
    public static boolean isInstallByread(String packageName) {
        // The application instance stands in for a context. The result is false before the
        // application exists.
        AdkApplication app = AdkApplication.getInstance();
        return app != null && isInstalled(app, packageName);
    }

    /** Navigation to (lat, lon) in Baidu Map. */
    public static void toBiduMap(Context context, String lon, String lat) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("baidumap://map/navi?location=" + lat + "," + lon));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startOrToast(context, intent, "打开百度地图失败");
    }

    /** Navigation to (lat, lon) in Gaode (Amap). */
    public static void toGaodeMap(Context context, String lon, String lat) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("androidamap://navi?sourceApplication=" + context.getPackageName()
                        + "&lat=" + lat + "&lon=" + lon + "&dev=0&style=2"));
        // setPackage restricts the intent to that one app, so if the app is absent startActivity
        // throws and the toast shows.
        intent.setPackage(PKG_GAODE_MAP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startOrToast(context, intent, "打开高德地图失败");
    }

    /** Navigation in whichever map app is installed (Baidu first). */
    public static void toMap(Context context, String lon, String lat) {
        // When both map apps are installed, the first package checked wins.
        if (isInstalled(context, PKG_BAIDU_MAP)) {
            toBiduMap(context, lon, lat);
        } else if (isInstalled(context, PKG_GAODE_MAP)) {
            toGaodeMap(context, lon, lat);
        } else {
            Toast.makeText(context, "请先安装百度地图或高德地图", Toast.LENGTH_SHORT).show();
        }
    }

    private static void startOrToast(Context context, Intent intent, String failText) {
        try {
            // ActivityNotFoundException and any other start failure become a short toast showing
            // failText.
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, failText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs out: forgets the cached user and refresh token and the web session cookies.
     */
    public static void loginOut(Context context) {
        // The user record and the refresh token are removed before the cookie calls, so a failure
        // there, which is swallowed, still leaves the user logged out of the local caches.
        CacheUtil.saveUser(context, null);
        ACache.get(context).remove("refreshToken");
        try {
            // With a null callback the cookies are removed asynchronously; flush then persists the
            // cookie store.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } catch (Throwable ignored) {
        }
    }

    /**
     * The query parameters of url (decoded), or null when it has none.
     */
    public static Map<String, Object> urlSplit(String url) {
        if (isEmpty(url)) return null;
        int q = url.indexOf('?');
        // Null is returned when there is no '?' or when the '?' is the last character.
        if (q < 0 || q == url.length() - 1) return null;
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        // A fragment after '#' is dropped before splitting.
        if (hash >= 0) query = query.substring(0, hash);
        Map<String, Object> map = new HashMap<>();
        for (String pair : query.split("&")) {
            if (pair.length() == 0) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            // A pair without '=' maps to "", so "a&b=2" gives {a="", b="2"}. A later duplicate key
            // overwrites an earlier one.
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                key = URLDecoder.decode(key, "UTF-8");
                // URLDecoder turns '+' into a space. On a malformed escape, whichever part failed
                // stays undecoded.
                value = URLDecoder.decode(value, "UTF-8");
            } catch (Exception ignored) {
            }
            map.put(key, value);
        }
        // A query made only of '&' separators yields no pairs and so returns null, never an empty
        // map.
        return map.isEmpty() ? null : map;
    }
}
