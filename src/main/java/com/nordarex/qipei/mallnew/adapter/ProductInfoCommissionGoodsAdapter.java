/*
 * Binds commission products in the product info layout: a rounded image, the name, a list price
 * and a final price, and a no-stock label. A tap opens the detail page in the web view with the
 * row bean attached. It also shows a share button, which a marker inside the URL can turn off or
 * on.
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
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;

import java.util.List;

import com.obsarix.bdcodehelper.util.PriceUtils;
public class ProductInfoCommissionGoodsAdapter extends BaseRecycleAdapter<CommissionGoodsModel.PageListBean> {

    /**
     * Neither field is assigned in the shown code; a null or empty imageHost falls back to the
     * default host.
     */
    private String imageHost;
    private String detailBaseUrl;

    @Override
    public BaseCommonHolder<CommissionGoodsModel.PageListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_product_info_goods_new, parent, false));
    }

    @Override
    public void a(List<CommissionGoodsModel.PageListBean> datas) {
        super.a(datas);
    }

    protected ProductInfoCommissionGoodsAdapter() {
        super(null);
    }

    public class MyViewHolder extends BaseCommonHolder<CommissionGoodsModel.PageListBean> {

        ImageView imageView;
        TextView nameView;
        TextView priceView;
        TextView finalPriceView;
        TextView noStockView;
        ImageView noStockImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imv_image);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            finalPriceView = (TextView) itemView.findViewById(R.id.tv_final);
            noStockView = (TextView) itemView.findViewById(R.id.tv_no_stock);
            noStockImage = (ImageView) itemView.findViewById(R.id.imv_image_no_stock);
        }

        @Override
        public void a(final CommissionGoodsModel.PageListBean model) {
            String imagePath = model.getImagePath();
            String imageUrl = TextUtils.isEmpty(imageHost) ? "https://img30.360buyimg.com/vip/" : imageHost;
            String newImageUrl = imageUrl + imagePath;
            ImageLoader2.loadUrlWithCorners(b_3, newImageUrl,
                    imageView, R.drawable.placeholderid, 4, 4, 4, 4);
            nameView.setText(model.getSkuName());
            // List price and final price each go to their own view, and setPriceOrQuote chooses
            // between a number and the quote text.
            PriceUtils.setPriceOrQuote(priceView, model.getJdPrc());
            PriceUtils.setPriceOrQuote(finalPriceView, model.getFinalPrice());
            // Only a stock of exactly 0 shows the label.
            if (model.getStock() == 0) {
                noStockView.setVisibility(View.VISIBLE);
            } else {
                noStockView.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL ends in ".html", so a share marker can only come from detailBaseUrl
                    // or the sku id.
                    String url = detailBaseUrl + model.getSkuid() + ".html";

                    AppToH5Bean appToH5 = new AppToH5Bean();
                    appToH5.setUrl(url);
                    // Sharing defaults to on, and the checks below change it only when a marker is
                    // found; the no-share marker is tested first, so it wins if both appear.
                    appToH5.setShowShareBtn(true);

                    appToH5.setListBean(model);
                    if (url.contains("?sharetype=jdsxnoshare")) {
                        appToH5.setShowShareBtn(false);
                    } else if (url.contains("?sharetype=jdsxyesshare")) {
                        appToH5.setShowShareBtn(true);
                    }
                    appToH5.setTitle(b_3.getString(R.string.product_detail));
                    // The cast requires b_3 to be an Activity.
                    WebViewActivity.startPlain((Activity) b_3, appToH5);
                }
            });
        }
    }
}
