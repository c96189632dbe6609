/*
 * Shows goods categories as text rows, coloring a row demand_btn2 when its bean reports isSelect()
 * and black otherwise. setData swaps in a new list and refreshes all rows. Clicking a row hands
 * its current position to the registered OnItemClickListener.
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

import java.util.ArrayList;

public class DemandDialog3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Read directly by getItemCount and bindItem, so it must never be null.
     */
    private ArrayList<GoodsCategoryListBean.GoodsCategoryBean> categories;
    private OnItemClickListener itemClickListener;

    public DemandDialog3Adapter(Context context, ArrayList<GoodsCategoryListBean.GoodsCategoryBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and notifyDataSetChanged makes every row
     * bind again from it.
     */
    public void setData(ArrayList<GoodsCategoryListBean.GoodsCategoryBean> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return buildViewHolder(parent,type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CategoryViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public CategoryViewHolder buildViewHolder(ViewGroup parent,int type){
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.demand_dialog_list_item,parent,false));
    }

    /**
     * The text color is chosen in both branches, so selection changes show correctly even on
     * recycled rows.
     */
    public void bindItem(CategoryViewHolder holder,final int position){
        GoodsCategoryListBean.GoodsCategoryBean bean = categories.get(position);

        if (bean.isSelect()) {
            holder.contentView.setTextColor(context.getResources().getColor(R.color.demand_btn2));
        } else {
            holder.contentView.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.contentView.setText(bean.getLabel());
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_view);
            // itemClickListener is looked up only when a click arrives and is used without a null
            // check, so it needs to be set first. getPosition() returns the row's position at
            // click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(getPosition());
                }
            });
        }
    }
}
