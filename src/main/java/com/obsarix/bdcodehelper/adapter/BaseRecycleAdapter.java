/*
 * Holds the items in a_5 and the context in b_3, both open to subclasses. onCreateViewHolder
 * defers to the subclass's a(ViewGroup), and onBindViewHolder sets a row click listener and then
 * calls the holder's a(T) with the item at that position. All rows share one view type.
 */
package com.obsarix.bdcodehelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: subclasses make the row holder, the holder binds the
 * item, and a tap on a row goes to the item click listener.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** the context the rows are inflated with */
    protected Context b_3;
    /** the items, one per row */
    protected List<T> a_5;
    private OnItemClickListener onItemClickListener;

    /** An adapter with no items yet; they come through a(List). */
    public BaseRecycleAdapter(Context context) {
        this(context, null);
    }

    public BaseRecycleAdapter(Context context, List<T> data) {
        this.b_3 = context;
        // A null list becomes an empty one, so a_5 is never null through these paths.
        this.a_5 = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Makes the holder of one row.
     */
    public abstract BaseCommonHolder<T> a(ViewGroup parent);

    /**
     * Replaces the items and redraws the list.
     */
    public void a(List<T> data) {
        // Keeps the caller's list itself, not a copy, so later changes to it appear on the next
        // notify.
        this.a_5 = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The colour of a colour resource.
     */
    protected int a(int colorRes) {
        return b_3.getResources().getColor(colorRes);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, not bind time, so the reported index follows later moves;
                // NO_POSITION, given while the row is being removed, is dropped.
                int at = holder.getAdapterPosition();
                // The listener field is also read at click time, so one set after binding still
                // gets taps.
                if (onItemClickListener != null && at != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(at);
                }
            }
        });
        // Bound after the row listener, so a holder that sets its own click keeps it.
        ((BaseCommonHolder<T>) holder).a(a_5.get(position));
    }

    @Override
    public int getItemCount() {
        return a_5 == null ? 0 : a_5.size();
    }
}
