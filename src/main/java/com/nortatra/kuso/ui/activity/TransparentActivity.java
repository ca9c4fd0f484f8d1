/*
 * Turns a launch URI into a video page. It reads video_type and video_id from the intent data,
 * fetches that video's details on an IO thread and opens the matching page on the main thread.
 * Missing parameters, a failed request or an unexpected response open the default page instead.
 * When a request or fallback completes, the activity finishes itself, and without intent data it
 * does nothing.
 */
package com.nortatra.kuso.ui.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.VideoDetailModel;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.presenter.TransparentPresenter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TransparentActivity extends BaseActivity<TransparentActivity, TransparentPresenter> {

    @Override
    public void initView() {
        // Intent data is null when the activity is launched without a URI, and then no request is
        // made.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String videoType = uri.getQueryParameter("video_type");
            String videoId = uri.getQueryParameter("video_id");
            loadVideoDetail(videoType, videoId);
        }
    }

    @Override
    public TransparentPresenter createPresenter() {
        return new TransparentPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transparent;
    }

    private void loadVideoDetail(final String videoType, String videoId) {
        // If either parameter is missing or empty, the fallback runs before any network call.
        if (TextUtils.isEmpty(videoType) || TextUtils.isEmpty(videoId)) {
            showFallback();
            return;
        }
        // The request runs on Schedulers.io and its result is handled on the main thread, because
        // the callbacks start activities.
        RetrofitClient.getInstance().createService("https://api.app.example/", ApiService.class).getVideoDetail(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoDetailModel>() {
                    @Override
                    public void onSuccess(VideoDetailModel result) {
                        // A page opens only when code is the string "10000" and a result is
                        // present; anything else goes to the fallback.
                        if (result.code.equals("10000") && result.getResult() != null) {
                            // video_type 2 opens the video page and 1 the video detail page. Any
                            // other type opens nothing, but the activity still finishes.
                            if ("2".equals(videoType)) {
                                appHelper.startVideoPage(activity, result.getResult());
                            } else if ("1".equals(videoType)) {
                                appHelper.startVideoDetailPage(activity, result.getResult());
                            }
                            finish();
                        } else {
                            showFallback();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        showFallback();
                    }
                });
    }

    /**
     * Shared by every failure path: opens the default page and closes this one.
     */
    private void showFallback() {
        appHelper.startDefaultPage(this);
        finish();
    }
}
