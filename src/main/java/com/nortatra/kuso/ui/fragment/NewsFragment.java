/*
 * Shows a two-column grid of the newest videos with pull-to-refresh and automatic load-more, and
 * fetches each page through the presenter with the id of the last loaded video as cursor. Setup
 * runs in initView; the first request waits until the page becomes visible, and later requests
 * come from refresh, load-more or retry. The shared flags isRefresh, pageId and noMoreData steer
 * each request and its result: which refresh gesture is ended, whether the empty or retry view
 * shows, and what is handed to the adapter. EventBus events can also append pages or ask the list
 * to scroll back to a clicked video.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.blankj.utilcode.util.SPUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.ReenterEvent;
import com.nortatra.kuso.holder.VideoPosition;
import com.nortatra.kuso.holder.ViewBox;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.NewsPresenter;
import com.nortatra.kuso.ui.adapter.NewsRecycleAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.alritro.utils.SpaceItemDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NewsFragment extends BaseFragment {

  @BindView(R.id.tv_no_data_hint)
  TextView tvNoDataHint;
  @BindView(R.id.fl_news_video)
  FrameLayout flNewsVideo;
  @BindView(R.id.cl_no_comment)
  ConstraintLayout clNoComment;
  @BindView(R.id.recycle_fragment_news)
  RecyclerView recycleFragmentNews;
  @BindView(R.id.refresh_news)
  TwinklingRefreshLayout refreshNews;//下拉刷新
  @BindView(R.id.ll_progress)
  LinearLayout llProgress;
  @BindView(R.id.dotView)
  GoogleDotView dotView;
  /**
   * True for a pull-down refresh and false for load-more. The callbacks and the delayed finisher
   * read it to choose which gesture to end, so it must be set before loadData runs.
   */
  private boolean isRefresh; // 刷新标识
  /**
   * Sent as vid: 0 asks for the first page, otherwise it is the id of the last video received.
   */
  private int pageId;//分页用的最后一条视频id
  /**
   * Set to 2 in initView; sent as the type parameter and compared with the type carried by
   * EventBus events, so that only matching events affect this list.
   */
  private int type;//当前列表的视频类型
  private NewsRecycleAdapter adapter;//列表adapter
  private boolean hasLoaded;//是否已加载过网络
  private View videoView;//网络错误视图
  /**
   * Set when a load-more returns an empty page. loadData then only stops the spinner, without a
   * request, until a pull-down refresh clears it.
   */
  private boolean noMoreData = false;//是否加载完所有的数据

  @Override
  public BasePresenter createPresenter() {
    return newPresenter();
  }

  public static NewsFragment newInstance() {
    return new NewsFragment();
  }

  public NewsPresenter newPresenter() {
    return new NewsPresenter();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_news;
  }

  @Override
  public void initView() {
    pageId = 0;
    type = 2;
    clNoComment.setVisibility(View.GONE);
    tvNoDataHint.setText("还没有最新,赶快上传上热门吧!");
    isRefresh = false;
    hasLoaded = false;
    //创建网络错误视图
    videoView = createRetryView();
    showLoading();
    initRefresh();

    initRecycler();

    // Guarded because EventBus throws when the same subscriber registers twice.
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
  }

  //初始化加载视图
  private void showLoading() {
    llProgress.setVisibility(View.VISIBLE);
    dotView.setCir_x(-50);    //-50
    dotView.setScaleX(1.5f);  //1.5
    dotView.setScaleY(1.5f);
    dotView.startAnim(0, 0);
  }

  //初始化刷新组件
  private void initRefresh() {
    ProgressLayout header = new ProgressLayout(activity);
    refreshNews.setHeaderView(header);
    refreshNews.setOverScrollRefreshShow(false);
    // Load-more starts on its own when the list reaches the end, so onLoadMore can fire
    // repeatedly; noMoreData keeps those calls from reaching the server once the end is known.
    refreshNews.setAutoLoadMore(true);
    refreshNews.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        // A refresh restarts paging from the first page and forgets that the end had been reached.
        isRefresh = true;
        noMoreData = false;
        pageId = 0;
        loadData();
      }

      @Override
      public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        // pageId is kept, so the request continues after the last video already shown.
        isRefresh = false;
        loadData();
      }

    });
  }

  public void startRefresh() {
    refreshNews.startRefresh();
  }

  private void initRecycler() {
    //视频列表为两列
    recycleFragmentNews.setLayoutManager(new GridLayoutManager(activity, 2));
    //添加间隔
    SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(1);
    recycleFragmentNews.addItemDecoration(spaceItemDecoration);
    float itemHeight = calculateItemHeight();
    adapter = new NewsRecycleAdapter(activity, itemHeight);
    recycleFragmentNews.setAdapter(adapter);
  }

  //计算ItemView的高度
  private float calculateItemHeight() {
    // Splits the screen height left after the status bar and a 50dp bar into two rows. Example: a
    // 1920 px screen, density 3 and a 72 px status bar give barHeight 150.5, and (1920 - 72 -
    // 150.5) / 2 = 848.75 px.
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    final int height = dm.heightPixels;
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    // Stays -1 when the system has no status_bar_height dimension.
    int statusHeight = -1;
    if (resourceId > 0) {
      statusHeight = getResources().getDimensionPixelSize(resourceId);
    }
    float barHeight = (activity.getResources().getDisplayMetrics().density * 50) + 0.5f;
    return (height - statusHeight - barHeight) / 2;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Only the first visible hint triggers a request; hasLoaded stops reloads when the user
    // switches back to this page.
    if (getUserVisibleHint()) {
      if (!hasLoaded) {
        loadData();
      }
      hasLoaded = true;
    }
  }

  @Override
  public void onVisibilityChanged(boolean isVisibleToUser, boolean hasCountEvent) {
    super.onVisibilityChanged(isVisibleToUser, hasCountEvent);
    if (isVisibleToUser) {
      JAnalyticsInterface.onPageStart(activity, "最新");
    } else {
      JAnalyticsInterface.onPageEnd(activity, "最新");
    }
  }

  //具体执行网络请求逻辑的代码
  private void loadData() {
    if (noMoreData) {//如果data已经加载完,不再重新请求
      finishRefresh();
    } else {
      // Clears any earlier retry view before the new request so it does not stay over fresh
      // results.
      removeVideoView();//移除视图
      HashMap<String, String> map = new HashMap<String, String>();
      map.put("type", String.valueOf(type));
      map.put("vid", String.valueOf(pageId));
      ((NewsPresenter) presenter).loadVideos(map, new ResultCallback<HomeVideoModel>() {
        @Override
        public void onSuccess(@NonNull HomeVideoModel model) {
          List<VideoBean> result = model.getResult();
          if (result != null && result.size() > 0) {
            adapter.setData(result, isRefresh, type);
            // Moves the cursor to the last video of this page; for example, a page ending with id
            // 1234 makes the next load-more send vid=1234.
            pageId = result.get(result.size() - 1).getId();
            for (int i = 0; i < model.getResult().size(); i++) {
              // Removes the locally stored praise_<id> entry of each video just received, so that
              // these ids start with no stored value.
              SPUtils.getInstance().remove("praise_" + model.getResult().get(i).getId());
            }
            noMoreData = false;
            clNoComment.setVisibility(View.GONE);
            if (isRefresh) {
              recycleFragmentNews.scrollToPosition(0);
            }
          } else {
            // An empty answer to a refresh shows the empty layout; an empty answer to load-more
            // marks the end of the data instead.
            if (isRefresh) {
              clNoComment.setVisibility(View.VISIBLE);
            } else {
              noMoreData = true;
            }
          }
          finishRefresh();
        }

        @Override
        public void onFailure(@Nullable String msg) {
          // A failed refresh ends after a delay and may show the retry view; a failed load-more
          // only stops the spinner and keeps the list.
          if (isRefresh) {
            finishRefreshDelayed();//刷新失败时延迟1.5秒结束刷新并展示重试视图
          } else {
            finishRefresh();
          }
        }
      });
    }
  }

  private void finishRefreshDelayed() {//异步延迟刷新
    if (refreshNews != null) {
      // Detached first so that the later addView never gets a view that still has a parent, which
      // Android rejects with an exception.
      flNewsVideo.removeView(videoView);
      refreshNews.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Runs 1500 ms later, possibly after the view fields were cleared; isRefresh is read at
          // that moment, not when the failure happened.
          if (refreshNews == null) return;
          if (isRefresh) {
            refreshNews.finishRefreshing();
          } else {
            refreshNews.finishLoadmore();
          }
          if (llProgress.isShown()) {
            llProgress.setVisibility(View.GONE);
          }
          // The retry view appears only when the list is empty, so a failed refresh over existing
          // videos leaves them visible.
          if (videoView.getParent() == null && adapter.getItemCount() <= 0) {
            flNewsVideo.addView(videoView, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
          }
        }
      }, 1500);
    }
  }

  //视图重试事件
  @Override
  protected void onRetry() {
    // isRefresh keeps its last value, so the retry result is handled as a refresh or as a
    // load-more, depending on the last gesture.
    super.onRetry();
    showProgressView();
    loadData();
  }

  //刷新完成
  private void finishRefresh() {
    if (refreshNews != null) {
      if (isRefresh) {
        refreshNews.finishRefreshing();
      } else {
        refreshNews.finishLoadmore();
      }
      if (llProgress.isShown()) {
        llProgress.setVisibility(View.GONE);
      }
    }
  }

  //移除网络错误视图
  private void removeVideoView() {
    if (videoView.getParent() != null) {
      flNewsVideo.removeView(videoView);
    }
  }

  //显示进度
  public void showProgressView() {
    llProgress.setVisibility(View.VISIBLE);
    dotView.setCir_x(-50);
    dotView.setScaleX(1.5f);
    dotView.setScaleY(1.5f);
    dotView.startAnim(0, 0);
  }

  //加载更多数据
  @Subscribe
  public void renderLoadMoreData(VideoPosition data) {
    // Only pages for this list's type are taken. They go to the adapter as non-refresh data and
    // move the cursor, but noMoreData is left as it is.
    if (data.getPosition() == type) {
      List<VideoBean> result = data.getVideo().getResult();
      if (result != null && result.size() > 0) {//防止返回空数据时出错
        adapter.setData(result, false, type);
        VideoBean videoBean = result.get(result.size() - 1);
        pageId = videoBean.getId();
        for (int i = 0; i < result.size(); i++) {
          SPUtils.getInstance().remove("praise_" + result.get(i).getId());
        }
      }
    }
  }

  //返回列表时定位到对应条目
  @Subscribe
  public void reenterPosition(ReenterEvent reenterEvent) {
    if (reenterEvent.getType() == type) {
      // Target position is the adapter's last clicked item plus the event's offset; for example,
      // clicked item 5 with offset 3 scrolls to 8.
      int firstVisiblePosition = adapter.getClickedPosition() + reenterEvent.getOffset();
      recycleFragmentNews.scrollToPosition(firstVisiblePosition);
      // Right after scrolling, the item may not be laid out yet; the lookup then returns null and
      // no ViewBox is posted.
      NewsRecycleAdapter.SquareRecycleHolder holder = (NewsRecycleAdapter.SquareRecycleHolder)
        recycleFragmentNews.findViewHolderForAdapterPosition(firstVisiblePosition);
      if (holder != null && holder.getCoverView() != null) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ViewBox(holder.getCoverView()));
      }
    }
  }

  //在Fragment销毁时释放GoogleDotView并注销事件
  @Override
  public void onDestroy() {
    // Pairs with the guarded register in initView, so events stop reaching this fragment once it
    // is destroyed.
    super.onDestroy();
    if (dotView != null) {
      dotView.reset();
    }
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
  }
}
