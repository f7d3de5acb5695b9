/*
 * Passes page titles to a listener, answers geolocation prompts with an OK/cancel dialog and runs
 * HTML5 full-screen video. onShowCustomView moves the page's video view into the video container,
 * hides the content view and switches the activity to landscape full screen. onHideCustomView
 * undoes each of those steps and returns to portrait. The held view and callback are the state the
 * two share, and inCustomView reports it.
 */
package com.pribero.aidiaoke.widget.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pribero.aidiaoke.base.BaseActivity;

/**
 * 内置WebView的WebChromeClient：把网页标题交给界面；HTML5 视频全屏时把视频放进 videoView，
 * 隐藏 contentView，退出全屏时还原。
 */
public class TYSWebChromeClient extends WebChromeClient {

    public interface OnWebTitleListener {
        void setWebTitle(String title);
    }

    private BaseActivity mActivity;
    private LinearLayout mContentView;
    private FrameLayout mVideoView;
    /**
     * The view being shown full screen; null when none is, which is what inCustomView tests.
     */
    private View mCustomView;
    /**
     * Kept so that onHideCustomView can tell WebView the full-screen view is gone.
     */
    private CustomViewCallback mCustomViewCallback;
    private OnWebTitleListener mWebTitleListener;

    public TYSWebChromeClient(BaseActivity activity, WebView webView, LinearLayout contentView, FrameLayout videoView) {
        this.mActivity = activity;
        this.mContentView = contentView;
        this.mVideoView = videoView;
    }

    public void setWebTitleListener(OnWebTitleListener listener) {
        this.mWebTitleListener = listener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A null title is never forwarded.
        if (mWebTitleListener != null && title != null) {
            mWebTitleListener.setWebTitle(title);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // With no activity, or one that is finishing, no dialog can be shown, so the request is
        // denied at once.
        if (mActivity == null || mActivity.isFinishing()) {
            callback.invoke(origin, false, false);
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setMessage(origin + " 请求获取您的位置信息，是否允许？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The last argument, false, means the answer is not kept, so the origin is
                        // asked again next time.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog with back counts as a refusal, so the callback is
                        // answered on every path.
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    /**
     * 是否正在全屏显示视频
     */
    public boolean inCustomView() {
        return mCustomView != null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Without a video container (the search page) there is nowhere to go full screen.
        if (mVideoView == null) {
            callback.onCustomViewHidden();
            return;
        }
        // Only one full-screen view at a time; a second request is declined at once.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCustomViewCallback = callback;
        // Fills the container, so the video takes all the space the container has.
        mVideoView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mVideoView.setVisibility(View.VISIBLE);
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        if (mActivity != null) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }
        // Steps run in the reverse order of onShowCustomView: remove the video, show the page
        // again, then notify WebView.
        if (mVideoView != null) {
            mVideoView.removeView(mCustomView);
            mVideoView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
        if (mCustomViewCallback != null) {
            mCustomViewCallback.onCustomViewHidden();
        }
        // Clearing the state makes inCustomView false and lets the next onShowCustomView go ahead.
        mCustomView = null;
        mCustomViewCallback = null;
        if (mActivity != null) {
            // Always returns to portrait, whatever orientation the activity had before going full
            // screen.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
