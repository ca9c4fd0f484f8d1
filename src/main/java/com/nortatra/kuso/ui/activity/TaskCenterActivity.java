/*
 * Task-center screen: it shows a daily sign-in calendar, a timed treasure chest, a scrolling
 * ticker of other users' rewards and four daily tasks. Each part is filled by a request through
 * TaskCenterPresenter whose callback updates the views. initView does the one-time setup and sends
 * the sign-list, sign-status and daily-task requests, while onResume fetches the chest state and
 * the ticker again each time the screen comes back. The sign list and the sign status can arrive
 * in either order and share the signList and signStatus fields, so each callback checks whether
 * the other has landed. All taps go through one ButterKnife onClick, and an EventBus subscription
 * resets the chest icon.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.DeleteMsgEvent;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.BoxopenBean;
import com.nortatra.kuso.model.EveryDayTaskModle;
import com.nortatra.kuso.model.OpenBoxBea;
import com.nortatra.kuso.model.RandSignList;
import com.nortatra.kuso.model.SignList;
import com.nortatra.kuso.model.Signstatu;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.TaskCenterPresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.ui.adapter.SignDateAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.dialog.OpenBoxDialog;
import com.nortatra.kuso.ui.dialog.SignInDialog;
import com.alritro.utils.IntentNavigator;
import com.alritro.utils.TimeTextView;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends BaseActivity, which supplies the inherited presenter field that every request here casts
 * to TaskCenterPresenter.
 */
public class TaskCenterActivity extends BaseActivity {

    @BindView(R.id.head_iv_back)
    ImageView headIvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    @BindView(R.id.head_toolbar)
    Toolbar headToolbar;
    @BindView(R.id.rl_common_head)
    RelativeLayout rlCommonHead;
    @BindView(R.id.rc_sign_date)
    RecyclerView rcSignDate;
    @BindView(R.id.tv_sign_in)
    TextView tvSignIn;
    @BindView(R.id.iv_chest)
    ImageView ivChest;
    @BindView(R.id.tv_chest_state)
    TimeTextView tvChestState;
    @BindView(R.id.ll_chest_content)
    LinearLayout llChestContent;
    @BindView(R.id.tv_looktask_progress)
    TextView tvLooktaskProgress;
    @BindView(R.id.tv_go_looktask)
    TextView tvGoLooktask;
    @BindView(R.id.tv_hint_looktask)
    TextView tvHintLooktask;
    @BindView(R.id.tv_taskcomment_progress)
    TextView tvTaskcommentProgress;
    @BindView(R.id.tv_go_taskcomment)
    TextView tvGoTaskcomment;
    @BindView(R.id.tv_hint_task_comment)
    TextView tvHintTaskcomment;
    @BindView(R.id.tv_taskshare_progress)
    TextView tvTaskshareProgress;
    @BindView(R.id.tv_go_taskshare)
    TextView tvGoTaskshare;
    @BindView(R.id.tv_hint_task_share)
    TextView tvHintTaskshare;
    @BindView(R.id.ll_looktask)
    LinearLayout llLooktask;
    @BindView(R.id.tv_tasksharefive_progress)
    TextView tvTasksharefiveProgress;
    @BindView(R.id.tv_go_tasksharefive)
    TextView tvGoTasksharefive;
    @BindView(R.id.tv_hint_task_share_five)
    TextView tvHintTasksharefive;
    @BindView(R.id.tv_marquee)
    TextView tvMarquee;
    @BindView(R.id.status_bar_view)
    View status_bar_view;

    /**
     * Today's sign-in record from loadSignStatus; it stays null until that request succeeds with
     * code 10000. getCurrentdays works as a 1-based day number: day n is list index n - 1, and
     * index n holds tomorrow's entry.
     */
    private Signstatu.ResultBean signStatus;
    /**
     * Reward per calendar day from loadSignList; null until that arrives. The status and sign-in
     * callbacks read it to find tomorrow's coins, and use 10 when it is missing or too short.
     */
    private List<SignList.ResultBean> signList;
    /**
     * First chest record from the latest loadBoxInfo; it is replaced on every resume.
     */
    private BoxopenBean.ResultBean boxResult;
    private SignDateAdapter signAdapter;
    /**
     * Daily tasks, always used by fixed index: 0 watch videos, 1 comment, 2 share once, 3 share
     * five times. Null until loadDailyTasks succeeds, which is why every click branch checks it
     * first.
     */
    private List<EveryDayTaskModle.ResultBean> everyDayTasks;

    /**
     * Intent for opening this screen; it carries no extras.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, TaskCenterActivity.class);
    }

    @Override
    public BasePresenter createPresenter() {
        // Every request casts presenter to TaskCenterPresenter, so providePresenter has to keep
        // returning that type.
        return providePresenter();
    }

    @Override
    public void initView() {
        // Devices that can color the status bar get the same red as the toolbar behind the
        // placeholder view; other devices get black.
        if (ThemeUtils.supportsStatusBarColor()) {
            status_bar_view.setBackgroundColor(Color.parseColor("#ff4546"));
        } else {
            status_bar_view.setBackgroundResource(R.color.black);
        }
        ThemeUtils.with(status_bar_view).apply();
        // Title reads "Task Center" and the right header button "Reward rules"; both are drawn
        // white on the red toolbar.
        tvTitle.setText("任务中心");
        tvContinue.setVisibility(View.VISIBLE);
        tvContinue.setText("奖励规则");
        tvTitle.setTextColor(0xffffffff);
        tvContinue.setTextColor(0xffffffff);
        headIvBack.setImageResource(R.drawable.icon_back_white);
        headToolbar.setBackgroundColor(Color.parseColor("#ff4546"));
        // EventBus throws if a subscriber registers twice, so the isRegistered check guards a
        // repeated initView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both sign requests are sent here together. Their callbacks can finish in either order,
        // so the scroll and today's index are applied by whichever one finds the other's field
        // already set.
        loadSignList();
        loadSignStatus();
        signAdapter = new SignDateAdapter(this, rcSignDate);
        rcSignDate.setAdapter(signAdapter);
        loadDailyTasks();
    }

    /**
     * Fetches the daily tasks and redraws the four rows. The response code is not checked here,
     * and a failure leaves the rows as laid out.
     */
    private void loadDailyTasks() {
        ((TaskCenterPresenter) presenter).loadEveryDayTasks(new ResultCallback<EveryDayTaskModle>() {
            @Override
            public void onSuccess(@NonNull EveryDayTaskModle response) {
                // Replaces the whole task list, so any status set locally by a claim is
                // overwritten by the server's value.
                everyDayTasks = response.getResult();
                updateTaskViews();
            }

            @Override
            public void onFailure(@Nullable String error) {

            }
        });
    }

    // task status: 0 = reward can be claimed, 1 = done, otherwise still to do
    private void updateTaskViews() {

        // Requires at least four tasks in everyDayTasks, because get(0) to get(3) throw
        // IndexOutOfBoundsException otherwise. Each row repeats one pattern: a progress label with
        // only the count colored, then a button whose text and background follow the status.
        EveryDayTaskModle.ResultBean item1 = everyDayTasks.get(0);

        SpannableString item1Spanable = new SpannableString("观看10条完整视频(" + item1.getNum() + "/10)");
        // The prefix "观看10条完整视频(" is 10 characters and the suffix "/10)" is 4, so the span covers
        // just the count. For num 3 the string "观看10条完整视频(3/10)" has length 15, and range 10 to 11
        // is colored.
        item1Spanable.setSpan(new ForegroundColorSpan(Color.parseColor("#fd5858")), 10, item1Spanable.length() - 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLooktaskProgress.setText(item1Spanable);
        // Status 0 gives a yellow claim button, 1 a gray done button, and anything else a red go
        // button. onClick reads the same statuses to decide what a tap does.
        if (item1.getStatus() == 0) {
            tvGoLooktask.setText("领取");
            tvGoLooktask.setBackgroundResource(R.drawable.bt_bg_yellow);
        } else if (item1.getStatus() == 1) {
            tvGoLooktask.setText("已完成");
            tvGoLooktask.setBackgroundResource(R.drawable.bt_bg_gray);
        } else {
            tvGoLooktask.setText("去观看");
            tvGoLooktask.setBackgroundResource(R.drawable.bt_bg_red);
        }

        EveryDayTaskModle.ResultBean item2 = everyDayTasks.get(1);
        SpannableString item2Spanable = new SpannableString("成功发表评论1次(" + item2.getNum() + "/1)");
        // This prefix is 9 characters and "/1)" is 3. With num 1 the string has length 13, and
        // only range 9 to 10, the count, is colored.
        item2Spanable.setSpan(new ForegroundColorSpan(Color.parseColor("#fd5858")), 9, item2Spanable.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTaskcommentProgress.setText(item2Spanable);
        if (item2.getStatus() == 0) {
            tvGoTaskcomment.setText("领取");
            tvGoTaskcomment.setBackgroundResource(R.drawable.bt_bg_yellow);
        } else if (item2.getStatus() == 1) {
            tvGoTaskcomment.setText("已完成");
            tvGoTaskcomment.setBackgroundResource(R.drawable.bt_bg_gray);
        } else {
            tvGoTaskcomment.setText("去评论");
            tvGoTaskcomment.setBackgroundResource(R.drawable.bt_bg_red);
        }

        EveryDayTaskModle.ResultBean item3 = everyDayTasks.get(2);
        // Same offsets as the comment row: 9-character prefix and 3-character suffix.
        SpannableString item3Spanable = new SpannableString("成功分享视频1次(" + item3.getNum() + "/1)");
        item3Spanable.setSpan(new ForegroundColorSpan(Color.parseColor("#fd5858")), 9, item3Spanable.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTaskshareProgress.setText(item3Spanable);
        if (item3.getStatus() == 0) {
            tvGoTaskshare.setText("领取");
            tvGoTaskshare.setBackgroundResource(R.drawable.bt_bg_yellow);
        } else if (item3.getStatus() == 1) {
            tvGoTaskshare.setText("已完成");
            tvGoTaskshare.setBackgroundResource(R.drawable.bt_bg_gray);
        } else {
            tvGoTaskshare.setText("去分享");
            tvGoTaskshare.setBackgroundResource(R.drawable.bt_bg_red);
        }

        EveryDayTaskModle.ResultBean item4 = everyDayTasks.get(3);
        // The target 5 still leaves a 3-character suffix "/5)". With num 12 the string has length
        // 14, and range 9 to 11 colors both digits.
        SpannableString item4Spanable = new SpannableString("成功分享视频5次(" + item4.getNum() + "/5)");
        item4Spanable.setSpan(new ForegroundColorSpan(Color.parseColor("#fd5858")), 9, item4Spanable.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTasksharefiveProgress.setText(item4Spanable);
        if (item4.getStatus() == 0) {
            tvGoTasksharefive.setText("领取");
            tvGoTasksharefive.setBackgroundResource(R.drawable.bt_bg_yellow);
        } else if (item4.getStatus() == 1) {
            tvGoTasksharefive.setText("已完成");
            tvGoTasksharefive.setBackgroundResource(R.drawable.bt_bg_gray);
        } else {
            tvGoTasksharefive.setText("去分享");
            tvGoTasksharefive.setBackgroundResource(R.drawable.bt_bg_red);
        }
    }

    @Override
    protected void onResume() {
        // Chest state and ticker are fetched on every resume, so coming back to this screen shows
        // a fresh countdown and recent rewards. The sign calendar and the tasks load only in
        // initView.
        super.onResume();
        loadBoxInfo();
        loadMarquee();
    }

    /**
     * Builds one single-line ticker from the recent reward list. A code other than 10000 or an
     * empty list leaves the previous text in place.
     */
    private void loadMarquee() {
        ((TaskCenterPresenter) presenter).loadRandSignList(new ResultCallback<RandSignList>() {
            @Override
            public void onSuccess(@NonNull RandSignList response) {
                // The server reports success as code "10000" in the body; any other code is
                // ignored here.
                if (response.code.equals("10000")) {
                    List<RandSignList.ResultBean> result = response.getResult();
                    if (result.size() > 0) {
                        SpannableStringBuilder mSpannableString = new SpannableStringBuilder("");
                        for (int i = 0; i < result.size(); i++) {
                            RandSignList.ResultBean resultBean = result.get(i);
                            // Type 0 entries read as a sign-in reward and any other type as a
                            // chest reward. In both, the coin amount is colored orange and five
                            // spaces separate one entry from the next.
                            if (resultBean.getType() == 0) {
                                SpannableString ssContent = new SpannableString(resultBean.getK_coin() + "");
                                ssContent.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa629")), 0, ssContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                mSpannableString.append(resultBean.getNickname()).append("签到获得").append(ssContent).append("金币     ");
                            } else {
                                SpannableString ssContent = new SpannableString(resultBean.getK_coin() + "");
                                ssContent.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa629")), 0, ssContent.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                mSpannableString.append(resultBean.getNickname()).append("打开宝箱获得").append(ssContent).append("金币     ");
                            }
                        }
                        // Marquee scrolling needs single line, MARQUEE ellipsize and horizontal
                        // scrolling together. A repeat limit of -1 makes it loop without end.
                        tvMarquee.setText(mSpannableString);
                        tvMarquee.setSingleLine(true);
                        tvMarquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        tvMarquee.setHorizontallyScrolling(true);
                        tvMarquee.setMarqueeRepeatLimit(-1);
                    }
                }
            }

            @Override
            public void onFailure(@Nullable String error) {

            }
        });
    }

    /**
     * Runs on the main thread because it changes a view. Any DeleteMsgEvent puts the chest back to
     * the closed icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeleteMsg(DeleteMsgEvent deleteMsgEvent) {
        ivChest.setImageResource(R.drawable.icon_chest_colse);
    }

    /**
     * Reads the chest state. Only the first result is used; later entries are ignored.
     */
    private void loadBoxInfo() {

        ((TaskCenterPresenter) presenter).loadBoxOpen(new ResultCallback<BoxopenBean>() {
            @Override
            public void onSuccess(@NonNull BoxopenBean response) {
                // Only code 10000 with a non-empty result changes the chest views; otherwise they
                // keep their layout defaults.
                if (response.code.equals("10000")) {
                    if (response.getResult().size() > 0) {
                        boxResult = response.getResult().get(0);
                        // A boxnum of 5 or more grays the chest block and shows the message that
                        // today's chests are used up.
                        if (boxResult.getBoxnum() > 4) {
                            llChestContent.setBackgroundResource(R.drawable.bg_sign_bt_gray);
                            tvChestState.setText("今日宝箱已领完");
                        }
                        // Status 1 shows the open icon and a countdown. getTime is taken as
                        // seconds and turned into a deadline in milliseconds: 600 gives now plus
                        // 600,000 ms.
                        if (boxResult.getStatus() == 1) {
                            ivChest.setImageResource(R.drawable.icon_chest_open);
                            long currentTime = new Date().getTime();
                            tvChestState.setTimes(currentTime + boxResult.getTime() * 1000);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@Nullable String error) {

            }
        });
    }

    /**
     * Fills the calendar. If the status arrived first, the adapter gets the list together with
     * today's index. Otherwise it gets the plain list, and loadSignStatus sets the index later
     * through setTodayIndex.
     */
    private void loadSignList() {
        ((TaskCenterPresenter) presenter).loadSignList(new ResultCallback<SignList>() {
            @Override
            public void onSuccess(@NonNull SignList response) {
                signList = response.getResult();
                if (signStatus != null) {
                    signAdapter.addResultsWithIndex(signList, signStatus.getCurrentdays());
                } else {
                    signAdapter.addResults(signList);
                }
                // Scrolls to three positions before today, so currentdays 7 scrolls to position 4.
                // Days 1 to 3 need no scroll.
                if (signStatus != null && signStatus.getCurrentdays() > 3) {
                    rcSignDate.scrollToPosition(signStatus.getCurrentdays() - 3);
                }
            }

            @Override
            public void onFailure(@Nullable String error) {

            }
        });
    }

    /**
     * Gets today's sign-in state and points the adapter at today. Then it shows either the sign-in
     * dialog, when status is 0, or the grayed tomorrow-reward label. Only code 10000 is handled,
     * and only the first result is read.
     */
    private void loadSignStatus() {
        ((TaskCenterPresenter) presenter).loadSignStatus(new ResultCallback<Signstatu>() {
            @Override
            public void onSuccess(@NonNull Signstatu signstatu) {
                if (signstatu.code.equals("10000")) {
                    signStatus = signstatu.getResult().get(0);
                    signAdapter.setTodayIndex(signStatus.getCurrentdays());
                    // The signList checks make this scroll run only after the list callback has
                    // landed. If the list lands later, loadSignList does the scroll instead.
                    if (signStatus.getCurrentdays() > 3 && signList != null && signList.size() > 3) {
                        rcSignDate.scrollToPosition(signStatus.getCurrentdays() - 3);
                    }
                    if (signStatus.getStatus() == 0) {
                        // The dialog reports back through this main-thread Handler. Message what 1
                        // is handled as a completed sign-in; other codes do nothing.
                        new SignInDialog(TaskCenterActivity.this, signStatus.getKu_coins(), new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);

                                switch (msg.what) {
                                    case 1:
                                        signStatus.setStatus(1);
                                        // currentdays is 1-based, so today's cell is currentdays -
                                        // 1. With currentdays 3 and seven days listed, index 2 is
                                        // marked.
                                        if (signList != null && signList.size() > signStatus.getCurrentdays() - 1) {
                                            signAdapter.markSigned(signStatus.getCurrentdays() - 1);
                                        }
                                        // Tomorrow's reward is the entry at index currentdays. The
                                        // fallback 10 applies when the list is missing or today is
                                        // the last day, for example currentdays 7 of 7.
                                        int todayCoins = 10;
                                        if (signList != null && signStatus.getCurrentdays() < signList.size()) {
                                            todayCoins = signList.get(signStatus.getCurrentdays()).getKucoins();
                                        }
                                        tvSignIn.setBackgroundResource(R.drawable.bg_sign_bt_gray);
                                        SpannableString msp = new SpannableString(
                                            "明日签到可得" + todayCoins + "金币");
                                        // The prefix "明日签到可得" is 6 characters and "金币" is 2, so
                                        // only the number is colored. For 20 coins the length is
                                        // 10 and range 6 to 8 is colored.
                                        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ffcc43")), 6, msp.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        tvSignIn.setText(msp);
                                        break;
                                }
                            }
                        }).show();
                    } else {
                        // Already signed: the grayed tomorrow label is shown directly, using the
                        // same lookup and fallback as the dialog path.
                        int todayCoins = 10;
                        if (signList != null && signStatus.getCurrentdays() < signList.size()) {
                            todayCoins = signList.get(signStatus.getCurrentdays()).getKucoins();
                        }
                        tvSignIn.setBackgroundResource(R.drawable.bg_sign_bt_gray);
                        SpannableString msp = new SpannableString(
                            "明日签到可得" + todayCoins + "金币");
                        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ffcc43")), 6, msp.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvSignIn.setText(msp);
                    }
                }
            }

            @Override
            public void onFailure(@Nullable String error) {

            }
        });

    }

    /**
     * Creates a new presenter; createPresenter calls it.
     */
    public TaskCenterPresenter providePresenter() {
        return new TaskCenterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_center;
    }

    /**
     * One handler for every tap. The row containers toggle their hint text, and the go buttons act
     * on the task's status.
     */
    @OnClick({R.id.head_iv_back, R.id.tv_continue, R.id.ll_chest_content, R.id.tv_sign_in, R.id.tv_go_looktask, R.id.ll_looktask,
        R.id.tv_go_taskcomment, R.id.ll_taskcomment, R.id.tv_go_taskshare, R.id.ll_taskshare, R.id.tv_go_tasksharefive, R.id.ll_tasksharefive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
            case R.id.tv_continue:
                // Opens the reward-rules page through IntentNavigator's user-agreement route,
                // passing 1.
                IntentNavigator.getInstance().openUserAgreement((Context) this, 1);

                break;
            case R.id.tv_sign_in:
                // A signStatus of 1 returns without a request. While signStatus is still null the
                // request is sent anyway, and the server's code decides.
                if (signStatus != null && signStatus.getStatus() == 1) {
                    return;
                }
                ((TaskCenterPresenter) presenter).signIn(new ResultCallback<BaseBean>() {
                    @Override
                    public void onSuccess(@NonNull BaseBean baseBean) {
                        if (!"10000".equals(baseBean.code)) {
                            return;
                        }
                        // Same tomorrow-reward lookup as loadSignStatus with 10 as the fallback.
                        // This path also needs signStatus to be non-null, and it colors the number
                        // #f7e85a.
                        int todayCoins = 10;
                        if (signStatus != null && signList != null && signStatus.getCurrentdays() < signList.size()) {
                            todayCoins = signList.get(signStatus.getCurrentdays()).getKucoins();
                        }
                        tvSignIn.setBackgroundResource(R.drawable.bg_sign_bt_gray);
                        SpannableString msp = new SpannableString(
                            "明日签到可得" + todayCoins + "金币");
                        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#f7e85a")), 6, msp.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvSignIn.setText(msp);
                        // Setting status 1 makes later taps on the sign button return early
                        // without a request.
                        if (signStatus != null) {
                            signStatus.setStatus(1);
                            if (signList != null && signList.size() > signStatus.getCurrentdays() - 1) {
                                signAdapter.markSigned(signStatus.getCurrentdays() - 1);
                            }
                        }
                    }

                    @Override
                    public void onFailure(@Nullable String error) {

                    }
                });
                break;
            case R.id.ll_chest_content:
                // The shake starts before the server answers, so it plays whether or not the chest
                // opens.
                final Animation shake = AnimationUtils.loadAnimation(this, R.anim.ainm_shake);
                ivChest.startAnimation(shake);
                openChest();
                break;
            case R.id.ll_looktask:
                // isShown is true only when the hint and all its ancestors are visible. The row
                // was just tapped, so here it reflects the hint's own visibility.
                if (tvHintLooktask.isShown()) {
                    tvHintLooktask.setVisibility(View.GONE);
                } else {
                    tvHintLooktask.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_taskcomment:
                if (tvHintTaskcomment.isShown()) {
                    tvHintTaskcomment.setVisibility(View.GONE);
                } else {
                    tvHintTaskcomment.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_taskshare:
                if (tvHintTaskshare.isShown()) {
                    tvHintTaskshare.setVisibility(View.GONE);
                } else {
                    tvHintTaskshare.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ll_tasksharefive:
                if (tvHintTasksharefive.isShown()) {
                    tvHintTasksharefive.setVisibility(View.GONE);
                } else {
                    tvHintTasksharefive.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_go_looktask:
                // Status 2 sends the user back to the home screen, posts the switch-to-home event
                // and logs an analytics count with event id 3. Status 0 claims the reward. Status
                // 1 and any other value do nothing on tap.
                if (everyDayTasks != null && everyDayTasks.get(0).getStatus() == 2) {
                    HomeNavigator.backToHome(this);
                    EventPoster.postSwitchToHome();
                    CountEvent event = new CountEvent();
                    event.setEventId("3");
                    event.addKeyValue("任务中心", "去观看");
                    JAnalyticsInterface.onEvent(this, event);

                } else if (everyDayTasks != null && everyDayTasks.get(0).getStatus() == 0) {
                    ((TaskCenterPresenter) presenter).claimReward(everyDayTasks.get(0).getId(), new ResultCallback<BaseBean>() {
                        @Override
                        public void onSuccess(@NonNull BaseBean response) {
                            // Only code 10000 counts as claimed. Other codes and failures leave
                            // the claim button as it is, so another tap sends the claim again.
                            if (!"10000".equals(response.code)) {
                                return;
                            }
                            Toast.makeText(TaskCenterActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
                            // Claimed: a second tap must not claim again.
                            everyDayTasks.get(0).setStatus(1);
                            tvGoLooktask.setText("已完成");
                            tvGoLooktask.setBackgroundResource(R.drawable.bt_bg_gray);
                        }

                        @Override
                        public void onFailure(@Nullable String error) {

                        }
                    });
                }
                break;

            case R.id.tv_go_taskcomment:
                // Same branching as the watch task, for index 1, the comment task.
                if (everyDayTasks != null && everyDayTasks.get(1).getStatus() == 2) {
                    CountEvent event = new CountEvent();
                    event.setEventId("3");
                    event.addKeyValue("任务中心", "去评论");
                    JAnalyticsInterface.onEvent(this, event);
                    HomeNavigator.backToHome(this);
                    EventPoster.postSwitchToHome();
                } else if (everyDayTasks != null && everyDayTasks.get(1).getStatus() == 0) {
                    ((TaskCenterPresenter) presenter).claimReward(everyDayTasks.get(1).getId(), new ResultCallback<BaseBean>() {
                        @Override
                        public void onSuccess(@NonNull BaseBean response) {
                            if (!"10000".equals(response.code)) {
                                return;
                            }
                            Toast.makeText(TaskCenterActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
                            everyDayTasks.get(1).setStatus(1);
                            tvGoTaskcomment.setText("已完成");
                            tvGoTaskcomment.setBackgroundResource(R.drawable.bt_bg_gray);
                        }

                        @Override
                        public void onFailure(@Nullable String error) {

                        }
                    });
                }
                break;
            case R.id.tv_go_taskshare:
                // Index 2, the single-share task, with the same go-or-claim branching.
                if (everyDayTasks != null && everyDayTasks.get(2).getStatus() == 2) {
                    HomeNavigator.backToHome(this);
                    EventPoster.postSwitchToHome();
                    CountEvent event = new CountEvent();
                    event.setEventId("3");
                    event.addKeyValue("任务中心", "去分享");
                    JAnalyticsInterface.onEvent(this, event);
                } else if (everyDayTasks != null && everyDayTasks.get(2).getStatus() == 0) {

                    ((TaskCenterPresenter) presenter).claimReward(everyDayTasks.get(2).getId(), new ResultCallback<BaseBean>() {
                        @Override
                        public void onSuccess(@NonNull BaseBean response) {
                            if (!"10000".equals(response.code)) {
                                return;
                            }
                            Toast.makeText(TaskCenterActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
                            everyDayTasks.get(2).setStatus(1);
                            tvGoTaskshare.setText("已完成");
                            tvGoTaskshare.setBackgroundResource(R.drawable.bt_bg_gray);
                        }

                        @Override
                        public void onFailure(@Nullable String error) {

                        }
                    });
                }
                break;
            case R.id.tv_go_tasksharefive:
                // Index 3, the five-share task. It logs the same analytics value as the single
                // share.
                if (everyDayTasks != null && everyDayTasks.get(3).getStatus() == 2) {

                    CountEvent event = new CountEvent();
                    event.setEventId("3");
                    event.addKeyValue("任务中心", "去分享");
                    JAnalyticsInterface.onEvent(this, event);
                    HomeNavigator.backToHome(this);
                    EventPoster.postSwitchToHome();
                } else if (everyDayTasks != null && everyDayTasks.get(3).getStatus() == 0) {

                    ((TaskCenterPresenter) presenter).claimReward(everyDayTasks.get(3).getId(), new ResultCallback<BaseBean>() {
                        @Override
                        public void onSuccess(@NonNull BaseBean response) {
                            if (!"10000".equals(response.code)) {
                                return;
                            }
                            Toast.makeText(TaskCenterActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
                            everyDayTasks.get(3).setStatus(1);
                            tvGoTasksharefive.setText("已完成");
                            tvGoTasksharefive.setBackgroundResource(R.drawable.bt_bg_gray);
                        }

                        @Override
                        public void onFailure(@Nullable String error) {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Asks the server to open a chest. On 10000 with a result it shows the coin dialog, switches
     * to the open icon and starts the countdown. Any other code shows the server's message as a
     * toast.
     */
    private void openChest() {
        ((TaskCenterPresenter) presenter).loadOpenBox(new ResultCallback<OpenBoxBea>() {
            @Override
            public void onSuccess(@NonNull OpenBoxBea response) {
                if (response.code.equals("10000")) {
                    if (response.getResult().size() > 0) {
                        int kucoins = response.getResult().get(0).getKucoins();
                        new OpenBoxDialog(TaskCenterActivity.this, kucoins).show();
                        ivChest.setImageResource(R.drawable.icon_chest_open);
                        // 4 * 60 * 60 * 1000 is 14,400,000, which fits in an int; adding it to the
                        // long currentTime widens it to long.
                        long currentTime = new Date().getTime();
                        // count down four hours from now
                        tvChestState.setTimes(currentTime + 4 * 60 * 60 * 1000);
                    }
                } else {
                    ToastUtils.showShort(response.message);
                }

            }

            @Override
            public void onFailure(@Nullable String error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering on destroy stops EventBus from holding this activity. The check mirrors
        // the one in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }
}
