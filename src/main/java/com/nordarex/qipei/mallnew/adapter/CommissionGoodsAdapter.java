/*
 * Binds commission product rows. Each row shows an image, name, price, estimated commission and a
 * no-stock label, and a tap opens the product detail page in the in-app web view. The adapter
 * holds two settings, imageHost and detailBaseUrl. Holders read them at bind or click time, so a
 * setter call affects rows bound or tapped after it. The commission is worked out per row from the
 * price and the row's commission mode, then clamped at zero before it is formatted.
 */
package com.nordarex.qipei.mallnew.adapter;

import app.image.ImageLoader2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import com.obsarix.bdcodehelper.util.PriceUtils;
/**
 * Description:佣金商品
 */
public class CommissionGoodsAdapter extends BaseRecycleAdapter<CommissionGoodsModel.PageListBean> {

    /**
     * Prefix for the detail page URL; the click handler appends the sku id and ".html" to it, so
     * it must end where an id can follow.
     */
    private String detailBaseUrl = "https://item.jd.com/";
    /**
     * Prefixed directly to each image path with no separator added; while empty, binding falls
     * back to a fixed default host.
     */
    private String imageHost = "";

    public CommissionGoodsAdapter(Context context, List<CommissionGoodsModel.PageListBean> datas) {
        super(context, datas);
    }

    @Override
    public BaseCommonHolder<CommissionGoodsModel.PageListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_goods_new, parent, false));
    }

    @Override
    public void a(List<CommissionGoodsModel.PageListBean> datas) {
        super.a(datas);
    }

    public void setImageHost(String imageHost) {
        this.imageHost = imageHost;
    }

    public void setDetailBaseUrl(String detailBaseUrl) {
        this.detailBaseUrl = detailBaseUrl;
    }


    public class MyViewHolder extends BaseCommonHolder<CommissionGoodsModel.PageListBean> {

        ImageView imageView;
        TextView skuTagView;
        TextView nameView;
        TextView priceView;
        TextView noStockView;
        ImageView noStockImage;
        TextView flagView;
        TextView profitView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imv_image);
            skuTagView = (TextView) itemView.findViewById(R.id.tv_sku_tag);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            noStockView = (TextView) itemView.findViewById(R.id.tv_no_stock);
            noStockImage = (ImageView) itemView.findViewById(R.id.imv_image_no_stock);
            flagView = (TextView) itemView.findViewById(R.id.tv_flag);
            profitView = (TextView) itemView.findViewById(R.id.tv_profit);
        }

        @Override
        public void a(final CommissionGoodsModel.PageListBean model) {
            // A null model skips all binding, so a recycled row keeps whatever the previous item
            // put in its views.
            if (model != null) {
                String imagePath = model.getImagePath();
                String imageUrl = TextUtils.isEmpty(imageHost) ? "https://img30.360buyimg.com/vip/" : imageHost;
                String newImageUrl = imageUrl + imagePath;
                ImageLoader2.loadUrlWithCorners(b_3, newImageUrl,
                        imageView, R.drawable.placeholderid, 4, 4, 4, 4);
                //自营
                if (model.isIdself()) {
                    // The name is padded with three full-width spaces only while the tag is
                    // visible; the else branch resets both, so a recycled row never keeps the tag
                    // or padding of another item.
                    skuTagView.setVisibility(View.VISIBLE);
                    nameView.setText("　　　" + model.getSkuName());
                } else {
                    skuTagView.setVisibility(View.GONE);
                    nameView.setText(model.getSkuName());
                }

                // A price of -1 is treated like a missing price: both show the no-quote text
                // instead of a number.
                if (model.getJdPrice() != null && model.getJdPrice().doubleValue() != -1d) {
                    PriceUtils.setPriceSpan(priceView, model.getJdPrice().doubleValue());
                } else {
                    priceView.setText("暂无报价");
                }

                flagView.setText("预估佣金：");
                // HALF_DOWN rounds a tie toward zero and other digits to the nearest value; the
                // mode is handed to formatPrice below.
                final RoundingMode roundingMode = RoundingMode.HALF_DOWN;//不四舍五入模式
                // Stays zero when the mode is neither 1 nor 2 or the price is missing, so such
                // rows show a zero commission.
                BigDecimal profitBigDecimal = new BigDecimal(0);
                if (model.getCommissionControl() == 1) { //比例
                    if (model.getJdPrice() != null) {
                        // Percentage mode: price times percentage over 100, e.g. a price of 200 at
                        // 5 percent gives 200 × 5 / 100 = 10.
                        profitBigDecimal = model.getJdPrice().multiply(BigDecimal.valueOf(model.getCommissionPercentage())).divide(BigDecimal.valueOf(100));
                    }
                } else if (model.getCommissionControl() == 2) { //固价
                    if (model.getJdPrice() != null) {
                        // Fixed-price mode: the commission is the gap between price and control
                        // price, e.g. 200 − 180 = 20.
                        profitBigDecimal = model.getJdPrice().subtract(model.getControlPrice());
                    }
                }
                // A control price above the price gives a negative gap, e.g. 180 − 200 = −20,
                // which is clamped to 0 here.
                if (profitBigDecimal.doubleValue() < 0) {
                    profitBigDecimal = new BigDecimal(0);
                }
                profitView.setText(PriceUtils.formatPrice(profitBigDecimal.doubleValue(), roundingMode));

                // Only a stock of exactly 0 shows the label; any other value, negative included,
                // hides it.
                if (model.getStock() == 0) {
                    noStockView.setVisibility(View.VISIBLE);
                } else {
                    noStockView.setVisibility(View.GONE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // e.g. a sku id of 123 gives detailBaseUrl followed by "123.html".
                        String url = detailBaseUrl + model.getSkuid() + ".html";

                        AppToH5Bean appToH5 = new AppToH5Bean();
                        appToH5.setUrl(url);
                        appToH5.setShowShareBtn(true);
                        appToH5.setTitle(b_3.getString(R.string.product_detail));
                        appToH5.setListBean(model);
                        // The cast needs b_3 to be an Activity, otherwise the tap throws
                        // ClassCastException.
                        WebViewActivity.startPlain((Activity) b_3, appToH5);
                    }
                });
            }
        }
    }
}
