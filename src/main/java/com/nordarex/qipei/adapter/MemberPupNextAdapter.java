/*
 * Lists strings for the member popup's next-level panel, one text row each, rendered as HTML when
 * layoutType is 2 and as literal text otherwise. setItems replaces the list reference and redraws
 * every row.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;

import java.util.ArrayList;

/**
 * 功能：会员弹框 下一级
 */

public class MemberPupNextAdapter extends RecyclerView.Adapter<MemberPupNextAdapter.PupNextViewHolder> {

    private ArrayList<String> items;
    private Context context;
    /**
     * Fixed at construction; only the value 2 changes how a row is bound.
     */
    private int layoutType;


    public MemberPupNextAdapter(Context context, ArrayList<String> items, int layoutType) {
        this.context = context;
        this.items = items;
        this.layoutType = layoutType;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public PupNextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PupNextViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public PupNextViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new PupNextViewHolder(LayoutInflater.from(context).inflate(R.layout.pup_next_layout, parent, false));
    }

    public void bindItem(PupNextViewHolder holder, final int position) {

        // Example: "<b>5</b>" shows a bold 5 when layoutType is 2, and the literal tags for any
        // other type.
        if (layoutType == 2) {
            String htmlKey = items.get(position);
            holder.textView.setText(Html.fromHtml(htmlKey));
        } else {
            holder.textView.setText(items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class PupNextViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public PupNextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_view);
        }

    }


}
