/*
 * Shows store entries in a RecyclerView, one row per element of the stores list. Each row shows
 * labelled name, address, phone and three-month purchase-amount text. Each row has three tap
 * targets, the detail text, the go-card text and the more icon, and each reports the row position
 * to a single StoreClickListener. The list is held by reference and can be swapped with setStores,
 * which redraws every row.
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
import com.nordarex.qipei.bean.ClockInShopListBean;

import java.util.ArrayList;

public class MyStoreAdapter extends RecyclerView.Adapter {

    /**
     * The list must be non-null, because getItemCount and bindStoreHolder both dereference it.
     */
    private ArrayList<ClockInShopListBean.DataBeanX.DataBean> stores;
    private Context context;
    private StoreClickListener itemClickListener;

    public MyStoreAdapter(Context context, ArrayList<ClockInShopListBean.DataBeanX.DataBean> shopBeans) {
        this.context = context;
        this.stores = shopBeans;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a StoreViewHolder for every viewType.
        bindStoreHolder((StoreViewHolder) holder, position);

    }

    public StoreViewHolder createStoreHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context)
                .inflate(R.layout.my_store_adapter_layout_item, parent, false);
        return new StoreViewHolder(convertView);
    }

    /**
     * Replaces the list reference and redraws all rows. Later changes to the passed list show up
     * only after another notify.
     */
    public void setStores(ArrayList<ClockInShopListBean.DataBeanX.DataBean> shopBeans) {
        this.stores = shopBeans;
        notifyDataSetChanged();
    }
    public void bindStoreHolder(StoreViewHolder holder, int position) {
        ClockInShopListBean.DataBeanX.DataBean shopDetailBean = stores.get(position);
        // Bold is set on every bind, so a recycled holder is bold whatever it showed before.
        holder.shopNameView.getPaint().setFakeBoldText(true);//加粗
        holder.shopNameView.setText("门店名称: "+shopDetailBean.getName());
        holder.addressView.setText("门店地址: "+shopDetailBean.getShopaddressdetail());
        holder.phoneView.setText("联系方式: "+shopDetailBean.getPhone());
        // Tgmv is appended after the currency sign exactly as the bean returns it, with no number
        // formatting.
        holder.priceView.setText("近三个月采购金额元:   ¥"+shopDetailBean.getTgmv());

    }

    @Override
    public int getItemCount() {
        return stores.size();
    }

    /**
     * The click listeners are attached once here rather than in bindStoreHolder. Each click reads
     * getPosition at tap time, so a recycled holder reports its current row.
     */
    class StoreViewHolder extends RecyclerView.ViewHolder {

        TextView shopNameView;//门店名称
        TextView addressView;//门店地址
        TextView phoneView;//联系方式
        TextView priceView;//近三个月采购金额
        TextView detailView;//详情
        TextView goCardView;
        ImageView morePlanView;

        public StoreViewHolder(View view) {
            super(view);

            shopNameView = (TextView) view.findViewById(R.id.shop_name_view);
            addressView = (TextView) view.findViewById(R.id.addres_view);
            phoneView = (TextView) view.findViewById(R.id.phone_view);
            goCardView = (TextView) view.findViewById(R.id.go_card_tv);
            priceView = (TextView) view.findViewById(R.id.price_view);
            detailView = (TextView) view.findViewById(R.id.detail_view);
            morePlanView = (ImageView) view.findViewById(R.id.shop_more_plan);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Only the row index is passed on, so the listener looks up the bean in
                        // stores itself. Taps before setOnStoreClickListener are ignored by the
                        // null check.
                        itemClickListener.onDetailClick(getPosition());
                    }
                }
            });
            goCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onGoCardClick(getPosition());
                    }
                }
            });

            morePlanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onMoreClick(getPosition());
                    }
                }
            });
        }
    }

    public void setOnStoreClickListener(StoreClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * All three callbacks receive the adapter position of the tapped row.
     */
    public interface StoreClickListener {
        void onMoreClick(int position);
        void onDetailClick(int position);
        void onGoCardClick(int position);
    }
}
