/*
 * A ViewPager that also intercepts horizontal moves, which pulls swipes away from child views. It
 * does not take a swipe that pushes past the first or last page, so an enclosing view can receive
 * it. Each intercept call compares the event position with the one saved from the previous call,
 * then saves the new position. The result is ORed with ViewPager's own decision.
 */
package com.nortatra.kuso.ui.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CstViewPager extends ViewPager {

    private int lastX;
    private int lastY;

    public CstViewPager(Context context) {
        super(context);
    }

    public CstViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean intercepted = false;
        boolean pagerIntercepted;

        int x = (int) ev.getX();
        int y = (int) ev.getY();

        // Only a move can set intercepted; down and up never do on their own.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                intercepted = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // A move is horizontal when its x change since the last event is larger than its y
                // change; equal changes count as vertical.
                if (isHorizontalSwipe(x, y)) {
                    // 已在首页右滑或末页左滑时不拦截
                    if ((isFirstPage() && isMovingRight(x)) || (isLastPage() && isMovingLeft(x))) {
                        intercepted = false;
                    } else {
                        intercepted = true;
                    }
                } else {
                    intercepted = false;
                }

                break;

            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;

            default:
                break;
        }

        // Saved on every action, including down, so the first move is measured from the touch-down
        // point.
        lastX = x;
        lastY = y;

        // The super call always runs, even when intercepting already, so ViewPager keeps its own
        // drag tracking up to date.
        pagerIntercepted = super.onInterceptTouchEvent(ev);

        return intercepted || pagerIntercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    private boolean isHorizontalSwipe(int x, int y) {
        return Math.abs(y - lastY) < Math.abs(x - lastX);
    }

    private boolean isLastPage() {
        PagerAdapter adapter = getAdapter();
        // With no adapter, no page counts as the last page.
        return adapter != null &&
                (adapter.getCount() - 1) == getCurrentItem();
    }

    private boolean isFirstPage() {
        return getCurrentItem() == 0;
    }

    private boolean isMovingLeft(int x) {
        return (x - lastX) < 0;
    }

    private boolean isMovingRight(int x) {
        return (x - lastX) > 0;
    }
}
