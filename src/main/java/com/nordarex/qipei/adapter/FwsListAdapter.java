/*
 * Lists articles with their title and creation time. The title's color depends on the read flag,
 * and a row tap is handed to an optional listener along with the row's position. The adapter keeps
 * no read state of its own: a title changes color only after the caller updates the bean and calls
 * setData or otherwise refreshes.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.FwsListDataBean;

import java.util.ArrayList;

/**
 * 服务商文章列表: 标题和时间, 已读的标题变灰
 */
public class FwsListAdapter extends RecyclerView.Adapter<FwsListAdapter.ArticleViewHolder> {

    private ArrayList<FwsListDataBean.DataBeanXX.DataBeanX.DataBean> dataList;
    private Context context;
    /**
     * Optional. While it is null, taps are ignored.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public FwsListAdapter(ArrayList<FwsListDataBean.DataBeanXX.DataBeanX.DataBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void setData(ArrayList<FwsListDataBean.DataBeanXX.DataBeanX.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArticleViewHolder(LayoutInflater.from(context).inflate(R.layout.fws_list_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ArticleViewHolder holder, final int position) {
        FwsListDataBean.DataBeanXX.DataBeanX.DataBean item = dataList.get(position);
        holder.titleView.setText(item.getTitle());
        // Only an isRead value of 1 gets the read color; any other value, including 0, gets the
        // unread color.
        holder.titleView.setTextColor(context.getResources().getColor(item.getIsRead() == 1 ? R.color.fws_article_read : R.color.fws_article_unread));
        holder.timeView.setText(item.getCreateTime());
        // A new listener is attached on every bind and captures the position of that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters here there is no null check, so the list passed in must never
        // be null.
        return dataList.size();
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView timeView;

        ArticleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.fws_article_title);
            timeView = (TextView) itemView.findViewById(R.id.fws_article_time);
        }
    }
}
