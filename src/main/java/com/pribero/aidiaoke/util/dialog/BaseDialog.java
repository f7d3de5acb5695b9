/*
 * Holds the text and listeners for a two-button AlertDialog and builds it only when show() runs,
 * routing that through the main looper so callers on other threads can ask for it. getDialog is
 * the only way to make one. setDialogCancelable can be chained before or after show. dismiss acts
 * only on a dialog already built and showing.
 */
package com.pribero.aidiaoke.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Two-button confirm dialog (left = negative, right = positive). It is built and shown on the
 * main thread, so the JS bridge may call it from its own thread.
 */
public class BaseDialog {

    private final Context context;
    private final String message;
    private final String leftText;
    private final DialogInterface.OnClickListener leftListener;
    private final String rightText;
    private final DialogInterface.OnClickListener rightListener;
    /**
     * Defaults to true and is copied onto the dialog in showNow, so a value set before show still
     * takes effect.
     */
    private boolean cancelable = true;
    private AlertDialog dialog;

    private BaseDialog(Context context, String message, String leftText,
                       DialogInterface.OnClickListener leftListener, String rightText,
                       DialogInterface.OnClickListener rightListener) {
        this.context = context;
        this.message = message;
        this.leftText = leftText;
        this.leftListener = leftListener;
        this.rightText = rightText;
        this.rightListener = rightListener;
    }

    public static BaseDialog getDialog(Context context, String message, String leftText,
                                       DialogInterface.OnClickListener leftListener, String rightText,
                                       DialogInterface.OnClickListener rightListener) {
        return new BaseDialog(context, message, leftText, leftListener, rightText, rightListener);
    }

    public BaseDialog setDialogCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Before show there is no dialog yet, so only the field is stored for showNow to apply.
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
        return this;
    }

    public void show() {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                showNow();
            }
        });
    }

    /**
     * Runs r now on the main thread, or posts it there (VideoDownloadDialog shows through it too).
     */
    static void onMainThread(Runnable r) {
        // Comparing loopers tells whether the caller is already on the main thread. There the
        // Runnable runs inline; otherwise it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    private void showNow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        // A null label leaves that button out, so null for both gives a message-only dialog.
        if (leftText != null) {
            builder.setNegativeButton(leftText, leftListener);
        }
        if (rightText != null) {
            builder.setPositiveButton(rightText, rightListener);
        }
        // Each show builds a new AlertDialog and replaces the reference, so dismiss reaches only
        // the latest one.
        dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public void dismiss() {
        // Does nothing when show's posted Runnable has not run yet or the dialog is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
