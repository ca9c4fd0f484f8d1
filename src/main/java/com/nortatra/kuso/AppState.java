/*
 * Keeps process-wide app state in a lazily created singleton and in public static fields that any
 * code may read or overwrite. The singleton caches the logged-in user, the device and version
 * identifiers, and a counter. Each identifier getter looks up its value on the first call and
 * reuses it afterwards. setUser also copies login and logout into SharedPreferences and the push
 * alias. Creating the singleton switches LogUtils output off for the whole process.
 */
package com.nortatra.kuso;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.nortatra.kuso.model.VideoHide;
import com.nortatra.kuso.table.DraftsTable;
import com.nortatra.kuso.table.HotSearchBean;
import com.nortatra.kuso.table.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AppState {
    public static int latestVersionCode = 0;
    public static DraftsTable draftsTable;
    public static int draftMode = 0;
    private static volatile AppState instance;//使用volatile防止指令重排,保证加载的时候的可见性
    private UserInfo user;
    private int tokenCounter;
    private String versionCode = "";
    private String androidId = "";
    public static List<VideoHide.ResultBean> hiddenVideos=new ArrayList<>();
    public static List<HotSearchBean> hotSearches = new ArrayList<>();
    public static boolean autoPlayEnabled = false;
    public static int videoCount = 0;
    public static int playing_id = 0;
    /**
     * Read once, when the class is first loaded.
     */
    public static String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);//系统版本
    public static String channel = "";
    public static String appVersionLabel = "v1.20";//版本号
    public static int frontGenreId = 0;
    public int pendingCount = 0;
    private AppState() {
        initLogger();
    }

    /**
     * The first check skips locking once the instance exists. The second check, inside the lock,
     * lets only one of two threads that both saw null create it.
     */
    public static AppState getInstance() {
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }

    /**
     * The LogUtils switch is global, so once this runs it also silences LogUtils calls in other
     * classes.
     */
    private void initLogger() {
        LogUtils.getConfig().setLogSwitch(false);
    }

    /**
     * 获取渠道号
     *
     * @param context context
     */
    public String getChannel(Context context) {
        // channel is static, and an empty string means it has not been looked up yet. If the
        // manifest has no MTA_CHANNEL entry, getString yields null, which isEmpty also accepts, so
        // the lookup repeats on every call.
        if (!TextUtils.isEmpty(channel)) return channel;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName
                    (), PackageManager.GET_META_DATA);
            channel = applicationInfo.metaData.getString("MTA_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package leads to the "default" fallback.
            channel = "default";
        }
        return channel;
    }

    /**
     * 获取 Android ID
     *
     * @return Android ID
     */
    public String getAndroidId() {
        // If the lookup gives an empty value, nothing is cached and the next call tries again.
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceUtils.getAndroidID();
        }
        return androidId;
    }

    /**
     * 获取 版本号
     *
     * @return 版本号
     */
    public String getVersionCode() {
        // The int is cached as its decimal string, for example 120 becomes "120".
        if (TextUtils.isEmpty(versionCode)) {
            versionCode = String.valueOf(AppUtils.getAppVersionCode());
        }
        return versionCode;
    }

    /**
     * 获取 版本名字
     *
     * @return 版本名字
     */
    public String getVersionName() {
        // Not cached, unlike the version code.
        return AppUtils.getAppVersionName();
    }


    /**
     * 返回用户信息
     *
     * @return 用户信息
     */
    public UserInfo getUser() {
        return user;
    }

    /**
     * 设置用户
     *
     * @param user 用户
     */
    public void setUser(UserInfo user) {
        // The field is set before the side effects run, so getUser and getToken see the new value
        // right away.
        this.user = user;
        // 如果登录了
        if (user != null) {
            // The id is saved so that a later logout, when user is already null, can still find
            // which alias to delete.
            SPUtils.getInstance().put("user_id", user.getUser_id());
            // 设置极光推送的 alias
            JPushInterface.setAlias(KusoApplication.getInstance(), user.getUser_id(), String.valueOf(user.getUser_id()));
        } else {
            // On logout the id is read back from preferences, and the code treats -1 as meaning no
            // saved id.
            int userId = SPUtils.getInstance().getInt("user_id");
            if (userId != -1) {
                JPushInterface.deleteAlias(KusoApplication.getInstance(), userId);
                SPUtils.getInstance().remove("user_id");
            }
        }
    }

    /**
     * 获取 token，未登录时取本地保存的 token
     *
     * @return token
     */
    public String getToken() {
        // When logged in, this returns the user's own token. Otherwise it returns the saved
        // "user_token", or the fixed fallback string if none is saved.
        return user == null ? SPUtils.getInstance().getString("user_token", "weidenglu") : user.getToken();
    }

    public boolean isAutoPlayWifi() {
        // Returns false when the preference was never written.
        return SPUtils.getInstance().getBoolean("auto_paly_wifi", false);
    }

    public int getCounter() {
        return tokenCounter;
    }

    /**
     * Pre-decrement returns the new value, so a counter of 3 returns 2. There is no lower bound,
     * and from 0 it returns -1.
     */
    public int decrementCounter() {
        return --tokenCounter;
    }

    public void setCounter(int tokenCounter) {
        this.tokenCounter = tokenCounter;
    }

}
