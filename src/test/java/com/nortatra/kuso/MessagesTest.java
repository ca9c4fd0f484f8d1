package com.nortatra.kuso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.nortatra.kuso.holder.UnreadMessageEvent;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.ui.activity.FullScreenPushActivity;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.ui.activity.MessageActivity;
import com.nortatra.kuso.ui.activity.PlayDetailActivity;
import com.nortatra.kuso.ui.activity.TransparentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Messages and push: message centre, my and system messages, unread badge, push receiver and prompt, deep link. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // The app's process-wide state outlives one test here.
        AppRun.signOut();
        AppState.getInstance().pendingCount = 0;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private MainActivity mine() {
        MainActivity main = (MainActivity) AppRun.launch().get();
        AppRun.view(main, "ll_mine").performClick();
        AppRun.idle(300);
        return main;
    }

    private TextView badge(MainActivity main) {
        return (TextView) AppRun.view(main, "tv_unread_msg");
    }

    private static int rows(Activity a, String list) {
        RecyclerView r = (RecyclerView) AppRun.view(a, list);
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    private static View child(View v, String id) {
        return v.findViewById(v.getResources().getIdentifier(id, "id", v.getContext().getPackageName()));
    }

    private Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private JsonObject message(int id) {
        return backend.find("messages", "id", String.valueOf(id));
    }

    @Test
    public void myMessagesFromMineOpenVideoOrPersonMarkReadAndLoadMore() throws Exception {
        AppRun.signIn(backend, 1);
        MainActivity main = mine();
        assertTrue(AppRun.idleUntil(() -> "5".equals(badge(main).getText().toString()), 5000));
        AppRun.view(main, "ll_message").performClick();
        MessageActivity centre = (MessageActivity) AppRun.follow(main).get();
        assertTrue(AppRun.idleUntil(() -> rows(centre, "list_message") == 6, 5000));
        RecyclerView list = (RecyclerView) AppRun.view(centre, "list_message");
        assertTrue(AppRun.texts(list).contains("Bo 赞了你的视频"));

        // Newest first: id 8 (Bo liked video 4, unread) opens the detail page and is marked read.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = next(centre);
        assertEquals(PlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(4, ((VideoBean) detail.getSerializableExtra("video")).getId());
        assertTrue(AppRun.idleUntil(() -> message(8).get("is_read").getAsInt() == 1, 5000));
        assertTrue(AppRun.idleUntil(() -> "4".equals(badge(main).getText().toString()), 5000));

        // id 4 is about a video that is gone.
        AppRun.idle(100);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("该视频已被作者删除", AppRun.lastToast());
        // id 7, a follow row: the person opens.
        AppRun.idle(100);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(3, next(centre).getIntExtra("uid", -1));
        AppRun.shot(centre, "messages-mine");

        list.scrollBy(0, 10000);
        assertTrue(AppRun.idleUntil(() -> rows(centre, "list_message") == 8, 5000));
        // Pull to refresh: page 1 again, with a new message on top.
        JsonObject m = message(2).deepCopy();
        m.addProperty("id", 10);
        m.addProperty("content", "Bo 关注了你");
        backend.table("messages").add(m);
        // Meanwhile the video of message 8 was deleted.
        message(8).addProperty("video_id", 99);
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) AppRun.view(centre, "refresh_news")).startRefresh();
        assertTrue(AppRun.idleUntil(() -> rows(centre, "list_message") == 6, 5000));
        list.scrollToPosition(0);
        AppRun.idle(200);
        assertEquals("Bo 关注了你", ((TextView) child(list.findViewHolderForAdapterPosition(0).itemView, "describe")).getText().toString());
        // Its row shows no cover and no length, not those of the message its row showed before.
        View gone = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("", ((TextView) child(gone, "tv_video_length")).getText().toString());
        assertNull(((android.widget.ImageView) child(gone, "iv_video_cover")).getDrawable());
    }

    @Test
    public void systemMessagesLoadMoreExpandAndMarkRead() throws Exception {
        MessageActivity centre = systemMessages();
        AppRun.idle(500);
        RecyclerView list = (RecyclerView) AppRun.view(centre, "list_system_message");
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("系统通知 8", ((TextView) child(first, "tv_title")).getText().toString());
        TextView intro = (TextView) child(first, "tv_intro");
        intro.performClick();
        assertEquals(1000, intro.getMaxLines());
        first.performClick();
        assertTrue(AppRun.idleUntil(() -> backend.table("sysmessage_reads").size() == 1, 5000));
        assertEquals("8", backend.table("sysmessage_reads").get(0).getAsJsonObject().get("target_id").getAsString());
        AppRun.shot(centre, "messages-system");

        list.smoothScrollBy(0, 10000);
        assertTrue(AppRun.idleUntil(() -> rows(centre, "list_system_message") == 8, 5000));
    }

    @Test
    public void systemMessagesAskForAFailedPageAgain() {
        MessageActivity centre = systemMessages();
        List<String> pages = Collections.synchronizedList(new ArrayList<>());
        backend.route("news/getsysnewslist", req -> {
            pages.add(req.get("page_index"));
            throw new IllegalStateException("server down");
        });
        RecyclerView list = (RecyclerView) AppRun.view(centre, "list_system_message");
        list.smoothScrollBy(0, 10000);
        assertTrue(AppRun.idleUntil(() -> pages.size() == 1, 5000));
        AppRun.idle(500);
        list.smoothScrollBy(0, -10);
        list.smoothScrollBy(0, 10000);
        assertTrue(AppRun.idleUntil(() -> pages.size() == 2, 5000));
        assertEquals(Arrays.asList("2", "2"), pages);
    }

    private MessageActivity systemMessages() {
        AppRun.signIn(backend, 2);
        MainActivity main = mine();
        AppRun.view(main, "ll_message").performClick();
        MessageActivity centre = (MessageActivity) AppRun.follow(main).get();
        ((android.view.ViewGroup) ((android.view.ViewGroup) AppRun.view(centre, "tab_classfy")).getChildAt(0)).getChildAt(1).performClick();
        assertTrue(AppRun.idleUntil(() -> rows(centre, "list_system_message") == 6, 5000));
        return centre;
    }

    @Test
    public void visitorSeesNoMessagesAndNoBadgeUntilSignedInAndAsked() {
        MainActivity main = mine();
        AppRun.idle(1000);
        assertTrue(badge(main).getVisibility() != View.VISIBLE);
        AppRun.view(main, "ll_message").performClick();
        MessageActivity centre = (MessageActivity) AppRun.follow(main).get();
        AppRun.idleUntil(() -> backend.requests.contains("news/index"), 5000);
        AppRun.idle(500);
        assertEquals(0, rows(centre, "list_message"));

        AppRun.signIn(backend, 1);
        EventBus.getDefault().post(new UnreadMessageEvent());
        assertTrue(AppRun.idleUntil(() -> "5".equals(badge(main).getText().toString()), 5000));
    }

    private void push(String action, String extras, String message) {
        Intent intent = new Intent(action);
        intent.putExtra(JPushInterface.EXTRA_ALERT, "新消息");
        if (extras != null) intent.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        if (message != null) intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customPushesCountUnreadAndShowThePrompt() {
        AppRun.signIn(backend, 1);
        MainActivity main = mine();
        assertTrue(AppRun.idleUntil(() -> "5".equals(badge(main).getText().toString()), 5000));
        push(JPushInterface.ACTION_REGISTRATION_ID, null, null);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"msg_type\":2}", null);
        assertEquals("6", badge(main).getText().toString());

        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"msg_type\":3}", "今晚八点有新活动");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(AppRun.texts(prompt.getWindow().getDecorView()).contains("今晚八点有新活动"));
        assertEquals("", SPUtils.getInstance().getString("pushMSG", ""));
        prompt.findViewById(main.getResources().getIdentifier("mConfirmView", "id", main.getPackageName())).performClick();
        assertTrue(!prompt.isShowing());
    }

    @Test
    public void promptStoredBeforeStartShowsOnceAtStart() {
        SPUtils.getInstance().put("pushMSG", "版本更新啦");
        AppRun.launch();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        assertTrue(AppRun.texts(prompt.getWindow().getDecorView()).contains("版本更新啦"));
        AppRun.launch();
        assertTrue(ShadowDialog.getLatestDialog() == prompt);
    }

    private Intent opened(String extras) {
        Application app = RuntimeEnvironment.getApplication();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extras, null);
        AppRun.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedNotificationsLeadToMessagesVideoOrMain() {
        Intent centre = opened("{\"msg_type\":100}");
        assertEquals(MessageActivity.class.getName(), centre.getComponent().getClassName());
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, centre).setup().get();
        assertEquals(1, ((ViewPager) AppRun.view(activity, "vp_container")).getCurrentItem());

        Intent detail = opened("{\"msg_type\":5,\"video_type\":\"2\",\"video_id\":\"3\"}");
        assertEquals(PlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("小猫午睡", ((VideoBean) detail.getSerializableExtra("video")).getTitle());
        Intent full = opened("{\"msg_type\":5,\"video_type\":\"1\",\"video_id\":\"2\"}");
        assertEquals(FullScreenPushActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(2, ((VideoBean) full.getSerializableExtra("resultBean")).getId());
        assertEquals(MainActivity.class.getName(), opened("{\"video_type\":\"2\",\"video_id\":\"99\"}").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), opened(null).getComponent().getClassName());
    }

    /** Opens a link as a browser would: the system picks the activity whose filter takes it. */
    private Intent link(String uri) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ActivityInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo;
        assertEquals(TransparentActivity.class.getName(), handler.name);
        TransparentActivity router = Robolectric.buildActivity(TransparentActivity.class, view.setClassName(handler.packageName, handler.name)).setup().get();
        AppRun.idleUntil(router::isFinishing, 5000);
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void deepLinkOpensTheVideoPageOrMain() {
        Intent detail = link("kuso://open?video_type=2&video_id=5");
        assertEquals(PlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5, ((VideoBean) detail.getSerializableExtra("video")).getId());
        assertEquals(FullScreenPushActivity.class.getName(), link("kuso://open?video_type=1&video_id=6").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), link("kuso://open?video_type=1").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), link("kuso://open?video_type=2&video_id=99").getComponent().getClassName());
    }
}
