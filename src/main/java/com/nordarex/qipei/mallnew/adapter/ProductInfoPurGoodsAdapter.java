/*
 * Binds product rows in a recycler list: each row shows a picture, a name, two prices and an
 * out-of-stock label. Tapping a row opens the details for its SKU. The holder builds the picture
 * URL from a base prefix plus the product's picture path.
 */
package com.nordarex.qipei.mallnew.adapter;

import app.image.ImageLoader2;

import android.app.Activity;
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
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.mall.bean.NewProductListModel;

import java.math.BigDecimal;
import java.util.List;

public class ProductInfoPurGoodsAdapter extends BaseRecycleAdapter<NewProductListModel.ProductListBean> {
    private String imgBaseUrl;


    @Override
    public BaseCommonHolder<NewProductListModel.ProductListBean> a(ViewGroup parent) {
        View itemView = LayoutInflater.from(b_3).inflate(R.layout.item_product_info_goods_new,
                parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void a(List<NewProductListModel.ProductListBean> list) {
        super.a(list);
    }

    protected ProductInfoPurGoodsAdapter() {
        // Passes null to the base adapter constructor.
        super(null);
    }

    public class MyViewHolder extends BaseCommonHolder<NewProductListModel.ProductListBean> {


        ImageView imageView;
        TextView nameText;
        TextView priceText;
        TextView finalPriceText;
        TextView noStockText;
        ImageView noStockImg;


        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imv_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            finalPriceText = (TextView) itemView.findViewById(R.id.tv_final);
            noStockText = (TextView) itemView.findViewById(R.id.tv_no_stock);
            noStockImg = (ImageView) itemView.findViewById(R.id.imv_image_no_stock);

        }

        @Override
        public void a(final NewProductListModel.ProductListBean bean) {
            // When imgBaseUrl is empty a fixed prefix is used. The picture path is appended
            // directly, so the prefix must end with a slash.
            String urlImg = TextUtils.isEmpty(imgBaseUrl) ? "https://img.cdn.example/vip/" : imgBaseUrl;
            urlImg = urlImg + bean.getProductPicture();
            ImageLoader2.loadUrlWithCorners(b_3, urlImg, imageView,
                    R.drawable.placeholderid, 4.0F, 4.0F, 4.0F, 4.0F);
            nameText.setText(bean.getSkuName());
            BigDecimal bigDecimal = bean.getJdPrice();
            // A null price or -1 both mean there is no quote, and the placeholder text is shown
            // instead.
            if (bigDecimal != null && bigDecimal.doubleValue() != -1) {
                PriceUtils.setPriceSpan(priceText, bigDecimal.doubleValue());
            } else {
                priceText.setText("暂无报价");
            }

            double shopPrice = bean.getShopPrice();
            // -1 is the marker for a missing shop price.
            if (shopPrice == -1) {
                //暂无报价
                finalPriceText.setText("暂无报价");
            } else {
                PriceUtils.setPriceSpan(finalPriceText, shopPrice);
            }
            // Stock status 0 shows the out-of-stock label and any other value hides it, which also
            // resets rows that are reused for another product.
            if (bean.getStockStatus() == 0) {
                noStockText.setVisibility(View.VISIBLE);
            } else {
                noStockText.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converts the SKU id to a long for the jump; the cast requires b_3 to be an
                    // Activity instance.
                    long skuId = Long.valueOf(bean.getSkuid());
                    ProductDetailsJump.jump((Activity) b_3, skuId);
                }
            });
        }
    }
}
