/*
 * Lists the current user's uploaded videos page by page and submits edits to one of them for an
 * UpLoadedFragment. Both requests run on the io scheduler, are bound to the attached view's
 * lifecycle and report on the main thread through a ResultCallback. Loading accepts any non-null
 * page, while editing succeeds only on code "10000". Errors in either case become onFailure with
 * an empty message.
 */
package com.nortatra.kuso.presenter;

import android.util.Log;

import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.UpLoadedFragment;
import com.alritro.utils.BaseObserver;

import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UpLoadedPresenter extends BasePresenter<UpLoadedFragment> {

    /**
     * Passes pager to getMyVideosPage and forwards a non-null model without a code check.
     */
    public void loadUploadedVideos(int pager, final ResultCallback<HomeVideoModel> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getMyVideosPage(pager)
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
     * The map is sent as given, so its keys must match what updateMyVideo expects. It is neither
     * checked nor altered here.
     */
    public void updateUploadedVideo(Map<String,String> map, final ResultCallback<BaseBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .updateMyVideo(map)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // Needs bean and bean.code to be non-null. "10000" reports success, while
                        // a code such as "10002" reports onFailure("").
                        switch (bean.code) {
                            case "10000"://修改成功
                                callback.onSuccess(bean);
                                break;
                            default:
                                callback.onFailure("");
                                break;
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                    }

                });
    }
}
