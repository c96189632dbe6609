/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout): the listener the layout calls when it
 * is pulled down to refresh or up to load more. Callers override the real names (onRefresh, onLoadMore) or the
 * names of a ProGuard-shrunk build (a, b); the real ones hand on to the shrunk ones.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        a(refreshLayout);
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        b(refreshLayout);
    }

    public void a(TwinklingRefreshLayout refreshLayout) {
    }

    public void b(TwinklingRefreshLayout refreshLayout) {
    }
}
