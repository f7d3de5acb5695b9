// Stand-in for the LeCloud SDK's playback proxy: there is no proxy; init does nothing.
package com.letv.proxy;

import android.content.Context;

public class LeCloudProxy {

    public static void init(Context context) {
    }
}
