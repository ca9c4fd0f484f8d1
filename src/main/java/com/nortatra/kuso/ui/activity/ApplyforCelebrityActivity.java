/*
 * Shows a form for applying with a sample video, and turns it read-only or redirects elsewhere
 * depending on any earlier application. initView starts two independent server requests: one for
 * the application status and one for the video category list. Either can answer first, so both
 * callbacks fill the category label from the saved category id. A video is picked through an album
 * screen whose result arrives in onActivityResult. Submitting validates the fields, uploads the
 * video through the application-wide upload manager, and only after the upload returns a URL sends
 * the application itself, updating one loading dialog along the whole chain.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.KusoApplication;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.ApplyforCelebrityModel;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.SquareTitleTypeModel;
import com.nortatra.kuso.presenter.ApplyforCelebrityPresenter;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.tutusdk.album.KusoVideoAlbumActivity;
import com.nortatra.kuso.ui.adapter.PopTypeAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.upload.UploadListener;
import com.nortatra.kuso.ui.upload.UploadTask;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Every server call here casts the BaseActivity presenter to ApplyforCelebrityPresenter, which
 * createPresenter supplies.
 */
public class ApplyforCelebrityActivity extends BaseActivity {

    @BindView(R.id.status_bar_view)
    View statusBarView;

    @BindView(R.id.iv_back)
    ImageView headIvBack;

    @BindView(R.id.iv_more_video_type)
    ImageView ivMoreVideoType;

    @BindView(R.id.iv_add_video)
    ImageView ivAddVideo;

    @BindView(R.id.tv_applyfor)
    TextView tvApplyfor;

    @BindView(R.id.ll_video_type)
    LinearLayout llVideoType;

    @BindView(R.id.tv_video_type)
    TextView tvVideoType;

    @BindView(R.id.rb_isoriginal)
    RadioButton rbIsoriginal;

    @BindView(R.id.rb_nooriginal)
    RadioButton rbNooriginal;

    @BindView(R.id.rg_original)
    RadioGroup rgOriginal;

    @BindView(R.id.et_qq)
    EditText etQq;

    @BindView(R.id.et_mob)
    EditText etMob;

    @BindView(R.id.rl_per_top)
    RelativeLayout rlPerTop;

    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @BindView(R.id.tv_show_hint)
    TextView tvShowHint;

    @BindView(R.id.ll_show_hint_2)
    LinearLayout tvShowHint2;

    @BindView(R.id.tv_dimin)
    TextView tvDimin;

    @BindView(R.id.tv_video_added)
    TextView tvVideoAdded;


    private PopupWindow videoTypePopup;
    private PopTypeAdapter videoTypeAdapter;
    /**
     * Null until the category request succeeds. Its order matches genreNames, so one index gives
     * both the name shown in the popup and the id sent in submitApplication.
     */
    private List<SquareTitleTypeModel.ResultBean> videoTypes; // 视频分类
    private List<String> genreNames;
    private String videoPath;
    private String cutVideoPath;
    /**
     * Index into both videoTypes and genreNames. It stays 0 if the user never picks from the
     * popup, so the first category is submitted by default.
     */
    private int selectedTypeIndex = 0; // 当前分类下标
    /**
     * First entry of the status response, or null when the server returns no earlier application.
     * It drives updateViewByStatus and the submit button's behaviour.
     */
    private ApplyforCelebrityModel.ResultBean applyInfo;
    /**
     * Created anew by showUploadDialog on each submit, and set to null after an upload failure or
     * a finished submission, so a later submit gets a new dialog.
     */
    private LoadingDialog loadingDialog;
    /**
     * Cleared when an existing application is shown. While false, taps on the category, the
     * add-video button and submit do nothing.
     */
    private boolean canEdit = true;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_applyfor_celebrity;
    }

    public ApplyforCelebrityPresenter buildPresenter() {
        return new ApplyforCelebrityPresenter();
    }

    @Override
    public void initView() {
        ThemeUtils.with(this).transparentStatusBar().statusBarDarkFont(false)
                .statusBarView(R.id.status_bar_view)
                .titleBar(rlPerTop, R.color.bottom_tab_text_select).navigationBarColor(R.color.bottom_tab_text_select).statusBarAlpha(0.0f).init();
        loadApplyStatus();
        // genreNames must exist before loadVideoTypes runs, because its success callback inserts
        // names into this list.
        genreNames = new ArrayList<>();
        loadData();
    }

    private void loadApplyStatus(){
        ((ApplyforCelebrityPresenter) presenter).checkApplyStatus(new ResultCallback<ApplyforCelebrityModel>() {
            /**
             * 执行成功回调
             *
             * @param result 执行结果
             */
            @Override
            public void onSuccess(@NonNull ApplyforCelebrityModel result) {
                // An empty result means there is no earlier application, so the form stays
                // editable.
                if (result.getResult().size() > 0) {
                    applyInfo = result.getResult().get(0);
                    updateViewByStatus();
                }
            }

            /**
             * 执行失败回调
             *
             * @param reason 失败原因
             */
            @Override
            public void onFailure(@Nullable String reason) {

            }
        });
    }

    /**
     * Status 1 with bingstatus 0 opens the binding screen and closes this one. Status 0, or status
     * 1 with any other bingstatus, locks the form with the saved QQ, mobile and originality.
     * Within that, status 1 with bingstatus 1 hides the form content, shows the hint views and
     * labels the button 前往后台; every other locked case shows the video-added label, hides the
     * add-video button and labels the button 审核中. Any other status leaves the form editable.
     */
    private void updateViewByStatus(){
        if (applyInfo != null) {
            if (applyInfo.getStatus() == 1 && applyInfo.getBingstatus() == 0) {
                //绑定信息中跳转
                startActivity(new Intent(this,BindingInformationActivity.class));
                finish();
            } else if (applyInfo.getStatus() == 0 || applyInfo.getStatus() == 1) {
                // 已经申请视频
                canEdit = false;
                etQq.setText(applyInfo.getQqcode());
                // Clearing both focus flags stops the field from taking focus by navigation or by
                // touch, so the saved text cannot be edited.
                etQq.setFocusable(false);
                etQq.setFocusableInTouchMode(false);
                etMob.setText(applyInfo.getMobile());
                etMob.setFocusable(false);
                etMob.setFocusableInTouchMode(false);
                if (applyInfo.getIs_original() == 1) {
                    rbIsoriginal.setChecked(true);
                } else {
                    rbNooriginal.setChecked(true);
                }
                // Clicks are turned off only after the saved choice is checked, so the shown
                // answer cannot be changed.
                rbIsoriginal.setClickable(false);
                rbNooriginal.setClickable(false);
                // The categories may not have arrived yet; in that case the loadVideoTypes
                // callback sets this label when its response comes.
                if (videoTypes != null) {
                    for (int i = 0; i < videoTypes.size(); i++) {
                        if (applyInfo.getVideo_type() == videoTypes.get(i).getId()) {
                            tvVideoType.setText(videoTypes.get(i).getGenrename());
                        }
                    }
                }
                if (applyInfo.getStatus() == 1 && applyInfo.getBingstatus() == 1) {
                    tvApplyfor.setText("前往后台");
                    llContent.setVisibility(View.GONE);
                    tvShowHint.setVisibility(View.VISIBLE);
                    tvShowHint2.setVisibility(View.VISIBLE);
                    tvDimin.setVisibility(View.VISIBLE);
                } else {
                    tvApplyfor.setText("审核中");
                    tvVideoAdded.setVisibility(View.VISIBLE);
                    ivAddVideo.setVisibility(View.GONE);
                }
            }
        }
    }

    private void loadData() {
        loadVideoTypes();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden after super, which has already started finishing the activity.
        super.onBackPressed();
        KeyboardUtils.hideSoftInput(ApplyforCelebrityActivity.this);
    }

    @OnClick({R.id.iv_back, R.id.iv_more_video_type, R.id.iv_add_video, R.id.tv_applyfor, R.id.tv_video_type})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                KeyboardUtils.hideSoftInput(ApplyforCelebrityActivity.this);
                finish();
                break;
            case R.id.iv_more_video_type:
                if(canEdit)
                    showVideoTypePopup();
                break;
            case R.id.iv_add_video:
                if(canEdit) {
                    Intent intent = new Intent(this, KusoVideoAlbumActivity.class);
                    intent.putExtra("cutClassName",ApplyforCelebrityActivity.class.getName());
                    // Request code 1 is the value onActivityResult checks to accept the chosen
                    // video.
                    startActivityForResult(intent,1);
                }
                break;
            case R.id.tv_applyfor:
                // An approved and bound application only gets a toast, whatever canEdit is. A
                // pending one has canEdit false, so the tap does nothing.
                if (applyInfo != null && applyInfo.getStatus() == 1 && applyInfo.getBingstatus() == 1) {
                    ToastUtils.showShort("即将开放");
                } else if(canEdit) {
                    // Checks run in order and stop at the first failure with a toast: QQ empty,
                    // mobile empty, mobile format, video chosen, then categories loaded. For
                    // example, the mobile 1381234567 has ten digits and stops at the format check.
                    if (etQq.getText().toString().equals("")) {
                        ToastUtils.showShort("QQ不能为空");
                    } else if (etMob.getText().toString().equals("")) {
                        ToastUtils.showShort("手机号不能为空");
                    } else if (!isValidPhone(etMob.getText().toString())) {
                        ToastUtils.showShort("手机号格式错误");
                    } else if (videoPath == null || videoPath.equals("")) {
                        ToastUtils.showShort("请选择视频样片");
                    } else if (videoTypes == null || videoTypes.isEmpty()) {
                        ToastUtils.showShort("请选择视频分类");
                    } else {
                        // The dialog must exist before the upload starts, because the upload
                        // listener writes progress and failure text into it.
                        showUploadDialog();
                        uploadVideo();
                    }

                }
                break;
            case R.id.tv_video_type:
                if(canEdit)
                    showVideoTypePopup();
                break;
        }
    }

    /*
    上传dialog。
     */
    private void showUploadDialog(){
        loadingDialog = new LoadingDialog(ApplyforCelebrityActivity.this);
        loadingDialog.setLoadingText("视频上传中...").show();
    }

    /*
    调用上传面板上传视频文件
     */
    private void uploadVideo(){
        // The upload file name is getAndroidId followed by the current time in milliseconds; an id
        // abc at 12345 ms gives abc12345.mp4.
        String fileName = AppState.getInstance().getAndroidId() + System.currentTimeMillis() + ".mp4";
        // The chosen video path is used as both the task name and the file path. The task is
        // built with deleteWhenDone set, so no video info is posted after the upload.
        UploadTask uploadTask = new UploadTask.UploadTaskBuilder()
                .setName(videoPath)
                .setUrl("https://api.videoapp.example/video/uploadvideo")
                .setBlobIndex(1)
                .setFilePath(videoPath)
                .setTitle("")
                .setIntro("")
                .setTimelen("")
                .setVideoType(1)
                .setDeleteWhenDone(true)
                .setPicPath("")
                .setListener(new UploadListener(){

                    // progress arrives as a string and is shown as given with a percent sign, so
                    // 42 becomes 视频上传42%.
                    @Override
                    public void onProgress(UploadTask task, String progress, int videoId) {
                        //执行过程返回百分比
                        loadingDialog.setLoadingText("视频上传"+progress+"%");
                    }

                    // The URL returned by the upload is the input of the second step; the
                    // application is sent only from here.
                    @Override
                    public void onSuccess(UploadTask task, File coverFile, String videoUrl) {
                        //上传成功回调
                        submitApplication(videoUrl);
                    }

                    @Override
                    public void onCancelled(UploadTask task) {
                        //取消上传
                    }

                    // The dialog is closed and dropped, but the entered data remains. Tapping
                    // submit again builds a new dialog and a new upload.
                    @Override
                    public void onFailed(UploadTask task, int mediaId, int errorCode) {
                        //上传失败
                        loadingDialog.setLoadingText("视频上传失败");
                        loadingDialog.close();
                        loadingDialog = null;
                    }
                })
                .setFileName(fileName)
                .build();
        // The task is queued on the application-wide upload manager, whose listener calls above
        // report back to this activity.
        KusoApplication.uploadManager.submit(uploadTask);
    }


    /**
     * Second step of the submit chain. It sends the category id at selectedTypeIndex, 1 if the
     * original radio is checked and 0 otherwise, the mobile and QQ text, and the uploaded video
     * URL.
     */
    private void submitApplication(String videoUrl) {
        loadingDialog.setLoadingText("提交认证信息");
        ((ApplyforCelebrityPresenter) presenter).applyForCelebrity(videoTypes.get(selectedTypeIndex).getId(),
                rbIsoriginal.isChecked() ? 1 : 0, etMob.getText().toString(), etQq.getText().toString(), videoUrl, new ResultCallback<BaseBean>() {
                    /**
                     * 执行成功回调
                     *
                     * @param result 执行结果
                     */
                    @Override
                    public void onSuccess(@NonNull BaseBean result) {
                        Toast.makeText(ApplyforCelebrityActivity.this, "提交信息成功", Toast.LENGTH_SHORT).show();
                        loadingDialog.setLoadingText("提交成功");
                        loadingDialog.close();
                        loadingDialog = null;
                        KeyboardUtils.hideSoftInput(ApplyforCelebrityActivity.this);
                        finish();
                    }

                    /**
                     * 执行失败回调
                     *
                     * @param reason 失败原因
                     */
                    @Override
                    public void onFailure(@Nullable String reason) {
                        // The server's failure reason is shown as is. The activity stays open with
                        // the form intact, so it can be submitted again.
                        Toast.makeText(ApplyforCelebrityActivity.this, reason, Toast.LENGTH_SHORT).show();
                        loadingDialog.setLoadingText("提交失败");
                        loadingDialog.close();
                        loadingDialog = null;
                    }
                });
    }


    /*
    截取视频帧图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the album request (code 1) with RESULT_OK and data is handled. A cancelled pick
        // keeps any earlier videoPath and preview.
        if (requestCode == 1){
            if (resultCode == RESULT_OK && data != null){
                videoPath = data.getStringExtra("cut_video_path");
                // A frame from the chosen file becomes the preview on the add-video button;
                // getVideoFrame returns null if the file cannot be read.
                Bitmap icon = getVideoFrame(videoPath);
                ivAddVideo.setImageBitmap(icon);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This value goes to cutVideoPath only. The submit check and the upload use videoPath,
        // which is set by onActivityResult.
        cutVideoPath = intent.getStringExtra("cut_video_path");

    }

    /**
     * Returns the frame that MediaMetadataRetriever.getFrameAtTime picks when no time is given, or
     * null if the path cannot be opened or decoded, since every exception is swallowed.
     */
    public static Bitmap getVideoFrame(String videoPath) {
        Bitmap bitmap = null;
        Log.e("Icon","path:" + videoPath);
        //MediaMetadataRetriever 这个类提供了一种统一的接口，用于从输入媒体文件中检索帧和元数据。
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {

        } finally {
            //不定异常 在finally中释放 ,使之执行
            try {
                // Errors from release are ignored, so they cannot replace the bitmap already read.
                retriever.release();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    /**
     * Fills videoTypes and the parallel genreNames list. If the status response arrived first, it
     * also sets the category label from the saved id. A failed request leaves videoTypes null, so
     * the submit check stops at the category message.
     */
    private void loadVideoTypes() {
        ((ApplyforCelebrityPresenter) presenter).loadSquareTitleTypes(new ResultCallback<SquareTitleTypeModel>() {
            /**
             * 执行成功回调
             *
             * @param result 执行结果
             */
            @Override
            public void onSuccess(@NonNull SquareTitleTypeModel result) {
                videoTypes = result.getResult();
                if (videoTypes != null) {
                    if (videoTypes.size() > 0) {
                        String[] str = new String[videoTypes.size()];
                        for (int i = 0; i < videoTypes.size(); i++) {
                            // add(i, …) places each name at position i, keeping genreNames in the
                            // same order as videoTypes for the popup's position.
                            genreNames.add(i, videoTypes.get(i).getGenrename());
                            str[i] = videoTypes.get(i).getGenrename();
                            if (applyInfo != null) {
                                if (applyInfo.getVideo_type() == videoTypes.get(i).getId()) {
                                    tvVideoType.setText(videoTypes.get(i).getGenrename());
                                }
                            }

                        }
                    }
                }
            }

            /**
             * 执行失败回调
             *
             * @param reason 失败原因
             */
            @Override
            public void onFailure(@Nullable String reason) {

            }
        });
    }

    /**
     * Builds the popup on the first call and reuses it afterwards. The adapter is given the
     * genreNames list and the current index. Later calls only show the popup again and pass
     * selectedTypeIndex, so the highlight follows the last pick.
     */
    private void showVideoTypePopup() {
        // The arrow turns from 0 to 180 on open and from 180 to 360 on dismiss, so after one open
        // and close it is back at its starting angle.
        rotateArrow(0, 180);
        if (videoTypePopup == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout.pop_change_video_type, null);
            videoTypePopup = new PopupWindow(popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            RecyclerView rcvVideoType = popupView.findViewById(R.id.rcv_video_type);
            rcvVideoType.setLayoutManager(new GridLayoutManager(this, 3));
            videoTypeAdapter = new PopTypeAdapter(genreNames, selectedTypeIndex);
            rcvVideoType.setAdapter(videoTypeAdapter);
            videoTypeAdapter.setListener(new PopTypeAdapter.SelectListener() {
                @Override
                public void onSelected(int position) {
                    // Picking stores the index and dismisses the popup, which fires the dismiss
                    // listener and turns the arrow back.
                    selectedTypeIndex = position;
                    videoTypePopup.dismiss();
                    tvVideoType.setText(genreNames.get(position));
                }
            });
            // 设置PopupWindow的touch属性
            videoTypePopup.setFocusable(true);
            // With focus, outside touches enabled and a non-null background, a tap outside or the
            // back key dismisses the popup; the background is what older platform versions need
            // for this.
            videoTypePopup.setOutsideTouchable(true);
            videoTypePopup.setBackgroundDrawable(new BitmapDrawable());
            videoTypePopup.showAsDropDown(llVideoType, 0, 0);
            videoTypePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rotateArrow(180, 360);
                }
            });
        } else {
            videoTypePopup.showAsDropDown(llVideoType, 0, 0);
            videoTypeAdapter.setSelectedIndex(selectedTypeIndex);
        }
    }

    private void rotateArrow(int from, int to) {
        // Rotates the arrow icon around its own centre over 200 ms. setFillAfter keeps the end
        // angle after the animation ends instead of snapping back.
        RotateAnimation animation = new RotateAnimation(
                from,
                to,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        ivMoreVideoType.startAnimation(animation);
    }

    /**
     * 手机号正则校验*
     */
    public String phonePattern = "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(16[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";

    /**
     * The whole string must match: 11 characters, a 13x-19x prefix, then 8 digits. 15 cannot be
     * followed by 4. For example "13812345678" passes and
     * "15412345678" fails.
     */
    private boolean isValidPhone(String phone) {
        // Pattern.matches compiles phonePattern again on every call.
        return Pattern.matches(phonePattern, phone);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard pans the window instead of resizing it. ButterKnife.bind fills the
        // @BindView fields and attaches onClick through the generated binding class.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ButterKnife.bind(this);
    }
}
