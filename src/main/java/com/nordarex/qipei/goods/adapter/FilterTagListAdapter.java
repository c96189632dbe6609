/*
 * Shows a list of selectable keyword tags and passes taps on to one listener. setData copies the
 * given beans into the adapter's own list and redraws every row. Binding sets each tag's text and
 * selected state from its bean. The holder reports taps by adapter position through the
 * FilterTagClickListener set with setClickListener. The adapter never changes a selection itself,
 * so a listener that toggles a bean must call setData again to show the change.
 */
package com.nordarex.qipei.goods.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.goods.bean.TagStatusBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词标签列表-Adapter
 */
public class FilterTagListAdapter extends RecyclerView.Adapter<FilterTagListAdapter.TagViewHolder> {

    private Context context;
    /**
     * Null until the first setData call; getItemCount treats that as zero items.
     */
    private List<TagStatusBean> tagList;

    public FilterTagListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TagStatusBean> list) {
        // The argument must be non-null, because its size is read for the log before anything
        // else.
        Log.i("===setData====", "====list.size()======" + list.size());
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        // Copying into one adapter-owned list means later edits to the caller's list do not change
        // what is shown.
        if (tagList.size() > 0) {
            tagList.clear();
        }
        tagList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createTagViewHolder(viewGroup, i);
    }

    public TagViewHolder createTagViewHolder(ViewGroup viewGroup, int i) {
        return new TagViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_filter_tag_item_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(TagViewHolder viewHolder, int i) {
        bindTagViewHolder(viewHolder, i);
    }

    public void bindTagViewHolder(TagViewHolder holder, int position) {
        // When the list is missing or the position is out of range, the row is left with whatever
        // text it had before.
        if (tagList != null && tagList.size() > 0 && position < tagList.size() && position >= 0) {
            TagStatusBean statusBean = tagList.get(position);
            if (statusBean != null) {
                holder.tagText.setText(statusBean.getLabel());
                // Set on every bind so that a recycled row never keeps another tag's selected
                // state.
                holder.tagText.setSelected(statusBean.isSelected());
            }
        }
    }

    @Override
    public int getItemCount() {
        return tagList == null ? 0 : tagList.size();
    }

    public class TagViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {
        private TextView tagText;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tv_tag_item);
            ClickUtils.setOnClick(itemView, this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Reports the holder's position at the time of the tap, which the listener uses to
                // index the list it gave to setData.
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface FilterTagClickListener {
        void onItemClick(int position);
    }

    private FilterTagClickListener clickListener;

    public void setClickListener(FilterTagClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
