package com.nortatra.kuso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import backend.Backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nortatra.kuso.table.UpLoadingVideoTable;
import com.nortatra.kuso.tutusdk.KusoVideoCutActivity;
import com.nortatra.kuso.tutusdk.KusoVideoRecordActivity;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.ui.activity.VideoInformationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Record and upload: the shooting entry, recording, cut, publish, drafts, the upload centre and the chunked upload. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private JsonObject video(String title) {
        for (JsonElement e : backend.table("videos")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A touch on a view, as the record button takes it (each touch starts or pauses). */
    private static void press(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        AppRun.idle(100);
    }

    /** From the add button: the entry dialog, a recording of 6 s, the cut step, publishing, the upload. */
    @Test
    public void recordsAndPublishesFromTheAddButton() {
        AppRun.signIn(backend, 2);
        MainActivity main = (MainActivity) AppRun.launch().get();
        AppRun.view(main, "ll_add").performClick();
        AlertDialog entry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(entry.isShowing());
        entry.getListView().performItemClick(null, 0, 0);
        Activity record = AppRun.follow(main).get();
        assertTrue(record instanceof KusoVideoRecordActivity);

        press(AppRun.view(record, "lsq_recordButton"));
        AppRun.idle(6000);
        press(AppRun.view(record, "lsq_recordButton"));
        AppRun.view(record, "lsq_confirmWrap").performClick();
        AppRun.idle(200);
        Activity cut = AppRun.follow(record).get();
        assertTrue(cut instanceof KusoVideoCutActivity);
        AppRun.view(cut, "lsq_next").performClick();
        VideoInformationActivity info = (VideoInformationActivity) AppRun.follow(cut).get();
        AppRun.idle(500);
        ((EditText) AppRun.view(info, "et_video_name")).setText("楼下的猫");
        ((EditText) AppRun.view(info, "et_video_intro")).setText("一只橘猫");
        AppRun.view(info, "tv_upload").performClick();

        assertTrue(AppRun.idleUntil(() -> video("楼下的猫") != null, 10000));
        JsonObject v = video("楼下的猫");
        assertEquals("一只橘猫", v.get("video_intro").getAsString());
        assertEquals(2, v.get("user_id").getAsInt());
        assertEquals(0, DataSupport.findAll(UpLoadingVideoTable.class).size());
    }
}
