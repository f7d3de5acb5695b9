/*
 * Downloads one URL on its own thread using the client that OkHttpUtils shares, streams the body
 * into the file at savePath, and reports the outcome to a Handler, so the receiver learns it on
 * the handler's thread. The ok flag is set only after the whole body is copied. A non-2xx status,
 * a missing body, a null url or path, or any exception therefore all end as a failure message.
 */
package com.pribero.aidiaoke.util;

import android.os.Handler;
import android.os.Message;

import com.lzy.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves the image at url to savePath; on success sends what = 10001, obj = savePath to handler,
 * on failure what = 10002.
 */
public class DownloadPicThread extends Thread {

    public static final int MSG_SUCCESS = 10001;
    public static final int MSG_FAIL = 10002;

    private final String url;
    private final String savePath;
    private final Handler handler;

    public DownloadPicThread(String url, String savePath, Handler handler) {
        this.url = url;
        this.savePath = savePath;
        this.handler = handler;
    }

    @Override
    public void run() {
        boolean ok = false;
        if (url != null && savePath != null) {
            InputStream in = null;
            OutputStream out = null;
            Response response = null;
            try {
                // execute blocks this thread until the response headers arrive.
                OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
                response = client.newCall(new Request.Builder().url(url).build()).execute();
                if (response.isSuccessful() && response.body() != null) {
                    File file = new File(savePath);
                    File dir = file.getParentFile();
                    // Parent folders are created so that a path into a new directory can be
                    // written.
                    if (dir != null && !dir.exists()) dir.mkdirs();
                    in = response.body().byteStream();
                    out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    ok = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) in.close();
                    if (out != null) out.close();
                } catch (Exception ignored) {
                }
                // Closing the response frees its connection even when the body was never read, for
                // example on a 404.
                if (response != null) response.close();
            }
        }
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = ok ? MSG_SUCCESS : MSG_FAIL;
            // A failure message carries no path, and a partly written file may remain on disk
            // after a failed copy.
            msg.obj = ok ? savePath : null;
            handler.sendMessage(msg);
        }
    }
}
