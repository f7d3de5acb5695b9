/*
 * Shows the signed-in user's QR code with their name and avatar, and lets them save the code image
 * or share it. init finds the views and sizes the code view to half the screen width, and initData
 * sends that width to the server with request code 1009. onSuccess parses the reply into
 * QrcodeEntity and stores the image and share URLs that the save and share clicks use. Saving
 * downloads the image on a separate thread, and the handler built in initHandler then announces
 * the file to the media scanner.
 */
package com.pribero.aidiaoke.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.pribero.aidiaoke.model.me.QrcodeEntity;
import com.pribero.aidiaoke.model.user.User;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.util.AppUtil;
import com.pribero.aidiaoke.util.CacheUtil;
import com.pribero.aidiaoke.util.DownloadPicThread;
import com.pribero.aidiaoke.util.file.BaseFileUtils;
import com.pribero.aidiaoke.util.image.FrescoImgUtil;
import com.pribero.aidiaoke.util.shareUtil;
import com.pribero.aidiaoke.view.TitleBarView;

import java.io.File;
import java.util.UUID;

public class RQCodeActivity extends BaseActivity {
    @Override
    public int setlayoutResID() {
        return R.layout.activity_rqcode;
    }

    @Override
    public void initView() {
        TitleBarView titleBarView = new TitleBarView(mBaseActivity);
        titleBarView.setTitle("我的二维码");
        // The scan icon opens ActCapture with no extras.
        titleBarView.setRightImage(R.drawable.me_scan_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ActCapture.class, null);
            }
        });
        init();
        initHandler();
    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void initData() {
        user = CacheUtil.getUser(mBaseActivity);
        // With no cached user, the name and avatar are left unset, but the QR code is still
        // requested.
        if (user != null) {
            txName.setText(user.getUsername() + "");
            FrescoImgUtil.loadImage(user.getAvatar(), ivIcon);
        }
        // width is set in init; until that runs it is 0 and would be sent as "0".
        UserHttpRequest.rqCode(1009, width + "", mHttpUtil);
    }

    private TextView txDesc;
    private TextView txName;
    private ImageView ivDown;
    private SimpleDraweeView ivEr;
    private ImageView ivLook;
    private SimpleDraweeView ivIcon;
    private User user;
    private int width;

    private void init() {
        txDesc = (TextView) findViewById(R.id.my_er_desc);
        txName = (TextView) findViewById(R.id.my_name);
        ivDown = (ImageView) findViewById(R.id.my_er_down);
        ivEr = (SimpleDraweeView) findViewById(R.id.my_er);
        ivLook = (ImageView) findViewById(R.id.my_er_look);
        ivIcon = (SimpleDraweeView) findViewById(R.id.my_icon);
        // Both views route clicks to the activity's onClick override below.
        ivDown.setOnClickListener(mBaseActivity);
        ivLook.setOnClickListener(mBaseActivity);
        // The code view is square at half the screen width, for example 540x540 on a
        // 1080-pixel-wide screen.
        width = AppUtil.getWidth(mContext) / 2;
        ivEr.setLayoutParams(new LinearLayout.LayoutParams(width, width));
    }

    /**
     * downUrl stays null until a successful response, so saving before then passes a null URL to
     * the download thread.
     */
    private String downUrl;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.my_er_down:
                String sdCard = BaseFileUtils.getImageCachePath(mBaseActivity);
                // The UUID gives each save a new file name under the image cache path, so earlier
                // saves are never overwritten.
                DownloadPicThread downloadPicThread = new DownloadPicThread(downUrl, sdCard + UUID.randomUUID() + ".jpg", handler);
                downloadPicThread.start();
                break;
            case R.id.my_er_look:
                // Sharing is only offered once a response has been parsed into qrcodeEntity.
                if (qrcodeEntity != null)
                    shareUtil.showShare(mContext, "all", qrcodeEntity.getDescription(), downUrl, qrcodeEntity.getSub_title() + "", shareurl, qrcodeEntity.getDescription());
                break;
            default:
                break;
        }
    }

    private String shareurl;
    private QrcodeEntity qrcodeEntity;

    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        // A parse error, or a null entity causing an exception in the lines below, only shows a
        // toast; fields already set keep their values.
        try {
            qrcodeEntity = JSON.parseObject(data, QrcodeEntity.class);
            downUrl = qrcodeEntity.getQrcode();
            shareurl = qrcodeEntity.getShareurl();
            FrescoImgUtil.loadImage(downUrl, ivEr);
            txDesc.setText(qrcodeEntity.getTitle() + "");
        } catch (Exception e) {
            showToast("解析数据出错");
        }
    }

    @Override
    public void onFail(int requestCode, String errCode, String errMsg) {
        super.onFail(requestCode, errCode, errMsg);
        showToast(errMsg);
    }

    private Handler handler;

    private void initHandler() {
        // The handler is bound to the looper of the thread that calls initHandler, so its callback
        // runs there rather than on the download thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // For this message, obj is treated as the saved file's path.
                    case 10001:
                        // The media-scan broadcast asks the system to index the new file, so
                        // gallery apps can list it.
                        Intent scannerIntent = new Intent(
                                "android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        Uri contentUri = Uri.fromFile(new File(msg.obj
                                .toString()));
                        scannerIntent.setData(contentUri);
                        sendBroadcast(scannerIntent);
                        showToast("保存成功");
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
    }
}
