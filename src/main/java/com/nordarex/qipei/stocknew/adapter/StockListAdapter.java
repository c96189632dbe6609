/*
 * Shows stock goods rows in a RecyclerView: picture, name, total and available quantity, and
 * price. It reports row taps with the clicked view's id and position. Rows come from setGoods,
 * which replaces the list, and addGoods, which appends to it. When a RecyclerView is given, both
 * defer the refresh through notifyWhenLayoutDone, so notifyDataSetChanged does not run in the
 * middle of a layout pass.
 */
package com.nordarex.qipei.stocknew.adapter;

import app.image.ImageLoader2;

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

import com.nordarex.qipei.R;
import com.nordarex.qipei.stocknew.bean.StockGoodsBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.PriceUtils;
public class StockListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds the list passed to setGoods itself, not a copy, so addGoods also appends into the
     * caller's list.
     */
    private List<StockGoodsBean> goods = new ArrayList();

    public StockListAdapter(Context context) {
        this.context = context;
    }

    public List<StockGoodsBean> getGoods() {
        synchronized (goods) {
            return goods;
        }
    }

    /**
     * A null list is ignored and the current rows stay. new Handler() binds to the calling
     * thread's looper, so the deferred refresh runs on that thread.
     */
    public void setGoods(final RecyclerView recyclerView, List<StockGoodsBean> goodsList) {
        if (goodsList != null) {
            goods = goodsList;
            if (recyclerView != null) {
                notifyWhenLayoutDone(new Handler(), recyclerView);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Does nothing when either list is null; appended rows appear after the same deferred refresh
     * that setGoods uses.
     */
    public void addGoods(final RecyclerView recyclerView, List<StockGoodsBean> goodsList) {
        if (goods == null || goodsList == null) {
            return;
        }
        goods.addAll(goodsList);
        if (recyclerView != null) {
            notifyWhenLayoutDone(new Handler(), recyclerView);
        } else {
            notifyDataSetChanged();
        }
    }

    // RecyclerView 正在布局时不能刷新，延后重试
    private void notifyWhenLayoutDone(final Handler handler, final RecyclerView recyclerView) {
        // Each run checks isComputingLayout and, if a layout is still in progress, posts itself
        // again. The refresh therefore waits as many message-loop turns as the layout takes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    StockListAdapter.this.notifyDataSetChanged();
                } else {
                    notifyWhenLayoutDone(handler, recyclerView);
                }
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStockViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStockViewHolder((StockViewHolder) holder, position);
    }


    public StockViewHolder createStockViewHolder(ViewGroup parent, int viewType) {
        return new StockViewHolder(LayoutInflater.from(context).inflate(R.layout.stock_layout_stock_item, parent, false));
    }

    public void bindStockViewHolder(StockViewHolder holder, int position) {
        // Guards against a stale position after the list was replaced; in that case the row's
        // views keep what they showed.
        if (position < 0 || goods == null || position >= goods.size()) {
            return;
        }
        StockGoodsBean goodsBean = goods.get(position);
        String image = goodsBean.getLogo();
        if (!TextUtils.isEmpty(image)) {
            // A logo without an http prefix is treated as a relative path and joined to serverHost
            // before loading.
            if (!image.startsWith("http")) {
                String serverHost = "";
                image = serverHost + image;
            }
            // The same placeholder shows while loading and on failure, and the corners are rounded
            // with radius 8.
            ImageLoader2.loadRoundedUrl(context, image, holder.goodsImage, R.mipmap.stock_placeholderid, R.mipmap.stock_placeholderid, 8);
        } else {
            // No logo: no picture, as on a new row; a recycled row's last picture, or its load, is dropped.
            ImageLoader2.loadResId(context, holder.goodsImage, 0);
        }

        // An empty name leaves the TextView's current text in place.
        if (!TextUtils.isEmpty(goodsBean.getSkuName())) {
            holder.goodsName.setText(goodsBean.getSkuName());
        }

        if (!TextUtils.isEmpty(Long.toString(goodsBean.getTotalQty()))) {
            holder.totalStock.setText(Long.toString(goodsBean.getTotalQty()));
        } else {
            holder.leftLayout.setVisibility(View.GONE);
            holder.middleView.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(Long.toString(goodsBean.getQtyAvailable()))) {
            holder.useStock.setText(Long.toString(goodsBean.getQtyAvailable()));
        } else {
            holder.middleView.setVisibility(View.GONE);
            holder.rightLayout.setVisibility(View.GONE);
        }

        // The price string is parsed as a BigDecimal so PriceUtils formats the exact decimal; a
        // non-numeric string makes the constructor throw NumberFormatException. The else branch
        // clears the text so a recycled row does not keep another item's price.
        if (!TextUtils.isEmpty(goodsBean.getPrice())) {
            BigDecimal price = new BigDecimal(goodsBean.getPrice());
            holder.goodsPrice.setText(PriceUtils.formatPrice(price));
        } else {
            holder.goodsPrice.setText("");
        }
    }


    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    public interface OnStockClickListener {
        void onStockClick(int viewId, int position);
    }

    private OnStockClickListener onStockClickListener;

    public void setOnStockClickListener(OnStockClickListener listener) {
        onStockClickListener = listener;
    }

    public class StockViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {
        private ImageView goodsImage;
        private TextView goodsName, goodsPrice, totalStock, useStock;
        private TextView middleView;
        private LinearLayout leftLayout;
        private LinearLayout rightLayout;

        public StockViewHolder(View itemView) {
            super(itemView);
            goodsImage = itemView.findViewById(R.id.goods_img);
            goodsName = itemView.findViewById(R.id.goods_name);
            goodsPrice = itemView.findViewById(R.id.goods_price);
            totalStock = itemView.findViewById(R.id.all_stock);
            useStock = itemView.findViewById(R.id.use_stock);
            middleView = itemView.findViewById(R.id.middle);
            leftLayout = itemView.findViewById(R.id.left);
            rightLayout = itemView.findViewById(R.id.right);
            ClickUtils.setOnClick(itemView, this);
        }

        @Override
        public void onClick(View view) {
            // The range check drops taps that arrive while the position is -1 or past the end
            // after a data change.
            int position = getAdapterPosition();
            if (onStockClickListener != null && view != null && position >= 0 && position < getItemCount()) {
                onStockClickListener.onStockClick(view.getId(), position);
            }
        }


    }


}
