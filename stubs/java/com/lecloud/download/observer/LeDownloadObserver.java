// Stand-in for the LeCloud SDK's download observer; DownloadCenter calls it on the main thread.
package com.lecloud.download.observer;

import com.lecloud.download.info.LeDownloadInfo;

public interface LeDownloadObserver {

    void onDownloadInit(LeDownloadInfo info, String msg);

    void onDownloadStart(LeDownloadInfo info);

    void onDownloadProgress(LeDownloadInfo info);

    void onDownloadStop(LeDownloadInfo info);

    void onDownloadSuccess(LeDownloadInfo info);

    void onDownloadFailed(LeDownloadInfo info, String msg);

    void onDownloadCancel(LeDownloadInfo info);
}
