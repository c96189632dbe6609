/*
 * Shows scanned serial code records, one StockScanSNCodeBean per row, with a delete icon on each.
 * Binding prints getSerialNo under the goods-code label and getRawCode under the bunch_code label,
 * both through StatisticFormatUtils.buildBoldColoredText. It also hides the divider under the last
 * row. Deletion only reports the row's position to OnScanDeleteListener; changing the list and
 * notifying the adapter are up to the caller.
 */
package com.nordarex.qipei.stock.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.stock.bean.StockScanSNCodeBean;

import java.util.List;

public class StockScanSNCodeAdapter extends RecyclerView.Adapter {

    /**
     * Null until setBeans gets a non-null list, and setBeans never resets it to null; getItemCount
     * reports zero in the meantime.
     */
    private List<StockScanSNCodeBean> beans;
    private OnScanDeleteListener onDeleteListener;
    private Context context;

    public StockScanSNCodeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list without copying, so getBeans returns the same object the rows are
     * drawn from.
     */
    public void setBeans(List<StockScanSNCodeBean> beans) {
        if (beans != null) {
            this.beans = beans;
        }
        notifyDataSetChanged();
    }

    public List<StockScanSNCodeBean> getBeans() {
        return beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSnCodeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSnCodeViewHolder((SNCodeViewHolder) holder, position);
    }

    public SNCodeViewHolder createSnCodeViewHolder(ViewGroup parent, int viewType) {
        return new SNCodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_stock_scan_sn_code, parent, false));
    }

    public void bindSnCodeViewHolder(SNCodeViewHolder holder, int position) {
        StockScanSNCodeBean bean = beans.get(position);
        CharSequence goodsCode = StatisticFormatUtils.buildBoldColoredText(context,
                bean.getSerialNo(), R.string.stock_receiving_goods_code, R.color.text_grey_dark);
        holder.goodsCodeText.setText(goodsCode);
        // The raw code is preceded by one full-width space inside the formatted text.
        CharSequence snCode = StatisticFormatUtils.buildBoldColoredText(context,
                "　" + bean.getRawCode(), R.string.bunch_code, R.color.text_grey_dark);
        holder.snCodeText.setText(snCode);

        // Only the last row hides its divider, e.g. with 3 beans position 2 hides it and positions
        // 0 and 1 show it. The choice is made at bind time, so it follows whatever size the list
        // has at that moment.
        if (position == beans.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    public class SNCodeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView goodsCodeText;// 商品货号
        private TextView snCodeText;// 商品序列号
        private ImageView deleteButton;// 删除扫描序列号按钮
        private View lineView;// 分割线

        public SNCodeViewHolder(View itemView) {
            super(itemView);
            goodsCodeText = (TextView) itemView.findViewById(R.id.tv_goods_code);
            snCodeText = (TextView) itemView.findViewById(R.id.tv_sn_code);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete_btn);
            lineView = itemView.findViewById(R.id.v_line);

            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes getAdapterPosition, which can be NO_POSITION (-1) while the list is changing.
            if (onDeleteListener != null) {
                onDeleteListener.onDelete(getAdapterPosition());
            }
        }
    }

    public void setOnDeleteListener(OnScanDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnScanDeleteListener {
        void onDelete(int position);
    }

}
