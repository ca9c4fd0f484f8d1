package com.nortatra.kuso.ui.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView item that reveals its menu when swiped left (see SwipeMenuLayout). Add a
 * SwipeTouchListener to the RecyclerView so that only one item stays open at a time.
 */
public class SwipeItemLayout extends SwipeMenuLayout {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A touch going down in the list closes every open item other than the one touched.
     */
    public static class SwipeTouchListener implements RecyclerView.OnItemTouchListener {

        public SwipeTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View touched = rv.findChildViewUnder(e.getX(), e.getY());
                for (int i = 0; i < rv.getChildCount(); i++) {
                    View child = rv.getChildAt(i);
                    if (child != touched && child instanceof SwipeItemLayout
                            && ((SwipeItemLayout) child).isMenuOpen()) {
                        ((SwipeItemLayout) child).closeMenu();
                    }
                }
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
