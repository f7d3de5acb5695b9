package com.pribero.aidiaoke.util.image;

import android.content.Context;

import com.pribero.aidiaoke.net.callback.HttpUtil;
import com.pribero.aidiaoke.net.request.UserHttpRequest;
import com.pribero.aidiaoke.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 逐张上传图片: compressed photos wait here and are uploaded one at a time under request code
 * 1107, so each upload reply belongs to the file that current() names.
 */
public class ImageUploadQueue {

    private final Context mContext;
    private final HttpUtil mHttpUtil;
    private final List<String> paths = new ArrayList<>();

    public ImageUploadQueue(Context context, HttpUtil httpUtil) {
        this.mContext = context;
        this.mHttpUtil = httpUtil;
    }

    //加入队列，没有正在上传的则立即上传
    public void add(String path) {
        paths.add(path);
        if (paths.size() == 1) {
            upload();
        }
    }

    //正在上传的图片路径
    public String current() {
        return paths.isEmpty() ? null : paths.get(0);
    }

    //当前上传结束(成功或失败)，接着上传下一张
    public void next() {
        if (!paths.isEmpty()) {
            paths.remove(0);
        }
        if (!paths.isEmpty()) {
            upload();
        }
    }

    private void upload() {
        LoadingDialog.showLoadingDialog(mContext, "正在上传...", false);
        UserHttpRequest.uploadImage(1107, new File(paths.get(0)), mHttpUtil);
    }
}
