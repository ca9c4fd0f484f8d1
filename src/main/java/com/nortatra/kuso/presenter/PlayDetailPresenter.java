/*
 * Runs the comment and author requests behind PlayDetailActivity: liking through setFocus, paging
 * replies, posting and agreeing with comments, a delayed request whose result goes to a
 * caller-supplied observer, and loading a user profile. Every request runs on the IO scheduler, is
 * bound to the activity's lifecycle and is delivered on the main thread. A successful post also
 * reports progress through a new ApiPresenter.
 */
package com.nortatra.kuso.presenter;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.model.AddComment;
import com.nortatra.kuso.model.AddagreeComment;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.CommentList;
import com.nortatra.kuso.model.CommentReplyModel;
import com.nortatra.kuso.model.PersonInfo;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.presenter.common.ApiPresenter;
import com.nortatra.kuso.ui.activity.PlayDetailActivity;
import com.alritro.utils.BaseObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PlayDetailPresenter extends BasePresenter<PlayDetailActivity> {
    /**
     * Calls setFocus with cid, agree and a fixed 1. Any non-null bean is success without a code
     * check, while null or an error yields an empty-string failure; only the response is logged.
     */
    public void likeComment(int cid, int agree, final ResultCallback<BaseBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .setFocus(cid, agree, 1)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        Log.e("TAG", "responseBody" + baseBean);
                        if (baseBean != null) {
                            callback.onSuccess(baseBean);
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
     * id and offset go to getCommentReplies for paging; any non-null model is success.
     */
    public void loadCommentReplies(int id, int offset, final ResultCallback<CommentReplyModel> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getCommentReplies(id, offset)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommentReplyModel>() {
                    @Override
                    public void onSuccess(CommentReplyModel replyModel) {
                        if (replyModel != null) {
                            callback.onSuccess(replyModel);
                        } else {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError" + e);
                        callback.onFailure("");
                    }
                });
    }

    /**
     * The param map is sent as given. Code "10000" calls onSuccess, "10009" fails with a fixed
     * not-logged-in prompt, and every other code or error fails with an empty string.
     */
    public void postComment(HashMap<String, String> param, final ResultCallback<AddComment> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .postComment(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<AddComment>() {
                    @Override
                    public void onSuccess(AddComment addComment) {
                        // addComment and its code must be non-null here, or equals throws inside
                        // onSuccess.
                        if (addComment.code.equals("10000")) {
                            callback.onSuccess(addComment);

                            // Runs only after onSuccess returns, on a fresh ApiPresenter each
                            // time, so an exception thrown from the callback skips it.
                            new ApiPresenter().updateTask(3);
                        } else if (addComment.code.equals("10009")) {
                            callback.onFailure("未登录，请先登录");
                        } else {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("");
                    }
                });
    }

    public void agreeComment(String id, int cid, final ResultCallback<CommentList> callback) {
        // The request body carries the video id under "vid" and the comment id as a decimal string
        // under "cid"; for example, cid 42 becomes "42".
        Map<String, String> map = new HashMap<>();
        map.put("vid", id);
        map.put("cid", String.valueOf(cid));
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .likeComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<AddagreeComment>() {
                    // The result type AddagreeComment differs from the callback's CommentList, and
                    // the callback is never given a success. Code "10000" only shows a short
                    // toast, other codes do nothing, and only errors reach callback.onFailure.
                    @Override
                    public void onSuccess(AddagreeComment comment) {
                        if (comment.code.equals("10000")) {
                            ToastUtils.showShort("点赞成功");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onFailure("");
                    }
                });
    }

    /**
     * Sends id to getFollowStatus, waits 1000 ms on a successful result, then hands it to the
     * caller's observer, which owns all code checks and error handling; here compose comes after
     * observeOn.
     */
    public void deleteComment(int id, BaseObserver<BaseBean> observer) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getFollowStatus(id)
                .subscribeOn(Schedulers.io())
                .delay(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * Same effect as PersonPresenter.loadPersonInfo: a non-null PersonInfo is success, null gives
     * an empty-string failure, and an error is logged as well.
     */
    public void loadUserInfo(int id, final ResultCallback<PersonInfo> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getUserProfile(id)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PersonInfo>() {
                    @Override
                    public void onSuccess(PersonInfo personInfo) {
                        Log.e("TAG", "responseBody" + personInfo);
                        if (personInfo != null) {
                            callback.onSuccess(personInfo);
                        } else {
                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError" + e);
                        callback.onFailure("");
                    }
                });
    }


}
