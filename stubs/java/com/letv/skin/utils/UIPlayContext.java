// Stand-in for the LeCloud skin's UIPlayContext: the skin's view of the playback (flags, title,
// definitions, controller). getScreenResolution reads the screen mode the controller recorded.
package com.letv.skin.utils;

import android.content.Context;

import com.lecloud.entity.ActionInfo;
import com.letv.controller.imp.LetvPlayerControllerImp;
import com.letv.controller.interfacev1.ILetvPlayerController;

import java.util.Map;

public class UIPlayContext {

    private ILetvPlayerController playerController;
    private ActionInfo actionInfo;
    private String multCurrentLiveId;
    private Map<Integer, String> rateTypeItems;
    private String currentRateType;
    private String videoTitle;
    private boolean downloadable;
    private boolean playingAd;
    private boolean clickPauseByUser;
    private boolean nativePlay;
    private boolean returnback = true;
    private boolean screenEnable = true;
    private boolean lockFlag;

    public void setPlayerController(ILetvPlayerController playerController) {
        this.playerController = playerController;
    }

    public ILetvPlayerController getPlayerController() {
        return playerController;
    }

    /** 2001 when the controller was set to landscape / full screen, else 2000. */
    public int getScreenResolution(Context context) {
        if (playerController instanceof LetvPlayerControllerImp) {
            return ((LetvPlayerControllerImp) playerController).getScreenResolution();
        }
        return 2000;
    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setMultCurrentLiveId(String liveId) {
        this.multCurrentLiveId = liveId;
    }

    public void setRateTypeItems(Map<Integer, String> items) {
        this.rateTypeItems = items;
    }

    public void setCurrentRateType(String rateType) {
        this.currentRateType = rateType;
    }

    public String getCurrentRateType() {
        return currentRateType;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setDownloadable(boolean downloadable) {
        this.downloadable = downloadable;
    }

    public void setIsPlayingAd(boolean playingAd) {
        this.playingAd = playingAd;
    }

    /** True when the user paused with the skin's button; the stand-in skin has none, so false. */
    public boolean isClickPauseByUser() {
        return clickPauseByUser;
    }

    public void setNativePlay(boolean nativePlay) {
        this.nativePlay = nativePlay;
    }

    public void setReturnback(boolean returnback) {
        this.returnback = returnback;
    }

    public void setScreenEnable(boolean screenEnable) {
        this.screenEnable = screenEnable;
    }

    public void setLockFlag(boolean lockFlag) {
        this.lockFlag = lockFlag;
    }
}
