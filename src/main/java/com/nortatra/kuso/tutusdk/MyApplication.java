/*
 * Sets up app-wide libraries once at process start: Universal Image Loader with its default
 * configuration, TuSDK debug logging, TuSDK with the application context and app key, and then
 * TuSdkContext.
 */
package com.nortatra.kuso.tutusdk;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkContext;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        //开启lsq日志
        TuSdk.enableDebugLog(true);

        // 配置 TuSDK
        TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY");
        TuSdkContext.init(this);
    }
}
