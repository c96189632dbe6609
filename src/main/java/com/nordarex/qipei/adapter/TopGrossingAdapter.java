/*
 * Builds the ranked product list. Each row shows an image, the name, the current and
 * struck-through original prices, a buyer count, an estimated-profit line and rank decorations.
 * bindItem sets each part from the bean. The pre-sale branch at the end then overwrites the profit
 * and price fields, so it has to stay after the normal price logic. Every row gets a click handler
 * in its holder, and the handler reads the listener at click time, so the listener may be set at
 * any point.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoader2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.RankListDataBean;
import com.nordarex.qipei.utils.PriceParser;

import java.util.ArrayList;

public class TopGrossingAdapter extends RecyclerView.Adapter {

    private Context context;
    private TopGrossingItemClickListener itemClickListener;
    private ArrayList<RankListDataBean.DataBeanX.DataBean> dataList;

    public TopGrossingAdapter(Context context, ArrayList<RankListDataBean.DataBeanX.DataBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TopGrossingViewHolder) holder, position);
    }

    public void updateData(ArrayList<RankListDataBean.DataBeanX.DataBean> dataList) {
        // Replaces the reference and redraws every row; the new list must not be null, because
        // getItemCount calls size on it.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public TopGrossingViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new TopGrossingViewHolder(LayoutInflater.from(context).inflate(R.layout.top_grossing_adapter_layout, parent, false));
    }

    public void bindItem(TopGrossingViewHolder holder, int position) {
        RankListDataBean.DataBeanX.DataBean data = dataList.get(position);
        ImageLoader2.loadRoundedUrl(context, data.getImageUrl(), holder.iconView, R.drawable.placeholderid, R.drawable.placeholderid, 0);
        // Purchase items take their profit from the in-rebate value, others from the com-rebate
        // value. In both cases the line shows only when the parsed amount is above zero, and
        // otherwise it is hidden explicitly, because a recycled row may still have it visible.
        if (data.isIfPurchase()) {
            if (PriceParser.parse(data.getInRebate()) > 0) {
                holder.profitLayout.setVisibility(View.VISIBLE);
                holder.profitView.setText("预估盈利" + data.getInRebate() + "元");
            } else {
                holder.profitLayout.setVisibility(View.GONE);
            }
        } else {
            if (PriceParser.parse(data.getComRebate()) > 0) {
                holder.profitLayout.setVisibility(View.VISIBLE);
                holder.profitView.setText("预估盈利" + data.getComRebate() + "元");
            } else {
                holder.profitLayout.setVisibility(View.GONE);
            }
        }
        // A price that is not positive gets empty text rather than a hidden view, so a recycled
        // row never shows a stale price.
        if (PriceParser.parse(data.getNowPrice()) > 0) {
            holder.nowPriceView.setText("¥" + data.getNowPrice());
        } else {
            holder.nowPriceView.setText("");
        }
        if (PriceParser.parse(data.getStationPrice()) > 0) {
            // The empty-text branch below leaves the paint flags alone; with no text, nothing
            // appears struck through.
            holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.oldPriceView.setText("¥" + data.getStationPrice());
        } else {
            holder.oldPriceView.setText("");
        }
        // A number of 12 shows the buyer-count line with 12; zero or less hides the whole layout.
        if (data.getNumber() > 0) {
            holder.numberLayout.setVisibility(View.VISIBLE);
            holder.numberView.setText("累计" + data.getNumber() + "位老板买过");
        } else {
            holder.numberLayout.setVisibility(View.GONE);
        }
        holder.titleView.setText(data.getGoodsName());

        // Positions 0, 1 and 2 get the badge, labelled TOP1 to TOP3 from position + 1.
        if (position < 3) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.rankView.setText("TOP" + (position + 1));
        } else {
            holder.topLayout.setVisibility(View.GONE);
        }

        // Star tier by position: 0 to 2 use star_a, 3 to 9 use star_b, and 10 onward use star_c.
        // For position 9 the second test holds (9 > 2 and 9 < 10), which gives star_b.
        if (position < 3) {
            holder.statImageView.setImageResource(R.mipmap.star_a);
        } else if (position > 2 && position < 10) {
            holder.statImageView.setImageResource(R.mipmap.star_b);
        } else {
            holder.statImageView.setImageResource(R.mipmap.star_c);
        }

        // Pre-sale items (preSales == 1) always show the profit line with the pre-sale profit and
        // price and blank the original price, whatever the branches above chose.
        if (data.getPreSales() == 1) {
            holder.presellView.setVisibility(View.VISIBLE);
            holder.profitLayout.setVisibility(View.VISIBLE);
            holder.profitView.setText("预估盈利" + data.getPreSaleProfit() + "元");
            holder.nowPriceView.setText("¥ " + data.getPreSalePrice());
            holder.oldPriceView.setText("");
        } else {
            holder.presellView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class TopGrossingViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView nowPriceView;
        TextView oldPriceView;
        TextView numberView;
        TextView profitView;
        LinearLayout numberLayout;
        LinearLayout profitLayout;
        RelativeLayout topLayout;
        TextView rankView;
        ImageView statImageView;
        private TextView presellView;

        public TopGrossingViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.image_view_icon);
            titleView = (TextView) itemView.findViewById(R.id.title_name);
            nowPriceView = (TextView) itemView.findViewById(R.id.now_price);
            oldPriceView = (TextView) itemView.findViewById(R.id.old_price);
            numberView = (TextView) itemView.findViewById(R.id.number_view);
            profitView = (TextView) itemView.findViewById(R.id.yingli_view);
            numberLayout = (LinearLayout) itemView.findViewById(R.id.number_layout);
            profitLayout = (LinearLayout) itemView.findViewById(R.id.yingli_layout);

            topLayout = (RelativeLayout) itemView.findViewById(R.id.top_layout);
            rankView = (TextView) itemView.findViewById(R.id.top_view);
            statImageView = (ImageView) itemView.findViewById(R.id.stat_image_view);
            presellView = (TextView) itemView.findViewById(R.id.presell_view);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Passes the position the holder currently shows, read at click time.
                        itemClickListener.onItemClick(getPosition());
                    }
                }
            });
        }
    }

    public void setItemClickListener(TopGrossingItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface TopGrossingItemClickListener {
        void onItemClick(int position);
    }
}
