/*
 * Scrolls a vertical RecyclerView toward an adapter position. It jumps with scrollToPosition when
 * the target is at least as many items from the middle of the visible range as there are attached
 * children, and otherwise scrolls by the top offset of an attached child.
 */
package com.nordarex.qipei.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerScrollUtil {

    /**
     * 使 RecyclerView 滚动到指定位置
     *
     * @param recyclerView RecyclerView
     * @param pos          指定位置
     */
    public static void scrollToCenter(RecyclerView recyclerView, int pos) {
        // The layout manager must be a LinearLayoutManager, or this cast throws.
        int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        int centerPos = (firstVisibleItemPosition + lastVisibleItemPosition) / 2;
        // n is the absolute distance from the visible midpoint. For example, visible items 10 to
        // 20 give a centre of 15, and pos 18 gives n 3; with 11 attached children, scrollBy then
        // uses the top of child index 3.
        int n = (pos - centerPos) >= 0 ? (pos - centerPos) : (-(pos - centerPos));
        if (n >= recyclerView.getChildCount()) {
            recyclerView.scrollToPosition(pos);
        } else {
            if (pos < centerPos) {
                recyclerView.scrollBy(0, -recyclerView.getChildAt(n).getTop());
            } else {
                recyclerView.scrollBy(0, recyclerView.getChildAt(n).getTop());
            }
        }
    }
}
