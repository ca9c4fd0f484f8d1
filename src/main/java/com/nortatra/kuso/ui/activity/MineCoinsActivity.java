/*
 * Shows the user's coin total and a paged coin list that refreshes and loads more through a
 * pull-to-refresh layout. newIntent puts the total in the "kcoins" extra, and initView reads it
 * into the header, sets up the refresh layout and then the list, whose setup starts the first
 * load. loadData moves the shared page counter and asks MineCoinsPresenter for that page. Its
 * callback stops the matching indicator and feeds the adapter; when page 1 comes back empty it
 * puts an empty-state view into the refresh layout, which the next pull-to-refresh takes out
 * again.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.MineCoinsBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.MineCoinsPresenter;
import com.nortatra.kuso.ui.adapter.MineCoinsAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.alritro.utils.BaseObserver;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class MineCoinsActivity extends BaseActivity {
    @BindView(R.id.head_tv_title)
    TextView tvTitle;
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.tv_total_coins)
    TextView tvTotalCoins;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Page last requested. loadData sets it to 1 on a refresh and raises it before each load-more,
     * and the success callback reads it to spot the first page.
     */
    private int page;
    private MineCoinsAdapter adapter;
    /**
     * Empty-state view, inflated on the first empty page 1 and reused afterwards. It is added to
     * refreshLayout rather than to the list, which is why onRefresh removes it before reloading.
     */
    private View emptyView;

    /**
     * The coin total travels as the int extra "kcoins"; initView reads it back with 0 as the
     * default, so a missing extra shows "0金币".
     */
    public static Intent newIntent(Context context, int kcoins) {
        Intent intent = new Intent(context, MineCoinsActivity.class);
        intent.putExtra("kcoins", kcoins);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gold_icon;
    }

    @OnClick({
            R.id.head_iv_back
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_iv_back://返回
                finish();
                break;
        }
    }

    /**
     * loadData casts presenter to MineCoinsPresenter, which is the type this method creates.
     */
    public BasePresenter newPresenter() {
        return createPresenter();
    }

    public MineCoinsPresenter createPresenter() {
        return new MineCoinsPresenter();
    }

    @Override
    public void initView() {
        // The status bar strip gets the header colour where ThemeUtils reports that status bar
        // colouring is supported, and black otherwise.
        if (ThemeUtils.isStatusBarColorSupported()) {
            status_bar_view.setBackgroundResource(R.color.rpt_top);
        } else {
            status_bar_view.setBackgroundResource(R.color.black);
        }

        immersionBar.statusBarView(status_bar_view).init();
        tvTitle.setText("我的金币");
        String totalCoinsText = getIntent().getIntExtra("kcoins", 0) + "金币";
        SpannableString spannableString = new SpannableString(totalCoinsText);
        // The span covers the last two characters, the "金币" suffix. Example: kcoins 350 gives
        // "350金币" of length 5, so indexes 3 to 5 are drawn at 30% size.
        spannableString.setSpan(new RelativeSizeSpan(0.3f), totalCoinsText.length() - 2, totalCoinsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotalCoins.setText(spannableString);

        // The refresh layout is set up first because setupRecyclerView ends by loading data, and
        // that load's callbacks finish the refresh layout's indicators.
        setupRefreshLayout();
        setupRecyclerView();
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
                // The getParent check removes the view only when an earlier empty page 1 actually
                // added it.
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

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_item_decoration);
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
        recyclerView.setHasFixedSize(true);

        // The adapter must exist before the loadData call below, since the success callback feeds
        // it.
        adapter = new MineCoinsAdapter(activity);
        recyclerView.setAdapter(adapter);

        loadData(true);
    }

    /**
     * Example: after a refresh, page is 1. A load-more makes it 2, and if that call fails or
     * returns a code other than "10000", page drops back to 1, so the next load-more asks for page
     * 2 again. A refresh never steps back because it always restarts at 1.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        ((MineCoinsPresenter) presenter).loadCoins(new BaseObserver<MineCoinsBean>() {
            @Override
            public void onSuccess(MineCoinsBean mineCoinsBean) {
                // The indicator to stop follows the kind of load, whatever code the response
                // carries.
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
                if (mineCoinsBean.code.equals("10000")) {
                    // Only an empty first page brings up the empty view. An empty later page just
                    // adds nothing.
                    if (page == 1 && mineCoinsBean.getResult().size() == 0) {
                        if (emptyView == null) {
                            emptyView = LayoutInflater.from(activity).inflate(R.layout.activity_rpt_empty, refreshLayout, false);
                            TextView tvEmptyTip = (TextView) emptyView.findViewById(R.id.tv_rptempty_tip);
                            tvEmptyTip.setText("金币列表为空~");
                        }
                        // The empty result is still passed to the adapter with isRefresh before
                        // the empty view goes into the refresh layout.
                        adapter.addItems(mineCoinsBean.getResult(), isRefresh);
                        refreshLayout.addView(emptyView);
                    } else {
                        adapter.addItems(mineCoinsBean.getResult(), isRefresh);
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
}
