/*
 * Loads a page of messages for MyMessageFragment and marks a message through updateMessageStatus.
 * After a successful update, the new unread count is both posted on the default EventBus as an
 * IntBox and stored in AppState's pendingCount. Both requests run on the IO scheduler and deliver
 * on the main thread.
 */
package com.nortatra.kuso.presenter;

import android.util.Log;

import com.nortatra.kuso.AppState;
import com.nortatra.kuso.holder.IntBox;
import com.nortatra.kuso.model.MyMessageModel;
import com.nortatra.kuso.model.UpdateMsgState;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.MyMessageFragment;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyMessagePresenter extends BasePresenter<MyMessageFragment> {

    /**
     * The page number goes straight to getMessages; any non-null model is success, and null or an
     * error gives an empty-string failure.
     */
    public void loadMessages(int page, final ResultCallback<MyMessageModel> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getMessages(page)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyMessageModel>() {
                    @Override
                    public void onSuccess(MyMessageModel myMessageModel) {
                        Log.e("TAG", "responseBody" + myMessageModel);
                        if (myMessageModel != null) {
                            callback.onSuccess(myMessageModel);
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

    /**
     * Not bound to the fragment's lifecycle, so the request is not disposed when the view goes
     * away. It takes no callback: its only effects are the event and the AppState update, and
     * onError is not overridden here.
     */
    public void refreshUnreadCount(int messageId) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .updateMessageStatus(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UpdateMsgState>() {
                    @Override
                    public void onSuccess(UpdateMsgState bean) {
                        if (bean == null)
                            return;

                        // Only code "10000" triggers the update; getResult() must be non-null, and
                        // the same unread number goes to both the event and the shared field.
                        if (bean.code.equals("10000")) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new IntBox(bean.getResult().getUnreadnums()));

                            AppState.getInstance().pendingCount = bean.getResult().getUnreadnums();
                        }
                    }
                });
    }
}
