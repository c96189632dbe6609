/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the refresh layout as its listeners see it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** finishRefresh() under its ProGuard-shrunk name. */
    RefreshLayout b();

    /** finishLoadMore() under its ProGuard-shrunk name. */
    RefreshLayout c();
}
