/*
 * Binds products into a horizontal row layout, showing a picture, the name and a formatted price
 * for each bean. The picture URL is a prefix plus the bean's picture path and is loaded with a
 * placeholder drawable.
 */
package com.nordarex.qipei.mallnew.adapter;

import app.image.ImageLoader2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mall.bean.NewProductListModel;

import java.util.List;

public class PurGoodsHorAdapter extends BaseRecycleAdapter<NewProductListModel.ProductListBean> {
    private String imageBaseUrl;

    @Override
    public BaseCommonHolder<NewProductListModel.ProductListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_goods_new_hor, parent, false));
    }

    @Override
    public void a(List<NewProductListModel.ProductListBean> goodsList) {
        super.a(goodsList);
    }

    /**
     * The constructor is protected, so only subclasses and classes in this package can create
     * instances.
     */
    protected PurGoodsHorAdapter() {
        super(null);
    }

    public class MyViewHolder extends BaseCommonHolder<NewProductListModel.ProductListBean> {
        ImageView imageView;
        TextView nameText;
        TextView priceText;
        ImageView noStockImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imv_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            noStockImage = (ImageView) itemView.findViewById(R.id.imv_image_no_stock);
        }

        @Override
        public void a(final NewProductListModel.ProductListBean bean) {
            // A null or empty prefix falls back to a fixed default image host.
            String imagePrefix = TextUtils.isEmpty(imageBaseUrl) ? "https://img.shop.example/vip/" : imageBaseUrl;
            String url = imagePrefix + bean.getProductPicture();
            ImageLoader2.loadUrl(PurGoodsHorAdapter.this.b_3, imageView, url, R.drawable.placeholderid, R.drawable.placeholderid);
            nameText.setText(bean.getSkuName());
            // The price here is plain formatted text with its symbol rather than the styled span
            // used in the vertical list.
            priceText.setText(PriceUtils.formatPriceWithSymbol(bean.getShopPrice()));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
