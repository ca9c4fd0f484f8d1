/*
 * Shows the user's small-change balance, a line of broadcast tips and a paged list of change
 * records, and reloads them after a withdrawal. initView shows the "amounts" extra as the balance,
 * sets up the refresh layout and the list, loads page 1 and fetches the tips. The withdraw button
 * opens a withdraw screen with request code 126. A RESULT_OK from that screen sets needRefresh and
 * passes RESULT_OK on to this screen's caller; the onResume that follows then refetches the wallet
 * into the balance and restarts the list from page 1. page and emptyView are shared between the
 * refresh listener and loadData's callbacks.
 */
package com.nortatra.kuso.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.MineSmallMoneyBean;
import com.nortatra.kuso.model.MineWalletBean;
import com.nortatra.kuso.model.RandCashListBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.MineSmallMoneyPresenter;
import com.nortatra.kuso.ui.adapter.MineSmallMoneyAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.alritro.utils.BaseObserver;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class MineSmallMoneyActivity extends BaseActivity {
    @BindView(R.id.head_tv_title)
    TextView tvTitle;
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.tv_randcash_tip)
    TextView tvRandcashTip;

    private int page;
    private MineSmallMoneyAdapter adapter;
    /**
     * Set only when the withdraw screen returns RESULT_OK, and read in onResume to reload wallet
     * and list.
     */
    boolean needRefresh;//是否需重新获取

    /**
     * The balance travels as an already formatted String extra, and initView only appends the "元"
     * suffix to it.
     */
    public static Intent newIntent(Context context, String amounts) {
        Intent intent = new Intent(context, MineSmallMoneyActivity.class);
        intent.putExtra("amounts", amounts);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_small_money;
    }

    @OnClick({
            R.id.head_iv_back,
            R.id.tv_withdraw
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_iv_back://返回
                finish();
                break;
            case R.id.tv_withdraw:
                // 126 is the request code that onActivityResult checks for the withdraw screen's
                // answer.
                appHelper.openWithdraw(this, 126);
                break;
        }
    }

    public BasePresenter newPresenter() {
        return createPresenter();
    }

    public MineSmallMoneyPresenter createPresenter() {
        return new MineSmallMoneyPresenter();
    }

    @Override
    public void initView() {
        if (ThemeUtils.isStatusBarColorSupported()) {
            status_bar_view.setBackgroundResource(R.color.rpt_top);
        } else {
            status_bar_view.setBackgroundResource(R.color.black);
        }
        immersionBar.statusBarView(status_bar_view).init();
        tvTitle.setText("我的零钱");
        String amounts = getIntent().getStringExtra("amounts") + "元";
        SpannableString spannableString = new SpannableString(amounts);
        // The span shrinks only the final "元" to 30% size. Example: "12.50" becomes "12.50元" of
        // length 6, so the span covers index 5 to 6.
        spannableString.setSpan(new RelativeSizeSpan(0.3f), amounts.length() - 1, amounts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAmount.setText(spannableString);

        setupRefreshLayout();
        setupRecyclerView();
        // Here the first load starts from initView, after setupRecyclerView has attached the
        // adapter that the callback fills.
        loadData(true);
        //播报信息
        loadRandCashTips();
    }

    private void setupRefreshLayout() {
        ProgressLayout header = new ProgressLayout(activity);
        SmallBallPulseView footer = new SmallBallPulseView(activity);

        refreshLayout.setHeaderView(header);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setHeaderHeight(100);
        refreshLayout.setBottomView(footer);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Takes out the empty view left by an earlier empty page 1 before reloading.
                if (emptyView != null && emptyView.getParent() != null) {
                    refreshLayout.removeView(emptyView);
                }
                loadData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                loadData(false);
            }
        });

    }

    /**
     * Empty-state view, inflated on the first empty page 1 and reused afterwards. It lives in
     * refreshLayout, not in the list.
     */
    private View emptyView;

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_item_decoration);
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
        recyclerView.setHasFixedSize(true);

        adapter = new MineSmallMoneyAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    private void loadRandCashTips() {
        ((MineSmallMoneyPresenter) presenter).loadRandCashList(new BaseObserver<RandCashListBean>() {
            @Override
            public void onSuccess(RandCashListBean bean) {
                // Tips are shown only for a "10000" code with more than one entry; one entry or
                // none leaves the text as it was. Example: intros A and B give eight spaces, A,
                // eight spaces, B.
                if (bean.code.equals("10000") && bean.getResult().size() > 1) {
                    StringBuilder builder = new StringBuilder();
                    for (RandCashListBean.ResultBean resultBean : bean.getResult()) {
                        builder.append("        ");
                        builder.append(resultBean.getIntro());
                    }
                    tvRandcashTip.setText(builder.toString());
                }
            }
        });
    }

    /**
     * page is set to 1 on refresh and incremented before each load-more. A load-more is stepped
     * back on failure or a code other than "10000", so the next load-more retries the same page.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        ((MineSmallMoneyPresenter) presenter).loadSmallMoneyList(new BaseObserver<MineSmallMoneyBean>() {
            @Override
            public void onSuccess(MineSmallMoneyBean mineIncomeListResult) {
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
                if (mineIncomeListResult.code.equals("10000")) {
                    // An empty first page shows the empty view and does not call the adapter.
                    if (page == 1 && mineIncomeListResult.getResult().size() == 0) {
                        if (emptyView == null) {
                            emptyView = LayoutInflater.from(activity).inflate(R.layout.activity_rpt_empty, refreshLayout, false);
                            TextView tvEmptyTip = (TextView) emptyView.findViewById(R.id.tv_rptempty_tip);
                            tvEmptyTip.setText("零钱列表为空~");
                        }
                        refreshLayout.addView(emptyView);
                    } else {
                        adapter.addItems(mineIncomeListResult.getResult(), isRefresh);
                    }
                } else if (!isRefresh) {
                    page--;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isRefresh) {
                    page--;
                }
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        }, page);
    }





    /**
     * Receives the wallet from getWallet. On "10000", the first entry's amount replaces the
     * balance text with the same 30% "元" suffix that initView uses. On failure, the failure text
     * is shown in a short toast.
     */
    ResultCallback<MineWalletBean> walletCallback = new ResultCallback<MineWalletBean>() {
        @Override
        public void onSuccess(@NonNull MineWalletBean bean) {
            if (bean.code.equals("10000")) {
                String amounts = bean.getResult().get(0).getAmounts() + "元";
                SpannableString spannableString = new SpannableString(amounts);
                spannableString.setSpan(new RelativeSizeSpan(0.3f), amounts.length() - 1, amounts.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvAmount.setText(spannableString);
            }
        }

        @Override
        public void onFailure(@Nullable String failText) {
            ToastUtils.showShort(failText);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a later onResume without a new withdrawal
        // result does nothing.
        if (needRefresh) {
            needRefresh = false;
            ((MineSmallMoneyPresenter) presenter).getWallet(walletCallback);
            // startRefresh goes through the onRefresh listener from setupRefreshLayout, which
            // drops the empty view and reloads page 1.
            refreshLayout.startRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers this before onResume, so the flag set here is seen by the onResume that
        // follows.
        switch (requestCode) {
            case 126:
                if (resultCode == Activity.RESULT_OK) {
                    needRefresh = true;
                    // Passes the success on, so this screen also finishes with RESULT_OK for its
                    // own caller.
                    setResult(Activity.RESULT_OK);
                }
                break;
        }
    }
}
