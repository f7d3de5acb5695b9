/*
 * Connects WebViewActivity's view fields and click handling to the views of a layout source, and
 * clears those fields again on unbind. bind looks up each required id through the Finder and casts
 * the view to the field's type. For clickable ids it also attaches a listener that forwards the
 * click to the activity's single onClick method, which must tell callers apart by the view it
 * receives. unbind nulls exactly the thirteen fields that bind assigns. The five ids that get only
 * a listener have no field, so there is nothing to clear for them.
 */
package com.pribero.aidiaoke.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pribero.aidiaoke.R;

/**
 * The bound T lets the binder set WebViewActivity's fields through the target. Those fields are
 * assigned directly, so they cannot be private.
 */
public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each found view is only needed until its
        // field and listener are set.
        View view;
        // findRequiredView fails with the given description when the id is absent. A layout
        // missing any of these ids therefore breaks at bind time instead of leaving a null field
        // to crash later.
        view = finder.findRequiredView(source, R.id.web_webview, "field 'mWebview'");
        // castView converts the found view to the field's declared type, and it reports the same
        // description if the view's type does not match.
        target.mWebview = finder.castView(view, R.id.web_webview, "field 'mWebview'");
        view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
        target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
        view = finder.findRequiredView(source, R.id.rl_web_refresh, "field 'itemWebRefresh'");
        target.itemWebRefresh = finder.castView(view, R.id.rl_web_refresh, "field 'itemWebRefresh'");
        view = finder.findRequiredView(source, R.id.web_content_view, "field 'itemContentView'");
        target.itemContentView = finder.castView(view, R.id.web_content_view, "field 'itemContentView'");
        view = finder.findRequiredView(source, R.id.web_video_view, "field 'viewVideoView'");
        target.viewVideoView = finder.castView(view, R.id.web_video_view, "field 'viewVideoView'");
        view = finder.findRequiredView(source, R.id.web_video_player_item, "field 'itemVideoPlayerItem'");
        target.itemVideoPlayerItem = finder.castView(view, R.id.web_video_player_item, "field 'itemVideoPlayerItem'");
        // The description names both the field and the method because this one view supplies the
        // field and also triggers onClick.
        view = finder.findRequiredView(source, R.id.web_back, "field 'ivWebBack' and method 'onClick'");
        target.ivWebBack = finder.castView(view, R.id.web_back, "field 'ivWebBack'");
        // DebouncingOnClickListener suppresses clicks that follow each other in quick succession.
        // A rapid double tap on this button reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, so onClick can branch on its id to
                // decide which action to run.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.web_forward, "field 'ivWebForward' and method 'onClick'");
        target.ivWebForward = finder.castView(view, R.id.web_forward, "field 'ivWebForward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.web_refresh, "field 'ivWebRefresh' and method 'onClick'");
        target.ivWebRefresh = finder.castView(view, R.id.web_refresh, "field 'ivWebRefresh'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.topbar_title_item, "field 'itemTitle'");
        target.itemTitle = finder.castView(view, R.id.topbar_title_item, "field 'itemTitle'");
        view = finder.findRequiredView(source, R.id.video_title, "field 'itemVideoTitle'");
        target.itemVideoTitle = finder.castView(view, R.id.video_title, "field 'itemVideoTitle'");
        // The video close and share buttons are bound like the web navigation buttons: a field
        // plus a forwarded click.
        view = finder.findRequiredView(source, R.id.video_cancle, "field 'ivVideoCancle' and method 'onClick'");
        target.ivVideoCancle = finder.castView(view, R.id.video_cancle, "field 'ivVideoCancle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.video_share, "field 'ivVideoShare' and method 'onClick'");
        target.ivVideoShare = finder.castView(view, R.id.video_share, "field 'ivVideoShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This id gets a listener but no field, so the activity cannot reach the view later and
        // unbind has no entry for it.
        view = finder.findRequiredView(source, R.id.topbor_right_image, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.topbar_right_image2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.topbar_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.topbar_right2, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // video_back is also listener-only. Its clicks reach the same onClick as the cancel and
        // share buttons, so onClick must distinguish it by id.
        view = finder.findRequiredView(source, R.id.video_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulling each field stops the activity from holding view references after unbinding. The
     * listeners stay attached to their views, and onClick can still fire if those views remain
     * alive.
     */
    @Override
    public void unbind(T target) {
        target.mWebview = null;
        target.swipeContainer = null;
        target.itemWebRefresh = null;
        target.itemContentView = null;
        target.viewVideoView = null;
        target.itemVideoPlayerItem = null;
        target.ivWebBack = null;
        target.ivWebForward = null;
        target.ivWebRefresh = null;
        target.itemTitle = null;
        target.itemVideoTitle = null;
        target.ivVideoCancle = null;
        target.ivVideoShare = null;
    }
}
