/*
 * Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout), whose callers here use obfuscated names
 * no served jar has: e() = startRefresh, f() = finishRefreshing, g() = finishLoadmore.
 * It lays out its content child, and when the content is pulled down at its top (or up at its bottom) past the
 * header's height it calls the listener's onRefresh (onLoadMore); the content stays shifted, showing the header
 * (footer), until it is told the refresh (load) has finished.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {

    private static String defaultHeader;

    private final int touchSlop;
    private final int headerHeight;
    private View header;
    private RefreshListenerAdapter listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean overScrollTopShow = true;
    private boolean overScrollBottomShow = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private float offset;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public static void setDefaultHeader(String className) {
        defaultHeader = className;
    }

    public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    public void setEnableOverScroll(boolean enable) {
        enableOverScroll = enable;
    }

    public void setOverScrollTopShow(boolean show) {
        overScrollTopShow = show;
    }

    public void setOverScrollBottomShow(boolean show) {
        overScrollBottomShow = show;
    }

    public void startRefresh() {
        if (refreshing || !enableRefresh) {
            return;
        }
        refreshing = true;
        showHeader(true);
        moveContent(headerHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void e() {
        startRefresh();
    }

    public void finishRefreshing() {
        refreshing = false;
        showHeader(false);
        moveContent(0);
    }

    public void f() {
        finishRefreshing();
    }

    public void finishLoadmore() {
        loading = false;
        moveContent(0);
    }

    public void g() {
        finishLoadmore();
    }

    private void startLoadmore() {
        loading = true;
        moveContent(-headerHeight);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private View content() {
        for (int n = 0; n < getChildCount(); n++) {
            if (getChildAt(n) != header) {
                return getChildAt(n);
            }
        }
        return null;
    }

    private void showHeader(boolean show) {
        if (header == null && show && defaultHeader != null) {
            try {
                header = (View) Class.forName(defaultHeader).getConstructor(Context.class).newInstance(getContext());
                addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
            } catch (ReflectiveOperationException e) {
                defaultHeader = null;
            }
        }
        if (header != null) {
            header.setVisibility(show ? VISIBLE : INVISIBLE);
        }
    }

    private void moveContent(float y) {
        offset = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || refreshing || loading) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1) && (enableRefresh || overScrollTopShow && enableOverScroll)) {
                    return true;
                }
                if (dy < -touchSlop && !content.canScrollVertically(1) && (enableLoadmore || overScrollBottomShow && enableOverScroll)) {
                    return true;
                }
                break;
            default:
                break;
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
                float dy = (ev.getY() - downY) / 2;
                if (dy > 0 && enableRefresh) {
                    showHeader(true);
                }
                moveContent(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && offset >= headerHeight && enableRefresh) {
                    refreshing = true;
                    moveContent(headerHeight);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (released && offset <= -headerHeight && enableLoadmore) {
                    startLoadmore();
                } else {
                    showHeader(false);
                    moveContent(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
