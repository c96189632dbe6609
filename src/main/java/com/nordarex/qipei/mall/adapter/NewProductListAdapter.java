/*
 * Shows new products in a RecyclerView list built on BaseRecycleAdapter: each row has an image,
 * name, shop price, rebate, purchase limit and an add-to-cart button. The add-to-cart button
 * reports the row's adapter position to a SaleProductListAdapter.SaleItemListener, while a tap
 * elsewhere on the row opens ProductDetailActivity for the sku. Stock status decides whether the
 * button is enabled.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader2;
import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mall.ProductDetailActivity;
import com.nordarex.qipei.mall.bean.NewProductListModel;

import java.util.List;

/**
 * Description:新品接口的商品列表
 */

public class NewProductListAdapter extends BaseRecycleAdapter<NewProductListModel.ProductListBean> {

    /**
     * Starts as a fixed default prefix, and binding also falls back to that default when the
     * prefix is set to null or empty.
     */
    private String imageBaseUrl = "https://img.shop.example/vip/";
    /**
     * Listener type shared with SaleProductListAdapter. Only its onItemClick is called here, with
     * the position of the tapped add-to-cart button; while it is null, taps do nothing.
     */
    SaleProductListAdapter.SaleItemListener actionListener;

    public NewProductListAdapter(Context mContext, List<NewProductListModel.ProductListBean> mDatas) {
        super(mContext, mDatas);
    }

    /**
     * Inflates the new-goods layout with b_3 as context, without attaching it, and wraps it in
     * MyViewHolder.
     */
    @Override
    public BaseCommonHolder<NewProductListModel.ProductListBean> a(ViewGroup parent) {
        View view = LayoutInflater.from(b_3).inflate(R.layout.item_new_goods, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void a(List<NewProductListModel.ProductListBean> datas) {
        super.a(datas);

    }


    public class MyViewHolder extends BaseCommonHolder<NewProductListModel.ProductListBean> {
        ImageView noStockImage;
        ImageView image;
        TextView nameText;
        TextView priceText;
        TextView commissionTipText;
        TextView commissionPriceText;
        ImageView qrCodeImage;
        LinearLayout limitLayout;
        TextView limitCountText;
        Button addCartButton;


        public MyViewHolder(View itemView) {
            super(itemView);
            noStockImage = itemView.findViewById(R.id.imv_image_no_stock);
            image = itemView.findViewById(R.id.imv_image);
            nameText = itemView.findViewById(R.id.tv_name);
            priceText = itemView.findViewById(R.id.tv_price);
            commissionTipText = itemView.findViewById(R.id.tv_commission_tip);
            commissionPriceText = itemView.findViewById(R.id.tv_commission_price);
            qrCodeImage = itemView.findViewById(R.id.imv_code);
            limitLayout = itemView.findViewById(R.id.ly_limit);
            limitCountText = itemView.findViewById(R.id.tv_limit_count);
            addCartButton = itemView.findViewById(R.id.btn_add_cart);

        }

        /**
         * Binds one row. Listeners are replaced on each bind, so recycled views act on their
         * current item.
         */
        @Override
        public void a(NewProductListModel.ProductListBean item) {
            //商品图片
            String baseUrl = TextUtils.isEmpty(imageBaseUrl)
                    ? "https://img.shop.example/vip/" : imageBaseUrl;
            String imgUrl = baseUrl + item.getProductPicture();
            ImageLoader2.loadUrl(b_3, image, imgUrl, R.drawable.placeholderid, R.drawable.placeholderid);
            //商品名称
            nameText.setText(item.getSkuName());
            //价格
            PriceUtils.setRedPrice(priceText, (        item.getShopPrice()));
            //佣金
            if (item.getRebate() > 0) {
                // A positive rebate shows the tip label and the amount in black. Zero or a
                // negative rebate hides the tip and shows a fixed red message instead of an
                // amount.
                commissionTipText.setVisibility(View.VISIBLE);
                commissionPriceText.setText(PriceUtils.formatPriceWithSymbol((item.getRebate())));
                commissionPriceText.setTextColor(b_3.getResources().getColor(R.color.text_black));
            } else {
                commissionTipText.setVisibility(View.GONE);
                commissionPriceText.setText("进货价偏高");
                commissionPriceText.setTextColor(b_3.getResources().getColor(R.color.text_red));
            }
            //购买限制
            if (item.getAvailablePurchases()<0){
                // A negative available-purchases value hides the limit row; 0 or more is shown as
                // a number, so 0 appears as "0".
                limitLayout.setVisibility(View.GONE);
            } else {
                limitLayout.setVisibility(View.VISIBLE);
                limitCountText.setText(""+item.getAvailablePurchases());
            }
            //库存
            if (item.getStockStatus() == 0) {
                // Stock status 0 disables add to cart and shows the no-stock overlay; any other
                // value enables the button.
                addCartButton.setEnabled(false);
                noStockImage.setVisibility(View.VISIBLE);
            } else {
                addCartButton.setEnabled(true);
                noStockImage.setVisibility(View.GONE);
            }


            //加入购物车
            addCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so it reflects the row's current place in
                    // the adapter.
                    if (actionListener != null) {
                        actionListener.onItemClick(getAdapterPosition());
                    }
                }
            });

            //点击商品跳转详情
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requires b_3 to be an Activity; type "100" is passed with the sku id.
                    ProductDetailActivity.startByType((Activity) b_3, "100", item.getSkuid());
                }
            });

        }


    }

    /**
     * Calls notifyDataSetChanged so rows already shown pick up the new prefix.
     */
    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; passing null turns off add-to-cart callbacks.
     */
    public void setActionListener(SaleProductListAdapter.SaleItemListener actionListener) {
        this.actionListener = actionListener;
    }
}
