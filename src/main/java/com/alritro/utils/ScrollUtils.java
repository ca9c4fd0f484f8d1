package com.alritro.utils;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

/**
 * Utility class.
 */
public class ScrollUtils {

    /**
     * Whether the view can scroll up when the touched point (x, y) lies inside it;
     * otherwise returns defaultValue.
     */
    public static boolean canScrollUp(View target, float x, float y, boolean defaultValue) {
        // x and y must be in the same coordinate space as getGlobalVisibleRect, which is the root
        // view's, not the view's local coordinates.
        if (target != null && isPointInView(target, x, y)) {
            // -1 asks about scrolling toward the top, 1 toward the bottom. The horizontal checks
            // use -1 for left and 1 for right in the same way.
            return ViewCompat.canScrollVertically(target, -1);
        }
        return defaultValue;
    }

    /**
     * Whether the view can scroll down when the touched point (x, y) lies inside it;
     * otherwise returns defaultValue.
     */
    public static boolean canScrollDown(View target, float x, float y, boolean defaultValue) {
        if (target != null && isPointInView(target, x, y)) {
            return ViewCompat.canScrollVertically(target, 1);
        }
        return defaultValue;
    }

    /**
     * Whether the view can scroll left when the touched point (x, y) lies inside it;
     * otherwise returns defaultValue.
     */
    public static boolean canScrollLeft(View target, float x, float y, boolean defaultValue) {
        if (target != null && isPointInView(target, x, y)) {
            return ViewCompat.canScrollHorizontally(target, -1);
        }
        return defaultValue;
    }

    /**
     * Whether the view can scroll right when the touched point (x, y) lies inside it;
     * otherwise returns defaultValue.
     */
    public static boolean canScrollRight(View target, float x, float y, boolean defaultValue) {
        if (target != null && isPointInView(target, x, y)) {
            return ViewCompat.canScrollHorizontally(target, 1);
        }
        return defaultValue;
    }

    /**
     * Finds the first visible scrollable descendant, depth-first; null if there is none.
     */
    public static View findScrollableChild(ViewGroup parent) {
        // Only visible children are searched, and hidden subtrees are skipped entirely. A
        // scrollable view is returned as it stands; its own children are not searched. Children
        // are checked in index order, going into each subtree before moving to the next sibling.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                if (isScrollable(child)) {
                    return child;
                }
                if (child instanceof ViewGroup) {
                    child = findScrollableChild((ViewGroup) child);
                    if (child != null) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Whether the view is one of the known scrollable view types.
     */
    public static boolean isScrollable(View child) {
        // This checks the view's type only, not whether its content is currently long enough to
        // scroll.
        return child instanceof ScrollView
                || child instanceof HorizontalScrollView
                || child instanceof NestedScrollView
                || child instanceof AbsListView
                || child instanceof RecyclerView
                || child instanceof ViewPager
                || child instanceof WebView;
    }

    public static boolean isPointInView(View containerView, float x, float y) {
        Rect rect = new Rect();
        containerView.getGlobalVisibleRect(rect);
        // The return value of getGlobalVisibleRect is ignored. Coordinates are truncated, so 10.9
        // tests as 10.
        return rect.contains((int) x, (int) y);
    }
}
