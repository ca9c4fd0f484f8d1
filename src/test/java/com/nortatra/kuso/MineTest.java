/*
 * Robolectric tests of the Mine tab, run against a Backend that each test starts. Each test either
 * signs in or stays a visitor. It seeds the backend's tables or the app's local tables (watch
 * records, cached movies, download tasks), then launches MainActivity, switches to Mine and drives
 * views by resource-id name through AppRun. setUp clears the sign-in, every OkDownload task and
 * every saved download progress left in the process, and tearDown stops the backend. Screens
 * opened from Mine are checked through the next started intent of the shadow activity, or by
 * following that screen and reading its lists, dialogs and toasts.
 */
package com.nortatra.kuso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nortatra.kuso.holder.VideoCameraEvent;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.table.VideoRecordTable;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.nortatra.kuso.ui.service.VideoLiveWallpaperService;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.table.CacheMovieTable;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The Mine tab: header, menu, watch history, favourites, downloads, cached videos, wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * A fresh backend per test; tests read its tables to seed data and its requests list to see
     * which endpoints the app called.
     */
    private Backend backend;
    private final List<Object> events = new ArrayList<>();
    /**
     * Kept by mine() so a test can pause and resume the main screen later, as the history test
     * does to make Mine reload.
     */
    private org.robolectric.android.controller.ActivityController<? extends Activity> mainRun;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // A new process starts signed out (the app's singletons outlive a test here).
        AppRun.signOut();
        // Iterates over a copy of the task map's values so each remove() can change the map
        // without disturbing the loop; with the DownloadManager rows also deleted, the download
        // tests see only the tasks they create themselves.
        for (DownloadTask task : new ArrayList<>(OkDownload.getInstance().getTaskMap().values())) task.remove();
        for (Progress p : DownloadManager.getInstance().getAll()) DownloadManager.getInstance().delete(p.tag);
    }

    @After
    public void tearDown() {
        backend.stop();
        // Only menuEntriesOpenTheirScreens registers this instance, so the check keeps the other
        // tests from unregistering a subscriber that was never added.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRecord(VideoCameraEvent event) {
        // Collects the event posted when tv_to_record is tapped; the menu test expects exactly one
        // after a single tap.
        events.add(event);
    }

    /** The app started, on the Mine tab. */
    private MainActivity mine() {
        // The controller is stored in mainRun before the tab switch so later lifecycle calls reach
        // the same main screen.
        mainRun = AppRun.launch();
        MainActivity main = (MainActivity) mainRun.get();
        click(main, "ll_mine");
        return main;
    }

    private static void click(Activity activity, String id) {
        AppRun.view(activity, id).performClick();
        // Each click is followed by 100 ms of idling so work the click posted runs before the test
        // reads the views.
        AppRun.idle(100);
    }

    private static String text(Activity activity, String id) {
        return ((TextView) AppRun.view(activity, id)).getText().toString();
    }

    private static Class<?> next(Activity activity) {
        // getNextStartedActivity consumes the intent, so repeated calls walk through the started
        // screens in order and yield null once none is left.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Resolves the component's class name to a Class so callers can compare simple names;
            // a class that cannot be loaded is rethrown unchecked and fails the test.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Watched videos as the players record them. */
    private void watch(int... ids) {
        for (int id : ids) {
            // Each record is built from the backend's JSON for that id, so the titles and counts
            // the row shows are the ones the server holds.
            new VideoRecordTable(new Gson().fromJson(backend.find("videos", "id", String.valueOf(id)), VideoBean.class)).save();
            AppRun.idle(20);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void headerShowsTheProfilePurseAndBoxesAndKeepsTheProfile() throws Exception {
        // User 1 is signed in and a slogan is set on the backend's user row before launch, so the
        // slogan the header shows has to come from the server's answer.
        AppRun.signIn(backend, 1);
        backend.find("users", "user_id", "1").addProperty("slogan", "今天也拍");
        MainActivity main = mine();
        // Waiting on the wallet tip waits for the server's answer; the name and slogan are then
        // read without another wait.
        assertTrue(AppRun.idleUntil(() -> text(main, "tv_wallet_tip").startsWith("零钱 1.50"), 10000));
        assertEquals("Ana", text(main, "tv_user_name"));
        assertEquals("今天也拍", text(main, "tv_user_explain"));
        assertEquals("零钱 1.50元 金币 20", text(main, "tv_wallet_tip"));
        assertTrue(AppRun.idleUntil(() -> text(main, "tv_task_tip").equals("今日还可开启3个宝箱"), 5000));
        assertEquals(2, AppState.getInstance().getCounter());
        // The profile answered by the server is also stored in the local UserInfo table, slogan
        // included.
        assertEquals("今天也拍", UserInfo.findFirst(UserInfo.class).getSlogan());
        AppRun.idle(600);
        // After 600 ms more, iv_no_upload_hint is shown for this user.
        assertEquals(View.VISIBLE, AppRun.view(main, "iv_no_upload_hint").getVisibility());
        AppRun.shot(main, "mine-header");
    }

    @Test
    public void headerOfAVisitorAsksToLogIn() {
        // No sign-in: the header shows ll_no_login and placeholder texts for the wallet and tasks.
        MainActivity main = mine();
        AppRun.idle(500);
        assertEquals(View.VISIBLE, AppRun.view(main, "ll_no_login").getVisibility());
        assertEquals("零钱-- 金币--", text(main, "tv_wallet_tip"));
        assertEquals("有金币可以领取  点击领取", text(main, "tv_task_tip"));
        // Signed out, the app does not ask the server for the personal centre at all.
        assertFalse(backend.requests.contains("user/personalcenter"));
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        // Registered so the event from tv_to_record lands in events.
        EventBus.getDefault().register(this);
        MainActivity main = mine();
        // Pairs of view id and the simple class name of the screen it starts; each assertion uses
        // the id as its failure message.
        String[][] open = {
                {"tv_collect_movie", "VideoCollectActivity"}, {"tv_look_history", "VideoHistoryActivity"},
                {"tv_my_download", "DownLoadActivity"}, {"tv_dynamic_willpaper", "WallPaperActivity"},
                {"tv_setting", "SettingActivity"}, {"tv_feedback", "FeedbackActivity"}, {"ll_message", "MessageActivity"}};
        for (String[] entry : open) {
            click(main, entry[0]);
            assertEquals(entry[0], entry[1], next(main).getSimpleName());
        }
        // tv_no_flow_server starts nothing; it only shows a toast.
        click(main, "tv_no_flow_server");
        assertEquals("免流量服务", AppRun.lastToast());
        click(main, "tv_to_record");
        assertEquals(1, events.size());
        // A visitor is asked to log in first, and nothing opens.
        for (String id : new String[]{"tv_uploading", "tv_drafts_mine", "tv_localimport", "tv_applyfor_celebrity", "rl_task_center", "rl_mine_wallet"}) {
            // Reset so getLatestDialog returns the dialog from this click and not the one left by
            // the previous entry.
            ShadowDialog.reset();
            click(main, id);
            assertTrue(id, ShadowDialog.getLatestDialog() instanceof LoginDialog);
            ShadowDialog.getLatestDialog().dismiss();
            // With the login dialog dismissed, no screen has been started for that entry.
            assertNull(id, next(main));
        }
    }

    @Test
    public void menuEntriesForAUserOpenWithoutLogin() {
        // Signed in as user 2, the entries that asked a visitor to log in start their screens
        // directly.
        AppRun.signIn(backend, 2);
        MainActivity main = mine();
        String[][] open = {
                {"tv_uploading", "UploadActivity"}, {"tv_drafts_mine", "DdraftsActivity"}, {"tv_localimport", "KusoVideoAlbumActivity"},
                {"tv_applyfor_celebrity", "ApplyforCelebrityActivity"}, {"rl_task_center", "TaskCenterActivity"}, {"rl_mine_wallet", "MineWalletActivity"}};
        for (String[] entry : open) {
            click(main, entry[0]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(entry[0], entry[1], classOf(intent).getSimpleName());
            // The local import entry also names the screen the album hands the chosen clip to,
            // through the cutClassName extra.
            if (entry[0].equals("tv_localimport")) assertEquals("com.nortatra.kuso.ui.activity.VideoInformationActivity", intent.getStringExtra("cutClassName"));
        }
    }

    @Test
    public void historyRowShowsWatchedVideosAndReloadsOnTheTab() {
        // Two records saved before launch, so the first load of the row shows both.
        watch(1, 2);
        MainActivity main = mine();
        RecyclerView row = (RecyclerView) AppRun.view(main, "recycle_look_history");
        assertTrue(AppRun.idleUntil(() -> row.getAdapter().getItemCount() == 2, 5000));
        // A third record saved after the row loaded shows up once the user goes to Home and back
        // to Mine, which reloads the row.
        watch(3);
        click(main, "ll_home");
        click(main, "ll_mine");
        assertTrue(AppRun.idleUntil(() -> row.getAdapter().getItemCount() == 3, 5000));
        // The last watched comes first: position 0 holds video 3, saved after videos 1 and 2.
        View first = row.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小猫午睡", ((TextView) first.findViewById(R.id.video_name)).getText().toString());
        // Tapping a history item opens FullScreenPushActivity.
        first.performClick();
        assertEquals("FullScreenPushActivity", next(main).getSimpleName());
    }

    /** The screen the entry opens. */
    private Activity open(Activity from, String entry) {
        click(from, entry);
        // AppRun.follow gives the controller of the activity the click started; idling 300 ms lets
        // that screen load before the test reads it.
        Activity screen = AppRun.follow(from).get();
        AppRun.idle(300);
        return screen;
    }

    /** Scrolls the list to its end as a user's fling does, which settles and then stops. */
    private static void scrollToEnd(RecyclerView list) {
        // itemCount - 1 is the last item; in the paged lists below, reaching the end fetches the
        // next page (favourites go from 6 to 8 rows, history from 30 to 32).
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.idle(1500);
    }

    private static View row(RecyclerView list, int position, String id) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // A null id returns the whole item view for click tests; otherwise the id name is resolved
        // with getIdentifier in the app's package and looked up inside the item.
        return id == null ? item : item.findViewById(item.getResources().getIdentifier(id, "id", item.getContext().getPackageName()));
    }

    private void favourite(int userId, int... videoIds) {
        for (int id : videoIds) {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", userId);
            f.addProperty("target_id", id);
            // Appends one favourites row per video straight into the backend's table, so the app
            // sees them on its next request.
            backend.table("favorites").add(f);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void favouritesPageRemoveAndOpen() throws Exception {
        AppRun.signIn(backend, 1);
        // User 1 gets eight favourites and user 2 one, so the backend table holds nine rows.
        favourite(1, 1, 2, 3, 4, 5, 6, 7, 8);
        favourite(2, 3);
        Activity screen = open(mine(), "tv_collect_movie");
        RecyclerView list = (RecyclerView) AppRun.view(screen, "recycler_view");
        // The first page holds 6 of user 1's 8; after paging the list stops at 8, so user 2's row
        // is not among them.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 6, 5000));
        scrollToEnd(list);
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 8, 5000));
        list.scrollToPosition(0);
        AppRun.idle(200);
        // Video 8, favourited last, is at the top.
        assertEquals(backend.find("videos", "id", "8").get("title").getAsString(), ((TextView) row(list, 0, "video_title")).getText().toString());
        // tv_control toggles edit mode; its label reads 完成 while editing.
        click(screen, "tv_control");
        assertEquals("完成", text(screen, "tv_control"));
        AppRun.shot(screen, "mine-favourites-edit");
        row(list, 0, "iv_del").performClick();
        // Deleting row 0 removes user 1's favourite of video 8 on the server: the table drops from
        // nine rows to eight, and the list from 8 to 7.
        assertTrue(AppRun.idleUntil(() -> backend.table("favorites").size() == 8, 5000));
        assertEquals(7, list.getAdapter().getItemCount());
        assertFalse(backend.table("favorites").toString().contains("\"user_id\":1,\"target_id\":8"));
        // In edit mode tapping a row opens nothing.
        row(list, 0, null).performClick();
        assertNull(next(screen));
        // Back leaves edit mode instead of closing the screen, and the label returns to 编辑; only
        // then does a tap open the player.
        screen.onBackPressed();
        assertEquals("编辑", text(screen, "tv_control"));
        AppRun.idle(200);
        row(list, 0, null).performClick();
        assertEquals("FullScreenPushActivity", next(screen).getSimpleName());
    }

    @Test
    public void favouritesOfAVisitorAreEmpty() {
        // User 1 has favourites, but the visitor's list stays empty.
        favourite(1, 1, 2);
        Activity screen = open(mine(), "tv_collect_movie");
        // Waits for the list request itself, then 300 ms more for its answer to be shown.
        AppRun.idleUntil(() -> backend.requests.contains("video/myfavoritelist"), 5000);
        AppRun.idle(300);
        assertEquals(0, ((RecyclerView) AppRun.view(screen, "recycler_view")).getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void historyPagesDeletesOneAndClearsAllAfterConfirming() throws Exception {
        // Thirty-two records cycling through videos 2 to 8 and then 1 (1 + i % 8 for i = 1 to 32:
        // i = 7 gives 8, i = 8 gives 1), each retitled 看过i and given its own video_url.
        for (int i = 1; i <= 32; i++) {
            VideoBean v = new Gson().fromJson(backend.find("videos", "id", String.valueOf(1 + i % 8)), VideoBean.class);
            v.setTitle("看过" + i);
            v.setVideo_url("/media/watched" + i + ".mp4");
            new VideoRecordTable(v).save();
            AppRun.idle(5);
        }
        MainActivity main = mine();
        Activity screen = open(main, "tv_look_history");
        RecyclerView list = (RecyclerView) AppRun.view(screen, "recycler_view");
        // The first page is 30 records, newest first, so the top is 看过32; scrolling to the end
        // loads the remaining 2.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 30, 5000));
        assertEquals("看过32", ((TextView) row(list, 0, "video_title")).getText().toString());
        scrollToEnd(list);
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 32, 5000));
        list.scrollToPosition(0);
        AppRun.idle(200);
        // The clear-all header stays hidden outside edit mode.
        assertEquals(View.GONE, AppRun.view(screen, "head_clear").getVisibility());
        AppRun.shot(screen, "mine-history");
        click(screen, "tv_control");
        row(list, 0, "iv_del").performClick();
        AppRun.idle(100);
        // Deleting row 0 in edit mode removes its local record, 32 to 31, and 看过31 moves to the
        // top.
        assertEquals(31, VideoRecordTable.findAll(VideoRecordTable.class).size());
        assertEquals("看过31", ((TextView) row(list, 0, "video_title")).getText().toString());
        click(screen, "head_clear");
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the confirm dialog cancels, so all 31 records remain.
        confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(31, VideoRecordTable.findAll(VideoRecordTable.class).size());
        click(screen, "head_clear");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button clears every record and the list, and the screen leaves edit mode.
        AppRun.idle(200);
        assertEquals(0, VideoRecordTable.findAll(VideoRecordTable.class).size());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("编辑", text(screen, "tv_control"));
        screen.finish();
        // Pausing and resuming the main screen makes Mine reload its history row, which is hidden
        // when no record is left.
        mainRun.pause().resume();
        AppRun.idle(500);
        assertEquals(View.GONE, AppRun.view(main, "recycle_look_history").getVisibility());
    }

    @Test
    public void historyShowsThePlayCountCountingTheWatch() {
        watch(7);
        Activity screen = open(mine(), "tv_look_history");
        RecyclerView list = (RecyclerView) AppRun.view(screen, "recycler_view");
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        assertTrue(((TextView) row(list, 0, "video_play_num")).getText().toString().endsWith("71次播放"));
    }

    private static View withText(View v, String text) {
        // Depth-first search from v; returns the first TextView whose whole text equals the given
        // string, or null.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** A download kept from an earlier run, not going now (as the start restores it). */
    private DownloadTask keptDownload(int videoId, String url) {
        JsonObject v = backend.withMedia(backend.find("videos", "id", String.valueOf(videoId)));
        // The model takes its title and cover from the backend's video with media fields added;
        // the author and length are fixed values.
        DowloadModel model = new DowloadModel(videoId, v.get("title").getAsString(), "Ana", url, v.get("video_img").getAsString(), "00:15");
        // save() persists the request as an OkDownload task without starting it, so the downloads
        // screen lists it as stopped.
        return OkDownload.request(url, OkGo.<File>get(url)).extra1(model).save();
    }

    private static File file(String name) throws Exception {
        // Files go into OkDownload's download folder; mkdirs creates the folder first if it is not
        // there yet.
        File file = new File(OkDownload.getInstance().getFolder(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A non-empty file of 100 zero bytes.
            out.write(new byte[100]);
        }
        return file;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadsInProgressStartFinishAndRemove() throws Exception {
        MainActivity main = mine();
        // Video 2's media URL as the backend gives it, so this task can finish downloading.
        String url = backend.withMedia(backend.find("videos", "id", "2")).get("video_url").getAsString();
        keptDownload(2, url);
        // A URL the test expects to fail once started.
        keptDownload(3, "http://media.kuso.example/media/gone.mp4");
        DownloadTask partial = keptDownload(4, "http://media.kuso.example/media/video4.mp4");
        // Video 4's task points at a 100-byte file already on disk, as a partial download would;
        // deleting the task has to remove that file.
        partial.progress.filePath = file("video4.mp4").getPath();
        Activity screen = open(main, "tv_my_download");
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("下载中", "已下载")));
        RecyclerView list = (RecyclerView) AppRun.view(screen, "recyclerView");
        // Rows follow the order the tasks were kept (video 2, 3, 4); none is running, so row 0
        // shows 停止.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("停止", ((TextView) row(list, 0, "netSpeed")).getText().toString());
        AppRun.shot(screen, "mine-downloading");

        row(list, 1, null).performClick();
        // Row 1 is video 3's task; its failure shows in that row's status.
        assertTrue(AppRun.idleUntil(() -> "下载出错".equals(((TextView) row(list, 1, "netSpeed")).getText().toString()), 5000));
        row(list, 0, null).performClick();
        // Row 0 starts video 2. When it finishes, it is recorded in CacheMovieTable, a toast
        // reports all tasks done, and the row moves from this list to the downloaded list.
        assertTrue(AppRun.idleUntil(() -> CacheMovieTable.isDownload(url), 5000));
        assertTrue(AppRun.idleUntil(() -> "所有任务下载结束".equals(AppRun.lastToast()), 5000));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(new File(CacheMovieTable.getVideo(url).getLocalPath()).length() > 0);
        // The finished file is non-empty and lies under a kuso_video folder.
        assertTrue(CacheMovieTable.getVideo(url).getLocalPath().contains("/kuso_video/"));
        RecyclerView done = (RecyclerView) AppRun.view(screen, "cache_list");
        assertEquals(1, done.getAdapter().getItemCount());

        // The rows are now video 3 then video 4: a long press on row 1 asks to delete the partial
        // download, and confirming removes its file and the row.
        row(list, 1, null).performLongClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(200);
        assertFalse(new File(partial.progress.filePath).exists());
        assertEquals(1, list.getAdapter().getItemCount());
        // The last row, video 3's failed task, goes the same way, which leaves the empty-state
        // view visible.
        row(list, 0, null).performLongClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(200);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, AppRun.view(screen, "cl_no_comment").getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadedVideosDeleteAndPlay() throws Exception {
        MainActivity main = mine();
        String[] titles = {"海边日落", "城市夜景", "小猫午睡"};
        List<File> files = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Three cached movies with downloadTime 1000 + i, so i = 2 (小猫午睡) is the newest.
            CacheMovieTable movie = new CacheMovieTable();
            files.add(file("cached" + i + ".mp4"));
            movie.setLocalPath(files.get(i).getPath());
            movie.setVideoPath("http://media.kuso.example/media/video" + (i + 1) + ".mp4");
            movie.setVideoName(titles[i]);
            movie.setUserName("Ana");
            movie.setTime("00:15");
            movie.setDownloadTime(1000 + i);
            movie.save();
        }
        // The first movie's file is deleted before the screen opens, so its row points at a
        // missing file.
        files.get(0).delete();
        Activity screen = open(main, "tv_my_download");
        // The tab labelled 已下载 is found by its text and tapped; the pager then shows page 1.
        withText(AppRun.view(screen, "tab_classfy"), "已下载").performClick();
        AppRun.idle(300);
        assertEquals(1, ((android.support.v4.view.ViewPager) AppRun.view(screen, "vp_container")).getCurrentItem());
        RecyclerView list = (RecyclerView) AppRun.view(screen, "cache_list");
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows are newest first by downloadTime: 1002 (小猫午睡), 1001 (城市夜景), 1000 (海边日落).
        assertEquals("小猫午睡", ((TextView) row(list, 0, "tv_title")).getText().toString());
        AppRun.shot(screen, "mine-downloaded");
        // Deleting row 0 removes both its file on disk and its table row.
        row(list, 0, "btnDelete").performClick();
        assertFalse(files.get(2).exists());
        assertEquals(2, CacheMovieTable.getCacheData().size());
        assertEquals(2, list.getAdapter().getItemCount());
        // A row whose file is already gone goes too.
        row(list, 1, "btnDelete").performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // The remaining row is 城市夜景; tapping it opens a player screen that shows the title and
        // plays the local file.
        row(list, 0, "constra_container").performClick();
        Activity player = AppRun.follow(screen).get();
        assertTrue(AppRun.texts(player.getWindow().getDecorView()).contains("城市夜景"));
        NiceVideoPlayer video = (NiceVideoPlayer) AppRun.view(player, "nice_play");
        assertTrue(AppRun.idleUntil(video::isPlaying, 3000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperKeepsTheVoiceSwitchAndSetsWallpapers() throws Exception {
        MainActivity main = mine();
        Activity screen = open(main, "tv_dynamic_willpaper");
        android.widget.CheckBox mute = (android.widget.CheckBox) AppRun.view(screen, "id_cb_voice");
        // The box starts unchecked; checking it stores will_paper_voice_open as false, so a
        // checked box means the wallpaper plays without sound.
        assertFalse(mute.isChecked());
        mute.performClick();
        assertFalse(com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("will_paper_voice_open", true));
        screen.finish();
        screen = open(main, "tv_dynamic_willpaper");
        // A new screen reads the stored preference back and shows the box checked.
        assertTrue(((android.widget.CheckBox) AppRun.view(screen, "id_cb_voice")).isChecked());
        AppRun.shot(screen, "mine-wallpaper");

        click(screen, "dynamic_wallpaper");
        Intent live = shadowOf(screen).getNextStartedActivity();
        // dynamic_wallpaper asks the system live-wallpaper picker to show
        // VideoLiveWallpaperService.
        assertEquals(android.app.WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
        assertEquals(VideoLiveWallpaperService.class.getName(), ((android.content.ComponentName) live.getParcelableExtra(
                android.app.WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        click(screen, "choice_wallpaper");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // choice_wallpaper starts a chooser that wraps an ACTION_SET_WALLPAPER intent.
        assertEquals(Intent.ACTION_SET_WALLPAPER, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Nothing downloaded yet: no frame to set, and the screen stays. (Robolectric 4.18.1 cannot load
        // WallpaperManager's shadow on SDK 35, so setting a frame is not run here.)
        click(screen, "static_wallpaper");
        assertFalse(screen.isFinishing());

        // The wallpaper plays the newest download without its voice now.
        CacheMovieTable movie = new CacheMovieTable();
        // A downloaded movie with a file on disk; ShadowMediaPlayer is given its length, 15000 ms,
        // so the engine's player can prepare and play it.
        movie.setLocalPath(file("wall.mp4").getPath());
        movie.save();
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(movie.getLocalPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(15000, 0));
        // The service's engine is created directly and driven as the system would drive it:
        // surface created, then visible.
        android.service.wallpaper.WallpaperService.Engine engine =
                org.robolectric.Robolectric.setupService(VideoLiveWallpaperService.class).onCreateEngine();
        engine.onSurfaceCreated(new android.view.SurfaceView(screen).getHolder());
        engine.onVisibilityChanged(true);
        // The engine's player is read from its private field; a left volume of 0 shows the stored
        // mute setting is applied.
        android.media.MediaPlayer player = (android.media.MediaPlayer) org.robolectric.util.ReflectionHelpers.getField(engine, "player");
        assertTrue(player.isPlaying());
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myWorksFromTheProfileListAndDeleteOne() throws Exception {
        AppRun.signIn(backend, 1);
        MainActivity main = mine();
        // Waiting for the user name confirms the header has loaded before the profile is opened.
        assertTrue(AppRun.idleUntil(() -> text(main, "tv_user_name").equals("Ana"), 10000));
        click(main, "constraint_login_show");
        Activity profile = AppRun.follow(main).get();
        AppRun.idle(300);
        // ll_production on the profile opens the works list: 3 videos, with 清晨跑步 first.
        Activity works = open(profile, "ll_production");
        RecyclerView list = (RecyclerView) AppRun.view(works, "rv_ac_production");
        assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3, 5000));
        assertEquals("清晨跑步", ((TextView) row(list, 0, "tv_video_name")).getText().toString());
        AppRun.shot(works, "mine-works");
        // iv_more opens a share dialog; its actions sit in a RecyclerView, found by walking up
        // from the 复制链接 label.
        row(list, 0, "iv_more").performClick();
        AppRun.idle(100);
        View actions = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接");
        while (!(actions instanceof RecyclerView)) actions = (View) actions.getParent();
        // From the 删除 label the walk goes up to the first view that has a click listener, and that
        // view is clicked.
        View delete = withText(actions, "删除");
        while (!delete.hasOnClickListeners()) delete = (View) delete.getParent();
        delete.performClick();
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        // The deleted work is video 7, now gone from the backend; 山间小路 moves to the top.
        assertNull(backend.find("videos", "id", "7"));
        assertEquals("山间小路", ((TextView) row(list, 0, "tv_video_name")).getText().toString());
        // 山间小路 has lost its length: after a refresh its row, which showed one, shows none.
        backend.find("videos", "id", "4").addProperty("video_timelen", "0");
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) AppRun.view(works, "refresh_layout")).startRefresh();
        // startRefresh fetches the list again; the wait also covers row 0 being bound again before
        // its time text is read.
        assertTrue(AppRun.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && "".equals(((TextView) row(list, 0, "tv_videotime")).getText().toString()), 5000));
    }
}
