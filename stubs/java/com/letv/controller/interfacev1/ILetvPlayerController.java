// Stand-in for the LeCloud SDK's controller that ties a play context, a player and the skin.
package com.letv.controller.interfacev1;

import com.letv.controller.PlayContext;
import com.letv.universal.iplay.ISplayer;

public interface ILetvPlayerController {

    void setPlayContext(PlayContext playContext);

    void setPlayer(ISplayer player);

    ISplayerController getIsPlayerController();
}
