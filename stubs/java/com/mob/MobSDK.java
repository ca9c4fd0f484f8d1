// Stand-in for MobSDK's com.mob.MobSDK (not served; nothing leaves the machine): init is accepted.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }
}
