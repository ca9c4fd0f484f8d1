/*
 * Sends three requests for ApplyforCelebrityActivity: fetching genre titles, submitting an
 * application and checking its status. Each builds the API service from RetrofitClient, subscribes
 * on the IO scheduler, delivers on the Android main thread and binds to the view's lifecycle, so
 * getView() must return the attached activity at call time. Outcomes reach the caller only through
 * the passed ResultCallback.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.ApplyforCelebrityModel;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.SquareTitleTypeModel;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.ApplyforCelebrityActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ApplyforCelebrityPresenter extends BasePresenter<ApplyforCelebrityActivity> {
    /**
     * Forwards whatever model BaseObserver hands to onSuccess without checking a result code; on
     * failure it passes e.getMessage(), which can be null.
     */
    public void loadSquareTitleTypes(final ResultCallback<SquareTitleTypeModel> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getVideoGenres()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<SquareTitleTypeModel>() {
                    @Override
                    public void onSuccess(SquareTitleTypeModel squareFindModel) {
                        callback.onSuccess(squareFindModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }
                });
    }

    /**
     * The arguments go to submitAuth in the given order. Only code "10000" counts as success; any
     * other code forwards the server's message to onFailure.
     */
    public void applyForCelebrity(int genre, int type, String name, String phoneNum, String idCard, final ResultCallback<BaseBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .submitAuth(genre, type, name, phoneNum, idCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // bean.code must be non-null here, or equals throws inside onSuccess.
                        if (bean.code.equals("10000")) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFailure(bean.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }
                });
    }

    /**
     * Unlike the other two requests, compose runs before observeOn, and share() multicasts the
     * stream; with this single subscriber it behaves like a plain subscription. A non-"10000" code
     * and a transport error both report an empty string, so the caller cannot tell them apart.
     */
    public void checkApplyStatus(final ResultCallback<ApplyforCelebrityModel> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getCelebrityApplyStatus()
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                .subscribe(new BaseObserver<ApplyforCelebrityModel>() {
                    @Override
                    public void onSuccess(ApplyforCelebrityModel model) {
                        if (model.code.equals("10000")) {
                            callback.onSuccess(model);
                        } else {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                    }
                });
    }
}
