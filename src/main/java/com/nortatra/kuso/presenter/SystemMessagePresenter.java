/*
 * Loads pages of system messages for a SystemMessageFragment and tells the server that a message
 * was read. loadSystemMessages reports through a ResultCallback, while postComment only logs, so
 * its outcome never reaches the view. Both methods bind their request to the view's lifecycle and
 * need an attached view.
 */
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SystemMessagePresenter extends BasePresenter<SystemMessageFragment> {

    public void loadSystemMessages(int page, final ResultCallback<SystemMessageModel> callback){
        // A plain Observer is used here, so no response filtering happens. Every emitted model is
        // forwarded unchanged.
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getSystemMessages(page)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SystemMessageModel>() {
                    // The Disposable is discarded, so this subscription can be ended only by the
                    // lifecycle binding or by the stream finishing.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b1) {

                    }
                    @Override
                    public void onNext(SystemMessageModel model) {
                        handleModel(model);
                    }
                    public void handleModel(SystemMessageModel model){
                        callback.onSuccess(model);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other presenters, this passes the exception's own message as
                        // the failure text, and that message may be null.
                        callback.onFailure(e.getMessage());
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends messageId to markSystemMessageRead. No onError override is given here, so failures are
     * left to BaseObserver's own handling.
     */
    public void postComment(final int messageId){

        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .markSystemMessageRead(messageId)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // TextUtils.equals tolerates a null code, but bean itself must be
                        // non-null. Nothing at all happens for codes other than "10000".
                        if (TextUtils.equals("10000", bean.code)) {
                            LogUtils.e("评论成功");
                        }
                    }
                });
    }
}
