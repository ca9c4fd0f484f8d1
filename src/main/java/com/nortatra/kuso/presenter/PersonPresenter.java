package com.nortatra.kuso.presenter;

import android.util.Log;

import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.PersonInfo;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.alritro.utils.BaseObserver;

import java.util.concurrent.TimeUnit;

public class PersonPresenter extends BasePresenter<PersonActivity> {
    public void followPerson(int id, int followNum, final ResultCallback<BaseBean> callback) {
        RetrofitClient.getInstance().createService("http://api.videoapp.example/", ApiService.class)
                .follow(id, followNum, 1)
                .b(io.reactivex.h.a_2.b())
                .a(getView().bindToLifecycle())
                .a(io.reactivex.android.b.a_2.a())
                .a(1000L, TimeUnit.MILLISECONDS)
                .b(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        Log.e("TAG", "responseBody" + baseBean);
                        if (baseBean != null) {
                            callback.onSuccess(baseBean);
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

    public void loadPersonInfo(int id, final ResultCallback<PersonInfo> callback) {
        RetrofitClient.getInstance().createService("http://api.videoapp.example/", ApiService.class)
                .getPersonInfo(id)
                .b(io.reactivex.h.a_2.b())
                .a(getView().bindToLifecycle())
                .a(io.reactivex.android.b.a_2.a())
                .b(new BaseObserver<PersonInfo>() {
                    @Override
                    public void onSuccess(PersonInfo personInfo) {
                        Log.e("TAG", "responseBody" + personInfo);
                        if (personInfo != null) {
                            callback.onSuccess(personInfo);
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

    public void loadPersonVideos(int id, int offset, final ResultCallback<HomeVideoModel> callback) {
        RetrofitClient.getInstance().createService("http://api.videoapp.example/", ApiService.class)
                .getPersonVideos(id, offset)
                .b(io.reactivex.h.a_2.b())
                .a(getView().bindToLifecycle())
                .a(io.reactivex.android.b.a_2.a())
                .b(new BaseObserver<HomeVideoModel>() {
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
