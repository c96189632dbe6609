/*
 * Lists goods ranking rows with image, rank, name, price, sales amount, gross margin, quantity and
 * item id. Each row also has a button that hands the item id to a_2.a and shows a toast. rankType,
 * set from outside, decides which of the three sales figures is drawn red. On each bind the holder
 * first resets all three to black, passing every color resource through the adapter's a(int)
 * before setTextColor.
 */
package com.nordarex.qipei.statistic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader2;
import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.obsarix.bdcodehelper.util.a_2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.RankGoodsModel;

import java.util.List;

import com.obsarix.bdcodehelper.util.MessageUtils;
public class RankGoodsAdapter extends BaseRecycleAdapter<RankGoodsModel.IndexListBean> {

    /**
     * This must be set before the first bind, because switching on a null String throws
     * NullPointerException. Setting it does not refresh rows already shown.
     */
    private String rankType;

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    public RankGoodsAdapter(Context c, List<RankGoodsModel.IndexListBean> data) {
        super(c, data);
    }

    @Override
    public BaseCommonHolder<RankGoodsModel.IndexListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_rank_goods, parent, false));
    }

    @Override
    public void a(List<RankGoodsModel.IndexListBean> data) {
        super.a(data);
    }


    public class MyViewHolder extends BaseCommonHolder<RankGoodsModel.IndexListBean> {

        ImageView imageView;
        TextView rankNoView;
        TextView nameView;
        TextView priceView;
        TextView saleAmtView;//销售额
        TextView saleRateView;//毛利率
        TextView saleNumView;//数量
        TextView skuNoView;
        Button copyButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imv_image);
            rankNoView = itemView.findViewById(R.id.tv_rand_no);
            nameView = itemView.findViewById(R.id.tv_name);
            priceView = itemView.findViewById(R.id.tv_price);
            saleAmtView = itemView.findViewById(R.id.tv_saleamt);
            saleRateView = itemView.findViewById(R.id.tv_sale_rate);
            saleNumView = itemView.findViewById(R.id.tv_sale_num);
            skuNoView = itemView.findViewById(R.id.tv_sku_no);
            copyButton = itemView.findViewById(R.id.btn_copy);

        }

        @Override
        public void a(final RankGoodsModel.IndexListBean model) {

            // Holders are reused, so each bind resets all three figures to black. Without this, a
            // row last bound under another rankType would keep its old red figure.
            saleAmtView.setTextColor(RankGoodsAdapter.this.a(R.color.text_black));
            saleRateView.setTextColor(RankGoodsAdapter.this.a(R.color.text_black));
            saleNumView.setTextColor(RankGoodsAdapter.this.a(R.color.text_black));
            // "0" marks sales amount, "1" gross margin and "2" quantity. Unlike the shop and brand
            // lists there is no "3" case, so "3" or any other value leaves all three black.
            switch (rankType) {
                case "0":
                    saleAmtView.setTextColor(RankGoodsAdapter.this.a(R.color.text_red));
                    break;
                case "1":
                    saleRateView.setTextColor(RankGoodsAdapter.this.a(R.color.text_red));
                    break;
                case "2":
                    saleNumView.setTextColor(RankGoodsAdapter.this.a(R.color.text_red));
                    break;
            }
            ImageLoader2.loadUrl(b_3, imageView, model.getImgurl(), R.drawable.placeholderid, R.drawable.placeholderid);

            // Appending "" turns each value into a String, so the setText(CharSequence) overload
            // runs. If a getter returns an int, passing it bare would pick setText(int), which
            // reads the number as a string resource id.
            rankNoView.setText(model.getRankindex() + "");
            nameView.setText(model.getSkuname());
            priceView.setText(model.getSkuprice());
            saleAmtView.setText(model.getSaleamt() + "");
            saleRateView.setText(model.getGpmargin() + "");
            saleNumView.setText(model.getSaleskuqtty() + "");
            skuNoView.setText(model.getItemid() + "");

            // A new listener is set on each bind, so the button always acts on the model currently
            // shown in the row.
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item id is turned into a String for the call, and the toast after it is
                    // shown unconditionally.
                    a_2.a(b_3, String.valueOf(model.getItemid()));
                    MessageUtils.showToast(b_3, "复制商品编码成功");
                }
            });
        }
    }
}
