// Stand-in for the LeCloud SDK's player configuration: records the flags, nothing else.
package com.lecloud.config;

public class LeCloudPlayerConfig {

    private static final LeCloudPlayerConfig INSTANCE = new LeCloudPlayerConfig();

    private boolean developerMode;
    private boolean app;
    private boolean useLiveToVod;

    public static LeCloudPlayerConfig getInstance() {
        return INSTANCE;
    }

    public LeCloudPlayerConfig setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
        return this;
    }

    public LeCloudPlayerConfig setIsApp() {
        this.app = true;
        return this;
    }

    public LeCloudPlayerConfig setUseLiveToVod(boolean useLiveToVod) {
        this.useLiveToVod = useLiveToVod;
        return this;
    }
}
