/*
 * Runs a camera recording screen on the TuSDK recording camera: a first clip is recorded and its
 * path saved as a break point through the record view, and a later clip is spliced onto it into
 * one MP4. onCreate reads the saved break-point status (JSON in SPUtils) to restore the camera
 * facing and screen mode, builds the camera, then binds the record view. The view sends user
 * actions in through RecordControlHandler, and CameraRecordDelegate passes camera events back to
 * the view. When a recording completes, the breakPoint and finishOnComplete flags decide whether
 * the clip becomes the first part or is spliced with it, and whether the activity finishes or
 * opens the video cut screen.
 */
package com.nortatra.kuso.tutusdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.KusoBreakPointStatusBean;
import com.nortatra.kuso.tutusdk.views.KusoVideoRecordView;
import com.alritro.utils.ActivityStackManager;
import com.alritro.utils.IntentNavigator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.api.movie.postproc.muxer.TuSDKMovieSplicer;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.encoder.video.TuSDKVideoEncoderSetting;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.StringHelper;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.hardware.TuSDKRecordVideoCamera;
import org.lasque.tusdk.core.utils.image.AlbumHelper;
import org.lasque.tusdk.core.video.TuSDKVideoCaptureSetting;
import org.lasque.tusdk.core.video.TuSDKVideoResult;
import org.lasque.tusdk.core.view.TuSdkViewHelper;

/**
 * 视频录制页面，支持断点录制，并将两段视频拼接为一段。
 */
public class KusoVideoRecordActivity extends Activity {

    /**
     * 录制控制器代理 用于每个UI View往 KusoVideoRecordActivity 传递事件
     */
    class RecordControlHandler implements KusoVideoRecordView.RecordDelegate {
        /**
         * Starts only when the camera is idle and then hands the recording state read afterwards
         * to the view, so a call during a recording just refreshes the view.
         */
        @Override
        public void startRecording() {

            if (!camera.isRecording()) camera.startRecording();
            recordView.onRecordPaused(camera.isRecording());
        }

        /**
         * 是否正在录制
         */
        @Override
        public boolean isRecording() {
            return camera.isRecording();
        }

        @Override
        public void pauseRecording() {

            if (camera.isRecording()) camera.pauseRecording();
        }

        @Override
        public void completeRecording() {

            // Stops only an active recording, then refreshes the top controls with the state read
            // after the stop call.
            if (camera.isRecording()) camera.stopRecording();
            recordView.updateTopControls(camera.isRecording());
        }

        @Override
        public void exitRecording() {
            finish();
        }

        @Override
        public void discardRecording() {
            // Nothing is deleted here: album saving stays on and finishOnComplete is set, so the
            // next completed clip is still saved or spliced, and the activity then finishes
            // instead of opening the cut screen.
            camera.setSaveToAlbum(true);
            finishOnComplete = true;
        }
    }

    /**
     * 录制Delegate 用于处理相机的事件 ， 由recordView 处理Camera的状态
     */
    class CameraRecordDelegate implements TuSDKRecordVideoCamera.TuSDKRecordVideoCameraDelegate {

        @Override
        public void onMovieRecordComplete(TuSDKVideoResult result) {
            // Four cases. With finishOnComplete and an existing break point, the clip is spliced
            // and the splice listener finishes. With finishOnComplete and no break point, the clip
            // is saved as the break point and the activity finishes at once. Without
            // finishOnComplete, a second clip is spliced and the cut screen opens on the result. A
            // first clip is saved, marked as a break point and opened in the cut screen directly.
            if (finishOnComplete) {
                if(breakPoint){
                    spliceWithPrevious(result.videoPath.getPath());
                }else {
                    recordView.saveBreakPoint(fullScreen, result.videoPath.getPath());
                    finish();
                }
            } else {
                if (breakPoint) {//表示录制了第二段视频
                    spliceWithPrevious(result.videoPath.getPath());
                } else {
                    recordView.saveBreakPoint(fullScreen, result.videoPath.getPath());
                    recordView.setBreakPoint(true);
                    // From now on, any further completed recording in this activity is spliced
                    // onto the saved part instead of replacing it.
                    breakPoint = true;
                    IntentNavigator.getInstance().openVideoCut(KusoVideoRecordActivity.this, result.videoPath.getPath());
                }
            }
        }

        @Override
        public void onMovieRecordProgressChanged(float duration, float progress) {
            recordView.onRecordProgress(duration, progress);
        }

        @Override
        public void onMovieRecordStateChanged(TuSDKRecordVideoCamera.RecordState state) {
            recordView.onRecordStateChanged(state, controlHandler.isRecording());
            // On pause, the controls are reset with a flag telling whether the recorded length has
            // reached the minimum set in setupCamera, e.g. 3 against a minimum of 5 gives false.
            if (state == TuSDKRecordVideoCamera.RecordState.Paused) {
                recordView.resetRecordControls(camera.getMovieDuration() >= camera.getMinRecordingTime());
            }
        }

        @Override
        public void onMovieRecordFailed(TuSDKRecordVideoCamera.RecordError error) {
            TLog.e("RecordError : %s", error);
            recordView.onRecordError(error, controlHandler.isRecording());
        }
    }

    /**
     * 视频录制View
     */
    private KusoVideoRecordView recordView;
    /**
     * Created in setupCamera and shared by both inner classes and the lifecycle methods, which
     * null-check it where the camera may not exist.
     */
    protected TuSDKRecordVideoCamera camera;

    /**
     * 录制设定同步
     */
    private RecordControlHandler controlHandler;

    /**
     * 屏幕宽高
     */
    int screenWidth, screenHeight;

    /**
     * Defaults to true, is overwritten from the saved status in setupCamera, is updated by
     * setScreenMode, and is written back with each saveBreakPoint call.
     */
    public boolean fullScreen = true;
    /**
     * Set from the intent extra in setupRecordView or after the first clip completes; decides
     * between saving a clip as the first part and splicing it.
     */
    public boolean breakPoint;
    /**
     * Reloaded from preferences both in setupCamera and in spliceWithPrevious, so the splice uses
     * whatever path was saved last.
     */
    private KusoBreakPointStatusBean breakPointStatus;
    /**
     * Written by spliceWithPrevious and read by the splice listener when it finishes.
     */
    private String outputPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // Pushed here and removed in onDestroy, so the stack manager holds the activity only while
        // it exists.
        ActivityStackManager.getInstance().push(this);
        setContentView(R.layout.kuso_activity_video_record);
        // 初始化屏幕宽高
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Must run before initUi, because setupCamera is what binds recordView, which initUi
        // dereferences.
        setupCamera();
        initUi();
    }

    private void setupCamera() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TuSdk.messageHub().applyToViewWithNavigationBarHidden(false);

        RelativeLayout mCameraPanel = (RelativeLayout) findViewById(R.id.lsq_cameraView);

        String statusStr = SPUtils.getInstance().getString("record_break_point_status");
        if (!TextUtils.isEmpty(statusStr)) {
            breakPointStatus = new Gson().fromJson(statusStr, KusoBreakPointStatusBean.class);
        }

        // 录制相机初始化
        TuSDKVideoCaptureSetting captureSetting = new TuSDKVideoCaptureSetting();

        // The back camera is chosen only when a saved status exists and says the front camera was
        // not used; otherwise the capture setting keeps its default facing.
        if (breakPointStatus != null && !breakPointStatus.isFontFacePresent()) {//上次未使用前置摄像头，则设置后置摄像头
            captureSetting.facing = CameraConfigs.CameraFacing.Back;
        }

        if (breakPointStatus != null) {//恢复上次的屏幕模式
            fullScreen = breakPointStatus.isScreenModel();
        }

        // 30fps
        captureSetting.fps = 30;
        captureSetting.videoAVCodecType = TuSDKVideoCaptureSetting.AVCodecType.HW_CODEC;

        camera = new TuSDKRecordVideoCamera(getBaseContext(), captureSetting, mCameraPanel);
        camera.setEnableLiveSticker(true);// 打开贴纸功能
        camera.setEnableBeauty(true);// 打开美颜功能
        camera.setDisableContinueFoucs(true);// 关闭持续聚焦功能

        //设置防闪烁模式
        camera.setAntibandingMode(CameraConfigs.CameraAntibanding.Auto);

        //初始化输出方向
        camera.initOutputSettings();

        camera.setVideoDelegate(new CameraRecordDelegate());
        // 设置最小录制时间
        camera.setMinRecordingTime(5);
        // 设置最大录制时间
        camera.setMaxRecordingTime(15);
        camera.setRecordMode(TuSDKRecordVideoCamera.RecordMode.Keep);
        // 设定预览特效比例
        camera.setPreviewEffectScale(1);
        // 设置最大预览尺寸
        camera.setPreviewMaxSize(1280);
        // 设定录制视频相关属性
        TuSdkSize displaySize = TuSdkContext.getDisplaySize();
        TuSDKVideoEncoderSetting videoEncoderSetting = TuSDKVideoEncoderSetting.getDefaultRecordSetting();
        // Square output the width of the display, e.g. a 1080-wide display gives 1080×1080;
        // setScreenMode below replaces this setting in either mode.
        videoEncoderSetting.videoSize = TuSdkSize.create(displaySize.width, displaySize.width); // 设置录制影像尺寸
        camera.setVideoEncoderSetting(videoEncoderSetting);
        // 设置保存到系统相册
        camera.setSaveToAlbum(true);
        // In full-screen mode setScreenMode runs before the record view exists, so its null checks
        // skip the viewfinder offset and sticker reset. The 4:3 branch reads the view's top
        // section height, so the view is bound first and the mode switch is posted to run later on
        // the UI thread.
        if (fullScreen) {
            // 切换屏幕模式
            setScreenMode(fullScreen);
            // 设置视频录制View
            setupRecordView();
        } else {
            // 设置视频录制View
            setupRecordView();
            // 切换屏幕模式
            recordView.post(new Runnable() {
                @Override
                public void run() {
                    setScreenMode(false);
                }
            });
        }
    }


    /**
     * 设置视频录制View
     */
    private void setupRecordView() {
        // Re-read on every call, but the view is bound only once because of the null check below.
        breakPoint = getIntent().getBooleanExtra("record_break_point", false);
        if (recordView == null) {
            recordView = (KusoVideoRecordView) findViewById(R.id.lsq_movie_record_view);
            recordView.setActived(true);

            controlHandler = new RecordControlHandler();
            // 设置事件代理
            recordView.setDelegate(controlHandler);
            // 设置相机管理对象
            recordView.bindCamera(this, camera);

            if (breakPoint) {
                recordView.setBreakPoint(true);
            }
        }
    }

    /**
     * 设置横/竖屏幕模式 RecordRegionHandler的Offset : 设置取景框偏移
     */
    public void setScreenMode(boolean full) {
        // Full screen uses preview ratio 0, a 0×0 video size and a negative top offset. With a 150
        // px top section and a 1500 px wrap height, the offset is -0.1. The other branch uses a
        // 4:3 preview, a square output the display width, an offset of +0.1 and region ratio 1.
        if (full) {
            // 设定预览原始比例为全屏
            camera.setPreviewRatio(0);
            // 设定录制视频相关属性
            TuSDKVideoEncoderSetting videoEncoderSetting = TuSDKVideoEncoderSetting.getDefaultRecordSetting();
            videoEncoderSetting.videoSize = TuSdkSize.create(0, 0); // 设置录制影像尺寸
            videoEncoderSetting.videoQuality = TuSDKVideoEncoderSetting.VideoQuality.RECORD_MEDIUM1;
            camera.setVideoEncoderSetting(videoEncoderSetting);
            fullScreen = true;
            // 设置取景框Offset偏移
            if (recordView != null) {
                TuSdkSize cameraViewSize = camera.getRegionHandler().getWrapSize();
                int topSectionHeight = recordView.getTopSectionHeight();
                camera.getRegionHandler().setOffsetTopPercent(-topSectionHeight / (float) cameraViewSize.height);
            }
            // 设置视频比例取景框比例
            camera.changeRegionRatio(0);


            // Both branches recolor the bottom panels, remove every live sticker and move the
            // sticker list back to position 0, so switching mode drops any chosen sticker.
            updateBottomViews();
            // 删除所有的贴纸
            camera.removeAllLiveSticker();
            if (recordView != null && recordView.getStickerListView() != null) {
                recordView.getStickerListView().setSelectedPosition(0);
            }
        } else {
            // 设定预览原始比例为4:3
            camera.setPreviewRatio(4 / 3f);

            // 设定录制视频相关属性
            TuSdkSize displaySize = TuSdkContext.getDisplaySize();
            TuSDKVideoEncoderSetting videoEncoderSetting = TuSDKVideoEncoderSetting.getDefaultRecordSetting();
            videoEncoderSetting.videoSize = TuSdkSize.create(displaySize.width, displaySize.width);
            videoEncoderSetting.videoQuality = TuSDKVideoEncoderSetting.VideoQuality.RECORD_MEDIUM1;
            camera.setVideoEncoderSetting(videoEncoderSetting);

            // 设置取景框Offset偏移
            TuSdkSize cameraViewSize = camera.getRegionHandler().getWrapSize();
            int topSectionHeight = recordView.getTopSectionHeight();
            camera.getRegionHandler().setOffsetTopPercent(topSectionHeight / (float) cameraViewSize.height);

            // 设置视频比例取景框比例
            camera.changeRegionRatio(1);

            fullScreen = false;
            updateBottomViews();
            // 删除所有的贴纸
            camera.removeAllLiveSticker();
            if (recordView != null && recordView.getStickerListView() != null) {
                recordView.getStickerListView().setSelectedPosition(0);
            }
        }
    }

    /**
     * 初始化UI
     */
    private void initUi() {
        updateBottomViews();
        //关闭方形贴纸
        recordView.setSquareSticker(false);
        TuSdk.messageHub().applyToViewWithNavigationBarHidden(true);
    }

    private void updateBottomViews() {
        if (recordView == null) return;
        // Semi-transparent panels in full screen so the preview shows through, white in 4:3 mode.
        int color = fullScreen ? R.color.kuso_color_semitransparent : R.color.kuso_white;

        ProgressBar timerBar = (ProgressBar) recordView.findViewById(R.id.lsq_record_progressbar);
        if (timerBar != null) {
            timerBar.setProgressDrawable(getResources().getDrawable(R.drawable.kuso_view_widget_full_screen_progress_video_timer));
        }
        recordView.getFilterBottomView().setBackgroundResource(color);
        recordView.getStickerBottomView().setBackgroundResource(color);
    }


    /**
     * 隐藏虚拟按键
     */
    @TargetApi(19)
    protected void hideSystemUi() {
        // On API 19 and above, sticky immersive mode hides the navigation and status bars, which
        // reappear only briefly after a swipe from the edge.
        if (Build.VERSION.SDK_INT < 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = 8;
            decorView.setSystemUiVisibility(uiOptions);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the preview cannot start, an alert with only a close button is shown instead of
        // crashing; the view is still reactivated and the bars hidden afterwards.
        try {
            startCapture();
        } catch (Exception e) {
            //无法打开相机时弹窗提示
            String tip = getResources().getString(R.string.kuso_camera_permission_denied);
            TuSdkViewHelper.alert(null,
                    this,
                    getResources().getString(R.string.kuso_camera_denied_title),
                    tip,
                    getResources().getString(R.string.lsq_button_close),
                    null);
        }
        if (recordView != null) recordView.setActived(true);
        hideSystemUi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the keep-screen-on flag that setupCamera added and deactivates the view while the
        // screen is in the background.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TuSdk.messageHub().dismissRightNow();
        if (recordView != null) {
            recordView.setActived(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The preview is paused in onStop, not onPause, so it keeps running while the activity is
        // only partly covered.
        pauseCapture();
    }

    @Override
    public void onBackPressed() {
        // Once a recording has started, back is routed through the view's close button handler;
        // otherwise the default behaviour finishes the activity.
        if (recordView.recordStarted) {
            recordView.onViewClick(recordView.closeButton);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The capture is stopped before the camera is destroyed; both are guarded for a missing
        // camera.
        stopCapture();
        if (camera != null) camera.destroy();
        ActivityStackManager.getInstance().remove(this);
    }

    protected void startCapture() {
        // 开始预览
        if (camera != null) {
            camera.startCameraCapture();
        }
    }

    protected void pauseCapture() {
        // 暂停预览
        if (camera != null) {
            camera.pauseCameraCapture();
        }
    }

    protected void stopCapture() {
        if (camera != null) {
            camera.stopCameraCapture();
        }
    }

    /**
     * Set only by discardRecording; read when a recording completes and again when a splice ends
     * or fails.
     */
    boolean finishOnComplete=false;

    /**
     * Reloads the saved status to find the first clip. If no path is stored, it returns without
     * splicing, leaving the second clip where the camera wrote it and the activity open. Otherwise
     * it builds two segments in the order first, second.
     */
    private void spliceWithPrevious(String secondPart) {
        String statusStr = SPUtils.getInstance().getString("record_break_point_status");
        if (!TextUtils.isEmpty(statusStr)) {
            breakPointStatus = new Gson().fromJson(statusStr, KusoBreakPointStatusBean.class);
        }

        String firstPart = breakPointStatus == null ? null : breakPointStatus.getRecordPath();
        if (TextUtils.isEmpty(firstPart)) {
            return;
        }
        final List<String> altefactPaths = new ArrayList<>();
        altefactPaths.add(firstPart);
        altefactPaths.add(secondPart);
        final List<TuSDKMovieSplicer.TuSDKMovieSegment> list = new ArrayList<>();
        for (int i = 0; i < altefactPaths.size(); i++) {
            String path = altefactPaths.get(i);
            TuSDKMovieSplicer.TuSDKMovieSegment segment =new TuSDKMovieSplicer.TuSDKMovieSegment();

            segment.sourceUri = Uri.parse(path);
            list.add(segment);
        }



        // 参数配置
        final TuSDKMovieSplicer.TuSDKMovieSplicerOption option = new TuSDKMovieSplicer.TuSDKMovieSplicerOption();
        // 设置输出路径
        outputPath = new File(AlbumHelper.getAblumPath(), String.format("kuso_%s.mp4", StringHelper.timeStampString())).toString();
        // Output goes to the album directory as kuso_<timestamp>.mp4; the result is reported
        // through spliceListener.
        option.savePath = outputPath;
        option.listener = spliceListener;

        // 拼接器
        TuSDKMovieSplicer splicer = new TuSDKMovieSplicer(option);
        splicer.start(list);
    }

    private TuSDKMovieSplicer.TuSDKMovieSplicerListener spliceListener = new TuSDKMovieSplicer.TuSDKMovieSplicerListener() {
        @Override
        public void onStart() {
            Toast.makeText(KusoVideoRecordActivity.this, "拼接开始", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onDone() {
            Toast.makeText(KusoVideoRecordActivity.this, "拼接完成", Toast.LENGTH_SHORT).show();
            // The media scanner broadcast makes the new file visible in the system gallery.
            scanFile(new File(outputPath));

            // The spliced file becomes the new break point, so a later recording is appended to
            // the combined clip.
            recordView.saveBreakPoint(fullScreen, outputPath);

            // Posted to the UI thread because it updates the view from the splicer callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recordView.setBreakPoint(true);
                }
            });
            if(finishOnComplete) {
                finish();
            }else{
                IntentNavigator.getInstance().openVideoCut(KusoVideoRecordActivity.this, outputPath);
            }
        }

        @Override
        public void onError(TuSDKMovieSplicer.ErrorCode errorCode) {
            // On failure the activity stays open unless finishOnComplete was set; the break point
            // keeps its previous path.
            TLog.e("SpliceError : %s", errorCode);
            Toast.makeText(KusoVideoRecordActivity.this, "拼接失败", Toast.LENGTH_SHORT).show();
            if (finishOnComplete) {
                finish();
            }
        }
    };


    /**
     * Sends an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast with the file URI; a null file is only
     * logged.
     */
    public void scanFile(File file) {
        if (file == null) {
            TLog.e("refreshFile file == null");
        } else {
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            scanIntent.setData(uri);
            sendBroadcast(scanIntent);
        }
    }
}
