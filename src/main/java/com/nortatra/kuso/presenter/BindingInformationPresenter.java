/*
 * Sends account-binding and bind-status requests for BindingInformationActivity and hands each
 * outcome to a ResultCallback. Both methods build an ApiService against the same base URL, run the
 * call on the io scheduler, tie it to the view through bindToLifecycle and deliver results on the
 * Android main thread. Neither method keeps state between calls, so they can be used in any order.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.BindingInformationActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BindingInformationPresenter extends BasePresenter<BindingInformationActivity> {

    /**
     * Posts mobile, password and latitude through registerUser and forwards the reply unchecked.
     * Unlike queryBindStatus, any parsed body reaches onSuccess whatever its code, and a failure
     * passes the throwable's message, which may be null.
     */
    public void bindAccount(String mobile, String password, String latitude, final ResultCallback<BaseBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .registerUser(mobile,password,latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().bindToLifecycle())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }
                });
    }

    public void queryBindStatus(String mobile, final ResultCallback<BaseBean> resultCallback){
        RetrofitClient.getInstance().<ApiService>createService("https://api.videoapp.example/", ApiService.class)
                .validateCaptcha(mobile,2)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Only a code of exactly "10000" counts as success. Any other code and any
                        // transport error both report an empty failure message.
                        if (baseBean.code.equals("10000")){
                            resultCallback.onSuccess(baseBean);
                        }else {
                            resultCallback.onFailure("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        resultCallback.onFailure("");
                    }
                });

    }
}
