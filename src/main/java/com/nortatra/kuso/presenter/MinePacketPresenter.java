/*
 * Serves MinePacketActivity's red-packet list: loading the list, and opening one packet at a given
 * row. Both requests run on io, are bound to the activity lifecycle and deliver on the main
 * thread. After an open attempt the row is redrawn through updateItem in every case, with the
 * coins won on success and -1 on failure.
 */
package com.nortatra.kuso.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.model.MinePacketBean;
import com.nortatra.kuso.model.PacketBean;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.MinePacketActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MinePacketPresenter extends BasePresenter<MinePacketActivity> {

    /**
     * 拆开列表中的红包（type 1：视频红包），成功后把得到的金币写回该行，失败时只重绘该行
     */
    public void grabRedPacket(int packetId, final int position) {
        // Sends a fixed type of 1 together with the packet's id, unlike
        // MainPresenter.openRedPacket, which sends only the type.
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getPacket(1, packetId)
                .subscribeOn(Schedulers.io())
                .compose(getView().<PacketBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PacketBean>() {
                    @Override
                    public void onSuccess(PacketBean packetBean) {
                        if (packetBean.code.equals("10000")) {
                            // Hands the coin amount to the row at position; the other two paths
                            // pass -1 instead.
                            getView().updateItem(position, packetBean.getResult().getK_coin());
                        } else {
                            ToastUtils.showShort(packetBean.message);
                            getView().updateItem(position, -1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // BaseObserver's default error handling runs first, then the row is
                        // redrawn with -1.
                        getView().updateItem(position, -1);
                    }
                });
    }

    /**
     * 红包记录。接口 v11/packet/myredboxlist 不分页，page 不上传
     */
    public void loadPacketList(final BaseObserver<MinePacketBean> baseObserver, int page) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getRedPacketList()
                .subscribeOn(Schedulers.io())
                .compose(getView().<MinePacketBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseObserver);
    }
}
