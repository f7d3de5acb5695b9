// Stand-in for the Youku player SDK's media player delegate: records whether it was started.
package com.youku.player.base;

public class MediaPlayerDelegate {

    private boolean playing;

    public void start() {
        playing = true;
    }

    void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
