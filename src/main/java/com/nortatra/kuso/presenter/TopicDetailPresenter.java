/*
 * Serves a TopicDetailActivity: paging the topic's videos, loading its header info, liking,
 * following, favoriting and reporting. Methods that take a ResultCallback relay results to it on
 * the main thread. followTopic and collectVideo take no callback and only fire the request, so
 * their outcome never reaches the view. Each request runs on the io scheduler and is bound to the
 * attached view's lifecycle, so setView must come before any call.
 */
package com.nortatra.kuso.presenter;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.CollectModle;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.TopicTopInfo;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.TopicDetailActivity;
import com.alritro.utils.BaseObserver;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TopicDetailPresenter extends BasePresenter<TopicDetailActivity> {


    /**
     * Requests the given page of the topic's videos. A non-null model is forwarded without a code
     * check, and a null body or error turns into onFailure("").
     */
    public void loadTopicVideos(int topicId,int page,final ResultCallback<HomeVideoModel> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getTalkVideos(topicId,page)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeVideoModel>() {
                    @Override
                    public void onSuccess(HomeVideoModel model) {
                        Log.e("TAG", "responseBody" + model);
                       if (model!=null){
                           callback.onSuccess(model);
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
     * Calls likeVideo with type and destId and ignores the response. onError is not overridden, so
     * errors fall to BaseObserver's own handling.
     */
    public void followTopic(int type,int destId){
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .likeVideo(type,destId)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {

                    }
                });
    }

    /**
     * Sends id and type to setFavorite. The result is only logged, and only when its code is
     * "10000".
     */
    public void collectVideo(int id,int type){
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .setFavorite(id,type)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CollectModle>() {
                    @Override
                    public void onSuccess(CollectModle modle) {

                        // The switch needs modle and modle.code to be non-null. Codes other than
                        // "10000" are ignored without any effect.
                        switch (modle.code) {
                            case "10000":
                                LogUtils.e("===========>", "操作成功===》"+modle.message);

                                break;

                        }

                    }
                });

    }
    /**
     * Calls setFocus with status fixed at 2, so the caller picks only type and destId. Any
     * non-null bean counts as success regardless of its code.
     */
    public void likeTopic(int type,int destId,final ResultCallback<BaseBean> callback){
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .setFocus(type,destId,2)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        Log.e("TAG","responseBody"+bean);
                        if (bean!=null){
                            callback.onSuccess(bean);
                        }else {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG","onError"+e);
                        callback.onFailure("");
                    }

                });

    }
    /**
     * Fetches the header info for topic id and forwards any non-null result. Errors are logged and
     * reported as onFailure("").
     */
    public void loadTopicTop(int id, final ResultCallback<TopicTopInfo> callback){
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getTopicDetail(id)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TopicTopInfo>() {
                    @Override
                    public void onSuccess(TopicTopInfo bean) {
                        Log.e("TAG","responseBody"+bean);
                        if (bean!=null){
                            callback.onSuccess(bean);
                        }else {
                            callback.onFailure("");
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG","onError"+e);
                        callback.onFailure("");
                    }

                });
    }

    /**
     * Packs the video id and reason as strings and posts them to reportVideo. For example, vid 42
     * and reasonId 3 become {"vid":"42","reason_id":"3"}.
     */
    public void reportVideo(int vid,int reasonId,final ResultCallback<BaseBean> callback){

        HashMap<String,String> params=new HashMap<>();
        params.put("vid",String.valueOf(vid));
        params.put("reason_id",String.valueOf(reasonId));

        // The delay is given the main-thread scheduler, so delivery stays on the main thread. A
        // successful reply reaches the callback about one second late, and errors are not delayed.
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .reportVideo(params)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // "10000" calls onSuccess and then logs, and any other code yields
                        // onFailure(""). bean and its code must both be non-null for the switch.
                        switch (bean.code) {
                            case "10000":
                                callback.onSuccess(bean);
                                LogUtils.e("===========>", "操作成功===》");
                                break;
                            default:
                                callback.onFailure("");
                                break;

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG","onError"+e);
                        callback.onFailure("");
                    }
                });
    }
}
