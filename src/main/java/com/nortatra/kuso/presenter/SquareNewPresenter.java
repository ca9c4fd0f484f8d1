/*
 * Loads the video genres, as a SquareTitleTypeModel, for the new-square fragment. The request runs
 * on the io scheduler through the RetrofitClient singleton, returns to the main thread, and is
 * bound to the fragment's lifecycle. Any response goes to the callback unchecked, and an error
 * passes the exception message to onFailure.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.SquareTitleTypeModel;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.SquareNewFragment;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SquareNewPresenter extends BasePresenter<SquareNewFragment> {

    public void loadSquareTitles(final ResultCallback<SquareTitleTypeModel> callback) {
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                .getVideoGenres()
                //---------------切换到子线程
                .subscribeOn(Schedulers.io())
                //--------------回到主线程
                .observeOn(AndroidSchedulers.mainThread())
                // 将页面与网络请求生命周期绑定在一起
                .compose((getView()).bindToLifecycle())
                .subscribe(new BaseObserver<SquareTitleTypeModel>() {
                    @Override
                    public void onSuccess(SquareTitleTypeModel squareTitleTypeModel) {
                        // There is no code or null check, so the caller receives the body exactly
                        // as parsed.
                        callback.onSuccess(squareTitleTypeModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message may be null, so the caller should handle a null
                        // text.
                        callback.onFailure(e.getMessage());
                    }
                });

    }
}
