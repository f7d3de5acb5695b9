// Stand-in for ShareSDK's one-key share: there is no share service. show() reports, on the main
// thread, start then cancel for the chosen platform; with no platform set (the picker) only a
// cancel, for a platform named "". Nothing is ever shared.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private ShareListener shareListener;
    private boolean silent;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String platform;

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void show(Context context) {
        final ShareListener l = shareListener;
        if (l == null) {
            return;
        }
        final boolean chosen = platform != null;
        final Platform p = ShareSDK.getPlatform(chosen ? platform : "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (chosen) {
                    l.onStartShare(p);
                }
                l.onCancelShare(p);
            }
        });
    }
}
