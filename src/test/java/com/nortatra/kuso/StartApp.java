/*
 * Resolves the launcher activity through the package manager, builds it with Robolectric and walks
 * forward: after each idle it saves and prints the screen, then asks AppRun.follow for the
 * activity that screen started, stopping when there is none. The last screen reached then has its
 * tab views clicked by resource name, one at a time. The counter n runs across both phases, so the
 * saved files sort in the order the screens were seen. The Backend is started first so the app's
 * first requests reach it, and it is stopped in the finally block even when a step throws.
 */
package com.nortatra.kuso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import backend.Backend;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): starts the stand-in backend, then the app as Android does, from
 * the manifest's launcher activity, following each activity it starts, then through the main tabs;
 * it saves a PNG of each screen under target/screens and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Backend backend = new Backend().start();
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Only the first match is used; if the manifest declares no launcher activity,
            // found.get(0) throws and the test fails.
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
            // The launch intent is handed to the activity, so it sees the same intent Android
            // would give it; setup() takes it through create, start and resume.
            Activity screen = Robolectric.buildActivity(type, launch).setup().get();
            int n = 0;
            while (screen != null) {
                AppRun.idle(1500);
                show(screen, (n++) + "-" + screen.getClass().getSimpleName());
                // A null controller means the screen started nothing more; screen keeps the last
                // activity, and the tab loop below works on that one.
                ActivityController<? extends Activity> next = AppRun.follow(screen);
                if (next == null) break;
                screen = next.get();
            }
            String[] tabs = {"ll_newst", "ll_find", "ll_mine", "ll_home"};
            for (String tab : tabs) {
                View button = AppRun.view(screen, tab);
                // A tab name that AppRun.view cannot find on this screen is skipped rather than
                // failing the run.
                if (button == null) continue;
                button.performClick();
                AppRun.idle(1500);
                show(screen, (n++) + "-" + screen.getClass().getSimpleName() + "-" + tab);
            }
            System.out.println("stand-in backend was asked for: " + backend.requests);
        } finally {
            backend.stop();
        }
    }

    private static void show(Activity screen, String name) throws Exception {
        System.out.println("== " + name + " -> " + AppRun.shot(screen, name));
        System.out.println("   texts: " + AppRun.texts(screen.getWindow().getDecorView()));
    }
}
