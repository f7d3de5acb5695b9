// Stand-in for the LeCloud SDK's LeDownloadInfo: one offline download (a bean, so fastjson can
// read and write it). States: 0 waiting, 1 downloading, 2 stopped, 3 done, 4 failed.
package com.lecloud.download.info;

import java.io.Serializable;

public class LeDownloadInfo implements Serializable {

    private long id;
    private String uu;
    private String vu;
    private String fileName;
    private String fileSavePath;
    private long fileLength;
    private long progress;
    private int downloadState;
    private String string1;
    private String string2;
    private String string3;

    public LeDownloadInfo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUu() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public String getVu() {
        return vu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    /** Free text field; the app stores "play" here once the video was watched. */
    public String getString1() {
        return string1;
    }

    public void setString1(String string1) {
        this.string1 = string1;
    }

    /** Free text field; the app keeps the video's description here. */
    public String getString2() {
        return string2;
    }

    public void setString2(String string2) {
        this.string2 = string2;
    }

    /** Free text field; the app keeps the video's image URL here. */
    public String getString3() {
        return string3;
    }

    public void setString3(String string3) {
        this.string3 = string3;
    }
}
