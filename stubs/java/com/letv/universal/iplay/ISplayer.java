// Stand-in for the LeCloud SDK's player interface (the members the app calls).
package com.letv.universal.iplay;

import android.os.Bundle;
import android.view.Surface;

public interface ISplayer {

    void setDataSource(String path);

    void setParameter(int playerId, Bundle params);

    int getPlayerId();

    void setDisplay(Surface surface);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    void seekTo(long msec);

    void setVolume(float left, float right);

    long getCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    boolean isComplete();

    void resetPlay(String vid);

    Object getPlayContext();
}
