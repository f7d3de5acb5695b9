// Stand-in for the LeCloud SDK's controller: holds the play context and player and records the
// screen mode asked for (2000 portrait by default); no screen is actually turned.
package com.letv.controller.imp;

import com.letv.controller.PlayContext;
import com.letv.controller.interfacev1.ILetvPlayerController;
import com.letv.controller.interfacev1.ISplayerController;
import com.letv.universal.iplay.ISplayer;

public class LetvPlayerControllerImp implements ILetvPlayerController {

    private PlayContext playContext;
    private ISplayer player;
    private int screenResolution = 2000;

    private final ISplayerController splayerController = new ISplayerController() {
        @Override
        public void setScreenResolution(int resolution) {
            screenResolution = resolution;
        }
    };

    public LetvPlayerControllerImp() {
    }

    @Override
    public void setPlayContext(PlayContext playContext) {
        this.playContext = playContext;
    }

    @Override
    public void setPlayer(ISplayer player) {
        this.player = player;
    }

    @Override
    public ISplayerController getIsPlayerController() {
        return splayerController;
    }

    public int getScreenResolution() {
        return screenResolution;
    }
}
