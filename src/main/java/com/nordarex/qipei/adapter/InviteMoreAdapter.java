/*
 * Shows invite records grouped by audit. Each group row has a title and a nested vertical list of
 * shop records drawn by InviteMoreItemAdapter. setGroups replaces the group list and redraws every
 * row. Both the outer list and each group's record list must be non-null.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.GroupByAuditDataBean;

import java.util.ArrayList;

public class InviteMoreAdapter extends RecyclerView.Adapter<InviteMoreAdapter.GroupViewHolder> {

    private Context context;
    private ArrayList<GroupByAuditDataBean.DataBeanX.DataBean> groups;

    public InviteMoreAdapter(Context context, ArrayList<GroupByAuditDataBean.DataBeanX.DataBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setGroups(ArrayList<GroupByAuditDataBean.DataBeanX.DataBean> groups){
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(context).inflate(R.layout.invite_more_adapter_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        GroupByAuditDataBean.DataBeanX.DataBean model = groups.get(position);
        holder.title.setText(model.getTitle());

        // A new inner adapter is built on every bind, so a recycled group row always shows the
        // records of the group now at this position.
        InviteMoreItemAdapter adapter = new InviteMoreItemAdapter(context, model.getShopRecs());
        // Vertical scrolling is disabled for the inner list, so vertical drags are left to the
        // outer list instead of being taken by the nested one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // Counts groups only. The records inside a group are counted by the inner adapter.
        return groups.size();
    }

    class GroupViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        RecyclerView recyclerView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_view);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycle_view);
        }
    }

}
