/*
 * Builds a bottom-sheet dialog in code: a grey vertical column with one white 50dp row per item,
 * then a separate cancel row, in a transparent, full-width window pinned to the bottom. The
 * constructor ends by calling show(). A listener set afterwards through
 * setonListDialgItemClickListener still works, because the field is read at tap time, not when the
 * rows are made.
 */
package com.pribero.aidiaoke.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribero.aidiaoke.base.BaseActivity;

import java.util.List;

/**
 * Bottom list chooser (e.g. 拍照 / 选择相册) with a 取消 row. It shows itself when made; a tap
 * on a row dismisses it and reports the row's position.
 */
public class ListDialog extends Dialog {

    private onListDialgItemClickListener listener;

    public ListDialog(Context context, BaseActivity activity, List<String> items) {
        // The activity, when given, becomes the dialog's context; otherwise the plain context is
        // used.
        super(activity != null ? activity : context);
        Context ctx = getContext();
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // 50dp converted to px (100 px at density 2.0) is the height of every row, cancel
        // included.
        int height = dp(ctx, 50);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // Copied to a final local so each click listener reports its own index. A null
                // items list gives only the cancel row.
                final int position = i;
                TextView row = row(ctx, items.get(i));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                // The 1px bottom margin lets the grey background show through as a divider between
                // rows.
                lp.bottomMargin = 1;
                root.addView(row, lp);
            }
        }
        TextView cancel = row(ctx, "取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // A 6dp gap separates the cancel row from the item rows.
        lp.topMargin = dp(ctx, 6);
        root.addView(cancel, lp);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog frame so the rows reach
            // the screen edges.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setCanceledOnTouchOutside(true);
        show();
    }

    private static TextView row(Context ctx, String text) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    private static int dp(Context ctx, float dp) {
        // Adding 0.5 before truncating rounds to nearest: 6dp at density 2.75 is 16.5, and adding
        // 0.5 gives 17.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setonListDialgItemClickListener(onListDialgItemClickListener listener) {
        this.listener = listener;
    }

    public interface onListDialgItemClickListener {
        void onItemClick(int position);
    }
}
