/*
 * Requests a cash withdrawal and wallet data for CashActivity. Each call uses a fresh ApiService,
 * runs on the io scheduler, is bound to the view's lifecycle and is observed on the main thread,
 * with results passed to a ResultCallback.
 */
package com.nortatra.kuso.presenter;

import android.util.Log;

import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.MineWalletBean;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.CashActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CashPresenter extends BasePresenter<CashActivity>{

    /**
     * Sends the channel and amount exactly as given, with no range check here. Every parsed reply
     * is logged and then goes to onSuccess whatever its code. Any error reports an empty message,
     * so the caller cannot tell causes apart.
     */
    public void withdrawCash(int channel,float money,final ResultCallback<BaseBean> callback){
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
          .withdrawCash(channel,money)
          .subscribeOn(Schedulers.io())
          .compose(getView().<BaseBean>bindToLifecycle())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                Log.e("TAG", "responseBody"+ baseBean);
                callback.onSuccess(baseBean);
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure("");
            }
        });
    }
    
    public void getWalletInfo(final ResultCallback<MineWalletBean> callback){
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
          .getMyWallet()
          .subscribeOn(Schedulers.io())
          .compose(getView().<MineWalletBean>bindToLifecycle())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BaseObserver<MineWalletBean>() {
              @Override
              public void onSuccess(MineWalletBean mineWalletBean) {
                  callback.onSuccess(mineWalletBean);
              }

              @Override
              public void onError(Throwable e) {
                  // Lets BaseObserver handle the error first, then forwards the throwable's
                  // message, which can be null.
                  super.onError(e);
                  callback.onFailure(e.getMessage());
              }
          });
    }
}
