/*
 * Plays a single video in either of two embedded players placed in one inflated layout: a Letv
 * skin driven by LetvNormalVideoHelper, or a Youku player view driven by YoukuBasePlayerManager.
 * showVideo picks between them by player type, 1 for Letv and 2 for Youku. Each player is created
 * on first use and then reused for later ids. hideVideo pauses and hides the players. The hosting
 * activity forwards lifecycle calls, configuration changes and key events here. Most forwarding
 * methods skip a player that was never created, but the orientation and key methods expect it to
 * exist already.
 */
package com.pribero.aidiaoke.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lecloud.download.control.DownloadCenter;
import com.letv.skin.v4.V4PlaySkin;
import com.letv.video.utils.LetvBaseHelper;
import com.letv.video.utils.LetvNormalVideoHelper;
import com.letv.video.utils.LetvParamsUtils;
import com.pribero.aidiaoke.R;
import com.pribero.aidiaoke.base.BaseActivity;
import com.youku.player.base.YoukuBasePlayerManager;
import com.youku.player.base.YoukuPlayerView;
import com.youku.player.util.YoukuPlayerUtil;

/**
 * 乐视  优酷 视频播放器
 */
public class VideoPlayerView extends LinearLayout {

    private BaseActivity activity;

    private View mView;
    /**
     * Created lazily by showLetv; the skin methods, onResume and the other lifecycle methods treat
     * null as no Letv video started yet.
     */
    private LetvNormalVideoHelper playBoard;//乐视
    private V4PlaySkin skin;

    private YoukuPlayerView mYoukuPlayerView; // 优酷视频播放
    private YoukuBasePlayerManager basePlayerManager;
    private YoukuPlayerUtil playerUtil;   //优酷
    /**
     * Lets showYouku tell a new video from the one already loaded, deciding between rebuilding the
     * player and resuming it.
     */
    private String youkuVid;   //优酷当前视频id


    public VideoPlayerView(BaseActivity context) {

        super(context);
        this.activity = context;
        // Inflated without a parent, then added with full width and content height, so the
        // layout's own root parameters are not used.
        mView = LayoutInflater.from(context).inflate(R.layout.view_web_videoplayer, null);
        addView(mView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        init();
    }

    private void init() {
        skin = (V4PlaySkin) mView.findViewById(R.id.video_letv);
        mYoukuPlayerView = (YoukuPlayerView) mView.findViewById(R.id.video_youku);
        // Keeps the whole window's screen on from construction onward; nothing in this class
        // clears the flag.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 播放 乐视 单个视频
     *
     * @param vId 视频id
     */
    public void showLetv(final String vId) {
        skin.setVisibility(View.VISIBLE);
        // Builds the on-demand play parameters for vId from the fixed key, with the other three
        // fields empty.
        Bundle b = LetvParamsUtils.setVodParams("983f0bfe3b", vId, "",
                "", "");
        // The first call creates and initialises the helper, then checks whether this id is
        // already downloaded.
        if (playBoard == null) {
            //创建播放脚本
            playBoard = new LetvNormalVideoHelper();
            //初始化脚本
            playBoard.init(activity, b, skin);
            playerNative(vId);
        } else {
            // The helper exists but has no player, so it is only initialised again with the new
            // parameters.
            if (playBoard.getPlayer() == null) {
                //初始化脚本
                playBoard.init(activity, b, skin);
            } else {
                // A finished player is resumed and restarted on the new id directly.
                if (playBoard.getPlayer().isComplete()) {
                    if (playBoard != null) {
                        playBoard.onResume();
                        playBoard.getPlayer().resetPlay(vId);
                    }
                } else {
                    // A player that is still playing or paused is stopped, reset, given the new
                    // parameters and prepared asynchronously, so the old stream is released before
                    // the new one loads.
                    playBoard.videoViewVisibility(View.VISIBLE);
                    playBoard.getPlayer().stop();
                    playBoard.getPlayer().reset();
                    playBoard.getPlayer().setParameter(
                            playBoard.getPlayer().getPlayerId(),
                            b);
                    playBoard.getPlayer().prepareAsync();
                }
            }

        }

        playBoard.videoViewVisibility(View.VISIBLE);
    }

    /**
     * 播放 优酷 单个视频
     *
     * @param vid 视频id
     */
    public void showYouku(final String vid) {
        mYoukuPlayerView.setBackgroundColor(activity.getResources().getColor(R.color.lucency));
        mYoukuPlayerView.setVisibility(View.VISIBLE);
        mYoukuPlayerView.videoViewVisibility(View.VISIBLE);

        // The Youku player is built for each new vid; the same vid again resumes and restarts the
        // existing manager.
        if (playerUtil == null || !TextUtils.equals(vid, youkuVid)) {
            // Releases the previous manager before its reference is replaced by the one built for
            // the new id.
            if (basePlayerManager != null) {
                basePlayerManager.onDestroy();
            }
            youkuVid = vid;
            playerUtil = new YoukuPlayerUtil(activity, mYoukuPlayerView, vid);
            basePlayerManager = playerUtil.basePlayerManager();
        } else {
            if (basePlayerManager != null) {
                basePlayerManager.onResume();
                basePlayerManager.getMediaPlayerDelegate().start();
            }
        }
    }


    /**
     * 暂停并隐藏视频，type 为 1 时同时隐藏乐视视频画面
     *
     * @param type
     */
    public void hideVideo(int type) {

        // The Letv part only runs once a player exists. It pauses the player and hides the skin
        // but leaves the video view visible unless type is 1.
        if (playBoard != null && playBoard.getPlayer() != null) {
            playBoard.onPause();
            skin.setVisibility(View.GONE);

            // If the Letv screen resolution reads 2001, it is switched back to 2000, the same
            // switch setLetvVertical makes.
            if (playBoard.getUiContext() != null
                    && playBoard.getUiContext().getScreenResolution(activity) == 2001 && playBoard.getISplayerController() != null) {
                playBoard.getISplayerController().setScreenResolution(2000);
            }
            if (type == 1)
                playBoard.videoViewVisibility(View.GONE);
        }

        // The Youku player is paused and hidden whenever a manager exists; type has no effect
        // here.
        if (playerUtil != null && basePlayerManager != null ) {
            basePlayerManager.onPause();
            mYoukuPlayerView.setVisibility(View.GONE);
            mYoukuPlayerView.videoViewVisibility(View.GONE);
        }

    }

    /**
     * 显示视频
     *
     * @param vid        视频id
     * @param playerType 1：乐视  2：优酷
     */
    public void showVideo(String vid, int playerType) {
        // Type 2 always goes through showYouku, which may build a new player. Type 1 only restarts
        // a Letv player that hideVideo left hidden and never starts a new one, so showLetv must
        // have run first. Any other type is ignored.
        if (playerType == 2) {
            showYouku(vid);
        } else if (playerType == 1) {
            if (playBoard != null && playBoard.getPlayer() != null
                    && skin.getVisibility() == View.GONE) {
                playBoard.videoViewVisibility(View.VISIBLE);
                skin.setVisibility(View.VISIBLE);
                if (playBoard.getPlayer() != null)
                    playBoard.getPlayer().start();

            }
        }
    }

    /**
     * 检测此vid是不是已经下载
     *
     * @param vid
     */
    private void playerNative(String vid) {
        // 对下载中心返回的下载实例拿到下载状态
        DownloadCenter downloadCenter = DownloadCenter.getInstances(activity);
        // The network callback is only registered for ids the download center reports as complete.
        if (downloadCenter.isDownloadCompleted(vid)) {
            // 下载完成
            playBoard.setNetWorkChangeCallback(new LetvBaseHelper.NetWorkChangeCallback() {

                @Override
                public void setPlayController() {

                }

                // When the player would show its network view, it is told to play the local copy
                // instead.
                @Override
                public void setNetWorkViewShow() {
                    // 直接走播放完成的直接走本地播放
                    try {
                        if (skin.getUIPlayContext() != null) {
                            skin.getUIPlayContext().setNativePlay(true);
                        }
                    } catch (Exception e) {
                        // An exception from the skin ends the callback without switching to local
                        // playback.
                        return;
                    }

                }
            });
        }
    }

    /**
     * 乐视横竖屏 转换
     */
    public void setLetvVertical() {

        // playBoard must already exist, as it is read without a null check. With resolution 2001
        // and a controller present, this switches to 2000; in every other case the hosting
        // activity is finished.
        if (playBoard.getUiContext() != null
                && playBoard.getUiContext().getScreenResolution(activity) == 2001
                && playBoard.getISplayerController() != null) {
            playBoard.getISplayerController().setScreenResolution(2000);
        } else {
            activity.finish();
        }
    }

    /**
     * Sets resolution 2001 when both the UI context and the controller exist, and otherwise does
     * nothing. Like the vertical switch, it requires showLetv to have run.
     */
    public void setLetvHorizontal() {

        if (playBoard.getUiContext() != null && playBoard.getISplayerController() != null) {
            playBoard.getISplayerController().setScreenResolution(2001);
        }
    }

    /**
     * 优酷横竖屏
     *
     * @param keyCode
     * @param event
     */
    public boolean setYoukuVertical(int keyCode, KeyEvent event) {
        // The key goes to the Youku manager first, so showYouku must have run. Only if the manager
        // asks for it is the default View handling used, and that result is returned instead.
        boolean result = basePlayerManager.onKeyDown(keyCode, event);
        // 如果basePlayerManager已经处理了返回键，就不用执行super的函数了
        if (basePlayerManager.shouldCallSuperKeyDown()) {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }


    /**
     * Passes the configuration change only to the player named by playerType, and only if that
     * player has been created.
     */
    public void onConfigurationChanged(int playerType, Configuration newConfig) {

        if (playerType == 2) {
            if (basePlayerManager != null) {
                basePlayerManager.onConfigurationChanged(newConfig);
            }
        } else if (playerType == 1) {
            if (playBoard != null) {
                playBoard.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onResume(int playerType) {

        if (playerType == 1) {
            // Letv is resumed only while its skin is visible, so a player hidden by hideVideo
            // stays paused when the activity resumes.
            if (playBoard != null && skin.getVisibility() == View.VISIBLE) {
                playBoard.onResume();
            }
        } else if (playerType == 2) {
            if (basePlayerManager != null) {
                basePlayerManager.onResume();
            }
        }
    }

    /**
     * Pauses both players whatever type is in use, since either may have been created.
     */
    public void onPause() {
        if (playBoard != null) {
            playBoard.onPause();
        }
        if (basePlayerManager != null) {
            basePlayerManager.onPause();
        }
    }

    /**
     * Destroys each player that was created. No reference is cleared afterwards, so this view
     * should not play again after this call.
     */
    public void onDestory() {

        if (playBoard != null) {
            playBoard.onDestroy();
        }
        if (basePlayerManager != null) {
            basePlayerManager.onDestroy();
        }
    }

}
