/*
 * Compresses an image on a background thread and reports progress to an optional listener. A
 * caller creates the task with the factory or constructor, sets a file or path and a listener
 * through chained setters, then calls execute. onPreExecute calls onStart on the main thread.
 * doInBackground resolves the source file, compresses it with gear 3, and returns the result.
 * onPostExecute passes that file to onSuccess.
 */
package com.pribero.aidiaoke.util.image;

import android.content.Context;
import android.os.AsyncTask;

import com.pribero.aidiaoke.myinterface.OnCompressListener;
import com.pribero.aidiaoke.util.AppUtil;

import java.io.File;

/**
 * <p/>
 * 文件描述： 图片压缩异步任务
 */
public class ImageCompressAsyncTask extends AsyncTask<Integer, Integer, File> {

    private OnCompressListener onCompressListener;//压缩回调监听者
    private Context mContext;//上下文引用
    private File mFile;//初始文件地址
    private String pathStr;//路径字符串的数据


    //初始化异步工具
    public static ImageCompressAsyncTask initImageCompressAsyncTask(Context context) {
        ImageCompressAsyncTask imageCompressAsyncTask = new ImageCompressAsyncTask(context);
        return imageCompressAsyncTask;
    }

    //设置回调监听者
    public ImageCompressAsyncTask setOnCompressListener(OnCompressListener onCompressListener) {
        this.onCompressListener = onCompressListener;
        return this;
    }

    //设置初始文件数据
    public ImageCompressAsyncTask setFile(File mFile) {
        this.mFile = mFile;
        return this;
    }

    /**
     * A path that AppUtil.isEmpty does not treat as empty overrides any file from setFile, because
     * doInBackground rebuilds mFile from it.
     */
    public ImageCompressAsyncTask setPathStr(String pathStr) {
        this.pathStr = pathStr;
        return this;
    }


    public ImageCompressAsyncTask(Context mContext) {
        this.mContext = mContext;
    }

    //压缩开始
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (onCompressListener != null) onCompressListener.onStart();
    }

    //后台进行压缩
    @Override
    protected File doInBackground(Integer... params) {
        // The Integer arguments given to execute are never read.
        if (!AppUtil.isEmpty(pathStr)) {//如果路径不为空则读取文件数据
            mFile = new File(pathStr);
        }
        // mFile is overwritten with the compressed result, and that result becomes the task's
        // return value.
        mFile = ImageCompress.get(mContext)
                .putGear(3)
                .load(mFile)
                .imageCompress();
        return mFile;
    }

    //压缩完成
    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // Runs on the main thread, so the listener may update UI directly.
        if (onCompressListener != null) onCompressListener.onSuccess(file);
    }

}
