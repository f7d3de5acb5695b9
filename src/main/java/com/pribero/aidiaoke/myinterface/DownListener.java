/*
 * Callbacks a download list raises: a count, a LeDownloadInfo to delete or pause, or a position.
 */
package com.pribero.aidiaoke.myinterface;

import com.lecloud.download.info.LeDownloadInfo;

public interface DownListener {

    public void downNum(int num);
    public void delete(LeDownloadInfo downloadInfo);
    public void pause(LeDownloadInfo downloadInfo);
    public void smoothOpenMenu(int position);

}
