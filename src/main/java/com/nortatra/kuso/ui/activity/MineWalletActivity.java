/*
 * Shows the user's wallet. On start it fills the header with the stored user's avatar and nickname
 * and asks MineWalletPresenter for wallet data. walletCallback writes that data into the counters
 * and share text and keeps it in walletInfo. Taps on the summary rows open the packet, coin,
 * small-change and share screens through appHelper, passing values from walletInfo once it has
 * loaded. The packet and small-change screens are started with request code 125; a RESULT_OK from
 * either sets needRefresh, and onResume then reloads the wallet once.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.MineWalletBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.MineWalletPresenter;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.RoundCornerImageView;
import com.alritro.utils.GlideImageLoader;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

public class MineWalletActivity extends BaseActivity {
    @BindView(R.id.iv_userhead)
    RoundCornerImageView ivUserhead;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_rpt)
    TextView tvRpt;
    @BindView(R.id.tv_coins)
    TextView tvCoins;
    @BindView(R.id.tv_purse)
    TextView tvPurse;
    @BindView(R.id.tv_rpt_num)
    TextView tvRptNum;
    @BindView(R.id.tv_rpt_money)
    TextView tvRptMoney;
    @BindView(R.id.iv_sharebg)
    ImageView ivSharebg;
    @BindView(R.id.rl_walletshare)
    RelativeLayout rlWalletshare;
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.head_tv_title)
    TextView tvTitle;

    /**
     * The intent carries no extras, so everything shown here is loaded after start.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MineWalletActivity.class);
    }

    /**
     * Delegates to newPresenter. initView and onResume cast presenter to MineWalletPresenter, so
     * newPresenter must keep returning that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_wallet;
    }

    public MineWalletPresenter newPresenter() {
        return new MineWalletPresenter();
    }

    @OnClick({R.id.head_iv_back, R.id.tv_control, R.id.ll_rpt_1, R.id.ll_rpt_2, R.id.ll_rpt_3, R.id.tv_mine_share})
    public void onClick(View v) {
        // Each id listed in the annotation has a case here.
        switch (v.getId()) {
            case R.id.head_iv_back: {
                finish();
                break;
            }
            case R.id.ll_rpt_1: {// 红包
                // Request code 125 is the one onActivityResult checks, so a successful return from
                // this screen triggers a reload.
                appHelper.openPacketForResult(this, 125);
                break;
            }
            case R.id.ll_rpt_2: {// 酷币
                // Until the first successful load walletInfo is null, and the tap does nothing.
                if (null != walletInfo)
                    appHelper.openCoins(this, walletInfo.getKcoins());
                break;
            }
            case R.id.ll_rpt_3: {// 零钱
                if (null != walletInfo)
                    appHelper.openSmallMoneyForResult(this, walletInfo.getAmounts(), 125);

                // The analytics event is sent even when walletInfo is null and no screen was
                // opened.
                CountEvent event = new CountEvent();
                event.setEventId("4");
                event.addKeyValue("我的钱包", "零钱");
                JAnalyticsInterface.onEvent(this, event);
                break;
            }
            case R.id.tv_control: {// 赚钱技巧
                ToastUtils.showShort("赚钱技巧");
                break;
            }
            case R.id.tv_mine_share: {// 晒一晒
                if (null != walletInfo)
                    appHelper.openShareIncome(activity, rlWalletshare, walletInfo.getRedpacketnum(), walletInfo.getQrcode());

                CountEvent event = new CountEvent();
                event.setEventId("4");
                event.addKeyValue("我的钱包", "晒一晒");
                JAnalyticsInterface.onEvent(this, event);
                break;
            }
        }
    }

    /**
     * Shared by initView and onResume, so the first load and later refreshes update the same
     * views. Only a code of "10000" is applied; any other code leaves walletInfo and the views
     * unchanged and shows no message.
     */
    ResultCallback<MineWalletBean> walletCallback = new ResultCallback<MineWalletBean>() {
        @Override
        public void onSuccess(@NonNull MineWalletBean bean) {
            if (bean.code.equals("10000")) {
                // Assumes the result list holds at least one entry and uses only the first.
                walletInfo = bean.getResult().get(0);
                tvRpt.setText(String.valueOf(walletInfo.getPacketnum()));
                // The packet count is also stored in the app-wide AppState singleton through
                // setCounter.
                AppState.getInstance().setCounter(walletInfo.getPacketnum());
                tvCoins.setText(String.valueOf(walletInfo.getKcoins()));
                tvPurse.setText(walletInfo.getAmounts() + "元");
                tvRptNum.setText("我在酷搜短视频已经收到了" + walletInfo.getRedpacketnum() + "个红包");
                SpannableString str = new SpannableString("累计赚了" + walletInfo.getTotalamounts() + "元");
                // Colours only the amount. The span starts at index 4, right after the
                // four-character prefix, and stops one before the end, which excludes the trailing
                // unit character. For a total of 12.5 the text is 4+4+1=9 characters, and the span
                // covers indices 4 up to 8, which is exactly "12.5".
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#ec4d24")), 4, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvRptMoney.setText(str);
            }
        }

        @Override
        public void onFailure(@Nullable String error) {
            // A failure only shows the error as a toast; the previously shown values stay in
            // place.
            ToastUtils.showShort(error);
        }
    };
    /**
     * Null until the first response with code "10000" arrives; the click handlers check it before
     * reading from it.
     */
    private MineWalletBean.ResultBean walletInfo;
    /**
     * Set by onActivityResult and cleared by onResume, so each successful return causes at most
     * one reload.
     */
    private boolean needRefresh;

    @Override
    public void initView() {
        if (ThemeUtils.isLightStatusBarSupported()) {
            status_bar_view.setBackgroundResource(R.color.white);
        } else {
            status_bar_view.setBackgroundResource(R.color.black);
        }
        ThemeUtils.with(status_bar_view).apply();

        tvTitle.setText("我的钱包");
        ((MineWalletPresenter) presenter).getWallet(walletCallback);

        // Reads the most recently stored UserInfo row; the next two lines assume such a row
        // exists.
        UserInfo userInfo = UserInfo.findLast(UserInfo.class);
        GlideImageLoader.loadImage(ivUserhead, userInfo.getAvatar());
        tvUsername.setText(userInfo.getNickname());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after creation, when needRefresh is still false, so the request
        // made in initView is not duplicated.
        if (needRefresh) {
            ((MineWalletPresenter) presenter).getWallet(walletCallback);
            needRefresh = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the share card's transition name is set again each time the
            // screen stops.
            rlWalletshare.setTransitionName("abc");
        }
    }

    // 返回成功后在 onResume 中重新加载钱包数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 125 combined with RESULT_OK sets the flag; a cancelled return leaves
        // the current data as it is.
        if (requestCode == 125 && resultCode == RESULT_OK) {
            needRefresh = true;
        }
    }
}
