/*
 * Shows demand records as cards with the demand code, a product summary, a status badge and the
 * creation time. setData swaps the list and redraws all cards. bindItem maps each numeric status
 * to a label and a badge color. A click passes the card's current position to the listener.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.DemandListBean;

import java.util.ArrayList;

public class DemandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * getItemCount and bindItem read this list without a check, so it must not be null.
     */
    private ArrayList<DemandListBean.DataBeanX.DataBean> demands;
    private OnItemClickListener itemClickListener;

    public DemandListAdapter(Context context, ArrayList<DemandListBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.demands = list;
    }

    /**
     * Stores the given reference and redraws every card from it.
     */
    public void setData (ArrayList<DemandListBean.DataBeanX.DataBean> demands) {
        this.demands = demands;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return buildViewHolder(parent,type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DemandViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return demands.size();
    }

    public DemandViewHolder buildViewHolder(ViewGroup parent, int type){
        return new DemandViewHolder(LayoutInflater.from(context).inflate(R.layout.demand_list_adapter_item_layout,parent,false));
    }

    public void bindItem(DemandViewHolder holder, final int position){
        DemandListBean.DataBeanX.DataBean bean = demands.get(position);
        int curStat = bean.getStatus();

        // The code follows a fixed label and spaces, so code X is shown as "需求号:    X".
        holder.numberView.setText("需求号:    "+bean.getCode());
        // Joins product name, brand and quantity with commas. For example, name A, brand B and
        // quantity 3 give "商品:    A,B,3".
        holder.contentView.setText("商品:    "+bean.getProductName()+","+bean.getBrand()+","+bean.getNum());
        // Statuses 0, 1 and 2 each get their own label and color resource. Any other value sets
        // neither, so the badge keeps what it last showed.
        switch (curStat) {
            case 0:
                holder.stateView.setText("待处理");
                holder.stateView.setBackgroundColor(context.getResources().getColor(R.color.demand_btn1));
                break;
            case 1:
                holder.stateView.setText("受理中");
                holder.stateView.setBackgroundColor(context.getResources().getColor(R.color.demand_btn2));
                break;
            case 2:
                holder.stateView.setText("已完成");
                holder.stateView.setBackgroundColor(context.getResources().getColor(R.color.demand_btn3));
                break;
        }
        holder.timeView.setText(bean.getCreateTime());
    }

    class DemandViewHolder extends RecyclerView.ViewHolder {

        private TextView numberView, stateView, contentView, timeView;

        public DemandViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.number_view);
            stateView = itemView.findViewById(R.id.state_view);
            contentView = itemView.findViewById(R.id.content_view);
            timeView = itemView.findViewById(R.id.time_tv);

            // The listener is called without a null check, so it must be set before a card is
            // clicked. getPosition() reports the card's position at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(getPosition());
                }
            });
        }
    }
}
