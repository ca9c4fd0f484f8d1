package com.nortatra.kuso.utils.immersion;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar setup of a screen: its colour and opacity, dark or light icons, content drawn under
 * the bar, and a placeholder view sized to the bar's height. Settings are collected by the chained
 * calls and applied by init(). with(Activity) returns the same instance for an activity until
 * destroy(), so a later call can change one setting (e.g. the opacity) and keep the others.
 */
public class ThemeUtils {

    private static final Map<Activity, ThemeUtils> INSTANCES = new WeakHashMap<>();

    private final Activity activity;
    /** Content is laid out under the status bar. */
    private boolean translucent;
    /** The last init() laid the content out under the status bar. */
    private boolean translucentApplied;
    private Boolean fitsSystemWindows;
    /** Dark icons on a light bar; null leaves the window's setting alone. */
    private Boolean darkFont;
    /** ARGB colour behind the status bar; null when none was given. */
    private Integer statusBarColor;
    /** Opacity the status bar and title bar colours are drawn with. */
    private float statusBarAlpha = 1f;
    private Integer navigationBarColor;
    private View statusBarView;
    private View titleBar;
    private int titleBarColor;
    private ImmersionListener listener;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;
    private boolean keyboardShown;

    private ThemeUtils(Activity activity) {
        this.activity = activity;
    }

    public static ThemeUtils with(Activity activity) {
        ThemeUtils themeUtils = INSTANCES.get(activity);
        if (themeUtils == null) {
            themeUtils = new ThemeUtils(activity);
            INSTANCES.put(activity, themeUtils);
            themeUtils.releaseOnDestroy();
        }
        return themeUtils;
    }

    /**
     * A fragment gets its own settings over its activity's window.
     */
    public static ThemeUtils with(Fragment fragment) {
        return new ThemeUtils(fragment.getActivity());
    }

    /**
     * The settings of the view's activity, with the view as status bar placeholder.
     */
    public static ThemeUtils with(View statusBarView) {
        Context context = statusBarView.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return with((Activity) context).statusBarView(statusBarView);
    }

    public static ThemeUtils of(View statusBarView) {
        return with(statusBarView);
    }

    /**
     * Dark status bar icons exist from Android 6.0 on. The screens use the following queries, all
     * this one, to pick a white status bar background (dark icons) or a black one (white icons).
     */
    public static boolean isDarkFontSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isSupportStatusBarDarkFont() {
        return isDarkFontSupported();
    }

    public static boolean isLightStatusBarSupported() {
        return isDarkFontSupported();
    }

    public static boolean isLightStatusBar() {
        return isDarkFontSupported();
    }

    public static boolean useLightStatusBar() {
        return isDarkFontSupported();
    }

    public static boolean isLightTheme() {
        return isDarkFontSupported();
    }

    public static boolean isDayMode() {
        return isDarkFontSupported();
    }

    /**
     * The status bar can be given a colour from Android 5.0 on.
     */
    public static boolean isStatusBarColorSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean canTintStatusBar() {
        return isStatusBarColorSupported();
    }

    public static boolean supportsStatusBarColor() {
        return isStatusBarColorSupported();
    }

    public ThemeUtils translucent(boolean translucent) {
        this.translucent = translucent;
        return this;
    }

    /**
     * A clear status bar with the content under it.
     */
    public ThemeUtils transparentStatusBar() {
        translucent = true;
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ThemeUtils fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ThemeUtils darkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    /**
     * @param alpha status bar opacity used instead where dark icons are not supported
     */
    public ThemeUtils darkFont(boolean dark, float alpha) {
        darkFont = dark;
        if (dark && !isDarkFontSupported()) {
            statusBarAlpha = alpha;
        }
        return this;
    }

    public ThemeUtils statusBarDarkFont(boolean dark) {
        return darkFont(dark);
    }

    public ThemeUtils statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /**
     * 0 draws the status bar and title bar colours fully transparent, 1 fully opaque.
     */
    public ThemeUtils statusBarAlpha(float alpha) {
        statusBarAlpha = alpha;
        return this;
    }

    public ThemeUtils navigationBarColor(int colorRes) {
        navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /**
     * The view stands behind the status bar and is sized to its height. The window's bar turns
     * clear over it, and it keeps its own background unless statusBarColor is called after this.
     */
    public ThemeUtils statusBarView(View view) {
        statusBarView = view;
        statusBarColor = null;
        return this;
    }

    public ThemeUtils statusBarView(int viewId) {
        return statusBarView(activity.findViewById(viewId));
    }

    public ThemeUtils statusBarViewById(int viewId) {
        return statusBarView(activity.findViewById(viewId));
    }

    /**
     * The title bar under the status bar, drawn in the colour at the status bar's opacity.
     */
    public ThemeUtils titleBar(View view, int colorRes) {
        titleBar = view;
        titleBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (translucent) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else if (translucentApplied) {
                flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (statusBarView != null) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (statusBarColor != null) {
                window.setStatusBarColor(applyAlpha(statusBarColor));
            } else if (translucent) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            if (navigationBarColor != null) {
                window.setNavigationBarColor(navigationBarColor);
            }
        } else if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (translucentApplied) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        translucentApplied = translucent;
        if (darkFont != null && isDarkFontSupported()) {
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);

        if (fitsSystemWindows != null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            if (content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
            }
        }
        if (statusBarView != null) {
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = getStatusBarHeight();
            statusBarView.setLayoutParams(params);
            if (statusBarColor != null) {
                statusBarView.setBackgroundColor(applyAlpha(statusBarColor));
            }
        }
        if (titleBar != null) {
            titleBar.setBackgroundColor(applyAlpha(titleBarColor));
        }
    }

    public void apply() {
        init();
    }

    /**
     * Reports the soft keyboard opening and closing over this window.
     */
    public void setListener(ImmersionListener listener) {
        this.listener = listener;
        if (keyboardWatcher == null) {
            keyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    View decor = activity.getWindow().getDecorView();
                    Rect visible = new Rect();
                    decor.getWindowVisibleDisplayFrame(visible);
                    int covered = decor.getHeight() - visible.bottom;
                    boolean shown = covered > decor.getHeight() / 4;
                    if (shown != keyboardShown) {
                        keyboardShown = shown;
                        ThemeUtils.this.listener.onChange(shown, shown ? covered : 0);
                    }
                }
            };
            activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
        }
    }

    public void destroy() {
        if (keyboardWatcher != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
            keyboardWatcher = null;
        }
        listener = null;
        if (INSTANCES.get(activity) == this) {
            INSTANCES.remove(activity);
        }
    }

    private void releaseOnDestroy() {
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle state) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            @Override public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    destroy();
                }
            }
        });
    }

    private int applyAlpha(int color) {
        int alpha = Math.round(Color.alpha(color) * statusBarAlpha);
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    private int getStatusBarHeight() {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
