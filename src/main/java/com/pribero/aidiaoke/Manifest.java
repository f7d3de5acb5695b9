/*
 * Exposes the app's push-receive permission name as a constant nested under permission.
 */
package com.pribero.aidiaoke;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.pribero.aidiaoke.permission.MIPUSH_RECEIVE";
    }
}
