/*
 * Drives a TuSDK record camera from a control panel laid over the preview. It inflates the layout,
 * sends every button tap through one dispatcher (onViewClick), and turns the host's progress,
 * state and error callbacks into progress-bar updates, pause marks and button states. A stack of
 * progress values lets the back button delete recorded segments one at a time. A break-point state
 * (recorded time, progress, time limit, clip path) is saved as JSON in SPUtils and restored later.
 * bindCamera must run before any camera-dependent call, and a RecordDelegate must be set before
 * the close, confirm or countdown paths run, since those call it without a null check.
 */
package com.nortatra.kuso.tutusdk.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.KusoBreakPointStatusBean;
import com.nortatra.kuso.tutusdk.KusoVideoCutActivity;
import com.nortatra.kuso.tutusdk.KusoVideoRecordActivity;
import com.nortatra.kuso.tutusdk.album.KusoVideoAlbumActivity;
import com.nortatra.kuso.tutusdk.filter.FilterNames;
import com.nortatra.kuso.tutusdk.record.RecordSettingsPopup;
import com.alritro.utils.IntentNavigator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.core.seles.sources.SelesVideoCameraInterface;
import org.lasque.tusdk.core.seles.tusdk.FilterWrap;
import org.lasque.tusdk.core.utils.ContextUtils;
import org.lasque.tusdk.core.utils.ThreadHelper;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.hardware.TuSDKRecordVideoCamera;
import org.lasque.tusdk.core.utils.hardware.TuSDKVideoCamera;
import org.lasque.tusdk.core.utils.hardware.TuSdkStillCameraAdapter;
import org.lasque.tusdk.core.utils.json.JsonHelper;
import org.lasque.tusdk.core.view.recyclerview.TuSdkTableView;
import org.lasque.tusdk.core.view.widget.button.TuSdkTextButton;
import org.lasque.tusdk.impl.view.widget.TuSeekBar;
import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage;

/**
 * 录制控制面板
 */
public class KusoVideoRecordView extends RelativeLayout {

    /**
     * Assigned only in bindCamera (initView ignores its own context argument), so toasts, the
     * album intent and the sticker grid built later rely on bindCamera having run.
     */
    private Context context;

    /**
     * Full-area overlay shown while a sticker or filter panel is open; tapping it closes both
     * panels.
     */
    private FrameLayout touchView;
    //录制进度动画
    private ProgressBar recordProgressBar;
    //进度中断节点
    private RelativeLayout interruptLayout;
    //美颜配置
    private LinearLayout beautyContent;
    //滤镜配置
    private RelativeLayout filterContent;
    //最短录制时间标记
    private Button minTimeButton;
    //延时录制倒计时
    private RelativeLayout delayLayout;
    /**
     * Shows the delayed-recording countdown digit that startCountdown scales and updates.
     */
    private TextView delayText;
    //录制代理
    private KusoVideoRecordView.RecordDelegate delegate;

    /**
     * Several branches of onViewClick, the exit dialog and the countdown call this result without
     * a null check, so the host must set a delegate before those controls are used.
     */
    public RecordDelegate getDelegate() {
        return delegate;
    }


    public void setDelegate(RecordDelegate delegate) {
        this.delegate = delegate;
    }

    //TuSDK
    private TuSDKRecordVideoCamera camera;
    /**
     * Filter last reported by the camera's onFilterChanged; stays null until the first switch
     * completes, and the beauty panel and applyFilterArg check it before touching parameters.
     */
    private FilterWrap currentFilter;

    //顶级
    private RelativeLayout topBar;
    /**
     * Created on the first settings tap; once it exists, updateRecordingState keeps its music and
     * ratio entries hidden while a recording is in progress.
     */
    private RecordSettingsPopup recordSettingsPopup;
    //录制中途退出dialog
    private KusoRecordExitDialog exitDialog;
    //Top Item
    public TuSdkTextButton closeButton;
    protected ImageView settingButton;
    protected ImageView toggleButton;

    //贴纸
    protected KusoStickerListView stickerListView;
    /**
     * True once a segment has been started in this session; it decides whether closing asks for
     * confirmation, and it blocks ratio changes. A successful confirm resets it.
     */
    public boolean recordStarted;
    //断点模式
    private boolean breakPointMode;
    /**
     * Seconds reported by the last progress callback of this session only; saveBreakPoint adds the
     * time stored from earlier sessions to it.
     */
    private float recordTime;
    /**
     * Non-null only after setBreakPoint found saved JSON, which is also the only place
     * breakPointMode can become true, so the break-point branches can read it.
     */
    private KusoBreakPointStatusBean breakPointStatus;

    //滤镜
    private RelativeLayout filterBottomView;
    /**
     * Created lazily by getFilterListView.
     */
    protected KusoFilterListView filterListView;
    //底部贴纸
    private RelativeLayout stickerBottomView;

    //滤镜效果选项
    protected KusoFilterConfigView filterConfigView;
    //底部长条
    private RelativeLayout bottomBar;

    //时间选择
    private RadioGroup timeChoiceGroup;
    /**
     * The three choices map to 10, 15 and 300 second limits in timeCheckListener and
     * setBreakPoint.
     */
    private RadioButton timeTenButton;
    private RadioButton timeFifteenButton;
    private RadioButton timeThreeHundredButton;

    //底部进度条
    private RelativeLayout processContainer;

    //录制按钮
    private ImageButton recordButton;
    //底部滤镜
    private TuSdkTextButton filterWrapButton;
    //底部贴纸
    private TuSdkTextButton stickerWrapButton;
    //底部浏览
    private TuSdkTextButton importButton;
    //底部回删
    private LinearLayout backWrapLayout;
    /**
     * Created non-clickable; setButtonEnabled toggles clickability as segments are recorded and
     * removed.
     */
    private TuSdkTextButton backWrapButton;
    //底部发布
    private TuSdkTextButton confirmWrapButton;

    //进度条移动
    private int lastProgress;
    /**
     * Stack of progress values, one pushed at each pause, with a bottom entry of 0 or the restored
     * progress. Undo drops the top and restores the one below: after pauses at 20 and 45 it holds
     * [0, 20, 45], and one undo leaves [0, 20] with the bar at 20.
     */
    private ArrayList<Integer> progressHistory = new ArrayList<Integer>();

    //滤镜相关
    //滤镜索引
    private int filterIndex = 1;
    //滤镜效果值
    private float mixedLevel = -1;
    private float smoothingValue = -1;
    private float eyeSizeValue = -1;
    private float chinSizeValue = -1;
    //控件激活状态
    protected boolean activated = false;
    /**
     * True until the first filter has been applied, either by the delayed runnable in
     * setupFilterList or by onFilterChanged, whichever clears it first.
     */
    private boolean initialFilterPending = true;
    /**
     * Selects which raw JSON sticker list getRawStickGroupList reads.
     */
    private boolean squareSticker = true;

    /**
     * Unlike the attribute constructors, this one does not call initView, so no child view is
     * bound and the view fields stay null.
     */
    public KusoVideoRecordView(Context context) {
        super(context);
    }

    /**
     * Field initializers, including the listeners and limitTime = 15, run before initView here, so
     * the listeners initView attaches are already non-null.
     */
    public KusoVideoRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public KusoVideoRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Binds every child view, sizes the bottom area, builds the filter and sticker lists and sets
     * the idle control state; the bottom panels stay hidden until opened.
     */
    private void initView(Context context) {
        initialFilterPending = true;
        LayoutInflater.from(context).inflate(R.layout.kuso_video_record_view, this, true);

        importButton = (TuSdkTextButton) findViewById(R.id.lsq_importButton);
        importButton.setOnClickListener(clickListener);

        closeButton = (TuSdkTextButton) findViewById(R.id.lsq_closeButton);
        closeButton.setOnClickListener(clickListener);

        settingButton = (ImageView) findViewById(R.id.lsq_settingButton);
        settingButton.setOnClickListener(clickListener);

        toggleButton = (ImageView) findViewById(R.id.lsq_toggleButton);
        toggleButton.setOnClickListener(clickListener);

        recordButton = (ImageButton) findViewById(R.id.lsq_recordButton);

        filterWrapButton = (TuSdkTextButton) findViewById(R.id.lsq_filterWrap);
        filterWrapButton.setOnClickListener(clickListener);

        stickerWrapButton = (TuSdkTextButton) findViewById(R.id.lsq_stickerWrap);
        stickerWrapButton.setOnClickListener(clickListener);

        backWrapLayout = (LinearLayout) findViewById(R.id.ll_back_wrap);

        backWrapButton = (TuSdkTextButton) findViewById(R.id.lsq_backWrap);
        backWrapButton.setOnClickListener(clickListener);
        backWrapButton.setClickable(false);

        confirmWrapButton = (TuSdkTextButton) findViewById(R.id.lsq_confirmWrap);
        confirmWrapButton.setOnClickListener(clickListener);

        bottomBar = (RelativeLayout) findViewById(R.id.lsq_bottomBar);
        ViewGroup.LayoutParams layoutParams = bottomBar.getLayoutParams();
        // Screen height minus screen width minus 90dp; for example 1920 - 1080 - 270 = 570 px at
        // density 3. The sticker panel below gets the same height.
        int barHei = TuSdkContext.getScreenSize().height - TuSdkContext.getScreenSize().width - ContextUtils.dip2px(context, 90);
        layoutParams.height = barHei;
        bottomBar.setLayoutParams(layoutParams);

        //初始化RadioGroup
        timeChoiceGroup = (RadioGroup) findViewById(R.id.rg_choice_time);
        timeChoiceGroup.setOnCheckedChangeListener(timeCheckListener);
        timeTenButton = (RadioButton) findViewById(R.id.rb_time_ten);
        timeFifteenButton = (RadioButton) findViewById(R.id.rb_time_fifteeen);
        timeThreeHundredButton = (RadioButton) findViewById(R.id.rb_time_three_hundred);

        touchView = (FrameLayout) findViewById(R.id.lsq_touch_view);
        touchView.setOnClickListener(clickListener);
        touchView.setVisibility(View.INVISIBLE);

        //录制进度
        processContainer = (RelativeLayout) findViewById(R.id.lsq_process_container);

        recordProgressBar = (ProgressBar) findViewById(R.id.lsq_record_progressbar);
        recordProgressBar.setProgress(0);

        //最短录制时间标记
        minTimeButton = (Button) findViewById(R.id.lsq_minTimeBtn);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) minTimeButton.getLayoutParams();
        // Puts the minimum-time marker at 5/15 of the width, the 5 second point of the default 15
        // second limit (360 px on a 1080 px screen). The layout params object is changed in place,
        // and before the first layout pass getWidth() returns 0, so the offset subtracted here is
        // 0.
        params.leftMargin = (int) (5.0F * TuSdkContext.getScreenSize().width / 15.0F) - TuSdkContext.dip2px(minTimeButton.getWidth());

        //断点
        interruptLayout = (RelativeLayout) findViewById(R.id.interuptLayout);
        // 瘦脸美白
        beautyContent = (LinearLayout) findViewById(R.id.lsq_beauty_content);
        // 滤镜
        filterContent = (RelativeLayout) findViewById(R.id.lsq_filter_content);

        // All three beauty sliders share seekBarChangeDelegate, which tells them apart by
        // comparing seek bar identity.
        dermabrasionBar = (KusoConfigViewSeekBar) beautyContent.findViewById(R.id.lsq_dermabrasion_bar);
        dermabrasionBar.getTitleView().setText(R.string.lsq_dermabrasion);
        dermabrasionBar.getSeekbar().setDelegate(this.seekBarChangeDelegate);

        bigEyesBar = (KusoConfigViewSeekBar) beautyContent.findViewById(R.id.lsq_big_eyes_bar);
        bigEyesBar.getTitleView().setText(R.string.lsq_big_eyes);
        bigEyesBar.getSeekbar().setDelegate(this.seekBarChangeDelegate);

        thinFaceBar = (KusoConfigViewSeekBar) beautyContent.findViewById(R.id.lsq_thin_face_bar);
        thinFaceBar.getTitleView().setText(R.string.lsq_thin_face);
        thinFaceBar.getSeekbar().setDelegate(this.seekBarChangeDelegate);

        filterBottomView = (RelativeLayout) findViewById(R.id.lsq_filter_group_bottom_view);
        filterBottomView.setVisibility(View.INVISIBLE);

        stickerBottomView = (RelativeLayout) findViewById(R.id.lsq_sticker_group_bottom_view);
        stickerBottomView.setVisibility(View.INVISIBLE);

        topBar = (RelativeLayout) findViewById(R.id.lsq_topBar);

        // The sticker panel takes the same height as the bottom bar, so sliding it in covers
        // exactly that area.
        ViewGroup.LayoutParams stickerlpms = stickerBottomView.getLayoutParams();
        stickerlpms.height = barHei;
        stickerBottomView.setLayoutParams(stickerlpms);

        // Must come after the panels are bound; setupFilterList also schedules the initial filter
        // switch one second later.
        setupFilterList();
        setupStickerList();

        //重置控件状态
        setRecordButtonPressed(false);
        // The argument is inverted by the callee: false enables the sticker and filter buttons,
        // and the false on the next line shows the top controls.
        setFilterStickerEnabled(false);
        setTopControlsVisible(false);
        // Seeds the undo stack with a 0 baseline, so back needs at least one pause entry above it
        // before it does anything.
        progressHistory.add(0);

        delayLayout = (RelativeLayout) findViewById(R.id.rl_delay);
        delayText = (TextView) findViewById(R.id.tv_delay);
    }

    /**
     * checkedChanged
     */
    private RadioGroup.OnCheckedChangeListener timeCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkId) {
            // Skipped in break-point mode, because setBreakPoint sets the camera's maximum from
            // the remaining time. Otherwise it updates the camera limit and limitTime together;
            // camera must already be bound.
            if (!breakPointMode) {
                if (checkId == R.id.rb_time_ten) {
                    camera.setMaxRecordingTime(10);
                    limitTime = 10;
                } else if (checkId == R.id.rb_time_fifteeen) {
                    camera.setMaxRecordingTime(15);
                    limitTime = 15;
                } else {
                    camera.setMaxRecordingTime(300);
                    limitTime = 300;
                }
                //更新最短时间标记位置
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) minTimeButton.getLayoutParams();
                // Marker at 5/limitTime of the width, e.g. 1080 * 5 / 10 = 540 px for the 10 s
                // choice; Math.abs keeps the margin non-negative.
                params.leftMargin = Math.abs((int) (5.0F * TuSdkContext.getScreenSize().width / limitTime) - TuSdkContext.dip2px(minTimeButton.getWidth()));
                minTimeButton.setLayoutParams(params);
            }
        }
    };

    /**
     * 设置中断模式
     */
    public void setBreakPoint(boolean breakPoint) {
        //查询断点状态
        String breakPointJson = SPUtils.getInstance().getString("record_break_point_status");

        if (!TextUtils.isEmpty(breakPointJson)) {
            Gson gson = new Gson();
            breakPointStatus = gson.fromJson(breakPointJson, KusoBreakPointStatusBean.class);
            breakPointMode = breakPoint;

            //设置进度条
            recordProgressBar.setProgress(breakPointStatus.getRecordProgress());

            //更新progressHistory
            progressHistory.clear();
            // The restored progress becomes the undo floor, so back can never remove the segments
            // saved earlier.
            progressHistory.add(breakPointStatus.getRecordProgress());

            // Puts the controls in the recording layout (import hidden, time choice locked), then
            // clears recordStarted, because no segment exists yet in this session. A confirm
            // before recording therefore opens the saved clip instead of finishing.
            updateRecordingState(true);
            recordStarted = false;

            //设置时长
            limitTime = breakPointStatus.getLimitTime();
            // Checking a radio button can fire timeCheckListener. When breakPointMode is false
            // that sets the full limit, but the setMaxRecordingTime call below runs afterwards and
            // its value wins.
            if (limitTime == 10) {
                timeTenButton.setChecked(true);
            } else if (limitTime == 15) {
                timeFifteenButton.setChecked(true);
            } else if (limitTime == 300) {
                timeThreeHundredButton.setChecked(true);
            }
            //设置camera
            camera.setMinRecordingTime(0);
            // Only the unrecorded remainder is allowed, truncated to whole seconds: limit 15 with
            // 6.4 s recorded gives (int) 8.6 = 8.
            camera.setMaxRecordingTime((int) (limitTime - breakPointStatus.getRecordTime()));
            //设置按钮
            setButtonEnabled(confirmWrapButton, true);
            setButtonEnabled(backWrapButton, false);
            //清空断点
            interruptLayout.removeAllViews();
        }
    }

    /**
     * Only affects whether messages are shown.
     */
    public void setActived(boolean activated) {
        this.activated = activated;
    }

    public RelativeLayout getFilterBottomView() {
        return filterBottomView;
    }

    public RelativeLayout getStickerBottomView() {
        return stickerBottomView;
    }

    public RelativeLayout getTopBarLayout() {
        return topBar;
    }

    public RelativeLayout getBottomBarLayout() {
        return bottomBar;
    }

    /**
     * Sum of the current heights, so it is 0 before layout.
     */
    public int getTopSectionHeight() {
        return topBar.getHeight() + processContainer.getHeight();
    }

    /**
     * Called with true when recording begins and with false when undo empties the bar. It toggles
     * the import and delete buttons and locks the time limit so it cannot change mid-recording.
     */
    private void updateRecordingState(boolean started) {
        recordStarted = started;
        if (started) {
            importButton.setVisibility(GONE);
            backWrapLayout.setVisibility(VISIBLE);
            timeTenButton.setEnabled(false);
            timeFifteenButton.setEnabled(false);
            timeThreeHundredButton.setEnabled(false);
        } else {
            importButton.setVisibility(VISIBLE);
            backWrapLayout.setVisibility(GONE);
            timeTenButton.setEnabled(true);
            timeFifteenButton.setEnabled(true);
            timeThreeHundredButton.setEnabled(true);
        }
        if (recordSettingsPopup != null) {
            recordSettingsPopup.setMusicVisible(!recordStarted);
            recordSettingsPopup.setRatioVisible(!recordStarted);
        }
    }

    private KusoConfigViewSeekBar dermabrasionBar;
    private KusoConfigViewSeekBar bigEyesBar;
    private KusoConfigViewSeekBar thinFaceBar;

    /**
     * Called here only with false; every bar is reset to 0 and given the no-drag handle.
     */
    private void setEnableAllSeekBar(boolean enable) {
        configureSeekBar(dermabrasionBar, enable, 0.0f, R.drawable.kuso_view_widget_seekbar_none_drag);
        configureSeekBar(bigEyesBar, enable, 0.0f, R.drawable.kuso_view_widget_seekbar_none_drag);
        configureSeekBar(thinFaceBar, enable, 0.0f, R.drawable.kuso_view_widget_seekbar_none_drag);
    }

    /**
     * Null-safe, because a bar may be absent from the inflated layout.
     */
    private void configureSeekBar(KusoConfigViewSeekBar seekBar, boolean enable, float progress, int dragDrawableId) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
            seekBar.getSeekbar().setEnabled(enable);
            seekBar.getSeekbar().getDragView().setBackgroundResource(dragDrawableId);
        }
    }

    /**
     * Fills the beauty sliders from the current filter's smoothing, eyeSize and chinSize
     * arguments, disabling them all if there is no filter or no arguments. A bar whose key is
     * missing keeps its earlier state.
     */
    private void showBeautyPanel() {
        // While the initial filter is still pending, this asks for it. The switch is asynchronous,
        // and onFilterChanged calls this method again once the filter arrives.
        if (initialFilterPending) {
            List<String> filterNames = Arrays.asList(FilterNames.NAMES);
            switchFilter(filterNames.get(this.filterIndex));
        }

        if (beautyContent == null || filterContent == null) return;

        beautyContent.setVisibility(VISIBLE);
        filterContent.setVisibility(GONE);
        //默认没有设置滤镜的时候无效,初始化的时候判断是否有值
        if (currentFilter == null) {
            setEnableAllSeekBar(false);
        } else {
            SelesParameters filterParameter = currentFilter.getFilterParameter();
            if (filterParameter == null) {
                setEnableAllSeekBar(false);
            } else {
                List<SelesParameters.FilterArg> args = filterParameter.getArgs();
                if (args != null && args.size() != 0) {
                    for (SelesParameters.FilterArg arg : args) {
                        if (arg.equalsKey("smoothing")) {
                            configureSeekBar(dermabrasionBar, true, arg.getPrecentValue(), R.drawable.kuso_view_widget_seekbar_drag);
                        } else if (arg.equalsKey("eyeSize")) {
                            configureSeekBar(bigEyesBar, true, arg.getPrecentValue(), R.drawable.kuso_view_widget_seekbar_drag);
                        } else if (arg.equalsKey("chinSize")) {
                            configureSeekBar(thinFaceBar, true, arg.getPrecentValue(), R.drawable.kuso_view_widget_seekbar_drag);
                        }
                    }
                } else {
                    setEnableAllSeekBar(false);
                }
            }
        }
    }

    /**
     * Switches the panel content from beauty to filter settings. The config view is shown only for
     * a real filter (index above 0) that the camera has already reported.
     */
    private void showFilterConfigPanel() {
        if (beautyContent == null || filterContent == null) return;

        filterContent.setVisibility(VISIBLE);
        beautyContent.setVisibility(GONE);
        // 设置数据变化监听 (also when the panel opens on Normal, so a strength set later is kept)
        if (getFilterConfigView() != null) getFilterConfigView().setSeekBarDelegate(this.seekBarDelegate);
        if (filterIndex > 0 && getFilterConfigView() != null && currentFilter != null) {
            // Posted so the filter is handed to the config view after this click handler has
            // returned.
            getFilterConfigView().post(new Runnable() {
                @Override
                public void run() {
                    getFilterConfigView().setSelesFilter(currentFilter.getFilter());
                    getFilterConfigView().setVisibility(VISIBLE);
                }
            });
            getFilterConfigView().invalidate();
        }
    }

    /**
     * 点击事件回调
     */
    public void onViewClick(View sender) {
        // Routes each control by identity, so a view not listed here is ignored.
        if (sender == closeButton) {
            //暂停
            if (getDelegate().isRecording()) {
                getDelegate().pauseRecording();
            }

            //关闭录制
            if (recordStarted) {
                // The dialog is built once and reused. Its confirm action discards the recording
                // and then re-enters the confirm branch of this method.
                if (exitDialog == null) {
                    exitDialog = new KusoRecordExitDialog(getContext());
                    exitDialog.setListener(new KusoRecordExitDialog.ExitDialogListener() {

                        @Override
                        public void onExit() {
                            if (getDelegate() != null) getDelegate().exitRecording();
                        }

                        @Override
                        public void onConfirm() {
                            //丢弃视频
                            if (getDelegate() != null) getDelegate().discardRecording();
                            onViewClick(confirmWrapButton);
                        }
                    });
                }
                if (!exitDialog.isShowing()) {
                    // Break-point mode always allows confirm, because a saved clip exists;
                    // otherwise this session must reach the camera's minimum duration.
                    if (breakPointMode) {
                        exitDialog.setConfirmEnabled(true);
                    } else {
                        exitDialog.setConfirmEnabled(camera.getMovieDuration() >= camera.getMinRecordingTime());
                    }
                    exitDialog.show();
                }
            } else {
                // Nothing recorded in this session, so the close exits without asking.
                if (getDelegate() != null) {
                    getDelegate().exitRecording();
                }
            }
        } else if (sender == toggleButton) {
            // After switching cameras, the flashlight entry is shown only if a back camera is
            // present.
            camera.rotateCamera();
            if (recordSettingsPopup != null) {
                recordSettingsPopup.setFlashlightVisible(camera.isBackFacingCameraPresent());
            }
        } else if (sender == settingButton) {
            // Both bottom panels close before the settings popup opens.
            hideStickerPanel();
            hideFilterPanel();
            if (recordSettingsPopup == null) {
                recordSettingsPopup = new RecordSettingsPopup(getContext());
                // In break-point mode music and ratio stay hidden, because the saved clip already
                // fixes them.
                if (breakPointMode) {
                    recordSettingsPopup.setMusicVisible(false);
                    recordSettingsPopup.setRatioVisible(false);
                } else {
                    recordSettingsPopup.setMusicVisible(!recordStarted);
                    recordSettingsPopup.setRatioVisible(!recordStarted);
                }
                recordSettingsPopup.setFlashlightVisible(camera.isBackFacingCameraPresent());
                recordSettingsPopup.showAnchored(settingButton);
                recordSettingsPopup.setListener(new RecordSettingsPopup.RecordSettingsListener() {
                    @Override
                    public void onMusicClicked() {
                        Toast.makeText(context, "敬请期待..", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onRatioClicked() {
                        if (!recordStarted) {
                            // Requires the hosting context to be KusoVideoRecordActivity. It flips
                            // that activity's fullScreen flag and labels the button with the new
                            // mode: starting from false, it sets full screen and shows "全屏".
                            boolean fullScreen = ((KusoVideoRecordActivity) getContext()).fullScreen;
                            ((KusoVideoRecordActivity) getContext()).setScreenMode(!fullScreen);
                            recordSettingsPopup.ratioButton.setText(!fullScreen ? "全屏" : "1 : 1");
                        } else {
                            Toast.makeText(context, "视频已录制，不能更改尺寸", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFlashlightToggled(boolean on) {
                        // Torch keeps the light on continuously during recording, as opposed to a
                        // single flash.
                        camera.setFlashMode(on ? CameraConfigs.CameraFlash.Torch : CameraConfigs.CameraFlash.Off);
                    }

                    @Override
                    public void onBeautyClicked() {
                        // Opens the same bottom panel as the filter button, then swaps its content
                        // to the beauty sliders.
                        showFilterPanel();
                        showBeautyPanel();
                    }
                });
            } else if (!recordSettingsPopup.isShowing()) {
                recordSettingsPopup.showAnchored(settingButton);
            }
        } else if (sender == stickerWrapButton) {
            switchFilterButtonTap();
        } else if (sender == filterWrapButton) {
            showFilterPanel();
            showFilterConfigPanel();
        } else if (sender == touchView) {
            hideStickerPanel();
            hideFilterPanel();
        } else if (sender == confirmWrapButton) {
            //判断是否启动暂停
            if (camera.isRecording()) {
                getDelegate().pauseRecording();
            }
            //确认信息
            if (breakPointMode) {
                // A new segment this session means the camera output is finished; with none, the
                // stored clip path goes straight to the cut screen.
                if (recordStarted) {
                    camera.finishRecording();
                } else {
                    IntentNavigator.getInstance().openVideoCut(getContext(), breakPointStatus.getRecordPath());
                }
            } else {
                // Below the minimum duration nothing is finished and recordStarted stays true.
                if (camera.getMovieDuration() >= camera.getMinRecordingTime()) {
                    //录制成功
                    recordStarted = false;
                    camera.finishRecording();
                } else {
                    Toast.makeText(context, "录制视频太短", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (sender == backWrapButton) {
            // Needs at least one pause entry above the baseline. The camera's last fragment and
            // the top progress entry are removed together, so the two stay in step.
            if (progressHistory.size() > 1) {
                camera.popVideoFragment();
                //撤销上一次操作,注意这里的撤销代表的是录制中删除一个片段
                int lastIndex = progressHistory.size() - 2;
                int progress = progressHistory.get(lastIndex);
                progressHistory.remove(lastIndex + 1);
                if (breakPointMode) {
                    recordProgressBar.setProgress(progress);
                    // In break-point mode the floor is the restored progress: reaching it disables
                    // back and confirm, but the recording state is kept.
                    if (recordProgressBar.getProgress() == breakPointStatus.getRecordProgress()) {
                        setButtonEnabled(backWrapButton, false);
                        setButtonEnabled(confirmWrapButton, false);
                    }
                } else {
                    recordProgressBar.setProgress(progress);
                    lastProgress = recordProgressBar.getProgress();
                    // Back at 0 the view returns to the not-started layout, so the time limit can
                    // be changed again.
                    if (recordProgressBar.getProgress() == 0) {
                        setButtonEnabled(backWrapButton, false);
                        setButtonEnabled(confirmWrapButton, false);
                        updateRecordingState(false);
                    }
                }
                //删除录制节点
                if (interruptLayout.getChildCount() != 0)
                    interruptLayout.removeViewAt(interruptLayout.getChildCount() - 1);
                setFilterStickerEnabled(false);
                // Runs after the disabling above, so confirm ends up enabled exactly when the
                // remaining duration meets the camera's minimum.
                setButtonEnabled(confirmWrapButton, camera.getMovieDuration() >= camera.getMinRecordingTime());
            }
        } else if (sender == recordButton) {
            // Only reachable in Normal record mode, where bindCamera attaches the click listener.
            // A tap starts recording, and a later tap stops it once at least 5 of the duration
            // reported by getMovieDuration has been recorded.
            if (getDelegate() == null) return;
            if (!getDelegate().isRecording()) {
                getDelegate().startRecording();

                setRecordButtonPressed(true);
            } else {
                if (camera.getMovieDuration() >= 5) {
                    // 释放当前的录制操作
                    getDelegate().completeRecording();

                    setRecordButtonPressed(false);
                } else {
                    // Looks up the string resource named min_recordTime and appends "5s" to it.
                    String message = getResourceString("min_recordTime") + "5s";
                    if (activated) {
                        TuSdk.messageHub().showToast(context, message);
                    }
                }
            }
        } else if (sender == importButton) {
            openAlbum();
        }
    }

    /**
     * 选择视频,跳转页面
     */
    private void openAlbum() {
        // Hands the cut screen's class name to the album screen in the "cutClassName" extra; it
        // uses the context field set by bindCamera.
        Intent intent = new Intent(context, KusoVideoAlbumActivity.class);
        intent.putExtra("cutClassName", KusoVideoCutActivity.class.getName());
        context.startActivity(intent);
    }

    /**
     * One listener for every clickable control, so all taps go through onViewClick.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onViewClick(view);
        }
    };

    /**
     * 设置按钮状态
     */
    protected void setRecordButtonPressed(boolean pressed) {
        // Only swaps the image; the recording state is not changed.
        int resId = pressed ? R.drawable.kuso_record_button_pressed : R.drawable.kuso_record_button;
        if (recordButton != null) {
            recordButton.setImageResource(resId);
        }
    }

    /**
     * The argument means disabled: true disables the sticker and filter buttons, false enables
     * them.
     */
    private void setFilterStickerEnabled(boolean disabled) {
        setButtonEnabled(stickerWrapButton, !disabled);
        setButtonEnabled(filterWrapButton, !disabled);
    }

    /**
     * The argument means hidden: true removes the close, settings and camera-switch controls from
     * layout.
     */
    private void setTopControlsVisible(boolean hidden) {
        closeButton.setVisibility(hidden ? GONE : VISIBLE);
        settingButton.setVisibility(hidden ? GONE : VISIBLE);
        toggleButton.setVisibility(hidden ? GONE : VISIBLE);
    }

    /**
     * Chooses the icon and text color by view id. Back and the sticker and filter buttons also
     * toggle clickability, while confirm only changes its look and stays clickable, relying on its
     * own checks in onViewClick.
     */
    private void setButtonEnabled(TuSdkTextButton button, boolean enabled) {
        int textColor = 0;
        int drawable = 0;
        switch (button.getId()) {
            case R.id.lsq_backWrap:
                drawable = enabled ? R.drawable.kuso_record_back_enable : R.drawable.kuso_record_back_enable_false;
                textColor = enabled ? R.color.kuso_red : R.color.kuso_white;
                button.setClickable(enabled);
                break;
            case R.id.lsq_confirmWrap:
                drawable = enabled ? R.drawable.kuso_record_complete_enable : R.drawable.kuso_record_complete_enable_false;
                textColor = enabled ? R.color.kuso_red : R.color.kuso_white;
                break;
            case R.id.lsq_stickerWrap:
                drawable = R.drawable.kuso_magic_face;
                if (enabled) {
                    drawable = R.drawable.kuso_magic_face;
                }
                button.setClickable(enabled);
                textColor = R.color.kuso_white;
                break;
            case R.id.lsq_filterWrap:
                drawable = R.drawable.kuso_filter;
                button.setClickable(enabled);
                textColor = R.color.kuso_white;
                break;
        }
        button.setCompoundDrawables(null, TuSdkContext.getDrawable(drawable), null, null);
        button.setTextColor(TuSdkContext.getColor(textColor));
    }


    /**
     * Adds a 2 px wide, full-height marker to interruptLayout, offset by the pause position
     * rounded up, so each pause shows as a tick on the bar.
     */
    private void addProgressMark(float pivot) {
        Button button = new Button(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(2, RelativeLayout.LayoutParams.MATCH_PARENT);
        button.setBackgroundColor(TuSdkContext.getColor("kuso_progress_interupt_color"));
        lp.setMargins((int) Math.ceil(pivot), 0, 0, 0);
        button.setLayoutParams(lp);
        interruptLayout.addView(button);
    }

    /**
     * Limit in seconds, one of 10, 15 or 300; the default of 15 matches what bindCamera sets on
     * the camera.
     */
    int limitTime = 15;

    /**
     * 更新录制进度
     */
    private void updateRecordProgress(float recordedSeconds, float fraction) {
        this.recordTime = recordedSeconds;
        if (breakPointMode) {
            float temprecordProgress = (limitTime - breakPointStatus.getRecordTime()) / limitTime * fraction;
            int recordProgress = (int) Math.ceil((temprecordProgress * 100)) + breakPointStatus.getRecordProgress();
            recordProgressBar.setProgress(recordProgress);
        } else {
            int recordProgress = (int) Math.ceil((fraction * 100));
            recordProgressBar.setProgress(recordProgress);
        }
    }

    /**
     * Passes outOfSpace straight through, so a true value disables filter and sticker buttons and
     * hides the top controls. Outside break-point mode confirm is turned off.
     */
    public void onRecordPaused(boolean outOfSpace) {
        setFilterStickerEnabled(outOfSpace);
        setTopControlsVisible(outOfSpace);
        if (!breakPointMode)
            setButtonEnabled(confirmWrapButton, false);
    }

    /**
     * Re-enables filter and sticker buttons; in break-point mode confirm keeps its current state.
     */
    public void resetRecordControls(boolean enabled) {
        setRecordButtonPressed(false);
        setButtonEnabled(stickerWrapButton, true);
        setButtonEnabled(filterWrapButton, true);
        if (!breakPointMode)
            setButtonEnabled(confirmWrapButton, enabled);
    }

    /**
     * True hides the top controls and false shows them.
     */
    public void updateTopControls(boolean recording) {
        setTopControlsVisible(recording);
    }

    /**
     * 保存录制信息
     */
    public void saveBreakPoint(boolean screenModel, String path) {
        KusoBreakPointStatusBean breakPoint = new KusoBreakPointStatusBean();
        breakPoint.setScreenModel(screenModel);
        breakPoint.setFontFacePresent(camera.isFrontFacingCameraPresent());
        if (breakPointMode) {
            breakPoint.setRecordTime(recordTime + breakPointStatus.getRecordTime());
        } else {
            breakPoint.setRecordTime(recordTime);
        }
        breakPoint.setRecordProgress(recordProgressBar.getProgress());
        breakPoint.setLimitTime(limitTime);
        breakPoint.setRecordPath(path);
        //保存断点状态
        Gson gson = new Gson();
        SPUtils.getInstance().put("record_break_point_status", gson.toJson(breakPoint));
    }

    /**
     * 录制出错
     */
    public void onRecordError(TuSDKRecordVideoCamera.RecordError error, boolean recordStarted) {
        if (error == TuSDKRecordVideoCamera.RecordError.MoreMaxDuration) {
            String message = getResourceString("over_max_recordTime");
            if (activated) {
                TuSdk.messageHub().showError(context, message);
            }
            setButtonEnabled(confirmWrapButton, true);
        } else if (error == TuSDKRecordVideoCamera.RecordError.SaveFailed) {
            String message = getResourceString("new_movie_error_saving");
            if (activated) {
                TuSdk.messageHub().showError(context, message);
            }
            setButtonEnabled(confirmWrapButton, true);
        } else if (error == TuSDKRecordVideoCamera.RecordError.InvalidRecordingTime) {
            if (activated) {
                TuSdk.messageHub().showError(context, R.string.lsq_record_time_invalid);
            }
        }
        setRecordButtonPressed(recordStarted);
        setFilterStickerEnabled(recordStarted);
    }

    /**
     * Host-forwarded camera state; each pause records a mark and an undo entry, and the back
     * button is usable only while paused.
     */
    public void onRecordStateChanged(TuSDKRecordVideoCamera.RecordState state, boolean recordStarted) {
        if (state == TuSDKRecordVideoCamera.RecordState.Recording) {
            setRecordButtonPressed(recordStarted);
            // Back is disabled while a segment is running, so undo cannot remove a fragment
            // mid-recording.
            setButtonEnabled(backWrapButton, false);
        } else if (state == TuSDKRecordVideoCamera.RecordState.Paused) {
            if (recordProgressBar.getProgress() != 0) {
                // Width times progress is integer arithmetic before the float conversion: 1080 *
                // 37 / 100 gives 399.
                float pivot = TuSdkContext.getDisplaySize().width * recordProgressBar.getProgress() / 100;
                addProgressMark(pivot);
            }
            lastProgress = recordProgressBar.getProgress();
            // Each pause pushes the bar value, which becomes the point back returns to.
            progressHistory.add(lastProgress);
            setButtonEnabled(backWrapButton, true);
            setRecordButtonPressed(false);
        } else if (state == TuSDKRecordVideoCamera.RecordState.RecordCompleted) {
            // Built from the string resource max_recordTime plus the current limit, e.g. a 15 s
            // limit appends "15s".
            String message = getResourceString("max_recordTime") + limitTime + "s";
            if (activated) {
                TuSdk.messageHub().showToast(context, message);
            }
            setRecordButtonPressed(false);
            setButtonEnabled(confirmWrapButton, true);
        } else if (state == TuSDKRecordVideoCamera.RecordState.Saving) {
            String message = getResourceString("new_movie_saving");
            if (activated) {
                TuSdk.messageHub().setStatus(context, message);
            }
        }
    }

    /**
     * The camera reports percent first, while updateRecordProgress takes seconds first; this swaps
     * the order.
     */
    public void onRecordProgress(float percent, float recordedSeconds) {
        updateRecordProgress(recordedSeconds, percent);
    }

    /**
     * 打开贴纸面板
     */
    protected void switchFilterButtonTap() {
        openStickerPanel();
    }

    /**
     * The flag means hide: true makes the bottom bar invisible, false shows it.
     */
    private void setBottomBarVisible(boolean flag) {
        bottomBar.setVisibility(flag ? INVISIBLE : VISIBLE);
    }


    /**
     * Shows the panel pushed down by its own height and slides it up over 200 ms. The shared
     * listener hides the bottom bar when the slide ends.
     */
    public void openStickerPanel() {
        setStickerPanelVisible(true);
        //set elements initial state
        ViewCompat.setTranslationY(stickerBottomView, stickerBottomView.getHeight());
        //do animation for bottom bar
        ViewCompat.animate(stickerBottomView).translationY(0).setDuration(200).setListener(this.panelAnimationListener);
    }

    /**
     * 显示或隐藏贴纸面板
     */
    private void setStickerPanelVisible(boolean visible) {
        // The touch overlay follows the panel, so a tap outside the open panel closes it.
        stickerBottomView.setVisibility(visible ? VISIBLE : INVISIBLE);
        touchView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Acts only if the panel is showing. The panel becomes invisible at once, so the downward
     * slide is not seen, and the bottom bar comes back immediately.
     */
    public void hideStickerPanel() {
        if (stickerBottomView.getVisibility() != View.INVISIBLE) {
            setStickerPanelVisible(false);
            //do animation for bottom bar
            ViewCompat.animate(stickerBottomView).translationY(stickerBottomView.getHeight()).setDuration(200);

            setBottomBarVisible(false);
        }
    }

    /**
     * Same slide-up as the sticker panel, but the record, filter and sticker buttons are hidden
     * while it is open.
     */
    public void showFilterPanel() {
        setRecordControlsVisible(true);
        //set elements initial state
        ViewCompat.setTranslationY(filterBottomView, filterBottomView.getHeight());
        ViewCompat.animate(filterBottomView).translationY(0).setDuration(200).setListener(this.panelAnimationListener);
    }

    /**
     * Acts only if the panel is showing; restores the record buttons and the bottom bar, and
     * slides the panel off without a listener.
     */
    public void hideFilterPanel() {
        if (filterBottomView.getVisibility() != View.INVISIBLE) {
            setRecordControlsVisible(false);
            ViewCompat.animate(filterBottomView).translationY(filterBottomView.getHeight()).setDuration(200);

            setBottomBarVisible(false);
        }
    }

    /**
     * 设置录制控件可见性
     */
    private void setRecordControlsVisible(boolean visible) {
        // Filter panel and overlay are the inverse of the three record buttons: one group is
        // visible, the other invisible.
        recordButton.setVisibility(visible ? View.INVISIBLE : VISIBLE);
        filterWrapButton.setVisibility(visible ? View.INVISIBLE : VISIBLE);
        stickerWrapButton.setVisibility(visible ? View.INVISIBLE : VISIBLE);
        filterBottomView.setVisibility(visible ? VISIBLE : View.INVISIBLE);
        touchView.setVisibility(visible ? VISIBLE : View.INVISIBLE);
    }

    /**
     * After one second, applies the filter at filterIndex unless the initial filter has already
     * been handled.
     */
    protected void setupFilterList() {
        getFilterListView();
        this.filterListView.setModeList(Arrays.asList(FilterNames.NAMES));

        ThreadHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!initialFilterPending) {
                    return;
                }
                initialFilterPending = false;

                List<String> filterNames = Arrays.asList(FilterNames.NAMES);
                switchFilter(filterNames.get(filterIndex));
            }
        }, 1000);
    }

    /**
     * Creates and configures the list once, then reuses it; the cell at filterIndex starts
     * selected.
     */
    public KusoFilterListView getFilterListView() {
        if (filterListView == null) {
            filterListView = (KusoFilterListView) findViewById(R.id.lsq_filter_list_view);
            filterListView.loadView();
            filterListView.setCellLayoutId(R.layout.kuso_filter_list_cell_view);
            filterListView.setCellWidth(TuSdkContext.dip2px(62));
            filterListView.setItemClickDelegate(this.filterItemClickDelegate);
            filterListView.reloadData();
            filterListView.selectFilter(this.filterIndex);
        }
        return filterListView;
    }

    /**
     * 初始化贴图列表数据
     */
    protected void setupStickerList() {
        getStickerListView();
        reloadStickers();
    }

    /**
     * 加载贴图
     */
    public void reloadStickers() {
        // Does nothing until the sticker list view exists. Position 0 is always an empty group,
        // which onStickerSelected treats as removing all stickers.
        if (stickerListView == null) {
            return;
        }

        // 设置贴图数据
        List<StickerGroup> groups = new ArrayList<StickerGroup>();
        groups.addAll(getRawStickGroupList());
        // 取消贴纸
        groups.add(0, new StickerGroup());
        stickerListView.setModeList(groups);
        stickerListView.reloadData();
    }

    /**
     * 加载内置贴纸组
     */
    public List<StickerGroup> getRawStickGroupList() {
        List<StickerGroup> groups = null;

        try {
            // 获取json 文件 转为组对象
            InputStream inputStream = getResources().openRawResource(R.raw.square_sticker);
            // The square list is opened first and swapped for the full-screen list when
            // squareSticker is false.
            if (!squareSticker) {
                inputStream.close();
                inputStream = getResources().openRawResource(R.raw.full_screen_sticker);
            }

            if (inputStream != null) {
                List<StickerGroup> parsedGroups = new ArrayList<StickerGroup>();
                // The buffer size comes from available(), and a single read fills it.
                byte[] bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
                inputStream.close();
                String json = new String(bytes, "UTF-8");

                JSONObject jsonObject = JsonHelper.json(json);
                JSONArray jsonArray = jsonObject.getJSONArray("stickerGroups");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    StickerGroup group = new StickerGroup();

                    group.groupId = obj.optLong("id");
                    group.previewName = obj.optString("previewImage");
                    group.name = obj.optString("name");

                    parsedGroups.add(group);
                }
                groups = parsedGroups;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return groups;
    }

    /**
     * 获取贴图列表视图
     */
    public KusoStickerListView getStickerListView() {
        if (stickerListView == null) {
            stickerListView = (KusoStickerListView) findViewById(R.id.lsq_sticker_list_view);
            stickerListView.loadView();
            stickerListView.setCellLayoutId(R.layout.kuso_sticker_list_cell_view);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
            stickerListView.setLayoutManager(layoutManager);
            stickerListView.setCellWidth(TuSdkContext.dip2px(70));
            stickerListView.setItemClickDelegate(stickerItemClickDelegate);
            stickerListView.reloadData();
        }
        return stickerListView;
    }

    /**
     * Looked up once and cached; it may be null if the layout lacks the view, which is why the
     * callers check it.
     */
    private KusoFilterConfigView getFilterConfigView() {
        if (filterConfigView == null) {
            filterConfigView = (KusoFilterConfigView) this.findViewById(R.id.lsq_filter_config_view);
        }
        return filterConfigView;
    }

    private TuSdkTableView.TuSdkTableViewItemClickDelegate<String, KusoFilterCellView> filterItemClickDelegate = new TuSdkTableView.TuSdkTableViewItemClickDelegate<String, KusoFilterCellView>() {
        @Override
        public void onTableViewItemClick(String itemData, KusoFilterCellView itemView, int position) {
            onFilterSelected(itemData, itemView, position);
        }
    };

    /**
     * Finds the previously selected cell by its tag before filterIndex changes, then switches the
     * filter and moves the selection look from the old cell to the new one.
     */
    protected void onFilterSelected(String code, KusoFilterCellView itemView, int position) {
        KusoFilterCellView oldView = (KusoFilterCellView) this.filterListView.findViewWithTag(filterIndex);

        filterIndex = position;
        // 切换滤镜
        this.switchFilter(code);
        this.filterListView.selectFilter(filterIndex);

        this.clearFilterCellSelection(oldView);
        this.setFilterCellSelected(itemView, position);

        // Position 0 has no adjustable filter, so the config view is hidden for it.
        this.getFilterConfigView().setVisibility((position == 0) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Passing false shows the border view, so the selected cell gets the border and the selected
     * title background.
     */
    private void setFilterCellSelected(KusoFilterCellView itemView, int position) {
        setCellBorderVisible(itemView, false);
        itemView.setFlag(position);
        itemView.getTitleView().setBackground(TuSdkContext.getDrawable(R.drawable.kuso_view_filter_selected_text_roundcorner));
    }

    private void clearFilterCellSelection(KusoFilterCellView oldView) {
        if (oldView != null) {
            setCellBorderVisible(oldView, true);
            oldView.getTitleView().setBackground(TuSdkContext.getDrawable(R.drawable.kuso_view_filter_unselected_text_roundcorner));
            oldView.getImageView().invalidate();
        }
    }

    /**
     * visible=true sets the border view to GONE and false shows it, the reverse of the argument
     * name.
     */
    private void setCellBorderVisible(KusoFilterCellView view, boolean visible) {
        View border = view.getBorderView();
        border.setVisibility(visible ? GONE : VISIBLE);
    }

    /**
     * Looks the string up by resource name in the app package; an unknown name yields id 0, and
     * getString(0) throws Resources.NotFoundException.
     */
    protected String getResourceString(String key) {
        int resId = this.getResources().getIdentifier(key, "string", context.getPackageName());
        return this.getResources().getString(resId);
    }

    private TuSdkTableView.TuSdkTableViewItemClickDelegate<StickerGroup, KusoStickerCellView> stickerItemClickDelegate = new TuSdkTableView.TuSdkTableViewItemClickDelegate<StickerGroup, KusoStickerCellView>() {
        @Override
        public void onTableViewItemClick(StickerGroup itemData, KusoStickerCellView itemView, int position) {
            onStickerSelected(itemData, itemView, position);
        }
    };

    /**
     * Position 0 removes every live sticker. A sticker group stored locally is shown straight from
     * StickerLocalPackage; any other group is handed to the list's loadSticker and stays
     * unselected here.
     */
    protected void onStickerSelected(StickerGroup group, KusoStickerCellView itemView, int position) {
        if (position == 0) {
            camera.removeAllLiveSticker();
            this.stickerListView.setSelectedPosition(position);
        } else if (this.stickerListView.isLocalSticker(group)) {
            this.stickerListView.setSelectedPosition(position);
            StickerGroup data = StickerLocalPackage.shared().getStickerGroup(group.groupId);
            camera.showGroupSticker(data);
        } else {
            this.stickerListView.loadSticker(group);
        }
    }

    /**
     * Camera callbacks; only filter changes are handled, and the other two callbacks are left
     * empty.
     */
    protected TuSDKVideoCamera.TuSDKVideoCameraDelegate cameraDelegate = new TuSDKVideoCamera.TuSDKVideoCameraDelegate() {

        @Override
        public void onVideoCameraStateChanged(SelesVideoCameraInterface camera, TuSdkStillCameraAdapter.CameraState state) {
        }

        @Override
        public void onFilterChanged(FilterWrap filter) {
            // Carries beauty and mix values across filters. A stored value is pushed onto the new
            // filter, and a missing one is taken from the filter's default. If smoothing was set
            // to 0.8 under one filter, the next filter also gets 0.8.
            if (filter != null) {
                // 尝试获取之前设置过的值
                SelesParameters param = filter.getFilterParameter();
                List<SelesParameters.FilterArg> args = param.getArgs();
                for (SelesParameters.FilterArg arg : args) {
                    if (arg.equalsKey("smoothing") && smoothingValue != -1) {
                        arg.setPrecentValue(smoothingValue);
                    } else if (arg.equalsKey("eyeSize") && eyeSizeValue != -1) {
                        arg.setPrecentValue(eyeSizeValue);
                    } else if (arg.equalsKey("chinSize") && chinSizeValue != -1) {
                        arg.setPrecentValue(chinSizeValue);
                    } else if (arg.equalsKey("smoothing") && smoothingValue == -1) {
                        smoothingValue = arg.getPrecentValue();
                    } else if (arg.equalsKey("eyeSize") && eyeSizeValue == -1) {
                        eyeSizeValue = arg.getPrecentValue();
                    } else if (arg.equalsKey("chinSize") && chinSizeValue == -1) {
                        chinSizeValue = arg.getPrecentValue();
                    } else if (arg.equalsKey("mixied") && mixedLevel != -1) {
                        arg.setPrecentValue(mixedLevel);
                    } else if (arg.equalsKey("mixied") && mixedLevel == -1) {
                        mixedLevel = arg.getPrecentValue();
                    }
                }
                // Parameters are written back before the filter is saved, so the reused values
                // take effect.
                filter.setFilterParameter(param);
                currentFilter = filter;
                if (getFilterConfigView() != null) {
                    getFilterConfigView().setSelesFilter(currentFilter.getFilter());
                }
                // Runs on the first filter change, or whenever the beauty sliders are visible, so
                // they show the new filter's values.
                if (initialFilterPending || (beautyContent != null && beautyContent.getVisibility() == VISIBLE)) {
                    initialFilterPending = false;
                    showBeautyPanel();
                }
            }
        }

        @Override
        public void onVideoCameraScreenShot(SelesVideoCameraInterface camera, Bitmap bitmap) {
        }
    };

    /**
     * Must run before any camera-dependent call. It sets the delegate and the default 15 s limit,
     * and the record mode decides whether the button responds to clicks (Normal) or touches
     * (Keep); other modes get no listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindCamera(Context context, TuSDKRecordVideoCamera camera) {
        this.context = context;
        this.camera = camera;
        this.camera.setDelegate(cameraDelegate);
        //设置默认的录制时间
        this.camera.setMaxRecordingTime(15);
        if (this.camera.getRecordMode() == TuSDKRecordVideoCamera.RecordMode.Normal) {
            recordButton.setOnClickListener(clickListener);
        } else if (this.camera.getRecordMode() == TuSDKRecordVideoCamera.RecordMode.Keep) {
            recordButton.setOnTouchListener(recordTouchListener);
        }
    }

    /**
     * Each press either starts or pauses, so in Keep mode the button works as a toggle on finger
     * down; other actions are ignored.
     */
    private View.OnTouchListener recordTouchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            if (getDelegate() != null && camera.getRecordMode() == TuSDKRecordVideoCamera.RecordMode.Keep) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //判断是否切换到录制
                        if (!getDelegate().isRecording()) {
                            //判断是否开启延时录制
                            if (recordSettingsPopup != null && recordSettingsPopup.delayOn) {
                                // The flag blocks repeated presses during the countdown, so only
                                // one countdown runs at a time.
                                if (countdownRunning) break;
                                countdownRunning = true;
                                startCountdown();
                            } else {
                                getDelegate().startRecording();
                                updateRecordingState(true);
                            }
                        } else {//暂停
                            getDelegate().pauseRecording();
                        }
                        break;
                    default:
                        break;
                }
            }
            // Returning false leaves the event unconsumed, so the button's own touch handling
            // still runs.
            return false;
        }
    };

    /**
     * 切换滤镜
     */
    protected void switchFilter(final String filterName) {
        if (camera != null && camera.getState() != TuSdkStillCameraAdapter.CameraState.StateUnknow
                && camera.getState() != TuSdkStillCameraAdapter.CameraState.StateStarting) {
            ThreadHelper.runThread(new Runnable() {
                @Override
                public void run() {
                    camera.switchFilter(filterName);
                }
            });
        } else {
            ThreadHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ThreadHelper.runThread(new Runnable() {
                        @Override
                        public void run() {
                            if (camera != null && camera.getState() != TuSdkStillCameraAdapter.CameraState.StateUnknow
                                    && camera.getState() != TuSdkStillCameraAdapter.CameraState.StateStarting) {
                                camera.switchFilter(filterName);
                            }
                        }
                    });
                }
            }, 800);
        }
    }

    /**
     * Stores filter config slider changes in the shared fields, so onFilterChanged reapplies them
     * to the next filter.
     */
    private KusoFilterConfigView.FilterSeekBarDelegate seekBarDelegate = new KusoFilterConfigView.FilterSeekBarDelegate() {
        @Override
        public void onSeekBarChanged(KusoFilterConfigSeekbar seekbar, SelesParameters.FilterArg arg) {
            // save values
            if (arg != null) {
                if (arg.equalsKey("smoothing")) {
                    smoothingValue = arg.getPrecentValue();
                } else if (arg.equalsKey("eyeSize")) {
                    eyeSizeValue = arg.getPrecentValue();
                } else if (arg.equalsKey("chinSize")) {
                    chinSizeValue = arg.getPrecentValue();
                } else if (arg.equalsKey("mixied")) {
                    mixedLevel = arg.getPrecentValue();
                }
            }
        }
    };

    /**
     * Beauty slider changes are stored before they are applied, so they survive filter switches
     * even when no filter is present yet.
     */
    private TuSeekBar.TuSeekBarDelegate seekBarChangeDelegate = new TuSeekBar.TuSeekBarDelegate() {
        @Override
        public void onTuSeekBarChanged(TuSeekBar seekbar, float progress) {

            if (seekbar == dermabrasionBar.getSeekbar()) {
                smoothingValue = progress;
                applyFilterArg(dermabrasionBar, "smoothing", progress);
            } else if (seekbar == bigEyesBar.getSeekbar()) {
                eyeSizeValue = progress;
                applyFilterArg(bigEyesBar, "eyeSize", progress);
            } else if (seekbar == thinFaceBar.getSeekbar()) {
                chinSizeValue = progress;
                applyFilterArg(thinFaceBar, "chinSize", progress);
            }
        }
    };

    /**
     * Shows the value as a whole percent (0.5 gives "50%") and submits the argument to the live
     * filter; with no current filter nothing is updated.
     */
    private void applyFilterArg(KusoConfigViewSeekBar bar, String key, float progress) {
        if (bar != null && currentFilter != null) {
            bar.getConfigValueView().setText((int) (progress * 100) + "%");
            currentFilter.getFilterParameter().setFilterArg(key, progress);
            currentFilter.submitFilterParameter();
        }
    }

    // 设置正方形贴纸
    public void setSquareSticker(boolean squareSticker) {
        this.squareSticker = squareSticker;
        reloadStickers();
    }

    /**
     * Implemented by the host screen that owns recording; the view decides when each action runs,
     * and the host carries it out.
     */
    public interface RecordDelegate {
        //录制
        void startRecording();

        boolean isRecording();

        //暂停
        void pauseRecording();

        //释放
        void completeRecording();

        //关闭
        void exitRecording();

        //丢弃
        void discardRecording();
    }

    // 面板动画监听器
    private ViewPropertyAnimatorListener panelAnimationListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
            // Hides the bottom bar once a panel is fully in, then detaches the listener from both
            // panels so a later hide slide does not hide the bar again.
            setBottomBarVisible(true);
            ViewCompat.animate(stickerBottomView).setListener(null);
            ViewCompat.animate(filterBottomView).setListener(null);
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    };

    //开始倒计时
    public void startCountdown() {
        ObjectAnimator mobjectAniamtorx = ObjectAnimator.ofFloat(delayText, "scaleX", 1.5f, 0.5f);
        ObjectAnimator mobjectAniamtory = ObjectAnimator.ofFloat(delayText, "scaleY", 1.5f, 0.5f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(mobjectAniamtorx).with(mobjectAniamtory);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            //动画开始调用
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            //动画结束
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                countdown--;
                if (countdown > 0) {
                    delayText.setText(String.valueOf(countdown));
                    startCountdown();
                } else {
                    countdown = 3;
                    delayText.setText(String.valueOf(countdown));
                    delayLayout.setVisibility(View.GONE);
                    countdownRunning = false;
                    getDelegate().startRecording();
                    updateRecordingState(true);
                }
            }
        });
        delayLayout.setVisibility(View.VISIBLE);
        animatorSet.start();
    }

    /**
     * Seconds left in the delayed-record countdown; startCountdown resets it to 3 after each run.
     */
    private int countdown = 3;

    /**
     * True while a countdown is in progress; startCountdown clears it when recording starts.
     */
    private boolean countdownRunning;
}
