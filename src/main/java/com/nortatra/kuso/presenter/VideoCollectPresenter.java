package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.CollectModle;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.VideoCollectActivity;
import com.alritro.utils.BaseObserver;

import java.util.concurrent.TimeUnit;

public class VideoCollectPresenter extends BasePresenter<VideoCollectActivity> {

    public void loadCollectedVideos(int pager, BaseObserver<HomeVideoModel> observer) {
        RetrofitClient.getInstance().createService("http://api.videoapp.example/", ApiService.class)
                .getFavoriteVideos(pager)
                .b(io.reactivex.h.a_2.b())
                .a(getView().bindToLifecycle())
                .a(io.reactivex.android.b.a_2.a())
                .b(observer);

    }
    public void removeCollect(int id,int type){
        RetrofitClient.getInstance().createService("http://api.videoapp.example/", ApiService.class)
                .setFavorite(id,type)
                .b(io.reactivex.h.a_2.b())
                .a(getView().bindToLifecycle())
                .a(io.reactivex.android.b.a_2.a())
                .a(1000L, TimeUnit.MILLISECONDS)
                .b(new BaseObserver<CollectModle>() {
                    @Override
                    public void onSuccess(CollectModle modle) {

                    }
                });
    }
}
