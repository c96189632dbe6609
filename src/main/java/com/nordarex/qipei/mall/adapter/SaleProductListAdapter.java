/*
 * Shows sale products in a RecyclerView built on BaseRecycleAdapter. Rows are created by the
 * a(ViewGroup) override from item_sale_product and filled by MyViewHolder's a(item). Each row
 * resolves its image URL, shows the name, a red price and the stock balance, and enables the
 * add-to-cart button only when stock is positive. The button reports the row position to an
 * optional SaleItemListener. A tap on the row itself opens ProductDetailActivity for that SKU.
 */
package com.nordarex.qipei.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mall.ProductDetailActivity;
import com.nordarex.qipei.mall.bean.SaleGoodsListModel;

import java.util.List;

import com.obsarix.bdcodehelper.util.PriceUtils;
/**
 * 商品促销适配器
 */
public class SaleProductListAdapter extends BaseRecycleAdapter<SaleGoodsListModel.ListBean> {

    /**
     * Prefix used for relative image paths; when it is empty, a fixed default prefix is used
     * instead.
     */
    private String imageBaseUrl;

    public SaleProductListAdapter(Context context, List<SaleGoodsListModel.ListBean> data) {
        super(context, data);
    }

    @Override
    public BaseCommonHolder<SaleGoodsListModel.ListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_sale_product, parent, false));
    }

    @Override
    public void a(List<SaleGoodsListModel.ListBean> list) {
        super.a(list);
    }

    SaleItemListener listener;

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    /**
     * The listener is read at click time, so it may be set before or after rows are bound.
     */
    public void setItemClickListener(SaleItemListener listener) {
        this.listener = listener;
    }

    public interface SaleItemListener {
        void onItemClick(int position);
    }


    public class MyViewHolder extends BaseCommonHolder<SaleGoodsListModel.ListBean> {

        ImageView ivNoStock;
        ImageView ivImage;
        TextView tvName;
        TextView tvPrice;
        TextView tvBalance;
        Button btnAddCart;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivNoStock = itemView.findViewById(R.id.imv_image_no_stock);
            ivImage = itemView.findViewById(R.id.imv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvBalance = itemView.findViewById(R.id.tv_balance);
            btnAddCart = itemView.findViewById(R.id.btn_add_cart);
        }

        @Override
        public void a(SaleGoodsListModel.ListBean item) {
            String url = item.getImagePath();
            // Only non-empty paths that do not start with "http" get a prefix. Empty paths and
            // absolute URLs reach the loader unchanged.
            if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
                if (!TextUtils.isEmpty(imageBaseUrl)) {
                    url = imageBaseUrl + item.getImagePath();
                } else {
                    url = "https://img.cdn.example/vip/" + item.getImagePath();
                }
            }

            ImageLoader2.loadUrlDefault(b_3, ivImage, url);
            tvName.setText(item.getSkuName());

            PriceUtils.setRedPrice(tvPrice, item.getSkuPrice());

            // A positive stock shows its count, enables the button and hides the no-stock overlay.
            // Zero or negative stock shows "0", disables the button and shows the overlay, so a
            // balance of -3 displays as "0".
            if (item.getStockBalance() > 0) {
                tvBalance.setText(item.getStockBalance() + "");
                btnAddCart.setEnabled(true);
                ivNoStock.setVisibility(View.GONE);
            } else {
                tvBalance.setText("0");
                btnAddCart.setEnabled(false);
                ivNoStock.setVisibility(View.VISIBLE);
            }
            btnAddCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(getAdapterPosition());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast means a row tap works only when b_3 holds an Activity. The fixed
                    // type string and the item's SKU id are passed to startByType.
                    ProductDetailActivity.startByType((Activity) b_3, "200", item.getSkuId());
                }
            });
        }
    }
}
