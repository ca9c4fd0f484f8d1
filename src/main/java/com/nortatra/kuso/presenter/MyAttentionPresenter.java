package com.nortatra.kuso.presenter;

import android.util.Log;

import com.nortatra.kuso.model.MyfansListBean;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.MyAtentionActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyAttentionPresenter extends BasePresenter<MyAtentionActivity> {

    /**
     * 我关注的用户列表
     */
    public void getFansList(int page, final ResultCallback<MyfansListBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getMyFocusUsers(page)
                .subscribeOn(Schedulers.io())
                .compose(getView().<MyfansListBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyfansListBean>() {
                    @Override
                    public void onSuccess(MyfansListBean myfansListBean) {
                        if (myfansListBean.code.equals("10000")) {
                            callback.onSuccess(myfansListBean);
                        } else {
                            callback.onFailure(myfansListBean.message);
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
