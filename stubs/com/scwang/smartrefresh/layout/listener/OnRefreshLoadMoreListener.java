/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the listener called when the layout is
 * pulled down to refresh or up to load more.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
