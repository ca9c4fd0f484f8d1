/*
 * Shows the signed-in user's counts and signature above a pull-to-refresh, auto-loading list of
 * their videos. initView styles the status bar, sets the title, attaches a MyVideoAdapter and
 * requests the first page. initRefreshLayout then makes a pull-down reload page 1 and a scroll to
 * the end load the next page, with page and refreshing shared by loadVideos and finishRefresh. The
 * header is fetched on every onResume rather than only once, and clicks on the counters, the edit
 * button and the back arrow open other screens or close this one.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.PersonInfo;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.PersonalDetailsPresenter;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.adapter.MyVideoAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.RoundCornerImageView;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.alritro.utils.GlideImageLoader;
import com.alritro.utils.IntentNavigator;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

/**
 * Screen for the signed-in user's own details and videos. No user id is passed in; the video list
 * asks for the signed-in user's videos a page at a time.
 */
public class PersonalDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_attention_number)
    TextView tvAttentionNumber;
    @BindView(R.id.tv_fans_number)
    TextView tvFansNumber;
    @BindView(R.id.tv_integral_number)
    TextView tvIntegralNumber;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    @BindView(R.id.iv_user_icon)
    RoundCornerImageView ivUserIcon;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_bt_editinfo)
    TextView tvBtEditinfo;

    @BindView(R.id.rcv_production)
    RecyclerView rcvProduction;


    @BindView(R.id.ll_attention)
    LinearLayout llAttention;
    @BindView(R.id.ll_fans)
    LinearLayout llFans;
    @BindView(R.id.ll_production)
    LinearLayout llProduction;
    @BindView(R.id.tv_tab)
    TextView tvTab;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.head_iv_back)
    ImageView headIvBack;
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    /**
     * Pages count from 1: the first load and the onRefresh callback ask for page 1, and each
     * non-empty page adds one.
     */
    private int page = 1;
    /**
     * True at start and after the onRefresh callback, false after onLoadMore.
     */
    private boolean refreshing = true;
    private MyVideoAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, PersonalDetailsActivity.class);
    }


    @Override
    public void initView() {
        // Picks the status bar view's background by whether dark status-bar text is supported:
        // white if it is, black otherwise.
        if (ThemeUtils.isDarkFontSupported()) {
            statusBarView.setBackgroundResource(R.color.white);
        } else {
            statusBarView.setBackgroundResource(R.color.black);
        }
        immersionBar.statusBarView(statusBarView).init();
        headTvTitle.setText("个人详情");
        // The adapter is attached before the first request because the video callback writes into
        // it.
        adapter = new MyVideoAdapter(getActivityContext(), rcvProduction);
        rcvProduction.setAdapter(adapter);
        // First request, for page 1 with refreshing still true.
        loadVideos();
        initRefreshLayout();
    }

    private void loadVideos() {
        ((PersonalDetailsPresenter) presenter).loadVideos(page, new ResultCallback<HomeVideoModel>() {
            @Override
            public void onSuccess(@NonNull HomeVideoModel model) {
                // An empty response on the first load or after a pull-down hides the list and
                // shows the no-data layout. An empty load-more page leaves the screen unchanged.
                if (model.getResult().size() <= 0) {
                    if (refreshing) {
                        refreshLayout.setVisibility(View.GONE);
                        tvTab.setText("没有视频，快去上传吧");
                        rlNodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-empty page shows the list, and refreshing tells the adapter whether
                    // this page starts a fresh list. page then advances, for example from 1 to 2
                    // after the first load.
                    refreshLayout.setVisibility(View.VISIBLE);
                    adapter.updateVideos(model.getResult(), refreshing);
                    page++;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(@Nullable String errorMsg) {
                // A failure shows no message and leaves page unchanged, so the next attempt asks
                // for the same page.
                finishRefresh();
            }
        });
    }

    private void finishRefresh() {
        // refreshLayout is null once the bindings are cleared, so a late response then does
        // nothing here.
        if (refreshLayout != null) {
            if (refreshing) {
                refreshLayout.finishRefreshing();
            } else {
                refreshLayout.finishLoadmore();
            }
        }
    }

    public PersonalDetailsPresenter newPresenter() {
        return new PersonalDetailsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_details;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the header is fetched again each time the
        // screen returns to the foreground.
        loadPersonInfo();
    }

    private void loadPersonInfo() {
        ((PersonalDetailsPresenter) presenter).loadPersonDetails(new ResultCallback<PersonInfo>() {
            @Override
            public void onSuccess(@NonNull PersonInfo personInfo) {

                PersonInfo.Person userInfo = personInfo.result;
                GlideImageLoader.loadHeadImage(ivUserIcon, userInfo.getAvatar());
                // Counts are shown as plain integers through String.valueOf, with no number
                // formatting.
                tvAttentionNumber.setText(String.valueOf(userInfo.getFcousnums()));
                tvFansNumber.setText(String.valueOf(userInfo.getFansnums()));
                // The view named for integral receives the video count.
                tvIntegralNumber.setText(String.valueOf(userInfo.getVideonums()));
                // An empty slogan leaves tvSignature with whatever text it already had.
                if (!userInfo.getSlogan().equals("")) {
                    tvSignature.setText(userInfo.getSlogan());
                }
            }

            @Override
            public void onFailure(@Nullable String errorMsg) {

            }
        });
    }


    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bt_editinfo:
                // LitePal's findFirst returns the first stored UserInfo row, or null when there is
                // none; that value is passed on as is.
                UserInfo userInfo = UserInfo.findFirst(UserInfo.class);
                IntentNavigator.getInstance().openChangeUserInfo(this, userInfo);
                break;
            case R.id.ll_attention:
                IntentNavigator.getInstance().openMyAttention(this);
                break;
            case R.id.ll_fans:
                IntentNavigator.getInstance().openMyFans(this);
                break;
            case R.id.ll_production:
                // Only this target starts an activity directly; the other targets go through
                // IntentNavigator.
                startActivity(new Intent(this, MyProductionActivity.class));
                break;
            case R.id.head_iv_back:
                finish();
                break;
        }
    }

    private void initRefreshLayout() {
        // Sets a ProgressLayout header for pull-down and a pulse-ball footer for auto load-more,
        // with overscroll refresh display turned off.
        ProgressLayout headerView = new ProgressLayout(getActivityContext());
        SmallBallPulseView smallBallPulseView = new SmallBallPulseView(this);
        refreshLayout.setBottomView(smallBallPulseView);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setHeaderHeight(100f);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Here page returns to 1 and refreshing to true; in onLoadMore only refreshing changes, to
                // false.
                page = 1;
                refreshing = true;
                loadVideos();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshing = false;
                loadVideos();
            }
        });
    }
}
