/*
 * Shows BlistBean entries as rows with a title and a rounded image, looked up by position in the
 * blists list. setBlists replaces the whole list and rebinds every row, while creation and binding
 * pass through createItemViewHolder and bindItem. Unlike the position-only listeners in the other
 * adapters, this listener receives the tapped row's root view together with its position.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.NewBusinessTopProductDataBean;

import java.util.ArrayList;

public class BusinessSubAdapter extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<NewBusinessTopProductDataBean.DataBean.BlistBean> blists;
    private OnSubItemClickListener listener;

    public BusinessSubAdapter(Context context, ArrayList<NewBusinessTopProductDataBean.DataBean.BlistBean> blists) {
        this.context = context;
        this.blists = blists;
    }


    /**
     * The reference is kept, not copied, so the adapter and the caller share the same list after
     * this call.
     */
    public void setBlists(ArrayList<NewBusinessTopProductDataBean.DataBean.BlistBean> blists) {
        this.blists = blists;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SubViewHolder)holder,position);
    }

    public SubViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return new SubViewHolder(LayoutInflater.from(context).inflate(R.layout.business_sub_adapter_layout_item, parent, false));
    }

    public void bindItem(SubViewHolder holder,int position)
    {
        // getItemCount is blists.size(), so RecyclerView only asks for positions from 0 to size -
        // 1.
        NewBusinessTopProductDataBean.DataBean.BlistBean dataBean = blists.get(position);
        holder.nameView.setText(dataBean.getTitle());

        // Only the URL changes per row; the view, the placeholder drawable for both arguments and
        // the numeric argument are the same for every entry.
        ImageLoader2.loadRoundedUrl(context, dataBean.getImg(), holder.imageView, R.drawable.placeholderid, R.drawable.placeholderid, 27);
    }


    @Override
    public int getItemCount() {
        return blists.size();
    }

    class SubViewHolder extends  RecyclerView.ViewHolder{

        ImageView imageView;
        TextView nameView;
        /**
         * itemView is final so the anonymous click listener can capture it and pass the row view
         * on to the listener.
         */
        public SubViewHolder(final View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_view);
            imageView = itemView.findViewById(R.id.imageview);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)
                    {
                        // With no listener set the tap is ignored; otherwise the listener gets the
                        // row view and the holder's position at tap time.
                        listener.onItemClick(itemView,getPosition());
                    }
                }
            });
        }
    }

    public interface  OnSubItemClickListener{
        void onItemClick(View view, int position);

    }


    public void setListener(OnSubItemClickListener listener) {
        this.listener = listener;
    }
}
