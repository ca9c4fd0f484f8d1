/*
 * Robolectric tests that drive the app's social screens against a local Backend that is created
 * fresh for every test, covering the discover tab's topic, celebrity and following pages, the
 * person page, my follows and fans, and topic detail. Each test first writes rows straight into
 * the backend's tables and signs in if needed, then launches and taps through the UI. It then
 * checks both what the screen shows and what the backend stored or was asked. The helpers share
 * one pattern: rows() forces a RecyclerView to lay out, child() picks a view inside one laid-out
 * row, and started() confirms and returns the activity a tap opened.
 */
package com.nortatra.kuso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import backend.Backend;

import com.google.gson.JsonObject;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.nortatra.kuso.ui.activity.SearchActivity;
import com.nortatra.kuso.ui.activity.TopicDetailActivity;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.nortatra.kuso.ui.fragment.AttentionFragment;
import com.nortatra.kuso.ui.fragment.FamousPersonFragment;
import com.nortatra.kuso.ui.fragment.FindFragment;
import com.nortatra.kuso.ui.fragment.TopicFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The discover tab (topics, celebrities, following), the person page, my follows and fans, topic detail. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialTest {
    /**
     * Started in setUp and stopped in tearDown; tests write rows into its tables before launching
     * and read its tables and request log afterwards.
     */
    private Backend backend;
    /**
     * Set only by mine(), so a test can still check the main screen's pagers after the list
     * activity it opened has finished.
     */
    private MainActivity shell;

    @Before
    public void setUp() throws Exception {
        // start() returns the Backend itself, so the started server is what the field holds.
        backend = new Backend().start();
        // AppState outlives a test in Robolectric's sandbox: each test starts as a visitor unless it signs in.
        AppRun.signOut();
    }

    @After
    public void tearDown() {
        // Pairs with start() in setUp, so every test works against its own backend and tables.
        backend.stop();
    }

    // ---- helpers ----

    /** The app from its start, on the discover tab's page. */
    private MainActivity discover(int page) {
        // Launches the app fresh, so each call gives a new MainActivity, not the one from an
        // earlier call.
        MainActivity main = (MainActivity) AppRun.launch().get();
        AppRun.idle(300);
        // ll_find switches the bottom bar to the discover tab; vp_container is that tab's own
        // pager, whose pages 0, 1 and 2 hold the topic, celebrity and following fragments in these
        // tests.
        AppRun.view(main, "ll_find").performClick();
        AppRun.idle(100);
        ViewPager pager = (ViewPager) AppRun.view(main, "vp_container");
        pager.setCurrentItem(page);
        AppRun.idle(100);
        return main;
    }

    /**
     * Looks only among the FindFragment's child fragments and returns the first instance of the
     * type; gives null if the discover tab has not attached yet or holds no such child.
     */
    private static <T extends Fragment> T fragment(FragmentActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return type.cast(c);
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment f) {
        // Every discover page names its list rv_sc, so the id is resolved by name at run time; the
        // fragment's view must already exist.
        return (RecyclerView) f.getView().findViewById(f.getResources().getIdentifier("rv_sc", "id", f.getContext().getPackageName()));
    }

    /** The texts of each row of a list, in order (rows not laid out give none). */
    private static List<String> rows(RecyclerView list) {
        // Without an explicit measure and layout the list binds no rows in the test, and
        // findViewHolderForAdapterPosition returns null; a 2000 by 8000 pixel box lets every row
        // these tests use get laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 8000);
        List<String> out = new ArrayList<>();
        // The result always has one entry per adapter item, including the banner or header at
        // position 0, so a size such as 7 counts that row too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // A row that was not laid out gives "" rather than being skipped, so list indexes
            // still match adapter positions.
            out.add(h == null ? "" : String.join("|", texts(h.itemView)));
        }
        return out;
    }

    /**
     * Collects text depth first in child order, dropping empty TextViews and anything not VISIBLE;
     * a hidden ViewGroup hides its whole subtree.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0 && v.getVisibility() == View.VISIBLE) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static View child(RecyclerView list, int position, String id) {
        // Lays the list out first so the holder exists; a position outside the laid-out rows makes
        // the next line fail on a null holder.
        rows(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // A null id returns the whole row, which is what a tap on the row itself needs.
        return id == null ? row : row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName()));
    }

    /** Swipes the banner at the top of a list to the given one of its two (0 or 1) and taps it. */
    private static void clickBanner(RecyclerView list, int place) throws ReflectiveOperationException {
        // The banner sits in row 0 under the id view_banner; its pager is reached through
        // BannerView.
        ViewPager pager = ((com.nortatra.kuso.presenter.view.BannerView<?>) child(list, 0, "view_banner")).getViewPager();
        // Pages are created asynchronously, so the wait runs until the pager has children before
        // any of them can be clicked.
        assertTrue(AppRun.idleUntil(() -> pager.getChildCount() > 0, 5000));
        // The banner has two entries, and the page index's parity gives the entry. For example,
        // with current page 4 and place 1, 4 % 2 is 0, so it moves to page 5; with current page 5
        // and place 1 it stays on 5.
        int page = pager.getCurrentItem() + (pager.getCurrentItem() % 2 == place ? 0 : 1);
        // false skips the smooth scroll, so the page is current at once.
        pager.setCurrentItem(page, false);
        // Pages move with the pager's own scrolling; each page's layout params name its place.
        java.lang.reflect.Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        // The position field of ViewPager.LayoutParams is not public, so reflection needs access
        // turned on.
        position.setAccessible(true);
        // Child order in the pager does not follow page order, so the page is found by matching
        // each child's stored position rather than by its index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (position.getInt(pager.getChildAt(i).getLayoutParams()) == page) pager.getChildAt(i).performClick();
        }
    }

    /**
     * Drags up past the end of the list, as a user asks for more, until it holds the given rows. The
     * list is laid out whole first, so it shows its end; a drag while it still loads is ignored, so
     * the drag is repeated as a user would.
     */
    private static boolean loadMore(View refresh, int count) {
        // Takes the refresh layout's first child as its list; any other first child fails the
        // cast.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) refresh).getChildAt(0);
        // At most four drags, each followed by a wait of up to five seconds.
        for (int i = 0; i < 4; i++) {
            rows(list);
            long t = SystemClock.uptimeMillis();
            // One upward drag from y 400 through 300 to 100 over 30 ms, ended by an up event, all
            // at x 100.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
            // Succeeds only on an exact row count, so loading too many rows also counts as a miss.
            if (AppRun.idleUntil(() -> rows(list).size() == count, 5000)) return true;
        }
        return false;
    }

    private Activity started(Activity from, Class<?> type) {
        // Some starts go through the activity and some through the application, so both queues are
        // checked; peek leaves the intent in place.
        Intent next = shadowOf(from).peekNextStartedActivity();
        if (next == null) next = shadowOf(from.getApplication()).peekNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // After the class check, AppRun.follow gives the new activity, so callers can read its
        // intent extras.
        return AppRun.follow(from).get();
    }

    /**
     * True if any row in the table pairs user_id with target_id; the same check serves follows,
     * topic_follows, likes and favorites, where the target is a person, topic or video id.
     */
    private boolean follows(String table, int user, int target) {
        for (com.google.gson.JsonElement e : backend.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsInt() == user && o.get("target_id").getAsInt() == target) return true;
        }
        return false;
    }

    /**
     * Writes the row straight into the table without a request, so it must run before the screen
     * that lists it loads.
     */
    private void follow(String table, int user, int target) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", user);
        row.addProperty("target_id", target);
        backend.table(table).add(row);
    }

    private void topics(int n) {
        // Ids start at 3 because the tests treat topics 1 and 2 as already present. For example,
        // topics(6) adds ids 3 to 8, giving eight topics in all.
        for (int i = 3; i < 3 + n; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("talk_id", i);
            t.addProperty("talkname", "#话题" + i);
            t.addProperty("avatar", "/media/cover3.png");
            t.addProperty("intro", "第" + i + "个话题");
            backend.table("topics").add(t);
        }
    }

    // ---- E1 discover ----

    @Test
    public void discoverTabPagesSearchAndThePageTheEventsAskFor() throws Exception {
        // As a visitor the topic list holds the banner plus two topics, hence three rows.
        MainActivity main = discover(0);
        ViewPager pager = (ViewPager) AppRun.view(main, "vp_container");
        RecyclerView topics = list(fragment(main, TopicFragment.class));
        assertTrue(AppRun.idleUntil(() -> rows(topics).size() == 3, 10000));
        AppRun.shot(main, "social-discover-topics");
        assertTrue(AppRun.texts(AppRun.view(main, "tab_classfy")).containsAll(java.util.Arrays.asList("话题", "名人", "关注")));
        // Only checks which activity the search box started.
        AppRun.view(main, "tv_search").performClick();
        started(main, SearchActivity.class);
        // The following page is index 2, where the search box is gone.
        pager.setCurrentItem(2);
        assertEquals(View.GONE, AppRun.view(main, "tv_search").getVisibility());
        // The pager is checked straight after each post, with no idle, so the page must change
        // while the event is posted: IndexBox(0) selects topics and TopicToPersonEvent selects
        // celebrities.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.nortatra.kuso.holder.IndexBox(0));
        assertEquals(0, pager.getCurrentItem());
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.nortatra.kuso.holder.TopicToPersonEvent());
        assertEquals(1, pager.getCurrentItem());
    }

    // ---- E2 topics ----

    @Test
    public void topicsPageBannersLoadMoreFollowAndOpen() throws Exception {
        // With six added topics there are eight; the first load shows the banner plus six (7
        // rows), and loading more adds the last two (9 rows), the last being #话题8.
        topics(6);
        AppRun.signIn(backend, 1);
        MainActivity main = discover(0);
        TopicFragment f = fragment(main, TopicFragment.class);
        RecyclerView list = list(f);
        assertTrue(AppRun.idleUntil(() -> rows(list).size() == 7, 10000));
        assertTrue(rows(list).get(1).contains("#海边生活"));
        View refresh = f.getView().findViewById(main.getResources().getIdentifier("refresh_layout", "id", main.getPackageName()));
        assertTrue(loadMore(refresh, 9));
        assertTrue(rows(list).get(8).contains("#话题8"));
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) refresh).startRefresh();
        assertTrue(AppRun.idleUntil(() -> rows(list).size() == 7, 10000));

        // Row 1 is topic 1, #海边生活; the wait needs both the backend's topic_follows row and the
        // label change, and the second tap must remove both.
        child(list, 1, "tv_toatention").performClick();
        assertTrue(AppRun.idleUntil(() -> follows("topic_follows", 1, 1) && rows(list).get(1).contains("已关注"), 10000));
        AppRun.idle(100);
        child(list, 1, "tv_toatention").performClick();
        assertTrue(AppRun.idleUntil(() -> !follows("topic_follows", 1, 1) && rows(list).get(1).contains("＋关注"), 10000));

        // Row 2 is topic 2. Banner place 0 opens topic 1 and place 1 opens topic 2.
        child(list, 2, null).performClick();
        assertEquals(2, started(main, TopicDetailActivity.class).getIntent().getIntExtra("talkid", 0));
        clickBanner(list, 0);
        assertEquals(1, started(main, TopicDetailActivity.class).getIntent().getIntExtra("talkid", 0));
        clickBanner(list, 1);
        assertEquals(2, started(main, TopicDetailActivity.class).getIntent().getIntExtra("talkid", 0));
    }

    @Test
    public void aVisitorIsAskedToLogInBeforeFollowingATopicAndAWebBannerOpensTheBrowser() throws Exception {
        // Edits the stored banner row in place, turning the first banner into a web link.
        JsonObject banner = backend.find("banners", "type", "1");
        banner.addProperty("banner_type", 4);
        banner.addProperty("banner_url", "http://www.kuso.example/week");
        MainActivity main = discover(0);
        RecyclerView list = list(fragment(main, TopicFragment.class));
        assertTrue(AppRun.idleUntil(() -> rows(list).size() == 3, 10000));
        // A visitor's follow tap must open the login dialog and send no focus/insert request.
        child(list, 1, "tv_toatention").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertFalse(backend.requests.contains("focus/insert"));
        clickBanner(list, 0);
        // getNextStartedActivity takes the intent off the queue; the web banner starts a view
        // intent for its URL, not an app screen.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.kuso.example/week", web.getDataString());
    }

    @Test
    public void topicBannerCaptionNamesThePageInView() {
        // The caption must follow the page in view: page index % 2 picks the title, so index 4
        // expects titles[0] and, after one step, index 5 expects titles[1].
        MainActivity main = discover(0);
        RecyclerView list = list(fragment(main, TopicFragment.class));
        assertTrue(AppRun.idleUntil(() -> rows(list).size() == 3, 10000));
        View banner = child(list, 0, "view_banner");
        ViewPager pager = ((com.nortatra.kuso.presenter.view.BannerView<?>) banner).getViewPager();
        assertTrue(AppRun.idleUntil(() -> pager.getChildCount() > 0, 5000));
        android.widget.TextView intro = banner.findViewById(main.getResources().getIdentifier("view_cb_tv_intro", "id", main.getPackageName()));
        String[] titles = {"本周热门话题", "城市话题"};
        assertEquals(titles[pager.getCurrentItem() % 2], intro.getText().toString());
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        assertEquals(titles[pager.getCurrentItem() % 2], intro.getText().toString());
    }

    // ---- E3 celebrities ----

    @Test
    public void celebritiesPageLoadMoreFollowAndOpenThePerson() throws Exception {
        // Users 4 to 9 marked notable join the two celebrities the page already lists (Bo and user
        // 3), making eight: 7 rows at first, 9 after loading more.
        for (int i = 4; i <= 9; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("user_id", i);
            u.addProperty("nickname", "名人" + i);
            u.addProperty("avatar", "/media/avatar1.png");
            u.addProperty("slogan", "第" + i + "位");
            u.addProperty("notable", 1);
            backend.table("users").add(u);
        }
        AppRun.signIn(backend, 1);
        MainActivity main = discover(1);
        FamousPersonFragment f = fragment(main, FamousPersonFragment.class);
        RecyclerView list = list(f);
        assertTrue(AppRun.idleUntil(() -> rows(list).size() == 7, 10000));
        AppRun.shot(main, "social-discover-celebrities");
        assertTrue(rows(list).get(1).contains("Bo"));
        assertTrue(loadMore(f.getView().findViewById(main.getResources().getIdentifier("refresh_layout", "id", main.getPackageName())), 9));
        assertTrue(rows(list).get(8).contains("名人9"));

        // Row 1 is Bo, user 2, so a follow tap must write the pair (1, 2) and relabel the row.
        child(list, 1, "tv_toatention").performClick();
        assertTrue(AppRun.idleUntil(() -> follows("follows", 1, 2) && rows(list).get(1).contains("已关注"), 10000));
        child(list, 2, null).performClick();
        assertEquals(3, started(main, PersonActivity.class).getIntent().getIntExtra("uid", 0));
        // Banner places 0 and 1 open users 2 and 3.
        clickBanner(list, 0);
        assertEquals(2, started(main, PersonActivity.class).getIntent().getIntExtra("uid", 0));
        clickBanner(list, 1);
        assertEquals(3, started(main, PersonActivity.class).getIntent().getIntExtra("uid", 0));
    }

    // ---- E4 following ----

    @Test
    public void followingPageListsUsersAndTopicsUnfollowsAndOpensThem() throws Exception {
        // User 1 follows person 2 and topic 2, so the following page lists a person row and then a
        // topic row.
        follow("follows", 1, 2);
        follow("topic_follows", 1, 2);
        AppRun.signIn(backend, 1);
        MainActivity main = discover(2);
        RecyclerView list = list(fragment(main, AttentionFragment.class));
        assertTrue(AppRun.idleUntil(() -> rows(list).size() == 2, 10000));
        AppRun.shot(main, "social-discover-following");
        assertTrue(rows(list).get(0).contains("Bo"));
        assertTrue(rows(list).get(1).contains("#城市漫步"));

        // Unfollowing keeps the row and flips its label; the second tap follows again.
        child(list, 0, "tv_toatention").performClick();
        assertTrue(AppRun.idleUntil(() -> !follows("follows", 1, 2) && rows(list).get(0).contains("＋关注"), 10000));
        AppRun.idle(100);
        child(list, 0, "tv_toatention").performClick();
        assertTrue(AppRun.idleUntil(() -> follows("follows", 1, 2) && rows(list).get(0).contains("已关注"), 10000));
        child(list, 1, "tv_toatention").performClick();
        assertTrue(AppRun.idleUntil(() -> !follows("topic_follows", 1, 2), 10000));

        child(list, 1, null).performClick();
        assertEquals(2, started(main, TopicDetailActivity.class).getIntent().getIntExtra("talkid", 0));
        child(list, 0, null).performClick();
        assertEquals(2, started(main, PersonActivity.class).getIntent().getIntExtra("uid", 0));
    }

    @Test
    public void nothingFollowedShowsTheEmptyViewWhoseButtonLeadsToTheCelebrities() {
        // User 3 follows nobody, so the empty view appears.
        AppRun.signIn(backend, 3);
        MainActivity main = discover(2);
        View page = fragment(main, AttentionFragment.class).getView();
        assertTrue(AppRun.idleUntil(() -> page.findViewById(main.getResources().getIdentifier("no_data_view", "id", main.getPackageName())).isShown(), 10000));
        page.findViewById(main.getResources().getIdentifier("btn_to_add", "id", main.getPackageName())).performClick();
        AppRun.idle(100);
        // The button moves the outer pager to the discover tab (2) and the inner one to
        // celebrities (1).
        assertEquals(2, ((ViewPager) AppRun.view(main, "fragment_container")).getCurrentItem());
        assertEquals(1, ((ViewPager) AppRun.view(main, "vp_container")).getCurrentItem());
    }

    // ---- E5 person page ----

    private void videos(int user, int talk, int n) {
        // Each copy starts from video 2 via deepCopy, so the stored video 2 stays as it was; n = 5
        // adds ids 100 to 104.
        for (int i = 0; i < n; i++) {
            JsonObject v = backend.find("videos", "id", "2").deepCopy();
            v.addProperty("id", 100 + i);
            v.addProperty("title", "新视频" + i);
            v.addProperty("user_id", user);
            v.addProperty("talk_id", talk);
            backend.table("videos").add(v);
        }
    }

    /** What the first row under a discover page's banner opens: Bo's person page, #海边生活's detail. */
    private Activity firstRow(int page, Class<? extends Fragment> type, Class<?> opens) {
        // Waits for the three-row list that has no added rows, then taps row 1, the first under
        // the banner.
        MainActivity main = discover(page);
        RecyclerView list = list(fragment(main, type));
        assertTrue(AppRun.idleUntil(() -> rows(list).size() == 3, 10000));
        child(list, 1, null).performClick();
        return started(main, opens);
    }

    private Activity bo() {
        return firstRow(1, FamousPersonFragment.class, PersonActivity.class);
    }

    private static View view(View root, String id) {
        // Resolves the id by name and searches only below root.
        return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
    }

    @Test
    public void personPageHeaderVideosLoadMoreFollowFromBothButtonsAndShare() throws Exception {
        // Five new videos for user 2 bring that user to eight, shown as 8 in the header; the list
        // holds the header plus six videos, then nine rows after loading more. User 3's follow
        // makes the fan count 1.
        videos(2, 1, 5);
        follow("follows", 3, 2);
        AppRun.signIn(backend, 1);
        Activity person = bo();
        RecyclerView list = (RecyclerView) AppRun.view(person, "rv_detail");
        assertTrue(AppRun.idleUntil(() -> rows(list).size() == 7 && rows(list).get(0).contains("Bo"), 10000));
        AppRun.shot(person, "social-person");
        String header = rows(list).get(0);
        assertTrue(header, header.contains("爱旅行") && header.contains("＋关注"));
        assertEquals("1", text(list, "tv_fensi_count"));
        assertEquals("8", text(list, "tv_shipin_count"));
        assertTrue(rows(list).get(1).contains("新视频4"));
        assertTrue(loadMore(AppRun.view(person, "refresh_layout"), 9));
        assertTrue(rows(list).get(8).contains("城市夜景"));

        // The header button and the activity's tv_guanzhu act on one follow state: one follows,
        // the other unfollows, and the header label tracks both.
        view(list, "tvbt_person_status").performClick();
        assertTrue(AppRun.idleUntil(() -> follows("follows", 1, 2) && rows(list).get(0).contains("已关注"), 10000));
        AppRun.idle(100);
        AppRun.view(person, "tv_guanzhu").performClick();
        assertTrue(AppRun.idleUntil(() -> !follows("follows", 1, 2) && rows(list).get(0).contains("＋关注"), 10000));

        // iv_more on a video row opens the share dialog.
        child(list, 1, "iv_more").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.nortatra.kuso.ui.dialog.ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void personPageAsksAVisitorToLogInAndOffersNoFollowOnOnesOwnPage() {
        // As a visitor, tv_guanzhu opens the login dialog without a follow request.
        Activity person = bo();
        assertTrue(AppRun.idleUntil(() -> rows((RecyclerView) AppRun.view(person, "rv_detail")).get(0).contains("Bo"), 10000));
        AppRun.view(person, "tv_guanzhu").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertFalse(backend.requests.contains("focus/insert"));

        // Signed in as user 2, Bo's page is the user's own, so once the header is bound both
        // follow buttons are GONE.
        AppRun.signIn(backend, 2);
        Activity own = bo();
        assertTrue(AppRun.idleUntil(() -> view(AppRun.view(own, "rv_detail"), "tvbt_person_status") != null, 10000));
        assertEquals(View.GONE, view(AppRun.view(own, "rv_detail"), "tvbt_person_status").getVisibility());
        assertEquals(View.GONE, AppRun.view(own, "tv_guanzhu").getVisibility());
    }

    // ---- E6 my follows, E7 my fans ----

    /** The mine tab, its personal details page, then one of its lists (ll_attention or ll_fans). */
    private Activity mine(String entry) {
        // Stores the launched MainActivity in shell before moving on, because later checks read
        // its pagers.
        MainActivity main = shell = (MainActivity) AppRun.launch().get();
        AppRun.idle(300);
        AppRun.view(main, "ll_mine").performClick();
        AppRun.idle(100);
        // Opens the personal details page, whose entry views lead to the follows or fans list;
        // every caller signs in first.
        AppRun.view(main, "constraint_login_show").performClick();
        Activity details = AppRun.follow(main).get();
        AppRun.view(details, entry).performClick();
        return AppRun.follow(details).get();
    }

    @Test
    public void myFollowsListThePeopleFollowedNewestFirstAndOpenThem() throws Exception {
        // The follow added later, user 3 (Cai), is listed first, ahead of user 2 (Bo).
        follow("follows", 1, 2);
        follow("follows", 1, 3);
        AppRun.signIn(backend, 1);
        Activity mine = mine("ll_attention");
        RecyclerView list = (RecyclerView) AppRun.view(mine, "rv_ac_atention");
        assertTrue(AppRun.idleUntil(() -> rows(list).size() == 2, 10000));
        AppRun.shot(mine, "social-my-follows");
        assertTrue(rows(list).get(0).contains("Cai"));
        assertTrue(rows(list).get(1).contains("Bo"));
        child(list, 1, null).performClick();
        assertEquals(2, started(mine, PersonActivity.class).getIntent().getIntExtra("uid", 0));
    }

    @Test
    public void noFollowsShowTheEmptyStateWhoseButtonLeadsToTheCelebrities() {
        AppRun.signIn(backend, 3);
        Activity mine = mine("ll_attention");
        View empty = AppRun.view(mine, "follow_nodata");
        // Empty means the no-data view is shown and the list's refresh layout is not.
        assertTrue(AppRun.idleUntil(() -> empty.getVisibility() == View.VISIBLE && !AppRun.view(mine, "refresh_layout").isShown(), 10000));
        view(empty, "btn_to_add").performClick();
        AppRun.idle(100);
        // The button finishes the list activity and starts MainActivity; shell is the main screen
        // launched earlier, now on discover and celebrities.
        assertTrue(mine.isFinishing());
        started(mine, MainActivity.class);
        assertEquals(2, ((ViewPager) AppRun.view(shell, "fragment_container")).getCurrentItem());
        assertEquals(1, ((ViewPager) AppRun.view(shell, "vp_container")).getCurrentItem());
    }

    @Test
    public void myFansShowWhoFollowsMeAndFollowBack() throws Exception {
        // User 2's fans are users 1 (Ana) and 3 (Cai), with Cai's follow newer and listed first;
        // user 2 already follows 3 but not 1.
        follow("follows", 1, 2);
        follow("follows", 3, 2);
        follow("follows", 2, 3);
        AppRun.signIn(backend, 2);
        Activity fans = mine("ll_fans");
        RecyclerView list = (RecyclerView) AppRun.view(fans, "rv_ac_fans");
        assertTrue(AppRun.idleUntil(() -> rows(list).size() == 2, 10000));
        AppRun.shot(fans, "social-my-fans");
        assertTrue(rows(list).get(0).contains("Cai"));
        assertTrue(rows(list).get(1).contains("Ana"));
        // Following Ana back must write (2, 1) and swap the row's icon to person_atentiond,
        // checked through the drawable's resource id.
        child(list, 1, "tv_toatention").performClick();
        int followed = R.drawable.person_atentiond;
        assertTrue(AppRun.idleUntil(() -> follows("follows", 2, 1)
                && shadowOf(((android.widget.ImageView) child(list, 1, "tv_toatention")).getDrawable()).getCreatedFromResId() == followed, 10000));
        child(list, 0, null).performClick();
        assertEquals(3, started(fans, PersonActivity.class).getIntent().getIntExtra("uid", 0));
    }

    @Test
    public void noFansShowTheNoFansBackground() {
        AppRun.signIn(backend, 3);
        Activity fans = mine("ll_fans");
        // User 3 has no fans; the test waits for the fans request and then for the list's refresh
        // layout to be GONE.
        assertTrue(AppRun.idleUntil(() -> backend.requests.contains("focus/myfanslist") && AppRun.view(fans, "refresh_layout").getVisibility() == View.GONE, 10000));
    }

    // ---- E8 topic detail ----

    private Activity seaside() {
        // Page 0's first row is topic 1, #海边生活.
        return firstRow(0, TopicFragment.class, TopicDetailActivity.class);
    }

    private static String text(View root, String id) {
        // Throws if the view is not a TextView.
        return ((android.widget.TextView) view(root, id)).getText().toString();
    }

    @Test
    public void topicDetailHeaderVideosLoadMoreLikeFavouriteFollowAndReport() throws Exception {
        // Topic 1 then holds nine videos and user 3 as its one follower; the list shows the header
        // plus six rows, then ten rows after loading more. The title lives outside the list in the
        // window's header.
        videos(2, 1, 5);
        follow("topic_follows", 3, 1);
        AppRun.signIn(backend, 1);
        Activity detail = seaside();
        RecyclerView list = (RecyclerView) AppRun.view(detail, "rv_topic_detail");
        assertTrue(AppRun.idleUntil(() -> rows(list).size() == 7 && "9".equals(text(list, "tv_video_num"))
                && "#海边生活".equals(text(detail.getWindow().getDecorView(), "head_tv_title")), 10000));
        assertEquals("1", text(list, "tv_person_num"));
        assertEquals("记录海边的每一天", text(list, "tv_intro"));
        assertTrue(loadMore(AppRun.view(detail, "refresh_layout"), 10));
        assertTrue(rows(list).get(9).contains("Ana"));

        view(list, "iv_add_topic").performClick();
        assertTrue(AppRun.idleUntil(() -> follows("topic_follows", 1, 1) && rows(list).get(0).contains("已关注"), 10000));

        // Row 1 is video 104, the newest copy; a like and a favourite must each add a row for user
        // 1 and update the stored counts shown in the row.
        child(list, 1, "iv_praise").performClick();
        child(list, 1, "iv_collect").performClick();
        assertTrue(AppRun.idleUntil(() -> follows("likes", 1, 104) && follows("favorites", 1, 104), 10000));
        assertEquals(3, backend.find("videos", "id", "104").get("agree_num").getAsInt());
        assertEquals(2, backend.find("videos", "id", "104").get("favorite_num").getAsInt());
        assertEquals("3", text(child(list, 1, null), "tv_praise_num"));

        child(list, 1, "iv_more").performClick();
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        RecyclerView actions = (RecyclerView) view(share.getWindow().getDecorView(), "rc_bt");
        // The share dialog's list is not laid out here, so a holder for item 2 is created and
        // bound by hand to reach the report action.
        RecyclerView.ViewHolder report = actions.getAdapter().createViewHolder(actions, 0);
        actions.getAdapter().bindViewHolder(report, 2);
        assertEquals("报错", String.join("", texts(report.itemView)));
        report.itemView.performClick();
        android.app.Dialog reasons = ShadowDialog.getLatestDialog();
        assertTrue(reasons instanceof com.nortatra.kuso.ui.dialog.DisLikeDialog);
        // Picking the first reason in the DisLikeDialog must send the feedback request.
        child((RecyclerView) view(reasons.getWindow().getDecorView(), "rc_dia_dislike"), 0, null).performClick();
        assertTrue(AppRun.idleUntil(() -> backend.requests.contains("video/insertvideofeedback"), 10000));
    }

    @Test
    public void topicDetailAsksAVisitorToLogInBeforeFollowing() {
        Activity detail = seaside();
        RecyclerView list = (RecyclerView) AppRun.view(detail, "rv_topic_detail");
        // As a visitor the header first shows the unfollowed label; tapping it must open the login
        // dialog with no follow request.
        assertTrue(AppRun.idleUntil(() -> rows(list).get(0).contains("＋关注"), 10000));
        view(list, "iv_add_topic").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertFalse(backend.requests.contains("focus/insert"));
    }

    // ---- one follow state ----

    @Test
    public void aFollowOnThePersonPageShowsOnTheFollowingPage() {
        AppRun.signIn(backend, 1);
        MainActivity main = discover(2);
        View page = fragment(main, AttentionFragment.class).getView();
        // User 1 follows nobody yet, so the following page starts empty.
        assertTrue(AppRun.idleUntil(() -> view(page, "no_data_view").isShown(), 10000));
        ((ViewPager) AppRun.view(main, "vp_container")).setCurrentItem(1);
        RecyclerView celebrities = list(fragment(main, FamousPersonFragment.class));
        assertTrue(AppRun.idleUntil(() -> rows(celebrities).size() == 3, 10000));
        child(celebrities, 1, null).performClick();
        Activity person = started(main, PersonActivity.class);
        RecyclerView header = (RecyclerView) AppRun.view(person, "rv_detail");
        assertTrue(AppRun.idleUntil(() -> rows(header).get(0).contains("＋关注"), 10000));
        // Follows Bo from the person page, then finishes it and returns to the following page.
        AppRun.view(person, "tv_guanzhu").performClick();
        assertTrue(AppRun.idleUntil(() -> rows(header).get(0).contains("已关注"), 10000));
        person.finish();
        ((ViewPager) AppRun.view(main, "vp_container")).setCurrentItem(2);
        RecyclerView following = list(fragment(main, AttentionFragment.class));
        // The following page must now list Bo, so it reloads after the follow.
        assertTrue(AppRun.idleUntil(() -> rows(following).size() == 1 && rows(following).get(0).contains("Bo"), 10000));
    }
}
