/*
 * Runs the scanner screen with a custom title bar and routes each decoded string. An empty result
 * shows "扫描失败". Otherwise the text and bitmap are put into the result intent, and the string is
 * split as a URL. If its come_from_platform parameter equals "1", the user center opens with
 * recommend_uid; every other case opens the web view with the raw string. The screen finishes
 * after each decode.
 */
package com.pribero.aidiaoke.ui.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.WebViewActivity;
import com.pribero.aidiaoke.ui.usercenter.UserCenterMainActivity;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.android.scanner.CaptureActivity;

import java.util.Map;

public class ActCapture extends CaptureActivity {
    private TextView back;
    private TextView txTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar is inflated here and handed to CaptureActivity through setTitleView.
        View mView = getLayoutInflater().inflate(R.layout.title_bar_view, null);
        back = (TextView) mView.findViewById(R.id.topbar_back);
        txTitle = (TextView) mView.findViewById(R.id.topbar_title);
        txTitle.setText("二维码扫描");
        setTitleView(mView);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The text color is set again on every resume.
        setTextColor(R.color.theme_blue);
    }


    @Override
    public void onHandleDecode(String resultString, Bitmap barcode, float scaleFactor) {
        LogUtil.e("=========>" + resultString);
        if (resultString.equals("")) {
            Toast.makeText(this, "扫描失败", Toast.LENGTH_SHORT).show();
        } else {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result", resultString);
            bundle.putParcelable("bitmap", barcode);
            resultIntent.putExtras(bundle);
            // The result is set before navigating, so the caller receives it when finish runs
            // below.
            this.setResult(RESULT_OK, resultIntent);
            Map<String, Object> map = AppUtil.urlSplit(resultString);
            // A null map sends the raw string to the web view.
            if (map != null) {
                try {
                    // A missing key gives null, and null + "" is the string "null". That is
                    // neither empty nor "1", so it leads to the web view.
                    String platform = map.get("come_from_platform") + "";
                    if (!AppUtil.isEmpty(platform)) {
                        if ("1".equals(platform)) {//如果扫描的是用户中心的二维码，则跳转到用户中心，否则走H5
                            // An absent recommend_uid is passed on as the string "null".
                            UserCenterMainActivity.startAction(this, map.get("recommend_uid") + "");
                        } else {//如果扫描的不是用户中心二维码，则调转到H5
                            WebViewActivity.startAction(this, "", resultString);
                        }
                    } else {//如果参数为空则调转到H5
                        WebViewActivity.startAction(this, "", resultString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WebViewActivity.startAction(this, "", resultString);
                }
            } else {
                WebViewActivity.startAction(this, "", resultString);
            }
            Log.e("===", resultString);
        }
        // Runs on both branches, including a failed scan.
        finish();
    }
}
