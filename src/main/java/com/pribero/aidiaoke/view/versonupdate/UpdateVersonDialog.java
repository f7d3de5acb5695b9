package com.pribero.aidiaoke.view.versonupdate;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribero.aidiaoke.adapter.UpdateVersonPagerAdapter;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.model.update.AppPopVersion;
import com.pribero.aidiaoke.model.update.AppPopVersionBtn;
import com.pribero.aidiaoke.util.AppUtil;

import java.util.List;

/**
 * App 更新/公告弹窗：翻页显示图片，下面是标题、内容和按钮。构造时有内容就自己显示。
 * 按钮先回调 btnClickListener（上报点击），再按类型处理：url 打开网页，download 交给系统下载，
 * 然后关闭弹窗。
 */
public class UpdateVersonDialog {

    public interface btnClickListener {
        void OnBtnClickListener(AppPopVersionBtn appPopVersionBtn, int acId);
    }

    private final BaseActivity mActivity;
    private final AppPopVersion mData;
    private Dialog mDialog;
    private btnClickListener mBtnClickListener;

    public UpdateVersonDialog(BaseActivity activity, AppPopVersion data) {
        this.mActivity = activity;
        this.mData = data;
        if (hasContent(data) && !activity.isFinishing()) {
            initDialog();
            mDialog.show();
        }
    }

    public void setBtnClickListener(btnClickListener listener) {
        this.mBtnClickListener = listener;
    }

    /**
     * 弹窗是否正在显示
     */
    public boolean isShow() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * An empty reply (no images, title, content or buttons) means there is nothing to announce.
     */
    private static boolean hasContent(AppPopVersion data) {
        return data != null && (!AppUtil.isEmpty(data.getImages()) || !AppUtil.isEmpty(data.getTitle())
                || !AppUtil.isEmpty(data.getContent()) || !AppUtil.isEmpty(data.getButtons()));
    }

    private int dp(float v) {
        return AppUtil.dip2px(mActivity, v);
    }

    private void initDialog() {
        int width = AppUtil.getWidth(mActivity) - dp(60);

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(6));
        root.setBackground(bg);

        // 图片
        List<String> images = mData.getImages();
        if (!AppUtil.isEmpty(images)) {
            int imgHeight = width * 3 / 4;
            ViewPager pager = new ViewPager(mActivity);
            final UpdateVersonPagerAdapter adapter = new UpdateVersonPagerAdapter(mActivity, imgHeight);
            pager.setAdapter(adapter);
            adapter.setPictureData(images);
            root.addView(pager, new LinearLayout.LayoutParams(width, imgHeight));
            if (images.size() > 1) {
                final int total = images.size();
                final TextView tvIndex = new TextView(mActivity);
                tvIndex.setGravity(Gravity.CENTER);
                tvIndex.setTextColor(Color.parseColor("#999999"));
                tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvIndex.setText("1/" + total);
                root.addView(tvIndex, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        tvIndex.setText((position + 1) + "/" + total);
                    }
                });
            }
        }

        // 标题和内容
        if (!AppUtil.isEmpty(mData.getTitle())) {
            TextView tvTitle = new TextView(mActivity);
            tvTitle.setText(mData.getTitle());
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(dp(15), dp(15), dp(15), 0);
            root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (!AppUtil.isEmpty(mData.getContent())) {
            TextView tvContent = new TextView(mActivity);
            tvContent.setText(mData.getContent());
            tvContent.setTextColor(Color.parseColor("#666666"));
            tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvContent.setLineSpacing(dp(3), 1f);
            tvContent.setMaxLines(8);
            tvContent.setMovementMethod(new ScrollingMovementMethod());
            tvContent.setPadding(dp(15), dp(10), dp(15), dp(5));
            root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // 按钮
        LinearLayout btnRow = new LinearLayout(mActivity);
        btnRow.setOrientation(LinearLayout.HORIZONTAL);
        btnRow.setPadding(dp(10), dp(10), dp(10), dp(12));
        List<AppPopVersionBtn> buttons = mData.getButtons();
        if (!AppUtil.isEmpty(buttons)) {
            for (int i = 0; i < buttons.size(); i++) {
                final AppPopVersionBtn btn = buttons.get(i);
                if (btn == null) {
                    continue;
                }
                TextView tvBtn = makeButton(AppUtil.isEmpty(btn.getName()) ? "确定" : btn.getName(),
                        i == buttons.size() - 1);
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonClick(btn);
                    }
                });
                btnRow.addView(tvBtn, buttonParams());
            }
        }
        if (btnRow.getChildCount() == 0) {
            TextView tvClose = makeButton("知道了", true);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            btnRow.addView(tvClose, buttonParams());
        }
        root.addView(btnRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private LinearLayout.LayoutParams buttonParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(40), 1);
        params.leftMargin = dp(5);
        params.rightMargin = dp(5);
        return params;
    }

    /**
     * The last button is the main one (filled); the others are outlined.
     */
    private TextView makeButton(String text, boolean primary) {
        TextView tv = new TextView(mActivity);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(4));
        int blue = Color.parseColor("#3399ff");
        if (primary) {
            bg.setColor(blue);
            tv.setTextColor(Color.WHITE);
        } else {
            bg.setColor(Color.WHITE);
            bg.setStroke(dp(1), blue);
            tv.setTextColor(blue);
        }
        tv.setBackground(bg);
        return tv;
    }

    private void onButtonClick(AppPopVersionBtn btn) {
        if (mBtnClickListener != null) {
            mBtnClickListener.OnBtnClickListener(btn, mData.getAcId());
        }
        String type = btn.getType();
        String url = btn.getUrl();
        if ("url".equals(type) && !AppUtil.isEmpty(url)) {
            WebViewActivity.startAction(mActivity, "", url);
        } else if ("download".equals(type) && !AppUtil.isEmpty(url)) {
            try {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                mActivity.showToast("无法打开下载链接");
            }
        }
        dismiss();
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
