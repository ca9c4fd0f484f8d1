// Stand-in for TuSDK's org.lasque.tusdk.core.utils.hardware.TuSDKVideoCamera (TuSDK is not served).
// No camera can be opened here: this keeps what a camera is told (lens, flash, preview and region
// settings, beauty, live sticker, filter), goes through the preview states, and tells its
// delegate, on the main thread, of state and filter changes.
package org.lasque.tusdk.core.utils.hardware;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.sources.SelesVideoCameraInterface;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.video.TuSDKVideoCaptureSetting;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

public class TuSDKVideoCamera implements SelesVideoCameraInterface {

    public interface TuSDKVideoCameraDelegate {
        void onVideoCameraStateChanged(SelesVideoCameraInterface camera, TuSdkStillCameraAdapter.CameraState state);

        void onFilterChanged(FilterWrap filter);

        void onVideoCameraScreenShot(SelesVideoCameraInterface camera, Bitmap bitmap);
    }

    /** The frame of the preview inside the camera view. */
    public class RegionHandler {

        private float offsetTopPercent;
        private float ratio;

        /** The size of the view the preview is shown in. */
        public TuSdkSize getWrapSize() {
            return TuSdkSize.create(cameraView.getWidth(), cameraView.getHeight());
        }

        public void setOffsetTopPercent(float offsetTopPercent) {
            this.offsetTopPercent = offsetTopPercent;
        }
    }

    protected final Context context;
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RelativeLayout cameraView;
    private final RegionHandler regionHandler = new RegionHandler();
    private TuSDKVideoCameraDelegate delegate;
    private TuSdkStillCameraAdapter.CameraState state = TuSdkStillCameraAdapter.CameraState.StateUnknow;
    private CameraConfigs.CameraFacing facing;
    private CameraConfigs.CameraFlash flashMode = CameraConfigs.CameraFlash.Off;
    private CameraConfigs.CameraAntibanding antibandingMode;
    private boolean enableLiveSticker;
    private boolean enableBeauty;
    private boolean disableContinueFoucs;
    private float previewRatio;
    private float previewEffectScale = 1;
    private int previewMaxSize;
    private FilterWrap filterWrap;
    private StickerGroup liveSticker;

    public TuSDKVideoCamera(Context context, TuSDKVideoCaptureSetting setting, RelativeLayout cameraView) {
        this.context = context;
        this.cameraView = cameraView;
        this.facing = setting.facing;
    }

    public void setDelegate(TuSDKVideoCameraDelegate delegate) {
        this.delegate = delegate;
    }

    public TuSdkStillCameraAdapter.CameraState getState() {
        return state;
    }

    private void setState(final TuSdkStillCameraAdapter.CameraState newState) {
        state = newState;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) delegate.onVideoCameraStateChanged(TuSDKVideoCamera.this, newState);
            }
        });
    }

    @Override
    public void startCameraCapture() {
        if (state == TuSdkStillCameraAdapter.CameraState.StateStarted) return;
        setState(TuSdkStillCameraAdapter.CameraState.StateStarting);
        setState(TuSdkStillCameraAdapter.CameraState.StateStarted);
    }

    @Override
    public void pauseCameraCapture() {
        if (state == TuSdkStillCameraAdapter.CameraState.StateStarted) setState(TuSdkStillCameraAdapter.CameraState.StatePaused);
    }

    @Override
    public void stopCameraCapture() {
        if (state != TuSdkStillCameraAdapter.CameraState.StateUnknow) setState(TuSdkStillCameraAdapter.CameraState.StateUnknow);
    }

    @Override
    public void rotateCamera() {
        facing = facing == CameraConfigs.CameraFacing.Front ? CameraConfigs.CameraFacing.Back : CameraConfigs.CameraFacing.Front;
    }

    /** Whether the lens in use is the back one. */
    public boolean isBackFacingCameraPresent() {
        return facing == CameraConfigs.CameraFacing.Back;
    }

    /** Whether the lens in use is the front one. */
    public boolean isFrontFacingCameraPresent() {
        return facing == CameraConfigs.CameraFacing.Front;
    }

    public void setFlashMode(CameraConfigs.CameraFlash flashMode) {
        this.flashMode = flashMode;
    }

    public void setAntibandingMode(CameraConfigs.CameraAntibanding antibandingMode) {
        this.antibandingMode = antibandingMode;
    }

    public void setEnableLiveSticker(boolean enable) {
        enableLiveSticker = enable;
    }

    public void setEnableBeauty(boolean enable) {
        enableBeauty = enable;
    }

    public void setDisableContinueFoucs(boolean disable) {
        disableContinueFoucs = disable;
    }

    /** Width over height of the preview; 0 fills the view. */
    public void setPreviewRatio(float ratio) {
        previewRatio = ratio;
    }

    public void setPreviewEffectScale(float scale) {
        previewEffectScale = scale;
    }

    public void setPreviewMaxSize(int size) {
        previewMaxSize = size;
    }

    /** The output follows the device orientation; nothing is rendered here to turn. */
    public void initOutputSettings() {
    }

    public RegionHandler getRegionHandler() {
        return regionHandler;
    }

    /** Width over height of the region kept; 0 keeps the whole preview. */
    public void changeRegionRatio(float ratio) {
        regionHandler.ratio = ratio;
    }

    /**
     * Switches to the filter with this code and reports it on the main thread. Each filter has a
     * mix strength ("mixied", full at first) except "Normal", the plain picture; with beauty on it
     * also has smoothing, eye size and chin size, off at first.
     */
    public void switchFilter(String code) {
        SelesParameters parameter = new SelesParameters();
        if (!"Normal".equalsIgnoreCase(code)) parameter.getArgs().add(new SelesParameters.FilterArg("mixied", 1f));
        if (enableBeauty) {
            parameter.getArgs().add(new SelesParameters.FilterArg("smoothing", 0f));
            parameter.getArgs().add(new SelesParameters.FilterArg("eyeSize", 0f));
            parameter.getArgs().add(new SelesParameters.FilterArg("chinSize", 0f));
        }
        final FilterWrap filter = new FilterWrap(code, parameter);
        filterWrap = filter;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) delegate.onFilterChanged(filter);
            }
        });
    }

    public FilterWrap getFilterWrap() {
        return filterWrap;
    }

    /** Shows the group's sticker over faces, when live stickers are on. */
    public void showGroupSticker(StickerGroup group) {
        if (enableLiveSticker) liveSticker = group;
    }

    public void removeAllLiveSticker() {
        liveSticker = null;
    }

    public StickerGroup getLiveSticker() {
        return liveSticker;
    }

    public void destroy() {
        stopCameraCapture();
        delegate = null;
    }
}
