/*
 * Shows the device's videos in a three-column grid, lets the user pick one and hands its path to
 * whichever screen the launching intent names. initView first checks the storage permissions.
 * Without them it only requests them, and the permission callback sets the layout and calls
 * initView again, which then builds the buttons, grid and adapter. Tapping a cell only marks it in
 * VideoAlbumAdapter; the confirm button calls openSelectedVideo, which routes the path by the
 * "cutClassName" extra. If permission is refused, an alert offers the app's system settings page,
 * and either choice finishes the activity.
 */
package com.nortatra.kuso.tutusdk.album;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.tutusdk.permission.PermissionUtils;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.alritro.utils.IntentNavigator;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.utils.ContextUtils;
import org.lasque.tusdk.core.view.TuSdkViewHelper;

/**
 * 选择本地视频
 */


public class KusoVideoAlbumActivity extends BaseActivity {

    private VideoAlbumAdapter videoAdapter;
    private RecyclerView recyclerView;
    /**
     * Videos are listed only when their duration is strictly between these bounds, 5,000 ms and
     * 300,000 ms, so a clip of exactly 5,000 ms is left out.
     */
    private static int minDurationMs = 5*1000;
    private static int maxDurationMs = 5*60*1000;
    protected TextView nextButton;
    protected TextView backButton;
    private TextView titleView;
    private View statusBarView;


    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kuso_activity_video_album;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both storage permissions are checked and requested together; initView uses this one list for
     * the check and for the request.
     */
    @TargetApi(23)
    protected String[] getPermissions()
    {
        return new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtils, which reports it through permissionCallback below.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, KusoVideoAlbumActivity.this, permissionCallback);
    }

    protected PermissionUtils.PermissionCallback permissionCallback = new PermissionUtils.PermissionCallback() {
        @Override
        public void onPermissionResult(boolean isSuccess)
        {
            if (isSuccess)
            {
                // On grant the layout is set again and initView re-runs; this time hasPermissions
                // passes, so the grid is built instead of another request being made.
                setContentView(R.layout.kuso_activity_video_album);
                initView();
            }
            else
            {
                // Builds the no-access message with the app's name and shows an alert handled by
                // alertDelegate, which opens settings on confirm and closes on cancel.
                String msg = TuSdkContext.getString("kuso_album_no_access", new Object[] { ContextUtils.getAppName(KusoVideoAlbumActivity.this) });
                TuSdkViewHelper.alert(alertDelegate, KusoVideoAlbumActivity.this, TuSdkContext.getString("kuso_album_alert_title"), msg, TuSdkContext.getString("kuso_button_close"), TuSdkContext.getString("kuso_button_setting"));
            }
        }
    };

    protected TuSdkViewHelper.AlertDelegate alertDelegate = new TuSdkViewHelper.AlertDelegate()
    {
        public void onAlertConfirm(android.app.AlertDialog alert)
        {
            // Opens the system app-details screen for this package so storage access can be
            // granted there, then finishes this activity.
            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", KusoVideoAlbumActivity.this.getPackageName(), null));

            localIntent.addFlags(268435456);
            KusoVideoAlbumActivity.this.startActivity(localIntent);
            KusoVideoAlbumActivity.this.finish();
        }

        public void onAlertCancel(android.app.AlertDialog alert)
        {
            // Without permission there is nothing to show, so the activity closes.
            KusoVideoAlbumActivity.this.finish();
        }
    };

    /**
     * 初始化
     */
    @Override
    public void initView() {
        statusBarView = findViewById(R.id.status_bar_view);
        // The status bar placeholder colour follows the theme before immersionBar is attached to
        // it.
        if (ThemeUtils.isLightStatusBar()){
            statusBarView.setBackgroundResource(R.color.white);
        }else{
            statusBarView.setBackgroundResource(R.color.black);
        }
        immersionBar.statusBarView(statusBarView).init();
        // While permission is missing only the request is made, and every view field below stays
        // null until the callback calls initView again.
        if (!PermissionUtils.hasPermissions(this, getPermissions())) {
            PermissionUtils.requestPermissions(this, getPermissions());
        } else {
            nextButton = (TextView) findViewById(R.id.lsq_next);
            nextButton.setText(R.string.kuso_text_confirm);
            nextButton.setOnClickListener(safeClickListener);

            titleView = (TextView) findViewById(R.id.lsq_title);
            titleView.setText(R.string.kuso_video_selected);

            backButton = (TextView) findViewById(R.id.lsq_back);
            backButton.setOnClickListener(safeClickListener);

            recyclerView = (RecyclerView) findViewById(R.id.lsq_movie_selector_recyclerView);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);
            // loadVideos queries the media store on this thread, and the grid is filled once from
            // that list.
            videoAdapter = new VideoAlbumAdapter(this,loadVideos());
            recyclerView.setAdapter(videoAdapter);
            videoAdapter.setClickListener(itemClickListener);
        }
    }

    private VideoAlbumAdapter.OnVideoClickListener itemClickListener = new VideoAlbumAdapter.OnVideoClickListener(){
        @Override
        public void onItemClick(View view, int position) {
            // Selection only updates the adapter; nothing leaves this screen until the confirm
            // button is pressed.
            videoAdapter.setSelectedPosition(position);
        }
    };

    private View.OnClickListener safeClickListener = new TuSdkViewHelper.OnSafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (v == nextButton){
                // videoAdapter is null while permission is pending, and getSelectedVideo is null
                // until a cell is tapped; both cases show a hint instead of continuing.
                if (videoAdapter == null || videoAdapter.getSelectedVideo()==null){
                    TuSdk.messageHub().showToast(KusoVideoAlbumActivity.this,R.string.kuso_select_video_hint);
                } else {
                    openSelectedVideo();
                }
            } else if (v == backButton){
                finish();
            }
        }
    };

    /**
     * 获取手机中的视频列表
     */
    public List<VideoClip> loadVideos() {
        List<VideoClip> videos = new ArrayList<VideoClip>();
        // A null projection returns all columns; only the file path (DATA) and DURATION are read
        // from each row.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,null, null, null, null);
        while (cursor.moveToNext()){
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            // Example: a 3,000 ms clip and a 400,000 ms clip are skipped, while a 60,000 ms clip
            // is kept.
            if (duration > minDurationMs && duration < maxDurationMs) {
                videos.add(new VideoClip(path,duration));
            }
        }
        cursor.close();
        // No sort order was passed to the query, so this reverses whatever order the provider
        // returned the rows in.
        Collections.reverse(videos);
        return videos;
    }


    /**
     * 打开选择的视频
     */
    public void openSelectedVideo() {
        // Repeats the confirm button's check so that direct calls also return when nothing is
        // selected.
        if (videoAdapter == null || videoAdapter.getSelectedVideo()==null){
            return;
        }

        Intent intent = getIntent();
        // The launching screen names the destination here. The branches below match it against two
        // fixed class names and otherwise load it as a class to start.
        String cutClassName = intent.getStringExtra("cutClassName");

        String videoPath = videoAdapter.getSelectedVideo().getPath();
        // This caller expects a result, so the path goes back under "cut_video_path" with
        // RESULT_OK.
        if (cutClassName.equals("com.nortatra.kuso.ui.activity.ApplyforCelebrityActivity")) {
            Intent backIntent = new Intent();
            backIntent.putExtra("cut_video_path", videoPath);
            setResult(Activity.RESULT_OK, backIntent);
            finish();
        } else if (cutClassName.equals("com.nortatra.kuso.ui.activity.VideoInformationActivity")) {
            // The file is prepared only to read its duration and frame size, and the player is
            // released on every path out of this branch.
            MediaPlayer mediaPlayer = new MediaPlayer();

            try {
                mediaPlayer.setDataSource(videoPath);
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                mediaPlayer.release();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                mediaPlayer.release();
                return;
            }
            double playTime = mediaPlayer.getDuration();
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            mediaPlayer.release();

            // Duration is passed as mm:ss text. The orientation value is 3 for square frames, 1
            // when taller than wide and 2 when wider than tall; for example, 720x1280 gives 1.
            IntentNavigator.getInstance().openVideoInformation(this, videoPath, formatDuration((float)playTime),
                    videoHeight == videoWidth ? 3 : videoHeight > videoWidth ? 1 : 2, true);
            finish();
        } else {
            try {
                // Any other value is loaded by name and started with the path as "cut_video_path".
                // If the class is not found the error is only logged and the album stays open.
                Class<?> clazz = Class.forName(cutClassName);
                Intent cutIntent = new Intent(KusoVideoAlbumActivity.this, clazz);
                cutIntent.putExtra("cut_video_path", videoPath);
                startActivity(cutIntent);
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Formats milliseconds as zero-padded minutes and seconds, and the modulo by 3600 drops any
     * hours. Example: 75,000 ms gives 75 s, which is minute 1 and second 15, so "01:15".
     */
    public String formatDuration(float millis) {
        StringBuffer time = new StringBuffer();
        int seconds = (int)(millis / 1000);
        int minute = seconds % 3600 / 60;
        time.append(minute < 10 ? "0"+minute+":" : minute+":");
        seconds %= 3600;
        seconds %= 60;
        time.append(seconds < 10 ? "0"+seconds : ""+seconds);
        return time.toString();
    }
}
