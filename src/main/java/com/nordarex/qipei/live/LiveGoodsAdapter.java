/*
 * Binds a list of SKU beans from a live stream's floor data into RecyclerView rows, each showing
 * an image, a name, a price and two labelled value columns. onBindViewHolder picks what a row
 * shows from two flags on the bean, a commission branch and a purchase branch, whose texts, tag
 * colours and column visibility differ. The inner ViewHolder looks up its views once and forwards
 * row taps and add-to-cart taps to the listener given to setLiveGoodsAdapterListener. The handlers
 * read that field at tap time, so the listener can be set after the rows exist.
 */
package com.nordarex.qipei.live;

import app.image.ImageLoader2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.LiveFloorDataBean;
import com.nordarex.qipei.utils.PriceParser;

import java.util.ArrayList;

public class LiveGoodsAdapter extends RecyclerView.Adapter<LiveGoodsAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied: setDataBeans swaps it, and getItemCount and onBindViewHolder
     * read it directly, so it must not be null when the RecyclerView asks for the item count.
     */
    private ArrayList<LiveFloorDataBean.DataBeanX.DataBean.LiveBean.SkuInfoListBean> dataList;
    /**
     * Read only inside the holder click handlers, with no null check there, so set it before the
     * user can tap a row.
     */
    private LiveGoodsAdapterListener liveGoodsAdapterListener;


    public LiveGoodsAdapter(Context mContext, ArrayList<LiveFloorDataBean.DataBeanX.DataBean.LiveBean.SkuInfoListBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    /**
     * Replaces the whole list and redraws every row through notifyDataSetChanged; no per-item diff
     * is done.
     */
    public void setDataBeans(ArrayList<LiveFloorDataBean.DataBeanX.DataBean.LiveBean.SkuInfoListBean> dataBeans) {
        this.dataList = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.live_goods_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        LiveFloorDataBean.DataBeanX.DataBean.LiveBean.SkuInfoListBean bean = dataList.get(position);

        holder.imageView.setDrawingCacheEnabled(true);

        // TextUtils.isEmpty treats null and "" alike, so a missing URL skips the load and leaves
        // the image view as it was.
        if (!TextUtils.isEmpty(bean.getImageUrl())) {

            ImageLoader2.loadRoundedUrl(mContext, bean.getImageUrl(), holder.imageView,
                    R.drawable.placeholderid, R.drawable.placeholderid, 2);
        }

        holder.title_view.setText("         " + bean.getGoodsName());

        // Commission rows hide the add-to-cart view and label the columns as rebate ratio on the
        // left and estimated profit on the right. If both flags are true, the purchase block below
        // runs after this one and overwrites every view this block sets, so purchase wins.
        if (bean.isIfCommission()) {
            holder.add_char_view.setVisibility(View.GONE);
            holder.goods_type.setText("佣金");
            holder.goods_type.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gradient_light_red));
            holder.right_key.setText("预估盈利");
            holder.left_key.setText("返佣比例");

            // The price is shown only when it parses above zero; otherwise the text is cleared so
            // a recycled row does not keep an earlier price.
            if (PriceParser.parse(bean.getNowPrice()) > 0) {
                holder.goods_price.setText("¥" + bean.getNowPrice());
            } else {
                holder.goods_price.setText("");
            }
            if (PriceParser.parse(bean.getComProfitRate()) > 0) {
                // The rate string is parsed again with Double.valueOf, passed through
                // PriceUtils.formatPrice, and the result gets a percent sign appended.
                holder.left_value.setText(PriceUtils.formatPrice(Double.valueOf(bean.getComProfitRate())) + "%");
                holder.left_layout.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the column's space, so the other column does
                // not shift sideways.
                holder.left_layout.setVisibility(View.INVISIBLE);
            }
            // The right column and the divider line are shown or hidden together, driven by the
            // commission rebate value.
            if (PriceParser.parse(bean.getComRebate()) > 0) {
                holder.right_layout.setVisibility(View.VISIBLE);
                holder.price_parting_line.setVisibility(View.VISIBLE);
                holder.right_value.setText("¥" + bean.getComRebate());
            } else {
                holder.right_value.setText("");
                holder.right_layout.setVisibility(View.INVISIBLE);
                holder.price_parting_line.setVisibility(View.INVISIBLE);
            }
        }
        // Purchase rows show the add-to-cart view and the blue tag, with the station price in the
        // left column and the in-rebate in the right.
        if (bean.isIfPurchase()) {
            holder.add_char_view.setVisibility(View.VISIBLE);
            holder.goods_type.setText("采购");
            holder.goods_type.setBackground(mContext.getResources().getDrawable(R.drawable.bg_gradient_light_blue));
            holder.right_key.setText("预估盈利");
            holder.left_key.setText("京东价");

            if (PriceParser.parse(bean.getNowPrice()) > 0) {
                holder.goods_price.setText("¥" + bean.getNowPrice());
            } else {
                holder.goods_price.setText("");
            }
            if (PriceParser.parse(bean.getStationPrice()) > 0) {
                holder.left_value.setText("¥" + bean.getStationPrice());
                holder.left_layout.setVisibility(View.VISIBLE);
            } else {
                holder.left_value.setText("");
                holder.left_layout.setVisibility(View.INVISIBLE);
            }
            if (PriceParser.parse(bean.getInRebate()) > 0) {
                holder.right_value.setText("¥" + bean.getInRebate());
            } else {
                holder.right_value.setText("");
            }

            // Visibility is set from the same station-price and in-rebate tests as the texts
            // above; the price comparison that follows can still hide both columns.
            if (PriceParser.parse(bean.getStationPrice()) > 0) {
                holder.left_layout.setVisibility(View.VISIBLE);
            } else {
                holder.left_layout.setVisibility(View.INVISIBLE);
            }
            if (PriceParser.parse(bean.getInRebate()) > 0) {
                holder.right_layout.setVisibility(View.VISIBLE);
                holder.price_parting_line.setVisibility(View.VISIBLE);
            } else {
                holder.right_layout.setVisibility(View.INVISIBLE);
                holder.price_parting_line.setVisibility(View.INVISIBLE);
            }
            // Empty strings count as 0 here. When the station price is below the current price,
            // both columns, their texts and the divider are hidden: station 90 against current 100
            // hides them, while 100 against 90, or equal prices, keeps them as set above. An empty
            // station price with a positive current price therefore hides them too.
            double stationPrice = 0;
            if (!TextUtils.isEmpty(bean.getStationPrice())) {
                stationPrice = Double.parseDouble(bean.getStationPrice());
            }
            double nowPrice = 0;
            if (!TextUtils.isEmpty(bean.getNowPrice())) {
                nowPrice = Double.parseDouble(bean.getNowPrice());
            }
            if (stationPrice < nowPrice) {
                holder.right_value.setText("");
                holder.left_value.setText("");
                holder.right_layout.setVisibility(View.INVISIBLE);
                holder.left_layout.setVisibility(View.INVISIBLE);
                holder.price_parting_line.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setLiveGoodsAdapterListener(LiveGoodsAdapterListener liveGoodsAdapterListener) {
        this.liveGoodsAdapterListener = liveGoodsAdapterListener;
    }

    /**
     * Finds each child view once per inflated row; the ids must exist in
     * live_goods_adapter_layout_item with the cast types used, or setting the add-to-cart listener
     * fails.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView goods_type;
        ImageView imageView;
        TextView title_view;
        TextView goods_price;
        TextView left_value;
        TextView right_value;
        TextView left_key;
        TextView right_key;
        View price_parting_line;
        LinearLayout right_layout;
        LinearLayout left_layout;
        LinearLayout add_char_view;

        public ViewHolder(View itemView) {
            super(itemView);
            goods_type = (TextView) itemView.findViewById(R.id.goods_type);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            title_view = (TextView) itemView.findViewById(R.id.title_view);
            goods_price = (TextView) itemView.findViewById(R.id.goods_price);
            left_value = (TextView) itemView.findViewById(R.id.left_value);
            right_value = (TextView) itemView.findViewById(R.id.right_value);
            left_key = (TextView) itemView.findViewById(R.id.left_key);
            right_key = (TextView) itemView.findViewById(R.id.right_key);
            price_parting_line = itemView.findViewById(R.id.price_parting_line);
            right_layout = (LinearLayout) itemView.findViewById(R.id.right_layout);
            left_layout = (LinearLayout) itemView.findViewById(R.id.left_layout);
            add_char_view = (LinearLayout) itemView.findViewById(R.id.add_char_view);

            add_char_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands over both the add-to-cart view and the product image view along with
                    // the position; getPosition gives the holder's layout position at the moment
                    // of the tap.
                    liveGoodsAdapterListener.onAddCartClick(add_char_view, imageView, getPosition());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    liveGoodsAdapterListener.onItemClick(getPosition());
                }
            });
        }

    }

    /**
     * Callbacks for taps inside this adapter's rows; each position indexes the adapter's current
     * list.
     */
    public interface LiveGoodsAdapterListener {
        void onItemClick(int position);
        void onAddCartClick(LinearLayout linearLayout , ImageView imageView, int position);
    }

}
