/*
 * Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh.library; served only as an apklib,
 * a source bundle no build here can use). A layout around the view a subclass makes (createRefreshableView):
 * when that view is dragged past its start or end (as the mode allows, and as the subclass says it is ready)
 * and let go, it calls the refresh listener, and it stays shifted until told onRefreshComplete().
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode { DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY }

    public enum Orientation { VERTICAL, HORIZONTAL }

    public interface OnRefreshListener<V extends View> {

        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int touchSlop;
    private final int trigger;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private float down;
    private float offset;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 60 dp pull triggers a refresh here; the library uses the size of its header or
        // footer loading view, which this stub never adds.
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullEnd();

    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode newMode) {
        mode = newMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        listener = refreshListener;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        // Puts the view back at once; the library scrolls it back smoothly and resets its loading
        // layout.
        move(0);
    }

    private boolean fromStart() {
        return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
    }

    private boolean fromEnd() {
        return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
    }

    private float along(MotionEvent ev) {
        return getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? ev.getX() : ev.getY();
    }

    private void move(float distance) {
        offset = distance;
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            refreshableView.setTranslationX(distance);
        } else {
            refreshableView.setTranslationY(distance);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down = along(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float d = along(ev) - down;
            return d > touchSlop && fromStart() && isReadyForPullStart()
                    || d < -touchSlop && fromEnd() && isReadyForPullEnd();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        // Neither the mode nor readiness is checked here, unlike the library's onTouchEvent: when
        // the child leaves a touch unhandled, any drag moves the view and can trigger a refresh,
        // even with DISABLED.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down = along(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                move((along(ev) - down) / 2);
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(offset) >= trigger && listener != null) {
                    refreshing = true;
                    listener.onRefresh(this);
                } else {
                    move(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                move(0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
