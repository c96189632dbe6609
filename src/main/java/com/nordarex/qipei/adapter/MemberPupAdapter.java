/*
 * Shows the member levels in the popup as rows of icon and name, plus a lock icon whose visibility
 * is fixed for the whole list by the layoutType given at construction. Each bind sets the row's
 * views from the item at that position, using the same row layout as the member-level list.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.MemberIsPupUpDateBean;
import app.image.ImageLoader2;

import java.util.ArrayList;

/**
 * 功能：会员弹框会员等级
 */

public class MemberPupAdapter extends RecyclerView.Adapter<MemberPupAdapter.MemberViewHolder> {

    private ArrayList<MemberIsPupUpDateBean.DataBean.WillgainBean> items;
    private Context context;
    /**
     * A value of 1 hides the lock on every row, and any other value shows it.
     */
    private int layoutType;


    public MemberPupAdapter(Context context, ArrayList<MemberIsPupUpDateBean.DataBean.WillgainBean> items, int layoutType) {
        this.context = context;
        this.items = items;
        this.layoutType = layoutType;
    }


    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public MemberViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.membership_center_class_adapter_layout, parent, false));
    }

    public void bindItem(MemberViewHolder holder, final int position) {
        MemberIsPupUpDateBean.DataBean.WillgainBean item = items.get(position);

        // ImageView.setColorFilter with a plain color draws in SRC_ATOP mode, so the loaded icon
        // appears as a black silhouette. The filter is set before the load so that it tints
        // whatever drawable arrives.
        holder.iconView.setColorFilter(context.getResources().getColor(R.color.black));
        ImageLoader2.loadRoundedUrl(context, item.getIcon(), holder.iconView, 0, 0, 0);
        holder.nameText.setText(item.getName());
        if (layoutType == 1) {
            holder.lockIcon.setVisibility(View.GONE);
        } else {
            holder.lockIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the row's views once per holder; no click handling is wired here.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder {

        TextView numberText;
        ImageView iconView;
        ImageView lockIcon;
        TextView nameText;

        public MemberViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.number_tv);
            iconView = (ImageView) itemView.findViewById(R.id.icon_view_member);
            lockIcon = (ImageView) itemView.findViewById(R.id.lock_icon_view);
            nameText = (TextView) itemView.findViewById(R.id.name_view);

        }

    }


}
