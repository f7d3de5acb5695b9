/*
 * Sets up process-wide services when the app starts and holds shared state for the rest of the
 * app. onCreate stores the static instance and configures the HTTP client, both image libraries,
 * the map SDK, analytics and the video player. After a 100 ms delay it starts reading the city
 * list from assets and, in the main process only, registers push and the cloud player. The parsed
 * city data and a lazily created NotificationCenter are then reachable through getInstance().
 */
package com.pribero.aidiaoke.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lecloud.config.LeCloudPlayerConfig;
import com.letv.proxy.LeCloudProxy;
import com.letv.video.utils.CrashHandler;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.model.HttpParams;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.analytics.MobclickAgent;
import com.pribero.aidiaoke.model.tides.GetCityEntity;
import com.pribero.aidiaoke.notification.NotificationCenter;
import com.pribero.aidiaoke.util.LogUtil;
import com.pribero.aidiaoke.util.file.BaseFileUtils;
import com.pribero.aidiaoke.util.image.ImagePipelineConfigFactory;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.youku.player.YoukuPlayerBaseConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 说明：Application
 */

public class AdkApplication extends Application {
    /**
     * Set in onCreate; null before that runs.
     */
    public static AdkApplication instance;
    /**
     * Player configuration built in youkuPlayerInit and kept static for other classes.
     */
    public static YoukuPlayerBaseConfiguration configuration;

    private NotificationCenter notificationCenter = null;

    /**
     * Filled by CityFileAsyncTask after startup; stays null until the asset is read and parsed, or
     * if either step fails.
     */
    private GetCityEntity allcityEntity;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance(this);

        // Stored before the rest of the setup so code run later, such as the delayed push logger
        // setup through getInstance(), sees a non-null instance.
        AdkApplication.instance = this;

        okHttpInit(); //初始化okHttp
        LogUtil.isDebug = false;//设置打印

        Fresco.initialize(this, ImagePipelineConfigFactory.getOkHttpImagePipelineConfig(this));
        // Fresco and Universal Image Loader are both initialised; adapters such as
        // TodayWeatherAdapter rely on the latter.
        initImageLoader(this);//初始化UniversalImageLoader加载图片

        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(this);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);//友盟统计
        youkuPlayerInit(); //优酷播放器初始化

        // The Handler is tied to the main thread because onCreate runs there. The city task and
        // push registration therefore start 100 ms later on that thread, after onCreate has
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new CityFileAsyncTask().execute();

                // 注册push服务（仅主进程）
                if (shouldInit()) {

                    MiPushClient.registerPush(AdkApplication.this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
                    LeCloudPlayerConfig.getInstance().setDeveloperMode(true).setIsApp().setUseLiveToVod(true);//在Application中自定义开发者模式
                    LeCloudProxy.init(getApplicationContext());
                    Logger.setLogger(AdkApplication.getInstance(), newLogger);
                }
            }
        }, 100);


    }

    public static AdkApplication getInstance() {
        return instance;
    }

    public NotificationCenter getNotificationCenter() {
        // Created on the first call and reused afterwards.
        if (notificationCenter == null)
            notificationCenter = new NotificationCenter();
        return notificationCenter;
    }

    /**
     * Forwards push SDK log output to LogUtil under the tag MIPUSH; the tag setter does nothing.
     */
    LoggerInterface newLogger = new LoggerInterface() {

        @Override
        public void setTag(String tag) {
            // ignore
        }

        @Override
        public void log(String content, Throwable t) {
            LogUtil.d("MIPUSH", content);
        }

        @Override
        public void log(String content) {
            LogUtil.d("MIPUSH", content);
        }
    };

    /**
     * Finds this process in the running list by pid and returns true only when its name equals the
     * package name, which means the main process. Any other process, or a pid that is not found,
     * yields false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * okHttp初始化
     */
    private void okHttpInit() {
        //全局参数
        HttpParams urlParams = new HttpParams();
        // These parameters are added to the URL of every request made through OkHttpUtils.
        urlParams.put("appPlatform", "ANDROID");
        urlParams.put("ajax", "1");
        urlParams.put("from_app", "adk");
        //全局的header
        HttpHeaders headers = new HttpHeaders();

        //必须调用初始化
        OkHttpUtils.init(this);
        // OkHttpUtils.init(this) above must run before getInstance() is configured here.
        try {
            // The chained settings run in order, and the certificate streams are opened only as
            // arguments of the last call. If an asset is missing, the timeouts (30000 ms = 30 s
            // each), cache mode and common parameters are already applied and only the
            // certificates are skipped.
            OkHttpUtils.getInstance()//
                    .debug("OkHttpUtils", false)//
                    .setConnectTimeout(30000)               //全局的连接超时时间
                    .setReadTimeOut(30000)                  //全局的读取超时时间
                    .setWriteTimeOut(30000)                 //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1)                       //全局的framework缓存时间
                    .addUrlParams(urlParams)                //添加公共参数
                    .addCommonHeaders(headers)              //设置全局公共头
                    .setCertificates(getAssets().open("cer/official/tiyushe_com.cer"),
                            getAssets().open("cer/official/tiyushe_cn.cer"),
                            getAssets().open("cer/official/tiyushe_com_cn.cer"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化ImageLoader
     */
    public static void initImageLoader(Context mContext) {
        // The disk cache directory comes from BaseFileUtils.getImageCachePath.
        File cacheDir = new File(BaseFileUtils.getImageCachePath(mContext));
        // Thread priority is NORM_PRIORITY - 2 = 3, and LIFO ordering loads the most recently
        // requested images first. Cached files are named by the MD5 of the image URI, and memory
        // keeps one size per URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(30 * 1024 * 1024) // 30 Mb
                .defaultDisplayImageOptions(new DisplayImageOptions.Builder()
                        .cacheOnDisk(true)
                        .cacheInMemory(true).build())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs()
                .discCache(new UnlimitedDiskCache(cacheDir))
                .build();
        // Turns off the library's own log output.
        L.disableLogging();
        ImageLoader.getInstance().init(config);
    }


    /**
     * 初始化youku相关
     */
    private void youkuPlayerInit() {
        // 全局初始化
        configuration = new YoukuPlayerBaseConfiguration(this) {
            @Override
            public Class<? extends Activity> getCachingActivityClass() {
                // All three overrides return null, so this configuration supplies no caching
                // activities and no download path.
                return null;
            }

            @Override
            public Class<? extends Activity> getCachedActivityClass() {
                return null;
            }

            @Override
            public String configDownloadPath() {
                return null;
            }
        };
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, which runs before onCreate, so classes from secondary
        // dex files can be loaded by the time onCreate starts setting up the libraries.
        MultiDex.install(this);
    }

    /**
     * 读取城市文件
     */
    public class CityFileAsyncTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected String doInBackground(Integer... integers) {
            // Reads the whole city.json asset off the main thread and returns it as a UTF-8
            // string, or null when opening or reading throws.
            InputStream is = null;
            String cityJson = null;
            try {
                is = getAssets().open("city.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                cityJson = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return cityJson;
        }

        @Override
        protected void onPostExecute(String cityJson) {
            // Runs on the main thread. A null or empty result leaves allcityEntity unchanged, and
            // a fastjson parse error is printed and leaves it unchanged too.
            super.onPostExecute(cityJson);
            if (!TextUtils.isEmpty(cityJson)) {
                try {
                    GetCityEntity allcityEntity = JSON.parseObject(cityJson, GetCityEntity.class);
                    setAllcityEntity(allcityEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Returns null until the background read and parse have completed.
     */
    public GetCityEntity getAllcityEntity() {
        return allcityEntity;
    }

    public void setAllcityEntity(GetCityEntity allcityEntity) {
        this.allcityEntity = allcityEntity;
    }
}
