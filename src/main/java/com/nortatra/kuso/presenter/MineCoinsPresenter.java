/*
 * Fetches one page of coin records for MineCoinsActivity. The request runs on the io scheduler, is
 * bound to the view's lifecycle and is observed on the main thread.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.MineCoinsActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineCoinsPresenter extends BasePresenter<MineCoinsActivity> {

    /**
     * The caller's raw BaseObserver receives the parsed page or the error, and nothing is checked
     * here.
     */
    public void loadCoins(final BaseObserver baseObserver,int page) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
          .getCoinsList(page)
          .subscribeOn(Schedulers.io())
          .compose(getView().bindToLifecycle())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(baseObserver);
    }

}
