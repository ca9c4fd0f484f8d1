/*
 * Loads the signed-in user's own profile and video pages for PersonalDetailsActivity. The profile
 * request uses a raw RxJava Observer that casts each emitted item to PersonInfo. The video request
 * reads the user id from AppState at call time and uses BaseObserver. Both run on the IO
 * scheduler, are bound to the activity's lifecycle and deliver on the main thread.
 */
package com.nortatra.kuso.presenter;

import android.util.Log;

import com.nortatra.kuso.AppState;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.PersonInfo;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.PersonalDetailsActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PersonalDetailsPresenter extends BasePresenter<PersonalDetailsActivity> {
    public void loadPersonDetails(final ResultCallback<PersonInfo> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getMyProfile()
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    // The Disposable is not kept; disposal is left to the lifecycle binding
                    // composed above.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    public void onNext(Object value) {
                        // The cast assumes every item from getMyProfile is a PersonInfo; anything
                        // else throws ClassCastException here.
                        handleInfo((PersonInfo) value);
                    }

                    public void handleInfo(PersonInfo info) {
                        // RxJava 2 never passes null to onNext, so info itself is non-null, but
                        // info.code must be set. Code "10000" succeeds and any other code forwards
                        // the server's message.
                        if (info.code.equals("10000")) {
                            callback.onSuccess(info);
                        } else {
                            callback.onFailure(info.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }

                    // Nothing happens on completion, so a stream that completes without an item
                    // never calls the callback.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadVideos(int offset, final ResultCallback<HomeVideoModel> callback) {
        // AppState.getInstance().getUser() must be non-null when this runs, since its user id is
        // read immediately.
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getUserVideos(AppState.getInstance().getUser().getUser_id(), offset)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeVideoModel>() {
                    @Override
                    public void onSuccess(HomeVideoModel videoModel) {
                        if (videoModel != null) {
                            if (videoModel.code.equals("10000")) {
                                callback.onSuccess(videoModel);
                            } else {
                                callback.onFailure(videoModel.message);
                            }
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
