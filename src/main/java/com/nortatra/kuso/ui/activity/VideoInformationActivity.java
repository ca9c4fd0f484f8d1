/*
 * Shows the form where a freshly made video gets a title, an intro and a cover, then uploads it,
 * keeps it as a draft or goes back to recording. start() packs the file path, duration and
 * orientation into the Intent, and initView() reads them back, picks which buttons to show from
 * the shared AppState.draftMode and fills the fields from AppState.draftsTable. extractCovers()
 * then fills coverBitmaps with frames in the background, and every save or upload path stays idle
 * until at least one frame has arrived. Uploads first ask the presenter for a blob number in
 * uploadVideo(), then submit the task, record it in UpLoadingVideoTable, drop any draft row and
 * open the home screen.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.KusoApplication;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.BlobNumBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.VideoInformationPresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.table.DraftsTable;
import com.nortatra.kuso.table.UpLoadingVideoTable;
import com.nortatra.kuso.tutusdk.KusoVideoCutActivity;
import com.nortatra.kuso.tutusdk.KusoVideoEditorActivity;
import com.nortatra.kuso.ui.adapter.CoverAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.upload.UploadTask;
import com.alritro.utils.ActivityStackManager;
import com.alritro.utils.DateUtils;
import com.alritro.utils.ImageFileUtils;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.api.video.retriever.TuSDKVideoImageExtractor;
import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.common.TuSDKMediaDataSource;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.litepal.crud.DataSupport;

public class VideoInformationActivity extends BaseActivity<VideoInformationActivity, VideoInformationPresenter> {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.head_iv_back)
    ImageView headIvBack;
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.head_clear)
    TextView headClear;
    @BindView(R.id.tv_control)
    TextView tvControl;
    @BindView(R.id.tv_to_record)
    ImageView tvToRecord;
    @BindView(R.id.head_right)
    FrameLayout headRight;
    @BindView(R.id.head_toolbar)
    Toolbar headToolbar;
    @BindView(R.id.rl_common_head)
    RelativeLayout rlCommonHead;
    @BindView(R.id.et_video_name)
    EditText etVideoName;
    @BindView(R.id.et_video_intro)
    EditText etVideoIntro;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.iv_video_cover)
    ImageView ivVideoCover;
    @BindView(R.id.rc_covers)
    RecyclerView rcCovers;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_drafts)
    TextView tvDrafts;
    @BindView(R.id.tv_perfect_img)
    TextView tvPerfectImg;
    @BindView(R.id.tv_continue)
    TextView tvContinue;
    /**
     * Copy of the title field kept by the TextWatcher; drafts and uploads read this rather than
     * etVideoName, so it starts empty until the field changes.
     */
    private String title = "";
    private String filename;
    private String videoTime;
    private boolean isLocal;
    private DraftsTable draft;
    private CoverAdapter coverAdapter;
    /**
     * Same Intent value as portrait, except that 3 is folded into 1; this is what gets stored and
     * uploaded as the video type.
     */
    private int videoType = 1;
    private int portrait = 1;
    /**
     * Frames pulled from the video, in arrival order; empty until the extractor delivers its first
     * frame, and indexed by coverAdapter.selectedIndex to pick the cover.
     */
    private ArrayList<Bitmap> coverBitmaps;

    @Override
    public VideoInformationPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The extra keys used here must match the ones initView() reads back.
     */
    public static void start(Context context, String filename, String videoTime, int portrait, boolean isLocal) {
        Intent intent = new Intent(context, VideoInformationActivity.class);
        intent.putExtra("filename", filename);
        intent.putExtra("videotime", videoTime);
        intent.putExtra("portrait", portrait);
        intent.putExtra("islocal", isLocal);
        context.startActivity(intent);
    }

    public VideoInformationPresenter newPresenter() {
        return new VideoInformationPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_information;
    }

    @Override
    public void initView() {
        filename = getIntent().getStringExtra("filename");
        videoTime = getIntent().getStringExtra("videotime");
        portrait = getIntent().getIntExtra("portrait", 1);
        // Both fields read the same extra: portrait keeps the raw value to size the frames, while
        // videoType maps 3 to 1 just below, so portrait 3 gives square frames but videoType 1.
        videoType = getIntent().getIntExtra("portrait", 1);
        isLocal = getIntent().getBooleanExtra("islocal", false);
        if (videoType == 3) {
            videoType = 1;
        }
        draft = AppState.draftsTable;
        if (ThemeUtils.isLightStatusBar()) {
            statusBarView.setBackgroundResource(R.color.white);
        } else {
            statusBarView.setBackgroundResource(R.color.black);
        }
        immersionBar.statusBarView(statusBarView).init();
        // draftMode 0 offers the drafts button, 1 offers a save button, and any other value shows
        // the save button already greyed as saved.
        if (AppState.draftMode == 0) {
            tvDrafts.setVisibility(View.VISIBLE);
        } else if (AppState.draftMode == 1) {
            tvContinue.setVisibility(View.VISIBLE);
            tvContinue.setText("保存");
        } else {
            tvContinue.setVisibility(View.VISIBLE);
            tvContinue.setText("已保存");
            tvContinue.setTextColor(Color.parseColor("#cccccc"));
        }
        // Local videos get neither drafts nor save, whatever draftMode holds.
        if (isLocal) {
            tvDrafts.setVisibility(View.GONE);
            tvContinue.setVisibility(View.GONE);
        }

        headTvTitle.setText("完善信息");
        // Listeners are bound before the draft is copied in, so setText on the title fires the
        // watcher and fills title and the upload button colour.
        bindListeners();
        ivVideoCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        coverAdapter = new CoverAdapter(this, rcCovers, ivVideoCover, videoType);
        rcCovers.setAdapter(coverAdapter);
        if (draft != null) {
            // Assumes a non-null draft carries non-null title and intro strings.
            if (!draft.getTitle().equals("")) {
                etVideoName.setText(draft.getTitle());
            }
            if (!draft.getIntro().equals("")) {
                etVideoIntro.setText(draft.getIntro());
            }
        }
        // Runs after coverAdapter is created, because each extracted frame is handed straight to
        // the adapter.
        extractCovers();

    }

    /**
     * Wires the keyboard actions and the title watcher: Next on the title moves focus to the
     * intro, Go on the intro runs the same upload as the upload button, and the watcher keeps
     * title and the button colour current.
     */
    private void bindListeners() {
        etVideoName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    etVideoIntro.setFocusable(true);
                    etVideoIntro.setFocusableInTouchMode(true);
                    etVideoIntro.requestFocus();
                    handled = true;
                }
                return handled;
            }
        });
        etVideoIntro.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Returning false on the early exits leaves the Go action unconsumed, so nothing
                // is uploaded and the keyboard stays up.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if (etVideoName.getText().toString().equals("")) {
                        Toast.makeText(VideoInformationActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // Nothing is uploaded while the upload manager's task for this file reports
                    // status 2 or while no frame has been extracted yet.
                    if (KusoApplication.uploadManager.getTask(filename).getStatus() == 2 || coverBitmaps.size() == 0) {
                        return false;
                    }
                    // The frame the user picked in the cover list is written to a file, and that
                    // path becomes the upload's cover.
                    String picPath = ImageFileUtils.saveBitmap(VideoInformationActivity.this, coverBitmaps.get(coverAdapter.selectedIndex));
                    uploadVideo(picPath);
                    etVideoIntro.clearFocus();
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    handled = true;
                }

                return handled;
            }
        });
        etVideoName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the button's look changes here; both upload paths still check the title
                // text themselves.
                title = s.toString();
                if (TextUtils.isEmpty(title)) {
                    tvUpload.setBackgroundColor(Color.parseColor("#cccccc"));


                } else {
                    tvUpload.setBackgroundColor(Color.parseColor("#fd5858"));

                }
            }
        });
    }

    /**
     * Chooses the frame size from portrait (2 gives 480×270 dp, 3 gives 270×270, anything else
     * 270×480), converts it to pixels and asks the extractor for 6 frames of filename.
     */
    public void extractCovers() {
        int width, height;
        if (portrait == 2) {
            width = 480;
            height = 270;
        } else if (portrait == 3) {
            width = 270;
            height = 270;
        } else {
            width = 270;
            height = 480;
        }
        TuSdkSize previewSize = TuSdkSize.create(TuSdkContext.dip2px(width), TuSdkContext.dip2px(height));
        TuSDKVideoImageExtractor extractor = TuSDKVideoImageExtractor.createExtractor();
        extractor.setOutputImageSize(previewSize).setVideoDataSource(TuSDKMediaDataSource.create(filename)).setExtractFrameCount(6);
        // A new list is made before extraction starts, so the delegate appends to it from the
        // first frame.
        coverBitmaps = new ArrayList<>();
        extractor.asyncExtractImageList(new TuSDKVideoImageExtractor.TuSDKVideoImageExtractorDelegate() {
            @Override
            public void onVideoImageListDidLoaded(List<Bitmap> bitmaps) {
            }

            @Override
            public void onVideoNewImageLoaded(Bitmap bitmap) {
                // Frames are added one by one as they load and the whole list is passed to the
                // adapter each time; the all-loaded callback above does nothing.
                coverBitmaps.add(bitmap);
                coverAdapter.setBitmaps(coverBitmaps);
            }
        });
    }

    /**
     * Handles the back arrow, upload, drafts and continue/save buttons, all bound through the
     * generated view binding.
     */
    @OnClick({R.id.head_iv_back, R.id.tv_upload, R.id.tv_drafts, R.id.tv_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_iv_back:
                // Focus is cleared and the keyboard hidden before the delayed finish below.
                if (etVideoName.isFocused()) {
                    etVideoName.clearFocus();
                }
                if (etVideoIntro.isFocused()) {
                    etVideoIntro.clearFocus();
                }
                View focusView = getWindow().peekDecorView();
                if (focusView != null) {
                    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
                }
                //返回时延迟200毫秒结束activity
                etVideoIntro.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);

                break;
            case R.id.tv_continue:
                // The "继续录制" label clears the shared draft state, opens recording and closes the
                // editor, cut and this screen.
                if (tvContinue.getText().equals("继续录制")) {
                    AppState.draftsTable = null;
                    AppState.draftMode = 0;
                    appHelper.openRecord(this, false);
                    ActivityStackManager.getInstance().finishActivityByClass(KusoVideoEditorActivity.class);
                    ActivityStackManager.getInstance().finishActivityByClass(KusoVideoCutActivity.class);
                    finish();
                } else if (tvContinue.getText().equals("保存")) {
                    if (coverBitmaps.size() == 0) {
                        return;
                    }
                    String picPath = ImageFileUtils.saveBitmap(this, coverBitmaps.get(coverAdapter.selectedIndex));
                    DataSupport.deleteAll(DraftsTable.class, "fileName= ?", draft.getFileName());

                    DraftsTable newDraft = new DraftsTable();
                    newDraft.setFileName(filename);
                    newDraft.setIntro(etVideoIntro.getText().toString());
                    newDraft.setPicFileName(picPath);
                    newDraft.setTimelen(videoTime);//视频时长
                    // Stores videoType, while the drafts button stores the raw portrait value; for
                    // portrait 3 this branch saves 1 and the drafts branch saves 3.
                    newDraft.setVideoType(videoType);
                    newDraft.setTitle(title);
                    newDraft.setDate(DateUtils.formatNow());
                    newDraft.save();
                    Toast.makeText(this, "保存成功",
                            Toast.LENGTH_SHORT).show();
                    // After the label changes, a second tap matches neither branch and does
                    // nothing.
                    tvContinue.setText("已保存");
                    tvContinue.setTextColor(Color.parseColor("#cccccc"));

                }
                break;
            case R.id.tv_drafts:
                List<DraftsTable> drafts = DataSupport.findAll(DraftsTable.class);
                // Saving is refused once 20 drafts already exist.
                if (drafts.size() >= 20) {
                    Toast.makeText(this, "草稿箱最多存20个视频，请及时发布",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (coverBitmaps.size() == 0) {
                    return;
                }
                // The cover is saved to a file before the duplicate check, so a file is written
                // even when no new row follows.
                String picPath = ImageFileUtils.saveBitmap(this, coverBitmaps.get(coverAdapter.selectedIndex));
                List<DraftsTable> draftsTable = DataSupport.where("fileName =?", filename).
                        find(DraftsTable.class);
                // A draft row is only inserted when none exists for this file, so repeated taps
                // never add a duplicate; the success toast shows either way.
                if (draftsTable.size() < 1) {
                    DraftsTable newDraft = new DraftsTable();
                    newDraft.setFileName(filename);
                    newDraft.setIntro(etVideoIntro.getText().toString());
                    newDraft.setPicFileName(picPath);
                    newDraft.setTimelen(videoTime);//视频时长
                    newDraft.setVideoType(portrait);
                    newDraft.setTitle(title);
                    newDraft.setDate(DateUtils.formatNow());
                    newDraft.save();
                }
                Toast.makeText(this, "成功存入草稿箱",
                        Toast.LENGTH_SHORT).show();
                // Once saved, the drafts button is swapped for the continue button.
                tvDrafts.setVisibility(View.GONE);
                tvContinue.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_upload:
                if (etVideoName.getText().toString().equals("")) {
                    Toast.makeText(VideoInformationActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Mirrors the keyboard Go path: upload only when the task is not at status 2 and a
                // frame exists; otherwise the tap is silently ignored.
                if (KusoApplication.uploadManager.getTask(filename).getStatus() != 2 && coverBitmaps.size() != 0) {
                    String fileName = ImageFileUtils.saveBitmap(this, coverBitmaps.get(coverAdapter.selectedIndex));
                    uploadVideo(fileName);
                    etVideoName.clearFocus();
                    etVideoIntro.clearFocus();
                    View decorView = getWindow().peekDecorView();
                    if (decorView != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Mode 2 (already saved) is cleared on leaving; finish() below does the same for exits
        // that don't go through back, such as the back arrow's delayed finish.
        if (AppState.draftMode == 2) {
            AppState.draftMode = 0;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        if (AppState.draftMode == 2) {
            AppState.draftMode = 0;
        }
        super.finish();
    }

    /**
     * Builds a server name from the Android ID and the current millisecond (ID "abc" at 12345
     * gives "abc12345.mp4"), then asks the presenter for a blob number and does all further work
     * only in the success callback.
     */
    private void uploadVideo(String picFileName) {
        String serverFileName = AppState.getInstance().getAndroidId() + System.currentTimeMillis() + ".mp4";
        presenter.loadBlobNum(serverFileName, new ResultCallback<BlobNumBean>() {
            @Override
            public void onSuccess(@NonNull BlobNumBean response) {
                // The task starts one past the blob number returned, so a result of 4 gives blob
                // index 5.
                UploadTask uploadTask = new UploadTask.UploadTaskBuilder().setName(filename)
                        .setUrl("https://api.videoapp.example/video/uploadvideo")
                        .setBlobIndex(response.getResult() + 1)
                        .setFilePath(filename)
                        .setTitle(title)
                        .setIntro(etVideoIntro.getText().toString())
                        .setTimelen(videoTime)
                        .setVideoType(videoType)
                        .setPicPath(picFileName)
                        .setFileName(serverFileName)
                        .build();
                KusoApplication.uploadManager.submit(uploadTask);
                // The uploading row is added only if none exists for this file, starting at
                // progress "0".
                List<UpLoadingVideoTable> upLoadingVideoTables = DataSupport.where("fileName =?", filename).find(UpLoadingVideoTable.class);
                if (upLoadingVideoTables.size() < 1) {
                    UpLoadingVideoTable loadingVideoTable = new UpLoadingVideoTable();
                    loadingVideoTable.setFileName(filename);
                    loadingVideoTable.setIntro(etVideoIntro.getText().toString());
                    loadingVideoTable.setPicFileName(picFileName);
                    loadingVideoTable.setServerFolderName(serverFileName);
                    loadingVideoTable.setTimelen(videoTime);
                    loadingVideoTable.setVideoType(videoType);
                    loadingVideoTable.setTitle(title);
                    loadingVideoTable.setProgress("0");
                    loadingVideoTable.save();
                }
                // The video leaves the drafts once its upload is submitted, and the draft mode is
                // reset before going home.
                DataSupport.deleteAll(DraftsTable.class, "fileName= ?", filename);
                KeyboardUtils.hideSoftInput(etVideoIntro);
                EventPoster.postUploadStarted();
                AppState.draftMode = 0;
                SPUtils.getInstance().put("showuploadhint",false);
                appHelper.openHome(VideoInformationActivity.this);
            }

            // On failure nothing happens: no task, no rows, and the user stays on this screen.
            @Override
            public void onFailure(@Nullable String message) {
            }
        });
    }
}
