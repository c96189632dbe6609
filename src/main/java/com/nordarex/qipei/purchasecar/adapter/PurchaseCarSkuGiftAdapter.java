/*
 * Lists the gifts and accessories of one purchase-car item as a single flat list, with a title row
 * before each non-empty section. updateGifts swaps both lists at once. getItemCount and
 * bindGiftViewHolder must agree on the same layout: title, gifts, title, accessories, with a
 * section dropped when its list is null or empty. One row layout serves every row: a title row
 * shows only the title view, and an item row shows the name and count views.
 */
package com.nordarex.qipei.purchasecar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购车 - 商品内部赠品适配器
 */
public class PurchaseCarSkuGiftAdapter extends RecyclerView.Adapter {

    private List<PurchaseCarListBean.GiftInfo> giftInfos = new ArrayList<>();
    private List<PurchaseCarListBean.GiftInfo> accessoryInfos = new ArrayList<>();
    private Context context;
    private GiftClickListener giftClickListener;

    public PurchaseCarSkuGiftAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both lists are stored as given, null included. Counting and binding treat null like an empty
     * list.
     */
    public void updateGifts(List<PurchaseCarListBean.GiftInfo> giftInfos, List<PurchaseCarListBean.GiftInfo> accessoryInfos) {
        this.giftInfos = giftInfos;
        this.accessoryInfos = accessoryInfos;
        notifyDataSetChanged();
    }

    public GiftViewHolder createGiftViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sku_gift, parent, false));
    }

    /**
     * Example: 2 gifts and 3 accessories give 7 rows. Row 0 is the "赠品" title, rows 1 and 2 are
     * gifts 0 and 1, row 3 is the "附件" title, and rows 4 to 6 are accessories 0 to 2. Row 5, for
     * instance, maps to index 5 - 2 - 2 = 1. With no gifts, row 0 is the "附件" title and
     * accessories start at row 1.
     */
    public void bindGiftViewHolder(GiftViewHolder holder, int position) {
        // Row 0 is always a title; its text depends only on whether the gift section exists.
        if (position == 0) {
            holder.giftNameView.setVisibility(View.GONE);
            holder.giftNumView.setVisibility(View.GONE);
            holder.giftTitleView.setVisibility(View.VISIBLE);
            if (giftInfos != null && giftInfos.size() > 0) {
                holder.giftTitleView.setText("赠品");
            } else {
                holder.giftTitleView.setText("附件");
            }
        } else if (giftInfos != null && giftInfos.size() > 0 && position == (giftInfos.size() + 1)) {
            holder.giftNameView.setVisibility(View.GONE);
            holder.giftNumView.setVisibility(View.GONE);
            holder.giftTitleView.setVisibility(View.VISIBLE);
            holder.giftTitleView.setText("附件");
        } else {
            //每段前有一个标题项，赠品与附件分段计算下标
            holder.giftNameView.setVisibility(View.VISIBLE);
            holder.giftNumView.setVisibility(View.VISIBLE);
            holder.giftTitleView.setVisibility(View.GONE);

            // If an index falls outside its list, giftInfo stays null and the name and count texts
            // are not set.
            PurchaseCarListBean.GiftInfo giftInfo = null;
            if (giftInfos != null && giftInfos.size() > 0) {
                if (position <= giftInfos.size()) {
                    if (position - 1 < giftInfos.size()) {
                        giftInfo = giftInfos.get(position - 1);
                    }
                } else {
                    if (position - giftInfos.size() - 2 < accessoryInfos.size()) {
                        giftInfo = accessoryInfos.get(position - giftInfos.size() - 2);
                    }
                }
            } else {
                if (position - 1 < accessoryInfos.size()) {
                    giftInfo = accessoryInfos.get(position - 1);
                }
            }

            if (giftInfo != null) {
                holder.giftNameView.setText(giftInfo.getGiftName());
                // The count is shown as "x" followed by the number.
                holder.giftNumView.setText("x" + giftInfo.getGiftNum());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Each non-empty section adds its items plus one title row. Both sections empty or null
        // gives 0.
        int itemCount = 0;
        if (giftInfos != null && giftInfos.size() != 0) {
            itemCount += giftInfos.size() + 1;
        }
        if (accessoryInfos != null && accessoryInfos.size() != 0) {
            itemCount += accessoryInfos.size() + 1;
        }
        return itemCount;
    }

    public void setGiftClickListener(GiftClickListener giftClickListener) {
        this.giftClickListener = giftClickListener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGiftViewHolder((GiftViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGiftViewHolder(parent, viewType);
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView giftNameView;
        private TextView giftNumView;
        private TextView giftTitleView;

        public GiftViewHolder(View itemView) {
            super(itemView);
            giftNameView = itemView.findViewById(R.id.sku_gift);
            giftNumView = itemView.findViewById(R.id.sku_gift_num);
            giftTitleView = itemView.findViewById(R.id.sku_gift_title);
        }

        /**
         * Reports the adapter position, which includes title rows. A listener must map it back to
         * a gift or accessory the way bindGiftViewHolder does.
         */
        @Override
        public void onClick(View v) {
            if (giftClickListener != null) {
                giftClickListener.onGiftItemClick(getAdapterPosition());
            }
        }
    }

    public interface GiftClickListener {

        void onGiftItemClick(int position);
    }

}
