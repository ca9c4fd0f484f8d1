// Stand-in for LitePal's org.litepal.LitePalApplication (LitePal is not served): the Application
// base class that keeps the app's context for the database and for getContext() callers.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
