/*
 * Shows the promotions a purchase-car item can join as checkbox rows. A click on a row's checkbox
 * marks that promotion alone as selected in the shared list and redraws all rows.
 * getSelectedPromId later reads the choice back from the same PromotionInfo objects. Because the
 * adapter keeps the caller's list rather than a copy, selection changes are written straight into
 * the caller's objects.
 */
package com.nordarex.qipei.purchasecar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarListBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购车 - 商品内部促销适配器
 */
public class PurchaseCarSkuPromotionAdapter extends RecyclerView.Adapter {

    private List<PurchaseCarListBean.PromotionInfo> promotionInfos = new ArrayList<>();
    private Context context;

    public PurchaseCarSkuPromotionAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list keeps the current rows. A different list clears the old one before replacing it,
     * while the same list passed again is kept intact.
     */
    public void updatePromotions(List<PurchaseCarListBean.PromotionInfo> promotionInfos) {
        if (promotionInfos != null) {
            if (this.promotionInfos != promotionInfos) {
                this.promotionInfos.clear();
            }
            this.promotionInfos = promotionInfos;
        }
        notifyDataSetChanged();
    }

    public PromotionViewHolder createPromotionViewHolder(ViewGroup parent, int viewType) {
        return new PromotionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sku_promotion, parent, false));
    }

    public void bindPromotionViewHolder(PromotionViewHolder holder, int position) {
        PurchaseCarListBean.PromotionInfo promotionInfo = promotionInfos.get(position);
        // A checked box is disabled, so the selection can change only by picking another
        // promotion, never by unchecking the current one.
        holder.promotionCheckBox.setChecked(promotionInfo.isSelected());
        if (holder.promotionCheckBox.isChecked() == true) {
            holder.promotionCheckBox.setEnabled(false);
        } else {
            holder.promotionCheckBox.setEnabled(true);
        }
        holder.promotionNameView.setText(promotionInfo.getPromName());
    }

    /**
     * Returns the id of the last selected entry in list order, or 0 when nothing is selected or
     * the list is empty.
     */
    public long getSelectedPromId() {
        long promId = 0;
        for (int i = 0; i < promotionInfos.size(); i++) {
            if (promotionInfos.get(i).isSelected()) {
                promId = promotionInfos.get(i).getPromId();
            }
        }
        return promId;
    }

    @Override
    public int getItemCount() {
        return promotionInfos == null ? 0 : promotionInfos.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPromotionViewHolder((PromotionViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPromotionViewHolder(parent, viewType);
    }

    public class PromotionViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {

        private CheckBox promotionCheckBox;
        private TextView promotionNameView;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            promotionCheckBox = itemView.findViewById(R.id.sku_promotion_check);
            promotionNameView = itemView.findViewById(R.id.sku_promotion);
            // Only the checkbox receives the click callback; the name text does not.
            ClickUtils.setOnClick(promotionCheckBox, this);
        }

        @Override
        public void onClick(View v) {
            // Clears every flag first so that exactly one entry is selected after the click. The
            // full redraw then unchecks and re-enables the previously chosen row.
            for (int i = 0; i < promotionInfos.size(); i++) {
                promotionInfos.get(i).setSelected(false);
            }
            promotionInfos.get(getAdapterPosition()).setSelected(true);
            notifyDataSetChanged();
        }
    }

}
