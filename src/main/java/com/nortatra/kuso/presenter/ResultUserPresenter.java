/*
 * Backs the user search results fragment: it pages through users matching a keyword and toggles
 * following a user. Both requests run on the io scheduler through the RetrofitClient singleton,
 * are bound to the fragment's lifecycle, and deliver on the main thread. A non-null response is
 * passed to the caller's ResultCallback without checking its code. A null response or an error
 * gives onFailure with an empty message, and errors are also logged.
 */
package com.nortatra.kuso.presenter;

import android.util.Log;

import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.TuijianUserList;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.ResultUserFragment;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ResultUserPresenter extends BasePresenter<ResultUserFragment> {

    /**
     * The keyword and page go straight to the search endpoint. The whole response object is logged
     * before it is forwarded.
     */
    public void searchUsers(final String keyword, int page, final ResultCallback<TuijianUserList> callback) {
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                .searchUsers(keyword, page)
                .subscribeOn(Schedulers.io())//切换到io线程
                .compose((getView()).bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())//回到主线程
                .subscribe(new BaseObserver<TuijianUserList>() {
                    @Override
                    public void onSuccess(TuijianUserList tuijianUserList) {
                        Log.e("TAG", "responseBody" + tuijianUserList);
                        if (tuijianUserList != null) {
                            callback.onSuccess(tuijianUserList);

                        } else {
                            callback.onFailure("");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                        Log.e("TAG", "onError" + e);

                    }
                });
    }

    //关注用户
    public void followUser(int uid, int focus, final ResultCallback<BaseBean> callback) {
        // setFocus receives the user id, the focus flag as given, and a fixed third argument of 1.
        // The one-second delay comes before observeOn, so the delayed result still arrives on the
        // main thread.
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                .setFocus(uid, focus, 1)
                .subscribeOn(Schedulers.io())//切换到io线程
                .compose((getView()).bindToLifecycle())
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())//回到主线程
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean o) {
                        Log.e("TAG", "responseBody" + o);
                        // Only a null body counts as failure; a body carrying an error code is
                        // still passed to onSuccess.
                        if (o != null) {
                            callback.onSuccess(o);

                        } else {
                            callback.onFailure("");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                        Log.e("TAG", "onError" + e);

                    }

                });
    }

}
