// Stand-in for GrowingIO's com.growingio.android.sdk.agent.VdsAgent (not served; nothing leaves
// the machine): the hooks its build plugin puts into the app; a click is accepted and a toast is
// shown.
package com.growingio.android.sdk.agent;

import android.view.View;
import android.widget.Toast;

public class VdsAgent {

    public static void onClick(Object owner, View view) {
    }

    public static void showToast(Toast toast) {
        toast.show();
    }
}
