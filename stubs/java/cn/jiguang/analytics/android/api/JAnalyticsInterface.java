// Stand-in for JAnalytics' cn.jiguang.analytics.android.api.JAnalyticsInterface (not served;
// nothing leaves the machine): init, page and event calls are accepted.
package cn.jiguang.analytics.android.api;

import android.content.Context;

public class JAnalyticsInterface {

    public static void init(Context context) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onEvent(Context context, CountEvent event) {
    }
}
