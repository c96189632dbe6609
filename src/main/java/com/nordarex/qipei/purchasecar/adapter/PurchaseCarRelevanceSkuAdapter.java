/*
 * Shows a horizontal-style list of related SKUs for the purchase car, one row per product with a
 * rounded image, name, formatted price and an "SKU:" code line. Callers push data through
 * updateSkuList, which may also replace the image URL prefix. Each row's image URL is that prefix
 * joined to the product's image path. Taps on a row's add icon go from the holder to the
 * SkuClickListener set on the adapter, carrying the row's adapter position.
 */
package com.nordarex.qipei.purchasecar.adapter;

import app.image.ImageLoader2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.purchasecar.bean.PurchaseCarRelevanceSkuBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.PriceUtils;
/**
 * 采购车关联商品适配器
 */
public class PurchaseCarRelevanceSkuAdapter extends RecyclerView.Adapter {

    /**
     * After updateSkuList this holds the caller's own list, not a copy, so later changes to that
     * list appear on the next bind.
     */
    private List<PurchaseCarRelevanceSkuBean.ProductInfoVo> productInfos = new ArrayList<>();
    /**
     * Default prefix, kept until updateSkuList receives a non-empty one.
     */
    private String imgPrefix = "https://images.example/vip/";
    private Context context;
    private SkuClickListener skuClickListener;

    public PurchaseCarRelevanceSkuAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list keeps the current rows. A different list first clears the list held so far and
     * then takes its place. Passing the same list again skips the clear, so its items survive. A
     * null or empty prefix keeps the old one, and the whole list is redrawn in every case.
     */
    public void updateSkuList(List<PurchaseCarRelevanceSkuBean.ProductInfoVo> productInfos, String imgPrefix) {
        if (productInfos != null) {
            if (this.productInfos != productInfos) {
                this.productInfos.clear();
            }
            this.productInfos = productInfos;
        }
        if (!TextUtils.isEmpty(imgPrefix)) {
            this.imgPrefix = imgPrefix;
        }
        notifyDataSetChanged();
    }

    public SkuViewHolder createSkuViewHolder(ViewGroup parent, int viewType) {
        return new SkuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_relevance_promotion_sku, parent, false));
    }

    public void bindSkuViewHolder(SkuViewHolder viewHolder, int position) {
        PurchaseCarRelevanceSkuBean.ProductInfoVo productInfo = productInfos.get(position);
        // The URL is plain string concatenation, so the prefix must supply any separator the image
        // path lacks.
        ImageLoader2.loadRoundedUrl(context, imgPrefix + productInfo.getImgUrl(), viewHolder.skuImageView, R.drawable.placeholderid, R.drawable.placeholderid, 5);
        viewHolder.skuNameView.setText(productInfo.getSkuName());
        PriceUtils.setPriceSpan(viewHolder.skuPriceView, PriceUtils.formatPrice(productInfo.getSkuPrice()));
        viewHolder.skuCodeView.setText("SKU:" + productInfo.getSkuId());
    }

    @Override
    public int getItemCount() {
        // Guards the count in case a null list ever reaches the field.
        return productInfos == null ? 0 : productInfos.size();
    }

    public void setSkuClickListener(SkuClickListener skuClickListener) {
        this.skuClickListener = skuClickListener;
    }

    public interface SkuClickListener {

        void onSkuItemClick(int pos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSkuViewHolder((SkuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSkuViewHolder(parent, viewType);
    }

    /**
     * Looks up the row's views once per holder and acts as the click callback for the add icon.
     */
    public class SkuViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {

        private TextView skuNameView;
        private TextView skuCodeView;
        private ImageView skuImageView;
        private TextView skuPriceView;
        private ImageView addCartButton;

        public SkuViewHolder(View itemView) {
            super(itemView);
            skuNameView = itemView.findViewById(R.id.tv_sku_name);
            skuCodeView = itemView.findViewById(R.id.tv_sku_code);
            skuImageView = itemView.findViewById(R.id.iv_sku_image);
            skuPriceView = itemView.findViewById(R.id.tv_sku_price);
            addCartButton = itemView.findViewById(R.id.iv_add_car);
            // Only the add icon is registered, so taps elsewhere on the row are not reported to
            // the listener.
            ClickUtils.setOnClick(addCartButton, this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored. The position is read at tap time, so it
            // follows the row even after the list has changed.
            if (skuClickListener != null) {
                skuClickListener.onSkuItemClick(getAdapterPosition());
            }
        }
    }

}
