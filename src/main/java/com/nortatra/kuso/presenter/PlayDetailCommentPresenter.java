/*
 * Sends the comment-related requests for the play-detail comment fragment: posting a comment,
 * paging through a video's comments, liking a comment, and setting a video's favorite state. Each
 * method builds an ApiService through the RetrofitClient singleton at the same base address, runs
 * the request on the io scheduler, and delivers on the Android main thread. Each also ties the
 * subscription to the view through bindToLifecycle, so getView() must be non-null when a method is
 * called. Outcomes go back through the caller's ResultCallback with an empty failure message,
 * except in collectVideo, which only logs.
 */
package com.nortatra.kuso.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.model.AddComment;
import com.nortatra.kuso.model.AddagreeComment;
import com.nortatra.kuso.model.CollectModle;
import com.nortatra.kuso.model.CommentList;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.PlayDetailCommentFragment;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PlayDetailCommentPresenter extends BasePresenter<PlayDetailCommentFragment> {

    /**
     * 添加评论
     */
    public void addComment(HashMap<String, String> map, final ResultCallback<AddComment> callback) {
        // The map is forwarded as-is, so its keys must be the fields the endpoint expects. The
        // response is handed on without checking its code, unlike loadComments below.
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                .postComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((getView()).bindToLifecycle())
                .subscribe(new BaseObserver<AddComment>() {
                    @Override
                    public void onSuccess(AddComment addComment) {
                        callback.onSuccess(addComment);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures reach the caller with an empty message, so
                        // the caller gets no detail about the cause.
                        callback.onFailure("");
                    }
                });
    }

    /**
     * 加载评论
     */
    public void loadComments(String vid, int page, final ResultCallback<CommentList> callback) {
        // Asks for one page of comments for the video id. Both arguments go to the endpoint
        // unchanged.
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                .getComments(vid, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((getView()).bindToLifecycle())
                .subscribe(new BaseObserver<CommentList>() {
                    @Override
                    public void onSuccess(CommentList commentList) {
                        // Only a response code of "10000" counts as success. Any other code
                        // becomes onFailure with an empty message, the same as a transport error,
                        // so the caller sees a single failure path.
                        if (commentList.code.equals("10000")) {
                            callback.onSuccess(commentList);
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
     * 评论点赞
     */
    public void praiseComment(String vid, int cid, final ResultCallback<CommentList> callback) {
        // The endpoint takes a string map, so the int comment id is converted to text first; for
        // example, cid 42 is sent as "42".
        Map<String, String> map = new HashMap<>();
        map.put("vid", vid);
        map.put("cid", String.valueOf(cid));
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                .likeComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((getView()).bindToLifecycle())
                .subscribe(new BaseObserver<AddagreeComment>() {
                    @Override
                    public void onSuccess(AddagreeComment addagreeComment) {
                        // A "10000" code shows a short confirmation toast from the presenter
                        // itself.
                        if (addagreeComment.code.equals("10000")) {
                            ToastUtils.showShort("点赞成功");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go to the callback with an empty message.
                        callback.onFailure("");
                    }
                });

    }

    /**
     * 收藏视频
     */
    public void collectVideo(int vid, int type) {

        // No callback is taken, and the result is only logged. delay(1000, MILLISECONDS) holds
        // each emitted result back by one second. In this operator form, errors are not delayed.
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                .setFavorite(vid, type)
                .subscribeOn(Schedulers.io())
                .compose((getView()).bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribe(new BaseObserver<CollectModle>() {
                    @Override
                    public void onSuccess(CollectModle modle) {
                        // Logs only when the code is "10000"; other codes are dropped without
                        // output.
                        if (modle.code.equals("10000")) {
                            LogUtils.e("===========>", "操作成功===》");
                        }
                    }
                });
    }
}
