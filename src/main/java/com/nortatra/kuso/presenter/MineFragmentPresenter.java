/*
 * Runs MineFragment's network calls: third-party login, treasure-box status, logout, wallet and
 * profile. Each call builds ApiService through RetrofitClient, runs on the io scheduler, is bound
 * to the fragment lifecycle and answers on the main thread. Every call except logout reports
 * through a ResultCallback. Login reads the raw ResponseBody so it can check code before parsing,
 * while the others get typed beans through BaseObserver. getWallet passes every parsed answer
 * through, but openBox and getPersonInfo treat only code 10000 as success.
 */
package com.nortatra.kuso.presenter;

import com.google.gson.Gson;
import com.nortatra.kuso.model.BoxopenBean;
import com.nortatra.kuso.model.LogoutModel;
import com.nortatra.kuso.model.MineWalletBean;
import com.nortatra.kuso.model.PersonInfo;
import com.nortatra.kuso.model.UserBack;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.MineFragment;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class MineFragmentPresenter extends BasePresenter<MineFragment> {

    /**
     * 第三方登录，用户信息的保存由页面完成
     */
    public void login(Map<String, String> params, final ResultCallback<UserBack> callback) {
        RetrofitClient.getInstance().createService("https://api.example/", ApiService.class)
                .thirdPartyLogin(params)
                .subscribeOn(Schedulers.io())
                .compose(getView().<ResponseBody>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    // The body is read once as a string, and that string serves both the code
                    // check and the Gson parse, because an OkHttp ResponseBody can be consumed
                    // only once.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            // optString returns an empty string for a missing key, so a body
                            // without code goes to onFailure with its message, or with an empty
                            // string.
                            if (jsonObject.optString("code").equals("10000")) {
                                callback.onSuccess(new Gson().fromJson(result, UserBack.class));
                            } else {
                                callback.onFailure(jsonObject.optString("message"));
                            }
                        } catch (Exception e) {
                            // Any failure while reading, in the JSON or in Gson, is reported with
                            // the fixed login-failed text rather than the exception message.
                            e.printStackTrace();
                            callback.onFailure("登录失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors get the same fixed text, so the caller never sees
                        // exception details.
                        callback.onFailure("登录失败");
                    }

                    // DisposableObserver requires this method; nothing is left to do on completion
                    // because onNext has already answered.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 宝箱开启情况
     */
    public void openBox(final ResultCallback<BoxopenBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getBoxOpenTime()
                .subscribeOn(Schedulers.io())
                .compose(getView().<BoxopenBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BoxopenBean>() {
                    @Override
                    public void onSuccess(BoxopenBean boxopenBean) {
                        if (boxopenBean.code.equals("10000")) {
                            callback.onSuccess(boxopenBean);
                        } else {
                            callback.onFailure(boxopenBean.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach onFailure as an empty string, while the other methods here
                        // pass the exception message.
                        callback.onFailure("");
                    }
                });
    }

    /**
     * 退出登录，结果不处理
     */
    public void logout() {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .logout()
                .subscribeOn(Schedulers.io())
                .compose(getView().<LogoutModel>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LogoutModel>() {
                    // Nothing reads the logout answer.
                    @Override
                    public void onSuccess(LogoutModel logoutModel) {
                    }
                });
    }

    /**
     * 获取钱包信息，返回码由页面判断
     */
    public void getWallet(final ResultCallback<MineWalletBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getMyWallet()
                .subscribeOn(Schedulers.io())
                .compose(getView().<MineWalletBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MineWalletBean>() {
                    @Override
                    public void onSuccess(MineWalletBean mineWalletBean) {
                        callback.onSuccess(mineWalletBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs BaseObserver's default handling before the callback
                        // hears of the failure.
                        super.onError(e);
                        callback.onFailure(e.getMessage());
                    }
                });
    }

    /**
     * 获取个人信息
     */
    public void getPersonInfo(final ResultCallback<PersonInfo> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getMyProfile()
                .subscribeOn(Schedulers.io())
                .compose(getView().<PersonInfo>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PersonInfo>() {
                    @Override
                    public void onSuccess(PersonInfo personInfo) {
                        // Only code 10000 counts as success; other codes pass the server message
                        // to onFailure.
                        if (personInfo.code.equals("10000")) {
                            callback.onSuccess(personInfo);
                        } else {
                            callback.onFailure(personInfo.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }
                });
    }
}
