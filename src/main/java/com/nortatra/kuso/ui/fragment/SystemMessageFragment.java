/*
 * Shows a paged list of system messages in a RecyclerView. It loads page 1 when the view is set up
 * and the next page whenever scrolling stops near the end. Each request goes through the
 * SystemMessagePresenter with a callback that remembers the page and generation it was made for.
 * refresh restarts at page 1 and bumps the generation, so answers still in flight from before are
 * ignored. A failed later page steps the page counter back so the same page is asked for again.
 */
package com.nortatra.kuso.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.SystemMessageInfo;
import com.nortatra.kuso.model.SystemMessageModel;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.SystemMessagePresenter;
import com.nortatra.kuso.ui.adapter.SystemMessageAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;

import java.util.List;

public class SystemMessageFragment extends BaseFragment {

    @BindView(R.id.list_system_message)
    RecyclerView list_system_message;

    private SystemMessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Page number of the most recent request, starting at 1; raised before each scroll-triggered
     * load.
     */
    private int page;
    /**
     * Counts refreshes; compared with the value captured at request time to spot stale responses.
     */
    private int generation;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static SystemMessageFragment newInstance() {
        return new SystemMessageFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public SystemMessagePresenter newPresenter() {
        return new SystemMessagePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_message;
    }

    @Override
    public void initView() {
        page = 1;
        initList();
    }

    private void initList() {
        adapter = new SystemMessageAdapter(activity);
        layoutManager = new LinearLayoutManager(activity);
        list_system_message.setLayoutManager(layoutManager);
        list_system_message.setHasFixedSize(true);
        list_system_message.setAdapter(adapter);
        list_system_message.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Loads more once the last fully visible row is within two of the end: with 20
                    // rows, position 18 or 19 triggers page++ and a request.
                    if (lastVisibleItemPosition >= totalItemCount - 2) {
                        page++;
                        loadData();
                    }
                }
            }
        });
        // Initial request for page 1; the scroll listener only covers later pages.
        loadData();

        // A tapped message is passed to the presenter by its adapter position.
        adapter.setClickListener(new SystemMessageAdapter.OnMessageClickListener() {
            @Override
            public void onMessageClick(int position) {
                ( (SystemMessagePresenter) presenter).postComment(position);
            }
        });
    }


    public void refresh() {
        this.page = 1;
        generation++;
        loadData();
    }

    private void loadData() {
        // Captured now because page and generation may change before the callback runs.
        final int requestPage = page;
        final int requestGeneration = generation;
        ( (SystemMessagePresenter) presenter).loadSystemMessages(requestPage, new ResultCallback<SystemMessageModel>() {
            @Override
            public void onSuccess(@NonNull SystemMessageModel arg) {
                // The page requested decides replace versus append; responses from before a
                // refresh are dropped. A null or empty result leaves the list untouched.
                if (requestGeneration != generation) {
                    return;
                }
                List<SystemMessageInfo> messageInfoList = arg.result;
                if (null != messageInfoList && messageInfoList.size() > 0) {
                    if (requestPage == 1) {
                        adapter.replaceMessages(messageInfoList);
                    } else {
                        adapter.appendMessages(messageInfoList);
                    }
                }
            }

            @Override
            public void onFailure(@Nullable String message) {
                // Rolls back only if no refresh or newer load has moved things on. For example,
                // page 3 failing while page is still 3 sets it to 2, so the next idle scroll
                // retries page 3; page 1 is never decremented.
                if (requestGeneration == generation && page == requestPage && requestPage > 1) {
                    page--;
                }
            }
        });

    }
}
