/*
 * Serves the settings activity with an update check and the user's profile info. Both requests go
 * through the RetrofitClient singleton on the io scheduler, are bound to the activity's lifecycle,
 * and deliver on the main thread. checkUpgrade passes any response on without examining it.
 * loadPersonInfo uses a plain RxJava Observer and splits results by the response code, forwarding
 * either the server's message or the exception message to onFailure.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.PersonInfo;
import com.nortatra.kuso.model.Upgrade;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.SettingActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SettingPresenter extends BasePresenter<SettingActivity> {

    /**
     * 检查更新
     */
    public void checkUpgrade(final ResultCallback<Upgrade> callback) {
        // The Upgrade response goes to onSuccess whatever its code, so deciding whether an update
        // exists is left to the caller.
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class).getUpgrade()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((getView()).bindToLifecycle())
                .subscribe(new BaseObserver<Upgrade>() {
                    @Override
                    public void onSuccess(Upgrade upgrade) {
                        callback.onSuccess(upgrade);
                    }
                });
    }

    /**
     * 获取用户个人信息
     */

    public void loadPersonInfo(final ResultCallback<PersonInfo> callback) {
        // A plain Observer is used instead of BaseObserver, so every callback is implemented here.
        // The empty onSubscribe keeps no Disposable, leaving the end of the stream to the
        // lifecycle binding.
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class).getMyProfile()
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PersonInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PersonInfo personInfo) {
                        // Code "10000" is success. Any other code fails with the server's message
                        // field, passed to the caller unchanged.
                        if (personInfo.code.equals("10000")) {
                            callback.onSuccess(personInfo);

                        } else {
                            callback.onFailure(personInfo.message);
                        }


                    }

                    @Override
                    public void onError(Throwable e) {

                        // The failure text is the exception message, which can be null for some
                        // exception types.
                        callback.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
