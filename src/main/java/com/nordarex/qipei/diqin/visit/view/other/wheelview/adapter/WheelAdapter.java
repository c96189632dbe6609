package com.nordarex.qipei.diqin.visit.view.other.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * The interface for wheel view's adapter.
 */

public interface WheelAdapter {

    /**
     * @return The item count of the wheel adapter
     */
    int getItemCount();

    /**
     * Get a view configured correctly for the item at position.
     *
     * @param position    item position
     * @param convertView a view that might be suitable for reuse (will be null if nothing available)
     * @param parent      item's view original parent
     * @return configured view for item
     */
    View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * @return Empty view for showing while waiting for real data
     */
    View getEmptyView(View convertView, ViewGroup parent);

    /**
     * Observers registered here are notified when the adapter's data changes, so the wheel can
     * refresh its items.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Remove an observer registered earlier so a discarded wheel no longer receives change
     * notifications.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
