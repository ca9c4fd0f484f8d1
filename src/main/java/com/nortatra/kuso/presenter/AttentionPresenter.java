/*
 * Fetches the followed-content list and sends follow requests for an AttentionFragment, reporting
 * each outcome through a ResultCallback. Each method builds the API service, runs the request on
 * the io scheduler, applies the view's bindToLifecycle transformer and delivers the result on the
 * main thread. Both methods need setView to have been called first, because getView() returning
 * null would fail at the compose step.
 */
package com.nortatra.kuso.presenter;

import android.util.Log;

import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.FocusList;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.AttentionFragment;
import com.alritro.utils.BaseObserver;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AttentionPresenter extends BasePresenter<AttentionFragment> {

    /**
     * Hands a non-null FocusList to onSuccess as it is, without checking any response code. A null
     * body or any stream error becomes onFailure with an empty message.
     */
    public void loadFocusList(int page, final ResultCallback<FocusList> callback) {
        // getView() is dereferenced for bindToLifecycle, so call this only between setView and
        // detachView.
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getFocusList(page)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FocusList>() {
                    @Override
                    public void onSuccess(FocusList list) {
                        Log.e("TAG", "responseBody" + list);
                        if (list!=null){
                            callback.onSuccess(list);
                        }else {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                        Log.e("TAG","onError"+e);
                    }
                });

    }

    /**
     * Passes type, destId and status straight to setFocus. Success needs a non-null bean whose
     * code is "10000", so a reply such as "10001" goes to onFailure("").
     */
    public void followUser(int type,int destId, int status,final ResultCallback<BaseBean> callback) {
        // The delay here has no scheduler argument, so it runs on RxJava's computation scheduler
        // and holds back only successful items. A reply at time t reaches the callback at about
        // t+1000 ms, errors pass through at once, and observeOn then moves delivery to the main
        // thread.
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .setFocus(type, destId, status)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .delay(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        Log.e("TAG","responseBody"+bean);
                        if (bean!=null&&bean.code.equals("10000")){
                            callback.onSuccess(bean);
                        }else {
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
