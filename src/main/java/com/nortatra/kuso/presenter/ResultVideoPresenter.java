/*
 * Runs the paged video search for the video search results fragment. searchVideos sends the
 * keyword, page and limit through the RetrofitClient singleton on the io scheduler, binds to the
 * fragment's lifecycle, and returns to the main thread. It logs the response and passes any
 * non-null body to the callback without looking at its code. A null body or any error reaches
 * onFailure with an empty message, and errors are logged as well.
 */
package com.nortatra.kuso.presenter;

import android.util.Log;

import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.ResultVideoFragment;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ResultVideoPresenter extends BasePresenter<ResultVideoFragment> {

    /**
     * All three arguments are passed to the endpoint unchanged; no range is checked here.
     */
    public void searchVideos(String keyword, int page, int limit, final ResultCallback<HomeVideoModel> callback) {
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                .searchVideos(keyword, page, limit)
                .subscribeOn(Schedulers.io())//切换到io线程
                .compose((getView()).bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())//回到主线程
                .subscribe(new BaseObserver<HomeVideoModel>() {
                    @Override
                    public void onSuccess(HomeVideoModel homeVideoModel) {
                        Log.e("TAG", "responseBody" + homeVideoModel);
                        if (homeVideoModel != null) {
                            callback.onSuccess(homeVideoModel);

                        } else {
                            callback.onFailure("");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                        Log.e("TAG", "onError" + e);

                    }
                });


    }
}
