package com.nortatra.kuso.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.SystemMessageModel;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.SystemMessageFragment;
import com.alritro.utils.BaseObserver;

import io.reactivex.h_2;

public class SystemMessagePresenter extends BasePresenter<SystemMessageFragment> {

    public void loadSystemMessages(int page, final ResultCallback<SystemMessageModel> callback){
        RetrofitClient.getInstance().createService("http://api.videoapp.example/", ApiService.class)
                .getSystemMessages(page)
                .b(io.reactivex.h.a_2.b())
                .a(getView().bindToLifecycle())
                .a(io.reactivex.android.b.a_2.a())
                .b(new h_2<SystemMessageModel>() {
                    @Override
                    public void a(io.reactivex.a.b b1) {

                    }
                    @Override
                    public void a_(SystemMessageModel model) {
                        handleModel(model);
                    }
                    public void handleModel(SystemMessageModel model){
                        callback.onSuccess(model);
                    }
                    @Override
                    public void a(Throwable e) {

                    }
                    @Override
                    public void a() {

                    }
                });
    }

    public void postComment(final int messageId){

        RetrofitClient.getInstance().createService("http://api.videoapp.example/", ApiService.class)
                .markSystemMessageRead(messageId)
                .b(io.reactivex.h.a_2.b())
                .a(getView().bindToLifecycle())
                .a(io.reactivex.android.b.a_2.a())
                .b(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        if (TextUtils.equals("10000", bean.code)) {
                            LogUtils.e("评论成功");
                        }
                    }
                });
    }
}
