package com.nortatra.kuso;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the tests and the start command share: letting the app run, following its screens. */
public final class AppRun {
    private AppRun() {
    }

    /** Runs the main looper, in app time and real time (the network answers on other threads), until done. */
    public static boolean idleUntil(BooleanSupplier done, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return done.getAsBoolean();
    }

    public static void idle(long millis) {
        idleUntil(() -> false, millis);
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    public static ActivityController<? extends Activity> follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = shadowOf(from.getApplication()).getNextStartedActivity();
        if (next == null) return null;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in as a user of the stand-in's seed, stored as the app stores a login (row and AppState). */
    public static com.nortatra.kuso.table.UserInfo signIn(backend.Backend backend, int userId) {
        com.google.gson.JsonObject user = backend.find("users", "user_id", String.valueOf(userId));
        com.nortatra.kuso.table.UserInfo info = new com.google.gson.Gson().fromJson(user, com.nortatra.kuso.table.UserInfo.class);
        info.save();
        AppState.getInstance().setUser(info);
        return info;
    }

    /**
     * Starts a test signed out, as a new install does: the app's singletons, utilcode's stored
     * token and ButterKnife's click debounce outlive a test in this JVM.
     */
    public static void signOut() {
        AppState.getInstance().setUser((com.nortatra.kuso.table.UserInfo) null);
        com.blankj.utilcode.util.SPUtils.getInstance().remove("user_token");
        try {
            java.lang.reflect.Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's start: the launcher screen, then the screen it hands on to. */
    public static ActivityController<? extends Activity> launch() {
        Activity splash = Robolectric.buildActivity(com.nortatra.kuso.ui.activity.SplashActivity.class).setup().get();
        return follow(splash);
    }

    public static View view(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The text of the last toast shown, whether made with a text or with a view of its own. */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && toast.getView() != null) {
            List<TextView> found = new ArrayList<>();
            find(toast.getView(), found);
            if (!found.isEmpty()) text = found.get(0).getText().toString();
        }
        return text;
    }

    private static void find(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Saves a PNG of the activity's window under target/screens. */
    public static File shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
