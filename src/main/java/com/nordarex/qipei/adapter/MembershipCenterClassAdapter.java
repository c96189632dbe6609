/*
 * Shows the member levels as rows of black-tinted icon, name and lock marker, and reports row taps
 * to a ClassClickListener. It inflates the same row layout as MemberPupAdapter, but here each
 * item's isUnlock decides the lock instead of a setting for the whole list. setItems replaces the
 * list and redraws every row. Taps are ignored while no listener is set, so setListener may be
 * called at any time.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.MemberRightLevelBean;
import app.image.ImageLoader2;

import java.util.ArrayList;

/**
 * 功能：会员等级
 */

public class MembershipCenterClassAdapter extends RecyclerView.Adapter<MembershipCenterClassAdapter.ClassViewHolder> {

    private ArrayList<MemberRightLevelBean.DataBean> items;
    private Context context;
    private ClassClickListener listener;


    public MembershipCenterClassAdapter(Context context, ArrayList<MemberRightLevelBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public ClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ClassViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ClassViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.membership_center_class_adapter_layout, parent, false);
        return new ClassViewHolder(view);
    }

    public void bindItem(ClassViewHolder holder, final int position) {
        MemberRightLevelBean.DataBean item = items.get(position);
        // With an empty icon, the image load is skipped and the recycled view's image is cleared.
        if (!TextUtils.isEmpty(item.getIcon())) {
            // setColorFilter with a plain color uses SRC_ATOP, so the icon is drawn as a black
            // silhouette. The filter is set before the load so that the arriving drawable is
            // tinted.
            holder.iconView.setColorFilter(context.getResources().getColor(R.color.black));
            ImageLoader2.loadRoundedUrl(context, item.getIcon(), holder.iconView, 0, 0, 0);
        } else {
            holder.iconView.setImageDrawable(null);
        }
        holder.nameText.setText(item.getName());
        // Only 0 counts as locked: 0 shows the lock, and any other value, such as 1, hides it.
        if (item.getIsUnlock() == 0) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setItems(ArrayList<MemberRightLevelBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    class ClassViewHolder extends RecyclerView.ViewHolder {

        TextView numberText;
        ImageView iconView;
        ImageView lockIcon;
        TextView nameText;

        public ClassViewHolder(View itemView) {
            super(itemView);
            numberText = (TextView) itemView.findViewById(R.id.number_tv);
            iconView = (ImageView) itemView.findViewById(R.id.icon_view_member);
            lockIcon = (ImageView) itemView.findViewById(R.id.lock_icon_view);
            nameText = (TextView) itemView.findViewById(R.id.name_view);

            // The position is read with getPosition() at tap time, so a row that has moved since
            // it was bound still reports its current index.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getPosition());
                    }
                }
            });
        }

    }

    public void setListener(ClassClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the position of the tapped row, which indexes the current items list.
     */
    public interface ClassClickListener {
        void onItemClick(int position);
    }
}
