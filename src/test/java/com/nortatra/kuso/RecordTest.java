/*
 * Robolectric tests that follow a clip from the main screen's add button, or Mine's entries,
 * through recording, cutting, publishing, drafts and the upload centre, run against a Backend
 * started per test. Recording time is the main looper's clock, moved forward by shoot(). The
 * recorded file is read back as text naming each segment, filter and sticker. State that spans
 * screens lives in preferences (the record break point) and in LitePal tables (drafts, upload
 * rows), so setUp clears the preferences, the login and the default EventBus. Uploads are checked
 * through the backend's tables and request list, and by fetching the uploaded files with OkHttp.
 */
package com.nortatra.kuso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.ViewGroup;
import android.app.Dialog;

import backend.Backend;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nortatra.kuso.model.KusoBreakPointStatusBean;
import com.nortatra.kuso.table.DraftsTable;
import com.nortatra.kuso.table.UpLoadingVideoTable;
import com.nortatra.kuso.tutusdk.permission.PermissionUtils;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.nortatra.kuso.tutusdk.KusoVideoCutActivity;
import com.nortatra.kuso.tutusdk.KusoVideoRecordActivity;
import com.nortatra.kuso.tutusdk.filter.FilterNames;
import com.nortatra.kuso.tutusdk.views.KusoFilterConfigSeekbar;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.ui.activity.UploadActivity;
import com.nortatra.kuso.ui.activity.VideoInformationActivity;

import java.io.File;
import java.util.Arrays;
import java.lang.reflect.Field;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lasque.tusdk.core.utils.hardware.CameraConfigs;
import org.lasque.tusdk.core.utils.hardware.TuSDKVideoCamera;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Record and upload: the shooting entry, recording, cut, publish, drafts, the upload centre and the chunked upload. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * A fresh backend per test; tests read its tables, replace some of its routes and count its
     * requests.
     */
    private Backend backend;
    /** The main screen the last pressAdd started. */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // What earlier tests left in the process: their screens still subscribed, the login, the preferences.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        AppRun.signOut();
        // draftMode is static app state, so it keeps its value from test to test unless reset
        // here.
        AppState.draftMode = 0;
        // Clears every stored preference, including record_break_point_status, which several tests
        // read back.
        SPUtils.getInstance().clear();
        // The four permissions the recording entry asks for are granted up front;
        // theEntryNeedsALoginAndThePermissions denies CAMERA itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // Runs what is still queued on the main looper before the backend stops.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    private JsonObject video(String title) {
        // Walks the videos table while holding the backend's monitor; returns the first video
        // whose title matches exactly, or null.
        synchronized (backend) {
            for (JsonElement e : backend.table("videos")) {
                if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Signed in (or not, with 0), the add button of the main screen. */
    private MainActivity pressAdd(int userId) {
        // userId 0 leaves the app signed out; any positive id signs in first.
        if (userId > 0) AppRun.signIn(backend, userId);
        main = (MainActivity) AppRun.launch().get();
        AppRun.idle(100);
        // The started MainActivity is stored in main so later steps, such as the snackbar check,
        // can reach the screens it starts.
        AppRun.view(main, "ll_add").performClick();
        return main;
    }

    /** The add button, the entry dialog's 拍摄, and the recorder it opens. */
    private KusoVideoRecordActivity openRecorder(int userId) {
        MainActivity main = pressAdd(userId);
        AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(entry.isShowing());
        // Item 0 of the entry dialog opens the recorder; item 1 opens the album, as
        // albumPicksALocalVideoForEachCaller uses it.
        entry.getListView().performItemClick(null, 0, 0);
        return (KusoVideoRecordActivity) AppRun.follow(main).get();
    }

    /** A segment of the given length (in the main looper's time, which the recorder counts): a touch starts recording and the next one pauses it. */
    private static void shoot(Activity record, long millis) {
        press(AppRun.view(record, "lsq_recordButton"));
        // idleFor moves the looper's clock forward by millis and runs everything due within it;
        // 6000 gives a 6 s segment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        press(AppRun.view(record, "lsq_recordButton"));
    }

    /** Records 6 s, confirms, and goes on from the cut step to the publish screen. */
    private static VideoInformationActivity recordAndPublish(KusoVideoRecordActivity record) {
        shoot(record, 6000);
        // lsq_confirmWrap ends recording and starts the cut step; 6 s is enough to pass the
        // minimum that recordControlsKeepTheMinimumAndUndo checks.
        AppRun.view(record, "lsq_confirmWrap").performClick();
        AppRun.idle(200);
        Activity cut = AppRun.follow(record).get();
        // The cut step's lsq_next starts the publish screen, with the clip named in its intent.
        AppRun.view(cut, "lsq_next").performClick();
        VideoInformationActivity info = (VideoInformationActivity) AppRun.follow(cut).get();
        AppRun.idle(500);
        return info;
    }

    /** A touch on a view, as the record button takes it (each touch starts or pauses). */
    private static void press(View v) {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same instant make a tap rather than a hold; both use the point (1,
        // 1).
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling after the touch lets the button's posted start or pause run before the caller
        // moves the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View root, String text) {
        // Depth-first search; returns the first TextView whose whole text equals text, or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** From the add button: the entry dialog, a recording of 6 s, the cut step, publishing, the upload, the snackbar to the upload centre (screens under target/screens/record-*). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordsAndPublishesFromTheAddButton() throws Exception {
        KusoVideoRecordActivity record = openRecorder(2);
        AppRun.shot(record, "record-1-recorder");
        shoot(record, 6000);
        AppRun.view(record, "lsq_confirmWrap").performClick();
        AppRun.idle(200);
        Activity cut = AppRun.follow(record).get();
        AppRun.shot(cut, "record-2-cut");
        AppRun.view(cut, "lsq_next").performClick();
        VideoInformationActivity info = (VideoInformationActivity) AppRun.follow(cut).get();
        AppRun.idle(500);
        ((EditText) AppRun.view(info, "et_video_name")).setText("楼下的猫");
        ((EditText) AppRun.view(info, "et_video_intro")).setText("一只橘猫");
        AppRun.shot(info, "record-3-publish");
        // Tapping tv_upload publishes: the file and cover are uploaded and the details land in the
        // backend's videos table.
        AppRun.view(info, "tv_upload").performClick();

        assertTrue(AppRun.idleUntil(() -> video("楼下的猫") != null, 10000));
        JsonObject v = video("楼下的猫");
        assertEquals("一只橘猫", v.get("video_intro").getAsString());
        // The video belongs to user 2, the one signed in.
        assertEquals(2, v.get("user_id").getAsInt());
        // The saved upload row goes once the app has the server's answer to the details.
        assertTrue(AppRun.idleUntil(() -> DataSupport.findAll(UpLoadingVideoTable.class).isEmpty(), 5000));
        // The list gives the upload's file and cover as URLs that fetch what was uploaded.
        OkHttpClient http = new OkHttpClient();
        String list = http.newCall(new Request.Builder().url("http://api.videoapp.example/video/getmyselfvideolist?page_index=1")
                .header("Token", "token-bo").build()).execute().body().string();
        // The list is fetched outside the app with OkHttp; its first row is the new upload.
        JsonObject row = new Gson().fromJson(list, JsonObject.class).getAsJsonArray("result").get(0).getAsJsonObject();
        okhttp3.Response file = http.newCall(new Request.Builder().url(row.get("video_url").getAsString()).build()).execute();
        // The bytes served at video_url equal the file the publish screen received in its filename
        // extra.
        assertTrue(Arrays.equals(Files.readAllBytes(new File(info.getIntent().getStringExtra("filename")).toPath()), file.body().bytes()));
        okhttp3.Response cover = http.newCall(new Request.Builder().url(row.get("video_img").getAsString()).build()).execute();
        // The cover URL serves a PNG.
        assertEquals("image/png", cover.header("Content-Type"));
        cover.close();
        // After publishing, the app returns to MainActivity.
        assertTrue(AppRun.follow(info).get() instanceof MainActivity);
        // The uploading event's snackbar on the main screen leads to the upload centre.
        withText(main.getWindow().getDecorView(), "查看").performClick();
        // The snackbar's 查看 action on the main screen opens UploadActivity.
        Activity centre = AppRun.follow(main).get();
        assertTrue(centre instanceof UploadActivity);
        ((ViewPager) AppRun.view(centre, "vp_container")).setCurrentItem(1);
        RecyclerView uploaded = (RecyclerView) AppRun.view(centre, "rc_uploaded");
        // Page 1 of the centre's pager holds the uploaded list, with the new title first.
        assertTrue(AppRun.idleUntil(() -> "楼下的猫".equals(((TextView) rowView(uploaded, 0, "tv_video_name")).getText().toString()), 5000));
        AppRun.shot(centre, "record-4-uploaded");
    }

    /** In a second session (an earlier one left its clip with 保存后退出), after this session's first segment went to the cut step, a second one is spliced onto it and kept as the break point. */
    @Test
    public void aSecondSegmentIsSplicedOntoTheFirst() throws Exception {
        // The earlier session records 7 s; back and the exit dialog's confirm then end it, leaving
        // its clip behind.
        KusoVideoRecordActivity earlier = openRecorder(2);
        shoot(earlier, 7000);
        earlier.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.lsq_confirm_button).performClick();
        AppRun.idle(200);
        assertTrue(earlier.isFinishing());
        // A new recorder; its first 6 s segment goes to the cut step, whose intent names that
        // clip.
        KusoVideoRecordActivity record = openRecorder(2);
        shoot(record, 6000);
        AppRun.view(record, "lsq_confirmWrap").performClick();
        AppRun.idle(200);
        String first = AppRun.follow(record).get().getIntent().getStringExtra("cut_video_path");
        // In the same recorder 3 s more are shot, and confirming again starts a new cut step with
        // the joined clip.
        shoot(record, 3000);
        AppRun.view(record, "lsq_confirmWrap").performClick();
        assertTrue(AppRun.idleUntil(() -> shadowOf(record).peekNextStartedActivity() != null, 5000));
        String joined = AppRun.follow(record).get().getIntent().getStringExtra("cut_video_path");
        // The clips are read as UTF-8 text. The joined one starts with the first clip's text and
        // holds two duration_ms= entries, one per segment; split yields entries + 1 parts.
        String text = new String(Files.readAllBytes(new File(joined).toPath()), StandardCharsets.UTF_8);
        assertTrue(text.startsWith(new String(Files.readAllBytes(new File(first).toPath()), StandardCharsets.UTF_8)));
        assertEquals(2, text.split("duration_ms=").length - 1);
        KusoBreakPointStatusBean kept = new Gson().fromJson(SPUtils.getInstance().getString("record_break_point_status"), KusoBreakPointStatusBean.class);
        assertEquals(joined, kept.getRecordPath());
        // The break point keeps the joined path and a time of at least 8.9 s for the 6 s + 3 s
        // recorded.
        assertTrue(kept.getRecordTime() >= 8.9f);
    }

    /** Too short to confirm, the last segment deleted, the exit dialog (discard kept as the break point), the settings' music. */
    @Test
    public void recordControlsKeepTheMinimumAndUndo() {
        KusoVideoRecordActivity record = openRecorder(1);
        // The settings popup's music entry only shows a toast.
        AppRun.view(record, "lsq_settingButton").performClick();
        PopupWindow settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        settings.getContentView().findViewById(R.id.tb_music).performClick();
        assertEquals("敬请期待..", AppRun.lastToast());
        settings.dismiss();
        // 2 s is under the minimum: confirm is refused with a toast, yet the segment shows on the
        // progress bar.
        shoot(record, 2000);
        AppRun.view(record, "lsq_confirmWrap").performClick();
        assertEquals("录制视频太短", AppRun.lastToast());
        ProgressBar progress = (ProgressBar) AppRun.view(record, "lsq_record_progressbar");
        assertTrue(progress.getProgress() > 0);
        // lsq_backWrap deletes the last segment, so the progress returns to 0.
        AppRun.view(record, "lsq_backWrap").performClick();
        assertEquals(0, progress.getProgress());
        shoot(record, 2000);
        // Back, once recording started, asks through the exit dialog; discarding needs the minimum length.
        record.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // With 2 s recorded, the exit dialog's confirm button is disabled.
        assertFalse(exit.findViewById(R.id.lsq_confirm_button).isEnabled());
        exit.dismiss();
        // After 4 s more (6 s in all), confirming in the same dialog ends the recorder without
        // starting another screen and leaves the clip on disk as the break point.
        shoot(record, 4000);
        record.onBackPressed();
        exit.findViewById(R.id.lsq_confirm_button).performClick();
        AppRun.idle(200);
        assertTrue(record.isFinishing());
        assertNull(shadowOf(record).peekNextStartedActivity());
        KusoBreakPointStatusBean kept = new Gson().fromJson(SPUtils.getInstance().getString("record_break_point_status"), KusoBreakPointStatusBean.class);
        assertTrue(new File(kept.getRecordPath()).isFile());
    }

    /** Flip to the back lens (the settings' flash turns the torch on and off), a filter (its strength kept for the next) and a sticker: the recording carries them and the break point keeps the lens. */
    @Test
    public void filtersStickersAndTheLensGoIntoTheRecording() throws Exception {
        KusoVideoRecordActivity record = openRecorder(1);
        // lsq_toggleButton flips to the back lens, where the settings' flash takes effect.
        AppRun.view(record, "lsq_toggleButton").performClick();
        AppRun.view(record, "lsq_settingButton").performClick();
        PopupWindow settings = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView flash = settings.getContentView().findViewById(R.id.tb_flashlight);
        // The flash mode is read through reflection: first the activity's private camera field,
        // then that camera's flashMode field.
        Field camera = KusoVideoRecordActivity.class.getDeclaredField("camera");
        Field torch = TuSDKVideoCamera.class.getDeclaredField("flashMode");
        camera.setAccessible(true);
        torch.setAccessible(true);
        flash.performClick();
        // Each tap toggles both the label and the camera: 开启 goes with Torch, 关闭 with Off.
        assertEquals("开启", flash.getText().toString());
        assertEquals(CameraConfigs.CameraFlash.Torch, torch.get(camera.get(record)));
        flash.performClick();
        assertEquals("关闭", flash.getText().toString());
        assertEquals(CameraConfigs.CameraFlash.Off, torch.get(camera.get(record)));
        settings.dismiss();
        AppRun.view(record, "lsq_filterWrap").performClick();
        AppRun.idle(300);
        RecyclerView filters = (RecyclerView) AppRun.view(record, "lsq_filter_list_view");
        // Waits for the holder at position 2 to be bound before it is clicked.
        rowView(filters, 2, "lsq_item_title");
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        View config = AppRun.view(record, "lsq_filter_config_view");
        assertTrue(AppRun.idleUntil(() -> withText(config, "强度") != null, 3000));
        // The strength set on one filter carries over to the next one chosen.
        View strength = (View) withText(config, "强度").getParent();
        View bar = ((KusoFilterConfigSeekbar) strength.getParent()).getSeekbar();
        long now = SystemClock.uptimeMillis();
        // A DOWN at 30% of the bar's width sets the strength to about 0.3.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.3f, 1, 0));
        // The old strength view is kept so the wait can tell when the next filter's config view
        // has replaced it.
        View before = strength;
        filters.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(AppRun.idleUntil(() -> withText(config, "强度") != null && withText(config, "强度").getParent() != before, 3000));
        strength = (View) withText(config, "强度").getParent();
        // The new filter's strength is 0.3 within 0.02, carried over from the previous filter.
        assertEquals(0.3f, ((KusoFilterConfigSeekbar) strength.getParent()).getFilterArg().getPrecentValue(), 0.02f);
        AppRun.view(record, "lsq_touch_view").performClick();
        AppRun.view(record, "lsq_stickerWrap").performClick();
        AppRun.idle(300);
        RecyclerView stickers = (RecyclerView) AppRun.view(record, "lsq_sticker_list_view");
        assertTrue(stickers.getAdapter().getItemCount() > 1);
        rowView(stickers, 1, "lsq_item_image");
        stickers.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.view(record, "lsq_touch_view").performClick();
        String video = recordAndPublish(record).getIntent().getStringExtra("filename");
        String text = new String(Files.readAllBytes(new File(video).toPath()), StandardCharsets.UTF_8);
        // The recording text names the last chosen filter through FilterNames.NAMES[3], and a
        // sticker by number.
        assertTrue(text, text.contains("filter=" + FilterNames.NAMES[3]));
        assertTrue(text, text.matches("(?s).*sticker=\\d+.*"));
        KusoBreakPointStatusBean kept = new Gson().fromJson(SPUtils.getInstance().getString("record_break_point_status"), KusoBreakPointStatusBean.class);
        assertFalse(kept.isFontFacePresent());
    }

    /** 1:1 from the settings (the button then offers 全屏): the clip goes on as square, and the next recorder, from Mine's 拍摄, opens in 1:1 again. */
    @Test
    public void theSquareRatioIsKeptForTheNextRecording() {
        KusoVideoRecordActivity record = openRecorder(1);
        AppRun.view(record, "lsq_settingButton").performClick();
        View ratio = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tb_ratio);
        // tb_ratio switches to 1:1: fullScreen becomes false and the button now offers 全屏.
        ratio.performClick();
        assertFalse(record.fullScreen);
        assertEquals("全屏", ((TextView) ratio).getText().toString());
        VideoInformationActivity info = recordAndPublish(record);
        // The publish screen receives portrait 3 for this square clip; an imported clip in
        // albumPicksALocalVideoForEachCaller gets 1.
        assertEquals(3, info.getIntent().getIntExtra("portrait", 0));
        // Mine's 拍摄 reaches the same entry; that recorder opens in 1:1 again.
        MainActivity mine = (MainActivity) AppRun.launch().get();
        // A fresh MainActivity, switched to Mine.
        AppRun.view(mine, "ll_mine").performClick();
        AppRun.idle(300);
        // tv_to_record shows the same entry dialog; its item 0 opens a recorder whose fullScreen
        // is false again.
        AppRun.view(mine, "tv_to_record").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertFalse(((KusoVideoRecordActivity) AppRun.follow(mine).get()).fullScreen);
    }

    /** The entry's rules: a visitor is asked to log in; refused permissions end in the settings alert. */
    @Test
    public void theEntryNeedsALoginAndThePermissions() {
        // As a visitor, the add button shows LoginDialog and starts nothing.
        MainActivity visitor = pressAdd(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertNull(shadowOf(visitor).peekNextStartedActivity());

        // With CAMERA denied, pressing add as user 1 makes the app request permissions.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MainActivity main = pressAdd(1);
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // The answer is passed back by hand with the third permission refused; -1 is
        // PERMISSION_DENIED and 0 is PERMISSION_GRANTED.
        main.onRequestPermissionsResult(PermissionUtils.REQUEST_CODE, asked, new int[]{0, 0, -1, 0});
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The alert's positive button sends the user to this app's details in the system settings.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Skips the permission-request intents the shadow recorded until the settings intent
        // comes.
        do next = shadowOf(main).getNextStartedActivity(); while (next.getAction().endsWith("REQUEST_PERMISSIONS"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
    }

    private static void saveDraft(VideoInformationActivity info, String title) {
        ((EditText) AppRun.view(info, "et_video_name")).setText(title);
        // After the title is set, tv_drafts stores a draft, and the toast confirms it.
        AppRun.idle(100);
        AppRun.view(info, "tv_drafts").performClick();
        assertEquals("成功存入草稿箱", AppRun.lastToast());
        AppRun.idle(100);
    }

    /** Two drafts (the second after 继续录制), listed newest first with n/20, previewed, deleted, published, edited and saved; an empty title is refused. */
    @Test
    public void draftsAreListedPreviewedDeletedAndPublished() {
        // Publishing with no title is refused with a toast.
        VideoInformationActivity info = recordAndPublish(openRecorder(3));
        AppRun.view(info, "tv_upload").performClick();
        assertEquals("标题不能为空", AppRun.lastToast());
        AppRun.idle(100);
        saveDraft(info, "雨天");
        // Once a draft is saved, tv_continue reads 继续录制 and leads back to a recorder for a second
        // clip.
        assertEquals("继续录制", ((TextView) AppRun.view(info, "tv_continue")).getText().toString());
        AppRun.view(info, "tv_continue").performClick();
        VideoInformationActivity second = recordAndPublish((KusoVideoRecordActivity) AppRun.follow(info).get());
        saveDraft(second, "晴天");
        assertEquals(2, DataSupport.findAll(DraftsTable.class).size());

        MainActivity main = (MainActivity) AppRun.launch().get();
        AppRun.view(main, "ll_mine").performClick();
        AppRun.idle(300);
        AppRun.view(main, "tv_drafts_mine").performClick();
        Activity drafts = AppRun.follow(main).get();
        AppRun.idle(300);
        // The drafts screen shows its count as n/20: 2/20 here, 1/20 after one delete.
        assertTrue(AppRun.texts(drafts.getWindow().getDecorView()).contains("2/20"));
        RecyclerView list = (RecyclerView) AppRun.view(drafts, "rv_ac_production");
        // Row 0 is the newer draft, 晴天: its preview plays the second clip's file.
        rowView(list, 0, "iv_short_icon").performClick();
        Activity preview = AppRun.follow(drafts).get();
        assertEquals(second.getIntent().getStringExtra("filename"), preview.getIntent().getStringExtra("preview_video_path"));
        // A tap on fl_touch closes the preview.
        press(AppRun.view(preview, "fl_touch"));
        assertTrue(preview.isFinishing());
        AppRun.idle(300);
        // Deleting row 0 leaves 雨天 as the only draft.
        rowView(list, 0, "tv_delete_drafts").performClick();
        assertTrue(AppRun.texts(drafts.getWindow().getDecorView()).contains("1/20"));
        assertEquals("雨天", DataSupport.findAll(DraftsTable.class).get(0).getTitle());
        AppRun.idle(300);
        // tv_publish opens the publish screen filled with the draft's title.
        rowView(list, 0, "tv_publish").performClick();
        VideoInformationActivity again = (VideoInformationActivity) AppRun.follow(drafts).get();
        assertEquals("雨天", ((EditText) AppRun.view(again, "et_video_name")).getText().toString());
        again.finish();

        // The draft's content opens it for editing (cut, then publish with 保存), which rewrites the draft.
        AppRun.idle(300);
        // rl_content opens the cut step for the draft, and the publish screen after it offers 保存
        // in tv_continue.
        rowView(list, 0, "rl_content").performClick();
        Activity cut = AppRun.follow(drafts).get();
        AppRun.view(cut, "lsq_next").performClick();
        VideoInformationActivity edit = (VideoInformationActivity) AppRun.follow(cut).get();
        AppRun.idle(500);
        assertEquals("保存", ((TextView) AppRun.view(edit, "tv_continue")).getText().toString());
        ((EditText) AppRun.view(edit, "et_video_name")).setText("大雨");
        // 保存 rewrites the draft in place: still one row, now titled 大雨.
        AppRun.view(edit, "tv_continue").performClick();
        assertEquals("保存成功", AppRun.lastToast());
        assertEquals("大雨", DataSupport.findAll(DraftsTable.class).get(0).getTitle());
        assertEquals(1, DataSupport.findAll(DraftsTable.class).size());
    }

    /** An upload row as publishing leaves it, for a file of the given size whose first chunks the stand-in may hold already. */
    private UpLoadingVideoTable uploading(String title, String server, int bytes, int chunksHeld) throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        byte[] data = new byte[bytes];
        // Random bytes seeded by the size, so the same size always gives the same content.
        new java.util.Random(bytes).nextBytes(data);
        File file = new File(dir, server + ".local");
        Files.write(file.toPath(), data);
        File cover = new File(dir, server + ".png");
        Files.write(cover.toPath(), new byte[]{1, 2, 3});
        // Posts the first chunksHeld chunks straight to the upload endpoint, each a 1 MiB slice:
        // blob b covers bytes (b - 1) << 20 up to b << 20, so blob 1 is bytes 0 to 1048576.
        // total_blob_num is sent as 3 whatever the size.
        for (int blob = 1; blob <= chunksHeld; blob++) {
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file_name", server).addFormDataPart("total_blob_num", "3").addFormDataPart("blob_num", String.valueOf(blob))
                    .addFormDataPart("video", "v", RequestBody.create(null, Arrays.copyOfRange(data, (blob - 1) << 20, blob << 20))).build();
            new OkHttpClient().newCall(new Request.Builder().url("http://api.videoapp.example/video/uploadvideo")
                    .header("Token", "token-cai").post(body).build()).execute().close();
        }
        // The row as publishing leaves it, with progress 0; the upload centre lists it under 上传中.
        UpLoadingVideoTable row = new UpLoadingVideoTable();
        row.setFileName(file.getPath());
        row.setTitle(title);
        row.setIntro("");
        row.setPicFileName(cover.getPath());
        row.setServerFolderName(server);
        row.setTimelen("00:09");
        row.setVideoType(1);
        row.setProgress("0");
        row.save();
        return row;
    }

    private static View rowView(RecyclerView list, int position, String id) {
        // Waits up to 3 s for the holder to be bound, since the list may still be loading.
        AppRun.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
    }

    /** Scrolls the list to its end and drags it further up, as a user asks for more. */
    private static void pullUp(RecyclerView list) {
        // The large scrollBy stops at the list's end.
        list.scrollBy(0, 100000);
        View layout = (View) list.getParent();
        long now = SystemClock.uptimeMillis();
        float bottom = layout.getHeight() - 10;
        // The drag runs on the parent layout from 10 px above its bottom up to y = 10 over 150 ms,
        // the gesture the refresh layout takes as a request for more.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, bottom, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, bottom - 60, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 10, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static void menu(Activity activity, String id) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicks the item with that id name in the latest popup window, such as an upload row's
        // menu.
        pop.getContentView().findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
    }

    private Activity uploadCentre() {
        // Signs in user 3 and opens the upload centre through Mine's tv_uploading.
        AppRun.signIn(backend, 3);
        MainActivity main = (MainActivity) AppRun.launch().get();
        AppRun.view(main, "ll_mine").performClick();
        AppRun.idle(300);
        AppRun.view(main, "tv_uploading").performClick();
        return AppRun.follow(main).get();
    }

    /** 上传中: a row resumes from the chunks the stand-in holds and lands in 已上传; another is deleted with its chunks. */
    @Test
    public void uploadsResumeFromTheHeldChunksAndMoveToUploaded() throws Exception {
        // 山顶 is (2 << 20) + 5000 = 2102152 bytes, three chunks with the first already posted; 河边
        // is 3000 bytes with its one chunk posted.
        uploading("山顶", "cai-1.mp4", (2 << 20) + 5000, 1);
        uploading("河边", "cai-2.mp4", 3000, 1);
        Activity centre = uploadCentre();
        RecyclerView list = (RecyclerView) AppRun.view(centre, "recyclerView");
        // Row 1's menu deletes its upload, and the app tells the server through
        // video/updatemyvideo.
        rowView(list, 1, "iv_more").performClick();
        menu(centre, "tv_menu_delete");
        assertTrue(AppRun.idleUntil(() -> backend.requests.contains("video/updatemyvideo"), 5000));
        AppRun.idle(300);
        rowView(list, 0, "iv_more").performClick();
        // Row 0's upload resumes from the chunk after the one held.
        menu(centre, "tv_menu_upload");
        assertTrue(AppRun.idleUntil(() -> video("山顶") != null, 10000));
        // Upload requests total 3 for 山顶's three chunks (one posted by the helper, two by the app)
        // plus 1 for 河边's helper post.
        assertEquals(3 + 1, java.util.Collections.frequency(backend.requests, "video/uploadvideo"));
        // The server's file for cai-1 has the full size, and cai-2 has none after its delete.
        assertEquals((2 << 20) + 5000, backend.find("uploads", "file_path", "/uploads/cai-1.mp4").get("size").getAsInt());
        assertNull(backend.find("uploads", "file_path", "/uploads/cai-2.mp4"));
        // Both upload rows are gone from the table; the finished one now shows in the uploaded
        // list.
        assertTrue(AppRun.idleUntil(() -> DataSupport.findAll(UpLoadingVideoTable.class).isEmpty(), 5000));
        RecyclerView uploaded = (RecyclerView) AppRun.view(centre, "rc_uploaded");
        assertTrue(AppRun.idleUntil(() -> "山顶".equals(((TextView) rowView(uploaded, 0, "tv_video_name")).getText().toString()), 5000));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A file over 2 GB is counted and read in whole chunks: it resumes at the chunk past the 2 GB mark. */
    @Test
    public void anUploadOverTwoGigabytesResumesPastItsSecondGigabyte() throws Exception {
        // No chunks are posted; the 3000-byte file is then grown to 3 << 30 = 3221225472 bytes.
        UpLoadingVideoTable row = uploading("长片", "cai-3.mp4", 3000, 0);
        try (java.io.RandomAccessFile big = new java.io.RandomAccessFile(row.getFileName(), "rw")) {
            big.setLength(3L << 30);
        }
        // The server reports 2048 chunks held; each further chunk post is recorded and answered
        // with an exception, so the first post's body can be inspected.
        backend.route("video/tmpfilecount", req -> Backend.ok(new com.google.gson.JsonPrimitive(2048)));
        java.util.List<String> sent = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
        backend.route("video/uploadvideo", req -> {
            sent.add(new String(req.body, StandardCharsets.ISO_8859_1));
            throw new IllegalStateException("the stand-in takes no more of this file");
        });
        Activity centre = uploadCentre();
        RecyclerView list = (RecyclerView) AppRun.view(centre, "recyclerView");
        rowView(list, 0, "iv_more").performClick();
        menu(centre, "tv_menu_upload");
        assertTrue(AppRun.idleUntil(() -> !sent.isEmpty(), 10000));
        // 3221225472 / 1048576 gives 3072 chunks in all, and after 2048 held the next is 2049;
        // both need the length and offset counted past 2^31 - 1 bytes.
        assertTrue(sent.get(0).matches("(?s).*name=\"total_blob_num\".*?\r\n\r\n3072\r\n.*"));
        assertTrue(sent.get(0).matches("(?s).*name=\"blob_num\".*?\r\n\r\n2049\r\n.*"));
        // The body carries a whole chunk, so it is longer than 1 MiB.
        assertTrue(sent.get(0).length() > 1 << 20);
    }

    /** 已上传: the user's videos a page at a time, and one deleted from its share sheet. */
    @Test
    public void uploadedVideosPageAndDelete() {
        for (int i = 0; i < 5; i++) {
            // Five copies of video 6 with its owner kept, ids 20 to 24, titled 第0段 to 第4段.
            JsonObject v = backend.find("videos", "id", "6").deepCopy();
            v.addProperty("id", 20 + i);
            v.addProperty("title", "第" + i + "段");
            backend.table("videos").add(v);
        }
        Activity centre = uploadCentre();
        RecyclerView uploaded = (RecyclerView) AppRun.view(centre, "rc_uploaded");
        // The first page shows 6 rows; pulling up loads the 7th.
        assertTrue(AppRun.idleUntil(() -> uploaded.getAdapter().getItemCount() == 6, 5000));
        pullUp(uploaded);
        assertTrue(AppRun.idleUntil(() -> uploaded.getAdapter().getItemCount() == 7, 5000));
        uploaded.scrollToPosition(0);
        AppRun.idle(200);
        // Row 0 is 第4段; the 删除 action in its share sheet removes it from the list and from the
        // backend.
        rowView(uploaded, 0, "iv_more").performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView actions = share.findViewById(R.id.rc_bt);
        AppRun.idle(200);
        ((View) withText(actions, "删除").getParent()).performClick();
        assertTrue(AppRun.idleUntil(() -> uploaded.getAdapter().getItemCount() == 6, 5000));
        assertNull(video("第4段"));
        // 第3段 has lost its length: after a refresh its row, which showed one, shows none.
        video("第3段").addProperty("video_timelen", "0");
        // Walks up from the list to its TwinklingRefreshLayout to start a refresh.
        View layout = uploaded;
        while (!(layout instanceof com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout)) layout = (View) layout.getParent();
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) layout).startRefresh();
        assertTrue(AppRun.idleUntil(() -> uploaded.findViewHolderForAdapterPosition(0) != null
                && "".equals(((TextView) rowView(uploaded, 0, "tv_videotime")).getText().toString()), 5000));
    }

    /** 已上传 of a user with no videos: the empty list shows its no-data hint. */
    @Test
    public void uploadedShowsTheNoDataHintWhenTheUserHasNoVideos() {
        com.google.gson.JsonArray videos = backend.table("videos");
        // Goes backwards so removing an element does not shift the ones not yet checked.
        for (int i = videos.size() - 1; i >= 0; i--) {
            if (videos.get(i).getAsJsonObject().get("user_id").getAsInt() == 3) videos.remove(i);
        }
        Activity centre = uploadCentre();
        View root = AppRun.view(centre, "rc_uploaded");
        while (root.getId() != R.id.rl_content) root = (View) root.getParent();
        // The hint is looked up inside the rl_content ancestor of the uploaded list, so the hint
        // checked is the one on that page.
        View hint = root.findViewById(R.id.cl_no_comment);
        assertTrue(AppRun.idleUntil(() -> hint.getVisibility() == View.VISIBLE, 5000));
    }

    /** The device's videos as MediaStore lists them (path, milliseconds), a byte per millisecond; the player knows their length. */
    private void deviceVideos(int... durations) throws Exception {
        java.util.List<Object[]> rows = new java.util.ArrayList<>();
        for (int ms : durations) {
            // File size equals the duration in ms, one byte per millisecond, so a cut from 20000
            // to 50000 ms is bytes 20000 to 50000.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip" + ms + ".mp4");
            byte[] data = new byte[ms];
            new java.util.Random(ms).nextBytes(data);
            Files.write(file.toPath(), data);
            rows.add(new Object[]{file.getPath(), ms});
            // Both the media player and the metadata retriever are given the length; every clip
            // reports 720x1280.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(ms, 0));
            DataSource source = DataSource.toDataSource(file.getPath());
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        }
        // The media provider answers any query with all rows (path, duration), whatever the
        // selection and order.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION});
                for (Object[] row : rows) cursor.addRow(row);
                return cursor;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** 本地导入 from the entry dialog lists clips between 5 s and 5 min and publishes the chosen one; the recorder's import goes to the cut step, whose range is cut and uploaded. */
    @Test
    public void albumPicksALocalVideoForEachCaller() throws Exception {
        // Clips of 3 s and 400 s fall outside 5 s to 5 min (300000 ms), so the album lists only
        // the 12 s and 65 s clips.
        deviceVideos(3000, 12000, 65000, 400000);
        MainActivity main = pressAdd(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the entry dialog opens the album.
        Activity album = AppRun.follow(main).get();
        RecyclerView grid = (RecyclerView) AppRun.view(album, "lsq_movie_selector_recyclerView");
        assertEquals(2, grid.getAdapter().getItemCount());
        // lsq_next with no clip chosen starts nothing.
        AppRun.view(album, "lsq_next").performClick();
        assertNull(shadowOf(album).peekNextStartedActivity());
        // 600 ms of looper time pass before the thumbnails are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        rowView(grid, 1, "lsq_video_thumb_view");
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.view(album, "lsq_next").performClick();
        VideoInformationActivity info = (VideoInformationActivity) AppRun.follow(album).get();
        // Position 1 is clip12000; the publish screen gets it directly with length 00:12, and the
        // album finishes.
        assertTrue(info.getIntent().getStringExtra("filename").endsWith("clip12000.mp4"));
        assertEquals("00:12", info.getIntent().getStringExtra("videotime"));
        assertTrue(album.isFinishing());

        KusoVideoRecordActivity record = openRecorder(1);
        // From the recorder, import opens the same selector, but the chosen clip goes to the cut
        // step.
        AppRun.view(record, "lsq_importButton").performClick();
        Activity importing = AppRun.follow(record).get();
        RecyclerView clips = (RecyclerView) AppRun.view(importing, "lsq_movie_selector_recyclerView");
        rowView(clips, 0, "lsq_video_thumb_view");
        clips.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.view(importing, "lsq_next").performClick();
        Activity cut = AppRun.follow(importing).get();
        assertTrue(cut instanceof KusoVideoCutActivity);
        assertTrue(cut.getIntent().getStringExtra("cut_video_path").endsWith("clip65000.mp4"));
        TextView range = (TextView) AppRun.view(cut, "lsq_range_text");
        // The range starts as the whole 65 s clip.
        assertEquals("00:00 - 01:05  共01:05", range.getText().toString());
        ((SeekBar) AppRun.view(cut, "lsq_start_bar")).setProgress(20000);
        ((SeekBar) AppRun.view(cut, "lsq_end_bar")).setProgress(10000);
        // With start at 20000 and end set to 10000, the end is held at the start: 00:20 - 00:20,
        // length 0.
        assertEquals("00:20 - 00:20  共00:00", range.getText().toString());
        ((SeekBar) AppRun.view(cut, "lsq_end_bar")).setProgress(50000);
        // With the end at 50000 the range is 30 s; lsq_next cuts it.
        AppRun.view(cut, "lsq_next").performClick();
        assertTrue(AppRun.idleUntil(() -> shadowOf(cut).peekNextStartedActivity() != null, 5000));
        Activity publish = AppRun.follow(cut).get();
        assertEquals("00:30", publish.getIntent().getStringExtra("videotime"));
        // The clip imported through the cut step reaches publish with portrait 1.
        assertEquals(1, publish.getIntent().getIntExtra("portrait", 0));
        // At one byte per millisecond, the cut file equals bytes 20000 to 50000 of the source.
        byte[] part = Arrays.copyOfRange(Files.readAllBytes(new File(cut.getIntent().getStringExtra("cut_video_path")).toPath()), 20000, 50000);
        assertTrue(Arrays.equals(part, Files.readAllBytes(new File(publish.getIntent().getStringExtra("filename")).toPath())));
        AppRun.idle(500);
        ((EditText) AppRun.view(publish, "et_video_name")).setText("半截");
        AppRun.view(publish, "tv_upload").performClick();
        assertTrue(AppRun.idleUntil(() -> video("半截") != null, 10000));
        String uploaded = backend.withMedia(video("半截")).get("video_url").getAsString();
        // The uploaded video's URL serves those same bytes.
        assertTrue(Arrays.equals(part, new OkHttpClient().newCall(new Request.Builder().url(uploaded).build()).execute().body().bytes()));
    }
}
