/*
 * Feeds a two-level left-hand category list built on SecondaryListAdapter. Group rows show
 * top-level categories, and sub rows show their child classifies, each styled from its bean's
 * select and show flags. setData takes a list of ClassifyGroup and passes it, with the last
 * selected position and fold flag, to setGroupItems. The overridden click hooks forward only
 * positions to the RecyclerClickListener. Nothing here changes a select flag, so the styling
 * changes only after the beans are updated and the rows are bound again.
 */
package com.nordarex.qipei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.NewClassLeftDataBean;

import java.util.ArrayList;
import java.util.List;

public class NewClassRecyclerAdapters extends SecondaryListAdapter {
    //定义数据
    /**
     * NewClassLeftDataBean.DataBean      --父类实体bean       group  左边的大标签
     * NewClassLeftDataBean.DataBean.ClassifiesBean 子类实体bean    sub 左边的小按钮
     */
    private List<ClassifyGroup<NewClassLeftDataBean.DataBean, NewClassLeftDataBean.DataBean.ClassifiesBean>> groupItems
            = new ArrayList<>();
    private Context context;
    private RecyclerClickListener itemClickListener;

    public NewClassRecyclerAdapters(Context context) {
        this.context = context;
    }

    @Override
    public void handleGroupItemClick(Boolean isPeriodBoolean, Object obj, int position) {
        // The cast requires a holder made by createGroupItemHolder.
        GroupItemViewHolder groupItemViewHolder = (GroupItemViewHolder) obj;
        notifyGroupSelected(isPeriodBoolean, groupItemViewHolder, position);
    }

    /**
     * The raw list is stored unchecked and passed on to setGroupItems, so this class and the base
     * share one list.
     */
    public void setData(List data, int lastSelectDatePosition, boolean isFoldPeriod) {
        this.groupItems = data;
        setGroupItems(this.groupItems, lastSelectDatePosition, isFoldPeriod);
    }

    @Override
    public void handleSubItemClick(RecyclerView.ViewHolder subItemHolder, int periodPosition, int dayPosition) {
        SubItemViewHolder realSubItemHolder = (SubItemViewHolder) subItemHolder;
        notifySubItemSelected(realSubItemHolder, periodPosition, dayPosition);
    }

    @Override
    public RecyclerView.ViewHolder createGroupItemHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_fragment_left_adapter_layout_item, parent, false);
        return new GroupItemViewHolder(convertView);
    }

    public static class GroupItemViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        View indexView;
        RelativeLayout baseLayout;

        public GroupItemViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.content_tv);
            indexView = view.findViewById(R.id.view_index);
            baseLayout = view.findViewById(R.id.base_layout);
        }
    }

    @Override
    public RecyclerView.ViewHolder createSubItemHolder(ViewGroup parent) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_fargment_layout_sub_item, parent, false);
        return new SubItemViewHolder(convertView);
    }

    @Override
    public void bindGroupItemHolder(RecyclerView.ViewHolder groupHolder, int position) {
        // select takes priority over show. A selected group gets the index bar and the red color.
        // A shown-only group gets dark gray text on the selector background. Any other group gets
        // lighter gray on white. Each branch sets all three attributes, so no styling carries over
        // from a recycled holder.
        if (groupItems.get(position).getData().isSelect()) {
            ((GroupItemViewHolder) groupHolder).indexView.setVisibility(View.VISIBLE);
            ((GroupItemViewHolder) groupHolder).contentView.setTextColor(context.getResources().getColor(R.color.red));
            ((GroupItemViewHolder) groupHolder).baseLayout.setBackgroundColor(context.getResources().getColor(R.color.date_selector_bg));
        } else if (groupItems.get(position).getData().isShow()) {
            ((GroupItemViewHolder) groupHolder).indexView.setVisibility(View.GONE);
            ((GroupItemViewHolder) groupHolder).contentView.setTextColor(context.getResources().getColor(R.color.text_gray_2c2d2e));
            ((GroupItemViewHolder) groupHolder).baseLayout.setBackgroundColor(context.getResources().getColor(R.color.date_selector_bg));
        } else {
            ((GroupItemViewHolder) groupHolder).indexView.setVisibility(View.GONE);
            ((GroupItemViewHolder) groupHolder).contentView.setTextColor(context.getResources().getColor(R.color.text_gray_86867));
            ((GroupItemViewHolder) groupHolder).baseLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        ((GroupItemViewHolder) groupHolder).contentView.setText(groupItems.get(position).getData().getClassifyName());
        ((GroupItemViewHolder) groupHolder).contentView.getPaint().setFakeBoldText(true);//加粗

    }

    @Override
    public void bindSubItemHolder(RecyclerView.ViewHolder subItemHolder, int periodPosition, int dayPosition) {
        // A null sub bean leaves the holder showing whatever it was last bound to.
        if (groupItems.get(periodPosition).getClassifies().get(dayPosition) != null) {
            if (groupItems.get(periodPosition).getClassifies().get(dayPosition).isSelect()) {
                ((SubItemViewHolder) subItemHolder).indexView.setVisibility(View.VISIBLE);
                ((SubItemViewHolder) subItemHolder).contentView.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                ((SubItemViewHolder) subItemHolder).indexView.setVisibility(View.GONE);
                ((SubItemViewHolder) subItemHolder).contentView.setTextColor(context.getResources().getColor(R.color.text_grey_dark));
            }
            ((SubItemViewHolder) subItemHolder).contentView.setText(groupItems.get(periodPosition).getClassifies().get(dayPosition).getClassifyName());
        }
    }

    //GroupItemViewHolder 父类布局
    //item 选中的位置
    public void notifyGroupSelected(Boolean isPeriodBooean, GroupItemViewHolder holder, int position) {
        // There is no null check, so setOnItemClickListener must be called before the first group
        // click.
        itemClickListener.onGroupClick(position, isPeriodBooean);
    }

    //SubItemViewHolder 子类布局
    //periodPosition 父类item 位置，dayPosition 子类 item 位置
    public void notifySubItemSelected(SubItemViewHolder holder, int periodPosition, int dayPosition) {
        // Like group clicks, this needs a listener set beforehand. Only the group and child
        // indices are passed on.
        itemClickListener.onSubItemClick(periodPosition, dayPosition);
    }

    public static class SubItemViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;
        View indexView;
        LinearLayout baseLayout;


        public SubItemViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.view_index);
            contentView = itemView.findViewById(R.id.content_tv);
            baseLayout = itemView.findViewById(R.id.base_layout);
        }
    }

    public void setOnItemClickListener(RecyclerClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface RecyclerClickListener {
        /**
         * isSpread receives the Boolean that handleGroupItemClick was given.
         */
        void onGroupClick(int position, boolean isSpread);

        void onSubItemClick(int parentIndex, int childIndex);
    }
}
