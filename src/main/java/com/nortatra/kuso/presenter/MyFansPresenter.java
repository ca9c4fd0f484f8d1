/*
 * Serves MyFansActivity with two requests, a page of fans by offset and a follow action, both run
 * on the IO scheduler, bound to the activity's lifecycle and delivered on the main thread.
 * Responses and errors are logged under the tag "TAG", and every failure reaches the callback as
 * an empty string.
 */
package com.nortatra.kuso.presenter;

import android.util.Log;

import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.MyfansListBean;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.MyFansActivity;
import com.alritro.utils.BaseObserver;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyFansPresenter extends BasePresenter<MyFansActivity> {
    /**
     * Any non-null response is passed on as success; no result code is checked here, so the caller
     * has to inspect it.
     */
    public void loadFansList(int offset, final ResultCallback<MyfansListBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getMyFans(offset)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyfansListBean>() {
                    @Override
                    public void onSuccess(MyfansListBean myfansListBean) {
                        Log.e("TAG", "responseBody" + myfansListBean);
                        if (myfansListBean != null) {
                            callback.onSuccess(myfansListBean);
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
     * Calls setFocus with the given id and followNum and a fixed third argument of 1.
     */
    public void followUser(int id, int followNum, final ResultCallback<BaseBean> callback) {
        // The delay holds a successful result for 1000 ms, on RxJava's computation scheduler,
        // before observeOn moves it to the main thread. With this overload an error is not delayed
        // and arrives at once.
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .setFocus(id, followNum, 1)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .delay(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        Log.e("TAG", "responseBody" + bean);
                        // Any non-null bean counts as success regardless of its code.
                        if (bean != null) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError" + e);
                        callback.onFailure("");
                    }
                });
    }

}
