/*
 * An adapter that reports zero items, so RecyclerView never asks it to create or bind a holder.
 * createItemViewHolder returns null, bindItem does nothing, and SubListViewHolder hands null to
 * its superclass.
 */
package com.nordarex.qipei.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class BusinessSubListAdapter extends RecyclerView.Adapter{


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast would only run for holders from createItemViewHolder; with a count of 0 this
        // method is not reached.
        bindItem((SubListViewHolder)holder, position);
    }

    public SubListViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return null;
    }

    public void bindItem(SubListViewHolder holder, int position)
    {

    }


    @Override
    public int getItemCount() {
        // A fixed count of 0 keeps the list empty whatever data exists elsewhere.
        return 0;
    }

    class SubListViewHolder extends RecyclerView.ViewHolder{

        protected SubListViewHolder() {
            super(null);
        }
    }
}
