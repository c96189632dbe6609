/*
 * Shows a vertical product list whose rows are bound from NewProductListModel beans. Each row
 * loads a rounded-corner picture from a configurable prefix and shows the name with an optional
 * tag, the shop price, an estimated profit and a no-stock label. Tapping a row opens the product
 * details screen for that row's sku.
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
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.mall.bean.NewProductListModel;

import java.util.List;

public class PurGoodsAdapter extends BaseRecycleAdapter<NewProductListModel.ProductListBean> {
    /**
     * An empty prefix is replaced at bind time by a fixed default image host; setImageBaseUrl
     * affects only rows bound afterwards.
     */
    private String imageBaseUrl = "";

    public PurGoodsAdapter(Context context, List<NewProductListModel.ProductListBean> hotList) {
        super(context, hotList);
    }

    @Override
    public BaseCommonHolder<NewProductListModel.ProductListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_goods_new, parent, false));
    }

    @Override
    public void a(List<NewProductListModel.ProductListBean> goodsList) {
        super.a(goodsList);
    }

    /**
     * 设置图片Url前缀
     * @param imageBaseUrl
     */
    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public class MyViewHolder extends BaseCommonHolder<NewProductListModel.ProductListBean> {
        ImageView imageView;
        TextView skuTagText;
        TextView nameText;
        TextView priceText;
        TextView noStockText;
        ImageView noStockImage;
        TextView flagText;
        TextView profitText;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imv_image);
            skuTagText = (TextView) itemView.findViewById(R.id.tv_sku_tag);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            noStockText = (TextView) itemView.findViewById(R.id.tv_no_stock);
            noStockImage = (ImageView) itemView.findViewById(R.id.imv_image_no_stock);
            flagText = (TextView) itemView.findViewById(R.id.tv_flag);
            profitText = (TextView) itemView.findViewById(R.id.tv_profit);
        }

        @Override
        public void a(final NewProductListModel.ProductListBean bean) {
            String url = (TextUtils.isEmpty(imageBaseUrl) ? "https://img.shop.example/vip/" : imageBaseUrl) + bean.getProductPicture();
            ImageLoader2.loadUrlWithCorners(PurGoodsAdapter.this.b_3, url, imageView, R.drawable.placeholderid, 4.0F, 4.0F, 4.0F, 4.0F);

            // Source 4 hides the tag and shows the plain name. Any other source shows the tag and
            // indents the name by three full-width spaces (U+3000) while the tag is visible.
            if (bean.getProductSource() == 4) {
                skuTagText.setVisibility(View.GONE);
                nameText.setText(bean.getSkuName());
            } else {
                skuTagText.setVisibility(View.VISIBLE);
                nameText.setText("\u3000\u3000\u3000" + bean.getSkuName());
            }

            PriceUtils.setPriceSpan(priceText, bean.getShopPrice());
            flagText.setText("预估盈利：");

            // A jdPrice of exactly -1.0 selects the rebate text instead of a formatted rebate
            // amount; if that text is null, the profit view keeps whatever it showed before.
            if (bean.getJdPrice() != null && bean.getJdPrice().doubleValue() == -1.0) {
                if (bean.getRebateText() != null) {
                    profitText.setText(bean.getRebateText());
                }
            } else {
                profitText.setText(PriceUtils.formatPriceWithSymbol(bean.getRebate()));
            }

            // Stock status 0 shows the no-stock label; any other value hides it.
            if (bean.getStockStatus() == 0) {
                noStockText.setVisibility(View.VISIBLE);
            } else {
                noStockText.setVisibility(View.GONE);
            }

            // The listener is replaced on each bind so that it captures the bean now shown in this
            // row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sku id is converted to a long and the details screen is opened through a
                    // cast to Activity, so the click needs an Activity behind the adapter.
                    long skuId = Long.valueOf(bean.getSkuid());
                    ProductDetailsJump.jump((Activity) PurGoodsAdapter.this.b_3, skuId);
                }
            });
        }
    }
}
