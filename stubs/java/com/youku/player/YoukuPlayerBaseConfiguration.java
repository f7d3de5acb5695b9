// Stand-in for the Youku player SDK's global configuration: the app subclasses it; nothing is set up.
package com.youku.player;

import android.app.Activity;
import android.app.Application;

public abstract class YoukuPlayerBaseConfiguration {

    protected final Application context;

    public YoukuPlayerBaseConfiguration(Application context) {
        this.context = context;
    }

    public abstract Class<? extends Activity> getCachingActivityClass();

    public abstract Class<? extends Activity> getCachedActivityClass();

    public abstract String configDownloadPath();
}
