package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.MineWalletBean;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.MineWalletActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineWalletPresenter extends BasePresenter<MineWalletActivity> {

    /**
     * 获取钱包信息，返回码由页面判断
     */
    public void getWallet(final ResultCallback<MineWalletBean> callback) {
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
                        super.onError(e);
                        callback.onFailure(e.getMessage());
                    }
                });
    }
}
