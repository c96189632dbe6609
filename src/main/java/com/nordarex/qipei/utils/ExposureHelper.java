/*
 * Works out the first and last visible adapter positions of a RecyclerView, for linear layouts
 * (grids too, as GridLayoutManager extends LinearLayoutManager) and staggered ones.
 * getVisibleRange is a plain query that can be called at any time. attach adds a scroll listener
 * that recomputes the range whenever scrolling comes to rest and stores it in lastVisibleRange.
 */
package com.nordarex.qipei.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 曝光辅助：算出列表当前可见的条目范围
 */
public class ExposureHelper {
    /**
     * Null until the list first goes idle after attach, and null again whenever the range cannot
     * be worked out.
     */
    private int[] lastVisibleRange;

    /**
     * 可见范围 {首个可见位置, 最后可见位置}；列表无布局或无可见条目时为 null
     */
    public int[] getVisibleRange(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int first;
        int last;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            // Passing null lets the manager allocate one slot per span, so both arrays have one
            // entry per span and share the index i.
            int[] firsts = manager.findFirstVisibleItemPositions(null);
            int[] lasts = manager.findLastVisibleItemPositions(null);
            first = RecyclerView.NO_POSITION;
            last = RecyclerView.NO_POSITION;
            for (int i = 0; i < firsts.length; i++) {
                // A span with no visible item reports NO_POSITION (-1), which would win a plain
                // minimum, so it is skipped. Spans reporting {-1, 4, 3} give first 3.
                if (firsts[i] != RecyclerView.NO_POSITION && (first == RecyclerView.NO_POSITION || firsts[i] < first)) {
                    first = firsts[i];
                }
                // NO_POSITION is -1, below any real position, so a plain maximum already ignores
                // empty spans. lasts {-1, 9, 8} gives last 9.
                if (lasts[i] > last) {
                    last = lasts[i];
                }
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            first = manager.findFirstVisibleItemPosition();
            last = manager.findLastVisibleItemPosition();
        } else {
            // Any other layout manager, or none, gives null.
            return null;
        }
        // An empty list makes the manager report NO_POSITION, so callers get null instead of a
        // range.
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return null;
        }
        return new int[]{first, last};
    }

    /**
     * 列表停下时记下可见范围
     */
    public void attach(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the idle state is recorded, so the range is not recomputed on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisibleRange = getVisibleRange(recyclerView);
                }
            }
        });
    }
}
