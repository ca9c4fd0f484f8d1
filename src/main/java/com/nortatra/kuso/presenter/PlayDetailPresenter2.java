/*
 * Loads two pieces of data for the play-detail fragment: a video's tags and the list of other
 * videos shown with it. Both methods use the same pipeline. They request through the
 * RetrofitClient singleton on the io scheduler, switch to the main thread, and bind to the
 * fragment's lifecycle. They forward the response to the caller's ResultCallback only when its
 * code is "10000". Any other code, and any error, reaches onFailure with an empty message.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.OtherVideo;
import com.nortatra.kuso.model.VideoLable;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.PlayDetailFragment;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlayDetailPresenter2 extends BasePresenter<PlayDetailFragment> {

    /**
     * 加载视频标签
     *
     */
    public void loadVideoLabels(String vid, final ResultCallback<VideoLable> callback) {
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)

                .getVideoTags(vid)

                .subscribeOn(Schedulers.io())
                //---------------------------切换到io线程

                .observeOn(AndroidSchedulers.mainThread())
                //--------------回主线程


                // 将页面与网络请求生命周期绑定在一起
                .compose((getView()).bindToLifecycle())
                .subscribe(new BaseObserver<VideoLable>() {
                    @Override
                    public void onSuccess(VideoLable videoLable) {
                        // A response whose code differs from "10000" is treated like a transport
                        // failure, so the caller handles both in one place.
                        if (videoLable.code.equals("10000")) {
                            callback.onSuccess(videoLable);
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

    /**
     * 加载其他视频
     *
     */
    public void loadOtherVideos(String vid, final ResultCallback<OtherVideo> callback) {
        // Same flow as loadVideoLabels, keyed by the same video id string but calling the
        // other-videos endpoint.
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)

                .getOtherVideos(vid)

                .subscribeOn(Schedulers.io())
                //---------------------------切换到io线程

                .observeOn(AndroidSchedulers.mainThread())
                //--------------回主线程


                // 将页面与网络请求生命周期绑定在一起
                .compose((getView()).bindToLifecycle())
                .subscribe(new BaseObserver<OtherVideo>() {
                    @Override
                    public void onSuccess(OtherVideo otherVideo) {
                        if (otherVideo.code.equals("10000")) {
                            // Only the "10000" code forwards the body. The caller therefore never
                            // receives a non-success OtherVideo.
                            callback.onSuccess(otherVideo);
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
