/*
 * Reports a play event for FullScreenPlayActivity by sending type and vid as string form values to
 * getVideoList. The request runs on the io scheduler, is bound to the view's lifecycle and is
 * observed on the main thread.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.FullScreenPlayActivity;
import com.alritro.utils.BaseObserver;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FullScreenPlayPresenter extends BasePresenter<FullScreenPlayActivity> {

    /**
     * The caller supplies the raw BaseObserver and alone decides how the reply and any error are
     * handled.
     */
    public void recordPlay(int type, int vid, BaseObserver r) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("vid", String.valueOf(vid));
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getVideoList(map)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( r);
    }

}
