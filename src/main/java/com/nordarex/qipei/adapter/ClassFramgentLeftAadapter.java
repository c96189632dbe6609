/*
 * Lists goods categories as one text row per entry in categories, showing each entry's label.
 * Creation and binding go through createItemViewHolder and bindItem, and all rows share a single
 * view type. Each holder registers itself as a ClickUtils callback and forwards taps with its
 * adapter position to the listener field.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;

public class ClassFramgentLeftAadapter extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<GoodsCategoryListBean.GoodsCategoryBean> categories;
    private OnLeftItemClickListener listener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LeftViewHolder)holder, position);
    }

    public LeftViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflation uses the adapter's context field, not the parent's context.
        return new ClassFramgentLeftAadapter.LeftViewHolder(LayoutInflater.from(context).inflate(R.layout.class_fragment_left_adapter_layout_item, parent, false));
    }

    public void bindItem(LeftViewHolder holder, int position) {
        // position is within categories.size(), which getItemCount reports.
        GoodsCategoryListBean.GoodsCategoryBean bean = categories.get(position);
        holder.contentView.setText(bean.getLabel());
    }

    @Override
    public int getItemViewType(int position) {
        // The base class gives every position type 0, so every row uses LeftViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before categories are set.
        return categories == null ? 0 : categories.size();
    }

    class LeftViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {

        private TextView contentView;
        public LeftViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_tv);

            ClickUtils.setOnClick(itemView, this);
        }

        @Override
        public void onClick(View v) {
            if (listener!=null)
            {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is
                // being removed, and the listener receives that value unchanged.
                listener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface OnLeftItemClickListener{
        void onItemClick(int position);
    }
}
