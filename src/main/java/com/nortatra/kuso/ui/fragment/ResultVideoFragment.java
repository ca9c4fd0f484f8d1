/*
 * Shows video search results for a keyword that arrives over EventBus as a KeyBox, and fetches
 * further pages through the presenter's searchVideos as the list reaches its end. resetResult
 * starts a new search: it stores the keyword, raises requestId, clears the adapter and resets page
 * and firstPage, then loadVideos asks for page 1. Later pages come from the refresh layout's
 * load-more callback. loadVideos, finishRefresh and that callback share page, firstPage and
 * requestId. When a search's first page comes back empty, a header with the keyword and today's
 * hot searches takes the place of results and load-more is switched off.
 */
package com.nortatra.kuso.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nortatra.kuso.AppState;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.KeyBox;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.ResultVideoPresenter;
import com.nortatra.kuso.table.HotSearchBean;
import com.nortatra.kuso.ui.activity.SearchActivity;
import com.nortatra.kuso.ui.adapter.SearchResultAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResultVideoFragment extends BaseFragment {
    @BindView(R.id.rv_serch_video)
    RecyclerView rvSerchVideo;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.fl_content)
    LinearLayout flContent;
    private SearchResultAdapter videoAdapter;
    /**
     * Next page to request; resetResult sets it back to 1 and it advances only after a non-empty
     * response, so a failed or empty load asks for the same page again.
     */
    private int page = 1;
    private TextView keywordText, resultTitleText, hotSearchTitleText;
    private String keyword;
    private View headerView;
    /**
     * True while the next response belongs to a fresh search; it decides whether an empty result
     * shows the header and which finish call ends the spinner.
     */
    private boolean firstPage=true;
    /**
     * Incremented by resetResult. Responses to requests made before the last reset are ignored.
     */
    private int requestId = 0;

    @Override
    public BasePresenter createPresenter() {
        // The cast in loadVideos expects the presenter to be the ResultVideoPresenter made by
        // newPresenter, so this must keep returning that type.
        return newPresenter();
    }

    public static ResultVideoFragment newInstance() {
        return new ResultVideoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public ResultVideoPresenter newPresenter() {
        return new ResultVideoPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_result_video;
    }

    @Override
    public void initView() {
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initView from failing; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupRefresh();
        videoAdapter = new SearchResultAdapter(getContext(), rvSerchVideo);
        // Tapping a hot keyword starts a new search through the host activity, so this fragment
        // must sit in a SearchActivity or the cast fails.
        videoAdapter.setKeywordListener(new SearchResultAdapter.KeywordListener() {
            @Override
            public void onKeywordClick(String keyword) {
                ((SearchActivity) getActivity()).onSearch(keyword);
            }
        });
        rvSerchVideo.setAdapter(videoAdapter);


        // Inflated against the RecyclerView only to get its layout params, not attached;
        // loadVideos sets it as the adapter header only when a search's first page is empty.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_serch, rvSerchVideo, false);
        keywordText = (TextView) headerView.findViewById(R.id.tv_keyword);
        resultTitleText = (TextView) headerView.findViewById(R.id.tv_right_table);
        hotSearchTitleText = (TextView) headerView.findViewById(R.id.tv_bot_tab);
        resultTitleText.setText("”相关的视频");
        hotSearchTitleText.setText("今日热搜词");


    }

    private void setupRefresh(){
        SmallBallPulseView pv = new SmallBallPulseView(activity);
        refreshLayout.setBottomView(pv);
        // Only load-more is handled: reaching the bottom clears firstPage and requests the current
        // page for the stored keyword.
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                firstPage=false;
                loadVideos(keyword);
            }
        });
    }

    /**
     * 加载视频
     *
     * @param keyword
     */
    private void loadVideos(final String keyword) {
        // Captures the generation at request time; a request made with id 2 whose reply arrives
        // after a reset raised requestId to 3 is dropped by both callbacks.
        final int id = requestId;
        ((ResultVideoPresenter) presenter).searchVideos(keyword, page, 1, new ResultCallback<HomeVideoModel>() {
            @Override
            public void onSuccess(@NonNull HomeVideoModel result) {
                if (id != requestId) {
                    return;
                }
                List<VideoBean> videos = result.getResult();
                // An empty later page changes nothing here but still ends the load-more spinner
                // below.
                if (videos.size() <= 0) {
                    if (firstPage){
                        //显示今日热搜词
                        videoAdapter.setHeaderView(headerView);
                        keywordText.setText(keyword);
                        List<HotSearchBean> hotKeywords = new ArrayList<>();
                        hotKeywords = AppState.hotSearches;
                        // Caps the list at 8 keywords: with 12 stored, subList(0, 8) keeps the
                        // first 8; with 7 or fewer the whole list is used.
                        if (hotKeywords.size() > 7) {
                            hotKeywords = hotKeywords.subList(0, 8);
                        }
                        videoAdapter.setKeywords(hotKeywords);
                        // Load-more stays off until a later response with videos turns it back on.
                        refreshLayout.setEnableLoadmore(false);
                    }
                } else {
                    refreshLayout.setEnableLoadmore(true);
                    videoAdapter.setVideos(videos, firstPage, keyword);
                    page++;
                }
                // finishRefresh reads firstPage to pick finishRefreshing or finishLoadmore, so it
                // must run before firstPage is cleared on the next line.
                finishRefresh();
                firstPage=false;
            }

            @Override
            public void onFailure(@Nullable String errorMsg) {
                if (id != requestId) {
                    return;
                }
                finishRefresh();
            }
        });
    }


    private void finishRefresh() {
        // refreshLayout is set to null by the view binding's unbind, so a reply that lands after
        // that skips the finish call.
        if (refreshLayout != null) {
            if (firstPage){
                refreshLayout.finishRefreshing();
            }else{
                refreshLayout.finishLoadmore();
            }
        }
    }


    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isInVisibleToUser) {
        super.onVisibilityChanged(isVisible, isInVisibleToUser);
        // Only logs; loading is driven by resetResult and load-more, not by visibility.
        if (isVisible) {
            Log.e("isVisibleToUser", "isVisibleToUser");
        } else {
            Log.e("isVisibleToUser", "nononononono");
        }
    }


    /**
     * Runs on the main thread whatever thread posted the KeyBox, since it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetResult(KeyBox keyBox) {
        keyword = keyBox.key;
        // Raised before loadVideos so the new request captures the new id and every older reply is
        // ignored.
        requestId++;
        videoAdapter.clearAll();
        page=1;
        firstPage=true;
        rvSerchVideo.scrollToPosition(0);
        loadVideos(keyBox.key);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
