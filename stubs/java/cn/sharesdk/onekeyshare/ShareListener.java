// Stand-in for the share listener the app's one-key-share module adds.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareListener {

    void onStartShare(Platform platform);

    void onCompleteShare(Platform platform);

    void onErrorShare(Platform platform);

    void onCancelShare(Platform platform);
}
