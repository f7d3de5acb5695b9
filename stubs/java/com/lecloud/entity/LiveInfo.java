// Stand-in for the LeCloud SDK's LiveInfo: one signal of an action (interactive) live.
package com.lecloud.entity;

public class LiveInfo {

    private final String liveId;

    public LiveInfo(String liveId) {
        this.liveId = liveId;
    }

    public String getLiveId() {
        return liveId;
    }
}
