/*
 * Robolectric tests that drive the app's reward screens against a Backend started fresh for each
 * test, and check both what the screens show and what lands in the backend's tables and request
 * log. A test signs user 1 in through AppRun or stays a visitor, launches MainActivity, moves
 * through screens by clicking views whose ids are resolved by name, and waits with idleUntil for
 * asynchronous loads. Every screen opened through launch, follow or a direct add goes into
 * started, so tearDown can destroy them newest first before it stops the backend. Helpers seed
 * rows (signedOn, row, wallet) and read list cells by binding them directly; shot writes PNGs as
 * it goes.
 */
package com.nortatra.kuso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.google.gson.JsonObject;
import com.nortatra.kuso.ui.activity.MainActivity;
import com.nortatra.kuso.presenter.common.ApiPresenter;
import com.nortatra.kuso.ui.activity.TaskCenterActivity;
import com.nortatra.kuso.holder.LabelBox;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.nortatra.kuso.ui.dialog.OpenBoxDialog;
import com.nortatra.kuso.ui.dialog.RedPacketDialog;
import com.nortatra.kuso.ui.dialog.SharePicDialog;
import com.xiao.nicevideoplayer.ProducePacketEvent;
import org.greenrobot.eventbus.EventBus;
import com.alritro.utils.LookTaskRecorder;

import java.time.LocalDate;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Rewards: the task centre, sign-in, the box, tasks, red packets, the wallet and its pages, withdrawal, the share card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardsTest {
    /**
     * Replaced in every setUp and stopped in tearDown, so no table or request log carries over
     * between tests.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        // The badge's count and the signed-in user live as long as the app, which outlives a test.
        AppState.getInstance().setCounter(0);
        // Without this, a user signed in by an earlier test would still be signed in, and the
        // visitor tests would see a logged-in app.
        AppRun.signOut();
        // Ana starts with an empty purse and no box opened, whatever other seeds give her.
        for (String table : new String[]{"purses", "boxes"}) {
            // find returns a single row, so at most one matching row per table is removed, and a
            // missing row is skipped.
            JsonObject row = backend.find(table, "user_id", "1");
            if (row != null) backend.table(table).remove(row);
        }
    }

    @After
    public void tearDown() {
        // Screens left open would stay subscribed to the app's events (and their players would
        // keep producing packets) in the next test.
        for (int i = started.size() - 1; i >= 0; i--) {
            // One failing destroy must not skip the remaining screens or the backend.stop call
            // that follows.
            try {
                started.get(i).destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        // Stopped only after every screen that might still call it has been destroyed.
        backend.stop();
    }

    /**
     * In creation order; launch, follow and the direct adds in the box test all append here, and
     * tearDown relies on that order.
     */
    private final List<ActivityController<? extends Activity>> started = new java.util.ArrayList<>();

    private ActivityController<? extends Activity> launch() {
        started.add(AppRun.launch());
        return started.get(started.size() - 1);
    }

    /**
     * The click that starts the next screen must already have run on `from`, because AppRun.follow
     * builds the controller for the screen reached from it.
     */
    private ActivityController<? extends Activity> follow(Activity from) {
        started.add(AppRun.follow(from));
        return started.get(started.size() - 1);
    }

    /** The app started as Ana, on the Mine tab. */
    private MainActivity mine() {
        // Signing in has to come before the launch so MainActivity starts with user 1 already
        // signed in.
        AppRun.signIn(backend, 1);
        MainActivity main = (MainActivity) launch().get();
        click(main, "ll_mine");
        return main;
    }

    /** Mine, then the task centre, once its sign-in status has arrived. */
    private TaskCenterActivity taskCentre() {
        MainActivity main = mine();
        click(main, "rl_task_center");
        TaskCenterActivity centre = (TaskCenterActivity) follow(main).get();
        // The page is ready only once both the sign status and the task list have reached the
        // backend; the short idle after this lets their responses bind to the views.
        assertTrue(AppRun.idleUntil(() -> backend.requests.contains("v11/sign/getsignstatu") && backend.requests.contains("v12/task/index"), 10000));
        AppRun.idle(300);
        return centre;
    }

    private static void click(Activity activity, String id) {
        AppRun.view(activity, id).performClick();
        // A fixed idle after the click lets the click handlers and anything they post to the main
        // looper run before the test reads the result.
        AppRun.idle(100);
    }

    private static void click(Dialog dialog, String id) {
        // Dialogs are searched in their own view tree, with the id looked up by name in the dialog
        // context's package; a missing id gives a NullPointerException.
        dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName())).performClick();
        AppRun.idle(100);
    }

    private static String text(Activity activity, String id) {
        return ((TextView) AppRun.view(activity, id)).getText().toString();
    }

    private static String text(Dialog dialog, String id) {
        return ((TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()))).getText().toString();
    }

    private JsonObject purse() {
        return backend.find("purses", "user_id", "1");
    }

    private int unopened() {
        int n = 0;
        // Counts status-0 packets over the whole table, not just user 1's rows, so the visitor and
        // logged-in packet tests compare against every stored packet.
        for (com.google.gson.JsonElement p : backend.table("packets")) n += p.getAsJsonObject().get("status").getAsInt() == 0 ? 1 : 0;
        return n;
    }

    private void signedOn(int userId, LocalDate day) {
        JsonObject s = new JsonObject();
        s.addProperty("user_id", userId);
        // LocalDate.toString gives the ISO yyyy-MM-dd form, which is how the sign rows are stored.
        s.addProperty("day", day.toString());
        backend.table("signs").add(s);
    }

    /** The texts of every day of the sign-in strip, each cell bound as the list binds it. */
    private static List<String> strip(TaskCenterActivity centre) {
        RecyclerView days = (RecyclerView) AppRun.view(centre, "rc_sign_date");
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < days.getAdapter().getItemCount(); i++) {
            // A fresh holder is created and bound for every position instead of reading laid-out
            // children, so days scrolled off screen are counted too.
            RecyclerView.ViewHolder cell = days.getAdapter().createViewHolder(days, 0);
            days.getAdapter().bindViewHolder(cell, i);
            // Each day yields two texts, so a seven-day strip gives the 14 entries the tests wait
            // for, and subList(0, 8) covers the first four days.
            for (int id : new int[]{R.id.tv_signed_num, R.id.tv_sting_hint}) out.add(((TextView) cell.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    @Test
    public void taskCentreShowsStripTasksAndMarqueeAndSignsInFromTheDialog() {
        // Two consecutive signed days before today make today the third day of the run, worth 30
        // coins; the strip then shows days one and two claimed (+10, +20), today +30 and day four
        // +40.
        signedOn(1, LocalDate.now().minusDays(2));
        signedOn(1, LocalDate.now().minusDays(1));
        // User 2's sign row and coin_flow row are there only to feed the marquee, which is
        // expected to name that user and the 30 coins.
        signedOn(2, LocalDate.now());
        JsonObject bo = new JsonObject();
        bo.addProperty("user_id", 2);
        bo.addProperty("type", 3);
        bo.addProperty("k_coin", 30);
        backend.table("coin_flow").add(bo);
        TaskCenterActivity centre = taskCentre();

        // The sign-in dialog opens by itself when the centre loads for a user who has not signed
        // today.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("今日签到可获得30金币", text(dialog, "tv_signed_num"));
        assertTrue(AppRun.idleUntil(() -> strip(centre).size() == 14, 5000));
        assertEquals("[已领取, +10金币, 已领取, +20金币, 今天, +30金币, 第4天, +40金币]", strip(centre).subList(0, 8).toString());
        assertEquals("观看10条完整视频(0/10)", text(centre, "tv_looktask_progress"));
        assertEquals("去观看", text(centre, "tv_go_looktask"));
        assertEquals("去分享", text(centre, "tv_go_tasksharefive"));
        assertTrue(AppRun.idleUntil(() -> text(centre, "tv_marquee").contains("Bo打开宝箱获得30金币"), 5000));
        shot(centre, null, "task-centre");
        shot(centre, dialog, "sign-in-dialog");

        // Signing from the dialog credits the day's 30 coins, closes the dialog, moves the page
        // hint on to the next day's 40, and clears the "today" label from the strip.
        click(dialog, "tv_bt_sign");
        assertTrue(AppRun.idleUntil(() -> !dialog.isShowing(), 5000));
        assertEquals("签到成功", AppRun.lastToast());
        assertEquals(30, purse().get("kcoins").getAsInt());
        assertEquals("明日签到可得40金币", text(centre, "tv_sign_in"));
        assertFalse(strip(centre).contains("今天"));
        shot(centre, null, "task-centre-signed");

        // The rules page.
        click(centre, "tv_continue");
        Intent rules = shadowOf(centre).getNextStartedActivity();
        assertEquals("com.nortatra.kuso.ui.activity.UserAgreementActivity", rules.getComponent().getClassName());
        // The rules page is UserAgreementActivity opened with a type extra of 1; the test checks
        // only the intent and does not open the page.
        assertEquals(1, rules.getIntExtra("type", 0));
    }

    @Test
    public void aVisitorIsAskedToLogInForTheTaskCentreAndTheWallet() {
        MainActivity main = (MainActivity) launch().get();
        click(main, "ll_mine");
        for (String entry : new String[]{"rl_task_center", "rl_mine_wallet"}) {
            click(main, entry);
            assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
            ShadowDialog.getLatestDialog().dismiss();
        }
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) assertFalse(next.getComponent().getClassName().contains("TaskCenter") || next.getComponent().getClassName().contains("Wallet"));
        // A visitor's taps must not reach the server either, so neither the sign status request
        // nor the purse request may appear in the log.
        assertFalse(backend.requests.contains("v11/sign/getsignstatu") || backend.requests.contains("v11/packet/myselfpurse"));
    }

    @Test
    public void signsInFromThePageOnceADay() {
        TaskCenterActivity centre = taskCentre();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.cancel();
        click(centre, "tv_sign_in");
        // A first-ever sign is day one: 10 coins go into the purse, and the page hint then offers
        // 20 for tomorrow.
        assertTrue(AppRun.idleUntil(() -> text(centre, "tv_sign_in").startsWith("明日"), 5000));
        assertEquals("明日签到可得20金币", text(centre, "tv_sign_in"));
        assertEquals(10, purse().get("kcoins").getAsInt());
        // Signed already: the page ignores the tap, and the stand-in would refuse it.
        click(centre, "tv_sign_in");
        AppRun.idle(500);
        // Still one row after the second tap, which shows the repeat never produced a stored sign.
        assertEquals(1, backend.table("signs").size());
    }

    /** The task centre talks to the server over TLS alone: with the cleartext way shut, it loads and signs in. */
    @Test
    public void theTaskCentreNeedsNoCleartextWay() {
        System.setProperty("http.proxyPort", "1"); // nothing listens there
        TaskCenterActivity centre = taskCentre();
        ShadowDialog.getLatestDialog().cancel();
        click(centre, "tv_sign_in");
        // The check waits for a stored sign row rather than a toast, since only the row shows the
        // sign-in request actually reached the server.
        assertTrue(AppRun.idleUntil(() -> backend.table("signs").size() == 1, 5000));
    }

    @Test
    public void theDialogShowsTheRefusalWhenAlreadySignedToday() {
        TaskCenterActivity centre = taskCentre();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The row is added after the page has loaded, so the page still believes today is unsigned
        // and sends the request.
        signedOn(1, LocalDate.now()); // signed meanwhile on another phone
        click(dialog, "tv_bt_sign");
        assertTrue(AppRun.idleUntil(() -> "今日已签到".equals(AppRun.lastToast()), 5000));
        // On refusal the dialog stays open, no second row appears, and the purse is either absent
        // or still empty.
        assertTrue(dialog.isShowing());
        assertEquals(1, backend.table("signs").size());
        assertFalse(purse() != null && purse().get("kcoins").getAsInt() > 0);
    }

    @Test
    public void theBoxOpensOncePerIntervalAndCountsDown() {
        TaskCenterActivity centre = taskCentre();
        ShadowDialog.getLatestDialog().cancel();
        click(centre, "ll_chest_content");
        // Opening the box shows OpenBoxDialog, credits 10 coins and starts a four-hour countdown
        // on the page.
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof OpenBoxDialog, 5000));
        assertEquals("+10金币", text(ShadowDialog.getLatestDialog(), "tv_num_menoy"));
        shot(centre, ShadowDialog.getLatestDialog(), "box-opened");
        // Both 04:00 and 03:59 are accepted, because the first tick may or may not have happened
        // yet; the actual text is the failure message.
        assertTrue(text(centre, "tv_chest_state"), text(centre, "tv_chest_state").matches("0(3:59|4:00):\\d\\d")); // four hours
        assertEquals(10, purse().get("kcoins").getAsInt());
        ShadowDialog.getLatestDialog().dismiss();

        click(centre, "ll_chest_content");
        // A tap before next_at is refused with a toast and adds nothing to the purse, which stays
        // at 10.
        assertTrue(AppRun.idleUntil(() -> "宝箱还未到开启时间".equals(AppRun.lastToast()), 5000));
        assertEquals(10, purse().get("kcoins").getAsInt());

        // Four hours on, the next box gives more; on coming back the page counts down again.
        backend.find("boxes", "user_id", "1").addProperty("next_at", System.currentTimeMillis() - 1);
        click(centre, "ll_chest_content");
        assertTrue(AppRun.idleUntil(() -> text(ShadowDialog.getLatestDialog(), "tv_num_menoy").equals("+20金币"), 5000));
        assertEquals(30, purse().get("kcoins").getAsInt());
        // The new screen is built directly with Robolectric instead of through follow, and is
        // still added to started so tearDown destroys it.
        started.add(org.robolectric.Robolectric.buildActivity(TaskCenterActivity.class).setup());
        TaskCenterActivity again = (TaskCenterActivity) started.get(started.size() - 1).get();
        assertTrue(AppRun.idleUntil(() -> text(again, "tv_chest_state").matches("0(3:59|4:00):\\d\\d"), 5000));

        // Five boxes a day.
        backend.find("boxes", "user_id", "1").addProperty("boxnum", 5);
        backend.find("boxes", "user_id", "1").addProperty("next_at", 0);
        started.add(org.robolectric.Robolectric.buildActivity(TaskCenterActivity.class).setup());
        TaskCenterActivity last = (TaskCenterActivity) started.get(started.size() - 1).get();
        assertTrue(AppRun.idleUntil(() -> text(last, "tv_chest_state").equals("今日宝箱已领完"), 5000));
        click(last, "ll_chest_content");
        assertTrue(AppRun.idleUntil(() -> "今日宝箱已领完".equals(AppRun.lastToast()), 5000));
    }

    @Test
    public void tasksProgressFromReportsAndAreClaimedOnce() {
        AppRun.signIn(backend, 1);
        // Ten distinct videos, then video 3 again; the repeat sends no report, so ten watch
        // reports plus one comment report make exactly 11 taskupdate requests.
        for (int video = 1; video <= 10; video++) new LookTaskRecorder().recordLookTask(video);
        new LookTaskRecorder().recordLookTask(3); // watched again: not counted twice
        new ApiPresenter().updateTask(3); // a comment
        assertTrue(AppRun.idleUntil(() -> backend.requests.stream().filter("v12/task/taskupdate"::equals).count() == 11, 10000));

        TaskCenterActivity centre = taskCentre();
        ShadowDialog.getLatestDialog().cancel();
        // Progress on the page comes from those reports: 10/10 watched, the comment task done at
        // 1/1, and the share task still at 0/1.
        assertEquals("观看10条完整视频(10/10)", text(centre, "tv_looktask_progress"));
        assertEquals("领取", text(centre, "tv_go_looktask"));
        assertEquals("成功发表评论1次(1/1)", text(centre, "tv_taskcomment_progress"));
        assertEquals("成功分享视频1次(0/1)", text(centre, "tv_taskshare_progress"));
        shot(centre, null, "tasks");

        click(centre, "tv_go_looktask");
        assertTrue(AppRun.idleUntil(() -> "领取成功".equals(AppRun.lastToast()), 5000));
        assertEquals("已完成", text(centre, "tv_go_looktask"));
        // Claiming the watch task is worth 50 coins, starting from an empty purse.
        assertEquals(50, purse().get("kcoins").getAsInt());
        // A second tap claims nothing.
        click(centre, "tv_go_looktask");
        AppRun.idle(500);
        // A single taskreceive request proves the second tap on a finished task never reached the
        // server.
        assertEquals(1, backend.requests.stream().filter("v12/task/taskreceive"::equals).count());
        assertEquals(50, purse().get("kcoins").getAsInt());

        // A task still to do sends the user to the home tab to do it.
        click(centre, "tv_go_taskshare");
        Intent home = shadowOf(centre).getNextStartedActivity();
        while (home != null && !MainActivity.class.getName().equals(home.getComponent().getClassName())) home = shadowOf(centre).getNextStartedActivity();
        assertNotNull(home);
        assertEquals("Recommend", home.getStringExtra("Recommend"));
    }

    @Test
    public void aVisitorGetsOneFlyingPacketAndTheLoginDialog() {
        MainActivity main = (MainActivity) launch().get();
        EventBus.getDefault().post(new ProducePacketEvent(1)); // a video played to the end
        // Each ProducePacketEvent stands for a video watched to the end; the 1.5 s idles give the
        // packet animation time to finish before the next event.
        assertTrue(AppRun.idleUntil(() -> AppRun.view(main, "tv_redPacket_end").getVisibility() == View.VISIBLE, 5000));
        AppRun.idle(1500);
        EventBus.getDefault().post(new ProducePacketEvent(1));
        AppRun.idle(1500);
        // Two events yet the counter reads 1, so a visitor holds at most one flying packet;
        // tapping it asks for login and stores no packet.
        assertEquals("1", text(main, "tv_redPacket_end"));
        click(main, "tv_redPacket_end");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertEquals(0, backend.table("packets").size());
    }

    @Test
    public void packetsOnMainAreProducedOpenedAndLeadToTheTaskCentre() {
        AppRun.signIn(backend, 1);
        MainActivity main = (MainActivity) launch().get();
        // Posting LabelBox logs the session in the way the login dialog would, and that triggers
        // the one-time new-user gift of 200 coins.
        EventBus.getDefault().post(new LabelBox("token-ana")); // as the login dialog posts it
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("200金币", text(dialog, "tv_first_money"));
        shot(main, dialog, "new-user-gift");
        assertEquals(200, purse().get("kcoins").getAsInt());
        dialog.dismiss();
        // The gift comes once: a second login produces nothing.
        EventBus.getDefault().post(new LabelBox("token-ana"));
        AppRun.idle(500);
        // A second login post does not reopen the dialog, so the gift is granted only once.
        assertFalse(dialog.isShowing());

        EventBus.getDefault().post(new ProducePacketEvent(1));
        AppRun.idle(1500);
        EventBus.getDefault().post(new ProducePacketEvent(1));
        AppRun.idle(1500);
        int unopened = unopened();
        // At least two unopened packets, not exactly two; the counter must match whatever the
        // table holds.
        assertTrue(unopened >= 2);
        assertEquals(String.valueOf(unopened), text(main, "tv_redPacket_end"));

        click(main, "tv_redPacket_end");
        // Tapping the counter shows the same RedPacketDialog instance again, now for an unopened
        // packet.
        assertTrue(dialog.isShowing());
        click(dialog, "iv_open");
        assertTrue(AppRun.idleUntil(() -> text(dialog, "tv_money").endsWith("金币"), 5000));
        shot(main, dialog, "red-packet-opened");
        // The amount is random, so it is read back from the dialog and checked against the purse
        // (200 plus it) and against the unopened count dropping by one.
        int coins = Integer.parseInt(text(dialog, "tv_money").replace("金币", ""));
        assertEquals(200 + coins, purse().get("kcoins").getAsInt());
        assertEquals(unopened - 1, unopened());
        assertEquals(String.valueOf(unopened - 1), text(main, "tv_redPacket_end"));
        click(dialog, "tv_more_task");
        assertEquals(TaskCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private JsonObject row(String table, Object... fields) {
        JsonObject o = new JsonObject();
        // Arguments come as name/value pairs: Numbers are stored as numbers and anything else is
        // cast to String, so an odd-length list fails with ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] instanceof Number) o.addProperty((String) fields[i], (Number) fields[i + 1]);
            else o.addProperty((String) fields[i], (String) fields[i + 1]);
        }
        backend.table(table).add(o);
        return o;
    }

    /** Ana's purse, packets and records, and two withdrawals of others; then Mine, then the wallet. */
    private ActivityController<? extends Activity> wallet() {
        row("purses", "user_id", 1, "kcoins", 120, "amounts", "60.00", "totalamounts", "80.00", "packetnum", 1);
        row("packets", "id", 1, "user_id", 1, "type", 0, "status", 1, "k_coin", 200, "create_at", "2026-12-01 10:00");
        row("packets", "id", 2, "user_id", 1, "type", 1, "status", 0, "k_coin", 0, "create_at", "2026-12-02 10:00");
        for (int i = 1; i <= 12; i++) row("coin_flow", "user_id", 1, "type", i % 4, "k_coin", i, "create_at", "2026-12-" + (10 + i) + " 09:00");
        row("money_flow", "user_id", 1, "type", 0, "status", 1, "statu_cause", "", "amounts", "60.00", "create_at", "2026-12-12 00:00");
        row("money_flow", "user_id", 2, "type", 1, "status", 1, "statu_cause", "", "amounts", "-10.00", "create_at", "2026-12-13 00:00");
        row("money_flow", "user_id", 3, "type", 1, "status", 1, "statu_cause", "", "amounts", "-50.00", "create_at", "2026-12-14 00:00");
        MainActivity main = mine();
        click(main, "rl_mine_wallet");
        ActivityController<? extends Activity> wallet = follow(main);
        // The wallet counts as loaded once tv_coins shows the seeded 120.
        assertTrue(AppRun.idleUntil(() -> text(wallet.get(), "tv_coins").equals("120"), 10000));
        return wallet;
    }

    /** A PNG of the screen, or of the dialog over it, under target/screens. */
    private static void shot(Activity activity, Dialog dialog, String name) {
        View root = dialog == null ? activity.getWindow().getDecorView() : dialog.getWindow().getDecorView();
        // A view that has not been laid out reports a size of zero, so each side is clamped to at
        // least 1 pixel to keep createBitmap from failing.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        java.io.File file = new java.io.File("target/screens/rewards-" + name + ".png");
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // Rethrown unchecked so a failed write fails the test instead of going unnoticed.
            throw new IllegalStateException(e);
        }
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) AppRun.view(activity, "recycler_view");
    }

    /** Hands the screen's result back to the one that asked for it, and brings that one back to the front. */
    private static void back(ActivityController<? extends Activity> from, ActivityController<? extends Activity> to) {
        Activity child = from.get();
        child.finish();
        // The caller is paused and stopped, gets the result while stopped, and is then restarted
        // and resumed, so its onActivityResult runs before it resumes.
        to.pause().stop();
        // The child's own launching intent goes back as the request, together with whatever result
        // code and data the child set before finishing.
        shadowOf(to.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        to.restart().resume();
    }

    @Test
    public void walletShowsThePurseAndOpensPacketsCoinsAndChange() {
        ActivityController<? extends Activity> walletRun = wallet();
        Activity wallet = walletRun.get();
        // The first row shows the unopened packet count (1 here); the "received" line counts both
        // seeded packets (2).
        assertEquals("1", text(wallet, "tv_rpt"));
        assertEquals("60.00元", text(wallet, "tv_purse"));
        assertEquals("我在酷搜短视频已经收到了2个红包", text(wallet, "tv_rpt_num"));
        assertEquals("累计赚了80.00元", text(wallet, "tv_rpt_money"));
        shot(wallet, null, "wallet");

        // My red packets: open the unopened one; the wallet reloads on coming back.
        click(wallet, "ll_rpt_1");
        ActivityController<? extends Activity> packetsRun = follow(wallet);
        Activity packets = packetsRun.get();
        assertTrue(AppRun.idleUntil(() -> list(packets).getChildCount() == 2, 5000));
        // The unopened random packet is listed first with its claim label, and the opened new-user
        // gift second with its 200 coins.
        assertEquals("[随机视频红包, 观看视频红包随机奖励, 领取, 新手礼包, 新手红包奖励, 200金币]", AppRun.texts(list(packets)).toString());
        list(packets).getChildAt(0).findViewById(R.id.tv_content).performClick();
        JsonObject opened = backend.find("packets", "id", "2");
        // The backend writes the random amount into the packet row; the wait ends once that amount
        // is above zero and appears in the list.
        assertTrue(AppRun.idleUntil(() -> AppRun.texts(list(packets)).contains(opened.get("k_coin").getAsInt() + "金币") && opened.get("k_coin").getAsInt() > 0, 5000));
        int coins = opened.get("k_coin").getAsInt();
        shot(packets, null, "my-packets");
        // The packets page sets RESULT_OK after opening a packet, and that result is what makes
        // the wallet reload and show 120 plus the new coins.
        assertEquals(Activity.RESULT_OK, shadowOf(packets).getResultCode());
        back(packetsRun, walletRun);
        assertTrue(AppRun.idleUntil(() -> text(wallet, "tv_coins").equals(String.valueOf(120 + coins)), 5000));
        assertEquals("0", text(wallet, "tv_rpt"));

        // My coins, newest first, ten at a time.
        click(wallet, "ll_rpt_2");
        Activity coinsPage = follow(wallet).get();
        assertEquals((120 + coins) + "金币", text(coinsPage, "tv_total_coins"));
        assertTrue(AppRun.idleUntil(() -> list(coinsPage).getAdapter().getItemCount() == 10, 5000));
        list(coinsPage).scrollBy(0, 100000);
        // Ten rows at first, then 13 after scrolling to the end, one more than the 12 seeded coin
        // records.
        assertTrue(AppRun.idleUntil(() -> list(coinsPage).getAdapter().getItemCount() == 13, 5000));
        shot(coinsPage, null, "my-coins");

        // My change: the records, the others' withdrawals scrolling by, and the withdraw button.
        click(wallet, "ll_rpt_3");
        Activity change = follow(wallet).get();
        assertEquals("60.00元", text(change, "tv_amount"));
        // Only user 1's single record is listed; the other users' withdrawals appear only in the
        // scrolling tip.
        assertTrue(AppRun.idleUntil(() -> list(change).getChildCount() == 1, 5000));
        assertEquals("[金币兑换, 2026-12-12 00:00, 60.00元]", AppRun.texts(list(change)).toString());
        assertTrue(AppRun.idleUntil(() -> text(change, "tv_randcash_tip").contains("Cai成功提现50.00元"), 5000));
        shot(change, null, "my-change");
        click(change, "tv_withdraw");
        // Withdrawal opens CashActivity for a result, which is how the change page learns later
        // that money was taken out.
        assertEquals("com.nortatra.kuso.ui.activity.CashActivity", shadowOf(change).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void withdrawNeedsAnAmountTheBoundAccountAndTheThreshold() {
        Activity wallet = wallet().get();
        click(wallet, "ll_rpt_3");
        ActivityController<? extends Activity> changeRun = follow(wallet);
        Activity change = changeRun.get();
        click(change, "tv_withdraw");
        ActivityController<? extends Activity> cashRun = follow(change);
        Activity cash = cashRun.get();
        // The hint is built from the balance, so 60.00 shows as 60.0 once the purse has arrived.
        assertTrue(AppRun.idleUntil(() -> "账户余额60.0元".equals(String.valueOf(((TextView) AppRun.view(cash, "et_money")).getHint())), 5000));
        assertEquals("首次满10元即可提现", text(cash, "tv_hint"));
        shot(cash, null, "withdraw");

        click(cash, "tv_bt_immediate_cash");
        // An empty amount is refused locally, with a toast only.
        assertEquals("请输入金额", AppRun.lastToast());

        ((TextView) AppRun.view(cash, "et_money")).setText("20");
        click(cash, "tv_bt_immediate_cash");
        // A valid amount without a bound account is refused with a toast, and the bind screen is
        // started.
        assertTrue(AppRun.idleUntil(() -> "请先绑定提现账号".equals(AppRun.lastToast()), 5000));
        // The bind screen it opens binds the Alipay account.
        Activity bind = follow(cash).get();
        ((TextView) AppRun.view(bind, "et_realname")).setText("安娜");
        ((TextView) AppRun.view(bind, "et_mob")).setText("ana@pay.example");
        click(bind, "tv_bind_next");
        assertTrue(AppRun.idleUntil(() -> bind.isFinishing(), 5000));
        // Binding stores the entered account in the accounts table, and the bind screen closes
        // itself.
        assertEquals("ana@pay.example", backend.find("accounts", "user_id", "1").get("account").getAsString());
        ((TextView) AppRun.view(cash, "et_money")).setText("5");
        click(cash, "tv_bt_immediate_cash");
        // 5 is below the first-withdrawal threshold of 10, so it is refused even with an account
        // bound.
        assertTrue(AppRun.idleUntil(() -> "满10元才可提现".equals(AppRun.lastToast()), 5000));

        click(cash, "tv_full_presentation");
        // The "withdraw all" button copies the whole balance into the amount field.
        assertEquals("60.0", text(cash, "et_money"));
        click(cash, "tv_bt_immediate_cash");
        assertTrue(AppRun.idleUntil(() -> cash.isFinishing(), 5000));
        assertEquals("提现申请成功", AppRun.lastToast());
        // A successful request empties the change balance on the server, and the cash screen
        // finishes.
        assertEquals("0.00", purse().get("amounts").getAsString());

        // Back on the change page: the balance and the records reload.
        back(cashRun, changeRun);
        assertTrue(AppRun.idleUntil(() -> text(change, "tv_amount").equals("0.00元"), 5000));
        assertTrue(AppRun.idleUntil(() -> AppRun.texts(list(change)).contains("提现审核中"), 5000));
        shot(change, null, "my-change-after-withdrawal");
        // The change page passes RESULT_OK back up so the wallet can reload in turn.
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        // After the first withdrawal the threshold is 50.
        click(change, "tv_withdraw");
        Activity again = follow(change).get();
        // With one withdrawal on record, the hint switches to the later threshold of 50.
        assertTrue(AppRun.idleUntil(() -> "非首次满50元可提现".equals(text(again, "tv_hint")), 5000));
    }

    @Test
    public void theShareCardIsRenderedAndShared() {
        Activity wallet = wallet().get();
        click(wallet, "tv_mine_share");
        Activity card = follow(wallet).get();
        assertEquals("Ana", text(card, "tv_user_name"));
        assertEquals("我在【酷搜短视频】获得2个红包", text(card, "tv_redpacket_num"));
        // The share card opens SharePicDialog by itself once the card has been rendered.
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SharePicDialog, 5000));
        Dialog share = ShadowDialog.getLatestDialog();
        shot(card, null, "share-card");
        shot(card, share, "share-dialog");
        java.io.File[] pictures = card.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one non-empty picture is saved in the app's external pictures directory.
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].length() > 0);
        RecyclerView platforms = share.findViewById(R.id.rv_sharepic);
        assertEquals(6, platforms.getAdapter().getItemCount()); // a spacer and five platforms
        // Item 0 is the spacer, so only positions 1 to 5 are bound, and the platform whose name
        // matches the given text is clicked.
        for (int i = 1; i < 6; i++) {
            RecyclerView.ViewHolder platform = platforms.getAdapter().createViewHolder(platforms, 0);
            platforms.getAdapter().bindViewHolder(platform, i);
            if ("微信".equals(((TextView) platform.itemView.findViewById(R.id.tv_name)).getText().toString())) platform.itemView.performClick();
        }
        assertTrue(AppRun.idleUntil(() -> "分享成功".equals(AppRun.lastToast()), 5000));
        assertFalse(share.isShowing());
        // The card's QR image is fetched from the backend's media path.
        assertTrue(backend.requests.contains("media/qrcode.png"));
    }
}
