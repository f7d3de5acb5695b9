/*
 * A clickable header that inflates include_terminal_head into itself and binds tvGo. A tap on the
 * whole view reads the cached user. A logged-out user is sent to LoginActivity. A logged-in user
 * gets a web page opened at ApiUrl.DOCK_CREATE, after which the optional updataStatus callback is
 * told.
 */
package com.pribero.aidiaoke.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.config.ApiUrl;
import com.pribero.aidiaoke.ui.user.LoginActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;

public class TerminalHeadView extends LinearLayout {


    private Context mContext;
    private View headView;
    @Bind(R.id.tv_go)
    TextView tvGo;
    /**
     * An optional callback; when it is null, taps still navigate but nobody is notified.
     */
    private updataStatus updataStatus;


    public TerminalHeadView(Context context) {
        this(context, null);
    }

    public TerminalHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        mContext = getContext();
        // Passing this as the root attaches the layout's views to this LinearLayout, and inflate
        // then returns this same view.
        headView = ((LayoutInflater) getContext().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.include_terminal_head, this);
        // The lookup must follow the inflate, since tvGo lives in the inflated views.
        ButterKnife.bind(this, headView);

        // The listener is on the whole header, not on tvGo, so a tap anywhere in it counts.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    /*
                     *  跳转到登录页面
                     */
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else {
                    String url = ApiUrl.DOCK_CREATE;
                    WebViewActivity.startAction(mContext, "",url);
                    // Fires only on the logged-in path, after the web page has been started.
                    if (updataStatus != null) {
                        updataStatus.updataStatus();
                    }
                }
            }
        });

    }


    /**
     * Re-read on every tap, so a login in between takes effect. The user counts as logged in only
     * when a cached User exists and AppUtil.isEmpty reports its uid as not empty.
     */
    public boolean isLogin() {
        User user = CacheUtil.getUser(mContext);
        return user != null && !AppUtil.isEmpty(user.getUid());
    }


    public updataStatus getUpdataStatus() {
        return updataStatus;
    }

    public void setUpdataStatus(updataStatus updataStatus) {
        this.updataStatus = updataStatus;
    }

    public interface updataStatus {
        void updataStatus();
    }

}
