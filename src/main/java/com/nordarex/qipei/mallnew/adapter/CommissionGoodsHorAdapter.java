/*
 * Binds a horizontal list of commission products, showing only image, name and a price with its
 * symbol in each row. The click listener is empty, so a tap has no effect.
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
import com.nordarex.qipei.R;
import com.nordarex.qipei.mall.bean.CommissionProductListModel;

import java.util.List;

import com.obsarix.bdcodehelper.util.PriceUtils;
/**
 * Description:佣金商品
 */
public class CommissionGoodsHorAdapter extends BaseRecycleAdapter<CommissionProductListModel.ProductListBean.PageListBean> {

    /**
     * Not assigned in the shown code; while null or empty, images load from the fixed default
     * host.
     */
    private String imageHost;

    @Override
    public BaseCommonHolder<CommissionProductListModel.ProductListBean.PageListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_goods_new_hor, parent, false));
    }

    @Override
    public void a(List<CommissionProductListModel.ProductListBean.PageListBean> datas) {
        super.a(datas);
    }

    protected CommissionGoodsHorAdapter() {
        // Passes null to the parent constructor; being protected, the constructor can only be
        // reached from subclasses or this package.
        super(null);
    }

    public class MyViewHolder extends BaseCommonHolder<CommissionProductListModel.ProductListBean.PageListBean> {

        ImageView imageView;
        TextView nameView;
        TextView priceView;
        ImageView noStockImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imv_image);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            noStockImage = (ImageView) itemView.findViewById(R.id.imv_image_no_stock);
        }

        @Override
        public void a(CommissionProductListModel.ProductListBean.PageListBean bean) {
            // The bean is used without a null check, so a null item throws here.
            String imagePath = bean.getImagePath();
            String imageUrl = TextUtils.isEmpty(imageHost) ? "https://img30.360buyimg.com/vip/" : imageHost;
            String newImageUrl = imageUrl + imagePath;
            // Uses the same placeholder for the loading and error states, and loads without
            // rounded corners, unlike the vertical commission list.
            ImageLoader2.loadUrl(b_3, imageView, newImageUrl, R.drawable.placeholderid, R.drawable.placeholderid);
            nameView.setText(bean.getSkuName());
            priceView.setText(PriceUtils.formatPriceWithSymbol(bean.getJdPrice()));
            // Installing a listener makes the row clickable even though the tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
