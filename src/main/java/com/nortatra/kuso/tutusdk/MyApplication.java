package com.nortatra.kuso.tutusdk;

import android.app.Application;

import com.b.a.b.c_2;
import com.b.a.b.d_2;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkContext;

/**
 * This runs once per process, so TuSDK is ready before the record activity creates its camera.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        c_2.a().a(d_2.a(this));

        //开启lsq日志
        TuSdk.enableDebugLog(true);

        // 配置 TuSDK
        TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY");
        TuSdkContext.init(this);
    }
}
