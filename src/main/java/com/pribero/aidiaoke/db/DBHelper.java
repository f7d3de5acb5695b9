package com.pribero.aidiaoke.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lecloud.download.control.DownloadCenter;
import com.lecloud.download.info.LeDownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of offline-video details (title, description, image, line), one row per LeCloud
 * download keyed by vu and uu, and the app's marks on the download centre's records
 * (string1 = "play" when watched, string2 = description, string3 = image url).
 */
public class DBHelper<T> extends SQLiteOpenHelper {

    public static final String DB_NAME = "aidiaoke_download.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE_DOWNLOAD = "com_my_le_downloadInfo";

    private final Context mContext;

    public DBHelper(Context context) {
        // The application context is used, so the helper holds no screen.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        mContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DOWNLOAD + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "vu TEXT, uu TEXT, title TEXT, description TEXT, image TEXT, line TEXT, "
                + "create_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, and all saved details with it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD);
        onCreate(db);
    }

    /**
     * Saves (or replaces) the details of the download vu/uu.
     */
    public synchronized void saveMyLeDownload(String tableName, String vu, String uu, String title,
                                              String description, String image, String line) {
        // The caller names the table; onCreate creates only TABLE_DOWNLOAD.
        SQLiteDatabase db = getWritableDatabase();
        // Delete then insert keeps one row per vu/uu pair. The two steps are not in one
        // transaction.
        db.delete(tableName, "vu=? AND uu=?", new String[]{str(vu), str(uu)});
        ContentValues values = new ContentValues();
        values.put("vu", str(vu));
        values.put("uu", str(uu));
        values.put("title", title);
        values.put("description", description);
        values.put("image", image);
        values.put("line", line);
        // create_time is in milliseconds since the epoch.
        values.put("create_time", System.currentTimeMillis());
        db.insert(tableName, null, values);
    }

    /**
     * Rows for vu/uu, newest first, as cls (built by fastjson from the columns).
     */
    public synchronized List<T> getMyDownloadData(Class<T> cls, String vu, String uu, String tableName) {
        List<T> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, new String[]{"title", "description", "image", "line"},
                    "vu=? AND uu=?", new String[]{str(vu), str(uu)}, null, null, "_id DESC");
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                row.put("title", cursor.getString(0));
                row.put("description", cursor.getString(1));
                row.put("image", cursor.getString(2));
                row.put("line", cursor.getString(3));
                // The four column values fill the fields of cls with the same names.
                list.add(JSON.toJavaObject(row, cls));
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return list;
    }

    /**
     * Deletes the rows of vu/uu.
     */
    public synchronized void deleteMyLeDownload(String tableName, String vu, String uu) {
        getWritableDatabase().delete(tableName, "vu=? AND uu=?", new String[]{str(vu), str(uu)});
    }

    /**
     * Copies description and image onto the download centre's records of vu.
     */
    public void updateDownloadAlbums(String vu, String description, String image) {
        // Only the download centre's records are changed here; this database is not touched.
        List<LeDownloadInfo> infos = DownloadCenter.getInstances(mContext).getDownloadInfoList();
        if (infos == null || vu == null) return;
        for (LeDownloadInfo info : infos) {
            // A record with a null vu never matches. Every record of vu is changed, not just the
            // first.
            if (vu.equals(info.getVu())) {
                info.setString2(description);
                info.setString3(image);
            }
        }
    }

    /**
     * Sets the status mark ("play" = watched) on the download centre's record id.
     */
    public void updateDownloadStatus(long id, String status) {
        List<LeDownloadInfo> infos = DownloadCenter.getInstances(mContext).getDownloadInfoList();
        if (infos == null) return;
        for (LeDownloadInfo info : infos) {
            // Every record with this id is marked.
            if (info.getId() == id) {
                info.setString1(status);
            }
        }
    }

    /**
     * Null becomes "", so the vu=? and uu=? lookups match rows that were saved with null.
     */
    private static String str(String s) {
        return s == null ? "" : s;
    }
}
