/*
 * Sets up the app process at startup. In every process, onCreate stores the static instance, takes
 * the UploadManager singleton and starts JAnalytics. Only when the ActivityManager process name
 * equals the package name does it also start crash reporting, analytics, push and MobSDK on a pool
 * thread, configure OkGo, register a callback that wires a shared toolbar layout, and start the
 * image loader and TuSdk. getInstance returns null until onCreate has run. A second way of finding
 * the process name, reading /proc, decides only whether crash reports are uploaded.
 */
package com.nortatra.kuso;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadPoolUtils;
import com.blankj.utilcode.util.Utils;
import com.nortatra.kuso.ui.upload.UploadManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tendcloud.tenddata.TCAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkContext;
import org.litepal.LitePalApplication;

public class KusoApplication extends LitePalApplication {

    private static KusoApplication instance;
    public static UploadManager uploadManager;
    public static int defaultFlag = -1;
    public static KusoApplication getInstance()
    {
        return instance;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from the secondary dex files
        // load during startup.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        Log.e("currentTimeMillis",System.currentTimeMillis()+"————1");
        super.onCreate();
        // Set before any other startup step, because AppState.setUser passes getInstance() to
        // JPushInterface.
        instance = this;
        uploadManager = UploadManager.getInstance();
        // getProcessName returns null when no running process matches this pid.
        // TextUtils.equals(null, package) is false, so in that case all main-process setup is
        // skipped.
        String procName = getProcessName(this);
        // Runs in every process, outside the main-process check.
        JAnalyticsInterface.init(this);//初始化极光sdk
        // 只在主进程中初始化
        if (TextUtils.equals(procName, getPackageName())) {
            initThirdParty();//Bugly、TalkingData、极光推送、MobSDK
            initNetwork();//网络请求okgo
            registerActivityCallbacks();//头部
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(instance));
            TuSdk.enableDebugLog(true);
            TuSdk.init(instance, "YOUR_TUSDK_APP_KEY");
            TuSdkContext.init(instance);
        }
    }

    private void registerActivityCallbacks() {
        // Only onActivityCreated does any work. The views are looked up when it runs, so an
        // activity's layout must already be set by then, or the toolbar lookup returns null and
        // nothing gets wired.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
                // A layout that contains head_toolbar must also contain head_tv_title and
                // head_iv_back, which are used below without null checks.
                if (activity.findViewById(R.id.head_toolbar) != null) {
                    // AppCompat activities take the support Toolbar. Other activities get a
                    // platform Toolbar only on Lollipop and later, where Activity.setActionBar
                    // exists. On older versions they still get the title and the back button.
                    if (activity instanceof AppCompatActivity) {
                        ((AppCompatActivity) activity).setSupportActionBar((Toolbar) activity.findViewById(R.id.head_toolbar));
                        ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.setActionBar((android.widget.Toolbar) activity.findViewById(R.id.head_toolbar));
                        // The bar's own title is hidden, so the activity title appears only in
                        // head_tv_title.
                        activity.getActionBar().setDisplayShowTitleEnabled(false);
                    }
                    ((TextView) activity.findViewById(R.id.head_tv_title)).setText(activity.getTitle());
                    activity.findViewById(R.id.head_iv_back).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Going through onBackPressed means any override in the activity still
                            // applies.
                            activity.onBackPressed();
                        }
                    });
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void initThirdParty() {
        // Runs on the calling thread, before the pool task starts, so the utility classes are
        // ready for the rest of startup.
        Utils.init(this);
        // The four initialisations run one after another in a single pool task, so onCreate does
        // not wait for them and they may still be running when the first activity opens.
        new ThreadPoolUtils(1, 4).execute(new Runnable() {
            @Override
            public void run() {
                initCrashReport();
                initTCAgent();
                initJPush();
                MobSDK.init(LitePalApplication.getContext(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
            }
        });
    }

    private void initJPush() {
        // Debug mode is set before init.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    private void initTCAgent() {
        TCAgent.LOG_ON = false;
        TCAgent.init(this);
        // Reporting of uncaught exceptions is switched on only after init.
        TCAgent.setReportUncaughtExceptions(true);
    }

    private void initCrashReport() {
        Context context = getApplicationContext();
        String pkName = context.getPackageName();
        // Reads the name from /proc rather than from ActivityManager, and gets null if the read
        // fails.
        String processName = readProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // 只在主进程上报
        strategy.setUploadProcess(processName == null || processName.equals(pkName));
        CrashReport.initCrashReport(context, strategy);
    }

    /**
     * get the process name by pid
     */
    private static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name padded with NUL characters. trim() strips them,
            // because it removes every character at or below a space.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                line = line.trim();
            }
            // An empty line is returned unchanged, and end of file gives null.
            return line;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The reader is closed on both the success path and the failure path, and a failure to
            // close is only printed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * get the process name
     *
     * @param cxt cxt
     * @return return the process name of process ID
     */
    public String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();//获取进程id
        ActivityManager mActivityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for one whose pid equals this process's pid, and returns
        // null if none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                // Logs the maximum heap in whole megabytes, for example 268435456 bytes / 1024 /
                // 1024 = 256.
                LogUtils.e("Runtime memory is " + (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024) + "M");
                LogUtils.e("currrent processName = " + appProcess.processName + "   process pid = " + pid);
                return appProcess.processName;
            }
        }
        return null;
    }


    private void initNetwork() {
        //必须调用初始化
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 60000 ms, so 60 seconds, for each of read, write and connect.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        //以下设置的所有参数是全局参数
        OkGo.getInstance().init(this)
                .setOkHttpClient(builder.build())                                    //必须设置OkHttpClient
                .setCacheMode(CacheMode.NO_CACHE)                      //全局统一缓存模式，不使用缓存
                .setCacheTime(-1L)                                                      //全局统一缓存时间
                .setRetryCount(3);                                                  //全局统一超时重连次数
    }

}
