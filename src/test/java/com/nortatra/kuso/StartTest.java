/*
 * Tests the start, the feed, the tabs, the online-time report, the storage permission and the
 * update flow by driving MainActivity through AppRun and reading the results through Robolectric
 * shadows: texts on screen, the latest popup window, toasts and the intents the activity started.
 * Each test gets its own Backend, started in setUp and stopped in tearDown, and a test can seed
 * the backend's tables before launch; newerVersion does this for the upgrade check. main()
 * launches and waits until the feed list has items, so tests built on it start from a loaded main
 * screen. Waits go through AppRun.idleUntil with a timeout and are wrapped in assertTrue, so a
 * state that never arrives fails the test instead of hanging it.
 */
package com.nortatra.kuso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import backend.Backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nortatra.kuso.event.StartDownloadEvent;
import com.nortatra.kuso.holder.StringPair;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.ui.service.UpdateAPKService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The start (Splash to the main tabs), the online-time report, the storage permission and the app update. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Reassigned in retryViewWhenTheBackendIsDownThenTheListAfterRetry, so tearDown stops
     * whichever backend is current.
     */
    private Backend backend;
    /**
     * Filled only by onDownloadAllowed, and only while this test object is registered with
     * EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Subscribe
    public void onDownloadAllowed(StartDownloadEvent event) {
        events.add(event);
    }

    /**
     * The cast assumes the launch ends on MainActivity; the wait needs an adapter that is set and
     * has at least one item, and fails the test after 10000 ms.
     */
    private MainActivity main() {
        MainActivity main = (MainActivity) AppRun.launch().get();
        RecyclerView list = (RecyclerView) AppRun.view(main, "video_list");
        assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000));
        return main;
    }

    /**
     * Adds a versions row that these tests treat as newer than the app; force is the force_upgrade
     * value, 0 or 1. The text joins two notes with "|"; updateNotesOfASingleLineAreShown replaces
     * it with a single note.
     */
    private void newerVersion(int force) {
        JsonObject v = new JsonObject();
        v.addProperty("version_code", 121);
        v.addProperty("force_upgrade", force);
        v.addProperty("text", "新增动态壁纸|修复闪退");
        v.addProperty("url", "/media/kuso.apk");
        backend.table("versions").add(v);
    }

    @Test
    public void splashRestoresTheStoredUserAndMainShowsTheFeed() {
        // Saved before launch, so the start screen finds Bo's stored row and its token ends up in
        // AppState.
        new Gson().fromJson("{\"user_id\":2,\"token\":\"token-bo\",\"nickname\":\"Bo\"}", UserInfo.class).save();
        MainActivity main = main();
        assertEquals("token-bo", AppState.getInstance().getToken());
        assertTrue(AppRun.texts(main.getWindow().getDecorView()).contains("清晨跑步"));
        // The backend records each request path, so this checks the upgrade check ran at start.
        assertTrue(backend.requests.contains("upgrade/index"));
    }

    @Test
    public void bottomTabsSwitchPagesAndBackTwiceExits() {
        MainActivity main = main();
        ViewPager pager = (ViewPager) AppRun.view(main, "fragment_container");
        AppRun.view(main, "ll_find").performClick();
        AppRun.idle(100);
        // ll_find selects page 2 and ll_mine page 3.
        assertEquals(2, pager.getCurrentItem());
        AppRun.view(main, "ll_mine").performClick();
        AppRun.idle(100);
        assertEquals(3, pager.getCurrentItem());
        // The first back only returns the pager to page 0; the second leaves the activity running;
        // the third, after idling, finishes it.
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        AppRun.idle(500);
        assertTrue(main.isFinishing());
    }

    @Test
    public void onlineTimeIsReportedWhenTheAppLeavesTheForeground() {
        ActivityController<MainActivity> controller = (ActivityController<MainActivity>) AppRun.launch();
        AppRun.idle(300);
        // Nothing is reported while the app stays in front.
        assertTrue(backend.table("online").size() == 0);
        // The process list is replaced so that the app's own process reads as IMPORTANCE_CACHED,
        // that is in the background, when it is queried after stop.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                controller.get().getPackageName(), 0, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(process));
        // Pause then stop, in lifecycle order; the report is then awaited for up to 10000 ms as
        // one new row in the online table.
        controller.pause().stop();
        assertTrue(AppRun.idleUntil(() -> backend.table("online").size() == 1, 10000));
    }

    @Test
    public void storagePermissionAnswerIsPassedOn() {
        MainActivity main = main();
        main.requestStoragePermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Registered only around the granted answer, so events.size() == 1 means the grant posted
        // exactly one StartDownloadEvent.
        EventBus.getDefault().register(this);
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        EventBus.getDefault().unregister(this);
        assertEquals(1, events.size());
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AppRun.idle(200);
        // The denied answer is shown as this toast.
        assertEquals("权限被禁止，无法存储文件！", AppRun.lastToast());
    }

    @Test
    public void retryViewWhenTheBackendIsDownThenTheListAfterRetry() throws Exception {
        // The backend is stopped before launch so the feed request fails and the retry text
        // appears; the new Backend is stored in the field so tearDown stops it.
        backend.stop();
        MainActivity main = (MainActivity) AppRun.launch().get();
        assertTrue(AppRun.idleUntil(() -> AppRun.texts(main.getWindow().getDecorView()).contains("加载失败，点击重试"), 10000));
        backend = new Backend().start();
        AppRun.view(main, "btn_retry").performClick();
        RecyclerView list = (RecyclerView) AppRun.view(main, "video_list");
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() > 0, 10000));
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() {
        newerVersion(0);
        MainActivity main = main();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        assertTrue(AppRun.texts(pop.getContentView()).contains("新增动态壁纸"));
        // iv_sure is looked up by resource name in the popup's own view tree, since the popup is
        // not part of the activity's layout.
        pop.getContentView().findViewById(main.getResources().getIdentifier("iv_sure", "id", main.getPackageName())).performClick();
        // Robolectric only records the started service; the test builds UpdateAPKService itself
        // and calls startCommand with flags 0 and startId 1 to run it.
        Intent service = shadowOf(main).getNextStartedService();
        assertEquals(UpdateAPKService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateAPKService.class, service).create().startCommand(0, 1);
        // Empties the queue of started activities so the next entry found is the one started after
        // the download.
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // what was started before the download (the main screen itself)
        }
        // Waits up to 15000 ms for the download to end and the installer activity to be started.
        assertTrue(AppRun.idleUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null, 15000));
        Intent install = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer's file must be as long as kuso.apk in the cache dir and not empty, so a
        // download that wrote nothing still fails.
        assertEquals(new File(main.getCacheDir(), "kuso.apk").length(), new File(install.getData().getPath()).length());
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void updateNotesOfASingleLineAreShown() {
        newerVersion(0);
        // Changes the row newerVersion just added, leaving a text with no "|".
        backend.table("versions").get(backend.table("versions").size() - 1).getAsJsonObject().addProperty("text", "修复闪退");
        main();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppRun.texts(pop.getContentView()).contains("修复闪退"));
    }

    @Test
    public void forcedUpgradeCannotBeCancelledAndEndsTheAppIfRefused() {
        newerVersion(1);
        MainActivity main = main();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(main.getResources().getIdentifier("iv_cancel", "id", main.getPackageName())).performClick();
        // With force_upgrade 1, cancel leaves the popup showing.
        assertTrue(pop.isShowing());
        while (shadowOf(main).getNextStartedActivityForResult() != null) {
            // what was started before the download (the main screen itself)
        }
        // Posting the cache dir and file name as a StringPair leads to the installer intent
        // without running UpdateAPKService.
        EventBus.getDefault().post(new StringPair(main.getCacheDir().getPath(), "kuso.apk"));
        Intent install = shadowOf(main).getNextStartedActivityForResult().intent;
        // Result code 0 is RESULT_CANCELED, the installer refused; the app then shows this toast
        // and finishes within 2000 ms.
        shadowOf(main).receiveResult(install, 0, null);
        assertEquals("并不是最新版本，您将无法继续使用", AppRun.lastToast());
        AppRun.idle(2000);
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsCheckSaysLatestThenOffersTheNewerVersion() {
        MainActivity main = main();
        AppRun.view(main, "ll_mine").performClick();
        AppRun.idle(100);
        AppRun.view(main, "tv_setting").performClick();
        // tv_setting starts the settings activity, and follow gives the controller of that started
        // activity.
        android.app.Activity settings = AppRun.follow(main).get();
        AppRun.view(settings, "ll_user_update_version").performClick();
        // With no newer row seeded, the check ends in the "latest version" toast.
        assertTrue(AppRun.idleUntil(() -> "当前已经是最新版本".equals(AppRun.lastToast()), 10000));
        newerVersion(0);
        AppRun.idle(600);
        AppRun.view(settings, "ll_user_update_version").performClick();
        // After newerVersion, the second check must show the popup with the note 修复闪退.
        assertTrue(AppRun.idleUntil(() -> {
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return pop != null && pop.isShowing() && AppRun.texts(pop.getContentView()).contains("修复闪退");
        }, 10000));
    }
}
