/*
 * Sends a mobile number and code to bindAccount for a BindMobActivity and reports the server's
 * verdict through a ResultCallback, treating only code "10000" as success.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.BindMobActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BindMobPresenter extends BasePresenter<BindMobActivity> {

    public void bindMobile(String mobile, String code,final ResultCallback<BaseBean> callback){
        // share() multicasts the stream, but only the one observer below subscribes, so each call
        // still makes a single request bound to the attached view's lifecycle.
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .bindAccount(mobile,code)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // Switching on a String needs bean and its code to be non-null. "10000"
                        // goes to onSuccess, and any other value goes to onFailure with an empty
                        // message.
                        switch (bean.code) {
                            case "10000":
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
