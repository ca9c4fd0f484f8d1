// Stand-in for TuSDK's org.lasque.tusdk.core.TuSdkContext (TuSDK is not served): the app context
// given at start-up, with screen sizes, dp conversion and resources looked up by id or by name.
package org.lasque.tusdk.core;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import org.lasque.tusdk.core.struct.TuSdkSize;

public class TuSdkContext {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static int dip2px(float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The size the app's windows get. */
    public static TuSdkSize getDisplaySize() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TuSdkSize.create(metrics.widthPixels, metrics.heightPixels);
    }

    /** The whole screen, system bars included. */
    public static TuSdkSize getScreenSize() {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return TuSdkSize.create(size.x, size.y);
    }

    /** With its bounds set to its own size, ready for setCompoundDrawables; id 0 gives null. */
    public static Drawable getDrawable(int id) {
        if (id == 0) return null;
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /** Id 0 gives 0 (transparent). */
    public static int getColor(int id) {
        return id == 0 ? 0 : context.getResources().getColor(id);
    }

    public static int getColor(String name) {
        return getColor(getIdentifier(name, "color"));
    }

    public static String getString(String name) {
        return context.getString(getIdentifier(name, "string"));
    }

    public static String getString(String name, Object... formatArgs) {
        return context.getString(getIdentifier(name, "string"), formatArgs);
    }

    private static int getIdentifier(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
