/*
 * Loads the followed-videos feed, marks videos as favourites and reports videos for
 * FollowFragment. All three methods build an ApiService call on the io scheduler, bind it to the
 * fragment's lifecycle and observe on the main thread. loadRecommendList and reportVideo answer
 * through a ResultCallback, while collectVideo only logs. The two write calls add a 1000 ms delay
 * before their observer runs.
 */
package com.nortatra.kuso.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.CollectModle;
import com.nortatra.kuso.model.FollowVideo;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.FollowFragment;
import com.alritro.utils.BaseObserver;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FollowPresenter extends BasePresenter<FollowFragment> {

    /**
     * Passes page through unchanged. A body with a null result is reported as the "no_fouces"
     * failure, so the fragment can tell an empty follow feed from a transport error, which reports
     * an empty string.
     */
    public void loadRecommendList(int page, final ResultCallback<FollowVideo> callback) {
        LogUtils.e("getRecommendList", "====>" + page);
        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        ApiService httpService = retrofitClient.createService("https://api.videoapp.example/", ApiService.class);
        httpService.getFollowVideos(page)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FollowVideo>() {
                    @Override
                    public void onSuccess(FollowVideo followVideo) {
                        // When the body itself is null, neither callback fires, so the caller gets
                        // no outcome.
                        if (null != followVideo) {
                            if (followVideo.getResult() == null) {
                                callback.onFailure("no_fouces");
                            } else {
                                callback.onSuccess(followVideo);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        callback.onFailure("");

                    }

                });

    }

    /**
     * Sends setFavorite and returns nothing to the caller. The outcome is only logged, and only
     * when the code is "10000". Errors fall to BaseObserver's default onError because none is
     * overridden here.
     */
    public void collectVideo(int vid, int type) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .setFavorite(vid, type)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribe(new BaseObserver<CollectModle>() {
                    @Override
                    public void onSuccess(CollectModle collectModle) {
                        if (collectModle.code.equals("10000")) {
                            LogUtils.e("===========>", "操作成功===》");
                        }
                    }

                });

    }
    /**
     * Builds a two-entry form map from the ints, so vid 42 and reasonId 3 become {vid=42,
     * reason_id=3}. Success is reported only for code "10000". Other codes and errors both report
     * an empty message.
     */
    public void reportVideo(int vid,int reasonId,final  ResultCallback<BaseBean> callback) {
        HashMap<String,String> map = new HashMap<>();
        map.put("vid",String.valueOf(vid));
        map.put("reason_id",String.valueOf(reasonId));
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .reportVideo(map)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.code.equals("10000")) {
                            callback.onSuccess(baseBean);
                            LogUtils.e("===========>", "操作成功===》");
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
