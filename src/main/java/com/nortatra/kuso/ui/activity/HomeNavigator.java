package com.nortatra.kuso.ui.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Sends the user back to the main screen's home tab.
 */
public class HomeNavigator {

    /**
     * Brings MainActivity back to the front (closing the screens above it); its onNewIntent sees
     * "Recommend", selects the home tab and refreshes it.
     */
    public static void backToHome(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("Recommend", "Recommend");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
