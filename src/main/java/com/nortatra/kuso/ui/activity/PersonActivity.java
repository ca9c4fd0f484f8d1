/*
 * Shows another user's profile, chosen by the int extra "uid", as a header with avatar, counts and
 * a follow button above a paged list of that user's videos. initView reads uid and builds the
 * retry view, the header views and the adapter, then starts two requests through PersonPresenter:
 * one fills the header and sets person, the other fills the list and advances page. The shared
 * refreshing flag decides how a video response is applied and which finish call the refresh layout
 * gets. Follow clicks from either the header button or the title-bar button may pass through a
 * login dialog, then request the opposite follow state. Scrolling away from the top of the list
 * reveals the title bar and an opaque status bar.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.PersonInfo;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.PersonPresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.table.UpLoadingVideoTable;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.adapter.PersonDataAdapter;
import com.nortatra.kuso.ui.component.LoadingButton;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.alritro.utils.GlideImageLoader;
import com.alritro.utils.NumberFormatUtils;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.nortatra.kuso.utils.swipeback.SwipeBackActivity;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;

import java.util.List;

import org.litepal.crud.DataSupport;

public class PersonActivity extends SwipeBackActivity {
    @BindView(R.id.rv_detail)
    RecyclerView rvDetail;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    /**
     * Title-bar follow button; it is hidden while the list is at the top, and it stays hidden
     * whenever the header button is GONE.
     */
    @BindView(R.id.tv_guanzhu)
    LoadingButton tvGuanzhu;

    @BindView(R.id.ll_per_top)
    LinearLayout llPerTop;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.dotView)
    GoogleDotView dotView;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;

    /**
     * Next page of videos to request, starting at 1. It rises by one only after a non-empty
     * response, so a failed or empty load asks for the same page again.
     */
    private int page = 1;
    private TextView tvHeaderName;
    private TextView tvPersonLabel;
    private TextView tvFansCount;
    private TextView tvFollowCount;
    private TextView tvVideoCount;
    /**
     * Follow button inside the list header. Its visibility, GONE on the user's own profile, also
     * decides whether the title-bar button may appear.
     */
    private LoadingButton btnPersonStatus;
    /**
     * Set by the profile response and null until then; onFollowClick ignores clicks while it is
     * null.
     */
    private PersonInfo.Person person;
    /**
     * True until the first onLoadMore callback of the refresh listener. Nothing in this class sets it back,
     * so it marks the initial load.
     */
    private boolean refreshing = true;
    private PersonDataAdapter adapter;
    private TextView tvWatchedNum;
    /**
     * Profile being shown, read from the "uid" extra; it is 0 when the extra is absent.
     */
    private int uid;
    /**
     * Retry view that rlError shows when a video load fails before the list has been shown.
     */
    private View errorView;
    /**
     * Footer shown instead of videos when the first page comes back empty.
     */
    private View emptyView;
    private ImageView ivTop;
    private ImageView ivPersonIcon;
    private LinearLayout llBottomLabel;
    private TextView emptyText;

    /**
     * newPresenter returns a PersonPresenter, the type that every presenter cast in this class
     * expects.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }


    /**
     * The id travels as the int extra "uid", which initView reads back with a default of 0.
     */
    public static void start(Context context, int personId) {
        Intent starter = new Intent(context, PersonActivity.class);
        starter.putExtra("uid", personId);
        context.startActivity(starter);
    }

    private void initRefreshLayout() {
        // Only a pulse-ball footer and auto load-more are set up, with no header view or
        // onRefresh, so pages only move forward.
        SmallBallPulseView smallBallPulseView = new SmallBallPulseView(this);
        refreshLayout.setBottomView(smallBallPulseView);
        refreshLayout.setAutoLoadMore(true);
        // Only onLoadMore is overridden here; it clears refreshing and requests the current page.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshing = false;
                loadVideos();
            }
        });
    }


    /**
     * Shows the full-screen loading overlay with the dot animation; finishRefresh hides it after
     * the first video response, whether it succeeds or fails.
     */
    public void showLoading() {
        llProgress.setVisibility(View.VISIBLE);
        dotView.setCir_x(-50);
        dotView.setScaleX(1.5f);
        dotView.setScaleY(1.5f);
        dotView.startAnim(0, 0);
    }

    /**
     * The profile request fills the header and the video request fills the adapter, each through
     * its own callback.
     */
    private void loadData() {
        loadPersonInfo();
        loadVideos();
    }

    private void initHeaderView() {
        // The adapter and the header views must exist before loadData runs, because both callbacks
        // write into them.
        adapter = new PersonDataAdapter(this, rvDetail);
        rvDetail.setAdapter(adapter);
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_detail, rvDetail, false);
        emptyView = LayoutInflater.from(this).inflate(R.layout.no_itemdata, rvDetail, false);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_tab);
        // Default empty text for someone else's profile; it is replaced below when the profile is
        // the signed-in user's own.
        emptyText.setText("该作者暂无视频");
        adapter.setHeaderView(headerView);
        ivTop = (ImageView) headerView.findViewById(R.id.iv_top);
        ivPersonIcon = (ImageView) headerView.findViewById(R.id.iv_person_icon);
        tvHeaderName = (TextView) headerView.findViewById(R.id.tv_person_name);
        tvPersonLabel = (TextView) headerView.findViewById(R.id.tv_person_label);
        tvFansCount = (TextView) headerView.findViewById(R.id.tv_fensi_count);
        tvFollowCount = (TextView) headerView.findViewById(R.id.tv_guanzhu_count);
        tvVideoCount = (TextView) headerView.findViewById(R.id.tv_shipin_count);
        btnPersonStatus = (LoadingButton) headerView.findViewById(R.id.tvbt_person_status);
        tvWatchedNum = (TextView) headerView.findViewById(R.id.tv_watchednum);
        llBottomLabel = (LinearLayout) headerView.findViewById(R.id.ll_bottom_label);
        // Compares the stored signed-in user with uid. On one's own profile both follow buttons
        // are hidden and the empty text changes; with no stored user the other-user layout stays.
        UserInfo first = DataSupport.findFirst(UserInfo.class);
        if (first != null && first.getUser_id() == uid) {
            btnPersonStatus.setVisibility(View.GONE);
            tvGuanzhu.setVisibility(View.GONE);
            emptyText.setText("暂无视频，快去上传吧");
        }
    }

    @Override
    public void initView() {
        initStatusBar();
        // uid must be read before initHeaderView and loadData, because both use it.
        uid = getIntent().getIntExtra("uid", 0);
        initRefreshLayout();
        // errorView is created before loadData because the video callbacks add it to rlError or
        // remove it.
        errorView = createRetryView();
        showLoading();
        initHeaderView();
        loadData();
        // Runs after initHeaderView because btnPersonStatus is looked up there.
        setListeners();
        // Logs the number of stored UpLoadingVideoTable rows under the tag "TAG"; it has no effect
        // on the screen.
        Log.e("TAG", DataSupport.findAll(UpLoadingVideoTable.class).size() + "mDestList");
    }


    private void setListeners() {
        // The header button shares onFollowClick with the title-bar button that onClick handles.
        btnPersonStatus.setOnClickListener(v -> onFollowClick());
        rvDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Lets the reveal branch run only on the change away from the top, not on every scroll
            // step below it.
            private boolean titleHidden = true;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is false only at the very top. There the title bar hides
                // and the status bar goes fully transparent on every scroll event, whatever
                // titleHidden was.
                if (!recyclerView.canScrollVertically(-1)) {
                    tvGuanzhu.setVisibility(View.GONE);
                    tvPersonName.setVisibility(View.GONE);
                    titleHidden = true;
                    setStatusBarAlpha(0.0f);
                } else if (titleHidden) {
                    // Mirrors the header button, so on one's own profile the title-bar follow
                    // button never appears.
                    tvGuanzhu.setVisibility(btnPersonStatus.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
                    tvPersonName.setVisibility(View.VISIBLE);
                    titleHidden = false;
                    setStatusBarAlpha(1.0f);
                }

            }
        });
    }


    /**
     * 隐藏错误视图
     */
    private void hideErrorView() {
        // isShown is true only while the view is attached and visible along with its ancestors, so
        // it is removed only when it is actually displayed.
        if (errorView.isShown()) {
            rlError.removeView(errorView);
        }
    }

    /**
     * 显示错误视图
     */
    private void showErrorView() {
        // Adds the retry view only while refreshLayout is not shown. A successful video load makes
        // refreshLayout visible, after which failures leave the list in place. Passing -1 for
        // width and height means MATCH_PARENT.
        if (!errorView.isShown() && !refreshLayout.isShown()) {
            rlError.addView(errorView, -1, -1);
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        showLoading();
        loadData();
    }


    private void loadVideos() {
        ((PersonPresenter) presenter).loadPersonVideos(uid, page, new ResultCallback<HomeVideoModel>() {
            @Override
            public void onSuccess(@NonNull HomeVideoModel model) {
                // refreshLayout is null once unbind has cleared the bindings; the response is then
                // dropped.
                if (refreshLayout == null) {
                    return;
                }
                hideErrorView();
                refreshLayout.setVisibility(View.VISIBLE);
                List<VideoBean> videoList = model.getResult();
                // A non-empty page goes to the adapter, with refreshing telling it whether this is
                // the initial load, and then page advances. Example: the first load returns 10
                // videos, page goes from 1 to 2, and the next load-more asks for page 2.
                if (videoList.size() > 0) {
                    adapter.updateData(videoList, refreshing);
                    page++;
                } else {
                    // An empty first page shows the empty footer, stops load-more and hides the
                    // bottom label. An empty later page changes nothing here but still finishes
                    // the spinner below.
                    if (refreshing) {
                        adapter.setFooterView(emptyView);
                        refreshLayout.setEnableLoadmore(false);
                        llBottomLabel.setVisibility(View.GONE);
                    }
                }
                finishRefresh();
            }

            @Override
            public void onFailure(@Nullable String errorMsg) {
                showErrorView();
                finishRefresh();
            }
        });
    }

    /**
     * Ends whichever animation is running: finishRefreshing during the initial load,
     * finishLoadmore after a load-more. It also hides the loading overlay the first time either
     * video callback runs.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            if (refreshing) {
                refreshLayout.finishRefreshing();
            } else {
                refreshLayout.finishLoadmore();
            }
            if (llProgress.isShown()) {
                llProgress.setVisibility(View.GONE);
            }
        }
    }

    private void loadPersonInfo() {
        ((PersonPresenter) presenter).loadPersonInfo(uid, new ResultCallback<PersonInfo>() {
            @Override
            public void onSuccess(@NonNull PersonInfo personInfo) {
                person = personInfo.result;
                if (person != null) {
                    GlideImageLoader.loadHeadImage(ivPersonIcon, person.getAvatar());
                    GlideImageLoader.loadBlurImage(ivTop, person.getAvatar());
                    // The count sits between a 7-character prefix and one trailing character, so
                    // the span from index 7 to length - 1 colours only the count. For example, a
                    // 3-character count gives length 11 and a span over indices 7 to 9.
                    SpannableString spannableString = new SpannableString("作者视频被观看" + NumberFormatUtils.formatCount(person.getPlaynums()) + "次");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa629")), 7, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvWatchedNum.setText(spannableString);
                    tvHeaderName.setText(person.getNickname());
                    tvPersonName.setText(person.getNickname());
                    // An empty nickname gets the placeholder only in the title bar; tvHeaderName
                    // keeps the empty string.
                    if (person.getNickname().equals("")) {
                        tvPersonName.setText("这个家伙很懒");
                    }
                    tvPersonLabel.setText(person.getSlogan());
                    if (person.getSlogan().equals("")) {
                        tvPersonLabel.setText("这个家伙很懒,连名字都没有");
                    }
                    tvFansCount.setText(NumberFormatUtils.formatCount(person.getFansnums()));
                    tvFollowCount.setText(NumberFormatUtils.formatCount(person.getFcousnums()));
                    tvVideoCount.setText(NumberFormatUtils.formatCount(person.getVideonums()));
                    // Sets both follow buttons to match is_fucus, which is why person must be set
                    // first.
                    updateFollowButton();
                }
            }

            @Override
            public void onFailure(@Nullable String errorMsg) {
                // A failed profile load only shows a toast; the header keeps its layout defaults
                // and person stays null.
                Toast.makeText(PersonActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }


    public PersonPresenter newPresenter() {
        return new PersonPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person;
    }

    /**
     * PersonActivity_ViewBinding routes clicks on iv_back and tv_guanzhu here.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_guanzhu:
                onFollowClick();
                break;
        }
    }


    private void onFollowClick() {
        if (person == null) {
            return;
        }
        if (!UserInfo.isLogin()) {
            // When the user is not signed in, a login dialog gets a main-thread handler. A message
            // with what 1 starts the follow exactly as the signed-in branch does, and any other
            // message is ignored.
            new LoginDialog(this, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            tvGuanzhu.startLoading();
                            btnPersonStatus.startLoading();
                            toggleFollow();
                            break;
                        default:
                            break;
                    }
                }
            }).show();
        } else {
            tvGuanzhu.startLoading();
            btnPersonStatus.startLoading();
            toggleFollow();
        }
    }

    private void toggleFollow() {
        // Following oneself is refused with a toast before any request is sent; with no stored
        // user the check is skipped.
        UserInfo first = DataSupport.findFirst(UserInfo.class);
        if (first!=null) {
            if (first.getUser_id() == uid) {
                Toast.makeText(PersonActivity.this, "不能关注自己", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Requests the opposite state: 0 asks for 1, and any other value asks for 0. person
        // changes only when the request succeeds.
        int followState = person.getIs_fucus() == 0 ? 1 : 0;
        ((PersonPresenter) presenter).followPerson(uid, followState, new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(@NonNull BaseBean model) {
                person.setIs_fucus(followState);
                updateFollowButton();
                // Both events are posted only after a successful change, so other screens that
                // list follows can refresh.
                EventPoster.postFollowListUpdate();
                EventPoster.postFollowedUsersUpdate();
            }

            @Override
            public void onFailure(@Nullable String errorMsg) {
                // person is unchanged here, so this reapplies the previous follow style to both
                // buttons.
                updateFollowButton();
                Toast.makeText(PersonActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateFollowButton() {
        // An is_fucus of 1 gives the followed style on both buttons, and any other value gives the
        // unfollowed style.
        if (person.getIs_fucus() == 1) {
            tvGuanzhu.setFollowFrameStyle(true);
            btnPersonStatus.setFollowStyle(true);
        } else {
            tvGuanzhu.setFollowFrameStyle(false);
            btnPersonStatus.setFollowStyle(false);
        }
    }

    /**
     * 著色状态栏
     */
    public void initStatusBar() {
        // Starts at alpha 0, matching the top-of-list state that the scroll listener also sets to
        // transparent.
        ThemeUtils.with(this).transparentStatusBar()
                .darkFont(false)
                .statusBarViewById(R.id.top_view)
                .titleBar(llPerTop, R.color.bottom_tab_text_select)
                .statusBarColor(R.color.bottom_tab_text_select)
                .statusBarAlpha(0.0f)
                .init();
    }


    /**
     * 设置状态栏透明度
     */
    private void setStatusBarAlpha(float alpha) {
        // Called by the scroll listener with 0.0f at the top and 1.0f on leaving it.
        ThemeUtils
                .with(this)
                .darkFont(false)
                .statusBarAlpha(alpha)
                .init();
    }

    @Override
    public void finish() {
        // dotView is null once the bindings are cleared, so reset is skipped then.
        if (dotView != null) {
            dotView.reset();
        }
        super.finish();
    }
}
