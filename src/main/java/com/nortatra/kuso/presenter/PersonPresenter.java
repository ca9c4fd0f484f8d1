/*
 * Backs PersonActivity with three requests: following a user, loading a user's profile by id and
 * loading that user's videos by offset. Each runs on the IO scheduler, is bound to the activity's
 * lifecycle and is delivered on the main thread. Any non-null response is treated as success
 * without checking its result code, and every null response or error reaches the callback as an
 * empty string.
 */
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PersonPresenter extends BasePresenter<PersonActivity> {
    /**
     * Calls setFocus with the target id, followNum and a fixed third argument of 1, the same call
     * MyFansPresenter.followUser makes.
     */
    public void followPerson(int id, int followNum, final ResultCallback<BaseBean> callback) {
        // The delay holds a successful result for 1000 ms before observeOn moves it to the main
        // thread; with this overload an error is forwarded without the wait.
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .setFocus(id, followNum, 1)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .delay(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        Log.e("TAG", "responseBody" + baseBean);
                        // The bean is passed on even when its code reports a server-side failure.
                        if (baseBean != null) {
                            callback.onSuccess(baseBean);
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
     * The id selects whose profile getUserProfile returns; PlayDetailPresenter.loadUserInfo makes
     * the same call.
     */
    public void loadPersonInfo(int id, final ResultCallback<PersonInfo> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getUserProfile(id)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PersonInfo>() {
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
                        callback.onFailure("");
                        Log.e("TAG", "onError" + e);
                    }
                });
    }

    /**
     * id picks the user and offset picks the page of getUserVideos;
     * PersonalDetailsPresenter.loadVideos makes the same call with the signed-in user's id.
     */
    public void loadPersonVideos(int id, int offset, final ResultCallback<HomeVideoModel> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getUserVideos(id, offset)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeVideoModel>() {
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
