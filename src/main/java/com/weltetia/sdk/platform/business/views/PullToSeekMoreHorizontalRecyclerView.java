/*
 * Wraps a horizontal RecyclerView in the pull-to-refresh base so that a drag past either end turns
 * into a pull. The base asks the two isReadyFor methods whether the list is already at that end
 * before it lets a drag become a pull.
 */
package com.weltetia.sdk.platform.business.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A horizontal list that can be pulled past its ends (to see more).
 */
public class PullToSeekMoreHorizontalRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullToSeekMoreHorizontalRecyclerView(Context context) {
        super(context);
    }

    public PullToSeekMoreHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.HORIZONTAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // A positive direction points to the end. An empty or short list can't scroll either way,
        // so both ends are ready at once.
        return !getRefreshableView().canScrollHorizontally(1);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollHorizontally(-1);
    }
}
