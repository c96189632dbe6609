/*
 * Lists help-centre questions as single text rows and reports a tap with both the row position and
 * the tapped row view. setData swaps the held list reference and redraws every row.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.HelpCenterBean;

import java.util.ArrayList;

public class HomeCenterAdapter extends RecyclerView.Adapter<HomeCenterAdapter.HelpViewHolder> {
    private Context context;
    private ArrayList<HelpCenterBean.DataBeanX.DataBean> dataList;

    public HomeCenterAdapter(Context context, ArrayList<HelpCenterBean.DataBeanX.DataBean> datas) {
        this.context = context;
        this.dataList = datas;
    }

    @Override
    public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HelpViewHolder(LayoutInflater.from(context).inflate(R.layout.home_center_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HelpViewHolder holder, int position) {
        HelpCenterBean.DataBeanX.DataBean item = dataList.get(position);
        // A question that already ends with the full-width question mark is shown as it is. Any
        // other gets an ASCII "?" appended: "What?" becomes "What??", and a null question shows as
        // "null?" through string concatenation.
        if(null != item.getQuestion() && item.getQuestion().endsWith("？")){
            holder.contentView.setText(item.getQuestion());
        } else {
            holder.contentView.setText(item.getQuestion() + "?");
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setData(ArrayList<HelpCenterBean.DataBeanX.DataBean> datas) {
        this.dataList = datas;
        notifyDataSetChanged();
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * target is the whole row view that the holder was built from.
         */
        void onItemClick(int position, View target);
    }

    class HelpViewHolder extends RecyclerView.ViewHolder{
        TextView contentView;

        public HelpViewHolder(final View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.content_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemView here is the final constructor parameter, the same view the holder
                    // stores. No null check is made, so a listener must be set before any tap.
                    listener.onItemClick(getPosition(), itemView);
                }
            });
        }
    }
}
