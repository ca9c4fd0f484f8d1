/*
 * Pages through favorited videos and removes favorites for a VideoCollectActivity. Loading hands
 * the stream to an observer the caller supplies, so all result handling lives with the caller.
 * Removal sends a setFavorite request and ignores its reply, and both methods need an attached
 * view for the lifecycle binding.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.CollectModle;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.VideoCollectActivity;
import com.alritro.utils.BaseObserver;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VideoCollectPresenter extends BasePresenter<VideoCollectActivity> {

    /**
     * The caller's observer subscribes directly and receives results on the main thread, with no
     * filtering or failure mapping here.
     */
    public void loadCollectedVideos(int pager, BaseObserver<HomeVideoModel> observer) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getFavoriteVideos(pager)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }
    public void removeCollect(int id,int type){
        // This delay comes after observeOn and uses RxJava's computation scheduler, so onSuccess
        // runs off the main thread about one second after the reply.
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .setFavorite(id,type)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new BaseObserver<CollectModle>() {
                    @Override
                    public void onSuccess(CollectModle modle) {

                    }
                });
    }
}
