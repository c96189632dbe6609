/*
 * Displays SKU entries as rows holding a rounded image and a title, reading each entry from the
 * skus list by position. Creation and binding go through createItemViewHolder and bindItem, and
 * setSkus replaces the list and rebinds all rows. A tap anywhere on a row reports its position to
 * the listener set by setListener, and does nothing when no listener is set.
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
import com.nordarex.qipei.bean.BusinessBarandDataBean;

import java.util.ArrayList;

public class BusinessBarandSkuAdapter extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<BusinessBarandDataBean.DataBean.SkuListBean> skus;
    private OnSkuItemClickListener listener;

    public BusinessBarandSkuAdapter(Context context, ArrayList<BusinessBarandDataBean.DataBean.SkuListBean> skus) {
        this.context = context;
        this.skus = skus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SkuViewHolder)holder, position);
    }

    public SkuViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        return new SkuViewHolder(LayoutInflater.from(context).inflate(R.layout.business_barand_sku_layout_item, parent, false));
    }

    public void bindItem(SkuViewHolder holder, int position)
    {
        // position comes from RecyclerView and stays below getItemCount, which is skus.size(), so
        // the lookup stays in range while the list is unchanged.
        BusinessBarandDataBean.DataBean.SkuListBean  bean = skus.get(position);

        // Image loading is left to ImageLoader2, given the entry's image URL, the target view and
        // the shared placeholder drawable.
        ImageLoader2.loadRoundedUrl(context, bean.getImg(),holder.imageView, R.drawable.placeholderid, R.drawable.placeholderid, 25);

        holder.titleView.setText(bean.getTitle());
    }


    @Override
    public int getItemCount() {
        return skus.size();
    }

    /**
     * The list reference is stored as given, so changes the caller later makes to it appear on the
     * next bind; notifyDataSetChanged rebinds every visible row.
     */
    public void setSkus(ArrayList<BusinessBarandDataBean.DataBean.SkuListBean> skus) {
        this.skus = skus;
        notifyDataSetChanged();
    }

    class SkuViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        ImageView imageView;
        public SkuViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
            imageView = itemView.findViewById(R.id.imageview);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // listener is read when the tap happens, so setListener can be called before
                    // or after the holders are created.
                    if (listener !=null)
                    {
                        listener.onItemClick(getPosition());
                    }
                }
            });
        }
    }

    public interface OnSkuItemClickListener{
        void onItemClick(int position);
    }


    public void setListener(OnSkuItemClickListener listener) {
        this.listener = listener;
    }
}
