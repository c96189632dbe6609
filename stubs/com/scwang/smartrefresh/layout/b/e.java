/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): e is OnRefreshLoadMoreListener's name in
 * a ProGuard-shrunk build, whose methods take the shrunk RefreshLayout j.
 */
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.a.j;

public interface e {

    void onRefresh(j refreshLayout);

    void onLoadMore(j refreshLayout);
}
