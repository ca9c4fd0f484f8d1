/*
 * Handles per-video actions for FullScreenFragment: setFocus, dislike, cancelling a like, and
 * comment calls. Each method builds an ApiService call on the io scheduler, binds it to the
 * fragment's lifecycle and observes on the main thread. praiseVideo answers through a
 * ResultCallback and posts update events. dislikeVideo and cancelLike discard their replies, and
 * the comment methods hand the stream to an observer supplied by the caller.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.AddComment;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.CommentList;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.ui.fragment.FullScreenFragment;
import com.alritro.utils.BaseObserver;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FullScreenPresenter extends BasePresenter<FullScreenFragment> {


    /**
     * Calls setFocus with vid, isPraise and a fixed 1. Only code "10000" succeeds. In that case
     * the caller is told first, and then EventPoster posts the follow-list and followed-users
     * updates.
     */
    public void praiseVideo(int vid, int isPraise, final ResultCallback<BaseBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .setFocus(vid, isPraise, 1)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean.code.equals("10000")) {
                            callback.onSuccess(baseBean);
                            EventPoster.postFollowListUpdate();
                            EventPoster.postFollowedUsersUpdate();
                        } else {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's own error handling runs before the caller gets an empty
                        // failure message.
                        super.onError(e);
                        callback.onFailure("");

                    }
                });

    }

    /**
     * Sends likeVideo with vid and a fixed 1 and ignores the reply. Errors fall to BaseObserver's
     * default onError.
     */
    public void dislikeVideo(int vid) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .likeVideo(vid, 1)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                    }

                });

    }

    /**
     * As in dislikeVideo, the reply is dropped, so callers get no confirmation that the like was
     * removed.
     */
    public void cancelLike(int vid) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .cancelLike(vid)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                    }

                });

    }

    /**
     * The caller's map is sent unchanged as the comment form. The caller's observer receives the
     * AddComment result or error directly.
     */
    public void postComment(HashMap<String, String> map, BaseObserver<AddComment> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .postComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().bindToLifecycle())
                .subscribe(callback);

    }

    public void loadComments(String vid, int page, BaseObserver<CommentList> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getComments(vid, page)
                .subscribeOn(Schedulers.io())
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * Sends getFollowStatus with vid, holds the reply 1000 ms and passes the BaseBean straight to
     * the caller's observer.
     */
    public void deleteComment(int vid, BaseObserver<BaseBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getFollowStatus(vid)
                .subscribeOn(Schedulers.io())
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().bindToLifecycle())
                .subscribe(callback);
    }

}
