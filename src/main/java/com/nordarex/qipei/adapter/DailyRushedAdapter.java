/*
 * Shows the daily flash-sale goods list in a RecyclerView, with one card per GoodsListBean.
 * onCreateViewHolder inflates a card, GoodsViewHolder caches its subviews, and onBindViewHolder
 * fills the card through bindGoodsItem. bindGoodsItem runs the commission block, then the purchase
 * block, then the pre-sale block, so a later block overwrites what an earlier one set. updateData
 * swaps in a new list and, when it is given the RecyclerView, defers the refresh through a Handler
 * until the list is not computing layout. Item clicks are forwarded as the holder's position to an
 * optional OnItemClickListener.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader2;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.HomeDataModelBean;

import java.util.ArrayList;

import com.obsarix.bdcodehelper.util.PriceUtils;
/**
 * 每日抢购商品列表
 */
public class DailyRushedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Backing list. getItemCount and bindGoodsItem read it without a null check, so the
     * constructor must receive a non-null list; updateData never replaces it with null.
     */
    private ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goodsList;
    private OnItemClickListener itemClickListener;

    public DailyRushedAdapter(Context context, ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    /**
     * A null list keeps the current one and only refreshes. With a RecyclerView the refresh is
     * posted instead of run inline, so a call made while the list is laying out does not notify in
     * the middle of that layout pass.
     */
    public void updateData(final RecyclerView recyclerView, ArrayList<HomeDataModelBean.DataBean.GoodsListBean> goodsList) {
        if (goodsList != null) {
            this.goodsList = goodsList;
        }

        if (recyclerView != null) {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // thread that has one, normally the main thread. Every retry reuses this handler.
            final Handler handler = new Handler();
            postNotifyDataChanged(handler, recyclerView);
        } else {
            notifyDataSetChanged();
        }
    }

    // 列表正在计算布局时不能刷新，延后重试
    private void postNotifyDataChanged(final Handler handler, final RecyclerView recyclerView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                } else {
                    // Reposting puts the retry at the back of the queue, so the pending layout
                    // pass can finish before the next check. The loop stops on the first run that
                    // finds no layout in progress.
                    postNotifyDataChanged(handler, recyclerView);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createGoodsViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGoodsItem((GoodsViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public GoodsViewHolder createGoodsViewHolder(ViewGroup parent, int type) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.daily_adapter_layout_item, parent, false));
    }

    public void bindGoodsItem(GoodsViewHolder holder, final int position) {
        // The item is looked up by the bind position each time, so a recycled holder always shows
        // the bean at its current slot.
        HomeDataModelBean.DataBean.GoodsListBean goodsListBean = goodsList.get(position);
        // 图片加载
        if (goodsListBean.getImageUrl() != null && !goodsListBean.getImageUrl().equals("")) {
            // Only reached for a non-null, non-empty URL. The same placeholder drawable is used
            // both while loading and on error.
            ImageLoader2.loadRoundedUrl(context, goodsListBean.getImageUrl(),
                    holder.imageView, R.drawable.placeholderid,
                    R.drawable.placeholderid, 2);
        }

        // The leading spaces indent the start of the title line.
        holder.titleView.setText("         "+goodsListBean.getGoodsName());
        if (goodsListBean.isIfCommission()){
            holder.goodsTypeView.setText("佣金");
            holder.goodsTypeView.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_red));

            holder.rightKeyView.setText("预估盈利");
            holder.leftKeyView.setText("返佣比例");

            // This is a lexicographic string comparison against "0": "35.9" passes, while "" and
            // "0" do not, and those values clear the price text.
            if (goodsListBean.getNowPrice().compareTo("0")>0){
                holder.priceView.setText("¥"+goodsListBean.getNowPrice());
            } else {
                holder.priceView.setText("");
            }

            // The null and empty checks come first so that Double.valueOf never parses them. A
            // positive rate such as "12.5" is formatted by PriceUtils and shown with a "%" suffix.
            // Otherwise the left column is hidden with INVISIBLE, which keeps its space in the
            // layout.
            if (goodsListBean.getComProfitRate()!=null && !goodsListBean.getComProfitRate().equals("")
                    && Double.valueOf(goodsListBean.getComProfitRate())>0){
                holder.leftValueView.setText(PriceUtils.formatPrice(Double.valueOf(goodsListBean.getComProfitRate()).doubleValue())+
                        "%");
                holder.leftLayout.setVisibility(View.VISIBLE);
            } else {
                holder.leftLayout.setVisibility(View.INVISIBLE);
            }

            // The right column and the divider are shown together only for a rebate that parses as
            // positive. The inner string test then sets the text, so "8" shows "¥8".
            if (goodsListBean.getComRebate()!=null && !goodsListBean.getComRebate().equals("") &&
                    Double.valueOf(goodsListBean.getComRebate())>0) {
                if (goodsListBean.getComRebate().compareTo("0")>0){
                    holder.rightValueView.setText("¥"+goodsListBean.getComRebate());
                } else {
                    holder.rightValueView.setText("");
                }

                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.priceDividerView.setVisibility(View.VISIBLE);
            } else {
                holder.rightLayout.setVisibility(View.INVISIBLE);
                holder.priceDividerView.setVisibility(View.INVISIBLE);
            }
        }

        // Runs after the commission block, so when both flags are set the card ends with the
        // purchase label, background, keys and values.
        if (goodsListBean.isIfPurchase()){
            holder.goodsTypeView.setText("采购");
            holder.goodsTypeView.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_blue));

            holder.rightKeyView.setText("预估盈利");
            holder.leftKeyView.setText("京东价");

            if (goodsListBean.getNowPrice().compareTo("0")>0){
                holder.priceView.setText("¥"+goodsListBean.getNowPrice());
            } else {
                holder.priceView.setText("");
            }

            // Sets the left value text. The left column's visibility is decided again by the
            // numeric check below.
            if (goodsListBean.getStationPrice().compareTo("0")>0){
                holder.leftValueView.setText("¥"+goodsListBean.getStationPrice());
                holder.leftLayout.setVisibility(View.VISIBLE);
            } else {
                holder.leftValueView.setText("");
                holder.leftLayout.setVisibility(View.INVISIBLE);
            }

            if (goodsListBean.getInRebate().compareTo("0")>0) {
                holder.rightValueView.setText("¥"+goodsListBean.getInRebate());
            } else {
                holder.rightValueView.setText("");
            }

            // This numeric check sets the final visibility of the left column and overrides the
            // one set above. For example, "0.0" passes the string test but parses to 0, so the
            // column is hidden.
            if (goodsListBean.getStationPrice()!=null && !goodsListBean.getStationPrice().equals("")
                    && Double.valueOf(goodsListBean.getStationPrice())>0){
                holder.leftLayout.setVisibility(View.VISIBLE);
            } else {
                holder.leftLayout.setVisibility(View.INVISIBLE);
            }

            // The right column and the divider follow the same string test as the rebate text
            // above.
            if (goodsListBean.getInRebate().compareTo("0")>0){
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.priceDividerView.setVisibility(View.VISIBLE);
            } else {
                holder.rightLayout.setVisibility(View.INVISIBLE);
                holder.priceDividerView.setVisibility(View.INVISIBLE);
            }


            // Empty strings default to 0, so only non-empty values are parsed.
            double stationPrice = 0;
            if (!TextUtils.isEmpty(goodsListBean.getStationPrice())){
                stationPrice = Double.parseDouble(goodsListBean.getStationPrice());
            }

            double nowPrice = 0;
            if (!TextUtils.isEmpty(goodsListBean.getNowPrice())){
                nowPrice = Double.parseDouble(goodsListBean.getNowPrice());
            }

            // When the station price is below the current price, both value columns and the
            // divider are cleared and hidden, overriding everything this block set. For example,
            // station "99" and now "120" give 99 < 120, so only the price remains.
            if (stationPrice < nowPrice){
                holder.rightValueView.setText("");
                holder.leftValueView.setText("");
                holder.rightLayout.setVisibility(View.INVISIBLE);
                holder.leftLayout.setVisibility(View.INVISIBLE);
                holder.priceDividerView.setVisibility(View.INVISIBLE);
            }
        }

        // Pre-sale runs last. It shows the pre-sale tag, forces the right column visible, and
        // replaces the price and the right value with the pre-sale price and profit, whatever the
        // type blocks set.
        if (goodsListBean.getPreSales() == 1) {
            holder.presellView.setVisibility(View.VISIBLE);
            holder.rightLayout.setVisibility(View.VISIBLE);

            holder.priceView.setText("¥"+goodsListBean.getPreSalePrice());

            holder.rightValueView.setText("¥"+goodsListBean.getPreSaleProfit());
            holder.rightKeyView.setText("预估盈利");
        } else {
            // GONE removes the tag from the layout, unlike the INVISIBLE used for the value
            // columns.
            holder.presellView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each subview once per inflated card, so binding does not search the view tree
     * again.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        //商品标题
        TextView titleView;
        //商品价格
        TextView priceView;
        //左边的数值
        TextView leftValueView;
        //右边的数值
        TextView rightValueView;
        //左边的键
        TextView leftKeyView;
        //右边的键
        TextView rightKeyView;
        //价格分隔线
        View priceDividerView;
        //左右两侧文本的布局
        LinearLayout leftLayout, rightLayout;
        //商品类型
        TextView goodsTypeView;
        // 预售
        TextView presellView;

        public GoodsViewHolder(final View itemView) {
            super(itemView);
            goodsTypeView = itemView.findViewById(R.id.goods_type);
            imageView = itemView.findViewById(R.id.imageView);
            titleView = itemView.findViewById(R.id.title_view);
            priceView = itemView.findViewById(R.id.goods_price);
            leftValueView = itemView.findViewById(R.id.left_value);
            rightValueView = itemView.findViewById(R.id.right_value);
            leftKeyView = itemView.findViewById(R.id.left_key);
            rightKeyView = itemView.findViewById(R.id.right_key);
            priceDividerView = itemView.findViewById(R.id.price_parting_line);
            rightLayout = itemView.findViewById(R.id.right_layout);
            leftLayout = itemView.findViewById(R.id.left_layout);
            presellView = itemView.findViewById(R.id.presell_view);

            // The listener field is read at click time, so a listener set after the holders exist
            // still receives clicks. getPosition() gives the holder's position at the moment of
            // the click, not at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!=null){
                        itemClickListener.onItemClick(getPosition());
                    }
                }
            });
        }
    }
}
