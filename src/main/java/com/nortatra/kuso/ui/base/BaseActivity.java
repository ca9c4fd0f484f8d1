/*
 * Base screen that wires layout, view binding, presenter and status bar styling in a fixed order
 * during onCreate, and undoes the same pieces in onDestroy. Subclasses supply the layout id, the
 * presenter and initView. initView runs only after the views are bound and the presenter has this
 * screen as its view. Two static fields are shared by every screen and measure one foreground
 * session across screen switches. onStop posts the elapsed seconds once the whole app has left the
 * foreground. A storage permission request using code 1 is answered by posting an event or showing
 * a toast.
 */
package com.nortatra.kuso.ui.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.holder.SelectedBox;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.alritro.utils.ActivityStackManager;
import com.alritro.utils.BaseObserver;
import com.alritro.utils.IntentNavigator;
import com.nortatra.kuso.utils.immersion.ImmersionListener;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * 基础父类
 */

public abstract class BaseActivity<V, T extends BasePresenter<V>> extends RxAppCompatActivity {

    /**
     * Start of the current foreground session in milliseconds. It is shared by all subclasses, set
     * in onResume and read in onStop.
     */
    public static long resumeTime;
    /**
     * Stays true from the first onResume of a session until an onStop finds the app no longer in
     * the foreground, so resumes of other screens in between keep the original start time.
     */
    private static boolean timing=false;
    //上下文
    public AppCompatActivity activity;

    //Presenter
    protected T presenter;
    //Activity引用
    protected WeakReference<AppCompatActivity> activityRef;
    //应用帮助类
    protected IntentNavigator appHelper;

    /**
     * Stays null when isImmersionEnabled returns false, which is why onDestroy checks it before
     * destroying.
     */
    protected ThemeUtils immersionBar;
    //解绑
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view is set first so the ButterKnife bind below can find the layout's views.
        setContentView(getLayoutId());
        super.onCreate(savedInstanceState);
        if (isImmersionEnabled()) {
            initImmersionBar();
        }
        // While this screen is alive the weak reference resolves to this, so activity is simply
        // this instance.
        activityRef = new WeakReference<>(this);
        activity = activityRef.get();
        unbinder = ButterKnife.bind(this);
        ActivityStackManager.getInstance().push(this);
        appHelper = IntentNavigator.getInstance();
        presenter = createPresenter();
        // createPresenter may return null for screens without one. The unchecked cast only holds
        // if the subclass implements V.
        if (presenter != null) {
            presenter.setView((V) this);
        }
        // This runs last, so subclass setup can rely on bound views and an attached presenter.
        initView();
    }

    /**
     * The dialog is only requested when the permission is missing. The answer arrives in
     * onRequestPermissionsResult with request code 1.
     */
    public void requestStoragePermission() {
        // 请求权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only code 1 from requestStoragePermission is handled. An empty grantResults array,
            // as when the request is cancelled, takes the denied branch and shows the toast.
            case 1:
                //存储权限回调
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //同意权限
                    EventPoster.postStoragePermissionGranted();
                } else {
                    //拒绝权限
                    showToast("权限被禁止，无法存储文件！");
                }
                break;
        }
    }

    //初始化view
    public abstract void initView();

    //创建Presenter
    public abstract T createPresenter();

    //指定当前页面视图UI
    protected abstract int getLayoutId();

    /**
     * Subclasses return false to skip initImmersionBar entirely.
     */
    protected boolean isImmersionEnabled() {
        return true;
    }

    /**
     * Makes the status bar translucent without fitting system windows. It uses dark font on white
     * only where dark font is supported. The listener posts SelectedBox(true or false) on every
     * change so other components can follow the font colour.
     */
    protected void initImmersionBar() {
        immersionBar = ThemeUtils.with(this).translucent(true).fitsSystemWindows(false);
        if (ThemeUtils.isDarkFontSupported()) {
            immersionBar.darkFont(true, 0.2f)
                    .statusBarColor(R.color.white);
        }
        immersionBar.init();
        immersionBar.setListener(new ImmersionListener() {
            @Override
            public void onChange(boolean isDarkFont, int statusBarHeight) {
                if (isDarkFont) {
                    EventBus.getDefault().post(new SelectedBox(true));
                } else {
                    EventBus.getDefault().post(new SelectedBox(false));
                }
            }

        });
    }

    /**
     * 显示弹框
     */
    public void showToast(String msg) {
        // Skips the toast while the screen is finishing, for example when a late callback arrives
        // after the user has left.
        if (!isFinishing()) {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * 获得上下文
     */
    public Context getActivityContext() {
        return this;
    }

    /**
     * The presenter is detached first so late results no longer reach this view, then the screen
     * is removed from the stack and the bar is released. Views are unbound before super.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        ActivityStackManager.getInstance().remove(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Inflated without a parent so the caller can place it in any container. The button forwards
     * to onRetry, which does nothing unless overridden.
     */
    protected View createRetryView() {
        @SuppressLint("InflateParams")
        View errorView = LayoutInflater.from(this).inflate(R.layout.layout_retry_view, null);
        Button retry = (Button) errorView.findViewById(R.id.btn_retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        return errorView;
    }

    protected void onRetry() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: resume at 1,000,000 ms, then press home and onStop runs at 1,090,000 ms, so 90
        // seconds are posted and timing resets. When switching screens, the new screen's resume
        // sees timing already true, and the old screen's stop finds the app still in the
        // foreground, so nothing is posted.
        if(!timing){
            timing=true;
            resumeTime= System.currentTimeMillis();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(!isAppInForeground()){
            timing=false;
            // Integer division truncates to whole seconds, so 1,999 ms becomes 1.
            final long lengthTime=(System.currentTimeMillis()-BaseActivity.resumeTime)/1000;
            RetrofitClient.getInstance()
                .createService("https://api.videoapp.example/", ApiService.class)
                .postDeviceOnline(lengthTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>(){
                    // The reply is not used. The request only reports the duration.
                    @Override
                    public void onSuccess(BaseBean model) {

                    }
                });
        }
    }

    /**
     * 判断应用程序是否在前台运行
     * @return 应用进程处于前台时返回true
     */
    public boolean isAppInForeground(){
        // Scans the running processes for one named after this package with IMPORTANCE_FOREGROUND.
        // A null process list counts as not in the foreground.
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
