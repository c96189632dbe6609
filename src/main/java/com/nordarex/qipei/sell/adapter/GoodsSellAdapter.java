/*
 * Binds commission goods rows into cards on top of BaseRecycleAdapter, showing image, name, price,
 * commission rule and stock state. Holders are built in the overridden a(ViewGroup) and filled in
 * MyViewHolder.a(bean), which builds the image URL, picks a price or placeholder, and shows or
 * masks commission data depending on the bean's sensitive-info flag. Taps on the whole card and on
 * the QR icon go to OnGoodsClickListener with the tapped view and the holder's current adapter
 * position.
 */
package com.nordarex.qipei.sell.adapter;

import app.image.ImageLoader2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.utils.ClickUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.PriceUtils;
public class GoodsSellAdapter extends BaseRecycleAdapter<CommissionGoodsModel.PageListBean> {

    private String imageBaseUrl;

    private OnGoodsClickListener listener;

    @Override
    public BaseCommonHolder<CommissionGoodsModel.PageListBean> a(ViewGroup parent) {
        final BaseCommonHolder<CommissionGoodsModel.PageListBean> viewHolder = new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.adapter_goods_sell, parent, false));
        return viewHolder;
    }

    @Override
    public void a(List<CommissionGoodsModel.PageListBean> list) {
        super.a(list);
    }

    protected GoodsSellAdapter() {
        super(null);
    }

    public interface OnGoodsClickListener {
        void onGoodsClick(View view, int position);
    }

    public class MyViewHolder extends BaseCommonHolder<CommissionGoodsModel.PageListBean> implements View.OnClickListener {
        // 根布局
        private LinearLayout goodsLayout;
        // 商品图片
        private ImageView goodsImage;
        // 自营商品角标
        private TextView skuTag;
        // 商品名称
        private TextView nameText;
        // 商品价格
        private TextView priceText;
        // 无货文字
        private TextView noStockText;
        // 无货大图
        private ImageView noStockImage;

        // 比例/价格 标签文字
        private TextView flagText;
        // 比例/价格
        private TextView profitText;
        // 二维码按钮
        private ImageView qrcodeImage;

        public MyViewHolder(View view) {
            super(view);
            goodsLayout = view.findViewById(R.id.goods_sell_layout);
            goodsImage = view.findViewById(R.id.imv_image);
            skuTag = view.findViewById(R.id.tv_sku_tag);
            nameText = view.findViewById(R.id.tv_name);
            priceText = view.findViewById(R.id.tv_price);
            noStockText = view.findViewById(R.id.tv_no_stock);
            noStockImage = view.findViewById(R.id.imv_image_no_stock);
            flagText = view.findViewById(R.id.tv_flag);
            profitText = view.findViewById(R.id.tv_profit);
            qrcodeImage = view.findViewById(R.id.imv_qrcode);
        }

        @Override
        public void a(final CommissionGoodsModel.PageListBean bean) {
            if (bean != null) {
                String imageUrl;
                // An empty imageBaseUrl falls back to the fixed image host; the image path is
                // added straight after the prefix, so it must be relative to it.
                if (TextUtils.isEmpty(imageBaseUrl)) {
                    imageUrl = "https://images.example/vip/";
                } else {
                    imageUrl = imageBaseUrl;
                }
                imageUrl += bean.getImagePath();

                // 加载商品图
                int cornerSize = CommonUtils.dp2px(b_3, 4.0F);
                ImageLoader2.loadUrlWithCorners(b_3, imageUrl, goodsImage, R.drawable.placeholderid,
                        cornerSize, cornerSize, cornerSize, cornerSize);

                // 自营商品，在商品名称前添加对应标签点
                if (bean.isIdself()) {
                    skuTag.setVisibility(View.VISIBLE);
                    // The leading full-width spaces leave room at the start of the name for the
                    // tag view, which is only shown for these goods.
                    nameText.setText("　　　" + bean.getSkuName());
                } else {
                    skuTag.setVisibility(View.GONE);
                    nameText.setText(bean.getSkuName());
                }
                // 商品价格展示
                if (bean.getJdPrice() != null && bean.getJdPrice().doubleValue() != -1) {
                    PriceUtils.setPriceSpan(priceText, bean.getJdPrice().doubleValue());
                } else {
                    priceText.setText("暂无报价");
                }
                // 比例/价格 显示
                if (bean.isShowSensitiveInfo()) {
                    // Rule 1 shows the commission as a percentage, e.g. 12.5 becomes "12.5%"; rule
                    // 2 shows a floor price in which null or negative values become 0, e.g. -3
                    // shows as a formatted 0.
                    if (bean.getCommissionControl() == 1) {
                        flagText.setText("比例：");
                        profitText.setText(bean.getCommissionPercentage() + "%");
                    } else if (bean.getCommissionControl() == 2) {
                        flagText.setText("底价：");
                        BigDecimal price = new BigDecimal(0);
                        if (bean.getControlPrice() != null) {
                            price = bean.getControlPrice();
                        }
                        if (price.doubleValue() < 0) {
                            price = new BigDecimal(0);
                        }
                        // The floor price is formatted with HALF_DOWN rounding, unlike the list
                        // price above.
                        profitText.setText(PriceUtils.formatPrice(price.doubleValue(), RoundingMode.HALF_DOWN));
                    }
                    profitText.setVisibility(View.VISIBLE);
                } else {
                    flagText.setText("*******");
                    // INVISIBLE rather than GONE keeps the profit text's space, so the layout does
                    // not shift between masked and unmasked cards.
                    profitText.setVisibility(View.INVISIBLE);
                }

                // 库存为0时显示无货文字
                if (bean.getStock() == 0) {
                    noStockText.setVisibility(View.VISIBLE);
                } else {
                    noStockText.setVisibility(View.GONE);
                }

                // 点击整体布局
                ClickUtils.setOnClick(goodsLayout, this);
                ClickUtils.setOnClick(qrcodeImage, this);
            }

        }

        @Override
        public void onClick(View view) {
            if (null != listener) {
                // The position is read at tap time and can be NO_POSITION if the holder has been
                // detached from its row.
                listener.onGoodsClick(view, getAdapterPosition());
            }
        }
    }
}
