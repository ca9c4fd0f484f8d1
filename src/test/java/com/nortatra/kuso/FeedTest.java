/*
 * Drives the home feed screens under Robolectric against a local Backend, checking both what the
 * screens show and which rows reach the backend's tables. setUp starts a fresh backend and resets
 * app-wide state. Each test routes its launched screens through started, so tearDown can destroy
 * them in reverse order before the backend stops. Helpers find fragments and views by resource
 * name, scroll a RecyclerView so a row exists, and open the more sheet or share prompt. AppRun
 * supplies launching, idling until a condition holds, and collecting texts, while num and the
 * backend's tables confirm each server-side effect.
 */
package com.nortatra.kuso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import java.util.List;

import com.google.gson.JsonObject;
import com.nortatra.kuso.table.VideoRecordTable;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.nortatra.kuso.ui.activity.PlayDetailActivity;
import com.nortatra.kuso.ui.fragment.HomeFragment;
import com.nortatra.kuso.ui.fragment.RecommendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

/** The home feed: recommend, square and follow lists, the newest grid, the full-screen player, share and report. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {
    /**
     * Replaced in every setUp. Tests change its tables directly, before or while screens run, and
     * read its request log to see whether a call was made at all.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // start returns the backend itself, so this field holds the running instance that tearDown
        // stops.
        backend = new Backend().start();
        // The app's singletons outlive a test in this JVM: start signed out, with no screen on the stack.
        AppRun.signOut();
        // Reflection reaches the private "activities" list inside the manager's singleton.
        // Clearing it keeps screens recorded during an earlier test in this JVM out of this one.
        java.lang.reflect.Field stack = com.alritro.utils.ActivityStackManager.class.getDeclaredField("activities");
        stack.setAccessible(true);
        ((List<?>) stack.get(com.alritro.utils.ActivityStackManager.getInstance())).clear();
    }

    @After
    public void tearDown() {
        // Screens go away as Android would end them, so their subscriptions end with the test.
        for (int i = screens.size() - 1; i >= 0; i--) {
            // Walking from the end destroys the newest screen first, so a player opened over main
            // goes before main does.
            try {
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen the test already finished
            }
        }
        // Stopped only after every recorded screen has been walked through pause, stop and
        // destroy.
        backend.stop();
    }

    /**
     * Filled by started in launch order. tearDown depends on that order, and every launch in these
     * tests goes through started.
     */
    private final List<org.robolectric.android.controller.ActivityController<? extends android.app.Activity>> screens = new java.util.ArrayList<>();

    /**
     * Records the controller for teardown and returns the activity it drives.
     */
    private android.app.Activity started(org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen) {
        screens.add(screen);
        return screen.get();
    }

    /** Adds a recommended video of user 3 to the stand-in, newer than the seed's. */
    private JsonObject addVideo(int id, String title) {
        // deepCopy keeps the edits below off the seed row for video 1. The copy keeps the seed's
        // other fields and zeroes its three counters, so counts asserted later start from 0.
        JsonObject v = backend.find("videos", "id", "1").deepCopy();
        v.addProperty("id", id);
        v.addProperty("title", title);
        v.addProperty("user_id", 3);
        v.addProperty("play_num", 0);
        v.addProperty("agree_num", 0);
        v.addProperty("favorite_num", 0);
        // Appended to the live table, so only screens that load after this call see the video.
        backend.table("videos").add(v);
        return v;
    }

    /**
     * Reads the backend row each time it is called, so inside idleUntil it polls until the app's
     * request has changed the counter. getAsInt throws if the field is absent.
     */
    private int num(int vid, String field) {
        return backend.find("videos", "id", String.valueOf(vid)).get(field).getAsInt();
    }

    /**
     * HomeFragment must already be attached to main, or get() throws. The child lookup returns
     * null when the home pager has not yet created a page of that type.
     */
    private static Fragment page(MainActivity main, Class<?> type) {
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
        return home.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null);
    }

    /**
     * Looks up ids by resource name, so the tests never refer to the app's R class.
     */
    private static View find(View root, String id) {
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    /** Main with the recommend list loaded. */
    private RecyclerView recommend(MainActivity main) {
        // The list sits inside the recommend page that HomeFragment's child manager holds.
        RecyclerView list = (RecyclerView) find(page(main, RecommendFragment.class).getView(), "video_list");
        // Waits up to ten seconds for the first page of rows. A false result fails the test
        // instead of handing back an empty list.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() > 0, 10000));
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. Scrolling
        // first, then idling so layout runs, keeps the .itemView below from failing on off-screen
        // positions.
        list.scrollToPosition(position);
        AppRun.idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(RecyclerView list, int position) {
        View item = row(list, position);
        return AppRun.texts(item).get(1);
    }

    @Test
    public void recommendListLoadsMoreAfterTheLastIdAndRefreshesOnASecondHomeTap() {
        // Adds videos 20 to 23, titled with suffixes 0 to 3.
        for (int i = 0; i < 4; i++) addVideo(20 + i, "新视频" + i);
        MainActivity main = (MainActivity) started(AppRun.launch());
        RecyclerView list = recommend(main);
        // The first page holds six rows.
        assertEquals(6, list.getAdapter().getItemCount());
        // Scrolling far past the end triggers the next page, which must bring the count from 6 to
        // 10.
        list.scrollBy(0, 100000);
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 10, 10000));
        assertTrue(AppRun.texts(row(list, 9)).contains("海边日落"));
        // Added after the list has loaded, so only a refresh can bring it in.
        addVideo(30, "刚刚上传");
        // A second tap on the home tab while it is already shown refreshes the list. The new video
        // becomes row 0 and the count rises past 10.
        AppRun.view(main, "ll_home").performClick();
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() > 10, 10000));
        assertTrue(AppRun.texts(row(list, 0)).contains("刚刚上传"));
        find(page(main, RecommendFragment.class).getView(), "rl_search").performClick();
        // getNextStartedActivity consumes the intent, so later checks on main only see activities
        // started after this point.
        assertEquals(com.nortatra.kuso.ui.activity.SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static void tap(View root, String id) {
        // Waits a little over a second after the click, so two taps in a row on one view are
        // always more than a second apart.
        find(root, id).performClick();
        AppRun.idle(1100);
    }

    @Test
    public void feedItemPlaysLikesOnceFavouritesAndOpensPersonAndDetail() {
        // Signs in as user 2; likes, favourites and follows are recorded for that user.
        AppRun.signIn(backend, 2);
        MainActivity main = (MainActivity) started(AppRun.launch());
        RecyclerView list = recommend(main);
        View item = row(list, 0);
        // Row 0 of the recommend list is video 7, as the detail intent confirms at the end of this
        // test.
        int vid = 7;
        // The click on the player controller's fifth child below must lead to a play request:
        // play_num reaches 71 and one local VideoRecordTable row is stored for video 7.
        com.nortatra.kuso.ui.component.IjkNiceDanmuView player = (com.nortatra.kuso.ui.component.IjkNiceDanmuView) find(item, "nice_video_player");
        ((android.view.ViewGroup) player.controller).getChildAt(4).performClick();
        assertTrue(AppRun.idleUntil(() -> num(vid, "play_num") == 71, 10000));
        assertEquals(1, DataSupport.where("video_id=?", "7").find(VideoRecordTable.class).size());

        // The first like raises agree_num to 8, and the row's label shows the same number.
        tap(item, "iv_praise");
        assertTrue(AppRun.idleUntil(() -> num(vid, "agree_num") == 8, 10000));
        assertEquals("8", ((TextView) find(item, "tv_praise_num")).getText().toString());
        // The second like is refused in the app with a toast, so the likes table still holds
        // exactly one row.
        tap(item, "iv_praise");
        assertEquals("您已经点过赞了", AppRun.lastToast());
        assertEquals(1, backend.table("likes").size());

        // The baseline is taken before favouriting, so the undo can be checked against it rather
        // than a fixed number.
        int favourites = num(vid, "favorite_num");
        tap(item, "iv_collect");
        assertTrue(AppRun.idleUntil(() -> backend.table("favorites").size() == 1, 10000));
        tap(item, "iv_collect");
        assertTrue(AppRun.idleUntil(() -> backend.table("favorites").size() == 0 && num(vid, "favorite_num") == favourites, 10000));

        // The portrait opens PersonActivity with uid 1 in its extras.
        find(item, "img_portrait").performClick();
        Intent person = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(1, person.getIntExtra("uid", 0));
        // A click on the row itself opens the detail screen with the whole VideoBean serialized
        // into the intent. Its schedule must be positive after the play above.
        item.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        com.nortatra.kuso.model.VideoBean video = (com.nortatra.kuso.model.VideoBean) detail.getSerializableExtra("video");
        assertEquals(vid, video.getId());
        assertTrue(video.getSchedule() > 0);
    }

    private static <T> T fragment(MainActivity main, Class<T> type) {
        // Searches main's own fragment manager, unlike page, which searches inside HomeFragment's
        // child manager. get() throws if no fragment of the type is attached.
        return type.cast(main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** The newest tab with its first page shown. */
    private RecyclerView newest(MainActivity main) {
        // Switching to the newest tab is what creates NewsFragment and its grid.
        AppRun.view(main, "ll_newst").performClick();
        AppRun.idle(100);
        RecyclerView grid = (RecyclerView) find(fragment(main, com.nortatra.kuso.ui.fragment.NewsFragment.class).getView(), "recycle_fragment_news");
        assertTrue(AppRun.idleUntil(() -> grid.getAdapter().getItemCount() > 0, 10000));
        return grid;
    }

    /** The page a ViewPager shows. */
    private static View shown(android.support.v4.view.ViewPager pages) {
        // The page whose left edge equals the pager's scroll offset is the one in view. The method
        // returns null when none lines up, for example before layout, which is why fullScreen
        // waits for a non-null result.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) return pages.getChildAt(i);
        }
        return null;
    }

    /** A cover that showed no length shows it again once its row holds a video that has one. */
    @Test
    public void newestGridShowsTheLengthAgainOnARowThatHadNone() {
        // Every video gets a length of "0" before launch, so the length label in row 0 starts
        // hidden (GONE).
        for (com.google.gson.JsonElement v : backend.table("videos")) v.getAsJsonObject().addProperty("video_timelen", "0");
        MainActivity main = (MainActivity) started(AppRun.launch());
        RecyclerView grid = newest(main);
        AppRun.idle(300);
        assertEquals(View.GONE, find(row(grid, 0), "tv_video_length").getVisibility());
        // The lengths change in place and the refresh rebinds the same holder. The label must
        // become VISIBLE again rather than keep the GONE state from the earlier binding.
        for (com.google.gson.JsonElement v : backend.table("videos")) v.getAsJsonObject().addProperty("video_timelen", "00:15");
        fragment(main, com.nortatra.kuso.ui.fragment.NewsFragment.class).startRefresh();
        assertTrue(AppRun.idleUntil(() -> find(row(grid, 0), "tv_video_length").getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void newestGridOpensThePlayerWhichPagesLoadsMoreAndReturnsToTheGrid() {
        MainActivity main = (MainActivity) started(AppRun.launch());
        RecyclerView grid = newest(main);
        // The first page of the grid holds six items.
        assertEquals(6, grid.getAdapter().getItemCount());
        // Opens the player on the fifth item, position 4.
        row(grid, 4).performClick();
        com.nortatra.kuso.ui.activity.FullScreenPlayActivity player =
                (com.nortatra.kuso.ui.activity.FullScreenPlayActivity) started(AppRun.follow(main));
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) AppRun.view(player, "view_pager");
        // Two videos were passed (4 and 3), so the player asks for those after 3 and the grid gets them too.
        assertTrue(AppRun.idleUntil(() -> pages.getAdapter().getCount() == 4, 10000));
        // 6 + 2: the grid gains the same two videos the player loaded.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertTrue(AppRun.texts(player.getWindow().getDecorView()).contains("山间小路"));
        // Page index 2 is the first page the player loaded, shown without animation so shown()
        // finds it after a short idle.
        pages.setCurrentItem(2, false);
        AppRun.idle(300);
        assertTrue(AppRun.texts(shown(pages)).contains("城市夜景"));
        player.onBackPressed();
        AppRun.idle(300);
        // Back finishes the player rather than leaving it on the stack.
        assertTrue(player.isFinishing());
        // Pulling past the first page again and again closes the player too.
        grid.getChildAt(0).performClick();
        android.app.Activity again = started(AppRun.follow(main));
        android.support.v4.view.ViewPager first = (android.support.v4.view.ViewPager) AppRun.view(again, "view_pager");
        AppRun.idle(300);
        // Each fake drag pulls 50 px toward an earlier page while the player is already on its
        // first page. The loop stops as soon as the activity finishes, with at most eleven pulls.
        for (int i = 0; i < 11 && !again.isFinishing(); i++) {
            first.beginFakeDrag();
            first.fakeDragBy(50);
            first.endFakeDrag();
            AppRun.idle(100);
        }
        assertTrue(again.isFinishing());
        // Main lays the grid out again when it shows (here by hand: the test drives no frame for it).
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
        // After the manual measure and layout, position 6 or later must be visible, so the rows
        // added from the player are laid out in the grid.
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        assertTrue(((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).findLastVisibleItemPosition() >= 6);
    }

    /** The player opened from the newest grid's item at the given position, on its first page. */
    private View fullScreen(int position) {
        // Each call launches its own MainActivity, which goes onto screens for teardown next to
        // any main the test already started.
        MainActivity main = (MainActivity) started(AppRun.launch());
        row(newest(main), position).performClick();
        android.app.Activity player = started(AppRun.follow(main));
        android.support.v4.view.ViewPager pages = (android.support.v4.view.ViewPager) AppRun.view(player, "view_pager");
        assertTrue(AppRun.idleUntil(() -> shown(pages) != null, 5000));
        // Gives the shown page a further 1.5 s to bind its video before tests tap on it.
        AppRun.idle(1500);
        return shown(pages);
    }

    @Test
    public void fullScreenPageLikesOnceFollowsListsAndPostsComments() {
        AppRun.signIn(backend, 2);
        // A single comment on video 7 by user 3, so the comment list must show exactly one row.
        JsonObject c = new JsonObject();
        c.addProperty("id", 1);
        c.addProperty("video_id", 7);
        c.addProperty("user_id", 3);
        c.addProperty("parentid", 0);
        c.addProperty("content", "好看");
        c.addProperty("create_at", 1796003600);
        c.addProperty("agree_num", 0);
        c.addProperty("accept_uid", 0);
        backend.state.add("comments", new com.google.gson.JsonArray()); // only this comment, not the detail area's seed
        backend.table("comments").add(c);
        // Item 1 of the newest grid opens a page for video 7, which is the video whose counters
        // are checked below.
        View page = fullScreen(1);
        assertTrue(AppRun.texts(page).contains("清晨跑步"));

        tap(page, "praise_num");
        // The like from the full-screen page raises the same agree_num, from 7 to 8.
        assertTrue(AppRun.idleUntil(() -> num(7, "agree_num") == 8, 10000));
        tap(page, "praise_num");
        assertEquals("您已经点赞过了", AppRun.lastToast());

        // Following from the page stores one follows row whose target is user 1.
        tap(page, "attention");
        assertTrue(AppRun.idleUntil(() -> backend.table("follows").size() == 1, 10000));
        assertEquals(1, backend.table("follows").get(0).getAsJsonObject().get("target_id").getAsInt());

        tap(page, "comment_num");
        // The comment list opens in a PopupWindow. Robolectric keeps the latest one on the
        // application's shadow.
        android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView comments = (RecyclerView) find(pop.getContentView(), "recycle_comment");
        assertTrue(AppRun.idleUntil(() -> comments.getAdapter().getItemCount() == 1, 10000));
        pop.dismiss();

        tap(page, "write_comment");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(id(page, "comment_edit"))).setText("我也来一条");
        // The dialog's views are looked up with page's resources through id(), because they sit
        // outside page's view tree.
        dialog.findViewById(id(page, "comment_commit")).performClick();
        // The posted comment makes two rows in the table: the seeded one and this one.
        assertTrue(AppRun.idleUntil(() -> backend.table("comments").size() == 2, 10000));
        assertTrue(AppRun.idleUntil(() -> ((TextView) find(page, "comment_num")).getText().toString().equals("1"), 5000));

        // Share opens ShareSDK's menu (the stand-in shares to WeChat at once); a share done counts as the share task.
        tap(page, "bottom_share");
        // The share is counted as a task update with tasktype 1.
        assertTrue(AppRun.idleUntil(() -> backend.table("task_updates").size() == 1, 10000));
        assertEquals(1, backend.table("task_updates").get(0).getAsJsonObject().get("tasktype").getAsInt());
    }

    private static int id(View root, String name) {
        // Same lookup as find, but returns the raw id so it can be passed to Dialog.findViewById.
        return root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
    }

    @Test
    public void squareShowsOneTabPerGenreItsVideosThePopupJumpAndNoDataForAnEmptyGenre() {
        // A fourth genre with no videos, so the square shows four tabs and one of them has an
        // empty page.
        JsonObject genre = new JsonObject();
        genre.addProperty("id", 4);
        genre.addProperty("genrename", "萌宠");
        backend.table("genres").add(genre);
        AppRun.signIn(backend, 2);
        MainActivity main = (MainActivity) started(AppRun.launch());
        android.support.v4.view.ViewPager home = (android.support.v4.view.ViewPager) AppRun.view(main, "vp_home");
        // Home pager index 2 is the square page.
        home.setCurrentItem(2, false);
        Fragment square = page(main, com.nortatra.kuso.ui.fragment.SquareNewFragment.class);
        android.support.v4.view.ViewPager genres = (android.support.v4.view.ViewPager) find(square.getView(), "viewpager_square");
        assertTrue(AppRun.idleUntil(() -> genres.getAdapter() != null && genres.getAdapter().getCount() == 4, 10000));
        assertTrue(AppRun.texts(square.getView()).containsAll(java.util.Arrays.asList("搞笑", "美食", "旅行", "萌宠")));
        RecyclerView funny = (RecyclerView) find(shown(genres), "video_list");
        // The first genre page holds three videos, with video 7 in row 0.
        assertTrue(AppRun.idleUntil(() -> funny.getAdapter().getItemCount() == 3, 10000));
        assertTrue(AppRun.texts(row(funny, 0)).contains("清晨跑步"));
        tap(row(funny, 0), "iv_praise");
        // A like from the square raises video 7's agree_num from 7 to 8, just as it does in the
        // recommend list.
        assertTrue(AppRun.idleUntil(() -> num(7, "agree_num") == 8, 10000));

        // The genre popup lists the genres in order; choosing its row 3 must move the genre pager
        // to index 3.
        tap(square.getView(), "iv_show_pop");
        android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = (RecyclerView) find(pop.getContentView(), "recycle_pop");
        AppRun.idle(200);
        row(types, 3).performClick();
        AppRun.idle(300);
        // The jump happens without going through the pages in between.
        assertEquals(3, genres.getCurrentItem());
        // The pages were all made at once, in order; the fourth is the empty genre's.
        assertTrue(AppRun.idleUntil(() -> find(genres.getChildAt(3), "cl_no_comment").getVisibility() == View.VISIBLE, 10000));
    }

    private Fragment followPage(MainActivity main) {
        ((android.support.v4.view.ViewPager) AppRun.view(main, "vp_home")).setCurrentItem(0, false);
        // Home pager index 0 is the follow page, created once the pager switches to it.
        AppRun.idle(300);
        return page(main, com.nortatra.kuso.ui.fragment.FollowFragment.class);
    }

    @Test
    public void followFeedIsEmptyForAVisitorAndShowsTheFollowedUsersVideosAfterLogin() {
        // Nobody is signed in at this point: setUp signs out and no signIn precedes this launch.
        MainActivity visitor = (MainActivity) started(AppRun.launch());
        View none = followPage(visitor).getView();
        assertTrue(AppRun.idleUntil(() -> find(none, "follow_nodata").getVisibility() == View.VISIBLE, 5000));
        // The visitor gets the no-data view without any request for the followed users' videos.
        assertFalse(backend.requests.contains("video/myfocusvideolist"));

        AppRun.signIn(backend, 2);
        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", 2);
        follow.addProperty("target_id", 1);
        // The follow row exists before the event is posted, so the reload that the event triggers
        // returns user 1's videos.
        backend.table("follows").add(follow);
        // The login dialog posts the new token when a login succeeds; the follow feed loads then.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.nortatra.kuso.holder.LabelBox("token-bo"));
        // The follow page's view is not rebuilt, so the rows load into the same view found for the
        // visitor.
        View feed = none;
        RecyclerView videos = (RecyclerView) find(feed, "video_list");
        assertTrue(AppRun.idleUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() > 0, 10000));
        assertEquals(View.GONE, find(feed, "follow_nodata").getVisibility());
        String shown = AppRun.texts(feed).toString();
        // The collected text doubles as the failure message, so a failure shows what the feed
        // held.
        assertTrue(shown, shown.contains("清晨跑步") && !shown.contains("城市夜景"));
    }

    @Test
    public void deletingFromMyVideosTakesTheLastSharedRowOffTheFollowFeedAndReportsIt() {
        // User 3 follows user 1, so the follow feed opens with three rows.
        AppRun.signIn(backend, 3);
        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", 3);
        follow.addProperty("target_id", 1);
        backend.table("follows").add(follow);
        MainActivity main = (MainActivity) started(AppRun.launch());
        View feed = followPage(main).getView();
        RecyclerView videos = (RecyclerView) find(feed, "video_list");
        assertTrue(AppRun.idleUntil(() -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 3, 10000));
        assertTrue(AppRun.texts(row(videos, 1)).contains("山间小路"));
        // The more sheet is opened on row 1 and then dismissed without a choice, before the
        // deletion is made from another screen.
        moreSheet(row(videos, 1));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        AppRun.view(main, "ll_mine").performClick();
        AppRun.idle(300);
        AppRun.view(main, "tv_uploading").performClick();
        // The uploads screen is launched from main and registered, so tearDown closes it before
        // main.
        android.app.Activity centre = started(AppRun.follow(main));
        RecyclerView mine = (RecyclerView) AppRun.view(centre, "rc_uploaded");
        assertTrue(AppRun.idleUntil(() -> mine.getAdapter().getItemCount() == 2, 10000));
        View sheet = moreSheet(row(mine, 0));
        clickText(sheet, "删除");
        // Deleting from the uploads list drops it from 2 rows to 1 and writes one report row.
        assertTrue(AppRun.idleUntil(() -> mine.getAdapter().getItemCount() == 1 && backend.table("reports").size() == 1, 10000));
        JsonObject report = backend.table("reports").get(0).getAsJsonObject();
        // The report carries video 4 with reason_id 1.
        assertEquals(4, report.get("video_id").getAsInt());
        assertEquals(1, report.get("reason_id").getAsInt());
        AppRun.view(main, "ll_home").performClick();
        AppRun.idle(300);
        // Back on the home tab, the follow feed has lost a row without a reload: 2 rows remain,
        // and row 1 now shows a different video.
        assertEquals(2, videos.getAdapter().getItemCount());
        assertTrue(AppRun.texts(row(videos, 1)).contains("海边日落"));
    }

    /** Clicks the clickable view that holds the given text, as a finger on that label would. */
    private static void clickText(View root, String text) {
        // The text must be present (get(0) throws otherwise) and sit under an ancestor with a
        // click listener. The loop climbs parents until it finds one.
        List<View> found = new java.util.ArrayList<>();
        // The cast holds because found is created as an ArrayList just above.
        root.findViewsWithText((java.util.ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppRun.idle(300);
    }

    private static View moreSheet(View item) {
        // Waits 300 ms for the sheet, then returns the decor view of the latest dialog so callers
        // can search its labels with clickText.
        find(item, "iv_more").performClick();
        AppRun.idle(300);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void shareSheetCopiesTheLinkSharesWithTheTaskAndSendsAnErrorReport() {
        AppRun.signIn(backend, 2);
        MainActivity main = (MainActivity) started(AppRun.launch());
        View item = row(recommend(main), 0);
        clickText(moreSheet(item), "复制链接");
        // Copying the link shows a toast and puts the share URL for video 7 on the clipboard.
        assertEquals("已复制链接", AppRun.lastToast());
        android.content.ClipboardManager clip = (android.content.ClipboardManager) main.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.kuso.example/v/7", clip.getText().toString());

        // The sheet is opened fresh for each action, since each choice closes it.
        clickText(moreSheet(item), "微信");
        // A share from the sheet also counts as task type 1, just like the share button on the
        // full-screen page.
        assertTrue(AppRun.idleUntil(() -> backend.table("task_updates").size() == 1, 10000));
        assertEquals(1, backend.table("task_updates").get(0).getAsJsonObject().get("tasktype").getAsInt());

        View sheet = moreSheet(item);
        // The error-report entry opens a second dialog with reasons. The chosen reason's label is
        // sent as content, with video 7.
        clickText(sheet, "报错");
        android.app.Dialog dislike = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        clickText(dislike.getWindow().getDecorView(), "含有广告");
        assertTrue(AppRun.idleUntil(() -> backend.table("video_feedback").size() == 1, 10000));
        JsonObject feedback = backend.table("video_feedback").get(0).getAsJsonObject();
        assertEquals("含有广告", feedback.get("content").getAsString());
        assertEquals(7, feedback.get("video_id").getAsInt());
    }

    @Test
    public void reportingAVideoSendsTheReasonAndTakesItOffTheList() {
        AppRun.signIn(backend, 2);
        MainActivity main = (MainActivity) started(AppRun.launch());
        RecyclerView list = recommend(main);
        // A long press on row 1 opens the report popup; the chosen reason sends video 6 with
        // reason_id 3.
        row(list, 1).performLongClick();
        android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        AppRun.idle(200);
        clickText(pop.getContentView(), "含有广告");
        // The reported row leaves the list, so 6 rows become 5 and the popup closes.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 5, 10000));
        JsonObject report = backend.table("reports").get(0).getAsJsonObject();
        assertEquals(6, report.get("video_id").getAsInt());
        assertEquals(3, report.get("reason_id").getAsInt());
        assertFalse(pop.isShowing());
        assertFalse(AppRun.texts(row(list, 1)).contains("雨后彩虹"));
    }

    /** The square's genre pages, visited before, leave a report from the recommend list to it. */
    @Test
    public void aReportFromTheRecommendListIsLeftToItByTheSquarePages() {
        // The square is visited first, so its genre pages exist and are listening when the report
        // is made from the recommend list.
        AppRun.signIn(backend, 2);
        MainActivity main = (MainActivity) started(AppRun.launch());
        android.support.v4.view.ViewPager home = (android.support.v4.view.ViewPager) AppRun.view(main, "vp_home");
        home.setCurrentItem(2, false);
        android.support.v4.view.ViewPager genres = (android.support.v4.view.ViewPager) find(page(main, com.nortatra.kuso.ui.fragment.SquareNewFragment.class).getView(), "viewpager_square");
        assertTrue(AppRun.idleUntil(() -> genres.getAdapter() != null && genres.getAdapter().getCount() > 0, 10000));
        AppRun.idle(300);
        // Back to home pager index 1, the recommend page.
        home.setCurrentItem(1, false);
        RecyclerView list = recommend(main);
        row(list, 1).performLongClick();
        android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.idle(200);
        clickText(pop.getContentView(), "含有广告");
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 5, 10000));
        // EventBus logs exceptions thrown by subscribers under its own tag. No ERROR-level entry
        // there means the square pages handled the report event without failing.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.type >= android.util.Log.ERROR));
    }

    @Test
    public void pushedVideoPlaysAloneAndBackOpensMain() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Simulates a tap on a JPush notification. The extra's JSON names video 3 with video_type
        // 1.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.setPackage(app.getPackageName());
        opened.putExtra("cn.jpush.android.EXTRA", "{\"video_type\":\"1\",\"video_id\":\"3\"}");
        app.sendBroadcast(opened);
        // The receiver starts FullScreenPushActivity from the application context, so the intent
        // is read from the application's shadow.
        assertTrue(AppRun.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(com.nortatra.kuso.ui.activity.FullScreenPushActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not run started intents, so the activity is built from the captured
        // intent and registered for teardown.
        android.app.Activity push = started(org.robolectric.Robolectric.buildActivity(com.nortatra.kuso.ui.activity.FullScreenPushActivity.class, next).setup());
        assertTrue(AppRun.idleUntil(() -> AppRun.texts(push.getWindow().getDecorView()).contains("小猫午睡"), 5000));
        // Playback runs through the NiceVideoPlayerManager singleton's current player.
        assertTrue(AppRun.idleUntil(() -> com.xiao.nicevideoplayer.NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer().isPlaying(), 5000));
        push.onBackPressed();
        // Back from the push screen starts MainActivity, as well as finishing the push screen
        // itself.
        Intent main = shadowOf(push).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(push.isFinishing());
    }

    @Test
    public void videoThatAsksForAShareStopsOnceThenPlaysOnAfterTheShare() {
        AppRun.signIn(backend, 2);
        // Video 40 is the newest, so it becomes row 0 of the recommend list. Its share fields make
        // playback stop at 00:03 until the video is shared.
        JsonObject v = addVideo(40, "分享解锁");
        v.addProperty("is_share", 1);
        v.addProperty("share_video_timelen", "00:03");
        MainActivity main = (MainActivity) started(AppRun.launch());
        View item = row(recommend(main), 0);
        com.nortatra.kuso.ui.component.IjkNiceDanmuView player = (com.nortatra.kuso.ui.component.IjkNiceDanmuView) find(item, "nice_video_player");
        ((android.view.ViewGroup) player.controller).getChildAt(4).performClick();
        // The share prompt appears once playback reaches the limit, and the player is paused at
        // that moment.
        assertTrue(AppRun.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 10000));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(player.nicePlayer.isPaused());
        AppRun.idle(300);
        clickText(ask.getWindow().getDecorView(), "QQ");
        assertTrue(AppRun.idleUntil(() -> backend.table("task_updates").size() == 1, 10000));
        // The local share history records video 40, and the backend receives a single task update.
        assertEquals(40, DataSupport.findFirst(com.nortatra.kuso.table.ShareHistroyTable.class).getVideoid());
        // Dismissed only if the share left it open, so the next check sees whether playback
        // reopens it.
        if (ask.isShowing()) ask.dismiss();
        ((android.view.ViewGroup) player.controller).getChildAt(4).performClick();
        // Three seconds of idle lets playback run past the limit again.
        AppRun.idle(3000);
        assertFalse(ask.isShowing());
        // A position beyond 3000 ms means playback passed the 00:03 mark without stopping again.
        assertTrue(player.nicePlayer.getCurrentPosition() > 3000);
        // The same dialog instance is still the latest, so no new prompt was created after the
        // share.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == ask);
    }

    /** The recommend rows listen on EventBus only while shown: a closed home screen leaves none behind. */
    @Test
    public void aClosedHomeScreenLeavesNoRecommendRowOnTheEventBus() {
        // The controller is kept so the test can destroy it itself. tearDown's later attempt on it
        // is the already-finished case that its catch covers.
        org.robolectric.android.controller.ActivityController<? extends android.app.Activity> screen = AppRun.launch();
        recommend((MainActivity) started(screen));
        // While main is shown, a recommend row is subscribed for EmptyMarkerI.
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().hasSubscriberForEvent(com.nortatra.kuso.holder.EmptyMarkerI.class));
        screen.pause().stop().destroy();
        // After destroy, no subscriber for that event is left on the default bus.
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().hasSubscriberForEvent(com.nortatra.kuso.holder.EmptyMarkerI.class));
    }

    private static com.nortatra.kuso.ui.component.IjkNiceDanmuView play(View item) {
        com.nortatra.kuso.ui.component.IjkNiceDanmuView player = (com.nortatra.kuso.ui.component.IjkNiceDanmuView) find(item, "nice_video_player");
        ((android.view.ViewGroup) player.controller).getChildAt(4).performClick();
        // Returns the player so callers can check its state after the same click that starts play
        // elsewhere in this class.
        return player;
    }

    private static android.app.Dialog shareAsk() {
        // Waits until the latest dialog is a visible ShareDialog2, then idles 300 ms before
        // handing it back.
        assertTrue(AppRun.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.nortatra.kuso.ui.dialog.ShareDialog2
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 10000));
        AppRun.idle(300);
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** Closes row 0's share ask unshared, then shares from row 1's: the share is row 1's video. */
    private void closesTheFirstAskAndSharesTheSecondRow(RecyclerView list) {
        // findFirst below reads the first stored share, so ShareHistroyTable must be empty when
        // this helper starts.
        play(row(list, 0));
        shareAsk().dismiss();
        play(row(list, 1));
        clickText(shareAsk().getWindow().getDecorView(), "QQ");
        assertTrue(AppRun.idleUntil(() -> DataSupport.findFirst(com.nortatra.kuso.table.ShareHistroyTable.class) != null, 10000));
        int shared = DataSupport.findFirst(com.nortatra.kuso.table.ShareHistroyTable.class).getVideoid();
        // The shared id is mapped back to its title through the backend, so the check does not
        // rely on fixed ids.
        assertTrue(AppRun.texts(row(list, 1)).contains(backend.find("videos", "id", String.valueOf(shared)).get("title").getAsString()));
    }

    /** A share ask that was closed unshared is asked again for the video that reaches its time now, not the first one. */
    @Test
    public void theShareAskSharesTheVideoThatReachedItsTime() {
        AppRun.signIn(backend, 2);
        // Every video gets the 00:03 share limit, so any row that plays brings up the prompt.
        for (com.google.gson.JsonElement v : backend.table("videos")) {
            v.getAsJsonObject().addProperty("is_share", 1);
            v.getAsJsonObject().addProperty("share_video_timelen", "00:03");
        }
        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", 2);
        follow.addProperty("target_id", 1);
        backend.table("follows").add(follow);
        MainActivity main = (MainActivity) started(AppRun.launch());
        android.support.v4.view.ViewPager home = (android.support.v4.view.ViewPager) AppRun.view(main, "vp_home");
        // Follow feed: one dialog serves the adapter's rows.
        RecyclerView followed = (RecyclerView) find(followPage(main).getView(), "video_list");
        // Needs at least two rows, because the helper plays rows 0 and 1.
        assertTrue(AppRun.idleUntil(() -> followed.getAdapter() != null && followed.getAdapter().getItemCount() > 1, 10000));
        closesTheFirstAskAndSharesTheSecondRow(followed);
        // Clears the follow feed's share, so the helper's findFirst reads the square's share next.
        DataSupport.deleteAll(com.nortatra.kuso.table.ShareHistroyTable.class);
        // Square: the same.
        home.setCurrentItem(2, false);
        Fragment square = page(main, com.nortatra.kuso.ui.fragment.SquareNewFragment.class);
        android.support.v4.view.ViewPager genres = (android.support.v4.view.ViewPager) find(square.getView(), "viewpager_square");
        assertTrue(AppRun.idleUntil(() -> genres.getAdapter() != null && genres.getAdapter().getCount() > 0, 10000));
        RecyclerView funny = (RecyclerView) find(shown(genres), "video_list");
        assertTrue(AppRun.idleUntil(() -> funny.getAdapter().getItemCount() == 3, 10000));
        closesTheFirstAskAndSharesTheSecondRow(funny);
        // Recommend: the row's holder is bound to a newer video after a refresh.
        home.setCurrentItem(1, false);
        // The recommend page was created at launch, so the list found here is already loaded.
        RecyclerView list = recommend(main);
        play(row(list, 0));
        // The prompt for row 0 is closed without sharing while row 0 still holds the old video.
        shareAsk().dismiss();
        addVideo(41, "再次分享");
        // Refreshing brings video 41 into row 0, so the same holder is now bound to a newer video.
        AppRun.view(main, "ll_home").performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.texts(row(list, 0)).contains("再次分享"), 10000));
        play(row(list, 0));
        clickText(shareAsk().getWindow().getDecorView(), "QQ");
        // Two rows total: the square's share, kept because the table was not cleared again, and
        // this one.
        assertTrue(AppRun.idleUntil(() -> DataSupport.findAll(com.nortatra.kuso.table.ShareHistroyTable.class).size() == 2, 10000));
        // The last share is video 41, the video the row held when its time ran out, not the one it
        // held when the prompt was first closed.
        assertEquals(41, DataSupport.findLast(com.nortatra.kuso.table.ShareHistroyTable.class).getVideoid());
    }

    @Test
    public void aVisitorsLikeIsRefusedCommentingAsksForLoginAndABlankCommentIsNotSent() {
        MainActivity main = (MainActivity) started(AppRun.launch());
        tap(row(recommend(main), 0), "iv_praise");
        // Waits only until the like request has been sent; the boolean result is not checked. The
        // extra idle lets any reply arrive before the counts are read.
        AppRun.idleUntil(() -> backend.requests.contains("video/insertagree"), 5000);
        AppRun.idle(500);
        // The visitor's like leaves no row and keeps agree_num at 7.
        assertEquals(0, backend.table("likes").size());
        assertEquals(7, num(7, "agree_num"));

        View page = fullScreen(1);
        tap(page, "write_comment");
        // For a visitor, writing a comment opens LoginDialog instead of the comment dialog.
        assertEquals(com.nortatra.kuso.ui.dialog.LoginDialog.class, org.robolectric.shadows.ShadowDialog.getLatestDialog().getClass());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        AppRun.signIn(backend, 2);
        tap(page, "write_comment");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(id(page, "comment_edit"))).setText("   ");
        // Text made only of spaces counts as blank. The dialog closes but no commentpost request
        // is sent.
        dialog.findViewById(id(page, "comment_commit")).performClick();
        AppRun.idle(1000);
        assertFalse(dialog.isShowing());
        assertFalse(backend.requests.contains("comment/commentpost"));
    }

    @Test
    public void downloadFromTheSheetAsksOffWifiSavesTheCachedRowAndRefusesASecondTime() {
        AppRun.signIn(backend, 2);
        MainActivity main = (MainActivity) started(AppRun.launch());
        // With storage permission granted up front, a download goes straight to the network check.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View item = row(recommend(main), 0);
        View sheet = moreSheet(item);
        // The network is not Wi-Fi here, so the download first asks for confirmation.
        clickText(sheet, "下载");
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(ask.getWindow().getDecorView()).contains("当前是非WIFI环境，下载会消耗流量，是否继续？"));
        ((android.support.v7.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming stores a CacheMovieTable row named after row 0's video.
        assertTrue(AppRun.idleUntil(() -> DataSupport.findFirst(com.nortatra.kuso.table.CacheMovieTable.class) != null, 10000));
        assertEquals("清晨跑步", DataSupport.findFirst(com.nortatra.kuso.table.CacheMovieTable.class).getVideoName());

        sheet = moreSheet(item);
        clickText(sheet, "下载");
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // A second download of the same video is refused with a toast after the confirmation.
        AppRun.idle(300);
        assertEquals("已经下载过了", AppRun.lastToast());
    }

    @Test
    public void onWifiTheNextItemPlaysWhenTheListStopsOnlyWithAutoPlayOn() {
        MainActivity main = (MainActivity) started(AppRun.launch());
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network, so only the auto-play preference decides whether
        // playback starts.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        RecyclerView list = recommend(main);
        list.smoothScrollBy(0, 300);
        AppRun.idle(1500);
        // With the preference unset, stopping the list does not start the next item, so no play
        // request is made.
        assertFalse(backend.requests.contains("video/insertplay"));
        // The preference key is spelled as the app reads it; setting it true makes the next scroll
        // stop start playback.
        com.blankj.utilcode.util.SPUtils.getInstance().put("auto_paly_wifi", true);
        list.smoothScrollBy(0, 300);
        assertTrue(AppRun.idleUntil(() -> backend.requests.contains("video/insertplay"), 10000));
    }
}
