package com.nortatra.kuso.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.IntBox;
import com.nortatra.kuso.holder.LabelBox;
import com.nortatra.kuso.holder.UnreadMessageEvent;
import com.nortatra.kuso.holder.LoginExpiredEvent;
import com.nortatra.kuso.holder.VideoCameraEvent;
import com.nortatra.kuso.holder.VideoHistoryChangedEvent;
import com.nortatra.kuso.model.BoxopenBean;
import com.nortatra.kuso.model.MineWalletBean;
import com.nortatra.kuso.model.PersonInfo;
import com.nortatra.kuso.model.UserBack;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.MineFragmentPresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.table.VideoRecordTable;
import com.nortatra.kuso.tutusdk.album.KusoVideoAlbumActivity;
import com.nortatra.kuso.ui.activity.ApplyforCelebrityActivity;
import com.nortatra.kuso.ui.activity.BindingInformationActivity;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.ui.activity.PersonalDetailsActivity;
import com.nortatra.kuso.ui.activity.VideoInformationActivity;
import com.nortatra.kuso.ui.adapter.MineFragmentRecycleAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.nortatra.kuso.ui.component.RoundCornerImageView;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.alritro.utils.GlideImageLoader;
import com.alritro.utils.IntentNavigator;
import com.alritro.utils.ShareUtils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.FindMultiCallback;

public class MineFragment extends BaseFragment {


    @BindView(R.id.constraint_login_show)
    ConstraintLayout constraintLoginShow;

    /**
     * Set by VideoHistoryChangedEvent and cleared only in refreshHistory.
     */
    boolean historyDirty;
    private LoadingDialog loadingDialog;
    private UserInfo localUser;
    private PersonInfo.Person personInfo;
    private MineFragmentRecycleAdapter historyAdapter;
    private Runnable uploadHintTask;
    /**
     * This handler receives the result of third-party authorization. what is 0 for failure, 1 for
     * success with a PlatformDb in obj, and 2 for cancellation. It is bound to the main looper so
     * the Toasts and presenter call run on the UI thread.
     */
    private Handler loginHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://失败
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    loadingDialog = null;
                    Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                    break;
                // The loading dialog is not cleared on this path. fetchPersonInfo's callbacks
                // handle it once the profile request returns.
                case 1://成功
                    PlatformDb user = (PlatformDb) msg.obj;
                    String platformNname = user.getPlatformNname();
                    String gender = user.getUserGender();
                    // Any gender other than "m" is sent as "0".
                    gender = gender.equals("m") ? "1" : "0";
                    // QQ maps to 2 and Wechat to 1. Every other platform, including SinaWeibo,
                    // maps to 3.
                    int type = platformNname.equals(QQ.NAME) ? 2 : platformNname.equals(Wechat.NAME) ? 1 : 3;
                    Map<String, String> map = new HashMap<>();
                    map.put("platform_type", type + "");
                    map.put("userID", user.getUserId());
                    map.put("icon", user.getUserIcon());
                    map.put("nickname", user.getUserName());
                    map.put("gender", gender);
                    ((MineFragmentPresenter) presenter).login(map, new ResultCallback<UserBack>() {
                        @Override
                        public void onSuccess(@NonNull UserBack result) {
                            // Existing UserInfo rows are removed before saving, so only one local
                            // user row remains. fetchPersonInfo relies on that when it reads it
                            // back with findFirst.
                            UserInfo.deleteAll(UserInfo.class);
                            result.result.save();
                            AppState.getInstance().setUser(result.result);
                            SPUtils.getInstance().put("user_token", result.result.getToken());
                            // This is posted only after the user row, AppState and the stored
                            // token are in place. onReciveLogin reacts to it by calling
                            // fetchPersonInfo, which reads the saved row.
                            EventBus.getDefault().post(new LabelBox(result.result.getToken()));
                        }

                        @Override
                        public void onFailure(@Nullable String message) {
                            if (loadingDialog != null) {
                                loadingDialog.close();
                            }
                            loadingDialog = null;
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case 2://取消
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    loadingDialog = null;
                    Toast.makeText(activity, "取消登录", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every call site casts presenter to MineFragmentPresenter, so this must keep returning that
     * type.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @BindView(R.id.rl_common_head)
    RelativeLayout rlCommonHead;
    @BindView(R.id.iv_user_icon)
    RoundCornerImageView ivUserIcon;
    @BindView(R.id.head_iv_back)
    ImageView headIvBack;
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.recycle_look_history)
    RecyclerView recycleLookHistory;
    @BindView(R.id.tv_unread_msg)
    TextView tvUnreadMsg;
    @BindView(R.id.tv_to_record)
    ImageView tvToRecord;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_user_explain)
    TextView tvUserExplain;
    @BindView(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_task_tip)
    TextView tvTaskTip;
    @BindView(R.id.tv_wallet_tip)
    TextView tvWalletTip;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    @Override
    public void initView() {
        // 注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initHeader();
        initHistoryList();
        updateWalletTip("");
        // The count loaded at start may arrive before this page exists.
        updateUnreadBadge(AppState.getInstance().pendingCount);
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean isFirstTime) {
        super.onVisibilityChanged(visible, isFirstTime);
        if (visible) {
            // The task tip's box request needs a logged-in user. Logged-out users get the static
            // tip instead.
            if (UserInfo.isLogin()) {
                fetchPersonInfo();
                updateTaskTip(1);
            } else {
                updateTaskTip(0);
            }
            // The upload hint shows only while the "showuploadhint" preference is true, which is
            // the default. It appears after 500 ms and is hidden again whenever this fragment
            // leaves view. The host must be a MainActivity for these casts.
            if (SPUtils.getInstance().getBoolean("showuploadhint", true)) {
                recycleLookHistory.postDelayed(uploadHintTask = new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) activity).setUploadHintVisible(true);
                    }
                }, 500);
            }
        } else {
            if (uploadHintTask != null) {
                recycleLookHistory.removeCallbacks(uploadHintTask);
            }
            ((MainActivity) activity).setUploadHintVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 反注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initHistoryList() {
        recycleLookHistory.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.HORIZONTAL, false));
        historyAdapter = new MineFragmentRecycleAdapter(getActivity());
        recycleLookHistory.setAdapter(historyAdapter);
        loadHistory();
    }


    private void initHeader() {
        rlCommonHead.setVisibility(View.GONE);
        headTvTitle.setText("我的");
        headIvBack.setVisibility(View.GONE);
        tvToRecord.setVisibility(View.VISIBLE);

    }

    public MineFragmentPresenter newPresenter() {
        return new MineFragmentPresenter();
    }


    private void updateTaskTip(int flag) {
        if (flag == 0) {
            SpannableString ss = new SpannableString("有金币可以领取  点击领取");
            // The tip is 13 characters long: seven for 有金币可以领取, two spaces, and four for 点击领取.
            // Grey covers 0..9 and blue covers the final 4 characters, 9..13.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#9F9E9E")), 0, ss.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5790F7")), ss.length() - 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTaskTip.setText(ss);
        } else {
            ((MineFragmentPresenter) presenter).openBox(new ResultCallback<BoxopenBean>() {
                @Override
                public void onSuccess(@NonNull BoxopenBean result) {
                    // The generic tip is set first. It stays on screen when the result list is
                    // empty or the first entry's status is 0.
                    SpannableString ss = new SpannableString("有金币可以领取  点击领取");
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#9F9E9E")), 0, ss.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5790F7")), ss.length() - 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTaskTip.setText(ss);
                    if (result.getResult().size() > 0 && result.getResult().get(0).getStatus() != 0) {
                        // Four opens per day minus those already used, floored at 0. For example,
                        // boxnum 1 leaves 3, and boxnum 6 leaves 0 rather than -2.
                        int restCount = 4 - result.getResult().get(0).getBoxnum();
                        if (restCount < 0) {
                            restCount = 0;
                        }
                        SpannableString ss1 = new SpannableString("今日还可开启" + restCount + "个宝箱");
                        // 着色
                        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#fd5858")), 6, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvTaskTip.setText(ss1);
                    }
                }

                @Override
                public void onFailure(@Nullable String message) {
                    SpannableString ss = new SpannableString("有金币可以领取  点击领取");
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#9F9E9E")), 0, ss.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5790F7")), ss.length() - 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTaskTip.setText(ss);
                }
            });
        }
    }


    @OnClick({R.id.tv_collect_movie, R.id.tv_gift_mine, R.id.tv_look_history, R.id.tv_uploading, R.id.tv_drafts_mine, R.id.ll_message, R.id.tv_my_download,
            R.id.iv_login_wechat, R.id.iv_login_qq, R.id.iv_login_weibo, R.id.iv_login_phone, R.id.tv_setting, R.id.tv_feedback,
            R.id.tv_dynamic_willpaper, R.id.tv_to_record, R.id.tv_no_flow_server, R.id.tv_localimport, R.id.tv_applyfor_celebrity, R.id.rl_task_center, R.id.rl_mine_wallet, R.id.tv_logout, R.id.constraint_login_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.constraint_login_show:
                activity.startActivity(PersonalDetailsActivity.getStartIntent(activity));
                break;
            case R.id.tv_collect_movie:
                IntentNavigator.getInstance().openVideoCollect(activity);
                break;
            case R.id.tv_look_history://观看历史
                IntentNavigator.getInstance().openVideoHistory(activity);
                break;
            case R.id.tv_uploading://上传区
                if (UserInfo.isLogin()) {
                    IntentNavigator.getInstance().openUpload(activity);
                } else {
                    // In this dialog handler, 1 means the login succeeded, so the action that was
                    // blocked now proceeds. 0 and 2 leave the user where they are, matching the
                    // codes used by loginHandler.
                    new LoginDialog(activity, new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 1:
                                    IntentNavigator.getInstance().openUpload(activity);
                                    break;
                                case 0:
                                case 2:
                                default:
                                    break;
                            }
                        }
                    }).show();
                }
                break;
            case R.id.tv_drafts_mine:
                if (UserInfo.isLogin()) {
                    IntentNavigator.getInstance().openDrafts(activity);
                } else {
                    new LoginDialog(activity, new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 1:
                                    IntentNavigator.getInstance().openDrafts(activity);
                                    break;
                                case 0:
                                case 2:
                                default:
                                    break;
                            }
                        }
                    }).show();
                }
                break;
            case R.id.ll_message:
                IntentNavigator.getInstance().openMessage(activity);
                break;
            case R.id.tv_my_download:
                IntentNavigator.getInstance().openDownload(activity);
                break;
            case R.id.iv_login_wechat:
                ShareUtils.authorizePlatform(Wechat.NAME, loginHandler);
                showLoginLoading();
                break;
            case R.id.iv_login_qq:
                ShareUtils.authorizePlatform(QQ.NAME, loginHandler);
                showLoginLoading();
                break;
            case R.id.iv_login_weibo:
                ShareUtils.authorizePlatform(SinaWeibo.NAME, loginHandler);
                showLoginLoading();
                break;
            case R.id.iv_login_phone:
                LoginDialog dialog = new LoginDialog(activity);
                dialog.show();
                break;
            case R.id.tv_setting:
                IntentNavigator.getInstance().openSetting(activity);
                break;
            case R.id.tv_feedback:
                IntentNavigator.getInstance().openFeedback(activity);
                CountEvent feedbackEvent = new CountEvent();
                feedbackEvent.setEventId("2");
                feedbackEvent.addKeyValue("反馈","反馈");
                JAnalyticsInterface.onEvent(activity,feedbackEvent);
                break;
            case R.id.tv_dynamic_willpaper:

                IntentNavigator.getInstance().openWallPaper(activity);
                break;
            case R.id.tv_to_record:
                EventBus.getDefault().post(new VideoCameraEvent());

                CountEvent recordEvent = new CountEvent();
                recordEvent.setEventId("1");
                recordEvent.addKeyValue("拍摄","拍摄_我的");
                JAnalyticsInterface.onEvent(activity,recordEvent);
                break;
            case R.id.tv_no_flow_server:
                ToastUtils.showShort("免流量服务");
                break;
            case R.id.tv_localimport:
                if (UserInfo.isLogin()) {
                    Intent intent = new Intent(activity, KusoVideoAlbumActivity.class);
                    intent.putExtra("cutClassName", VideoInformationActivity.class.getName());
                    activity.startActivity(intent);

                    CountEvent event = new CountEvent();
                    event.setEventId("5");
                    event.addKeyValue("本地导入","本地导入");
                    JAnalyticsInterface.onEvent(activity,event);
                } else {
                    new LoginDialog(activity, new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 1:
                                    Intent intent = new Intent(activity, KusoVideoAlbumActivity.class);
                                    intent.putExtra("cutClassName", VideoInformationActivity.class.getName());
                                    activity.startActivity(intent);

                                    CountEvent event = new CountEvent();
                                    event.setEventId("5");
                                    event.addKeyValue("本地导入","本地导入");
                                    JAnalyticsInterface.onEvent(activity,event);

                                    break;
                                case 0:
                                case 2:
                                default:
                                    break;
                            }
                        }
                    }).show();
                }
                break;
            case R.id.tv_applyfor_celebrity:
                if (UserInfo.isLogin()) {
                    CountEvent event = new CountEvent();
                    event.setEventId("6");
                    event.addKeyValue("申请名人","申请名人");
                    JAnalyticsInterface.onEvent(activity,event);
                    // The binding screen opens only when celebrityResult exists with status 1 and
                    // bingstatus 0. Every other case, including a null result, goes to the
                    // application screen.
                    if (((MainActivity) activity).celebrityResult != null && (((MainActivity) activity).celebrityResult.getStatus() == 1 && ((MainActivity) activity).celebrityResult.getBingstatus() == 0)) {
                        startActivity(new Intent(activity, BindingInformationActivity.class));
                    } else {
                        Intent intent = new Intent(activity, ApplyforCelebrityActivity.class);
                        activity.startActivity(intent);
                    }
                } else {
                    new LoginDialog(activity, new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 1:
                                    CountEvent event = new CountEvent();
                                    event.setEventId("6");
                                    event.addKeyValue("申请名人","申请名人");
                                    JAnalyticsInterface.onEvent(activity,event);
                                    if (((MainActivity) activity).celebrityResult != null && (((MainActivity) activity).celebrityResult.getStatus() == 1 && ((MainActivity) activity).celebrityResult.getBingstatus() == 0)) {
                                        startActivity(new Intent(activity, BindingInformationActivity.class));
                                    } else {
                                        Intent intent = new Intent(activity, ApplyforCelebrityActivity.class);
                                        activity.startActivity(intent);
                                    }
                                    break;
                                case 0:
                                case 2:
                                default:
                                    break;
                            }
                        }
                    }).show();

                }
                break;

            case R.id.rl_task_center:
                if (UserInfo.isLogin()) {
                    IntentNavigator.getInstance().openTaskCenter(activity);
                } else {
                    new LoginDialog(activity, new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 1:
                                    IntentNavigator.getInstance().openTaskCenter(activity);
                                    break;
                                case 0:
                                case 2:
                                default:
                                    break;
                            }
                        }
                    }).show();
                }
                // The task-center event is counted on every tap, whether or not the user is logged
                // in. The local-import and celebrity events are counted only when the page is
                // actually opened.
                CountEvent event = new CountEvent();
                event.setEventId("3");
                event.addKeyValue("任务中心","任务中心");
                JAnalyticsInterface.onEvent(activity,event);
                break;
            case R.id.rl_mine_wallet:
                if (UserInfo.isLogin()) {
                    IntentNavigator.getInstance().openWallet(activity);
                } else {
                    new LoginDialog(activity, new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            switch (msg.what) {
                                case 1:
                                    IntentNavigator.getInstance().openWallet(activity);
                                    break;
                                case 0:
                                case 2:
                                default:
                                    break;
                            }
                        }
                    }).show();
                }
                CountEvent walletEvent = new CountEvent();
                walletEvent.setEventId("4");
                walletEvent.addKeyValue("我的钱包","我的钱包");
                JAnalyticsInterface.onEvent(activity,walletEvent);
                break;
            // The local state is reset first by calling the LoginExpiredEvent handler directly with a
            // null marker, which it never reads. Then the empty label is broadcast, the in-memory
            // user is cleared, and finally the presenter is told.
            case R.id.tv_logout:
                ToastUtils.showShort("退出登录");
                loginOut(null);
                EventBus.getDefault().post(new LabelBox(""));
                // 当前用户置空
                AppState.getInstance().setUser(null);
                ((MineFragmentPresenter) presenter).logout();
                break;
        }
    }

    /**
     * A new loading dialog replaces the field on each tap. The paths that finish with it then set
     * the field back to null.
     */
    private void showLoginLoading() {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setLoadingText("登录中...").show();
    }

    private void fetchPersonInfo() {
        ((MineFragmentPresenter) presenter).getPersonInfo(new ResultCallback<PersonInfo>() {
            @Override
            public void onSuccess(@NonNull PersonInfo result) {
                if (loadingDialog != null) {
                    loadingDialog.close();
                    loadingDialog = null;
                }
                // The local row holds the user id used in the nickname fallback, for example
                // 用户123. The server profile fields are then copied back into it and saved.
                localUser = UserInfo.findFirst(UserInfo.class);
                llNoLogin.setVisibility(View.GONE);
                // These views start hidden, because initHeader hides the header and loginOut hides
                // the rest. They become visible only after a successful profile fetch.
                constraintLoginShow.setVisibility(View.VISIBLE);
                rlCommonHead.setVisibility(View.VISIBLE);
                tvLogout.setVisibility(View.VISIBLE);
                personInfo = result.result;
                if (TextUtils.isEmpty(personInfo.getNickname())) {
                    tvUserName.setText(new StringBuilder().append("用户").append(localUser.getUser_id()));
                } else {
                    tvUserName.setText(personInfo.getNickname());
                }
                if (!TextUtils.isEmpty(personInfo.getSlogan())) {
                    tvUserExplain.setText(personInfo.getSlogan());
                } else {
                    tvUserExplain.setText("这个家伙很懒，什么都也没有留下");
                }
                GlideImageLoader.loadHeadImage(ivUserIcon, personInfo.getAvatar());
                if (localUser != null) {
                    localUser.setAvatar(personInfo.getAvatar());
                    localUser.setFcousnums(personInfo.getFcousnums());
                    localUser.setFansnums(personInfo.getFansnums());
                    localUser.setNickname(personInfo.getNickname());
                    localUser.setSlogan(personInfo.getSlogan());
                    localUser.setVideonums(personInfo.getVideonums());
                    localUser.save();
                }
                ((MineFragmentPresenter) presenter).getWallet(walletCallback);
                updateTaskTip(1);
            }

            @Override
            public void onFailure(@Nullable String message) {
                if (loadingDialog != null) {
                    loadingDialog.close();
                    loadingDialog = null;
                }
            }
        });
    }

    ResultCallback<MineWalletBean> walletCallback = new ResultCallback<MineWalletBean>() {
        @Override
        public void onSuccess(@NonNull MineWalletBean result) {
            // Only code "10000" updates the wallet, and then only the first result entry is read.
            // Any other code leaves the "--" placeholders in place.
            if (result.code.equals("10000")) {
                String walletInfo = "零钱 " + result.getResult().get(0).getAmounts() + "元 金币 " + result.getResult().get(0).getKcoins();
                // 钱包信息
                updateWalletTip(walletInfo);
                // 更新红包数量
                AppState.getInstance().setCounter(result.getResult().get(0).getPacketnum());
                ((MainActivity) activity).refreshRedPacketCount();
            }

        }

        @Override
        public void onFailure(@Nullable String message) {
            ToastUtils.showShort(message);
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LoginExpiredEvent marker) {
        llNoLogin.setVisibility(View.VISIBLE);
        constraintLoginShow.setVisibility(View.GONE);
        rlCommonHead.setVisibility(View.GONE);
        tvLogout.setVisibility(View.GONE);
        // This removes the local user row and the stored token. After this, UserInfo.findFirst in
        // fetchPersonInfo has no row to return until the next login saves one.
        DataSupport.deleteAll(UserInfo.class);
        SPUtils.getInstance().remove("user_token");
        // 更新钱包
        updateWalletTip("");
        // 更新任务状态
        updateTaskTip(0);
        // 更新红包数量
        AppState.getInstance().setCounter(0);
        ((MainActivity) activity).refreshRedPacketCount();
    }

    /**
     * Colours the wallet line by finding the first 钱 and the first 币, so both must be present;
     * indexOf returns -1 otherwise and the span ranges become invalid. With the placeholder "零钱--
     * 金币--", first is 1 and second is 6: grey covers 0..2 ("零钱"), red covers 2..6, grey covers
     * 5..7 ("金币"), and red covers 7..9. For "零钱 1.5元 金币 20", first is 1 and second is 9.
     */
    private void updateWalletTip(String walletInfo) {
        if (TextUtils.isEmpty(walletInfo)) {
            walletInfo = "零钱-- 金币--";
        }
        SpannableString ss = new SpannableString(walletInfo);
        int first = walletInfo.indexOf("钱");
        int second = walletInfo.indexOf("币");
        // 着色
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#9F9E9E")), 0, first + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#e45e57")), first + 1, second, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span starts at second - 1 so that 金 is included with 币. It overlaps the red span set
        // just before it.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#9F9E9E")), second - 1, second + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#e45e57")), second + 1, walletInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWalletTip.setText(ss);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveLogin(LabelBox labelBox) {
        EventPoster.postFollowListUpdate();
        // The label carries the token. A non-empty token comes from a login, and an empty one
        // comes from the logout click. The IntBox(0) posted on logout also arrives at
        // updateUnReadMsg and hides the badge.
        if (!TextUtils.isEmpty(labelBox.label)) {
            fetchPersonInfo();
            EventBus.getDefault().post(new UnreadMessageEvent());
        } else {
            EventBus.getDefault().post(new IntBox(0));
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateVideoHistory(VideoHistoryChangedEvent marker) {
        // This only marks the history as stale. The reload happens in onResume or refreshHistory,
        // so no query runs while the fragment is in the background.
        historyDirty = true;
    }

    public void refreshHistory() {
        loadHistory();
        historyDirty = false;
    }

    private void loadHistory() {
        // LitePal delivers this result asynchronously, so the RecyclerView field is checked before
        // use. An empty result hides the list instead of showing an empty strip.
        VideoRecordTable.getVideoRecord(0, new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> recordList) {
                if (recordList.size() == 0) {
                    if (recycleLookHistory != null) {
                        recycleLookHistory.setVisibility(View.GONE);
                    }
                } else {
                    if (recycleLookHistory != null) {
                        recycleLookHistory.setVisibility(View.VISIBLE);
                        historyAdapter.setRecords((List<VideoRecordTable>) recordList);
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUnReadMsg(IntBox mark) {
        // A value of -1 means one more unread message, counted up from the badge's current text.
        // Any other value replaces the count.
        if (mark.getValue() == -1) {
            if (!TextUtils.isEmpty(tvUnreadMsg.getText().toString().trim())) {
                updateUnreadBadge(Integer.parseInt(tvUnreadMsg.getText().toString()) + 1);
            } else {
                updateUnreadBadge(1);
            }

        } else {
            updateUnreadBadge(mark.getValue());
        }
    }

    /**
     * Zero uses INVISIBLE, so the badge keeps its layout space. Counts above 9 show a blank badge
     * and record 10 in pendingCount instead of a number.
     */
    private void updateUnreadBadge(int unread) {
        if (unread == 0) {
            // 隐藏
            tvUnreadMsg.setVisibility(View.INVISIBLE);
        } else if (unread > 9) {
            tvUnreadMsg.setVisibility(View.VISIBLE);
            tvUnreadMsg.setText(" ");
            AppState.getInstance().pendingCount = 10;
        } else {
            tvUnreadMsg.setVisibility(View.VISIBLE);
            tvUnreadMsg.setText(String.valueOf(unread));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is not cleared here. Every resume reloads the history until refreshHistory
        // resets it.
        if (historyDirty) {
            loadHistory();
        }
    }
}
