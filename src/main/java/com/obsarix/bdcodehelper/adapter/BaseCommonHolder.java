/*
 * Pairs each RecyclerView row view with a bind step; BaseRecycleAdapter calls a(T) on every bind,
 * so a reused holder gets its new row's item.
 */
package com.obsarix.bdcodehelper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of a {@link BaseRecycleAdapter}: binds one item to its views.
 */
public abstract class BaseCommonHolder<T> extends RecyclerView.ViewHolder {

    public BaseCommonHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binds the item to this row's views.
     */
    public abstract void a(T item);
}
