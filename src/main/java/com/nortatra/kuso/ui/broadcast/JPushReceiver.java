/*
 * Receives push SDK broadcasts and dispatches on the intent action. Registration is only logged.
 * Custom messages are parsed and turned into EventBus posts or a stored message. Received
 * notifications are logged. Opened notifications navigate to a screen chosen from the JSON in the
 * EXTRA field. Every activity is started from the receiver context with FLAG_ACTIVITY_NEW_TASK,
 * since that context is not an activity.
 */
package com.nortatra.kuso.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.holder.IntBox;
import com.nortatra.kuso.model.VideoDetailModel;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.ui.activity.FullScreenPushActivity;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.ui.activity.MessageActivity;
import com.nortatra.kuso.ui.activity.PlayDetailActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, final Intent intent) {

        // getExtras can be null, and the handlers below read from this bundle.
        Bundle bundle = intent.getExtras();
        // JPush用户注册成功
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            LogUtils.d("JPush用户注册成功");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            LogUtils.d("接受到推送下来的自定义消息");
            handleCustomMessage(bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            LogUtils.d("接受到推送下来的通知");
            logNotification(bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            LogUtils.d("用户点击打开了通知");
            handleNotificationOpened(context, bundle);

        } else {
            LogUtils.d("push+++++receiver", "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Logs the title, alert text and extras only, without any side effects.
     */
    private void logNotification(Bundle bundle) {
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String content = bundle.getString("cn.jpush.android.ALERT");
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        LogUtils.d(" title : " + title);
        LogUtils.d("message : " + content);
        LogUtils.d("extras : " + extras);

    }

    /**
     * With no extras the main screen opens. A msg_type of 100 opens MessageActivity. Any other
     * type first fetches video detail by video_id, then opens PlayDetailActivity for video_type
     * "2" or FullScreenPushActivity for "1". For other video types nothing opens.
     */
    private void handleNotificationOpened(final Context context, Bundle bundle) {
        final String extras = bundle.getString("cn.jpush.android.EXTRA");
        // 没有附加字段时直接打开主页

        if (TextUtils.isEmpty(extras)) {
            openMainActivity(context);
            return;
        }
        try {
            final JSONObject extasInfo = new JSONObject(extras);
            // optInt yields 0 when msg_type is absent, so such payloads take the video branch, and
            // optString then gives an empty video_id.
            final int msg_type = extasInfo.optInt("msg_type");
            if(msg_type==100){
                Intent intent = new Intent(context, MessageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("msg_type",100);
                context.startActivity(intent);
            }else{
                final String videoType = extasInfo.optString("video_type");
                final String videoId = extasInfo.optString("video_id");

                RetrofitClient.getInstance()
                        .createService("https://api.videoapp.example/", ApiService.class)
                        .getVideoDetail(videoId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<VideoDetailModel>(){
                            @Override
                            public void onSuccess(VideoDetailModel model) {
                                // Only code "10000" with a non-null result navigates to a video.
                                // Any other reply, or a request error, falls back to the main
                                // screen.
                                if(model.code.equals("10000")&&model.getResult()!=null){
                                    if("2".equals(videoType)){
                                        Intent intent = new Intent(context, PlayDetailActivity.class);
                                        intent.putExtra("video",model.getResult());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }else if("1".equals(videoType)){
                                        Intent intent = FullScreenPushActivity.newIntent(context, model.getResult());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                }else {
                                    openMainActivity(context);
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                openMainActivity(context);
                            }
                        });
            }
        } catch (Exception e) {
            // Malformed JSON is logged and no screen is opened.
            LogUtils.w("Unexpected: extras is not a valid json", e);
            return;
        }
    }

    /**
     * Fallback target for missing extras and for failed or unusable video lookups.
     */
    private void openMainActivity(Context context) {
        Intent inten = new Intent(context, MainActivity.class);
        inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(inten);
    }

    /**
     * Empty extras are ignored. msg_type values 1, 2 and 4 post IntBox(-1). msg_type 3 stores the
     * message body and posts a push-message event. Any other type does nothing.
     */
    private void handleCustomMessage(Bundle bundle) {
        final String extras = bundle.getString("cn.jpush.android.EXTRA");
        LogUtils.e("push+++++receiver","收到了自定义消息@@消息extra是:"+extras);
        if (TextUtils.isEmpty(extras)) {
            return;
        }
        try {
            final JSONObject extasInfo = new JSONObject(extras);
            final int msg_type = extasInfo.optInt("msg_type");
            if(msg_type==1||msg_type==2||msg_type==4){
                // The post happens only while pendingCount is below 10: at 9 it posts, and at 10
                // or more the message is dropped.
                if(AppState.getInstance().pendingCount<10){
                    EventBus.getDefault().post(new IntBox(-1));
                }
            }else if(msg_type==3){
                // Stores the MESSAGE body rather than the extras JSON under "pushMSG", then
                // notifies listeners.
                SPUtils.getInstance().put("pushMSG",bundle.getString("cn.jpush.android.MESSAGE"));
                EventPoster.postPushMessage();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
