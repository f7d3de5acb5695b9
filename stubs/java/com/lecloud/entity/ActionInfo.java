// Stand-in for the LeCloud SDK's ActionInfo: an action (interactive) live and its signals.
package com.lecloud.entity;

import java.util.ArrayList;
import java.util.List;

public class ActionInfo {

    private final List<LiveInfo> lives = new ArrayList<LiveInfo>();

    public ActionInfo(List<LiveInfo> lives) {
        if (lives != null) {
            this.lives.addAll(lives);
        }
    }

    public LiveInfo getFirstCanPlayLiveInfo() {
        return lives.isEmpty() ? null : lives.get(0);
    }
}
