/*
 * Lists growth-value tasks, each with an image, a bold title, a subtitle and a button. The button
 * reads 已完成 once the user's count reaches the task's last upgrade threshold, and 查看详情 before that.
 * The first four rows get a unit appended to the title according to their position, so the list
 * order must match those units. Taps on the button reach a TaskClickListener with the row's
 * current position.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.MemberTaskListBean;
import app.image.ImageLoader2;

import java.util.ArrayList;

/**
 * 功能：会员成长值任务
 */

public class MembershipCenterGrowthTaskAdapter extends RecyclerView.Adapter<MembershipCenterGrowthTaskAdapter.TaskViewHolder> {

    private ArrayList<MemberTaskListBean.DataBean> items;
    private Context context;
    private TaskClickListener listener;
    private int[] debrisIcons = {R.mipmap.debris_level_1, R.mipmap.debris_level_2, R.mipmap.debris_level_3,
            R.mipmap.debris_level_4, R.mipmap.debris_level_5};

    public MembershipCenterGrowthTaskAdapter(Context context, ArrayList<MemberTaskListBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<MemberTaskListBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public TaskViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.membership_center_growth_task_adapter_layout, parent, false));
    }

    public void bindItem(TaskViewHolder holder, final int position) {
        MemberTaskListBean.DataBean item = items.get(position);

        ImageLoader2.loadRoundedUrl(context, item.getImg(), holder.iconView, 0, 0, 0);
        // Fake bold is set on the paint at every bind, so it applies to both the plain title and
        // the HTML title.
        holder.titleView.getPaint().setFakeBoldText(true);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());
        String sub = null;
        // The unit is chosen by row position, not by any field of the item: rows 0 to 3 get 天, 元,
        // 个 and 个, and rows from 4 on keep the plain title.
        switch (position) {
            case 0:
                sub = item.getTitle() + "(<font><small>" + item.getCountVal() + "天</small></font>)";
                break;
            case 1:
                sub = item.getTitle() + "(<font ><small>" + item.getCountVal() + "元</small></font>)";
                break;
            case 2:
                sub = item.getTitle() + "(<font><small>" + item.getCountVal() + "个</small></font>)";
                break;
            case 3:
                sub = item.getTitle() + "(<font><small>" + item.getCountVal() + "个</small></font>)";
                break;
        }
        // When sub is set, this overwrites the plain title set above. For example, title "签到" with countVal "5" at
        // position 0 renders as 签到(5天), with the count in small text.
        if (sub != null) {
            holder.titleView.setText(Html.fromHtml(sub));
        }

        // 根据 item 最大mval跟我的val比较，判断是否展示【已完成】
        int size = item.getUpgrades().size();
        //最大mval
        double mval = Double.parseDouble(item.getUpgrades().get(size - 1).getMval());
        //我的val
        double myValue = Double.parseDouble(item.getCountVal());

        // The last element of upgrades is taken as the top threshold, so upgrades must be
        // non-empty with its largest mval last, and both mval and countVal must be numeric strings
        // or parseDouble throws. Example: a last mval of "30" with a countVal of "30" or "31"
        // shows 已完成 on live_cart_dialog_btn_f, and a countVal of "12" shows 查看详情 in white on
        // live_cart_dialog_btn.
        if (myValue >= mval) {
            holder.seeView.setText("已完成");
            holder.seeView.setBackground(context.getResources().getDrawable(R.drawable.live_cart_dialog_btn_f));
            holder.seeView.setTextColor(context.getResources().getColor(R.color.c_666666));
        } else {
            holder.seeView.setText("查看详情");
            holder.seeView.setBackground(context.getResources().getDrawable(R.drawable.live_cart_dialog_btn));
            holder.seeView.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView titleView;
        TextView subtitleView;
        TextView seeView;

        LinearLayout frangLayout;

        public TaskViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon_view);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
            subtitleView = (TextView) itemView.findViewById(R.id.sub_title_view);
            seeView = (TextView) itemView.findViewById(R.id.see_view);
            frangLayout = (LinearLayout) itemView.findViewById(R.id.frag_layout);

            // Only the button takes taps, not the whole row. The position is read at tap time, and
            // a tap is dropped while no listener is set.
            seeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(getPosition());
                    }
                }
            });

        }

    }

    public void setListener(TaskClickListener listener) {
        this.listener = listener;
    }

    public interface TaskClickListener {
        void onItemClick(int position);
    }
}
