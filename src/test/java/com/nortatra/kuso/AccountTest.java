/*
 * Drives the app end to end under Robolectric against a Backend started before each test and
 * stopped after it. The tests seed and inspect its tables (users, codes, videos, applications and
 * others) and check backend.requests to tell which endpoints were called and in what order. Each
 * test launches MainActivity through AppRun, usually reaching the Mine tab with mine(), clicks
 * views looked up by id name, follows started activities and the latest dialog, and polls with
 * AppRun.idleUntil for network answers. Assertions then read views, toasts, SPUtils, the local
 * UserInfo table and backend rows.
 */
package com.nortatra.kuso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Login, logout, settings, profile, bindings, celebrity application, agreement and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * New for each test, so tables and the request log start fresh every time.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // start() returns the backend itself, so it can be chained.
        backend = new Backend().start();
        // AppState outlives a test: start logged out, as a fresh install does.
        AppRun.signOut();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The app started, on the Mine tab. */
    private MainActivity mine() {
        // The 300 ms idle lets the first loads and tab setup run before the Mine tab is clicked.
        MainActivity main = (MainActivity) AppRun.launch().get();
        AppRun.idle(300);
        click(main, "ll_mine");
        return main;
    }

    private static void click(Activity a, String id) {
        // performClick runs the listener synchronously; the 100 ms idle lets posted work, dialogs
        // and started activities settle before the next step.
        AppRun.view(a, id).performClick();
        AppRun.idle(100);
    }

    private static View in(Dialog d, String id) {
        // Resolves the id name in the app's package at run time; an unknown name gives id 0 and
        // findViewById returns null, so the caller's next call throws.
        return d.findViewById(d.getContext().getResources().getIdentifier(id, "id", d.getContext().getPackageName()));
    }

    /** The Mine tab's own views (other tabs have views of the same ids). */
    private static View mineView(MainActivity main) {
        // Scoping to this parent makes text() read, say, tv_user_name from Mine instead of the
        // first match anywhere in the window.
        return (View) AppRun.view(main, "ll_no_login").getParent();
    }

    private static String text(View root, String id) {
        // The cast to TextView also covers EditText fields, so the same helper reads et_qq or
        // edit_input_feedback.
        return ((TextView) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()))).getText().toString();
    }

    /**
     * setText fires the field's TextWatchers, so counters and checks react as if the user typed.
     */
    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    @Test
    public void phoneLoginWithTheCodeSentToThatPhone() {
        MainActivity main = mine();
        click(main, "iv_login_phone");
        Dialog login = ShadowDialog.getLatestDialog();
        type(in(login, "et_mob"), "13800000002");
        in(login, "bt_get_yanzhengma").performClick();
        // idleUntil keeps running the looper until the toast appears or 10000 ms pass, so network
        // answers have time to arrive.
        assertTrue(AppRun.idleUntil(() -> "验证码已发送".equals(AppRun.lastToast()), 10000));
        TextView countdown = (TextView) in(login, "bt_get_yanzhengma");
        AppRun.idle(2000);
        // Two seconds after the send, the button shows a remaining count in the 50s, which the
        // pattern 5\d accepts (50 to 59), and stays unclickable while it counts down.
        assertTrue(countdown.getText().toString().matches("重新发送5\\ds"));
        assertFalse(countdown.isClickable());
        // The code is taken from the backend's codes row for this number, standing in for the SMS
        // the user would read.
        String code = backend.find("codes", "mobile", "13800000002").get("code").getAsString();
        type(in(login, "et_yanzhenma"), code);
        in(login, "btn_register").performClick();
        assertTrue(AppRun.idleUntil(() -> "Bo".equals(text(mineView(main), "tv_user_name")), 10000));
        assertEquals(View.VISIBLE, AppRun.view(main, "constraint_login_show").getVisibility());
        assertEquals(View.GONE, AppRun.view(main, "ll_no_login").getVisibility());
        assertEquals("Bo", UserInfo.findFirst(UserInfo.class).getNickname());
        // The in-memory user, the local table and the token saved under "user_token" must all
        // agree on backend user 2.
        assertEquals(2, AppState.getInstance().getUser().getUser_id());
        assertEquals("token-bo", SPUtils.getInstance().getString("user_token"));
        // The dialog closes itself after a successful login.
        assertFalse(login.isShowing());
    }

    @Test
    public void phoneLoginRefusesAMissingOrWrongCode() {
        MainActivity main = mine();
        click(main, "iv_login_phone");
        Dialog login = ShadowDialog.getLatestDialog();
        type(in(login, "et_mob"), "13800000002");
        in(login, "btn_register").performClick();
        // An empty code is refused before any request, so the toast is checked with no idle.
        assertEquals("验证码不能为空", AppRun.lastToast());
        AppRun.idle(100);
        in(login, "bt_get_yanzhengma").performClick();
        assertTrue(AppRun.idleUntil(() -> "验证码已发送".equals(AppRun.lastToast()), 10000));
        type(in(login, "et_yanzhenma"), "wrong");
        in(login, "btn_register").performClick();
        assertTrue(AppRun.idleUntil(() -> "验证码错误".equals(AppRun.lastToast()), 10000));
        // A refused code leaves nothing stored, neither in AppState nor in the UserInfo table.
        assertNull(AppState.getInstance().getUser());
        assertNull(UserInfo.findFirst(UserInfo.class));
    }

    @Test
    public void phoneLoginSendsACodeToA19xNumber() {
        MainActivity main = mine();
        click(main, "iv_login_phone");
        Dialog login = ShadowDialog.getLatestDialog();
        // A number starting 199 must pass the app's number check, or no code would be requested.
        type(in(login, "et_mob"), "19912345678");
        in(login, "bt_get_yanzhengma").performClick();
        assertTrue(AppRun.idleUntil(() -> "验证码已发送".equals(AppRun.lastToast()), 10000));
        // The backend holds a code row for the number, so the request reached it.
        assertNotNull(backend.find("codes", "mobile", "19912345678"));
    }

    /** The dialog's own third-party buttons (D1); a second login by that platform is the same user. */
    @Test
    public void thirdPartyLoginFromTheDialogKeepsOneUserPerPlatformId() {
        MainActivity main = mine();
        click(main, "iv_login_phone");
        in(ShadowDialog.getLatestDialog(), "iv_wechatlogin").performClick();
        assertTrue(AppRun.idleUntil(() -> "Wechat user".equals(text(mineView(main), "tv_user_name")), 10000));
        int id = AppState.getInstance().getUser().getUser_id();
        // The first sign-in by this platform creates backend user 4, and its binding row holds the
        // platform key.
        assertEquals(4, id);
        assertEquals("1:wechat-openid", backend.find("thirdparty", "user_id", "4").get("key").getAsString());
        // Logout, then the same sign-in again from a fresh dialog.
        click(main, "tv_logout");
        click(main, "iv_login_phone");
        in(ShadowDialog.getLatestDialog(), "iv_wechatlogin").performClick();
        assertTrue(AppRun.idleUntil(() -> AppState.getInstance().getUser() != null, 10000));
        assertEquals(id, AppState.getInstance().getUser().getUser_id());
        // The users table still holds four rows, so the second sign-in reused user 4 instead of
        // adding a user.
        assertEquals(4, backend.table("users").size());
    }

    /** Mine's third-party buttons (D2), what the login reloads (D3), and logout (D4). */
    @Test
    public void mineThirdPartyLoginThenLogout() {
        MainActivity main = (MainActivity) AppRun.launch().get();
        AppRun.idle(300);
        // The Find tab is opened once before the login, so the test can later check that it
        // reloads after the login.
        click(main, "ll_find");
        AppRun.idle(1000);
        click(main, "ll_mine");
        click(main, "iv_login_qq");
        assertTrue(AppRun.idleUntil(() -> "QQ user".equals(text(mineView(main), "tv_user_name")), 10000));
        // Position of the login in the request log; any later request after it proves a reload
        // triggered by the login.
        int login = backend.requests.indexOf("user/thirdlogin");
        // lastIndexOf above the login's index means the Mine tab requested its video list again
        // after the login.
        assertTrue(backend.requests.lastIndexOf("video/myfocusvideolist") > login);
        click(main, "ll_find");
        // Returning to Find after the login must request its list again.
        assertTrue(AppRun.idleUntil(() -> backend.requests.lastIndexOf("focus/talklist") > login, 10000));
        click(main, "ll_mine");
        click(main, "tv_logout");
        // The UI and local storage are cleared synchronously on logout, so these asserts need no
        // idle; only the server request is awaited below.
        assertEquals(View.VISIBLE, AppRun.view(main, "ll_no_login").getVisibility());
        assertEquals(View.GONE, AppRun.view(main, "tv_logout").getVisibility());
        assertNull(AppState.getInstance().getUser());
        assertNull(UserInfo.findFirst(UserInfo.class));
        assertFalse(SPUtils.getInstance().contains("user_token"));
        assertTrue(AppRun.idleUntil(() -> backend.requests.contains("user/logout"), 10000));
    }

    /** A stored login whose token the backend no longer knows: code 10009 logs out (D3). */
    @Test
    public void unknownTokenForcesALogout() {
        // signIn stores user 1 locally; removing the token from the backend row makes the stored
        // token unknown to the server, which answers with code 10009.
        AppRun.signIn(backend, 1);
        backend.find("users", "user_id", "1").remove("token");
        MainActivity main = mine();
        // The first authenticated request made by the Mine tab gets 10009, which clears the user
        // without any click.
        assertTrue(AppRun.idleUntil(() -> AppState.getInstance().getUser() == null, 10000));
        assertEquals("登录失效，请重新登录", AppRun.lastToast());
        assertEquals(View.VISIBLE, AppRun.view(main, "ll_no_login").getVisibility());
        assertNull(UserInfo.findFirst(UserInfo.class));
    }

    /** Settings (D5) and the Alipay binding it leads to (D7). */
    @Test
    public void settingsSwitchesAndAlipayBinding() {
        AppRun.signIn(backend, 1);
        MainActivity main = mine();
        click(main, "tv_setting");
        Activity settings = AppRun.follow(main).get();
        // The settings screen loads its data from personalcenter before the switches are used.
        assertTrue(AppRun.idleUntil(() -> backend.requests.contains("user/personalcenter"), 10000));
        click(settings, "tv_wifi_auto");
        // The key is read exactly as the settings screen writes it.
        assertTrue(SPUtils.getInstance().getBoolean("auto_paly_wifi"));
        click(settings, "rl_wifi_hint");
        assertEquals("每次提醒", text(settings.getWindow().getDecorView(), "tv_wifi_hint"));
        assertTrue(SPUtils.getInstance().getBoolean("wifi_hint_everytime"));
        click(settings, "tv_push_notification");
        // The push switch stops the push service, which the library reports through isPushStopped.
        assertTrue(cn.jpush.android.api.JPushInterface.isPushStopped(settings));
        click(settings, "ll_clear_cache");
        assertEquals("清理成功", AppRun.lastToast());
        // After clearing, the cache size label reads zero megabytes.
        assertEquals("0M", text(settings.getWindow().getDecorView(), "tv_cache_number"));
        click(settings, "ll_user_update_version");
        assertTrue(AppRun.idleUntil(() -> "当前已经是最新版本".equals(AppRun.lastToast()), 10000));

        click(settings, "ll_bind_phone");
        Activity bind = AppRun.follow(settings).get();
        // An account that fails the local format check is refused with a toast and no request.
        type(AppRun.view(bind, "et_mob"), "ana@");
        type(AppRun.view(bind, "et_realname"), "安娜");
        click(bind, "tv_bind_next");
        assertEquals("支付宝账号格式错误", AppRun.lastToast());
        type(AppRun.view(bind, "et_mob"), "ana@pay.example");
        click(bind, "tv_bind_next");
        assertTrue(AppRun.idleUntil(() -> "绑定成功".equals(AppRun.lastToast()), 10000));
        // The backend's accounts row for user 1 now holds the bound account.
        assertEquals("ana@pay.example", backend.find("accounts", "user_id", "1").get("account").getAsString());
        // A fresh SettingActivity, built apart from the flow, must show the bound account it loads
        // from the server.
        Activity again = org.robolectric.Robolectric.buildActivity(com.nortatra.kuso.ui.activity.SettingActivity.class).setup().get();
        assertTrue(AppRun.idleUntil(() -> "ana@pay.example".equals(text(again.getWindow().getDecorView(), "tv_tel_number")), 10000));
    }

    /** The agreement page from the login dialog (D11). */
    @Test
    public void agreementPage() {
        MainActivity main = mine();
        click(main, "iv_login_phone");
        in(ShadowDialog.getLatestDialog(), "tv_xieyi").performClick();
        Activity page = AppRun.follow(main).get();
        assertEquals("用户协议", text(page.getWindow().getDecorView(), "head_tv_title"));
        android.webkit.WebView web = (android.webkit.WebView) AppRun.view(page, "wv_agreement");
        // Robolectric's WebView shadow records the last URL passed to it, so the page is checked
        // without any real fetch.
        assertEquals("http://api.videoapp.example/agreement/user", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /** Feedback (D12): the counter, an empty text refused, then sent. */
    @Test
    public void feedback() {
        AppRun.signIn(backend, 2);
        MainActivity main = mine();
        click(main, "tv_feedback");
        Activity page = AppRun.follow(main).get();
        // An empty text is refused locally before any request.
        click(page, "tv_submit_feedback");
        assertEquals("请输入反馈内容", AppRun.lastToast());
        type(AppRun.view(page, "edit_input_feedback"), "播放很流畅");
        // The counter shows what is left of the limit: 145 remaining after the 5 characters typed
        // means a limit of 150.
        assertEquals("你还可以输入145字", text(page.getWindow().getDecorView(), "tv_text_num"));
        click(page, "tv_submit_feedback");
        // The page finishes itself after a successful submit.
        assertTrue(AppRun.idleUntil(page::isFinishing, 10000));
        assertEquals("提交反馈成功", AppRun.lastToast());
        JsonObject row = backend.table("feedback").get(0).getAsJsonObject();
        assertEquals("播放很流畅", row.get("content").getAsString());
        // The backend stores the sender as the signed-in user 2.
        assertEquals(2, row.get("user_id").getAsInt());
    }

    /** Feedback the server refuses: its message is shown and the text stays to be sent again. */
    @Test
    public void feedbackRefusedIsNotReportedAsSent() {
        AppRun.signIn(backend, 2);
        // Overrides the feedback endpoint for this test only, so it answers with failure code
        // 40001 and this message.
        backend.route("user/insertuserfeedback", req -> Backend.fail("40001", "提交太频繁"));
        MainActivity main = mine();
        click(main, "tv_feedback");
        Activity page = AppRun.follow(main).get();
        type(AppRun.view(page, "edit_input_feedback"), "播放很流畅");
        click(page, "tv_submit_feedback");
        assertTrue(AppRun.idleUntil(() -> "提交太频繁".equals(AppRun.lastToast()), 5000));
        // Waits beyond the success path's timing, so that a finish or a later toast would have
        // shown by now.
        AppRun.idle(1500);
        assertFalse(page.isFinishing());
        assertEquals("提交太频繁", AppRun.lastToast());
        assertEquals("播放很流畅", text(page.getWindow().getDecorView(), "edit_input_feedback"));
    }

    /**
     * Adds an application row for the user and returns the same live object, so assertions later
     * see any edits the backend makes to it, as the binding test relies on.
     */
    private JsonObject application(int user, int status, int bound) {
        JsonObject app = new JsonObject();
        app.addProperty("user_id", user);
        app.addProperty("status", status);
        app.addProperty("bingstatus", bound);
        app.addProperty("qqcode", "12345");
        app.addProperty("mobile", "13800000002");
        app.addProperty("is_original", 1);
        app.addProperty("video_type", 1);
        backend.table("applications").add(app);
        return app;
    }

    /** An accepted application not yet bound: the prompt at start (D10), then the binding (D8). */
    @Test
    public void goBindPromptThenCelebrityBinding() {
        // Status 1 with binding 0 for user 2: an accepted application not yet bound, which makes
        // the app prompt at start.
        JsonObject app = application(2, 1, 0);
        AppRun.signIn(backend, 2);
        MainActivity main = (MainActivity) AppRun.launch().get();
        assertTrue(AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof com.nortatra.kuso.ui.dialog.ShowToBindDialog, 10000));
        in(ShadowDialog.getLatestDialog(), "tv_now_go").performClick();
        Activity bind = AppRun.follow(main).get();
        type(AppRun.view(bind, "et_account"), "13900000009");
        click(bind, "bt_get_yanzhengma");
        assertTrue(AppRun.idleUntil(() -> "验证码已发送".equals(AppRun.lastToast()), 10000));
        type(AppRun.view(bind, "et_verification_code"), backend.find("codes", "mobile", "13900000009").get("code").getAsString());
        type(AppRun.view(bind, "et_password"), "secret1");
        type(AppRun.view(bind, "et_confirm_password"), "secret2");
        click(bind, "tv_applyfor");
        // Different passwords are refused locally, before any request.
        assertEquals("两次输入密码不一致", AppRun.lastToast());
        type(AppRun.view(bind, "et_confirm_password"), "secret1");
        click(bind, "tv_applyfor");
        assertTrue(AppRun.idleUntil(bind::isFinishing, 10000));
        assertEquals("绑定成功", AppRun.lastToast());
        // The backend edited the row object that application() returned, so its fields show the
        // binding.
        assertEquals(1, app.get("bingstatus").getAsInt());
        assertEquals("13900000009", app.get("account").getAsString());
    }

    /** The application screen (D9): its checks, the submit (sample uploaded in chunks, then saveauth), then read-only under review. */
    @Test
    public void celebrityApplicationChecksAndReviewState() throws Exception {
        MainActivity main = mine();
        click(main, "tv_applyfor_celebrity");
        // Applying while logged out opens the login dialog; the third-party button there signs in
        // and then starts the application screen.
        in(ShadowDialog.getLatestDialog(), "iv_qqlogin").performClick();
        // Waits until the sign-in has started the next activity.
        assertTrue(AppRun.idleUntil(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null, 10000));
        Activity apply = AppRun.follow(main).get();
        assertTrue(apply instanceof com.nortatra.kuso.ui.activity.ApplyforCelebrityActivity);
        AppRun.idle(500);
        click(apply, "tv_applyfor");
        // The checks run in order: the QQ field first, and only once the QQ and phone fields are
        // filled does the missing sample get reported.
        assertEquals("QQ不能为空", AppRun.lastToast());
        type(AppRun.view(apply, "et_qq"), "12345");
        type(AppRun.view(apply, "et_mob"), "13800000004");
        click(apply, "tv_applyfor");
        assertEquals("请选择视频样片", AppRun.lastToast());

        // A genre from the popup (opened again once the genres came, which refreshes it), not original, a sample of 2 chunks from the album.
        click(apply, "tv_video_type");
        // Robolectric's application shadow gives the popup window shown last.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(apply.getApplication()).getLatestPopupWindow();
        android.support.v7.widget.RecyclerView types = popup.getContentView().findViewById(R.id.rcv_video_type);
        // The genre list fills asynchronously; three items means the answer has arrived.
        assertTrue(AppRun.idleUntil(() -> types.getAdapter().getItemCount() == 3, 10000));
        popup.dismiss();
        click(apply, "tv_video_type");
        // Waits until the reopened popup has laid out the row at position 1.
        assertTrue(AppRun.idleUntil(() -> types.findViewHolderForAdapterPosition(1) != null, 10000));
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("美食", text(apply.getWindow().getDecorView(), "tv_video_type"));
        click(apply, "rb_nooriginal");
        java.io.File sample = new java.io.File(apply.getCacheDir(), "sample.mp4");
        // The sample is 1 MiB plus 3000 bytes (1,051,576 bytes), just over 1 MiB, which the upload
        // sends as the two requests counted below.
        java.nio.file.Files.write(sample.toPath(), new byte[(1 << 20) + 3000]);
        click(apply, "iv_add_video");
        android.content.Intent album = org.robolectric.Shadows.shadowOf(apply).getNextStartedActivity();
        assertEquals(com.nortatra.kuso.tutusdk.album.KusoVideoAlbumActivity.class.getName(), album.getComponent().getClassName());
        // Fakes the album's result, handing back the sample's path as cut_video_path.
        org.robolectric.Shadows.shadowOf(apply).receiveResult(album, Activity.RESULT_OK, new android.content.Intent().putExtra("cut_video_path", sample.getPath()));
        click(apply, "tv_applyfor");
        assertTrue(AppRun.idleUntil(apply::isFinishing, 10000));
        assertEquals("提交信息成功", AppRun.lastToast());
        assertEquals(2, java.util.Collections.frequency(backend.requests, "video/uploadvideo"));
        JsonObject upload = backend.table("uploads").get(0).getAsJsonObject();
        // The backend's upload record has the same total size as the local file.
        assertEquals(sample.length(), upload.get("size").getAsLong());
        JsonObject row = backend.find("applications", "user_id", String.valueOf(AppState.getInstance().getUser().getUser_id()));
        assertEquals(upload.get("file_path").getAsString(), row.get("video_url").getAsString());
        // Five fields at once: genre 2 from the item picked at position 1, is_original 0 from the
        // "not original" choice, the phone and QQ typed, and status 0 for a new application.
        assertEquals("2 0 13800000004 12345 0", row.get("video_type") + " " + row.get("is_original") + " " + row.get("mobile").getAsString() + " " + row.get("qqcode").getAsString() + " " + row.get("status"));

        // Opened again, the application is under review and read-only.
        click(main, "tv_applyfor_celebrity");
        // The second opening starts the screen directly, since the user is now signed in.
        Activity review = AppRun.follow(main).get();
        // The status and the genres come in two answers; the label shows once both have.
        assertTrue(AppRun.idleUntil(() -> "审核中".equals(text(review.getWindow().getDecorView(), "tv_applyfor"))
                && "美食".equals(text(review.getWindow().getDecorView(), "tv_video_type")), 10000));
        assertEquals("12345", text(review.getWindow().getDecorView(), "et_qq"));
        // Under review, the fields are no longer focusable, which is what read-only means here.
        assertFalse(AppRun.view(review, "et_qq").isFocusable());
    }

    /** My profile page (D13): counts and my videos a page at a time; then edit profile (D6). */
    @Test
    public void profilePageThenEditProfile() {
        // Seven copies of the first video with ids 100 to 106; each keeps the other fields of that
        // row, its owner included, so the owner's list grows past one page.
        for (int i = 0; i < 7; i++) {
            JsonObject v = backend.table("videos").get(0).getAsJsonObject().deepCopy();
            v.addProperty("id", 100 + i);
            backend.table("videos").add(v);
        }
        // User 2 follows user 1, so user 1's fan count becomes 1.
        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", 2);
        follow.addProperty("target_id", 1);
        backend.table("follows").add(follow);
        AppRun.signIn(backend, 1);
        MainActivity main = mine();
        assertTrue(AppRun.idleUntil(() -> AppRun.view(main, "constraint_login_show").getVisibility() == View.VISIBLE, 10000));
        click(main, "constraint_login_show");
        Activity page = AppRun.follow(main).get();
        View root = page.getWindow().getDecorView();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) AppRun.view(page, "rcv_production");
        // The first page shows six videos.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6, 10000));
        assertTrue(AppRun.idleUntil(() -> "1".equals(text(root, "tv_fans_number")), 10000));
        assertEquals("0", text(root, "tv_attention_number"));
        // The expected total is counted from the backend table, so the assertion holds whatever
        // the seed data holds.
        int count = videosOf(1);
        assertEquals(String.valueOf(count), text(root, "tv_integral_number"));
        // Scrolling far past the end makes the list load more pages until all of the user's videos
        // are shown.
        list.scrollBy(0, 100000);
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() == count, 10000));
        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) AppRun.view(page, "refresh_layout")).startRefresh();
        // A pull-to-refresh reloads from the first page, back to six items.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 6, 10000));
        click(page, "ll_fans");
        assertEquals(com.nortatra.kuso.ui.activity.MyFansActivity.class.getName(), org.robolectric.Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        click(page, "tv_bt_editinfo");
        Activity edit = AppRun.follow(page).get();
        View form = edit.getWindow().getDecorView();
        assertEquals("Ana", text(form, "tv_username"));
        click(edit, "ll_change_user_name");
        Dialog name = ShadowDialog.getLatestDialog();
        type(in(name, "et_new_username"), "安娜");
        in(name, "tv_make_sure_change").performClick();
        AppRun.idle(100);
        assertEquals("安娜", text(form, "tv_username"));
        // Toggles the sex field; the save below stores it as "0".
        click(edit, "ll_change_man_woman");
        type(AppRun.view(edit, "et_user_signature"), "海边的日子");
        click(edit, "tv_control");
        assertTrue(AppRun.idleUntil(edit::isFinishing, 10000));
        assertEquals("上传成功", AppRun.lastToast());
        JsonObject ana = backend.find("users", "user_id", "1");
        assertEquals("安娜", ana.get("nickname").getAsString());
        assertEquals("0", ana.get("sex").getAsString());
        assertEquals("海边的日子", ana.get("slogan").getAsString());
        // The local UserInfo row is updated along with the backend row.
        UserInfo row = UserInfo.findFirst(UserInfo.class);
        assertEquals("安娜", row.getNickname());
        assertEquals("0", row.getSex());
    }

    private int videosOf(int user) {
        int n = 0;
        // Counts the rows in the videos table whose user_id equals the given user.
        for (com.google.gson.JsonElement e : backend.table("videos")) if (e.getAsJsonObject().get("user_id").getAsInt() == user) n++;
        return n;
    }

    /** The avatar by camera, then cropped, uploaded as multipart (D6), from Settings' account row (D5). */
    @Test
    public void avatarByCameraIsCroppedAndUploaded() throws Exception {
        AppRun.signIn(backend, 1);
        // Granting the camera permission up front keeps the flow from stopping at a permission
        // request.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        MainActivity main = mine();
        click(main, "tv_setting");
        Activity settings = AppRun.follow(main).get();
        click(settings, "tv_user_accounts");
        Activity edit = AppRun.follow(settings).get();
        click(edit, "ll_change_user_img");
        in(ShadowDialog.getLatestDialog(), "tv_open_phone").performClick();
        byte[] photo = java.nio.file.Files.readAllBytes(new java.io.File(Backend.MEDIA, "avatar2.png").toPath());
        // Two activities are started in turn, the camera and then the crop. For each, the test
        // writes the photo to the file named in its EXTRA_OUTPUT and returns RESULT_OK, standing
        // in for the camera and crop apps.
        for (String step : new String[] {"android.media.action.IMAGE_CAPTURE", "com.android.camera.action.CROP"}) {
            android.content.Intent asked = org.robolectric.Shadows.shadowOf(edit).getNextStartedActivity();
            assertEquals(step, asked.getAction());
            android.net.Uri out = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            java.nio.file.Files.write(new java.io.File(out.getPath()).toPath(), photo);
            org.robolectric.Shadows.shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, null);
        }
        assertTrue(AppRun.idleUntil(() -> "头像上传成功".equals(AppRun.lastToast()), 10000));
        // The uploaded size equals the photo's bytes, since the crop output file holds the same
        // bytes.
        assertEquals(photo.length, backend.table("avatars").get(0).getAsJsonObject().get("size").getAsInt());
        assertEquals("http://api.videoapp.example/avatars/1.jpg", UserInfo.findFirst(UserInfo.class).getAvatar());
        assertEquals("http://api.videoapp.example/avatars/1.jpg", backend.find("users", "user_id", "1").get("avatar").getAsString());
    }

    /** A finger drag on a picker wheel: rows up (positive) or down (negative), then let it settle. */
    private static void drag(View wheel, int rows) {
        // One step is an eighth of the wheel's height, and each move shifts half a step. For
        // example, a 800 px wheel and rows 1 give four moves of 50 px upward, 200 px in all; a
        // negative rows value moves down.
        float step = wheel.getHeight() / 8f;
        long t = android.os.SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= Math.abs(rows) * 4; i++) {
            y -= Math.signum(rows) * step / 2;
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // The 1500 ms idle after the release lets the wheel's settle animation finish before its
        // value is read.
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 99, android.view.MotionEvent.ACTION_UP, 10, y, 0));
        AppRun.idle(1500);
    }

    /**
     * Depth-first walk over the views, collecting each DatePickerView in tree order, so get(0) is
     * the first wheel laid out.
     */
    private static java.util.List<View> wheels(View root, java.util.List<View> into) {
        if (root instanceof com.nortatra.kuso.ui.component.DatePickerView) into.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) wheels(((android.view.ViewGroup) root).getChildAt(i), into);
        }
        return into;
    }

    /** The birthday and city pickers of edit profile (D6), the city data read from the app's assets. */
    @Test
    public void birthdayAndCityPickers() {
        AppRun.signIn(backend, 1);
        MainActivity main = mine();
        click(main, "tv_setting");
        Activity settings = AppRun.follow(main).get();
        click(settings, "tv_user_accounts");
        Activity edit = AppRun.follow(settings).get();
        View form = edit.getWindow().getDecorView();
        // The birthday comes from the signed-in user's stored profile.
        assertEquals("1995-03-02", text(form, "tv_write_birthday"));
        click(edit, "ll_choose_birthday");
        Dialog date = ShadowDialog.getLatestDialog();
        // Dragging the first wheel one row up moves the year by one, from 1995 to 1996.
        drag(wheels(date.getWindow().getDecorView(), new java.util.ArrayList<>()).get(0), 1);
        withText(date, "确定").performClick();
        assertEquals("1996-03-02", text(form, "tv_write_birthday"));

        click(edit, "ll_location");
        Dialog city = ShadowDialog.getLatestDialog();
        // One row on the first wheel of the city picker gives the selection asserted next.
        drag(wheels(city.getWindow().getDecorView(), new java.util.ArrayList<>()).get(0), 1);
        in(city, "tv_select").performClick();
        assertEquals("广东-广州-天河区", text(form, "tv_current_location"));
        click(edit, "tv_control");
        assertTrue(AppRun.idleUntil(edit::isFinishing, 10000));
        // Saving sends both picked values to the backend and keeps the location in the local row.
        assertEquals("1996-03-02", backend.find("users", "user_id", "1").get("birthday").getAsString());
        assertEquals("广东-广州-天河区", backend.find("users", "user_id", "1").get("area").getAsString());
        assertEquals("广东-广州-天河区", UserInfo.findFirst(UserInfo.class).getCurrentLocation());
    }

    private static View withText(Dialog d, String text) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        // Matches views whose text contains the string, ignoring case; out.get(0) throws when
        // nothing matches.
        d.getWindow().getDecorView().findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }
}
