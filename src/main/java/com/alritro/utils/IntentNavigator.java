/*
 * Starts the app's screens through one shared instance, created lazily with double-checked locking
 * in getInstance. Each method either builds the Intent itself with the extras its target reads, or
 * hands off to the target's own start or newIntent helper and only launches the result. Every
 * route to the main screen goes through mainIntent, so they all get the same flags. The two
 * shared-element launches use TRANSITION_NAME. Launches that return a result take the caller's
 * request code, except installApk, which uses REQUEST_INSTALL.
 */
package com.alritro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.tutusdk.KusoVideoPreviewActivity;
import com.nortatra.kuso.tutusdk.KusoVideoRecordActivity;
import com.nortatra.kuso.ui.activity.CashActivity;
import com.nortatra.kuso.ui.activity.ChangeUserInfoActivity;
import com.nortatra.kuso.ui.activity.DdraftsActivity;
import com.nortatra.kuso.ui.activity.DownLoadActivity;
import com.nortatra.kuso.ui.activity.FeedbackActivity;
import com.nortatra.kuso.ui.activity.FullScreenPlayActivity;
import com.nortatra.kuso.ui.activity.FullScreenPushActivity;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.ui.activity.MessageActivity;
import com.nortatra.kuso.ui.activity.MineCoinsActivity;
import com.nortatra.kuso.ui.activity.MinePacketActivity;
import com.nortatra.kuso.ui.activity.MineSmallMoneyActivity;
import com.nortatra.kuso.ui.activity.MineWalletActivity;
import com.nortatra.kuso.ui.activity.MyAtentionActivity;
import com.nortatra.kuso.ui.activity.MyFansActivity;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.nortatra.kuso.ui.activity.PlayDetailActivity;
import com.nortatra.kuso.ui.activity.SettingActivity;
import com.nortatra.kuso.ui.activity.ShareIncomeActivity;
import com.nortatra.kuso.ui.activity.TaskCenterActivity;
import com.nortatra.kuso.ui.activity.UploadActivity;
import com.nortatra.kuso.ui.activity.VideoCollectActivity;
import com.nortatra.kuso.ui.activity.VideoHistoryActivity;
import com.nortatra.kuso.ui.activity.VideoInformationActivity;
import com.nortatra.kuso.ui.activity.WallPaperActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Starts the app's screens with the extras and request codes each screen reads.
 */
public class IntentNavigator {

    /**
     * Request code of the package installer; MainActivity.onActivityResult checks it.
     */
    private static final int REQUEST_INSTALL = 3;
    /**
     * Shared element name that FullScreenPlayActivity and ShareIncomeActivity map.
     */
    private static final String TRANSITION_NAME = "transitionImage";

    /**
     * volatile makes a thread that reads a non-null instance also see the finished constructor,
     * which the unlocked first check in getInstance relies on.
     */
    private static volatile IntentNavigator instance;

    public static IntentNavigator getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (IntentNavigator.class) {
                if (instance == null) {
                    instance = new IntentNavigator();
                }
            }
        }
        return instance;
    }

    /**
     * The main screen, brought back to the front when it is already on the stack (the screens
     * above it close).
     */
    private Intent mainIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes every activity above an existing MainActivity. SINGLE_TOP makes that
        // same instance receive the intent in onNewIntent instead of being destroyed and
        // recreated. If no MainActivity is on the stack, a new one is started on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * startMain, openMain, startMainActivity, openHome and startDefaultPage all launch the same
     * mainIntent, so they behave alike.
     */
    public void startMain(Activity activity) {
        activity.startActivity(mainIntent(activity));
    }

    public void openMain(Activity activity) {
        activity.startActivity(mainIntent(activity));
    }

    public void startMainActivity(Activity activity) {
        activity.startActivity(mainIntent(activity));
    }

    /**
     * After an upload is queued: back to the main screen, closing the record and edit screens.
     */
    public void openHome(Activity activity) {
        // The record and edit screens close only because they sit above MainActivity on the stack
        // and CLEAR_TOP removes them.
        activity.startActivity(mainIntent(activity));
    }

    /**
     * Fallback of the link router.
     */
    public void startDefaultPage(Activity activity) {
        activity.startActivity(mainIntent(activity));
    }

    /**
     * Link with video_type "2": the detail page, as the push receiver and lists open that type.
     */
    public void startVideoPage(Activity activity, VideoBean video) {
        // The Activity is passed on as a Context; PlayDetailActivity.start builds and starts its
        // own intent.
        PlayDetailActivity.start(activity, video);
    }

    /**
     * Link with video_type "1": the single full-screen player, as the push receiver and lists open
     * that type.
     */
    public void startVideoDetailPage(Activity activity, VideoBean video) {
        // FullScreenPushActivity.newIntent only builds the intent, so starting it is left to this
        // method.
        activity.startActivity(FullScreenPushActivity.newIntent(activity, video));
    }

    public void openPlayDetail(Context context, VideoBean video) {
        PlayDetailActivity.start(context, video);
    }

    public void openFullScreenPush(Context context, VideoBean video) {
        context.startActivity(FullScreenPushActivity.newIntent(context, video));
    }

    /**
     * Vertical player over the given list, the cover view moving over as the shared element.
     */
    public void openFullScreenPlay(Activity activity, View cover, ArrayList<VideoBean> videos, int type) {
        Intent intent = FullScreenPlayActivity.newIntent(activity, videos, type);
        // The options name the cover view as the shared element under TRANSITION_NAME, and
        // ActivityCompat passes them as a bundle. The player can only animate the cover if it maps
        // the same name.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, cover, TRANSITION_NAME);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    public void openPerson(Context context, int userId) {
        PersonActivity.start(context, userId);
    }

    public void openPerson(Context context, String userId) {
        // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric id. For
        // example, "42" opens user 42, while "12a" throws before any screen starts.
        PersonActivity.start(context, Integer.parseInt(userId));
    }

    /**
     * Reads boolean extra "record_break_point": true resumes the saved recording.
     */
    public void openRecord(Activity activity, boolean breakPoint) {
        Intent intent = new Intent(activity, KusoVideoRecordActivity.class);
        intent.putExtra("record_break_point", breakPoint);
        activity.startActivity(intent);
    }

    /**
     * KusoVideoCutActivity reads String extra "cut_video_path", the video to cut (the key the album
     * also sends it).
     */
    public void openVideoCut(Context context, String videoPath) {
        Intent intent = new Intent(context, com.nortatra.kuso.tutusdk.KusoVideoCutActivity.class);
        intent.putExtra("cut_video_path", videoPath);
        context.startActivity(intent);
    }

    public void openVideoPreview(Context context, String videoPath) {
        Intent intent = new Intent(context, KusoVideoPreviewActivity.class);
        intent.putExtra("preview_video_path", videoPath);
        context.startActivity(intent);
    }

    public void openVideoInformation(Context context, String fileName, String videoTime, int portrait, boolean isLocal) {
        // All four values are passed on unchanged to VideoInformationActivity.start.
        VideoInformationActivity.start(context, fileName, videoTime, portrait, isLocal);
    }

    /**
     * UserAgreementActivity reads int extra "type": 0 user agreement, 1 task rules.
     */
    public void openUserAgreement(Context context, int type) {
        Intent intent = new Intent(context, com.nortatra.kuso.ui.activity.UserAgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public void openChangeUserInfo(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent(activity, ChangeUserInfoActivity.class);
        // This putExtra overload only compiles because UserInfo is Serializable or Parcelable, so
        // the object is written into the intent's extras.
        intent.putExtra("userInfo", userInfo);
        activity.startActivity(intent);
    }

    public void openMyAttention(Activity activity) {
        MyAtentionActivity.start(activity);
    }

    public void openMyFans(Activity activity) {
        MyFansActivity.start(activity);
    }

    public void openTaskCenter(Activity activity) {
        activity.startActivity(new Intent(activity, TaskCenterActivity.class));
    }

    public void openWallet(Activity activity) {
        activity.startActivity(new Intent(activity, MineWalletActivity.class));
    }

    public void openPacketForResult(Activity activity, int requestCode) {
        // The caller's requestCode comes back unchanged in its onActivityResult. The caller must
        // keep it apart from its other codes, such as 3 from installApk.
        activity.startActivityForResult(MinePacketActivity.newIntent(activity), requestCode);
    }

    public void openCoins(Activity activity, int kcoins) {
        activity.startActivity(MineCoinsActivity.newIntent(activity, kcoins));
    }

    public void openSmallMoneyForResult(Activity activity, String amounts, int requestCode) {
        // amounts goes through MineSmallMoneyActivity.newIntent. The result returns under the
        // caller's requestCode, as with the packet screen.
        activity.startActivityForResult(MineSmallMoneyActivity.newIntent(activity, amounts), requestCode);
    }

    public void openWithdraw(Activity activity, int requestCode) {
        // The withdraw screen is also started for a result, so the caller learns when it closes.
        activity.startActivityForResult(CashActivity.newIntent(activity), requestCode);
    }

    /**
     * The share card, the tapped view moving over as the shared element.
     */
    public void openShareIncome(Activity activity, View shareView, int redpaket, String qrcodeurl) {
        // It reuses the player's TRANSITION_NAME, so ShareIncomeActivity maps the tapped view
        // under the same name. ShareIncomeActivity.createIntent builds the intent from the
        // red-packet amount and the QR code url.
        Intent intent = ShareIncomeActivity.createIntent(activity, redpaket, qrcodeurl);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, shareView, TRANSITION_NAME);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }

    public void openUpload(Activity activity) {
        UploadActivity.start(activity);
    }

    public void openDrafts(Activity activity) {
        DdraftsActivity.start(activity);
    }

    public void openMessage(Activity activity) {
        activity.startActivity(new Intent(activity, MessageActivity.class));
    }

    public void openDownload(Activity activity) {
        activity.startActivity(new Intent(activity, DownLoadActivity.class));
    }

    public void openSetting(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    public void openFeedback(Activity activity) {
        activity.startActivity(FeedbackActivity.newIntent(activity));
    }

    public void openWallPaper(Activity activity) {
        activity.startActivity(new Intent(activity, WallPaperActivity.class));
    }

    public void openVideoCollect(Activity activity) {
        activity.startActivity(new Intent(activity, VideoCollectActivity.class));
    }

    public void openVideoHistory(Activity activity) {
        activity.startActivity(new Intent(activity, VideoHistoryActivity.class));
    }

    /**
     * Hands the downloaded package to the system installer.
     */
    public void installApk(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type routes the intent to the system installer rather than to a
        // file viewer.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // The installer's result comes back to this activity's onActivityResult with code 3.
        activity.startActivityForResult(intent, REQUEST_INSTALL);
    }
}
