// Stand-in for the LeCloud SDK's player: renders and decodes nothing, but keeps a playback clock
// and reports the states of a real playback to its OnPlayStateListener on the main thread:
// prepareAsync() -> 4005 (play info), 4000 (definitions), 4 (prepared); the first start() after
// a prepare -> 0 (video size), 2 (first frame); reaching DURATION_MS of play -> 1 (completed).
package com.letv.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;

/**
 * setDataSource ignores its path and the Surface given to setDisplay is only stored, so no video
 * is loaded or drawn; playback here is a clock over DURATION_MS, computed as the paused position
 * plus the uptime since the last start.
 */
public class LetvPlayer implements ISplayer {

    /** Length of every stand-in video. */
    public static final long DURATION_MS = 60000;
    public static final int VIDEO_WIDTH = 1280;
    public static final int VIDEO_HEIGHT = 720;

    private static int nextPlayerId = 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int playerId = nextPlayerId++;
    private final PlayContext playContext;
    private final OnPlayStateListener listener;
    private Bundle params;
    private Surface surface;
    private float volume = 1f;
    private boolean prepared;
    private boolean playing;
    private boolean complete;
    private boolean firstFrameShown;
    private boolean released;
    private long position;
    private long startedAt;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = DURATION_MS;
            playing = false;
            complete = true;
            send(1);
        }
    };

    public LetvPlayer(PlayContext playContext, Bundle params, OnPlayStateListener listener) {
        this.playContext = playContext;
        this.params = params;
        this.listener = listener;
    }

    /** Switches an action live to another signal. */
    public void switchMultLive(String liveId) {
        if (playContext != null) {
            playContext.setLiveId(liveId);
        }
        Bundle b = new Bundle();
        b.putString("liveId", liveId);
        sendNow(4209, b);
    }

    @Override
    public void setDataSource(String path) {
    }

    @Override
    public void setParameter(int playerId, Bundle params) {
        this.params = params;
    }

    @Override
    public int getPlayerId() {
        return playerId;
    }

    @Override
    public void setDisplay(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void prepareAsync() {
        if (released) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                sendNow(4005, new Bundle());
                sendNow(4000, new Bundle());
                prepared = true;
                sendNow(4, new Bundle());
            }
        });
    }

    @Override
    public void start() {
        if (released || !prepared || playing || complete) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        mainHandler.postDelayed(completion, Math.max(0, DURATION_MS - position));
        if (!firstFrameShown) {
            firstFrameShown = true;
            send(0);
            send(2);
        }
    }

    @Override
    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            mainHandler.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void reset() {
        stop();
        position = 0;
        complete = false;
        firstFrameShown = false;
    }

    @Override
    public void release() {
        reset();
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(msec, DURATION_MS));
        complete = false;
        if (wasPlaying) {
            start();
        }
    }

    @Override
    public void setVolume(float left, float right) {
        this.volume = left;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(DURATION_MS, position + SystemClock.uptimeMillis() - startedAt);
    }

    @Override
    public int getVideoWidth() {
        return prepared ? VIDEO_WIDTH : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? VIDEO_HEIGHT : 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    /** Plays another video (vid) from the start. */
    @Override
    public void resetPlay(String vid) {
        reset();
        if (params == null) {
            params = new Bundle();
        }
        params.putString("vuid", vid);
        prepareAsync();
    }

    @Override
    public Object getPlayContext() {
        return playContext;
    }

    private void send(final int state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    sendNow(state, new Bundle());
                }
            }
        });
    }

    private void sendNow(int state, Bundle bundle) {
        if (listener != null) {
            listener.videoState(state, bundle);
        }
    }
}
