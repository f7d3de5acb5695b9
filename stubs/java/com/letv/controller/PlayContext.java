// Stand-in for the LeCloud SDK's PlayContext: what one playback knows (container, definitions,
// title, action-live info, error code). Definitions are named by type text ("标清", "高清");
// the current type is "高清".
package com.letv.controller;

import android.content.Context;
import android.view.ViewGroup;

import com.lecloud.entity.ActionInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlayContext {

    private final Context context;
    private final Map<Integer, String> definations = new LinkedHashMap<Integer, String>();
    private ViewGroup videoContainer;
    private String currentDefinationType = "高清";
    private String videoTitle;
    private boolean canbeDownload = true;
    private ActionInfo actionInfo;
    private String liveId;
    private int errorCode = -1;

    public PlayContext(Context context) {
        this.context = context;
        definations.put(1, "标清");
        definations.put(2, "高清");
    }

    public void setVideoContainer(ViewGroup container) {
        this.videoContainer = container;
    }

    public void setUsePlayerProxy(boolean use) {
    }

    public Map<Integer, String> getDefinationsMap() {
        return definations;
    }

    /** The id (as text) of the definition named type, or null. */
    public String getDefinationIdByType(String type) {
        for (Map.Entry<Integer, String> e : definations.entrySet()) {
            if (e.getValue().equals(type)) {
                return String.valueOf(e.getKey());
            }
        }
        return null;
    }

    public String getCurrentDefinationType() {
        return currentDefinationType;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public boolean isCanbeDownload() {
        return canbeDownload;
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /** -1 while there is no error. */
    public int getErrorCode() {
        return errorCode;
    }

    /** The SDK's spelling of destroy. */
    public void destory() {
        videoContainer = null;
        actionInfo = null;
    }
}
