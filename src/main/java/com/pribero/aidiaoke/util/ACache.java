/*
 * Keeps string values on disk, one file per key inside the ACache folder of the app files
 * directory, with each file named by MD5Util.GetMD5Code of its key. get hands out one shared
 * instance per directory path, so every caller in the process uses the same object. put,
 * getAsString and remove are synchronized on that instance, so reads and writes through it never
 * overlap.
 */
package com.pribero.aidiaoke.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Small disk key-value cache: one file per key under the app's files dir ("ACache").
 */
public class ACache {

    /**
     * Keyed by the absolute directory path and guarded by the static synchronized get, so
     * concurrent first calls cannot create two instances.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        // The folder is created once, here, so put can open files in it directly.
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "ACache");
        String path = dir.getAbsolutePath();
        ACache cache = INSTANCES.get(path);
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(path, cache);
        }
        return cache;
    }

    private File fileOf(String key) {
        return new File(mDir, MD5Util.GetMD5Code(key));
    }

    /**
     * Stores value under key; a null value removes the key.
     */
    public synchronized void put(String key, String value) {
        if (key == null) return;
        // A null value deletes the file, so getAsString then returns null, exactly as for a key
        // that was never stored.
        if (value == null) {
            remove(key);
            return;
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a put replaces the whole previous
            // value.
            out = new FileOutputStream(fileOf(key));
            out.write(value.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The value stored under key, or null.
     */
    public synchronized String getAsString(String key) {
        if (key == null) return null;
        File file = fileOf(key);
        if (!file.exists()) return null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from the file length at open. The loop keeps reading until the
            // buffer is full or the stream ends, because one read may return fewer bytes.
            byte[] buf = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < buf.length && (n = in.read(buf, off, buf.length - off)) != -1) {
                off += n;
            }
            // Only the off bytes actually read are decoded, so a file that shrank meanwhile gives
            // a shorter string rather than trailing zeros.
            return new String(buf, 0, off, "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Exception ignored) {
            }
        }
    }

    public synchronized boolean remove(String key) {
        // False for a null key or when nothing was deleted, for example when the key was never
        // stored.
        return key != null && fileOf(key).delete();
    }
}
