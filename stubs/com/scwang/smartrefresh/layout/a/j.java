/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): j is RefreshLayout's name in a
 * ProGuard-shrunk build, with b() = finishRefresh(), c() = finishLoadMore(), g/h(success) = finishRefresh/
 * finishLoadMore(success), e/b/c/d(boolean) = setEnableRefresh/LoadMore/AutoLoadMore/LoadMoreWhenContentNotFull,
 * e(float) = setHeaderInsetStart, a(listener) = setOnRefreshLoadMoreListener.
 */
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface j extends RefreshLayout {

    j b();

    j c();

    j g(boolean success);

    j h(boolean success);

    j e(boolean enabled);

    j b(boolean enabled);

    j c(boolean enabled);

    j d(boolean enabled);

    j e(float insetDp);

    j a(OnRefreshLoadMoreListener listener);

    j a(com.scwang.smartrefresh.layout.b.e listener);
}
