package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.VerificationActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VerificationPresenter extends BasePresenter<VerificationActivity> {

    /**
     * 绑定手机号，返回码由页面判断
     */
    public void bindPhone(String mobile, String verifyCode, final ResultCallback<BaseBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .bindMobile(mobile, verifyCode)
                .subscribeOn(Schedulers.io())
                .compose(getView().<BaseBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }
                });
    }

    /**
     * 发送绑定用的验证码（type 2，同绑定账号）
     */
    public void sendCode(String mobile, final ResultCallback<BaseBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .validateCaptcha(mobile, 2)
                .subscribeOn(Schedulers.io())
                .compose(getView().<BaseBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.code.equals("10000")) {
                            callback.onSuccess(baseBean);
                        } else {
                            callback.onFailure(baseBean.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                    }
                });
    }
}
