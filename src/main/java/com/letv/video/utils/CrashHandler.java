package com.letv.video.utils;

import android.content.Context;
import android.util.Log;

/**
 * 崩溃日志: the default uncaught-exception handler; it logs the crash and hands it on to the
 * handler that was installed before it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Only the application context is kept, since this single instance outlives any one screen.
     */
    private static final String TAG = "CrashHandler";
    private static CrashHandler sInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mPrevious;

    private CrashHandler() {
    }

    /**
     * Returns the handler, installing it as the default one if it is not already.
     */
    public static synchronized CrashHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        sInstance.init(context);
        return sInstance;
    }

    public void init(Context context) {
        mContext = context != null ? context.getApplicationContext() : null;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A repeat init must not record this handler as its own previous one, or uncaughtException
        // would call itself without end.
        if (current != this) {
            mPrevious = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        String app = mContext != null ? mContext.getPackageName() : "";
        Log.e(TAG, "uncaught exception in " + app + " thread " + thread.getName(), ex);
        // With no earlier handler, the crash is only logged here.
        if (mPrevious != null) {
            mPrevious.uncaughtException(thread, ex);
        }
    }
}
