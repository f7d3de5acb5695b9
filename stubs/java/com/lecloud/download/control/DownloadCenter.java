// Stand-in for the LeCloud SDK's DownloadCenter: there is no video service, so a download is
// simulated. Each download goes waiting (0) -> downloading (1) -> done (3), one at a time, on a
// main-thread timer (a chunk every STEP_MS), writing a placeholder file of FILE_LENGTH bytes under
// the app's files dir (lecloud_download/<vu>.mp4). Stop (2), resume, retry and cancel work as
// called; observers hear of every change on the main thread. The list lives in memory only.
package com.lecloud.download.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lecloud.download.info.LeDownloadInfo;
import com.lecloud.download.observer.LeDownloadObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DownloadCenter {

    public static final long FILE_LENGTH = 5 * 64 * 1024;
    public static final long STEP_MS = 300;
    private static final int CHUNK = 64 * 1024;

    private static DownloadCenter instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<LeDownloadInfo> downloads = new ArrayList<LeDownloadInfo>();
    private final List<LeDownloadObserver> observers = new ArrayList<LeDownloadObserver>();
    private long nextId = 1;
    private boolean showMsg = true;
    private String rateText;
    private boolean ticking;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            step();
        }
    };

    private DownloadCenter(Context appContext) {
        this.appContext = appContext;
    }

    /** One centre per application (a new application, as in a new test, gets a fresh one). */
    public static synchronized DownloadCenter getInstances(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.appContext != app) {
            instance = new DownloadCenter(app);
        }
        return instance;
    }

    public void allowShowMsg(boolean show) {
        this.showMsg = show;
    }

    public void setDownloadRateText(String rateText) {
        this.rateText = rateText;
    }

    public void registerDownloadObserver(LeDownloadObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterDownloadObserver(LeDownloadObserver observer) {
        observers.remove(observer);
    }

    /** A copy of the list; the items are the live download records. */
    public List<LeDownloadInfo> getDownloadInfoList() {
        return new ArrayList<LeDownloadInfo>(downloads);
    }

    public boolean isDownloadCompleted(String vu) {
        LeDownloadInfo info = findByVu(vu);
        return info != null && info.getDownloadState() == 3 && new File(info.getFileSavePath()).isFile();
    }

    /** The local file of a finished download, or null. */
    public String getDownloadFilePath(String vu) {
        return isDownloadCompleted(vu) ? findByVu(vu).getFileSavePath() : null;
    }

    public void downloadVideo(String albumId, String uu, String vu) {
        if (vu == null || vu.length() == 0) {
            return;
        }
        LeDownloadInfo existing = findByVu(vu);
        if (existing != null) {
            if (existing.getDownloadState() == 2) {
                resumeDownload(existing);
            } else if (existing.getDownloadState() == 4) {
                retryDownload(existing);
            }
            return;
        }
        LeDownloadInfo info = new LeDownloadInfo();
        info.setId(nextId++);
        info.setUu(uu);
        info.setVu(vu);
        info.setFileName(vu);
        info.setFileSavePath(new File(downloadDir(), vu + ".mp4").getAbsolutePath());
        info.setFileLength(FILE_LENGTH);
        info.setProgress(0);
        info.setDownloadState(0);
        downloads.add(info);
        notifyInit(info, "加入下载队列");
        schedule();
    }

    public void stopDownload(LeDownloadInfo info) {
        LeDownloadInfo d = find(info);
        if (d != null && (d.getDownloadState() == 0 || d.getDownloadState() == 1)) {
            d.setDownloadState(2);
            notify(d, Event.STOP);
        }
    }

    public void resumeDownload(LeDownloadInfo info) {
        LeDownloadInfo d = find(info);
        if (d != null && d.getDownloadState() == 2) {
            d.setDownloadState(0);
            notify(d, Event.START);
            schedule();
        }
    }

    public void retryDownload(LeDownloadInfo info) {
        LeDownloadInfo d = find(info);
        if (d != null && d.getDownloadState() != 1 && d.getDownloadState() != 3) {
            d.setDownloadState(0);
            notify(d, Event.START);
            schedule();
        }
    }

    /** Removes the download; deleteFile also removes its file. */
    public void cancelDownload(LeDownloadInfo info, boolean deleteFile) {
        LeDownloadInfo d = find(info);
        if (d == null) {
            return;
        }
        downloads.remove(d);
        if (deleteFile && d.getFileSavePath() != null) {
            new File(d.getFileSavePath()).delete();
        }
        notify(d, Event.CANCEL);
    }

    private File downloadDir() {
        File dir = new File(appContext.getFilesDir(), "lecloud_download");
        dir.mkdirs();
        return dir;
    }

    private LeDownloadInfo find(LeDownloadInfo info) {
        if (info == null) {
            return null;
        }
        for (LeDownloadInfo d : downloads) {
            if (d == info || d.getId() == info.getId()) {
                return d;
            }
        }
        return findByVu(info.getVu());
    }

    private LeDownloadInfo findByVu(String vu) {
        if (vu == null) {
            return null;
        }
        for (LeDownloadInfo d : downloads) {
            if (vu.equals(d.getVu())) {
                return d;
            }
        }
        return null;
    }

    private void schedule() {
        if (!ticking) {
            ticking = true;
            mainHandler.postDelayed(tick, STEP_MS);
        }
    }

    /** Moves the running download one chunk on, or starts the next waiting one. */
    private void step() {
        LeDownloadInfo running = null;
        LeDownloadInfo waiting = null;
        for (LeDownloadInfo d : downloads) {
            if (d.getDownloadState() == 1 && running == null) {
                running = d;
            } else if (d.getDownloadState() == 0 && waiting == null) {
                waiting = d;
            }
        }
        // Promotion uses up a tick without writing, so a new download with nothing else running
        // reaches state 3 after six ticks, about 1.8 s after downloadVideo.
        if (running == null && waiting != null) {
            running = waiting;
            running.setDownloadState(1);
            notify(running, Event.START);
        } else if (running != null) {
            writeChunk(running);
        }
        if (running != null || waiting != null) {
            schedule();
        }
    }

    private void writeChunk(LeDownloadInfo d) {
        File file = new File(d.getFileSavePath());
        long have = file.isFile() ? file.length() : 0;
        if (have != d.getProgress()) {
            // The file was removed or changed outside: start it again.
            file.delete();
            have = 0;
        }
        int n = (int) Math.min(CHUNK, d.getFileLength() - have);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            // Only zero bytes are written, one CHUNK per step, so the file grows by 64 KiB a step
            // to 320 KiB after five steps; no video data is ever fetched.
            out.write(new byte[n]);
        } catch (IOException e) {
            // A write error is the only way this stub reaches state 4; the SDK's network failures
            // never happen here.
            d.setDownloadState(4);
            notifyFailed(d, "写入文件失败");
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        d.setProgress(have + n);
        notify(d, Event.PROGRESS);
        if (d.getProgress() >= d.getFileLength()) {
            d.setDownloadState(3);
            notify(d, Event.SUCCESS);
        }
    }

    private enum Event { START, PROGRESS, STOP, SUCCESS, CANCEL }

    private void notify(final LeDownloadInfo info, final Event event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LeDownloadObserver o : new ArrayList<LeDownloadObserver>(observers)) {
                    switch (event) {
                        case START:
                            o.onDownloadStart(info);
                            break;
                        case PROGRESS:
                            o.onDownloadProgress(info);
                            break;
                        case STOP:
                            o.onDownloadStop(info);
                            break;
                        case SUCCESS:
                            o.onDownloadSuccess(info);
                            break;
                        default:
                            o.onDownloadCancel(info);
                            break;
                    }
                }
            }
        });
    }

    private void notifyInit(final LeDownloadInfo info, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LeDownloadObserver o : new ArrayList<LeDownloadObserver>(observers)) {
                    o.onDownloadInit(info, msg);
                }
            }
        });
    }

    private void notifyFailed(final LeDownloadInfo info, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LeDownloadObserver o : new ArrayList<LeDownloadObserver>(observers)) {
                    o.onDownloadFailed(info, msg);
                }
            }
        });
    }
}
