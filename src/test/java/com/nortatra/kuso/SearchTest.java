/*
 * Robolectric tests for the search screen against a fresh Backend, covering local history, hot
 * words, suggestions while typing, and the video and user result tabs. setUp signs out and clears
 * the static hot-word list, then search() opens SearchActivity from the home or discover tab and
 * waits until at least six hot words are listed. History is kept locally in LitePal HotSearchBean
 * rows, while hit counts and follows are checked in the backend's tables. Helpers find rows and
 * texts by view id names, type fires the keyboard search action after setting the text, and tab
 * switches between the video and user result pages.
 */
package com.nortatra.kuso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.google.gson.JsonObject;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.table.HotSearchBean;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.nortatra.kuso.ui.activity.PlayDetailActivity;
import com.nortatra.kuso.ui.activity.SearchActivity;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.nortatra.kuso.ui.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Search: history, hot words, suggestions, video and user results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {
    /**
     * The hot words in the order the backend serves them; the search page shows the first six.
     */
    private static final List<String> HOT = Arrays.asList("日落", "夜景", "小猫", "美食", "跑步", "野餐", "彩虹", "旅行", "山路");
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // The app's process-wide state outlives one test here.
        AppRun.signOut();
        // hotSearches is static, so without clearing it one test's hot words would still be there
        // in the next.
        AppState.hotSearches.clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Search from the recommend list's search bar, as the home tab shows it. */
    private SearchActivity search() {
        return search(false);
    }

    /** Search from the recommend list's search bar, or from the discover tab's. */
    private SearchActivity search(boolean fromFind) {
        MainActivity main = (MainActivity) AppRun.launch().get();
        // Waits until the home screen has inflated the search bar before clicking it.
        assertTrue(AppRun.idleUntil(() -> AppRun.view(main, "rl_search") != null, 5000));
        if (fromFind) {
            AppRun.view(main, "ll_find").performClick();
            AppRun.idle(300);
        }
        AppRun.view(main, fromFind ? "tv_search" : "rl_search").performClick();
        SearchActivity search = (SearchActivity) AppRun.follow(main).get();
        // Six is the number of hot words shown, so the page counts as ready once they are all
        // listed.
        assertTrue(AppRun.idleUntil(() -> words(search, "rv_hit").size() >= 6, 5000));
        return search;
    }

    /** The tv_search texts of a list's rows, in order. */
    private static List<String> words(Activity a, String list) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = (RecyclerView) AppRun.view(a, list);
        // Only laid-out children are read; rows without a tv_search view, such as section titles,
        // are skipped, so the indexes here differ from child indexes.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View t = child(rv.getChildAt(i), "tv_search");
            if (t != null) out.add(((TextView) t).getText().toString());
        }
        return out;
    }

    private static View child(View v, String id) {
        return v.findViewById(v.getResources().getIdentifier(id, "id", v.getContext().getPackageName()));
    }

    private static boolean hasText(View v, String text) {
        // A match must also be shown, so a text on a hidden view does not count; the search goes
        // depth first through child views.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static RecyclerView list(Activity a, String id) {
        return (RecyclerView) AppRun.view(a, id);
    }

    private static void type(SearchActivity s, String text) {
        ((EditText) AppRun.view(s, "et_search_content")).setText(text);
        // The pause lets the text-change handling settle before the search action fires; an empty
        // string still fires it.
        AppRun.idle(300);
        ((EditText) AppRun.view(s, "et_search_content")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.idle(100);
    }

    private static void tab(SearchActivity s, int index) {
        ((ViewGroup) ((ViewGroup) AppRun.view(s, "tab_serch")).getChildAt(0)).getChildAt(index).performClick();
        AppRun.idle(300);
    }

    /** The user results' list (the page shares its layout with the video results). */
    private static RecyclerView users(SearchActivity s) {
        for (android.support.v4.app.Fragment f : s.getSupportFragmentManager().getFragments()) {
            // Returns null while no ResultUserFragment is attached.
            if (f instanceof com.nortatra.kuso.ui.fragment.ResultUserFragment) return (RecyclerView) child(f.getView(), "rv_serch_video");
        }
        return null;
    }

    private static List<String> videoTitles(SearchActivity s) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list(s, "rv_serch_video");
        for (int i = 0; i < rv.getChildCount(); i++) {
            View t = child(rv.getChildAt(i), "tv_video_name");
            if (t != null) out.add(((TextView) t).getText().toString());
        }
        return out;
    }

    @Test
    public void historyNewestFirstHotWordsShuffleAndClear() throws Exception {
        for (int i = 1; i <= 11; i++) {
            HotSearchBean h = new HotSearchBean();
            h.setKeywords("词" + i);
            // save_time rises with i, so 词11 is the newest entry.
            h.setSave_time(1000L * i);
            h.save();
        }
        SearchActivity s = search();
        List<String> shown = words(s, "rv_hit");
        // Only the newest ten of the eleven saved words are shown, newest first, followed by the
        // first six hot words.
        assertEquals(Arrays.asList("词11", "词10", "词9", "词8", "词7", "词6", "词5", "词4", "词3", "词2"), shown.subList(0, 10));
        assertEquals(HOT.subList(0, 6), shown.subList(10, 16));
        AppRun.shot(s, "search");

        RecyclerView hit = list(s, "rv_hit");
        // The hot title (after the history title and 10 words) shuffles: still 6 distinct hot words.
        hit.getChildAt(11).findViewById(s.getResources().getIdentifier("ll_search_item_title", "id", s.getPackageName())).performClick();
        AppRun.idle(1500);
        List<String> shuffled = words(s, "rv_hit").subList(10, 16);
        // A shuffle may reorder or swap the six words, but each must still be a distinct known hot
        // word.
        assertEquals(6, shuffled.stream().distinct().filter(HOT::contains).count());

        // Tapping the history title deletes every stored word, leaving only the six hot words.
        child(hit.getChildAt(0), "ll_search_item_title").performClick();
        AppRun.idle(300);
        assertEquals(0, DataSupport.findAll(HotSearchBean.class).size());
        assertEquals(6, words(s, "rv_hit").size());
    }

    @Test
    public void suggestionsWhileTypingSearchOnTap() {
        SearchActivity s = search();
        ((EditText) AppRun.view(s, "et_search_content")).setText("夜");
        // One typed character brings up the suggestion list; the wait is for it to be visible with
        // exactly two rows.
        assertTrue(AppRun.idleUntil(() -> list(s, "rv_Indexes").getVisibility() == View.VISIBLE && list(s, "rv_Indexes").getChildCount() == 2, 5000));
        List<String> suggested = new ArrayList<>();
        RecyclerView rv = list(s, "rv_Indexes");
        for (int i = 0; i < rv.getChildCount(); i++) suggested.add(AppRun.texts(rv.getChildAt(i)).get(0));
        assertEquals(Arrays.asList("城市夜景", "夜景"), suggested);

        rv.getChildAt(0).performClick();
        // Tapping a suggestion runs the search at once: the field gets the suggestion, the list
        // hides, one video matches, and the word is stored in history.
        assertTrue(AppRun.idleUntil(() -> videoTitles(s).size() == 1, 5000));
        assertEquals("城市夜景", ((EditText) AppRun.view(s, "et_search_content")).getText().toString());
        assertEquals(View.GONE, list(s, "rv_Indexes").getVisibility());
        assertEquals("城市夜景", DataSupport.findFirst(HotSearchBean.class).getKeywords());
    }

    @Test
    public void searchFromKeyboardHistoryAndHotWordSavesOnceClearAndCancel() {
        SearchActivity s = search();
        type(s, "");
        // An empty search is refused with a toast and nothing is stored.
        assertEquals("请输入内容", AppRun.lastToast());
        assertEquals(0, DataSupport.findAll(HotSearchBean.class).size());

        type(s, "小");
        assertTrue(AppRun.idleUntil(() -> videoTitles(s).size() == 3, 5000));
        assertEquals(Arrays.asList("街头小吃", "山间小路", "小猫午睡"), videoTitles(s));

        AppRun.view(s, "iv_clear_input").performClick();
        assertTrue(AppRun.idleUntil(() -> words(s, "rv_hit").contains("小"), 5000));
        assertEquals("", ((EditText) AppRun.view(s, "et_search_content")).getText().toString());
        // The history word, then a hot word: each search is stored once, newest first.
        list(s, "rv_hit").getChildAt(1).performClick();
        AppRun.idle(300);
        AppRun.view(s, "iv_clear_input").performClick();
        // Seven rows means the one history word plus the six hot words, so the repeat search did
        // not add a second history entry.
        assertTrue(AppRun.idleUntil(() -> words(s, "rv_hit").size() == 7, 5000));
        // Child 3 is the first hot word: 0 is the history title, 1 the history word, 2 the hot
        // title.
        list(s, "rv_hit").getChildAt(3).performClick();
        assertTrue(AppRun.idleUntil(() -> videoTitles(s).contains("海边日落"), 5000));
        List<HotSearchBean> history = DataSupport.order("save_time desc").find(HotSearchBean.class);
        assertEquals(2, history.size());
        assertEquals("日落", history.get(0).getKeywords());
        assertEquals("小", history.get(1).getKeywords());
        // History keeps one row per word, but the backend counts every search, so the word
        // searched twice has 2 hits.
        assertEquals(2, backend.find("hot_words", "keywords", "小").get("hits").getAsInt());

        AppRun.view(s, "tv_cancel").performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void videoResultsPageOpenShareAndEmptyShowsHotWords() throws Exception {
        for (int i = 9; i <= 14; i++) {
            // deepCopy keeps the added rows independent of video 1 while changing their id and
            // title.
            JsonObject v = backend.find("videos", "id", "1").deepCopy();
            v.addProperty("id", i);
            v.addProperty("title", "日落 " + i);
            backend.table("videos").add(v);
        }
        SearchActivity s = search();
        type(s, "日落");
        // The six copies fill the first page; the newest id, 14, is listed first.
        assertTrue(AppRun.idleUntil(() -> list(s, "rv_serch_video").getAdapter().getItemCount() == 6, 5000));
        assertEquals("日落 14", videoTitles(s).get(0));
        AppRun.shot(s, "search-videos");
        list(s, "rv_serch_video").scrollBy(0, 10000);
        // Scrolling to the end loads a seventh match beyond the six copies.
        assertTrue(AppRun.idleUntil(() -> list(s, "rv_serch_video").getAdapter().getItemCount() == 7, 5000));

        list(s, "rv_serch_video").scrollToPosition(0);
        AppRun.idle(300);
        View first = list(s, "rv_serch_video").getChildAt(0);
        first.performClick();
        Intent detail = shadowOf(s).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the whole VideoBean as a serializable extra, so the id can be
        // checked directly.
        assertEquals(14, ((VideoBean) detail.getSerializableExtra("video")).getId());
        child(first, "iv_more").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        type(s, "火星");
        // A search with no match fills the result list with hot words plus a row showing the typed
        // word.
        assertTrue(AppRun.idleUntil(() -> words(s, "rv_serch_video").size() == 8, 5000));
        assertEquals(HOT.subList(0, 2), words(s, "rv_serch_video").subList(0, 2));
        assertTrue(AppRun.texts(list(s, "rv_serch_video")).contains("火星"));
        // Child 2 is a hot-word row, and tapping it runs a fresh search that finds a video.
        list(s, "rv_serch_video").getChildAt(2).performClick();
        assertTrue(AppRun.idleUntil(() -> videoTitles(s).contains("城市夜景"), 5000));
    }

    @Test
    public void userResultsFollowOpenPersonLoginAndNotSelf() {
        AppRun.signIn(backend, 1);
        SearchActivity s = search();
        type(s, "Bo");
        // Users are searched on the user tab after the word is typed on the video tab.
        tab(s, 1);
        assertTrue(AppRun.idleUntil(() -> users(s).getChildCount() == 1, 5000));
        View row = users(s).getChildAt(0);
        assertEquals("Bo", ((TextView) child(row, "tv_user_name")).getText().toString());
        child(row, "tv_toatention").performClick();
        // Following writes a follows row from user 1 to user 2, and the row's button then shows
        // the followed state.
        assertTrue(AppRun.idleUntil(() -> backend.find("follows", "target_id", "2") != null, 5000));
        assertEquals("1", backend.find("follows", "target_id", "2").get("user_id").getAsString());
        assertTrue(AppRun.idleUntil(() -> hasText(users(s).getChildAt(0), "已关注"), 5000));
        row.performClick();
        assertEquals(PersonActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // Each new query is typed from the video tab and then the user tab is reopened, repeating
        // the order the first search used.
        tab(s, 0);
        type(s, "Ana");
        tab(s, 1);
        assertTrue(AppRun.idleUntil(() -> users(s).getChildCount() == 1
                && "Ana".equals(((TextView) child(users(s).getChildAt(0), "tv_user_name")).getText().toString()), 5000));
        child(users(s).getChildAt(0), "tv_toatention").performClick();
        // Following oneself is refused on the device with a toast.
        assertEquals("不能关注自己", AppRun.lastToast());

        // No user matches: the header and the recommended users.
        tab(s, 0);
        type(s, "zzz");
        tab(s, 1);
        // With no match the user list holds three rows, the first being a header that echoes the
        // keyword and labels the recommendations.
        assertTrue(AppRun.idleUntil(() -> users(s).getChildCount() == 3, 5000));
        assertEquals("zzz", ((TextView) child(users(s).getChildAt(0), "tv_keyword")).getText().toString());
        assertEquals("为你推荐", ((TextView) child(users(s).getChildAt(0), "tv_bot_tab")).getText().toString());
    }

    @Test
    public void visitorFollowAsksForLogin() {
        // Here search is reached through the discover tab's search view instead of the home bar.
        SearchActivity s = search(true);
        type(s, "Cai");
        tab(s, 1);
        assertTrue(AppRun.idleUntil(() -> users(s).getChildCount() == 1, 5000));
        child(users(s).getChildAt(0), "tv_toatention").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // A visitor's follow only opens the login dialog and stores no follow.
        assertEquals(0, backend.table("follows").size());
    }
}
