/*
 * Renders goods categories as text rows, painting each row's label in demand_btn2 when isSelect()
 * is true and in black otherwise. setData replaces the backing list and triggers a full redraw. A
 * tap reports the row's current position through the OnItemClickListener.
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

public class DemandDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Must be non-null, because getItemCount and bindItem use it without checking.
     */
    private ArrayList<GoodsCategoryListBean.GoodsCategoryBean> categories;
    private OnItemClickListener itemClickListener;

    public DemandDialogAdapter(Context context, ArrayList<GoodsCategoryListBean.GoodsCategoryBean> categories) {
        this.context = context;
        this.categories = categories;
    }

    /**
     * Holds on to the given list by reference, and notifyDataSetChanged rebinds every row from it.
     */
    public void setData(ArrayList<GoodsCategoryListBean.GoodsCategoryBean> categories) {
        this.categories = categories;
        notifyDataSetChanged();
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
     * Both branches set a color, so a reused row shows the right color for its current category.
     */
    public void bindItem(CategoryViewHolder holder, int position){
        GoodsCategoryListBean.GoodsCategoryBean bean = categories.get(position);

        if (bean.isSelect()) {
            holder.contentView.setTextColor(context.getResources().getColor(R.color.demand_btn2));
        } else {
            holder.contentView.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.contentView.setText(bean.getLabel());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_view);
            // The listener is used when the tap happens and is called without a null check, so
            // setOnItemClickListener must run before any tap. The reported position is the row's
            // position at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(getPosition());
                }
            });
        }
    }
}
