/*
 * A loading dialog with a spinning icon and a message, kept as one static instance.
 * showLoadingDialog dismisses any current instance, builds a new one and sets its text and
 * back-key handling. dismissLoadingDialog hides it. Both static methods swallow exceptions, so a
 * failure simply leaves no dialog on screen.
 */
package com.pribero.aidiaoke.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribero.aidiaoke.R;

public class LoadingDialog extends AlertDialog {

    /**
     * Shared by the static methods; it holds the dialog, and through it the Context, until the
     * next showLoadingDialog replaces it.
     */
    public static LoadingDialog loadingDialog = null;
    private Context context;
    private ImageView loadIcon;

    //提示文字控件
    private TextView txMessage;
    private View view;

    //利用构造方法初始化内置控件和组件
    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStytle);
        this.context = context;

        // AlertDialog installs its own layout when it is first created during show, so the custom
        // view set below is what remains.
        show();// 此处必须先显示出来

        view = getLayoutInflater().inflate(R.layout.activity_progress, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // init looks up views inside view, so it must run after the inflate.
        init();
    }

    private void init() {
        //利用加载动画，初始化loadIcon
        loadIcon = (ImageView) view.findViewById(R.id.progress_icon);
        txMessage = (TextView) view.findViewById(R.id.load_message);
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.progress_sytle_loading);
        //设置动画
        loadIcon.setAnimation(operatingAnim);
        //触摸外面不可取消
        setCanceledOnTouchOutside(false);
    }

    /**
     * message + "" turns a null message into the text "null". When isFinishActivity is true, the
     * context must be an Activity, because the back handler casts it.
     */
    private void show(final String message, final boolean isFinishActivity) {
        txMessage.setText(message + "");

        //返回键取消加载界面
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                boolean tag = false;
                // The back key dismisses the dialog and returns true, consuming the key. Any other
                // key returns false and passes through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    if (isFinishActivity) {
                        ((Activity) context).finish();
                    }
                    tag = true;
                }
                return tag;
            }

        });
    }

    public static void showLoadingDialog(Context context) {
        showLoadingDialog(context, "正在加载...", false);
    }

    /**
     * A new dialog is built on every call, so each one shows the given message and flag.
     */
    public static void showLoadingDialog(Context context, String message, boolean isFinshActivity) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(context);
            }
            loadingDialog.show(message, isFinshActivity);
        } catch (Exception e) {
        }
    }

    /**
     * Only dismisses when the dialog is showing. The static field is not cleared, so the next
     * showLoadingDialog still dismisses and replaces it.
     */
    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

}
