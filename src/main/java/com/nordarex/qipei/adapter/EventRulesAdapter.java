/*
 * Shows one rule per row. Entries are held as plain objects, and each is turned into text with
 * String.valueOf when bound, so anything in the list displays without a cast. setData swaps the
 * list and refreshes.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;

import java.util.ArrayList;

/**
 * One rule text per row; each entry of the rules answer is shown as its text.
 */
public class EventRulesAdapter extends RecyclerView.Adapter<EventRulesAdapter.RuleHolder> {

    private Context context;
    private ArrayList<Object> items;

    public EventRulesAdapter(Context context, ArrayList<Object> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(ArrayList<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RuleHolder(LayoutInflater.from(context).inflate(R.layout.event_rules_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RuleHolder holder, int position) {
        // String.valueOf turns a null entry into the text "null" instead of failing.
        holder.contentView.setText(String.valueOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        // A null list, from the constructor or from setData, shows no rows.
        return items == null ? 0 : items.size();
    }

    class RuleHolder extends RecyclerView.ViewHolder {
        TextView contentView;

        RuleHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.content_view);
        }
    }
}
