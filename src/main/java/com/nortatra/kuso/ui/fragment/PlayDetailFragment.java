/*
 * Builds one list from the VideoBean passed in the arguments. The details show at once, then two
 * separate requests fill in the tags and the related videos as each answer returns. The answers
 * may arrive in either order, and each goes to its own adapter method.
 */
package com.nortatra.kuso.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.OtherVideo;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.model.VideoLable;
import com.nortatra.kuso.presenter.PlayDetailPresenter2;
import com.nortatra.kuso.ui.adapter.PlayDetailFragmentAdaper;
import com.nortatra.kuso.ui.base.BaseFragment;

/**
 * 简介 tab of PlayDetailActivity: the video's details, its tags and the related videos, in one
 * list.
 */
public class PlayDetailFragment extends BaseFragment<PlayDetailFragment, PlayDetailPresenter2> {

    private PlayDetailFragmentAdaper adapter;
    private VideoBean video;

    public static PlayDetailFragment newInstance(VideoBean video) {
        PlayDetailFragment fragment = new PlayDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("video", video);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PlayDetailPresenter2 createPresenter() {
        return new PlayDetailPresenter2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_detail;
    }

    @Override
    public void initView() {
        video = (VideoBean) getArguments().getSerializable("video");
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PlayDetailFragmentAdaper(activity);
        recyclerView.setAdapter(adapter);
        // The details come from the argument, so they appear before any request returns.
        adapter.setDetail(video);
        loadData();
    }

    private void loadData() {
        // Both requests identify the video by its id as a string.
        String vid = String.valueOf(video.getId());
        // The tags and related videos load in parallel; neither request waits for the other.
        presenter.loadVideoLabels(vid, new ResultCallback<VideoLable>() {
            @Override
            public void onSuccess(@NonNull VideoLable result) {
                adapter.setLabels(result.result);
            }

            // A failed tag request changes nothing in the list and shows no message.
            @Override
            public void onFailure(@Nullable String msg) {
            }
        });
        presenter.loadOtherVideos(vid, new ResultCallback<OtherVideo>() {
            @Override
            public void onSuccess(@NonNull OtherVideo result) {
                // A null list is skipped, so nothing is added.
                if (result.result != null) {
                    adapter.addVideos(result.result);
                }
            }

            // On failure the list keeps only the details and whatever tags have arrived.
            @Override
            public void onFailure(@Nullable String msg) {
            }
        });
    }
}
