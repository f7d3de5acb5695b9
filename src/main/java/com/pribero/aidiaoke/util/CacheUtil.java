/*
 * Gives typed load and save methods over app-wide storage. Most objects are serialized with
 * fastjson into one private SharedPreferences file and read back as the class given, while the
 * fish type and the splash ad are read as strings from ACache. putObject and getObject form the
 * shared path: saving null removes the key, and any value that is missing, blank or unparseable
 * reads back as null. Writes use commit, so they reach storage before the call returns.
 */
package com.pribero.aidiaoke.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.pribero.aidiaoke.model.home.HomeTitleMapEntity;
import com.pribero.aidiaoke.model.home.LoadAdEntity;
import com.pribero.aidiaoke.model.home.SearchHistoryEntity;
import com.pribero.aidiaoke.model.me.AreaInfoEntity;
import com.pribero.aidiaoke.model.me.MyLocation;
import com.pribero.aidiaoke.model.store.AreaEntity;
import com.pribero.aidiaoke.model.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed persistence: objects are kept as JSON in the SharedPreferences file "aidiaoke_cache";
 * the fish type and the splash ad come from ACache ("fishType", "loadAd").
 */
public class CacheUtil {

    private static final String PREFS = "aidiaoke_cache";
    private static final String KEY_USER = "user";
    private static final String KEY_LOCATION = "my_location";
    private static final String KEY_NEWS_LOCATION = "news_my_location";
    private static final String KEY_HOME_TITLE = "home_title";
    private static final String KEY_SEARCH_HISTORY = "search_history";

    private static SharedPreferences prefs(Context context) {
        // The application context yields the same preferences file whichever context is passed.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Stores obj as JSON under key; null removes the key. */
    private static void putObject(Context context, String key, Object obj) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (obj == null) {
            editor.remove(key);
        } else {
            editor.putString(key, JSON.toJSONString(obj));
        }
        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit();
    }

    private static <T> T getObject(Context context, String key, Class<T> cls) {
        String json = prefs(context).getString(key, null);
        // Missing and blank entries both read as null, so a value saved as blank text is treated
        // as absent.
        if (AppUtil.isEmpty(json)) return null;
        try {
            // A parse error or JSON that does not fit cls reads as null instead of throwing.
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- user ----

    public static User getUser(Context context) {
        return getObject(context, KEY_USER, User.class);
    }

    /** null logs out (removes the cached user). */
    public static void saveUser(Context context, User user) {
        putObject(context, KEY_USER, user);
    }

    // ---- fish type: 0 both, 1 sea, 2 fresh water ----

    public static int getFishType(Context context) {
        String type = ACache.get(context).getAsString("fishType");
        if (AppUtil.isEmpty(type)) return 0;
        try {
            // The text is trimmed before parsing, so " 2" gives 2. Blank or non-numeric text falls
            // back to 0.
            return Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- locations: the fishing one and the home (news) one ----

    public static MyLocation getMyLocation(Context context) {
        return getObject(context, KEY_LOCATION, MyLocation.class);
    }

    public static void saveLocation(Context context, MyLocation location) {
        putObject(context, KEY_LOCATION, location);
    }

    public static MyLocation getNewsMyLocation(Context context) {
        // This location is kept under its own key, separate from getMyLocation, so the two change
        // independently.
        return getObject(context, KEY_NEWS_LOCATION, MyLocation.class);
    }

    public static void saveNewsLocation(Context context, MyLocation location) {
        putObject(context, KEY_NEWS_LOCATION, location);
    }

    // ---- home tabs ----

    public static HomeTitleMapEntity getHomeTitle(Context context) {
        return getObject(context, KEY_HOME_TITLE, HomeTitleMapEntity.class);
    }

    public static void saveHomeTitle(Context context, HomeTitleMapEntity entity) {
        putObject(context, KEY_HOME_TITLE, entity);
    }

    // ---- splash ad: the raw JSON LoadingActivity puts in ACache "loadAd" ----

    public static LoadAdEntity getLoadEntity(Context context) {
        String json = ACache.get(context).getAsString("loadAd");
        if (AppUtil.isEmpty(json)) return null;
        try {
            return JSON.parseObject(json, LoadAdEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- search history: a JSON list, "" clears ----

    public static List<SearchHistoryEntity> getSearchhistory(Context context) {
        String json = prefs(context).getString(KEY_SEARCH_HISTORY, null);
        if (AppUtil.isEmpty(json)) return null;
        try {
            List<SearchHistoryEntity> list = JSON.parseArray(json, SearchHistoryEntity.class);
            // The list is copied into an ArrayList, so callers can add to or remove from the
            // result.
            return list == null ? null : new ArrayList<>(list);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setSearchhistory(Context context, String json) {
        // Null is stored as "", which getSearchhistory reads as null, so both null and "" clear
        // the history.
        prefs(context).edit().putString(KEY_SEARCH_HISTORY, json == null ? "" : json).commit();
    }

    // ---- store delivery region (keys address_province|address_city|address_district) ----

    public static AreaEntity getAddress(Context context, String key) {
        // The caller supplies the key, so each region level is its own entry. A key never saved
        // reads as null.
        return getObject(context, key, AreaEntity.class);
    }

    public static void saveAddress(Context context, AreaEntity entity, String key) {
        putObject(context, key, entity);
    }

    // ---- profile region (keys address_info_province|address_info_city|address_info_district) ----

    public static AreaInfoEntity getAreaInfoEntity(Context context, String key) {
        return getObject(context, key, AreaInfoEntity.class);
    }

    public static void saveAreaInfoEntity(Context context, AreaInfoEntity entity, String key) {
        // Profile region entries share the preferences file with delivery region entries and are
        // kept apart only by their keys.
        putObject(context, key, entity);
    }
}
