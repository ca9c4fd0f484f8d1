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
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The app started, on the Mine tab. */
    private MainActivity mine() {
        MainActivity main = (MainActivity) AppRun.launch().get();
        AppRun.idle(300);
        click(main, "ll_mine");
        return main;
    }

    private static void click(Activity a, String id) {
        AppRun.view(a, id).performClick();
        AppRun.idle(100);
    }

    private static View in(Dialog d, String id) {
        return d.findViewById(d.getContext().getResources().getIdentifier(id, "id", d.getContext().getPackageName()));
    }

    /** The Mine tab's own views (other tabs have views of the same ids). */
    private static View mineView(MainActivity main) {
        return (View) AppRun.view(main, "ll_no_login").getParent();
    }

    private static String text(View root, String id) {
        return ((TextView) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()))).getText().toString();
    }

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
        assertTrue(AppRun.idleUntil(() -> "验证码已发送".equals(AppRun.lastToast()), 10000));
        TextView countdown = (TextView) in(login, "bt_get_yanzhengma");
        AppRun.idle(2000);
        assertTrue(countdown.getText().toString().matches("重新发送5\\ds"));
        assertFalse(countdown.isClickable());
        String code = backend.find("codes", "mobile", "13800000002").get("code").getAsString();
        type(in(login, "et_yanzhenma"), code);
        in(login, "btn_register").performClick();
        assertTrue(AppRun.idleUntil(() -> AppRun.view(main, "constraint_login_show").getVisibility() == View.VISIBLE, 10000));
        assertEquals("Bo", text(mineView(main), "tv_user_name"));
        assertEquals(View.GONE, AppRun.view(main, "ll_no_login").getVisibility());
        assertEquals("Bo", UserInfo.findFirst(UserInfo.class).getNickname());
        assertEquals(2, AppState.getInstance().getUser().getUser_id());
        assertEquals("token-bo", SPUtils.getInstance().getString("user_token"));
        assertFalse(login.isShowing());
    }
}
