/*
 * Drives the video detail page under Robolectric against an in-process backend. Most tests reach
 * the page the way a user does, through splash, the main feed and a click, using openFromFeed. One
 * test builds the page from its own intent instead. setUp starts a fresh backend and clears static
 * state the app keeps between tests in one JVM. Every screen a test starts is recorded in runs, so
 * tearDown can take each one through pause, stop and destroy. Checks read both the views and the
 * backend's tables and logged requests. Waits go through AppRun.idleUntil because answers arrive
 * on other threads.
 */
package com.nortatra.kuso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.table.VideoRecordTable;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.ui.activity.PlayDetailActivity;
import com.nortatra.kuso.ui.component.IjkNiceDanmuView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The video detail page: header, follow, share sheet, intro and comments tabs, replies and posting. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest {
    /**
     * The server the app talks to; tests seed or read its tables and its list of requested paths.
     * It is started in setUp and stopped in tearDown.
     */
    private Backend backend;
    /**
     * Only the page from the latest openFromFeed call is held here; tests that move the page
     * through its lifecycle by hand use it.
     */
    private ActivityController<? extends Activity> detailRun;
    /** Where the detail's player stood just after the page opened (clips run 15 s, app time runs on while waiting). */
    private long startPosition;
    /** The screens a test started, ended after it so that none stays subscribed or on the stack. */
    private final List<ActivityController<? extends Activity>> runs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Started before any screen is built, so the app's first requests already find it.
        backend = new Backend().start();
        // A fresh process: no screens, watched videos or login left by tests that ran before in this JVM.
        java.lang.reflect.Field stack = com.alritro.utils.ActivityStackManager.class.getDeclaredField("activities");
        // The private list inside ActivityStackManager's singleton is reached by reflection and
        // emptied, so screens from earlier tests are not counted as open.
        stack.setAccessible(true);
        ((List<?>) stack.get(com.alritro.utils.ActivityStackManager.getInstance())).clear();
        // A static field, read with get(null); emptying it lets a video count as unwatched again
        // in this test.
        java.lang.reflect.Field watched = com.alritro.utils.LookTaskRecorder.class.getDeclaredField("reportedVideos");
        watched.setAccessible(true);
        ((java.util.Set<?>) watched.get(null)).clear();
        // Clears the stored user and token, and turns ButterKnife's debounce back on in case an
        // earlier click left it off.
        AppRun.signOut();
    }

    @After
    public void tearDown() {
        // Reversed so the screen started last, normally the one on top, is ended first.
        Collections.reverse(runs);
        for (ActivityController<? extends Activity> run : runs) {
            // Each controller goes through pause, stop and destroy in that order. Any step
            // rejected because the screen is already past it is skipped, so the remaining screens
            // still end.
            for (Runnable step : new Runnable[]{run::pause, run::stop, run::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException alreadyPast) {
                    // that step had happened
                }
            }
        }
        // Stopped only after every screen is ended.
        backend.stop();
    }

    /** Main's feed, then the detail page of the feed's first video (清晨跑步, Ana's), its tabs loaded. */
    private PlayDetailActivity openFromFeed(long playFirstMs) {
        // launch builds the splash screen and follows it; the cast relies on the splash handing on
        // to MainActivity.
        MainActivity main = (MainActivity) run(AppRun.launch());
        RecyclerView feed = (RecyclerView) AppRun.view(main, "video_list");
        // The feed fills from the backend asynchronously, so this waits up to 10 s for row 0 to be
        // bound.
        assertTrue(AppRun.idleUntil(() -> feed.findViewHolderForAdapterPosition(0) != null, 10000));
        View item = feed.findViewHolderForAdapterPosition(0).itemView;
        // Given 3000, the row's own player starts and the main looper moves 3 s of app time ahead,
        // so the detail page should continue from about there.
        if (playFirstMs > 0) {
            ((IjkNiceDanmuView) item.findViewById(main.getResources().getIdentifier("nice_video_player", "id", main.getPackageName()))).nicePlayer.start();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(playFirstMs));
            // Video 7's play_num reaching 71 shows the feed's play was reported. This keeps it
            // apart from the detail page's own report, which takes the count to 72.
            assertTrue(AppRun.idleUntil(() -> backend.find("videos", "id", "7").get("play_num").getAsInt() == 71, 5000));
        }
        item.performClick();
        // follow picks up the intent that the click started and builds the detail page from it.
        detailRun = AppRun.follow(main);
        runs.add(detailRun);
        PlayDetailActivity detail = (PlayDetailActivity) detailRun.get();
        // 200 ms of app time lets the page's player start before its position is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        startPosition = ((IjkNiceDanmuView) AppRun.view(detail, "ijk_niceplay")).nicePlayer.getCurrentPosition();
        // Waits until both tabs have loaded: more than two intro items and at least one comment.
        assertTrue(AppRun.idleUntil(() -> list(detail, "recycler_detail").getAdapter().getItemCount() > 2
                && list(detail, "recycler_comment").getAdapter().getItemCount() > 0, 10000));
        return detail;
    }

    /** The task types the app reports from now on (whichever area's route answers them otherwise). */
    private List<String> tasks() {
        // Synchronized because the route's handler runs on the backend's threads while the test
        // reads the list on its own thread.
        List<String> types = Collections.synchronizedList(new ArrayList<>());
        // The handler records each request's tasktype and answers with an empty success. It stays
        // in place until the backend stops.
        backend.route("v12/task/taskupdate", req -> {
            types.add(req.get("tasktype"));
            return Backend.ok(null);
        });
        return types;
    }

    private <A extends Activity> A run(ActivityController<A> run) {
        // Every controller a test builds is recorded here, so tearDown ends it even if an
        // assertion fails first.
        runs.add(run);
        return run.get();
    }

    private static RecyclerView list(Activity a, String id) {
        return (RecyclerView) AppRun.view(a, id);
    }

    private static String text(Activity a, String id) {
        return ((TextView) AppRun.view(a, id)).getText().toString();
    }

    @Test
    public void feedItemOpensTheDetailAtThePlayedPositionWithHeaderAndTabs() throws Exception {
        // Registered before the page opens, so no report made while it loads is missed.
        List<String> tasks = tasks();
        PlayDetailActivity detail = openFromFeed(3000);
        // After 3000 ms of feed play, the position must fall in 3000 to 4999 ms. The message
        // carries the schedule the intent brought, so a failure shows what the page was given.
        assertTrue("started at " + startPosition + ", schedule " + ((VideoBean) detail.getIntent().getSerializableExtra("video")).getSchedule(), startPosition >= 3000 && startPosition < 5000);
        assertEquals("Ana", text(detail, "tv_user_name"));
        // The feed's play of this video counted once already: 10 + 40 + 71.
        assertTrue(AppRun.idleUntil(() -> text(detail, "tv_detail").equals("0粉丝·3视频·被播放121次"), 5000));
        assertTrue(AppRun.idleUntil(() -> backend.find("videos", "id", "7").get("play_num").getAsInt() == 72, 5000));
        // Exactly one local watch record for video 7, even though it played on both the feed and
        // the detail page.
        assertEquals(1, DataSupport.where("video_id = ?", "7").find(VideoRecordTable.class).size());
        AppRun.shot(detail, "detail-intro");
        // Watched to the end: the watch task.
        assertTrue(AppRun.idleUntil(() -> tasks.contains("2"), 20000));
    }

    private static String followText(Activity a) {
        // The follow button is a compound view; its label sits in a child, tv_content, which is
        // looked up inside that view.
        return ((TextView) AppRun.view(a, "iv_add_follow").findViewById(a.getResources().getIdentifier("tv_content", "id", a.getPackageName()))).getText().toString();
    }

    @Test
    public void followTheAuthorThenUnfollow() throws Exception {
        // Signed in as user 2, who is not the author, so the follow click reaches the server.
        AppRun.signIn(backend, 2);
        PlayDetailActivity detail = openFromFeed(0);
        assertTrue(AppRun.idleUntil(() -> "＋关注".equals(followText(detail)), 5000));
        AppRun.view(detail, "iv_add_follow").performClick();
        assertTrue(AppRun.idleUntil(() -> "已关注".equals(followText(detail)), 5000));
        // backend.requests lists the paths called, so this proves the follow went through
        // focus/insert.
        assertTrue(backend.requests.contains("focus/insert"));
        assertEquals(1, backend.table("follows").size());
        AppRun.shot(detail, "detail-followed");
        // Running the looper between the two clicks lets ButterKnife's debounce clear, so the
        // second click is not dropped.
        AppRun.idle(100);
        AppRun.view(detail, "iv_add_follow").performClick();
        assertTrue(AppRun.idleUntil(() -> "＋关注".equals(followText(detail)), 5000));
        // Unfollowing removes the row that the first click added.
        assertEquals(0, backend.table("follows").size());
    }

    @Test
    public void followStateFromTheServerLoginFirstAndNoButtonOnOnesOwnVideo() {
        // Still signed out from setUp: the label shows ＋关注 and a click only asks for a login.
        PlayDetailActivity visitor = openFromFeed(0);
        assertTrue(AppRun.idleUntil(() -> "＋关注".equals(followText(visitor)), 5000));
        AppRun.view(visitor, "iv_add_follow").performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.nortatra.kuso.ui.dialog.LoginDialog);
        assertEquals(0, backend.table("follows").size());

        // A follow row from user 3 to user 1, who wrote video 7, seeded before user 3 signs in.
        // The page must read it from the server and show 已关注.
        com.google.gson.JsonObject follow = new com.google.gson.JsonObject();
        follow.addProperty("user_id", 3);
        follow.addProperty("target_id", 1);
        backend.table("follows").add(follow);
        AppRun.signIn(backend, 3);
        // A second launch in the same test; detailRun now holds this page, and the earlier ones
        // stay in runs until tearDown.
        PlayDetailActivity fan = openFromFeed(0);
        assertTrue(AppRun.idleUntil(() -> "已关注".equals(followText(fan)), 5000));

        // Removes the stored login rows left by users 3 and 2, so the only saved user is the
        // author.
        DataSupport.deleteAll(com.nortatra.kuso.table.UserInfo.class);
        AppRun.signIn(backend, 1);
        PlayDetailActivity own = openFromFeed(0);
        // On the author's own video the follow button is hidden altogether.
        assertTrue(AppRun.idleUntil(() -> AppRun.view(own, "iv_add_follow").getVisibility() == View.GONE, 5000));
    }

    private static View id(View root, String name) {
        // Looks the id up under a given view, for list items and dialog windows that the
        // activity's findViewById does not reach.
        return root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
    }

    @Test
    public void introFoldsShowsTagsAndRelatedVideosThatOpenTheirOwnDetail() {
        // Set on the seed row before the page opens, so the page's request returns it. The
        // comma-separated value shows as two tag texts in row 1.
        backend.find("videos", "id", "7").addProperty("video_tag", "日常,运动");
        PlayDetailActivity detail = openFromFeed(0);
        RecyclerView intro = list(detail, "recycler_detail");
        View fold = id(intro.findViewHolderForAdapterPosition(0).itemView, "fole_text");
        assertEquals(java.util.Arrays.asList("日常", "运动"), AppRun.texts(intro.findViewHolderForAdapterPosition(1).itemView));
        // Each click on iv toggles the intro between fold_textview and tv_title. 400 ms of app
        // time lets each change settle before visibility is read.
        id(fold, "iv").performClick();
        AppRun.idle(400);
        assertEquals(View.VISIBLE, id(fold, "fold_textview").getVisibility());
        assertEquals(View.GONE, id(fold, "tv_title").getVisibility());
        id(fold, "iv").performClick();
        AppRun.idle(400);
        assertEquals(View.VISIBLE, id(fold, "tv_title").getVisibility());
        // Related: Ana's other videos and those of genre 1, newest first.
        assertEquals(4, intro.getAdapter().getItemCount());
        // A row outside the viewport has no holder, so it is scrolled in and waited for first.
        intro.scrollToPosition(3);
        assertTrue(AppRun.idleUntil(() -> intro.findViewHolderForAdapterPosition(3) != null, 3000));
        intro.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The related row starts another detail page, built from the intent the first one sent,
        // which carries video 1.
        PlayDetailActivity related = (PlayDetailActivity) run(AppRun.follow(detail));
        assertEquals(1, ((VideoBean) related.getIntent().getSerializableExtra("video")).getId());
        assertTrue(AppRun.idleUntil(() -> AppRun.texts(related.getWindow().getDecorView()).contains("海边日落的一段小视频"), 5000));
    }

    /** Clicks the detail page's tab with that title. */
    private static void tab(Activity a, String title) {
        // The first child of tab_classfy holds one view per tab, each read as a TextView. Every
        // tab whose title matches is clicked, then 300 ms of app time lets the switch complete.
        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) AppRun.view(a, "tab_classfy")).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) tabs.getChildAt(i).performClick();
        }
        AppRun.idle(300);
    }

    private static View row(RecyclerView list, int position, String id) {
        // Scrolls first because a holder exists only for a laid-out row. If id is null the whole
        // row is returned, for clicks on the row itself.
        list.scrollToPosition(position);
        AppRun.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 3000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return id == null ? item : id(item, id);
    }

    @Test
    public void commentsListLoadsMoreLikesACommentAndTheAvatarOpensThePerson() throws Exception {
        // Signed in, so the like below is accepted instead of asking for a login.
        AppRun.signIn(backend, 2);
        PlayDetailActivity detail = openFromFeed(0);
        tab(detail, "评论");
        RecyclerView comments = list(detail, "recycler_comment");
        // The first page holds six comments. Row 0 is comment 7, whose time line also carries its
        // reply count of two.
        assertEquals(6, comments.getAdapter().getItemCount());
        assertEquals("第一次来评论", ((TextView) row(comments, 0, "tv_comment_content")).getText().toString());
        assertTrue(((TextView) row(comments, 0, "tv_comment_time")).getText().toString().endsWith("2条回复"));
        AppRun.shot(detail, "detail-comments");
        // Scrolling far past the end asks for the next page, which adds one comment, making 7.
        comments.scrollBy(0, 100000);
        assertTrue(AppRun.idleUntil(() -> comments.getAdapter().getItemCount() == 7, 5000));
        assertEquals("好美的早晨", ((TextView) row(comments, 6, "tv_comment_content")).getText().toString());
        // A second scroll with a full second of idling leaves 7, so an empty next page adds
        // nothing.
        comments.scrollBy(0, 100000);
        AppRun.idle(1000);
        assertEquals(7, comments.getAdapter().getItemCount());

        // Liking row 0 shows the success toast, raises comment 7's agree_num to 2, updates the
        // row's count to 2, and adds one comment_likes row.
        row(comments, 0, "iv_agree").performClick();
        assertTrue(AppRun.idleUntil(() -> "点赞成功".equals(AppRun.lastToast()), 5000));
        assertEquals(2, backend.find("comments", "id", "7").get("agree_num").getAsInt());
        assertEquals("2", ((TextView) row(comments, 0, "tv_agree_num")).getText().toString());
        assertEquals(1, backend.table("comment_likes").size());

        // The commenter's avatar opens PersonActivity for a result, with request code 1000 and the
        // commenter's uid, 3.
        row(comments, 0, "iv_comment_user_img").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult person = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(com.nortatra.kuso.ui.activity.PersonActivity.class.getName(), person.intent.getComponent().getClassName());
        assertEquals(1000, person.requestCode);
        assertEquals(3, person.intent.getIntExtra("uid", 0));
    }

    @Test
    public void comingBackFromThePersonPageResumesPlayback() {
        PlayDetailActivity detail = openFromFeed(0);
        IjkNiceDanmuView player = (IjkNiceDanmuView) AppRun.view(detail, "ijk_niceplay");
        // Waits until the player has left its idle state, so there is playback to stop and resume.
        assertTrue(AppRun.idleUntil(() -> !player.nicePlayer.isIdle(), 5000));
        // The header avatar opens the author's page, uid 1, for a result.
        AppRun.view(detail, "round_iv_user").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult person = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(1, person.intent.getIntExtra("uid", 0));
        // Pausing and stopping the page puts the player back to idle.
        detailRun.pause().stop();
        assertTrue(player.nicePlayer.isIdle());
        // The return follows Android's order: restart and start, then the cancelled result, then
        // resume. Playback must restart within 3 s.
        detailRun.restart().start();
        shadowOf(detail).receiveResult(person.intent, Activity.RESULT_CANCELED, null);
        detailRun.resume();
        assertTrue(AppRun.idleUntil(() -> player.nicePlayer.isPlaying(), 3000));
    }

    /** Types into the open comment input (a DialogFragment under that manager) and commits. */
    private static void commit(android.support.v4.app.FragmentManager fm, String text) {
        // 200 ms lets the input's DialogFragment be added before it is looked up by the tag
        // "dialog". A new comment's input sits under the comment fragment's child manager; a
        // reply's input sits under the activity's manager.
        AppRun.idle(200);
        android.app.Dialog dialog = ((android.support.v4.app.DialogFragment) fm.findFragmentByTag("dialog")).getDialog();
        ((TextView) id(dialog.getWindow().getDecorView(), "comment_edit")).setText(text);
        id(dialog.getWindow().getDecorView(), "comment_commit").performClick();
    }

    private static String content(RecyclerView list, int position) {
        return ((TextView) row(list, position, "tv_comment_content")).getText().toString();
    }

    /** The detail page on its comments tab with the reply panel of the top comment (7, two replies) open. */
    private RecyclerView openReplies(PlayDetailActivity detail) {
        tab(detail, "评论");
        // Clicking the whole of row 0 opens the panel. The wait covers both the adapter being set
        // and the reply page arriving.
        row(list(detail, "recycler_comment"), 0, null).performClick();
        RecyclerView replies = list(detail, "recyclerview_comment");
        assertTrue(AppRun.idleUntil(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() > 0, 5000));
        assertEquals(View.VISIBLE, AppRun.view(detail, "comment").getVisibility());
        return replies;
    }

    /** Six more replies to comment 7: copies of reply 8 with ids 10 to 15, 回复0 to 回复5. */
    private void addSixReplies() {
        for (int i = 0; i < 6; i++) {
            // deepCopy leaves reply 8 untouched, while each copy keeps its parent and author
            // fields.
            com.google.gson.JsonObject r = backend.find("comments", "id", "8").deepCopy();
            r.addProperty("id", 10 + i);
            r.addProperty("content", "回复" + i);
            backend.table("comments").add(r);
        }
    }

    @Test
    public void replyPanelPagesLikesAndHandsTheCountBackWhenItCloses() throws Exception {
        // Seeded before the page opens, so the first load already sees eight replies.
        addSixReplies();
        AppRun.signIn(backend, 2);
        PlayDetailActivity detail = openFromFeed(0);
        RecyclerView replies = openReplies(detail);
        // The comment, then its newest six replies.
        assertEquals(7, replies.getAdapter().getItemCount());
        assertEquals("第一次来评论", content(replies, 0));
        // Newest first: reply 15, 回复5, is row 1.
        assertEquals("回复5", content(replies, 1));
        assertTrue(((TextView) row(replies, 1, "tv_user_comment_time")).getText().toString().startsWith("2026-"));
        AppRun.shot(detail, "detail-replies");
        // Reaching the last row loads the next page, the two original replies, making 9. Row 7
        // shows a reply's text followed by //@ and the name it answers.
        replies.smoothScrollToPosition(6);
        assertTrue(AppRun.idleUntil(() -> replies.getAdapter().getItemCount() == 9, 5000));
        assertEquals("欢迎//@Ana", content(replies, 7));
        assertEquals("谢谢", content(replies, 8));

        // Liking reply row 8 raises comment 8's agree_num from 0 to 1.
        row(replies, 8, "iv_agree").performClick();
        assertTrue(AppRun.idleUntil(() -> backend.find("comments", "id", "8").get("agree_num").getAsInt() == 1, 5000));
        // The parent row likes comment 7 itself, not the comment numbered as its author (3).
        row(replies, 0, "iv_agree").performClick();
        assertTrue(AppRun.idleUntil(() -> backend.find("comments", "id", "7").get("agree_num").getAsInt() == 2, 5000));
        assertEquals(0, backend.find("comments", "id", "3").get("agree_num").getAsInt());

        // iv_delete slides the panel away. 600 ms lets it finish, and the row in the list then
        // shows 8 replies: 2 original plus 6 added.
        AppRun.view(detail, "iv_delete").performClick();
        AppRun.idle(600);
        assertEquals(View.GONE, AppRun.view(detail, "comment").getVisibility());
        assertTrue(((TextView) row(list(detail, "recycler_comment"), 0, "tv_comment_time")).getText().toString().endsWith("8条回复"));
    }

    /** Closed and opened again, the reply panel loads its next page once, with no row twice. */
    @Test
    public void theReplyPanelOpenedAgainLoadsTheNextPageOnce() throws Exception {
        addSixReplies();
        PlayDetailActivity detail = openFromFeed(0);
        openReplies(detail);
        // Closing and reopening must load the first page afresh as 7 rows, not append to what was
        // shown before.
        AppRun.view(detail, "iv_delete").performClick();
        AppRun.idle(600);
        RecyclerView replies = openReplies(detail);
        assertEquals(7, replies.getAdapter().getItemCount());
        replies.smoothScrollToPosition(6);
        // Waits for at least 9 rows, then 500 ms more, and requires exactly 9. A page loaded twice
        // would leave more.
        assertTrue(AppRun.idleUntil(() -> replies.getAdapter().getItemCount() >= 9, 5000));
        AppRun.idle(500);
        assertEquals(9, replies.getAdapter().getItemCount());
    }

    @Test
    public void postACommentAndAReplyWithTheCommentTask() throws Exception {
        List<String> tasks = tasks();
        AppRun.signIn(backend, 2);
        PlayDetailActivity detail = openFromFeed(0);
        tab(detail, "评论");
        RecyclerView comments = list(detail, "recycler_comment");
        // This input sits under PlayDetailCommentFragment's child manager, so that fragment is
        // found and its manager passed to commit.
        AppRun.view(detail, "tv_write_comment").performClick();
        android.support.v4.app.Fragment tab = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.nortatra.kuso.ui.fragment.PlayDetailCommentFragment).findFirst().get();
        // The surrounding spaces are trimmed: the new top row shows 拍得真好 by the signed-in user.
        // The list goes from 6 to 7 and video 7's comment_num becomes "1".
        commit(tab.getChildFragmentManager(), "  拍得真好  ");
        assertTrue(AppRun.idleUntil(() -> comments.getAdapter().getItemCount() == 7, 5000));
        assertEquals("拍得真好", content(comments, 0));
        assertEquals("Bo", ((TextView) row(comments, 0, "tv_comment_username")).getText().toString());
        assertEquals("1", backend.find("videos", "id", "7").get("comment_num").getAsString());

        // A new comment has no replies, so its panel holds only the comment itself.
        RecyclerView replies = openReplies(detail);
        assertEquals("拍得真好", content(replies, 0));
        AppRun.view(detail, "iv_delete").performClick();
        AppRun.idle(600);
        // The new comment took row 0, so comment 7 is now row 1. Its panel holds itself and two
        // replies, 3 rows.
        row(comments, 1, null).performClick();
        assertTrue(AppRun.idleUntil(() -> replies.getAdapter().getItemCount() == 3, 5000));
        // Clicking a reply row opens a reply input under the activity's manager. The posted reply
        // is stored under parent 7, addressed to that reply's author, uid 1. It shows as row 1
        // with //@ and the addressee.
        row(replies, 2, null).performClick();
        commit(detail.getSupportFragmentManager(), "同感");
        assertTrue(AppRun.idleUntil(() -> replies.getAdapter().getItemCount() == 4, 5000));
        assertEquals("同感//@Ana", content(replies, 1));
        com.google.gson.JsonObject reply = backend.find("comments", "content", "同感");
        assertEquals(7, reply.get("parentid").getAsInt());
        assertEquals(1, reply.get("accept_uid").getAsInt());
        assertTrue(AppRun.idleUntil(() -> tasks.contains("3"), 5000));
        AppRun.view(detail, "iv_delete").performClick();
        AppRun.idle(600);
        // Comment 7's count in the list goes from 2 to 3 replies.
        assertTrue(((TextView) row(comments, 1, "tv_comment_time")).getText().toString().endsWith("3条回复"));
    }

    @Test
    public void commentInputRefusesBannedWordsAndBlankTextAndALoggedOutUserIsToldToLogIn() {
        // Recorded so the end of the test can show that no comment task was reported.
        List<String> tasks = tasks();
        PlayDetailActivity detail = openFromFeed(0);
        tab(detail, "评论");
        // Signed out, writing a new comment opens LoginDialog instead of an input.
        AppRun.view(detail, "tv_write_comment").performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.nortatra.kuso.ui.dialog.LoginDialog);
        openReplies(detail);
        // The reply button inside the panel still opens an input while signed out. A banned word
        // is refused with a toast, and a blank text leaves the dialog added. Only valid text
        // reaches the login check, which stores nothing.
        AppRun.view(detail, "reply_comment").performClick();
        commit(detail.getSupportFragmentManager(), "一起来赌博");
        assertEquals("输入评论包含敏感信息，不能提交", AppRun.lastToast());
        commit(detail.getSupportFragmentManager(), "   ");
        AppRun.idle(300);
        assertTrue(detail.getSupportFragmentManager().findFragmentByTag("dialog").isAdded());
        commit(detail.getSupportFragmentManager(), "路过");
        assertTrue(AppRun.idleUntil(() -> "请先登录".equals(AppRun.lastToast()), 5000));
        assertNull(backend.find("comments", "content", "路过"));
        assertTrue(!tasks.contains("3"));
        // Back while the panel is open only slides the panel away.
        detail.onBackPressed();
        AppRun.idle(600);
        assertEquals(View.GONE, AppRun.view(detail, "comment").getVisibility());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void moreOpensTheShareSheetWhoseCopyLinkCopiesTheVideosLink() {
        PlayDetailActivity detail = openFromFeed(0);
        AppRun.view(detail, "iv_more").performClick();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof com.nortatra.kuso.ui.dialog.ShareDialog);
        // 200 ms lets the sheet's two lists lay out before their children are counted.
        AppRun.idle(200);
        RecyclerView actions = (RecyclerView) id(sheet.getWindow().getDecorView(), "rc_bt");
        // A spacer cell, then copy link, report and download.
        assertEquals(4, actions.getAdapter().getItemCount());
        // Each cell is as wide as its content: the five platforms and the actions are all laid out within the sheet, none reached by sliding.
        for (RecyclerView row : new RecyclerView[] {(RecyclerView) id(sheet.getWindow().getDecorView(), "rv_share"), actions}) {
            // A child for every item means all cells are laid out, and the last one's right edge
            // staying within the list's width means none needs a scroll.
            assertEquals(row.getAdapter().getItemCount(), row.getChildCount());
            assertTrue(row.getChildAt(row.getChildCount() - 1).getRight() <= row.getWidth());
        }
        // The copy cell is found by its text, since the spacer cell comes first.
        View copy = null;
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (AppRun.texts(actions.getChildAt(i)).contains("复制链接")) copy = actions.getChildAt(i);
        }
        // The click puts video 7's share link on the clipboard and closes the sheet.
        copy.performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("http://share.kuso.example/v/7", clip.getText().toString());
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void openedFromOutsideTheDetailGoesBackToMain() {
        // Video 2's row, passed through withMedia and given the nickname the header shows, is
        // turned into the VideoBean the page reads from its intent.
        com.google.gson.JsonObject row = backend.withMedia(backend.find("videos", "id", "2"));
        row.addProperty("nickname", "Bo");
        VideoBean video = new com.google.gson.Gson().fromJson(row, VideoBean.class);
        // Built directly with FLAG_ACTIVITY_NEW_TASK, as from outside the app, so there is no main
        // screen beneath. Back must then start MainActivity and finish the detail.
        android.content.Intent push = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), PlayDetailActivity.class)
                .putExtra("video", video).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        PlayDetailActivity detail = run(org.robolectric.Robolectric.buildActivity(PlayDetailActivity.class, push).setup());
        assertTrue(AppRun.idleUntil(() -> text(detail, "tv_detail").equals("0粉丝·3视频·被播放150次"), 5000));
        assertEquals("Bo", text(detail, "tv_user_name"));
        detail.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void fullScreenPageTakesACommentThroughCommentDialog() {
        AppRun.signIn(backend, 2);
        MainActivity main = (MainActivity) run(AppRun.launch());
        // ll_newst switches Main to the grid whose item opens the full-screen page, not the detail
        // page.
        AppRun.view(main, "ll_newst").performClick();
        RecyclerView grid = (RecyclerView) AppRun.view(main, "recycle_fragment_news");
        assertTrue(AppRun.idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null, 10000));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity full = run(AppRun.follow(main));
        AppRun.idle(1000);
        View page = AppRun.view(full, "write_comment");
        TextView count = (TextView) AppRun.view(full, "comment_num");
        // Read before posting; it must grow by exactly one, for example from 12 to 13.
        String before = count.getText().toString();
        page.performClick();
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(input instanceof com.nortatra.kuso.ui.dialog.CommentDialog);
        ((TextView) id(input.getWindow().getDecorView(), "comment_edit")).setText("色情");
        id(input.getWindow().getDecorView(), "comment_commit").performClick();
        assertEquals("输入评论包含敏感信息，不能提交", AppRun.lastToast());
        AppRun.idle(100);
        ((TextView) id(input.getWindow().getDecorView(), "comment_edit")).setText("全屏看更好");
        id(input.getWindow().getDecorView(), "comment_commit").performClick();
        // A valid comment closes the dialog at once, before the backend has answered; the wait
        // below covers storage.
        assertTrue(!input.isShowing());
        assertTrue(AppRun.idleUntil(() -> backend.find("comments", "content", "全屏看更好") != null, 5000));
        assertTrue(AppRun.idleUntil(() -> count.getText().toString().equals(String.valueOf(Integer.parseInt(before) + 1)), 5000));
        AppRun.idle(100);
        // Clicking the count opens a popup window whose comment list must include the new comment.
        count.performClick();
        android.widget.PopupWindow pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(AppRun.idleUntil(() -> AppRun.texts(pop.getContentView()).contains("全屏看更好"), 5000));
    }

    @Test
    public void aVideoThatMustBeSharedPausesAtItsLimitWithTheShareDialog() {
        // Video 7 must be shared, with a limit of 00:03. The page is expected to pause past 3000
        // ms and show ShareDialog2 within 10 s.
        backend.find("videos", "id", "7").addProperty("is_share", 1);
        backend.find("videos", "id", "7").addProperty("share_video_timelen", "00:03");
        PlayDetailActivity detail = openFromFeed(0);
        IjkNiceDanmuView player = (IjkNiceDanmuView) AppRun.view(detail, "ijk_niceplay");
        assertTrue(AppRun.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.nortatra.kuso.ui.dialog.ShareDialog2, 10000));
        assertTrue(player.nicePlayer.isPaused());
        assertTrue(player.nicePlayer.getCurrentPosition() > 3000);
    }
}
