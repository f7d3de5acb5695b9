package com.pribero.aidiaoke.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size of a file or folder, and a readable form of it.
 */
public class FileSizeUtil {

    /** Bytes of the file, or of every file under the folder; 0 when absent. */
    public static long getAutoFileOrFilesSizeForLong(String path) {
        if (path == null) return 0;
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles returns null for an unreadable folder, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** e.g. 0B, 512.00B, 1.50KB, 2.30MB, 1.00GB */
    public static String FormetFileSize(long size) {
        // "#.00" always gives two decimals: 512 gives "512.00B", 1536 gives "1.50KB". The decimal
        // separator follows the default locale.
        DecimalFormat df = new DecimalFormat("#.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        } else {
            return df.format((double) size / 1073741824) + "GB";
        }
    }
}
