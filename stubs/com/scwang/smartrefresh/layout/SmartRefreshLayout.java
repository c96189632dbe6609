/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), whose callers here use the obfuscated
 * names of a ProGuard-shrunk build (see a.j). It lays out its content child, and when the content is pulled
 * down at its top (or up at its bottom) past the trigger height it calls the listener's onRefresh (onLoadMore);
 * the content stays shifted until it is told the refresh (load) has finished. With auto load-more on, reaching
 * the bottom of the content loads more without a pull.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.e;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Unlike the library, which shows a header while the content is pulled down and a footer while it
 * is pulled up, this stub adds neither and only shifts its first child.
 */
public class SmartRefreshLayout extends FrameLayout implements j {

    private final int touchSlop;
    private final int triggerHeight;
    private OnRefreshLoadMoreListener listener;
    private e shrunkListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private boolean loadMoreWhenContentNotFull = true;
    private float headerInsetStart;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener refreshLoadMoreListener) {
        listener = refreshLoadMoreListener;
        shrunkListener = null;
        return this;
    }

    @Override
    public j a(OnRefreshLoadMoreListener refreshLoadMoreListener) {
        return setOnRefreshLoadMoreListener(refreshLoadMoreListener);
    }

    @Override
    public j a(e refreshLoadMoreListener) {
        shrunkListener = refreshLoadMoreListener;
        listener = null;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // The library closes the header with an animation after a short delay, while this stub
        // snaps the content back to zero at once.
        refreshing = false;
        moveContent(0);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        moveContent(0);
        return this;
    }

    @Override
    public j b() {
        return finishRefresh();
    }

    @Override
    public j c() {
        return finishLoadMore();
    }

    @Override
    public j g(boolean success) {
        return finishRefresh();
    }

    @Override
    public j h(boolean success) {
        return finishLoadMore();
    }

    @Override
    public j e(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public j b(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public j c(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public j d(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public j e(float insetDp) {
        headerInsetStart = insetDp * getResources().getDisplayMetrics().density;
        return this;
    }

    private void refresh() {
        refreshing = true;
        moveContent(triggerHeight + headerInsetStart);
        if (listener != null) {
            listener.onRefresh(this);
        } else if (shrunkListener != null) {
            shrunkListener.onRefresh(this);
        }
    }

    private void loadMore() {
        loading = true;
        moveContent(-triggerHeight);
        if (listener != null) {
            listener.onLoadMore(this);
        } else if (shrunkListener != null) {
            shrunkListener.onLoadMore(this);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private void moveContent(float y) {
        offset = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    private boolean canLoadMore(View content) {
        return enableLoadMore && !content.canScrollVertically(1)
                && (loadMoreWhenContentNotFull || content.canScrollVertically(-1));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (enableAutoLoadMore && !refreshing && !loading && canLoadMore(v) && v.canScrollVertically(-1)) {
                loadMore();
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing || loading) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
                return true;
            }
            if (dy < -touchSlop && canLoadMore(content)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loading) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveContent((ev.getY() - downY) / 2);
                return true;
            case MotionEvent.ACTION_UP:
                if (offset >= triggerHeight && enableRefresh) {
                    refresh();
                } else if (offset <= -triggerHeight && enableLoadMore) {
                    loadMore();
                } else {
                    moveContent(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveContent(0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
