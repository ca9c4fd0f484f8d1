package com.alritro.utils;

import android.app.Activity;

import com.nortatra.kuso.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, in the order they were created. Each activity pushes itself on
 * creation and removes itself when destroyed.
 */
public class ActivityStackManager {

    private static volatile ActivityStackManager instance;

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Whether the main screen is still on the stack.
     */
    public boolean hasMainActivity() {
        for (Activity activity : activities) {
            if (activity instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every live activity of that class. They leave the list in their own onDestroy.
     */
    public void finishActivityByClass(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    /**
     * Leaves the app: finishes every activity on the stack and the given one.
     */
    public void exitApp(Activity current) {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        current.finish();
    }
}
