/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as hex, treating null as empty
 * input.
 */
package com.pribero.aidiaoke.util;

import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes, as 32 lower-case hex digits.
 */
public class MD5Util {

    public static String GetMD5Code(String s) {
        if (s == null) s = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0-255, so byte -1 becomes 255 and
                // prints "ff", two digits per byte.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
