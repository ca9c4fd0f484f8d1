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

public class MyFansPresenter extends BasePresenter<MyFansActivity> {
    public void loadFansList(int offset, final ResultCallback<MyfansListBean> callback) {
        RetrofitClient.getInstance().createService("http://api.videoapp.example/", ApiService.class)
                .getFansList(offset)
                .b(io.reactivex.h.a_2.b())
                .a(getView().bindToLifecycle())
                .a(io.reactivex.android.b.a_2.a())
                .b(new BaseObserver<MyfansListBean>() {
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

    public void followUser(int id, int followNum, final ResultCallback<BaseBean> callback) {
        RetrofitClient.getInstance().createService("http://api.videoapp.example/", ApiService.class)
                .follow(id, followNum, 1)
                .b(io.reactivex.h.a_2.b())
                .a(getView().bindToLifecycle())
                .a(io.reactivex.android.b.a_2.a())
                .a(1000L, TimeUnit.MILLISECONDS)
                .b(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        Log.e("TAG", "responseBody" + bean);
                        if (bean != null) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError" + e);
                    }
                });
    }

}
