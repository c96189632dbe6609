/*
 * Binds stock rows into a RecyclerView and forwards row clicks to an optional listener by adapter
 * position. setData keeps the caller's list by reference and redraws everything. getData returns
 * that same list, so a caller that changes it afterwards must call setData again or notify the
 * adapter itself.
 */
package com.nordarex.qipei.stock.adapter;

import app.image.ImageLoader2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.stock.bean.StockItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存列表: 商品图片、名称、类型标签、总库存、被占库存、可用库存、平均入库价; 点击一行交给监听
 */
public class StockNewAdapter extends RecyclerView.Adapter<StockNewAdapter.StockViewHolder> {

    private Context context;
    private List<StockItemBean.StockItemListBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public StockNewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<StockItemBean.StockItemListBean> data) {
        // null becomes an empty list, so getData never returns null.
        this.data = data == null ? new ArrayList<StockItemBean.StockItemListBean>() : data;
        notifyDataSetChanged();
    }

    public List<StockItemBean.StockItemListBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StockViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stock_new, parent, false));
    }

    @Override
    public void onBindViewHolder(StockViewHolder holder, int position) {
        StockItemBean.StockItemListBean item = data.get(position);
        // The item's image path is appended to a fixed prefix, so the bean holds a relative path,
        // not a full address.
        ImageLoader2.loadUrlDefault(context, holder.goodsImage, "https://img30.images.example/vip/" + item.getSkuImg());
        // 类型2为样机商品, 显示标签
        holder.goodsTag.setVisibility(item.getSkyType() == 2 ? View.VISIBLE : View.GONE);
        holder.goodsName.setText(item.getSkuName());
        holder.allQty.setText(item.getAllQty());
        holder.lockQty.setText(item.getLockQty());
        holder.useableQty.setText(item.getUseableQty());
        // Prefixed with a yuan sign; the value is shown exactly as the bean gives it, with no
        // rounding or formatting here.
        holder.avgPrice.setText("¥" + item.getAvgPrice());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class StockViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView goodsImage;
        private TextView goodsTag;
        private TextView goodsName;
        private TextView allQty;
        private TextView lockQty;
        private TextView useableQty;
        private TextView avgPrice;

        public StockViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.iv_goods_image);
            goodsTag = (TextView) itemView.findViewById(R.id.tv_goods_tag);
            goodsName = (TextView) itemView.findViewById(R.id.tv_goods_title);
            allQty = (TextView) itemView.findViewById(R.id.tv_total_stock);
            lockQty = (TextView) itemView.findViewById(R.id.tv_expect_stock);
            useableQty = (TextView) itemView.findViewById(R.id.tv_usable_stock);
            avgPrice = (TextView) itemView.findViewById(R.id.tv_middle_price);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position is passed as given and can be RecyclerView.NO_POSITION (-1) during
                // a layout change, so indexing getData() with it needs a range check first.
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
