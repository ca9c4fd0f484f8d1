/*
 * Bottom sheet that shares a given bitmap with a title to five social platforms and closes through
 * a cancel button. The constructor stores the bitmap and title. onCreate places the window full
 * width along the bottom, binds the views and hands SharePicAdapter the platform list. onStop
 * releases the bindings, and tapping cancel calls the callback set through setCallback before
 * dismissing the dialog.
 */
package com.nortatra.kuso.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.CustomerShareLogo;
import com.nortatra.kuso.ui.adapter.SharePicAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SharePicDialog extends Dialog {

    @BindView(R.id.rv_sharepic)
    RecyclerView rvShare;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private Unbinder unbinder;
    private Activity activity;
    /**
     * Passed unchanged to SharePicAdapter in onCreate; this class does not read it otherwise.
     */
    private Bitmap bitmap;
    private final String shareTitle;

    /**
     * Fired when the cancel button is tapped, before the dialog closes.
     */
    public interface ShareCallback {
        void onConfirm();
    }

    private ShareCallback callback;

    /**
     * The context must be an Activity, because it is cast and handed to the adapter.
     */
    public SharePicDialog(@NonNull Context context, Bitmap bitmap, String shareTitle) {
        super(context);
        this.activity = (Activity) context;
        this.bitmap = bitmap;
        this.shareTitle = shareTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to come before super.onCreate and setContentView, because window features cannot be
        // requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picshare);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.bottom_menu_animation);
        getWindow().setGravity(Gravity.BOTTOM);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height, so the sheet spans the bottom
        // edge.
        getWindow().setLayout(-1, -2);

        // Must follow setContentView, since the views are looked up in the dialog's window.
        unbinder = ButterKnife.bind(this);

        // The adapter is given the dialog itself along with the image and title.
        SharePicAdapter sharePicAdapter = new SharePicAdapter(activity, rvShare, this, bitmap, shareTitle);
        rvShare.setAdapter(sharePicAdapter);

        List<CustomerShareLogo> sharePlatformLogs = new ArrayList<>();
        CustomerShareLogo shareLog1 = new CustomerShareLogo();
        shareLog1.label = QQ.NAME;
        shareLog1.logourl = R.drawable.ssdk_oks_classic_qq;

        CustomerShareLogo shareLog2 = new CustomerShareLogo();
        shareLog2.label = Wechat.NAME;
        shareLog2.logourl = R.drawable.ssdk_oks_classic_wechat;

        CustomerShareLogo shareLog3 = new CustomerShareLogo();
        shareLog3.label = QZone.NAME;
        shareLog3.logourl = R.drawable.ssdk_oks_classic_qzone;

        CustomerShareLogo shareLog4 = new CustomerShareLogo();
        shareLog4.label = WechatMoments.NAME;
        shareLog4.logourl = R.drawable.ssdk_oks_classic_wechatmoments;

        CustomerShareLogo shareLog5 = new CustomerShareLogo();
        shareLog5.label = SinaWeibo.NAME;
        shareLog5.logourl = R.drawable.ssdk_oks_classic_sinaweibo;

        // add 微信好友  微信朋友圈   QQ  QQ空间 微博
        sharePlatformLogs.add(shareLog2);
        sharePlatformLogs.add(shareLog4);
        sharePlatformLogs.add(shareLog1);
        sharePlatformLogs.add(shareLog3);
        sharePlatformLogs.add(shareLog5);
        sharePicAdapter.addLogos(sharePlatformLogs);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Nulled so a second onStop does not unbind twice, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Wired through SharePicDialog_ViewBinding with a debouncing listener, so a quick double tap
     * runs this once.
     */
    @OnClick(R.id.tv_cancel)
    public void onClick() {
        // setCallback must have been called before the button can be tapped, since callback is
        // used without a null check; it runs before dismiss.
        callback.onConfirm();
        dismiss();
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }
}
