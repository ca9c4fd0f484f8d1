// Stand-in for TalkingData's com.tendcloud.tenddata.TCAgent (not served; nothing leaves the
// machine): the settings and init are accepted.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

    public static boolean LOG_ON = true;

    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }
}
