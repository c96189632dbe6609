/*
 * Shows a list of saved goods rows with cover, title, price and two label and value pairs, whose
 * text and visibility follow the commission, purchase and presale fields of each bean. updateData
 * replaces the list and the check mode. It then refreshes at once, or through a Handler that keeps
 * reposting until the RecyclerView is not in a layout pass. Taps and long taps are passed to an
 * optional listener with the row position. Each row's check state is read from its bean and is
 * never changed here.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.image.ImageLoader2;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.CollectListDataBean;

import java.util.ArrayList;

public class CollectActivityAdapter extends RecyclerView.Adapter {

    /**
     * Set by the constructor or by updateData; a null list passed to updateData keeps the current
     * one.
     */
    private ArrayList<CollectListDataBean.DataBeanX.DataBean> items;
    private Context context;
    /**
     * Empty string hides every check box, and any other value shows them.
     */
    private String checkMode = "";
    private CollectActivityAdapter.OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    public CollectActivityAdapter(Context activity, ArrayList<CollectListDataBean.DataBeanX.DataBean> items) {
        this.context = activity;
        this.items = items;
    }

    /**
     * Passing a RecyclerView gives a deferred refresh; null refreshes immediately.
     */
    public void updateData(RecyclerView view, ArrayList<CollectListDataBean.DataBeanX.DataBean> items, String checkMode) {
        if (items != null) {
            this.items = items;
        }
        this.checkMode = checkMode;
        if (view != null) {
            postNotify(new Handler(), view);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * RecyclerView rejects notifyDataSetChanged during layout computation, so the refresh is
     * posted again until the pass ends. new Handler() binds to the caller's Looper, so updateData
     * must run on a thread that has one.
     */
    private void postNotify(final Handler handler, final RecyclerView recyclerView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                } else {
                    postNotify(handler, recyclerView);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = new ItemHolder(LayoutInflater.from(context).inflate(R.layout.collect_adpter_layout_item, parent, false));
        return holder;
    }

    public void bindItemHolder(ItemHolder holder, final int position) {
        // The commission, purchase and presale blocks run in that order, and each later block
        // overwrites fields set earlier. A bean flagged for both commission and purchase therefore
        // shows the purchase labels.
        CollectListDataBean.DataBeanX.DataBean data = items.get(position);
        // With no image url the cover is cleared, so a recycled view does not keep the previous
        // item's picture.
        if (data.getImageUrl() != null && !data.getImageUrl().equals("")) {
            ImageLoader2.loadRoundedUrl(context, data.getImageUrl(), holder.cover, R.drawable.placeholderid, R.drawable.placeholderid, 2);
        } else {
            holder.cover.setImageDrawable(null);
        }
        if (checkMode.equals("")) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        if (data.isSelect()) {
            holder.checkBox.setChecked(data.isSelect());
        } else {
            holder.checkBox.setChecked(data.isSelect());
        }
        holder.titleText.setText("         " + data.getGoodsName());
        if (data.isIfCommission()) {
            holder.typeText.setText("佣金");
            holder.typeText.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_red));
            holder.rightKeyText.setText("预估盈利");
            holder.leftKeyText.setText("返佣比例");
            holder.priceText.setText("¥" + data.getNowPrice());
            // The rate is parsed as a double, and the left pair appears only when it is above 0; a
            // non-numeric string throws NumberFormatException.
            if (data.getComProfitRate() != null && !data.getComProfitRate().equals("") && Double.valueOf(data.getComProfitRate()) > 0) {
                holder.leftValueText.setText(PriceUtils.formatPrice(Double.valueOf(data.getComProfitRate())) + "%");
                holder.leftLayout.setVisibility(View.VISIBLE);

            } else {
                holder.leftLayout.setVisibility(View.INVISIBLE);
            }
            // The right pair and the divider appear only for a positive rebate.
            if (data.getComRebate() != null && !data.getComRebate().equals("") && Double.valueOf(data.getComRebate()) > 0) {
                holder.rightValueText.setText("¥" + data.getComRebate());
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.rightLayout.setVisibility(View.INVISIBLE);
                holder.dividerView.setVisibility(View.INVISIBLE);
            }
        }

        if (data.isIfPurchase()) {
            holder.typeText.setText("采购");
            holder.typeText.setBackground(context.getResources().getDrawable(R.drawable.bg_gradient_light_blue));
            holder.rightKeyText.setText("预估盈利");
            holder.leftKeyText.setText("商城价");
            holder.priceText.setText("¥" + data.getNowPrice());
            // Both values are set before the checks, so a hidden pair still holds text.
            holder.leftValueText.setText("¥" + data.getStationPrice());
            holder.rightValueText.setText("¥" + data.getInRebate());
            if (data.getStationPrice() != null && !data.getStationPrice().equals("") && Double.valueOf(data.getStationPrice()) > 0) {
                holder.leftLayout.setVisibility(View.VISIBLE);
            } else {
                holder.leftLayout.setVisibility(View.INVISIBLE);
            }
            // Any non-empty rebate string shows the right pair, including "0", because no numeric
            // check is made.
            if (data.getInRebate() != null && !data.getInRebate().equals("")) {
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.rightLayout.setVisibility(View.INVISIBLE);
                holder.dividerView.setVisibility(View.INVISIBLE);
            }
        }

        // A presale price and profit replace the earlier price and right value, and the left pair
        // is hidden; the divider is left as the earlier blocks set it.
        if (data.getPreSales() == 1) {
            holder.presellText.setVisibility(View.VISIBLE);
            holder.priceText.setText("¥" + data.getPreSalePrice());
            holder.leftLayout.setVisibility(View.INVISIBLE);
            holder.rightKeyText.setText("预估盈利");
            holder.rightValueText.setText("¥" + data.getPreSaleProfit());
            holder.rightLayout.setVisibility(View.VISIBLE);
        } else {
            holder.presellText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Listeners are attached once per holder, so the position is read when the click happens
     * rather than at bind time. listener is also read at click time, so a later setListener still
     * applies.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView typeText;
        ImageView cover;//缩略图
        TextView titleText;//描述
        RadioButton checkBox;//选择按钮
        TextView priceText;//价格
        TextView presellText;//预售标记
        TextView leftKeyText;
        TextView leftValueText;
        TextView rightValueText;
        TextView rightKeyText;//预估盈利
        LinearLayout rightLayout;
        LinearLayout leftLayout;
        View dividerView;

        public ItemHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.goods_type);
            checkBox = (RadioButton) itemView.findViewById(R.id.radio_btn);
            cover = (ImageView) itemView.findViewById(R.id.imageView);
            titleText = (TextView) itemView.findViewById(R.id.title_view);
            priceText = (TextView) itemView.findViewById(R.id.goods_price);
            leftValueText = (TextView) itemView.findViewById(R.id.left_value);
            rightValueText = (TextView) itemView.findViewById(R.id.right_value);
            leftKeyText = (TextView) itemView.findViewById(R.id.left_key);
            rightKeyText = (TextView) itemView.findViewById(R.id.right_key);
            dividerView = itemView.findViewById(R.id.price_parting_line);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.right_layout);
            leftLayout = (LinearLayout) itemView.findViewById(R.id.left_layout);
            presellText = (TextView) itemView.findViewById(R.id.presell_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(getPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (listener != null) {
                        listener.onItemLongClick(getPosition());
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
