/*
 * Lists the user's own videos page by page and submits edits to one of them for
 * MyProductionActivity. Each request runs on the IO scheduler, is bound to the activity's
 * lifecycle and is delivered on the main thread.
 */
package com.nortatra.kuso.presenter;

import android.util.Log;

import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.MyProductionActivity;
import com.alritro.utils.BaseObserver;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyProductionPresenter extends BasePresenter<MyProductionActivity> {

    /**
     * Calls getMyVideos with the offset and a fixed second argument of 1. There are three
     * outcomes: a null model fails with an empty string, code "10000" succeeds, and any other code
     * fails with the server's message. Errors are logged and also give an empty string.
     */
    public void loadProductions(int offset, final ResultCallback<HomeVideoModel> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getMyVideos(offset, 1)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeVideoModel>() {
                    @Override
                    public void onSuccess(HomeVideoModel videoModel) {
                        if (videoModel != null) {
                            if (videoModel.code.equals("10000")) {
                                callback.onSuccess(videoModel);
                            } else {
                                callback.onFailure(videoModel.message);
                            }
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

    /**
     * The body map is passed to updateMyVideo unchanged. Only code "10000" succeeds; every other
     * code and every error reach onFailure as an empty string, and a null bean or null code would
     * throw inside onSuccess.
     */
    public void editProduction(Map<String, String> body, final ResultCallback<BaseBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .updateMyVideo(body)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        if (bean.code.equals("10000")) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                    }
                });
    }
}
