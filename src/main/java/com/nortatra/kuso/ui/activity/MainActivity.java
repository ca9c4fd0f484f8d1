/*
 * Runs the app's main screen: a pager of tab fragments that a custom bottom navigation bar
 * controls, plus a floating red-packet counter, an upload hint and app-wide prompts. onCreate
 * registers with the default EventBus and onDestroy unregisters. Between those two calls, the
 * @Subscribe methods run on the main thread and react to events posted elsewhere by switching
 * tabs, refreshing fragments or delegating to MainPresenter. initView sets up the pager and then
 * starts the upgrade check, the download-queue restore, the unread-count load and the
 * celebrity-status request. Opening the camera goes through a login check, then a permission
 * check, and ends in presenter.showRecordEnterDialog.
 */
package com.nortatra.kuso.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.DismissCelebrityEvent;
import com.nortatra.kuso.holder.IndexBox;
import com.nortatra.kuso.holder.LabelBox;
import com.nortatra.kuso.holder.NumberBox;
import com.nortatra.kuso.holder.PushMessageEvent;
import com.nortatra.kuso.holder.HomeRefreshEvent;
import com.nortatra.kuso.holder.SelectedBox;
import com.nortatra.kuso.holder.StringPair;
import com.nortatra.kuso.holder.FindPeopleToFollowEvent;
import com.nortatra.kuso.holder.UnreadMessageEvent;
import com.nortatra.kuso.holder.UploadStartedEvent;
import com.nortatra.kuso.holder.VideoCameraEvent;
import com.nortatra.kuso.holder.ViewBox;
import com.nortatra.kuso.model.ApplyforCelebrityModel;
import com.nortatra.kuso.model.Upgrade;
import com.nortatra.kuso.presenter.MainPresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.tutusdk.permission.PermissionUtils;
import com.nortatra.kuso.ui.adapter.HomePagerAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.BottomNavigationView;
import com.nortatra.kuso.ui.component.NoScrollViewPager;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.nortatra.kuso.ui.dialog.ShowToBindDialog;
import com.nortatra.kuso.ui.fragment.NewsFragment;
import com.nortatra.kuso.ui.pop.UpdateApkPop;
import com.alritro.utils.ActivityStackManager;
import com.alritro.utils.IntentNavigator;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.ProducePacketEvent;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.lasque.tusdk.core.view.TuSdkViewHelper;

/**
 * The type arguments tie BaseActivity to this activity and its MainPresenter. The bottom bar
 * reports tab changes back through onPositionChanged.
 */
public class MainActivity extends BaseActivity<MainActivity, MainPresenter> implements BottomNavigationView.OnNavigationChangeListener {

    /**
     * Holds the tab fragments. Its current item is what switchTab, onBackPressed and
     * onPositionChanged read and set.
     */
    @BindView(R.id.fragment_container)
    NoScrollViewPager fragmentContainer;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottom_navigation;
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    /**
     * rlRedPacket, ivRptStart and tvRptEnd always go to the presenter together for the red-packet
     * animation. tvRptEnd also shows the packet count and is the tap target.
     */
    @BindView(R.id.rl_redpacket)
    RelativeLayout rlRedPacket;
    @BindView(R.id.iv_redPacket_start)
    ImageView ivRptStart;
    @BindView(R.id.tv_redPacket_end)
    TextView tvRptEnd;


    @BindView(R.id.iv_no_upload_hint)
    ImageView ivNoUploadHint;

    private HomePagerAdapter pagerAdapter;
    /**
     * Set by sharedElementView from a ViewBox event. The exit shared-element callback consumes it
     * once and then clears it.
     */
    private ViewBox sharedElementHolder;
    /**
     * Time of the previous back press on a tab other than 2 or 3. A second press less than 1000 ms
     * later exits the app.
     */
    private long lastBackPressTime = 0;

    /**
     * Holds the first entry of the last celebrity response. A DismissCelebrityEvent sets it back
     * to null.
     */
    public ApplyforCelebrityModel.ResultBean celebrityResult;   //明星申请结果

    /**
     * Stored by requestUpgrade even when no newer version exists, so that onActivityResult can
     * recheck the forced-upgrade flag. It stays null until the check succeeds.
     */
    private Upgrade upgrade;

    @Override
    public MainPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. The @Subscribe methods below only receive events
        // while this activity is registered.
        EventBus.getDefault().register(this);

        Log.e("currentTimeMillis", System.currentTimeMillis() + "");

        // The navigation bar colour and the exit shared-element callback both need API 21, so
        // older devices get neither.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
            setExitSharedElementCallback(new SharedElementCallback() {  //set return animate's view
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // When a ViewBox has been received, the framework's mapping is replaced by
                    // that single view under the name transitionImage. Clearing the holder
                    // afterwards makes the override apply to one return transition only.
                    if (sharedElementHolder != null) {
                        sharedElements.clear();
                        sharedElements.put("transitionImage", sharedElementHolder.getView());
                        sharedElementHolder = null;
                    }
                }
            });
        }

        // Called directly with null to show any push text already saved in preferences.
        // handlePushMsg never reads its argument.
        handlePushMsg(null);

    }


    @Override
    public void initView() {

        if (ThemeUtils.isLightTheme()) {
            status_bar_view.setBackgroundResource(R.color.white);
        } else {
            status_bar_view.setBackgroundResource(R.color.black);
        }

        immersionBar
                .statusBarView(status_bar_view)
                .statusBarColor(R.color.colorPrimary)
                .init();

        // The pager and the listener are set up first. The calls after it start requests whose
        // results come back through callbacks or the presenter.
        initViewPager();
        requestUpgrade();
        initDownloadManager();
        //加载未读消息数量
        presenter.loadUnreadCount();
        tvRptEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users get the red-packet dialog anchored on the counter. Everyone else
                // is shown the login dialog instead.
                if (UserInfo.isLogin()) {
                    presenter.showRedPacketDialog(tvRptEnd);
                } else {
                    new LoginDialog(activity, new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                            }
                        }
                    }).show();
                }
            }
        });
        requestCelebrityStatus();
    }

    /**
     * Compares the installed version code, parsed from AppState's string, with the server's
     * version_code. For example, installed 41 and server 42 shows UpdateApkPop anchored on
     * ll_container. The null and isDestroyed checks cover a callback that arrives after the
     * activity is gone. A failure is ignored and leaves upgrade unchanged.
     */
    private void requestUpgrade() {
        presenter.checkUpgrade(new ResultCallback<Upgrade>() {
            @Override
            public void onSuccess(@NonNull Upgrade upgrade) {
                MainActivity.this.upgrade = upgrade;
                if (Integer.parseInt(AppState.getInstance().getVersionCode()) < upgrade.getResult().getVersion_code()) {
                    if (ll_container != null && !isDestroyed()) {
                        new UpdateApkPop(MainActivity.this, upgrade).toggle(ll_container);
                    }
                }
            }

            @Override
            public void onFailure(@Nullable String message) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LabelBox labelBox) {
        // TextUtils.isEmpty is also true for null, so only a LabelBox with a real label starts
        // red-packet production, with count 0.
        if (!TextUtils.isEmpty(labelBox.label)) {
            presenter.produceRedPacket(rlRedPacket, ivRptStart, tvRptEnd, 0);
        }

    }

    //升级安装包，下载成功后，安装
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveApkUpdateSuccess(StringPair path) {
        // path.first is the folder and path.second the file name. They are joined into one File
        // and passed to IntentNavigator to install.
        IntentNavigator.getInstance().installApk(this, new File(path.first, path.second));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 with a stored upgrade is checked. If the server version is still
        // newer and force_upgrade equals 1, a toast says this version can't be used any more. The
        // activity finishes 1500 ms later, which leaves the toast time to appear.
        if (requestCode == 3 && upgrade != null) {
            if (upgrade.getResult().getVersion_code() > Integer.parseInt(AppState.getInstance().getVersionCode()) && upgrade.getResult().getForce_upgrade() == 1) {
                ToastUtils.showShort("并不是最新版本，您将无法继续使用");
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1500);
            }
        }
    }

    /**
     * Valid positions are 0 to 4; any other value throws IllegalArgumentException. Nothing happens
     * once the activity is finishing. The pager moves to the position itself, while the bottom bar
     * is given position + 1.
     */
    public void switchTab(int position) {
        if (position < 0 || position > 4) {
            throw new IllegalArgumentException("接收数值只能是0-4");
        }
        if (!isFinishing()) {
            fragmentContainer.setCurrentItem(position);
            // For example, switchTab(2) shows page 2, posts IndexBox(1) and sets the bottom bar to
            // 3.
            if (position == 2) {
                EventBus.getDefault().post(new IndexBox(1));
            }
            bottom_navigation.setCurrentPosition(position + 1);
        }
    }

    /**
     * Behaves like switchTab(2), except that the posted IndexBox carries 2 instead of 1.
     */
    public void showCommunityTab() {
        if (!isFinishing()) {
            fragmentContainer.setCurrentItem(2);
            EventBus.getDefault().post(new IndexBox(2));
            bottom_navigation.setCurrentPosition(2 + 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKeyboardChange(SelectedBox keyboardChangeEvent) {
        // A selected event hides the bottom bar while the keyboard is up; an unselected one shows
        // it again.
        if (keyboardChangeEvent.selected) {
            bottom_navigation.setVisibility(View.GONE);
        } else {
            bottom_navigation.setVisibility(View.VISIBLE);
        }
    }

    private void initDownloadManager() {
        OkDownload downloadManager = OkDownload.getInstance();
        // Downloads are saved under kuso_video in the external storage root, and the download
        // thread pool has a core size of 3.
        downloadManager.setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/kuso_video/");//设置下载的路径
        downloadManager.getThreadPool().setCorePoolSize(3);

        // Rebuilds a task for every entry in the download database, so that downloads recorded
        // earlier are known again after a restart.
        OkDownload.restore(DownloadManager.getInstance().getAll());
    }

    private void initViewPager() {
        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby tabs doesn't recreate their fragments.
        fragmentContainer.setOffscreenPageLimit(3);
        fragmentContainer.setAdapter(pagerAdapter = new HomePagerAdapter(getSupportFragmentManager()));
        bottom_navigation.setOnNavigationChangeListener(this);
    }

    public MainPresenter newPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs every time the activity becomes visible, so the counter picks up changes made while
        // another screen was in front.
        refreshRedPacketCount();

    }

    /**
     * 申请明星状态
     */
    private void requestCelebrityStatus() {
        presenter.applyForCelebrity(new ResultCallback<ApplyforCelebrityModel>() {
            @Override
            public void onSuccess(@NonNull ApplyforCelebrityModel model) {
                // Only the first result is used, and an empty list does nothing. ShowToBindDialog
                // appears only when that entry has status 1 and bingstatus 0 and the activity is
                // still alive.
                if (model.getResult().size() > 0) {
                    celebrityResult = model.getResult().get(0);
                    if (celebrityResult != null && celebrityResult.getStatus() == 1 && celebrityResult.getBingstatus() == 0
                            && !isFinishing() && !isDestroyed()) {
                        ShowToBindDialog bindDialog = new ShowToBindDialog(MainActivity.this);
                        bindDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(@Nullable String message) {
            }
        });
    }

    public void setUploadHintVisible(boolean show) {
        // Showing the hint starts the up-and-down shake. Hiding it clears the animation before
        // setting it GONE.
        if (show) {
            ivNoUploadHint.setVisibility(View.VISIBLE);
            Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.ainm_shake_updown);
            ivNoUploadHint.startAnimation(shakeAnim);
        } else {
            ivNoUploadHint.clearAnimation();
            ivNoUploadHint.setVisibility(View.GONE);
        }
    }

    //刷新红包计数
    public void refreshRedPacketCount() {
        // Copies AppState's counter into tvRptEnd. For example, 5 shows the view with the text
        // "5", while 0 hides it. Visibility and text are only changed when they differ from what
        // is already shown.
        int count = AppState.getInstance().getCounter();
        if (count != 0) {
            if (tvRptEnd.getVisibility() != View.VISIBLE) {
                tvRptEnd.setVisibility(View.VISIBLE);
            }
            if (!tvRptEnd.getText().toString().equals(String.valueOf(count))) {
                tvRptEnd.setText(String.valueOf(count));
            }
        } else {
            if (tvRptEnd.getVisibility() == View.VISIBLE) {
                tvRptEnd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the permission answer that onRequestPermissionsResult forwards. If it is granted,
     * the record dialog opens. Otherwise a TuSDK alert offers close or settings, and alertDelegate
     * handles the choice.
     */
    protected PermissionUtils.PermissionCallback cameraCallback = new PermissionUtils.PermissionCallback() {
        @Override
        public void onPermissionResult(boolean success) {
            if (success) {
                presenter.showRecordEnterDialog();
            } else {
                String msg = getResources().getString(R.string.lsq_camera_no_access);

                TuSdkViewHelper.alert(alertDelegate, MainActivity.this,
                        getResources().getString(R.string.lsq_camera_alert_title),
                        msg, getResources().getString(R.string.lsq_button_close),
                        getResources().getString(R.string.lsq_button_setting));
            }
        }
    };

    protected TuSdkViewHelper.AlertDelegate alertDelegate = new TuSdkViewHelper.AlertDelegate() {
        @Override
        public void onAlertConfirm(AlertDialog dialog) {
            // Confirming opens the system details page for this package, where the user can grant
            // the denied permissions by hand.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri
                    .fromParts("package", getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @Override
        public void onAlertCancel(AlertDialog dialog) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first, and nothing else runs if it consumed it.
        if (!NiceVideoPlayerManager.instance().onBackPressd()) {
            int current = fragmentContainer.getCurrentItem();

            // On tabs 2 and 3, back only moves the bottom bar to position 0 and never exits.
            if (current == 2 || current == 3) {
                // 返回到首页
                bottom_navigation.setCurrentPosition(0);
            } else {

                long currentTimeMillis = System.currentTimeMillis();
                // useTime is the session length in whole seconds since resumeTime. For example,
                // resumed at 10000 ms and exiting at 70500 ms gives 60. It goes to
                // presenter.deleteMessage before the whole app exits.
                if (currentTimeMillis - lastBackPressTime < 1000) {
                    long useTime = (System.currentTimeMillis() - resumeTime) / 1000;
                    presenter.deleteMessage(useTime);
                    ActivityStackManager.getInstance().exitApp(this);
                } else {
                    lastBackPressTime = currentTimeMillis;
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                }

                // 点击返回键时刷新当前界面
                if (current == 1) {
                    // This refresh and the home refresh below run on tabs 1 and 0 whether or not
                    // the press exits.
                    NewsFragment follow = (NewsFragment) pagerAdapter.getItem(1);
                    follow.startRefresh();
                }
                if (current == 0) {
                    EventBus.getDefault().post(new HomeRefreshEvent());
                }
            }
        }
    }

    @Override
    public void onPositionChanged(int position) {
        // The pager follows the position the bar reports without any offset. Position 3 also asks
        // the adapter to refresh the mine fragment.
        fragmentContainer.setCurrentItem(position);
        if (position == 3) {
            pagerAdapter.refreshMineFragment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sharedElementView(ViewBox event) {
        // Keeps the latest view for the exit callback registered in onCreate.
        sharedElementHolder = event;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismApplyforCelebrityModel(DismissCelebrityEvent event) {
        celebrityResult = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toadd(FindPeopleToFollowEvent event) {
        // Moves to tab 2 before posting the topic event.
        switchTab(2);
        EventPoster.postTopicToPerson();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showSn(UploadStartedEvent event) {
        // The action button opens UploadActivity so the user can follow the upload that just
        // started.
        Snackbar.make(ll_container, "正在上传，点击查看", Snackbar.LENGTH_LONG)
                .setAction("查看", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UploadActivity.start(MainActivity.this);
                    }
                }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void navClickUpdate(NumberBox numberBox) {
        // Number 0 refreshes home through an event, and 1 refreshes the news fragment directly.
        // Any other number is ignored.
        if (numberBox.getNumber() == 0) {
            EventBus.getDefault().post(new HomeRefreshEvent());
        } else if (numberBox.getNumber() == 1) {
            NewsFragment follow = (NewsFragment) pagerAdapter.getItem(1);
            follow.startRefresh();
        }
    }

    /**
     * 通知请求消息未读数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestUnreadMsg(UnreadMessageEvent event) {
        presenter.loadUnreadCount();
    }

    /**
     * 生成和刷新红包计数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void produceRedPacket(ProducePacketEvent producePacketEvent) {
        // Logged out: the counter is set to 1 and the fly-in animation plays only while the
        // counter view is hidden, so repeated events while it shows do nothing. Logged in: the
        // event's count goes to the presenter only while the counter is below 20, so production
        // stops once it reaches 20.
        if (!UserInfo.isLogin()) {
            if (tvRptEnd.getVisibility() != View.VISIBLE) {
                AppState.getInstance().setCounter(1);
                //新安装用户登录前
                presenter.flyRedPacketAnimation(rlRedPacket, ivRptStart, tvRptEnd);
            }
        } else {
            if (AppState.getInstance().getCounter() < 20) {
                presenter.produceRedPacket(rlRedPacket, ivRptStart, tvRptEnd, producePacketEvent.getCount());
            }
        }
    }

    /**
     * 拍摄视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoCamera(VideoCameraEvent camera) {
        // Logged-in users go straight to the permission check. Otherwise the login dialog's
        // handler runs the same check when it receives message 1.
        if (UserInfo.isLogin()) {
            checkCameraPermissionAndOpen();
        } else {
            new LoginDialog(this, new Handler(Looper.getMainLooper()) {


                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {


                        case 1: // 登录成功打开相机
                            checkCameraPermissionAndOpen();
                            break;
                        default:
                            break;
                    }
                }
            }).show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePushMsg(PushMessageEvent pushEvent) {
        // The pending push text lives in SharedPreferences under pushMSG. It is cleared before the
        // prompt is shown, so the same text is not shown again when this runs both from onCreate
        // and from a PushMessageEvent.
        String pushMSG = SPUtils.getInstance().getString("pushMSG", "");
        if (!TextUtils.isEmpty(pushMSG)) {
            SPUtils.getInstance().put("pushMSG", "");
            PushPromptDialog.showPrompt(this, pushMSG);
        }
    }

    /**
     * 检查摄像头权限
     */
    private void checkCameraPermissionAndOpen() {
        // When PermissionUtils reports the permissions as held, the record dialog opens at once.
        // Otherwise a request is made, and the answer reaches cameraCallback through
        // onRequestPermissionsResult.
        if (PermissionUtils.hasPermissions(this, getRequiredPermissions())) {
            presenter.showRecordEnterDialog();
        } else {
            PermissionUtils.requestPermissions(this, getRequiredPermissions());
        }
    }

    /**
     * 获取需要访问的权限
     */
    @TargetApi(23)
    protected String[] getRequiredPermissions() {
        // Storage read and write, camera and audio recording are all needed before recording can
        // start.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                .WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the answer to PermissionUtils, which reports it as a single boolean to
        // cameraCallback.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this, cameraCallback);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String Recommend = intent.getStringExtra("Recommend");
        // Only the extra Recommend with the exact value "Recommend" resets the bar to position 0
        // and refreshes home. A missing extra is null and is skipped.
        if (Recommend != null && Recommend.equals("Recommend")) {
            bottom_navigation.setCurrentPosition(0);
            EventBus.getDefault().post(new HomeRefreshEvent());
        }
    }

    @OnClick(R.id.iv_no_upload_hint)
    public void onClick() {

    }
}
