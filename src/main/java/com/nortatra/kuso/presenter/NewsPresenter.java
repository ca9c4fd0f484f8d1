/*
 * Loads a filtered video list from a query map for NewsFragment, gives every VideoBean a random
 * cover height and only then passes the model to the caller's callback. The field listCallback
 * carries the callback from the request to assignVideoHeights.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.NewsFragment;
import com.alritro.utils.BaseObserver;

import java.util.HashMap;
import java.util.Random;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NewsPresenter extends BasePresenter<NewsFragment> {

    private ResultCallback<HomeVideoModel> listCallback;

    // random cover height between 280 and 330
    private int randomVideoHeight() {
        // nextInt(330) yields 0 to 329, % 51 folds that into 0 to 50, and +280 shifts it to 280 to
        // 330; for example, 200 % 51 = 47 gives 327.
        return new Random().nextInt(330) % 51 + 280;
    }

    public void loadVideos(HashMap<String, String> data, final ResultCallback<HomeVideoModel> callback) {
        listCallback = callback;
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getVideoList(data)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeVideoModel>() {
                    @Override
                    public void onSuccess(HomeVideoModel homeVideoModel) {
                        // A null model calls neither onSuccess nor onFailure, so the caller hears
                        // nothing back.
                        if (homeVideoModel != null) {
                            // Reassigned from this request's own callback so that, if a later
                            // loadVideos call has overwritten the field in the meantime, this
                            // result still reaches the callback that asked for it.
                            listCallback = callback;
                            assignVideoHeights(homeVideoModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }
                });
    }

    private void assignVideoHeights(HomeVideoModel model) {
        for (VideoBean bean : model.getResult()) {
            bean.setVideo_height(randomVideoHeight());
        }
        listCallback.onSuccess(model);
    }

}
