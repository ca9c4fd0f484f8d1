// Stands in for TwinklingRefreshLayout's RefreshListenerAdapter (com.lcodecore:tkrefreshlayout,
// not served here); written from the app's callers.
package com.lcodecore.tkrefreshlayout;

/**
 * Receives the refresh and load-more of a TwinklingRefreshLayout. Each one stays open until the
 * receiver calls finishRefreshing() or finishLoadmore().
 */
public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
