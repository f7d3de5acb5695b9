/*
 * Wraps ShareSDK for two jobs: showing a share sheet with a title, text, link and image, with null
 * or empty values replaced, and signing in through a third-party platform to get that platform's
 * user id, name and avatar. Login first clears any cached authorization, then reports the result
 * to a LoginOthreListener, passing loginName back unchanged as the code.
 */
package com.pribero.aidiaoke.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareListener;

import java.util.HashMap;

/**
 * 分享工具类
 *
 */
public class shareUtil {

  /**
   * 第三方分享
   */
  public static void showShare(Context context, String shareName, String content, String image, String title, String url, String description, ShareListener shareListener) {
    // The SDK is initialized on every call, before any OnekeyShare or Platform is used.
    ShareSDK.initSDK(context);
    OnekeyShare oks = new OnekeyShare();
    if (shareListener != null) {
      oks.setShareListener(shareListener);
    }
    // Null or empty text becomes "", and title and url below are handled the same way.
    if (content != null && content.length() > 0) {
    } else {
      content = "";
    }
    String img = "https://cdn.app.example/img/app_180.png";
    if (!AppUtil.isEmpty(image) && (image.contains("http://") || image.contains("https://"))) {
      img = image;
    }
    if (title != null && title.length() > 0) {
    } else {
      title = "";
    }
    if (url != null && url.length() > 0) {
    } else {
      url = "";
    }
    if (description != null && description.length() > 0) {
    }
    oks.setSilent(true);
    oks.setTitle(title);
    // The same url serves as both the title link and the content link.
    oks.setTitleUrl(url);
    oks.setText(content);
    oks.setImageUrl(img);
    oks.setUrl(url);
    // "all" opens the full platform picker; any other value is taken as one platform's name.
    if (shareName.equals("all")) {
      oks.show(context);
    } else {
      oks.setPlatform(shareName);
      oks.show(context);
    }
  }

  public static void showShare(Context context, String shareName, String content, String image, String title, String url, String description) {
    // The same share without a listener.
    showShare(context, shareName, content, image, title, url, description, null);
  }

  public static void login(final Context context, String PlatformName, final String loginName, final LoginOthreListener listener) {


    ShareSDK.initSDK(context);
    Platform platform = ShareSDK.getPlatform(PlatformName);
    // A still-valid authorization is removed along with its cache, so each login asks the user
    // again.
    if (platform.isAuthValid()) {
      platform.removeAccount(true);//移除授权状态和本地缓存，下次授权会重新授权
    }
    platform.SSOSetting(false);  //设置false表示使用SSO授权方式
    //监听事件回调
    platform.setPlatformActionListener(new PlatformActionListener() {
      @Override
      public void onError(Platform platform, int i, Throwable throwable) {
        // Errors and cancels both toast and call otherLoginFail, so the listener cannot tell them
        // apart.
        Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
        Log.d("", "===err===" + throwable.getMessage());
        if (listener != null) {
          listener.otherLoginFail();
        }
      }

      @Override
      public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // Only the user-info action counts as success; id, name and icon are read from the
        // platform's local db.
        if (action == Platform.ACTION_USER_INFOR) {//获取用户资料完成，返回用户资料
          if (listener != null) {
            Log.d("", "======qqicon===" + plat.getDb().getUserIcon());
            listener.otherLoginSuccess(plat.getDb().getUserId(), plat.getDb().getUserName(), loginName, plat.getDb().getUserIcon());
          }
        }
      }

      @Override
      public void onCancel(Platform platform, int i) {
        Toast.makeText(context, "登录取消", Toast.LENGTH_SHORT).show();
        Log.d("", "===cancle===");
        if (listener != null) {
          listener.otherLoginFail();
        }
      }
    });
    // Starts the user request; every outcome arrives through the listener set above.
    platform.showUser(null);
  }

  /**
   * The code argument receives the loginName passed to login, not a value from the platform.
   */
  public interface LoginOthreListener {
    void otherLoginSuccess(String uid, String name, String code, String usericon);

    void otherLoginFail();
  }
}
