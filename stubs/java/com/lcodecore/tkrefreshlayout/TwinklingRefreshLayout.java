// Stands in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, not served here): a
// pull-to-refresh / load-more layout around one list, written from the app's callers.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps the list given as its first child in XML. Dragging down while the list is at its top, by
 * at least the header height, starts a refresh; dragging up while it is at its end, by at least the
 * footer height, starts a load-more. With auto load-more on, scrolling a RecyclerView to its end
 * starts a load-more too. The header or footer shows and the list moves aside until the listener
 * calls finishRefreshing() or finishLoadmore(). Only one of the two runs at a time.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final float DEFAULT_HEADER_HEIGHT_DP = 80;
    private static final float BOTTOM_HEIGHT_DP = 60;

    private View target;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;

    private float headerHeight;
    private float bottomHeight;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean autoLoadMore = false;

    private boolean refreshing;
    private boolean loadingMore;

    private final int touchSlop;
    private float downY;
    /** 1 while a drag down is being tracked, -1 while a drag up is, 0 otherwise. */
    private int pullDirection;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(DEFAULT_HEADER_HEIGHT_DP);
        bottomHeight = dp(BOTTOM_HEIGHT_DP);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            target = getChildAt(0);
            if (target instanceof RecyclerView) {
                ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && autoLoadMore && !target.canScrollVertically(1)) {
                            startLoadMore();
                        }
                    }
                });
            }
        }
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setHeaderView(IHeaderView header) {
        if (headerView != null) {
            removeView(headerView.getView());
        }
        headerView = header;
        if (header != null) {
            View view = header.getView();
            view.setVisibility(refreshing ? VISIBLE : GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, (int) headerHeight, Gravity.TOP));
        }
    }

    public void setBottomView(IBottomView bottom) {
        if (bottomView != null) {
            removeView(bottomView.getView());
        }
        bottomView = bottom;
        if (bottom != null) {
            View view = bottom.getView();
            view.setVisibility(loadingMore ? VISIBLE : GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, (int) bottomHeight, Gravity.BOTTOM));
        }
    }

    /**
     * Sets the header height in dp. It is also how far a drag down must go to start a refresh.
     */
    public void setHeaderHeight(float headerHeightDp) {
        headerHeight = dp(headerHeightDp);
        if (headerView != null) {
            headerView.getView().getLayoutParams().height = (int) headerHeight;
            headerView.getView().requestLayout();
        }
    }

    /**
     * This layout does no over-scroll bounce after a fling, so there is no header to show or hide
     * during one; the call is accepted.
     */
    public void setOverScrollRefreshShow(boolean show) {
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    /**
     * Shows the header and calls onRefresh, as a drag down would. Ignored while a refresh or a
     * load-more runs.
     */
    public void startRefresh() {
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        if (headerView != null) {
            headerView.getView().setVisibility(VISIBLE);
            headerView.startAnim(headerHeight, headerHeight);
            if (target != null) target.setTranslationY(headerHeight);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        if (headerView != null) {
            headerView.reset();
            headerView.getView().setVisibility(GONE);
        }
        if (target != null) target.setTranslationY(0);
    }

    public void finishLoadmore() {
        loadingMore = false;
        if (bottomView != null) {
            bottomView.reset();
            bottomView.getView().setVisibility(GONE);
        }
        if (target != null) target.setTranslationY(0);
    }

    private void startLoadMore() {
        if (!enableLoadmore || refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        if (bottomView != null) {
            bottomView.getView().setVisibility(VISIBLE);
            bottomView.startAnim(bottomHeight, bottomHeight);
            if (target != null) target.setTranslationY(-bottomHeight);
        }
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pullDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && trackPull(ev.getY() - downY)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch; keep receiving it so that a drag can still be seen.
                return true;
            case MotionEvent.ACTION_MOVE:
                trackPull(dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (pullDirection > 0 && dy >= headerHeight) {
                    startRefresh();
                } else if (pullDirection < 0 && -dy >= bottomHeight) {
                    startLoadMore();
                }
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pullDirection = 0;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Decides, once the drag passes the touch slop, whether it is a pull this layout handles.
     */
    private boolean trackPull(float dy) {
        if (pullDirection == 0 && !refreshing && !loadingMore) {
            if (dy > touchSlop && enableRefresh && (target == null || !target.canScrollVertically(-1))) {
                pullDirection = 1;
            } else if (dy < -touchSlop && enableLoadmore && (target == null || !target.canScrollVertically(1))) {
                pullDirection = -1;
            }
        }
        return pullDirection != 0;
    }

    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
