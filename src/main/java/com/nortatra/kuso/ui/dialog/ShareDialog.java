/*
 * Bottom sheet with one row for sharing to five social platforms and a second row of link actions,
 * plus a download path for the model it was built with. Both constructors register the dialog with
 * the default EventBus, and onStop unregisters it and releases the view bindings. onCreate fills
 * two ShareLogoAdapter2 lists, and only the action list reports back, through onDownload.
 * onDownload checks login and asks for storage permission before calling downloadFile, which
 * starts the download through DownloadHelper only when storage permission is already granted. It
 * asks first when not on Wi-Fi, and a StartDownloadEvent can run it again while the dialog shows.
 */
package com.nortatra.kuso.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.NetworkUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.download.DownloadHelper;
import com.nortatra.kuso.event.StartDownloadEvent;
import com.nortatra.kuso.model.CustomerShareLogo;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.adapter.ShareLogoAdapter2;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareDialog extends Dialog implements ShareLogoAdapter2.DownloadListener {

    @BindView(R.id.rv_share)
    RecyclerView rvShare;
    @BindView(R.id.rc_bt)
    RecyclerView rcBt;
    private Unbinder unbinder;
    private Activity activity;

    /**
     * The context must be an Activity. isDeletable keeps its default of false, so the action row
     * gets report and download instead of delete.
     */
    public ShareDialog(@NonNull Context context, DowloadModel downloadModel, String shareTitle, String shareUrl) {
        super(context);
        this.activity = (Activity) context;
        this.downloadModel = downloadModel;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        // Guarded because EventBus throws when an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Same as the first constructor, but passing true for isDeletable puts a delete action in
     * place of report and download.
     */
    public ShareDialog(@NonNull Context context, DowloadModel downloadModel, String shareTitle, String shareUrl, boolean isDeletable) {
        super(context);
        this.activity = (Activity) context;
        this.downloadModel = downloadModel;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.isDeletable = isDeletable;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, since window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setWindowAnimations(R.style.bottom_menu_animation);
        setContentView(R.layout.dialog_share);
        getWindow().setGravity(Gravity.BOTTOM);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the sheet spans the screen
        // and is only as tall as its two lists.
        getWindow().setLayout(-1, -2);

        // Binds the annotated RecyclerViews from the dialog's window, so it must follow
        // setContentView; the returned Unbinder is released in onStop.
        unbinder = ButterKnife.bind(this);

        // The platform adapter gets no download listener; only the action adapter below can
        // trigger onDownload.
        ShareLogoAdapter2 shareAdapter = new ShareLogoAdapter2(activity, rvShare, this, downloadModel, shareTitle, shareUrl);
        rvShare.setAdapter(shareAdapter);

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
        shareAdapter.addLogos(sharePlatformLogs);

        //操作   复制链接    报错    下载 / 删除
        List<CustomerShareLogo> shareLogs = new ArrayList<>();
        CustomerShareLogo shareActionLog1 = new CustomerShareLogo();
        shareActionLog1.label = "复制链接";
        shareActionLog1.logourl = R.drawable.icon_copysite;

        CustomerShareLogo shareActionLog2 = new CustomerShareLogo();
        shareActionLog2.label = "报错";
        shareActionLog2.logourl = R.drawable.icon_jubao;

        CustomerShareLogo shareActionLog3 = new CustomerShareLogo();
        shareActionLog3.label = "下载";
        shareActionLog3.logourl = R.drawable.icon_download;

        CustomerShareLogo shareActionLog = new CustomerShareLogo();
        shareActionLog.label = "删除";
        shareActionLog.logourl = R.drawable.icon_delete;

        // Copy link always comes first. The delete entry excludes the report and download entries,
        // so the row holds two or three items.
        shareLogs.add(shareActionLog1);
        if (isDeletable) {
            shareLogs.add(shareActionLog);
        } else {
            shareLogs.add(shareActionLog2);
            shareLogs.add(shareActionLog3);
        }

        ShareLogoAdapter2 shareActionLogoAdapter = new ShareLogoAdapter2(activity, rcBt, this, downloadModel, shareTitle, shareUrl);
        shareActionLogoAdapter.setDownloadListener(this);
        rcBt.setAdapter(shareActionLogoAdapter);
        shareActionLogoAdapter.addLogos(shareLogs);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nulled after the first unbind, so a later onStop does not call unbind again, which would
        // throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Releases the constructor's registration so the stopped dialog no longer receives
        // StartDownloadEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Package-private and set only by the constructors; downloadFile reads its url.
     */
    DowloadModel downloadModel;
    /**
     * Read once in onCreate to choose between the delete action and the report and download
     * actions.
     */
    private boolean isDeletable = false;
    private String shareTitle = "", shareUrl = "";

    /**
     * Called by the action adapter when its download item is chosen.
     */
    @Override
    public void onDownload() {
        // Logged-in users go straight on. Others see LoginDialog, whose handler runs on the main
        // looper and continues only on message 1.
        if (UserInfo.isLogin()) {
            ((BaseActivity) activity).requestStoragePermission();
            // downloadFile checks the permission itself and starts nothing if it is not granted at
            // that moment.
            downloadFile();
        } else {
            new LoginDialog(activity, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        // Any other what value is ignored, so no download starts.
                        case 1:
                            ((BaseActivity) activity).requestStoragePermission();
                            downloadFile();
                            break;
                    }
                }
            }).show();
        }
    }

    /**
     * Delivered on the main thread; the download runs only while this dialog is showing, so an
     * event that arrives after dismissal does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startDown(StartDownloadEvent event) {
        if (isShowing()) {
            downloadFile();
        }
    }

    private void downloadFile() {
        // Without write-storage permission the method returns without any prompt or message.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //非Wifi环境下提示
            if (NetworkUtils.getNetworkType() != NetworkUtils.NetworkType.NETWORK_WIFI) {
                new AlertDialog.Builder(activity)
                        .setTitle("当前是非WIFI环境，下载会消耗流量，是否继续？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Same start as the Wi-Fi branch, run only after the user
                                // confirms; cancel just closes the prompt and leaves the share
                                // sheet open.
                                GetRequest<File> request = OkGo.get(downloadModel.url);
                                DownloadHelper.getInstance().startDownload(downloadModel, request);
                                ShareDialog.this.dismiss();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                // On Wi-Fi the download starts without asking, and the share sheet closes right
                // after the request is handed to DownloadHelper.
                GetRequest<File> request = OkGo.get(downloadModel.url);
                DownloadHelper.getInstance().startDownload(downloadModel, request);
                ShareDialog.this.dismiss();
            }
        }
    }
}
