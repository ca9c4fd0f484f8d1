/*
 * Runs MainActivity's network calls and its red-packet flow. Each request builds ApiService
 * through RetrofitClient, runs on the io scheduler and delivers on the main thread, where a code
 * of "10000" counts as success; all but the usage report are bound to the activity lifecycle. A
 * red packet goes through two steps. First, produceRedPacket records it; for a non-zero type it
 * raises AppState's counter and flies an icon to the badge. Later the cached RedPacketDialog calls
 * openRedPacket, which fetches the coins, lowers the counter and refreshes the badge.
 */
package com.nortatra.kuso.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.holder.IntBox;
import com.nortatra.kuso.model.ApplyforCelebrityModel;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.MsgUnreadModel;
import com.nortatra.kuso.model.PacketBean;
import com.nortatra.kuso.model.ProduceRedPacketBean;
import com.nortatra.kuso.model.Upgrade;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.tutusdk.album.KusoVideoAlbumActivity;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.ui.activity.VideoInformationActivity;
import com.nortatra.kuso.ui.dialog.RedPacketDialog;
import com.alritro.utils.BaseObserver;
import com.alritro.utils.IntentNavigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends BasePresenter<MainActivity> {

    /**
     * Built on first use by getRedPacketDialog and then reused. openRedPacket reads this field
     * directly; that works because only the dialog's own listener calls openRedPacket.
     */
    private RedPacketDialog redPacketDialog;

    /**
     * 未读消息数量，发给我的页面的角标
     */
    public void loadUnreadCount() {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getUnreadMessageCount()
                .subscribeOn(Schedulers.io())
                .compose(getView().<MsgUnreadModel>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MsgUnreadModel>() {
                    @Override
                    public void onSuccess(MsgUnreadModel bean) {
                        // code is compared as a string. Any other code leaves both the EventBus
                        // post and pendingCount untouched.
                        if (bean.code.equals("10000")) {
                            // Posts the count on EventBus and also stores it in AppState, which
                            // keeps the value after the event has been delivered.
                            EventBus.getDefault().post(new IntBox(bean.result.getUnreadnums()));
                            AppState.getInstance().pendingCount = bean.result.getUnreadnums();
                        }
                    }
                });
    }

    /**
     * 检查更新。最新版本号存入 AppState.latestVersionCode，设置页用它提示新版本
     */
    public void checkUpgrade(final ResultCallback<Upgrade> callback) {
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                .getUpgrade()
                .subscribeOn(Schedulers.io())
                .compose(getView().<Upgrade>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Upgrade>() {
                    @Override
                    public void onSuccess(Upgrade upgrade) {
                        if (upgrade.code.equals("10000")) {
                            // Written only on code 10000, so a failed check keeps the previous
                            // value. It is set before the callback runs, so the callback already
                            // sees it.
                            AppState.latestVersionCode = upgrade.getResult().getVersion_code();
                            callback.onSuccess(upgrade);
                        } else {
                            // A non-success code passes the server message here; a transport error
                            // passes e.getMessage(), which may be null.
                            callback.onFailure(upgrade.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }
                });
    }

    /**
     * 名人申请状态
     */
    public void applyForCelebrity(final ResultCallback<ApplyforCelebrityModel> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getCelebrityApplyStatus()
                .subscribeOn(Schedulers.io())
                .compose(getView().<ApplyforCelebrityModel>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ApplyforCelebrityModel>() {
                    @Override
                    public void onSuccess(ApplyforCelebrityModel model) {
                        // Only code 10000 reaches onSuccess; any other code passes the server
                        // message to onFailure.
                        if (model.code.equals("10000")) {
                            callback.onSuccess(model);
                        } else {
                            callback.onFailure(model.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }
                });
    }

    /**
     * 退出前上报本次使用时长（秒）。页面随即关闭，所以不绑定生命周期
     */
    public void deleteMessage(long useTime) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .postDeviceOnline(useTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    // Nothing reads the response.
                    @Override
                    public void onSuccess(BaseBean model) {
                    }
                });
    }

    /**
     * 拍摄入口：拍摄或本地导入
     */
    public void showRecordEnterDialog() {
        // Held in a final local so the anonymous click listener can use it.
        final MainActivity activity = getView();
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍摄", "本地导入"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item: 0 opens recording, and any other
                        // index opens the album.
                        if (which == 0) {
                            IntentNavigator.getInstance().openRecord(activity, false);
                        } else {
                            Intent intent = new Intent(activity, KusoVideoAlbumActivity.class);
                            // Passes VideoInformationActivity's class name as a string extra under
                            // cutClassName.
                            intent.putExtra("cutClassName", VideoInformationActivity.class.getName());
                            activity.startActivity(intent);
                        }
                    }
                }).show();
    }

    /**
     * 生成红包：type 0 为登录后的新手礼包（直接得到200金币），其他为观看视频的红包，
     * 记录成功后计数加一并飞入角标
     */
    public void produceRedPacket(final RelativeLayout container, final ImageView start, final TextView end, final int type) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .updatePacketRecord(type)
                .subscribeOn(Schedulers.io())
                .compose(getView().<ProduceRedPacketBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProduceRedPacketBean>() {
                    @Override
                    public void onSuccess(ProduceRedPacketBean bean) {
                        // Any code other than 10000 stops here, with no counter change and no
                        // animation.
                        if (!bean.code.equals("10000")) {
                            return;
                        }
                        // Type 0 shows the reward dialog and leaves the counter alone. Every other
                        // type adds one packet and animates it.
                        if (type == 0) {
                            RedPacketDialog dialog = getRedPacketDialog();
                            dialog.showFirstLaunchReward();
                            dialog.show();
                        } else {
                            // The counter is raised before the flight starts; the badge text
                            // changes only when the flight ends, in refreshRedPacketCount.
                            AppState.getInstance().setCounter(AppState.getInstance().getCounter() + 1);
                            flyRedPacketAnimation(container, start, end);
                        }
                    }
                });
    }

    /**
     * 红包图标沿曲线飞到角标，落下后刷新计数并抖动角标
     */
    public void flyRedPacketAnimation(final RelativeLayout container, final ImageView start, final TextView end) {
        // 隐藏的角标没有位置，先占位，布局完成后再起飞
        if (end.getVisibility() == View.GONE) {
            end.setVisibility(View.INVISIBLE);
        }
        // post defers the work until after the pending layout pass, so the badge's window position
        // and width are measured by then.
        end.post(new Runnable() {
            @Override
            public void run() {
                final ImageView flyingView = new ImageView(container.getContext());
                flyingView.setImageDrawable(start.getDrawable());
                // The flying copy is 100 by 100 pixels and sits at the container's top-left
                // corner, so the translations below are offsets from the container's origin.
                container.addView(flyingView, new RelativeLayout.LayoutParams(100, 100));
                int[] containerLoc = new int[2];
                container.getLocationInWindow(containerLoc);
                int[] startLoc = new int[2];
                start.getLocationInWindow(startLoc);
                int[] endLoc = new int[2];
                end.getLocationInWindow(endLoc);
                // Each point is turned into container coordinates by subtracting the container's
                // window position; the start is the icon's centre. Example: an icon at window x
                // 300 with width 80, in a container at x 0, gives startX 340.
                float startX = startLoc[0] - containerLoc[0] + start.getWidth() / 2;
                float startY = startLoc[1] - containerLoc[1] + start.getHeight() / 2;
                // The target is one fifth of the way across the badge, at its top edge. For a 50
                // px badge at window x 900, toX is 910.
                float toX = endLoc[0] - containerLoc[0] + (end.getWidth() / 5);
                float toY = endLoc[1] - containerLoc[1];

                Path path = new Path();
                path.moveTo(startX, startY);
                // The control point lies midway in x at y 0, the container's top, so the icon arcs
                // upward before it lands.
                path.quadTo((startX + toX) / 2, 0, toX, toY);
                final PathMeasure pathMeasure = new PathMeasure(path, false);
                final float[] position = new float[2];

                // Animates the distance along the path from 0 to its full length, so getPosTan can
                // turn each animated value into a point.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
                valueAnimator.setDuration(1000);
                valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        pathMeasure.getPosTan((float) animation.getAnimatedValue(), position, null);
                        // The path point becomes the translation because the view starts at the
                        // origin; the point lands on the view's top-left corner, not its centre.
                        flyingView.setTranslationX(position[0]);
                        flyingView.setTranslationY(position[1]);
                    }
                });
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The temporary view is removed first, so repeated flights do not leave
                        // copies behind in the container.
                        container.removeView(flyingView);
                        // Only now does the badge show the counter raised in produceRedPacket.
                        getView().refreshRedPacketCount();
                        // Shakes the badge horizontally between +5 and -5 pixels for 150 ms per
                        // run, repeated 3 more times for 4 runs in all.
                        TranslateAnimation shake = new TranslateAnimation(5, -5, 0, 0);
                        shake.setInterpolator(new OvershootInterpolator());
                        shake.setDuration(150);
                        shake.setRepeatCount(3);
                        end.startAnimation(shake);
                    }
                });
                valueAnimator.start();
            }
        });
    }

    /**
     * 拆红包弹窗：拆开后显示金币，计数减一
     */
    public void showRedPacketDialog(TextView end) {
        // Shares the cached dialog with the type 0 path of produceRedPacket; the isShowing check
        // avoids calling show on a dialog that is already open.
        RedPacketDialog dialog = getRedPacketDialog();
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private RedPacketDialog getRedPacketDialog() {
        // Built lazily against the current view and wired once to openRedPacket, so later calls
        // reuse the same dialog and listener.
        if (redPacketDialog == null) {
            redPacketDialog = new RedPacketDialog(getView());
            redPacketDialog.setOpenListener(new RedPacketDialog.OpenListener() {
                @Override
                public void onOpen() {
                    openRedPacket();
                }
            });
        }
        return redPacketDialog;
    }

    private void openRedPacket() {
        // Always asks for type 1, and sends no packet id.
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getPacketByType(1)
                .subscribeOn(Schedulers.io())
                .compose(getView().<PacketBean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PacketBean>() {
                    @Override
                    public void onSuccess(PacketBean packetBean) {
                        if (packetBean.code.equals("10000")) {
                            // Shows the coins in the open dialog, then lowers the counter and
                            // refreshes the badge in that order, so the badge reads the lowered
                            // value.
                            redPacketDialog.showMoney(packetBean.getResult().getK_coin());
                            AppState.getInstance().decrementCounter();
                            getView().refreshRedPacketCount();
                        } else {
                            ToastUtils.showShort(packetBean.message);
                            // On a non-success code, or on an error below, the dialog is dismissed
                            // and the counter stays unchanged.
                            redPacketDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        redPacketDialog.dismiss();
                    }
                });
    }
}
