/*
 * Binds the shop's own product rows: a rounded image taken from the first sku image, the name, a
 * sell price and a label. A tap stores the row's bean under a fresh key and opens the product
 * detail screen with only that key. imageHost has no setter here, so relative image paths always
 * use the fixed default host.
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
import com.nordarex.qipei.mallnew.ProductInfoDetailActivity;
import com.nordarex.qipei.mallnew.bean.OwnGoodsModel;
import com.nordarex.qipei.utils.JsonBeanUtils;

import java.util.List;

import com.obsarix.bdcodehelper.util.PriceUtils;
public class OwnGoodsAdapter extends BaseRecycleAdapter<OwnGoodsModel.DataListBean> {

    private String detailBaseUrl = "https://item.jd.com/";
    private String imageHost = "";

    public OwnGoodsAdapter(Context context, List<OwnGoodsModel.DataListBean> datas) {
        super(context, datas);
    }

    @Override
    public BaseCommonHolder<OwnGoodsModel.DataListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_product_info_goods_new, parent, false));
    }

    @Override
    public void a(List<OwnGoodsModel.DataListBean> datas) {
        super.a(datas);
    }

    public class MyViewHolder extends BaseCommonHolder<OwnGoodsModel.DataListBean> {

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
        public void a(final OwnGoodsModel.DataListBean model) {
            // Only the first list entry is used, and from it only the text before the first comma,
            // e.g. "a.jpg,b.jpg" becomes "a.jpg".
            List<String> skuImgs = model.getSkuImgs();
            // With a null or empty list this stays empty, so the image URL is the bare host.
            String skuImg = "";
            if (skuImgs != null && skuImgs.size() > 0) {
                skuImg = skuImgs.get(0);
                String[] skuImgSplit = skuImg.split(",");
                if (skuImgSplit != null && skuImgSplit.length > 0) {
                    skuImg = skuImgSplit[0];
                }
            }
            String imagePath = skuImg;
            if (imagePath != null) {
                // A path that contains a scheme anywhere is kept as a full URL; any other path is
                // appended to the host.
                boolean isUrl = imagePath.contains("http://") || imagePath.contains("https://");
                String imageUrl = TextUtils.isEmpty(imageHost) ? "https://img30.360buyimg.com/vip/" : imageHost;
                imagePath = isUrl ? imagePath : (imageUrl + imagePath);
            }

            ImageLoader2.loadUrlWithCorners(b_3, imagePath,
                    imageView, R.drawable.placeholderid, 4, 4, 4, 4);
            nameView.setText(model.getSkuName());
            // Only the final price view is filled; priceView is not set here.
            PriceUtils.setPriceOrQuote(finalPriceView, model.getSellPrice());
            // The label depends on the third-level category id being 0, not on stock.
            if (model.getThirdCategoryId() == 0) {
                noStockView.setVisibility(View.VISIBLE);
            } else {
                noStockView.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean goes through JsonBeanUtils rather than the intent, so only the key
                    // string reaches the new screen; the cast needs b_3 to be an Activity.
                    String infoItem = JsonBeanUtils.createKey();
                    JsonBeanUtils.putBean(infoItem, model);
                    ProductInfoDetailActivity.start((Activity) b_3, infoItem);
                }
            });
        }
    }
}
