/*
 * Parses the page's JSON twice: into MyLeDownloadInfo for the display fields, and as a raw object
 * to pick the video id and user id. It then checks DownloadCenter before asking. Bad JSON, a
 * missing id or an already completed video each end in a toast with no dialog. Only on confirm is
 * the row saved through DBHelper and the download queued, in that order.
 */
package com.pribero.aidiaoke.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lecloud.download.control.DownloadCenter;
import com.pribero.aidiaoke.db.DBHelper;
import com.pribero.aidiaoke.model.me.MyLeDownloadInfo;
import com.pribero.aidiaoke.util.AppUtil;

/**
 * Asks whether to download a LeCloud video for offline viewing; on 缓存 it starts the download in
 * the DownloadCenter and records title, description, image and line with DBHelper.
 * json: a page's video, {"line":"letv","vu" (or "letvId"),"uu"?,"title","description","image"}.
 * Shown on the main thread, so the JS bridge may call it from its own thread.
 */
public class VideoDownloadDialog {

    /** The app's LeCloud user id (as VideoPlayerView plays with). */
    private static final String DEFAULT_UU = "983f0bfe3b";

    private final Context mContext;
    private final String mJson;

    public VideoDownloadDialog(Context context, String json) {
        mContext = context;
        mJson = json;
    }

    public void show() {
        BaseDialog.onMainThread(new Runnable() {
            @Override
            public void run() {
                showNow();
            }
        });
    }

    private void showNow() {
        final MyLeDownloadInfo info;
        final String vu;
        final String uu;
        try {
            // Either parse may throw on malformed input; both cases land in the catch below.
            info = JSON.parseObject(mJson, MyLeDownloadInfo.class);
            JSONObject object = JSON.parseObject(mJson);
            // Keys are tried in order, and the first value that AppUtil.isEmpty does not reject
            // wins. If none qualifies the result is null.
            vu = firstOf(object, "vu", "letvId", "vid");
            String u = firstOf(object, "uu");
            // With no usable uu in the JSON, DEFAULT_UU is used for both the saved record and the
            // download.
            uu = AppUtil.isEmpty(u) ? DEFAULT_UU : u;
        } catch (Exception e) {
            toast("视频信息有误");
            return;
        }
        // A null info, or no id from any of the three keys, stops here with the same message as a
        // parse failure.
        if (info == null || AppUtil.isEmpty(vu)) {
            toast("视频信息有误");
            return;
        }
        final DownloadCenter center = DownloadCenter.getInstances(mContext);
        // Skips the prompt when the download center already reports this id as complete.
        if (center.isDownloadCompleted(vu)) {
            toast("该视频已缓存");
            return;
        }
        // An empty title leaves the question without the quoted name.
        String title = AppUtil.isEmpty(info.getTitle()) ? "" : "“" + info.getTitle() + "”";
        new AlertDialog.Builder(mContext)
                .setTitle("离线缓存")
                .setMessage("是否缓存视频" + title + "？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("缓存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The record is written before the download is queued and is keyed by the
                        // resolved vu and uu.
                        new DBHelper<MyLeDownloadInfo>(mContext).saveMyLeDownload(DBHelper.TABLE_DOWNLOAD,
                                vu, uu, info.getTitle(), info.getDescription(), info.getImage(), info.getLine());
                        center.allowShowMsg(false);
                        // The first argument is passed empty; uu and vu are the values resolved
                        // above.
                        center.downloadVideo("", uu, vu);
                        toast("已加入缓存队列");
                    }
                })
                .show();
    }

    private static String firstOf(JSONObject object, String... keys) {
        for (String key : keys) {
            // Fastjson's getString returns null for a missing key, so absent keys fall through to
            // the next one.
            String value = object.getString(key);
            if (!AppUtil.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    private void toast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
