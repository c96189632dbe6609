/*
 * Lists shop records for a single audit stage, showing name, detailed address, creation time and a
 * state label. The label's text and style come from the auditState fixed at construction, so every
 * row shows the same state. Taps on the label are passed with the row's position to an optional
 * OnStateClickListener. setItems swaps in a new list and redraws every row.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.SettledListBean;

import java.util.ArrayList;

public class InTheAuditAdapter extends RecyclerView.Adapter<InTheAuditAdapter.AuditViewHolder> {

    private Context context;
    private ArrayList<SettledListBean.DataBeanX.DataBean> items;
    /**
     * Applies to the whole adapter, not to each item. Values 0 to 3 select the label text. Any
     * other value leaves the text from the layout or from the row's previous bind.
     */
    private int auditState;
    private OnStateClickListener stateListener;

    public InTheAuditAdapter(Context context, ArrayList<SettledListBean.DataBeanX.DataBean> items,int auditState) {
        this.context = context;
        this.items = items;
        this.auditState = auditState;
    }

    @Override
    public AuditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuditViewHolder(LayoutInflater.from(context).inflate(R.layout.in_the_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AuditViewHolder holder, int position) {
        // items must be non-null, and position indexes it directly.
        SettledListBean.DataBeanX.DataBean model = items.get(position);
        holder.shopName.setText(model.getName());
        holder.shopAddress.setText(model.getShopaddressdetail());
        holder.time.setText(model.getCreateTime());
        // The default colour is set before the branches, and state 0 then overrides it. Setting it
        // on every bind keeps a recycled label from carrying another colour.
        holder.state.setTextColor(context.getResources().getColor(R.color.user_title_color_new));
        // State 0 keeps the card_tv_bg background and the other text colour, which sets the
        // actionable "去处理" label apart from the read-only states.
        if (auditState == 0) {
            holder.state.setText("去处理");
            holder.state.setTextColor(context.getResources().getColor(R.color.user_title_color));
            holder.state.setBackground(context.getResources().getDrawable(R.drawable.card_tv_bg));
        }else if (auditState == 1){
            holder.state.setText("待审核");
            holder.state.setBackground(context.getResources().getDrawable(R.drawable.card_tv_bg));
            holder.state.setBackground(null);
        }else if (auditState == 2){
            holder.state.setText("已驳回");
            holder.state.setBackground(context.getResources().getDrawable(R.drawable.card_tv_bg));
            holder.state.setBackground(null);
        }else if (auditState == 3){
            holder.state.setBackground(context.getResources().getDrawable(R.drawable.card_tv_bg));
            holder.state.setBackground(null);
            holder.state.setText("已通过");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class AuditViewHolder extends RecyclerView.ViewHolder {

        TextView shopName;
        TextView shopAddress;
        TextView time;
        TextView state;

        public AuditViewHolder(View itemView) {
            super(itemView);
            shopName = (TextView) itemView.findViewById(R.id.shop_name_view);
            shopAddress = (TextView) itemView.findViewById(R.id.shop_address_view);
            time = (TextView) itemView.findViewById(R.id.time_view);
            state = (TextView) itemView.findViewById(R.id.state_view);

            // The listener is read when the tap happens, so a listener set after the holders were
            // created still gets the tap. With none set, taps are ignored.
            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stateListener != null){
                        stateListener.onStateClick(getPosition());
                    }
                }
            });
        }

    }

    /**
     * Replaces the list reference and rebinds all visible rows. The previous list is no longer
     * read.
     */
    public void setItems(ArrayList<SettledListBean.DataBeanX.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnStateClickListener(OnStateClickListener listener){
        this.stateListener = listener;
    }

    public interface OnStateClickListener{
        void onStateClick(int position);
    }
}
