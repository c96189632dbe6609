/*
 * Binds visit detail items to rows showing store, agent, visitor, address, plan/finished history
 * and visit dates. setItems replaces the item list for page-1 loads and appendItems extends it for
 * later pages; both refresh the whole list with notifyDataSetChanged. ItemViewHolder looks up a
 * row's text views once, when the row is created.
 */
package com.nordarex.qipei.diqin.taskstatistics.statisticsdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.taskstatistics.statisticsdetail.bean.TaskStatisticPersonalDetailResult;

import java.util.List;

//任务统计详情列表适配器
public class StatisticsDetailRecycleViewAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    private Context context;
    List<TaskStatisticPersonalDetailResult.VisitRecord.TaskStatisticPersonalDetailItem> items;
    StatisticsDetailRecycleViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference as it is; a null list shows no rows because getItemCount
     * then returns 0.
     */
    public void setItems(List<TaskStatisticPersonalDetailResult.VisitRecord.TaskStatisticPersonalDetailItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * With no current list, the given list becomes the list. Otherwise its items are added to the
     * existing one, and a null page is skipped. addAll changes the list first given to setItems,
     * so that list must accept additions.
     */
    public void appendItems(List<TaskStatisticPersonalDetailResult.VisitRecord.TaskStatisticPersonalDetailItem> items) {
        if (this.items != null) {
            if (items != null) {
                this.items.addAll(items);
            }
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_statistics_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (items == null) {
            return;
        }
        // position is below getItemCount, so get stays in range whenever items is non-null.
        final TaskStatisticPersonalDetailResult.VisitRecord.TaskStatisticPersonalDetailItem item = items.get(position);
        if (item == null) {
            return;
        }
        holder.storeNameView.setText(item.getStoreName());
        holder.agentNameView.setText(item.getAgentName());
        holder.visitorNameView.setText(item.getVisitorName());
        holder.storeAddressView.setText(item.getStoreAddress());
        //设置历史
        String history = String.format(context.getString(R.string.dq_task_statistics_detail_history_value), item.getPlanCount(), item.getFinishedCount());
        holder.historyView.setText(history);
        String visitTime = "";
        // Each visit date is followed by two spaces, so dates A and B give "A  B  ".
        if (item.getVisitDate() != null) {
            for (String s : item.getVisitDate()) {
                visitTime += (s + "  ");
            }
            holder.visitTimeView.setText(visitTime);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}

/**
 * Holds the six text views of one row, found by id once when the row is inflated.
 */
class ItemViewHolder extends RecyclerView.ViewHolder{
    TextView storeNameView;
    TextView agentNameView;
    TextView visitorNameView;
    TextView storeAddressView;
    TextView historyView;
    TextView visitTimeView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        storeNameView = itemView.findViewById(R.id.tv_storename_value);
        agentNameView = itemView.findViewById(R.id.tv_agentName_value);
        visitorNameView = itemView.findViewById(R.id.tv_visitorName_value);
        storeAddressView = itemView.findViewById(R.id.tv_storeAddress_value);
        historyView = itemView.findViewById(R.id.tv_history_value);
        visitTimeView = itemView.findViewById(R.id.tv_time_value);
    }
}
