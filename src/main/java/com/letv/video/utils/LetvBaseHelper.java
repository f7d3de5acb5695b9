/*
 * Sets up a video player inside a skin view and drives it through the screen's lifecycle. init
 * reads the play mode and path from the Bundle, builds the play context and controller, and
 * configures the skin. For on-demand play with no path, it also restores the saved position and
 * looks for a finished download. The player is created only when surfaceCallback reports a
 * surface, and is released when the surface goes away or onDestroy runs, so the player field is
 * often null. Player events reach playStateListener, which passes each one to four handlers that
 * update the UI play context and notify the optional callbacks.
 */
package com.letv.video.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.lecloud.download.control.DownloadCenter;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.LiveInfo;
import com.lecloud.entity.LiveStatus;
import com.lecloud.entity.LiveStatusCallback;
import com.lecloud.leutils.LeLog;
import com.lecloud.volley.VolleyError;
import com.letv.controller.LetvPlayer;
import com.letv.controller.PlayContext;
import com.letv.controller.imp.LetvPlayerControllerImp;
import com.letv.controller.interfacev1.ILetvPlayerController;
import com.letv.controller.interfacev1.ISplayerController;
import com.letv.skin.interfacev1.IActionCallback;
import com.letv.skin.utils.UIPlayContext;
import com.letv.skin.v4.V4PlaySkin;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;
import com.letv.universal.play.util.PlayerParamsHelper;
import com.letv.universal.widget.ILeVideoView;
import com.pribero.aidiaoke.util.LogUtil;

import java.util.Iterator;
import java.util.Map;

public class LetvBaseHelper {
	protected ILeVideoView videoView;
	protected ISplayer player;
	protected PlayContext playContext;

	protected V4PlaySkin skin;
	protected Context mContext;
	private Bundle mBundle;
	private ILetvPlayerController playerController;
	private UIPlayContext uicontext;
	/**
	 * Starts empty, is overwritten from the Bundle (possibly with null), and may become a
	 * downloaded file's path. A non-empty value means local playback, and createOnePlayer then
	 * turns the proxy off.
	 */
	private String path = "";
	/**
	 * 是否使用面向服务器的代理
	 */
	private static final boolean USE_PLAYER_PROXY = true;
	/**
	 * Set to 1 for on-demand (4100), 2 for cached (4101) and 3 for interactive live (4102); any
	 * other mode leaves it 0. onPause saves progress only when it is 1.
	 */
	private int skinBuildType;
	private int playMode;
	/**
	 * Loaded in init and overwritten in stopAndRelease. A player rebuilt by surfaceCreated
	 * therefore seeks back to where the previous one stopped.
	 */
	private long lastPosition;
	/**
	 * 暂停时是否记录播放进度
	 */
	private boolean isContinue = true;
	private NetWorkChangeCallback networkChangeCallback;
	private onViedoDisplayListener onViedoDisplayListener;
	private PlayerIsStop playerIsStop;
	public  PlayerRenderCallback renderCallback;
	
	public interface PlayerRenderCallback {
		void onRender();
	}

	public interface PlayerIsStop {
		void playerIsStop();

		void playerIsStart();
	}

	public interface NetWorkChangeCallback {
		void setNetWorkViewShow();

		void setPlayController();
	}

	public interface onViedoDisplayListener {
		void viedoDisplay();
	}

	public void setPlayerIsStop(PlayerIsStop playerIsStop) {
		this.playerIsStop = playerIsStop;
	}

	public void init(Context context, Bundle bundle, V4PlaySkin skin) {
		this.mContext = context;
		this.skin = skin;
		this.mBundle = bundle;
		// A missing key gives -1, which matches no case and leaves skinBuildType at 0.
		playMode = mBundle.getInt("playMode", -1);
		// 默认皮肤
		switch (playMode) {
		// 点播
		case 4100: {
			skinBuildType = 1;
			break;
		}
		// 缓存播放
		case 4101:

		{
			skinBuildType = 2;
			break;
		}
		// 互动直播
		case 4102: {
			skinBuildType = 3;
			break;
		}
		default:
			break;
		}
		path = bundle.getString("path");

		// initPlayContext must run first, because loadLastPosition below and the download click
		// handler both use playContext.
		initPlayContext();
		initPlayerSkin();
		// 点播模式使用离线路径
		if (TextUtils.isEmpty(path) && playMode == 4100) {
			// Runs only for on-demand play without an explicit path; initDownload may then replace
			// path with a local file.
			lastPosition = PlayerAssistant.loadLastPosition(playContext, bundle.getString("uuid"), bundle.getString("vuid"));
			initDownload();
		}
	}

	private void initPlayContext() {
		playContext = new PlayContext(mContext);
		playContext.setVideoContainer(skin);
		/**
		 * 是否使用面向服务器的代理
		 */
		playContext.setUsePlayerProxy(USE_PLAYER_PROXY);
		// The controller gets the context now, but it gets a player only in createOnePlayer.
		playerController = new LetvPlayerControllerImp();
		playerController.setPlayContext(playContext);
	}

	private void initPlayerSkin() {
		// 互动直播
		if (playMode == 4102) {
			// The skin switches signals by casting the current player to LetvPlayer, so this only
			// works once a surface has produced a player.
			PlayerSkinFactory.initActionLivePlaySkin(skin, skinBuildType, mBundle.getString("actionId"), new IActionCallback() {
				public void switchMultLive(String liveId) {
					((LetvPlayer) player).switchMultLive(liveId);
				}

				public ISplayer createPlayerCallback(SurfaceHolder holder, String path, OnPlayStateListener playStateListener) {
					return PlayerAssistant.createActionLivePlayer(mContext, holder, path, playStateListener);
				}
			});
		} else {
			PlayerSkinFactory.initPlaySkin(skin, skinBuildType);
		}

		uicontext = skin.getUIPlayContext();
		// This fires only if setNetWorkChangeCallback was called before init.
		if (null != networkChangeCallback)
			networkChangeCallback.setNetWorkViewShow();
	}

	private void initDownload() {
		final String uuid = mBundle.getString("uuid");
		final String vuid = mBundle.getString("vuid");
		final DownloadCenter downloadCenter = DownloadCenter.getInstances(mContext);
		// 检测是否已经下载
		if (downloadCenter != null) {
			// If the video was fully downloaded, playback comes from the local file, and
			// createOnePlayer disables the proxy for it.
			if (downloadCenter.isDownloadCompleted(vuid)) {
				path = downloadCenter.getDownloadFilePath(vuid);
			}
		}
		// 下载
		skin.setOnDownloadClickListener(new View.OnClickListener() {

			// Downloads at the definition that matches the rate type currently chosen in the UI.
			public void onClick(View v) {
				downloadCenter.allowShowMsg(false);
				downloadCenter.setDownloadRateText(playContext.getDefinationIdByType(uicontext.getCurrentRateType()));
				downloadCenter.downloadVideo("", uuid, vuid);
			}
		});
	}

	/**
	 * The controller and skin receive the player before the data source is set. The proxy flag is
	 * changed before setDataSource, and any seek is issued before prepareAsync. For example, with
	 * lastPosition 42000 in mode 4100, the player seeks to 42000 and then prepares.
	 */
	protected void createOnePlayer(Surface surface) {
		player = PlayerFactory.createOnePlayer(playContext, mBundle, playStateListener, surface);
		playerController.setPlayer(player);
		skin.registerController(playerController);

		// 本地播放关闭代理
		if (!TextUtils.isEmpty(path))
			playContext.setUsePlayerProxy(false);
		player.setDataSource(path);

		// Resuming from a saved position applies only to on-demand mode.
		if (lastPosition > 0 && mBundle.getInt("playMode") == 4100) {
			player.seekTo(lastPosition);
		}
		player.prepareAsync();
	}

	/**
	 * Losing the surface releases the player completely, keeping its position. A new surface
	 * either builds a fresh player or, if one still exists, reattaches it and notifies the display
	 * listener.
	 */
	protected SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		public void surfaceDestroyed(SurfaceHolder holder) {
			stopAndRelease();
			LogUtil.e("=======surfaceDestroyed=================");
		}

		public void surfaceCreated(SurfaceHolder holder) {
			LogUtil.e("===========surfaceCreated==========");
			if (player == null) {
				createOnePlayer(holder.getSurface());
			} else {
				player.setDisplay(holder.getSurface());
				if (null != onViedoDisplayListener)
					onViedoDisplayListener.viedoDisplay();
			}
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			LogUtil.e("===========surfaceChanged==========");
			if (player != null) {
				PlayerParamsHelper.setViewSizeChange(player, width, height);
			}
		}
	};

	protected OnPlayStateListener playStateListener = new OnPlayStateListener() {

		// Every event passes through all four handlers in this order. Each handler ignores codes
		// it doesn't handle, except handlePlayState, which notifies the network callback on every
		// event.
		public void videoState(int state, Bundle bundle) {
			handleADState(state, bundle);
			handleVideoInfoState(state, bundle);
			handlePlayState(state, bundle);
			handleLiveState(state, bundle);
		}
	};

	private void handleLiveState(int state, Bundle bundle) {
		switch (state) {
		// 互动直播。过滤出正能播放的activeLiveId
		case 4001: {
			// Chooses the first live signal that can play and stores its id in the player's
			// context.
			PlayContext playContextAction = (PlayContext) player.getPlayContext();
			ActionInfo actionInfo = playContextAction.getActionInfo();
			if (actionInfo != null) {
				uicontext.setActionInfo(actionInfo);
				LiveInfo liveInfo = actionInfo.getFirstCanPlayLiveInfo();
				if (liveInfo != null) {
					playContextAction.setLiveId(liveInfo.getLiveId());
				}
			}
			break;
		}

		// 设置当前多视播放信号
		case 4209: {
			// The event Bundle carries the id of the signal now playing under "liveId".
			uicontext.setMultCurrentLiveId(bundle.getString("liveId"));
			break;
		}

		default:
			break;
		}
	}

	private void handleVideoInfoState(int state, Bundle bundle) {
		switch (state) {
		// 码率列表
		case 4000: {
			PlayContext playContext = (PlayContext) player.getPlayContext();
			if (playContext != null) {
				// Gives the player's definition map to the UI as its list of rates.
				uicontext.setRateTypeItems(playContext.getDefinationsMap());
			}
			Map<Integer, String> definationsMap = playContext.getDefinationsMap();

			Iterator<Map.Entry<Integer, String>> it = definationsMap.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Integer, String> entry = (Map.Entry<Integer, String>) it.next();
				entry.getKey();
				entry.getValue();

			}
			break;
		}
		// 设置playInfo
		case 4005: {
			// Copies the title and the downloadable flag only once both the player and its context
			// exist.
			if (null != uicontext && null != player && null != player.getPlayContext()) {
				PlayContext mPlayContext = (PlayContext) player.getPlayContext();
				uicontext.setVideoTitle(mPlayContext.getVideoTitle());
				uicontext.setDownloadable(mPlayContext.isCanbeDownload());
			}

			break;
		}
		case 4030:
			Log.d("", "===ddddddddddddddddddd===========");
			break;
		default:
			break;
		}

	}

	private void handleADState(int state, Bundle bundle) {
		switch (state) {
		// 广告开始
		case 4211: {
			// The UI keeps a flag for whether an ad is playing, driven by the ad start and end
			// events.
			uicontext.setIsPlayingAd(true);
			break;
		}
		// 广告结束
		case 4212: {
			uicontext.setIsPlayingAd(false);
			break;
		}
		default:
			break;
		}
	}

	protected void handlePlayState(int state, Bundle bundle) {
		if (null != this.networkChangeCallback)
			this.networkChangeCallback.setPlayController();
		switch (state) {

		// 设置视频宽高比
		case 0: {
			if (videoView != null && player != null)
				videoView.onVideoSizeChange(player.getVideoWidth(), player.getVideoHeight());
			break;
		}

		case 2: {
			Log.d("", "=====serviceintent==0000000====");
			if (renderCallback != null)
				renderCallback.onRender();
			// If the user had paused, case 4 started the player muted. Here it is paused again,
			// and the volume is restored 300 ms later, so the automatic start is never heard.
			if (uicontext.isClickPauseByUser() && player != null) {
				player.pause();
				// A Handler made with no arguments binds to the current thread's Looper, so this
				// event must arrive on a thread that has one.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (player != null)
							player.setVolume(1, 1);
					}
				}, 300);
			}
			break;
		}
		case 1: {
			if (playerIsStop != null)
				playerIsStop.playerIsStop();
			// 播放结束
			PlayerAssistant.checkActionLiveStatus(player, new LiveStatusCallback() {

				public void onSuccess(LiveStatus t) {
					LeLog.dPrint("123", t.toString());
				}

				public void onFail(VolleyError volleyError) {
					LeLog.ePrint("123", "getActiveLiveStatus error ", volleyError);
				}
			});
			break;
		}

		case 4: {
			Log.d("", "=====serviceintent==111111111====");
			if (null != playerIsStop)
				playerIsStop.playerIsStart();
			// Keeps the rate shown in the UI in step with the definition the context is playing.
			uicontext.setCurrentRateType(playContext.getCurrentDefinationType());
			if (uicontext.isClickPauseByUser() && player != null) {
				player.setVolume(0, 0);
			}
			if (player != null)
				player.start();

			break;
		}

		default:
			break;
		}
	}

	public void onStart() {
		if (videoView != null) {
			videoView.getMysef().setVisibility(View.VISIBLE);
		}
		// Calls start and then prepareAsync on a player that already exists; nothing happens when
		// no surface has built one yet.
		if (player != null) {
			player.start();
			player.prepareAsync();
		}
	}

	public void videoViewVisibility(int State) {
		if (videoView != null) {
			videoView.getMysef().setVisibility(State);
		}
	}

	public void onResume() {
		if (skin != null) {
			skin.onResume();
		}
		onStart();
		if (player != null) {
			// A second start is issued only when the context's error code is -1.
			if (playContext.getErrorCode() == -1) {
				player.start();
			}
		}
		if (playerIsStop != null) {
			if (player != null && player.isPlaying()) {
				playerIsStop.playerIsStart();
			}
		}
	}

	public void onPause() {
		if (isContinue) {
			// Progress is saved only for on-demand skins, only when isContinue is set, and only
			// when the position is above zero; the position is cast to int.
			if (skinBuildType == 1 && player != null && (int) player.getCurrentPosition() > 0) {
				PlayerAssistant.saveLastPosition(mContext, mBundle.getString("uuid"), mBundle.getString("vuid"), (int) player.getCurrentPosition(), playContext.getCurrentDefinationType());
			}

		}
		if (skin != null) {
			skin.onPause();
		}
		if (player != null) {
			player.pause();
		}
	}

	public void onDestroy() {
		// The player is released before the skin and context are destroyed.
		stopAndRelease();
		if (skin != null) {
			skin.onDestroy();
		}
		if (playContext != null) {
			playContext.destory();
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (videoView != null) {
			// Lays out the video view again after a configuration change such as a rotation.
			videoView.setVideoLayout(-1, 0);
		}
	}

	public void stopAndRelease() {
		if (player != null) {
			// The position is taken before release so the next surfaceCreated can seek back to it.
			// Nulling the field makes that call build a new player, and makes a second call here
			// do nothing.
			lastPosition = player.getCurrentPosition();
			player.stop();
			player.reset();
			player.release();
			player = null;
		}

	}

	public UIPlayContext getUiContext() {
		return uicontext != null ? uicontext : null;
	}

	public ISplayer getPlayer() {
		return player;
	}

	public ISplayerController getISplayerController() {
		// Returns null before init has built the controller.
		return playerController == null ? null : playerController.getIsPlayerController();
	}

	public void setNetWorkChangeCallback(NetWorkChangeCallback callback) {
		this.networkChangeCallback = callback;
	}

	public void setOnViedoDisplayListener(onViedoDisplayListener listener) {
		this.onViedoDisplayListener = listener;
	}
}
