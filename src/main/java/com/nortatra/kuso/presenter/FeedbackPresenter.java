/*
 * Submits feedback text for FeedbackActivity and reports the outcome through a ResultCallback. The
 * request runs on the io scheduler and is observed on the main thread.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.FeedbackActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FeedbackPresenter extends BasePresenter<FeedbackActivity> {

    public void submitFeedback(String feedback, final ResultCallback<BaseBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .postFeedback(feedback)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Comparing from the constant side means a null code falls into the
                        // failure branch instead of throwing. Codes other than "10000" pass the
                        // server's message to the caller.
                        if ("10000".equals(baseBean.code)) {
                            callback.onSuccess(baseBean);
                        } else {
                            callback.onFailure(baseBean.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors get a fixed Chinese message instead of the exception
                        // text.
                        callback.onFailure("提交反馈失败");
                    }
                });
    }
}
