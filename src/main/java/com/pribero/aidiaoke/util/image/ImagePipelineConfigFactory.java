/*
 * Builds one Fresco ImagePipelineConfig on first use, fetching through OkHttpUtils' shared client,
 * and returns that same instance on every later call.
 */
package com.pribero.aidiaoke.util.image;

import android.content.Context;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.lzy.okhttputils.OkHttpUtils;

/**
 * Fresco's pipeline on the app's OkHttpClient (which trusts the app's certificates; set up by
 * AdkApplication.okHttpInit before Fresco.initialize).
 */
public class ImagePipelineConfigFactory {

    private static ImagePipelineConfig sOkHttpImagePipelineConfig;

    public static synchronized ImagePipelineConfig getOkHttpImagePipelineConfig(Context context) {
        // Being synchronized, it builds only once even with concurrent callers. Contexts passed on
        // later calls are ignored.
        if (sOkHttpImagePipelineConfig == null) {
            sOkHttpImagePipelineConfig = OkHttpImagePipelineConfigFactory
                    .newBuilder(context.getApplicationContext(), OkHttpUtils.getInstance().getOkHttpClient())
                    .setDownsampleEnabled(true)
                    .build();
        }
        return sOkHttpImagePipelineConfig;
    }
}
