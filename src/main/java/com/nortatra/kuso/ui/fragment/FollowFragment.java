/*
 * Shows the logged-in user's follow feed: a horizontal strip of followed users above a paged list
 * of videos, with a no-data or retry panel in their place when there is nothing to show. Loading
 * always goes through loadVideos(), which asks the presenter for the page after lastVideoId;
 * showVideos() or the failure branch then switches panel visibility and ends the pull-to-refresh
 * or load-more gesture. The refreshing flag is shared by the refresh listener, the event handlers
 * and onVisibilityChanged(), and it picks both the adapter mode and which finish call the refresh
 * layout gets. A scroll listener drives a sticky header, pauses image loading while settling, and
 * releases the video player once its item leaves the screen.
 */
package com.nortatra.kuso.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.FollowListUpdateEvent;
import com.nortatra.kuso.holder.DeleteVideoEvent;
import com.nortatra.kuso.holder.LabelBox;
import com.nortatra.kuso.holder.FollowedUsersUpdateEvent;
import com.nortatra.kuso.holder.Rect2;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.model.FollowVideo;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.FollowPresenter;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.ui.adapter.FollowFragmentAdapter;
import com.nortatra.kuso.ui.adapter.FollowFragmentUserAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.nortatra.kuso.ui.component.FollowNoDataView;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.nortatra.kuso.ui.dialog.ShareDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注
 */
public class FollowFragment extends BaseFragment implements FollowFragmentAdapter.FavoriteListener,
        FollowFragmentAdapter.MoreClickListener,
        FollowNoDataView.OnAddListener, FollowNoDataView.OnRetryListener {

    @BindView(R.id.video_list)
    RecyclerView videoList;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.dotView)
    GoogleDotView dotView;
    @BindView(R.id.no_data_view)
    ConstraintLayout no_data_view;
    @BindView(R.id.tv_time)
    TextView tvStickyHeaderView;
    @BindView(R.id.follow_user)
    RecyclerView followUserListView;
    @BindView(R.id.iv_look_more)
    ImageView lookMoreView;
    @BindView(R.id.coord_video_follow)
    CoordinatorLayout coord_video_follow;
    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    @BindView(R.id.follow_nodata)
    FollowNoDataView follow_nodata;

    FollowFragmentAdapter videoAdapter;
    FollowFragmentUserAdapter userAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Visible range captured each time scrolling goes idle; releasePlayer() compares the playing
     * position against it.
     */
    private int firstVisiblePosition, lastVisiblePosition;
    /**
     * Set when Glide requests are paused on a settle.
     */
    private boolean scrolling;
    /**
     * True for pull-to-refresh, first load, login and update events, and false for load-more; it
     * is read again when the response arrives.
     */
    private boolean refreshing;
    /**
     * Paging cursor sent with each request, where 0 means start from the top; after a page ending
     * in id 812, load-more asks for the page after 812.
     */
    private int lastVideoId;

    /**
     * Set on every showing; the login and follow-update events clear it so the next showing
     * reloads.
     */
    private boolean hasLoaded;

    /**
     * Position and id of the item whose share dialog was last opened; getDeleteMsg() acts on
     * these.
     */
    int itemPosition, itemId;

    /**
     * The casts to FollowPresenter elsewhere in this class rely on this returning newPresenter().
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static FollowFragment newInstance() {
        return new FollowFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public FollowPresenter newPresenter() {
        return new FollowPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    /**
     * The header view serves pull-to-refresh and the bottom view serves load-more; with auto
     * load-more on, onLoadMore fires when the list reaches its end.
     */
    private void initRefresh() {
        ProgressLayout layout = new ProgressLayout(activity);
        SmallBallPulseView view = new SmallBallPulseView(activity);
        refreshLayout.setBottomView(view);
        refreshLayout.setHeaderView(layout);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout view) {
                // Resetting the cursor and re-enabling load-more undoes the
                // setEnableLoadmore(false) that showVideos() applies after an empty page.
                lastVideoId = 0;
                refreshing = true;
                view.setEnableLoadmore(true);
                loadVideos();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout view) {
                // lastVideoId is kept, so the request continues after the last video shown.
                refreshing = false;
                loadVideos();
            }
        });
    }

    private void loadVideos() {
        // When logged out, no request is made and the no-data panel is shown instead.
        if (UserInfo.isLogin()) {
            ((FollowPresenter) presenter).loadRecommendList(lastVideoId, new ResultCallback<FollowVideo>() {
                @Override
                public void onSuccess(@NonNull FollowVideo data) {
                    showVideos(data);
                }

                @Override
                public void onFailure(@Nullable String desc) {
                    // "no_fouces" always leads to the no-data panel, and "no_load" does so only
                    // while the list is empty; any other description goes to showRetry(), which
                    // does nothing if items are already listed.
                    if (desc.equals("no_fouces") || (desc.equals("no_load") && videoAdapter.getItemCount() == 0)) {
                        showNoData();
                    } else {
                        showRetry();
                    }
                    // Failures end the gesture after 1500 ms, while success ends it immediately
                    // through finishRefresh().
                    finishRefreshDelayed();
                }
            });
        } else {
            showNoData();
        }
    }

    /**
     * 请求失败，显示重试
     */
    private void showRetry() {
        // With items already listed, a failure leaves them visible and shows no panel.
        if (videoAdapter.getItemCount() <= 0) {
            coord_video_follow.setVisibility(View.GONE);
            follow_nodata.setVisibility(View.VISIBLE);
            follow_nodata.setState("retry");
        }
    }

    /**
     * 加载到数据，无内容显示nodata
     */
    private void showNoData() {
        // The panel appears only for an empty list, but the gesture is finished in both cases.
        if (videoAdapter.getItemCount() == 0) {
            coord_video_follow.setVisibility(View.GONE);
            follow_nodata.setVisibility(View.VISIBLE);
            follow_nodata.setState("nodata");
        }
        finishRefresh();
    }

    private void showVideos(FollowVideo data) {
        // For a non-empty result, index 0 is read for the user strip and index 1 for the videos.
        if (data.getResult().size() > 0) {
            coord_video_follow.setVisibility(View.VISIBLE);
            follow_nodata.setVisibility(View.GONE);
            List<FollowVideo.ResultBean.UserinfoBean> users = data.getResult().get(0).getUserinfo();
            if (users != null && users.size() > 0) {
                showUsers(users);
            }

            List<VideoBean> videos = data.getResult().get(1).getVideo();
            if (videos != null && videos.size() > 0) {
                // The cursor moves to the last id of this page; ids [40, 37, 31] leave lastVideoId
                // at 31.
                lastVideoId = videos.get(videos.size() - 1).getId();
                videoAdapter.refreshVideos(videos, refreshing);
            }
        } else {
            // An empty result on a refresh with nothing listed shows the no-data panel; otherwise
            // it is treated as the end of paging, and load-more stays off until the next
            // pull-to-refresh.
            if (refreshing && videoAdapter.getItemCount() == 0) {
                coord_video_follow.setVisibility(View.GONE);
                follow_nodata.setVisibility(View.VISIBLE);
                follow_nodata.setState("nodata");
            } else {
                refreshLayout.setEnableLoadmore(false);
            }
        }
        finishRefresh();
    }

    /**
     * 显示进度条动画
     */
    public void showProgress() {
        // Centre-screen dot animation shown for the first load and for retries; finishRefresh()
        // and finishRefreshDelayed() hide it.
        ll_progress.setVisibility(View.VISIBLE);
        dotView.setCir_x(-50);
        dotView.setScaleX(1.5f);
        dotView.setScaleY(1.5f);
        dotView.startAnim(0, 0);
    }

    private void finishRefreshDelayed() {
        if (refreshLayout != null) {
            // The panel is hidden during the delay and shown again afterwards only if the list is
            // still empty, so a retry state set just before reappears after 1500 ms.
            follow_nodata.setVisibility(View.GONE);
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view may be unbound during the wait, which sets refreshLayout to null.
                    if (refreshLayout == null) {
                        return;
                    }
                    // Picks finishRefreshing() or finishLoadmore() by the same refreshing flag the
                    // request started with.
                    if (refreshing) {
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    if (ll_progress.isShown()) {
                        ll_progress.setVisibility(View.GONE);
                    }
                    if (videoAdapter.getItemCount() == 0) {
                        follow_nodata.setVisibility(View.VISIBLE);
                    }
                }
            }, 1500);
        }
    }

    /**
     * Runs on every success path and from showNoData(); the null check covers responses that
     * arrive after the view is unbound.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            if (refreshing) {
                refreshLayout.finishRefreshing();
            } else {
                refreshLayout.finishLoadmore();
            }
            if (ll_progress.isShown()) {
                ll_progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        // Registration lasts until onDestroy(), not onDestroyView().
        EventBus.getDefault().register(this);
        follow_nodata.setOnAddFoucesClickListener(this);
        follow_nodata.setOnRetryClickListener(this);
        // refreshing is set true here so the first onVisibilityChanged(true) triggers the initial
        // load, since hasLoaded starts false.
        showProgress();
        refreshing = true;
        // Both adapters and the refresh listener are set up here, before any load can run, because
        // the load callbacks read videoAdapter.
        initUserList();
        initRefresh();
        initVideoList();
    }

    /**
     * 登录成功刷新列表
     *
     * @param labelBox
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveLogin(LabelBox labelBox) {
        // Unlike the update events, login reloads at once; because hasLoaded is cleared, the next
        // showing loads again as long as refreshing is still true.
        refreshing = true;
        hasLoaded = false;
        lastVideoId = 0;
        loadVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataFollowEvent(FollowListUpdateEvent event) {
        // Only marks the list stale; the reload is deferred to the next onVisibilityChanged(true).
        lastVideoId = 0;
        hasLoaded = false;
        refreshing = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDataFollowEvent(FollowedUsersUpdateEvent event) {
        // Same deferred reload as for FollowListUpdateEvent.
        lastVideoId = 0;
        hasLoaded = false;
        refreshing = true;

    }

    private void initUserList() {
        // Horizontal strip of followed users; showUsers() replaces its contents.
        userAdapter = new FollowFragmentUserAdapter(activity);
        followUserListView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        followUserListView.setHasFixedSize(true);
        followUserListView.setAdapter(userAdapter);
    }

    private void showUsers(List<FollowVideo.ResultBean.UserinfoBean> users) {
        // Called only with a non-empty list, so an empty page keeps the previous users.
        userAdapter.setUsers(users);
    }

    private void initVideoList() {
        layoutManager = new LinearLayoutManager(activity);
        videoList.setLayoutManager(layoutManager);
        videoList.setHasFixedSize(true);

        // Like toggles and the more button report back to this fragment through the two listeners.
        videoAdapter = new FollowFragmentAdapter(activity, this);
        videoAdapter.setFavoriteListener(this);
        videoAdapter.setMoreListener(this);
        videoList.setAdapter(videoAdapter);
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle (0) the visible range is refreshed before releasePlayer() reads it.
                if (newState == 0) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    releasePlayer();
                    // resumeRequests() is called only after pauseRequests() ran during a settle,
                    // keeping the two calls paired.
                    if (scrolling) {
                        Glide.with(FollowFragment.this).resumeRequests();
                    }
                    scrolling = false;
                } else if (newState == 2) {
                    scrolling = true;
                    Glide.with(FollowFragment.this).pauseRequests();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {//第一个item完全滑上时隐藏悬浮部分
                    tvStickyHeaderView.setVisibility(View.GONE);
                } else {
                    tvStickyHeaderView.setVisibility(View.VISIBLE);
                }
                // Probes the child at the header's horizontal middle, 5 px from the top, and
                // copies that item's content description into the header text.
                View stickyInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, 5);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    //获取要置顶的文字信息 设置显示
                    tvStickyHeaderView.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }

                // A second probe, one pixel below the header's bottom edge, finds the item that is
                // about to push the header.
                View transInfoView = recyclerView.findChildViewUnder(
                        tvStickyHeaderView.getMeasuredWidth() / 2, tvStickyHeaderView.getMeasuredHeight() + 1);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    int tag = (int) transInfoView.getTag();
                    // With a 40 px header and the next item's top at 25, dealtY is -15, so the
                    // header slides up 15 px as that item comes in.
                    int dealtY = transInfoView.getTop() - tvStickyHeaderView.getMeasuredHeight();
                    // 2 and 3 are the item view types set as tags by the adapter
                    if (tag == 2) {
                        if (transInfoView.getTop() > 0) {
                            //设置偏移量
                            tvStickyHeaderView.setTranslationY(dealtY);
                        } else {
                            tvStickyHeaderView.setTranslationY(0);
                        }

                    } else if (tag == 3) {
                        //重置偏移量
                        tvStickyHeaderView.setTranslationY(0);
                    }
                }
            }
        });
    }

    private void releasePlayer() {
        // Releases only when the playing position lies outside the last idle range; playing 3 with
        // 5..8 visible releases it and restores the image at 3, while playing 6 keeps playing.
        if (NiceVideoPlayerManager.playingPosition >= 0 && NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() != null
                && (NiceVideoPlayerManager.playingPosition < firstVisiblePosition
                || NiceVideoPlayerManager.playingPosition > lastVisiblePosition)) {
            NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            videoAdapter.notifyImageChanged(NiceVideoPlayerManager.playingPosition);
            // -1 means nothing is playing; both checks in this class test for it.
            NiceVideoPlayerManager.playingPosition = -1;
        }
    }

    @OnClick(R.id.iv_look_more)
    public void onViewCLick() {
        // Only a MainActivity host reacts; any other host ignores the click.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showCommunityTab();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isExpand, boolean isRequest) {
        super.onVisibilityChanged(isExpand, isRequest);
        if (!isExpand) {
            if (NiceVideoPlayerManager.instance() != null) {
                if (videoAdapter != null && NiceVideoPlayerManager.playingPosition >= 0) {
                    videoAdapter.notifyImageChanged(NiceVideoPlayerManager.playingPosition);
                }
                // Runs even when nothing is playing, with playingPosition reset right after.
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                NiceVideoPlayerManager.playingPosition = -1;
            }
        } else {
            if (!hasLoaded && refreshing) {
                lastVideoId = 0;
                // The cursor is reset, so a deferred reload always starts from the top.
                loadVideos();
            }
            hasLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bound field may be null here if unbind already ran.
        if (dotView != null) {
            dotView.reset();
        }
        // Skips unregistering when initView() never registered this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 视频点赞，回复的数量
     *
     * @param rect2
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveChageNum(Rect2 rect2) {
        // The event can arrive before initVideoList() has created the adapter.
        if (videoAdapter != null) {
            videoAdapter.updateFavorite(rect2);
        }
    }

    @Override
    public void onFavoriteChanged(int videoId, int favor) {
        ((FollowPresenter) presenter).collectVideo(videoId, favor);
    }

    @Override
    public void onAdd() {
        if (UserInfo.isLogin()) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).switchTab(2);
            }
        } else {
            new LoginDialog(activity).show();
        }
    }

    @Override
    public void onRetry() {
        // The load reuses the current lastVideoId and refreshing values, so a retry after a failed
        // load-more asks for the same page again.
        super.onRetry();
        follow_nodata.setVisibility(View.GONE);
        showProgress();
        loadVideos();
    }

    /**
     * 分享
     *
     * @param videoId
     * @param position
     * @param dowloadModel
     */
    @Override
    public void onMoreClick(int videoId, int position, DowloadModel dowloadModel, String share_desc, String share_title) {
        this.itemPosition = position;
        this.itemId = videoId;
        new ShareDialog(getActivity(), dowloadModel, share_desc, share_title).show();
    }

    /**
     * 删除该内容
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeleteMsg(DeleteVideoEvent event) {
        // The item is removed locally before the report is sent, and both callbacks are empty, so
        // the outcome of the report does not change the list.
        videoAdapter.removeVideo(itemPosition);
        ((FollowPresenter) presenter).reportVideo(itemId, 1, new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(@NonNull BaseBean data) {
            }

            @Override
            public void onFailure(@Nullable String desc) {
            }
        });
    }
}
