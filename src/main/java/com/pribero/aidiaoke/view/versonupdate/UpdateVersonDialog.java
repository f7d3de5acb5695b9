/*
 * Builds and shows the announcement dialog from one AppPopVersion inside the constructor, so a
 * caller who wants click reports sets the listener right after constructing it. initDialog fills
 * the image pager, title, content and button row, and adds a close-only button when no data button
 * was made. Each data button goes to onButtonClick, which reports the click, acts on the button's
 * type and dismisses. If the data is empty or the activity is finishing, nothing is built: mDialog
 * stays null, isShow returns false and dismiss does nothing.
 */
package com.pribero.aidiaoke.view.versonupdate;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribero.aidiaoke.R;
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

    /**
     * Receives the pressed button and the reply's acId before the dialog acts on that button.
     */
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
        // Any one non-empty part is enough; e.g. a reply with only buttons still shows a dialog
        // with no image, title or content.
        return data != null && (!AppUtil.isEmpty(data.getImages()) || !AppUtil.isEmpty(data.getTitle())
                || !AppUtil.isEmpty(data.getContent()) || !AppUtil.isEmpty(data.getButtons()));
    }

    private void initDialog() {
        // The dialog is 60dp narrower than the screen, and this width sets both the window width
        // and the image height.
        int width = AppUtil.getWidth(mActivity) - AppUtil.dip2px(mActivity, 60);
        mDialog = new Dialog(mActivity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_update_verson);

        // 图片
        List<String> images = mData.getImages();
        if (!AppUtil.isEmpty(images)) {
            ViewPager pager = (ViewPager) mDialog.findViewById(R.id.vp_update_img);
            // Images use a 4:3 box; e.g. a 1020 px wide dialog gets 765 px tall pages, and the
            // adapter is given the same height.
            int imgHeight = width * 3 / 4;
            pager.getLayoutParams().height = imgHeight;
            pager.setVisibility(View.VISIBLE);
            final UpdateVersonPagerAdapter adapter = new UpdateVersonPagerAdapter(mActivity, imgHeight);
            pager.setAdapter(adapter);
            adapter.setPictureData(images);
            // The page counter appears only with two or more images. It starts at "1/total", and
            // onPageSelected adds one to the zero-based position, so position 2 of 3 shows "3/3".
            if (images.size() > 1) {
                final int total = images.size();
                final TextView tvIndex = (TextView) mDialog.findViewById(R.id.tv_update_index);
                tvIndex.setVisibility(View.VISIBLE);
                tvIndex.setText("1/" + total);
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
            TextView tvTitle = (TextView) mDialog.findViewById(R.id.tv_update_title);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mData.getTitle());
        }
        if (!AppUtil.isEmpty(mData.getContent())) {
            TextView tvContent = (TextView) mDialog.findViewById(R.id.tv_update_content);
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(mData.getContent());
            // Lets long content scroll inside its own TextView.
            tvContent.setMovementMethod(new ScrollingMovementMethod());
        }

        // 按钮
        LinearLayout btnRow = (LinearLayout) mDialog.findViewById(R.id.ll_update_btn);
        List<AppPopVersionBtn> buttons = mData.getButtons();
        if (!AppUtil.isEmpty(buttons)) {
            for (int i = 0; i < buttons.size(); i++) {
                final AppPopVersionBtn btn = buttons.get(i);
                if (btn == null) {
                    continue;
                }
                // An empty name falls back to the default label, and only the list's last index
                // gets the filled primary style. If that last entry is null, no button gets that
                // style.
                TextView tvBtn = addButton(btnRow, AppUtil.isEmpty(btn.getName()) ? "确定" : btn.getName(),
                        i == buttons.size() - 1);
                tvBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonClick(btn);
                    }
                });
            }
        }
        // When no data button was added (an empty list or only nulls), a close-only button is
        // added, because outside touches do not close this dialog.
        if (btnRow.getChildCount() == 0) {
            addButton(btnRow, "知道了", true).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background leaves the layout's own background as the dialog's
            // look, and setLayout applies the width computed above.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The last button is the main one (filled); the others are outlined.
     */
    private TextView addButton(LinearLayout row, String text, boolean primary) {
        TextView tv = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.item_update_btn, row, false);
        tv.setText(text);
        if (primary) {
            tv.setBackgroundResource(R.drawable.bg_update_btn_main);
            tv.setTextColor(Color.WHITE);
        }
        row.addView(tv);
        return tv;
    }

    private void onButtonClick(AppPopVersionBtn btn) {
        if (mBtnClickListener != null) {
            // The click is reported before the action, so it is sent even if the action then
            // fails.
            mBtnClickListener.OnBtnClickListener(btn, mData.getAcId());
        }
        String type = btn.getType();
        String url = btn.getUrl();
        // Only "url" and "download" with a non-empty url do anything more; any other type just
        // closes the dialog.
        if ("url".equals(type) && !AppUtil.isEmpty(url)) {
            WebViewActivity.startAction(mActivity, "", url);
        } else if ("download".equals(type) && !AppUtil.isEmpty(url)) {
            try {
                // ACTION_VIEW hands the link to whichever app can open it; if startActivity
                // throws, for example because no app handles it, a toast is shown instead.
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                mActivity.showToast("无法打开下载链接");
            }
        }
        // Runs after every data button, whatever its type or outcome.
        dismiss();
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
