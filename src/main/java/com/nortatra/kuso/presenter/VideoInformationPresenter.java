/*
 * Asks the server for a temporary file count for a VideoInformationActivity, passing postParam
 * unchanged to getTmpFileCount and reporting through a ResultCallback. The request runs on the io
 * scheduler, is bound to the attached view's lifecycle and answers on the main thread.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.BlobNumBean;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.VideoInformationActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VideoInformationPresenter extends BasePresenter<VideoInformationActivity> {

    public void loadBlobNum(String postParam, final ResultCallback<BlobNumBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getTmpFileCount(postParam)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BlobNumBean>() {
                    @Override
                    public void onSuccess(BlobNumBean bean) {
                        // Only code "10000" reaches onSuccess; any other code, or a stream error,
                        // becomes onFailure with an empty message. bean and its code must be
                        // non-null for the switch.
                        switch (bean.code) {
                            case "10000"://请求成功
                                callback.onSuccess(bean);
                                break;
                            default:
                                callback.onFailure("");
                                break;
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                    }

                });
    }

}
