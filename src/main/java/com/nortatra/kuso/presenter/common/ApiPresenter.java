package com.nortatra.kuso.presenter.common;

import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ApiPresenter {

    /**
     * Sends updateTask for the given task type. The service is built again from the fixed base URL on
     * every call.
     */
    public void updateTask(int taskType) {

        RetrofitClient.getInstance().createService(
                "https://api.shortvideo.example/", ApiService.class).updateTask(taskType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .share().subscribe(new BaseObserver<BaseBean>() {

            @Override
            public void onSuccess(BaseBean response) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
}
