/*
 * Loads the paged topic list and banners for a TopicFragment and sends a follow request for a
 * topic. Each method runs its request on the io scheduler, binds it to the attached view's
 * lifecycle and delivers the outcome to a ResultCallback on the main thread. A non-null body
 * counts as success without any code check, and a null body or error becomes onFailure with an
 * empty message. setView must have been called first, because getView() is dereferenced.
 */
package com.nortatra.kuso.presenter;

import android.util.Log;

import com.nortatra.kuso.model.BanerList;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.TopicList;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.TopicFragment;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TopicPresenter extends BasePresenter<TopicFragment> {

    /**
     * Requests the given page of topics and forwards the list as received, logging both the body
     * and any error.
     */
    public void loadTopicList(int page,final ResultCallback<TopicList> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getTopicList(page)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TopicList>() {
                    @Override
                    public void onSuccess(TopicList list) {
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
     * Fixes the setFocus status at 2 and forwards any non-null bean, so outcomes are told apart
     * only by the caller reading code. Errors here are reported without being logged.
     */
    public void submitTopicVote(int type,int destId,final ResultCallback<BaseBean> callback){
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
                        callback.onFailure("");
                    }

                });
    }
    /**
     * Passes the type value to getBanners unchanged and forwards a non-null banner list.
     */
    public void loadBanners(int type, final ResultCallback<BanerList> callback){

        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getBanners(type)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BanerList>() {
                    @Override
                    public void onSuccess(BanerList list) {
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
}
