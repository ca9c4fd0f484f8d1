package com.nortatra.kuso.presenter.common;

import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.alritro.utils.BaseObserver;

public class ApiPresenter {

    /**
     * Sends updateTask for the given id. The service is built again from the fixed base URL on
     * every call.
     */
    public void requestById(int id) {

        RetrofitClient.getInstance().createService(
                "http://api.shortvideo.example/", ApiService.class).updateTask(id)
                .b(io.reactivex.h.a_2.b())
                .a(io.reactivex.android.b.a_2.a())
                .e().b(new BaseObserver<BaseBean>() {

            @Override
            public void onSuccess(BaseBean response) {

            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }
}
