/*
 * Drives the left category tree of the classify tab on top of SecondaryListAdapter. update stores
 * the group list and passes it, with the selection and fold flag, to setGroupItems in the
 * superclass. The superclass calls the create and bind hooks to build group rows and sub rows, and
 * the bind hooks colour each row from its category's isSelect flag. Clicks come back through
 * handleGroupItemClick and handleSubItemClick, which forward positions to the
 * OnGroupClickListener.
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
import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The old category tab's left tree: groups are first-level categories, their sub items the
 * second-level ones; a selected group or sub item is marked red. Unfolding is the superclass's.
 */
public class RecyclerAdapters extends SecondaryListAdapter {

    /**
     * Each group wraps a first-level category as its data and holds its second-level categories as
     * classifies. The bind hooks index into this list with the positions the superclass passes.
     */
    private List<ClassifyGroup<GoodsCategoryListBean.GoodsCategoryBean, GoodsCategoryListBean.GoodsCategoryBean>> groupItems
            = new ArrayList<>();
    private Context context;
    private OnGroupClickListener listener;

    public RecyclerAdapters(Context context) {
        this.context = context;
    }

    /**
     * Shows the groups with the one at selectedPosition unfolded unless fold is set; type is the
     * category level just loaded (1 the groups, 2 a group's children).
     */
    public void update(List items, int selectedPosition, boolean fold, int type) {
        // The raw list is stored unchecked, so its elements must be ClassifyGroup instances of
        // GoodsCategoryBean, or binding fails with a ClassCastException.
        this.groupItems = items;
        // The field is set before the list is handed on, so this class and the superclass refer to
        // the same list.
        setGroupItems(this.groupItems, selectedPosition, fold);
    }

    public void setListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createGroupItemHolder(ViewGroup parent) {
        return new GroupHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_fragment_left_adapter_layout_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder createSubItemHolder(ViewGroup parent) {
        return new SubHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_fargment_layout_sub_item, parent, false));
    }

    @Override
    public void bindGroupItemHolder(RecyclerView.ViewHolder holder, int position) {
        GroupHolder groupHolder = (GroupHolder) holder;
        GoodsCategoryListBean.GoodsCategoryBean group = groupItems.get(position).getData();
        // Each branch sets the marker, the text colour and the background, so a recycled group row
        // shows no leftover state from its previous group.
        if (group.isSelect()) {
            groupHolder.indexView.setVisibility(View.VISIBLE);
            groupHolder.contentView.setTextColor(context.getResources().getColor(R.color.red));
            groupHolder.baseLayout.setBackgroundColor(context.getResources().getColor(R.color.date_selector_bg));
        } else {
            groupHolder.indexView.setVisibility(View.GONE);
            groupHolder.contentView.setTextColor(context.getResources().getColor(R.color.text_gray_86867));
            groupHolder.baseLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        groupHolder.contentView.setText(group.getLabel());
    }

    @Override
    public void bindSubItemHolder(RecyclerView.ViewHolder holder, int groupPosition, int subPosition) {
        SubHolder subHolder = (SubHolder) holder;
        // groupPosition picks the group and subPosition picks the child in its classifies list.
        // For example, group 1 and sub 0 read the first second-level category of the second group.
        GoodsCategoryListBean.GoodsCategoryBean sub = groupItems.get(groupPosition).getClassifies().get(subPosition);
        // Sub rows change only the marker and the text colour; their background stays as inflated.
        if (sub.isSelect()) {
            subHolder.indexView.setVisibility(View.VISIBLE);
            subHolder.contentView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            subHolder.indexView.setVisibility(View.GONE);
            subHolder.contentView.setTextColor(context.getResources().getColor(R.color.text_grey_dark));
        }
        subHolder.contentView.setText(sub.getLabel());
    }

    @Override
    public void handleGroupItemClick(Boolean isExpand, Object groupHolder, int groupPosition) {
        if (listener != null) {
            // Forwards the group position and the expand state the superclass reports. The adapter
            // changes no isSelect flag itself, so the listener must update the flags and call
            // update for the colours to change.
            listener.onGroupClick(groupPosition, isExpand);
        }
    }

    @Override
    public void handleSubItemClick(RecyclerView.ViewHolder subItemHolder, int groupPosition, int subPosition) {
        if (listener != null) {
            listener.onChildClick(groupPosition, subPosition);
        }
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        View indexView;
        RelativeLayout baseLayout;

        GroupHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.content_tv);
            indexView = view.findViewById(R.id.view_index);
            baseLayout = view.findViewById(R.id.base_layout);
        }
    }

    static class SubHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        View indexView;
        LinearLayout baseLayout;

        SubHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.content_tv);
            indexView = view.findViewById(R.id.view_index);
            baseLayout = view.findViewById(R.id.base_layout);
        }
    }

    public interface OnGroupClickListener {
        void onGroupClick(int groupPosition, boolean isExpand);

        void onChildClick(int groupPosition, int childPosition);
    }
}
