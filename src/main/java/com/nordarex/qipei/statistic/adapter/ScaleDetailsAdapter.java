/*
 * Renders detail tables: each TableListBean becomes one item_scale_details row whose column labels
 * and spacer depend on its type string, with one inflated child view per ListBean entry. Child
 * views are built once per position, cached in expandedViewCache and moved into whichever holder
 * shows that position. Tables with more than ten entries get an expand control; its state per
 * position lives in expandedState and toggleRows applies it. Brand and level-3 category tables
 * show a button on each child that reports the entry to the OnDetailClickListener.
 */
package com.nordarex.qipei.statistic.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.holder.c_2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.ScaleDetailsModel.TableListBean;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ScaleDetailsAdapter extends com.obsarix.bdcodehelper.adapter.a_2 {
    private ScaleDetailsAdapter.OnDetailClickListener listener;
    /**
     * Child row views per adapter position. They are created on the first bind and reused
     * afterwards, so rebinding a position does not inflate its rows again.
     */
    private SparseArray<List<View>> expandedViewCache = new SparseArray<>();
    /**
     * Expanded flag per position. A position that was never toggled reads false, so long tables
     * start collapsed.
     */
    private SparseBooleanArray expandedState = new SparseBooleanArray();
    private String headerText;

    public ScaleDetailsAdapter(Context context) {
        super(context);
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    protected int a(int position) {
        return R.layout.item_scale_details;
    }

    // Forwards the base adapter's untyped callbacks to the typed versions below
    @Override
    protected com.obsarix.bdcodehelper.adapter.holder.b a(int position, View convertView) {
        return createViewHolder(position, convertView);
    }

    @Override
    protected void a(int position, View convertView, com.obsarix.bdcodehelper.adapter.holder.b viewHolder, Object data) {
        bindScaleDetails(position, convertView, (ScaleDetailsViewHolder) viewHolder, (TableListBean) data);
    }

    protected ScaleDetailsAdapter.ScaleDetailsViewHolder createViewHolder(int position, View convertView) {
        return new ScaleDetailsViewHolder(convertView);
    }

    protected void bindScaleDetails(final int position, View convertView, final ScaleDetailsAdapter.ScaleDetailsViewHolder viewHolder, final TableListBean data) {
        viewHolder.titleText.setText(data.getTitle());

        final String type = data.getType();
        // When headerText is null or empty, countText is left unchanged, so it keeps whatever text
        // the view already holds.
        if (StatisticFormatUtils.isNotEmpty(headerText)) {
            viewHolder.countText.setText(headerText);
        }
        // The default label is reset on every bind, so a reused row that showed a brand table does
        // not keep the brand label. The brand cases below overwrite it.
        viewHolder.categoryText.setText("三级类目");
        // Category and brand tables show the spacer view, and any other type hides it.
        switch (type) {
            case "good_det_online_cate_lvl3":
            case "good_det_cate_lvl3":
                viewHolder.spaceText.setVisibility(View.VISIBLE);
                break;
            case "good_det_online_brand":
            case "good_det_brand":
                viewHolder.spaceText.setVisibility(View.VISIBLE);
                viewHolder.categoryText.setText("品牌");
                break;
            default:
                viewHolder.spaceText.setVisibility(View.GONE);
                break;
        }

        final List<TableListBean.ListBean> list = data.getList();

        final List<View> expandedViews;
        // The cache is checked per position. The first bind builds one child per list entry, and
        // later binds reuse those same views, so a later bind of that position does not rebuild
        // them from data.getList().
        if (StatisticFormatUtils.isEmpty(expandedViewCache.get(position))) {
            expandedViews = new ArrayList<>();
            for (TableListBean.ListBean bean : list) {
                View itemView = createItemView(bean, type);
                expandedViews.add(itemView);
            }
            expandedViewCache.put(position, expandedViews);
        } else {
            expandedViews = expandedViewCache.get(position);
        }

        // The expand control needs b_3.size() of at least 2 here. The list-size check below can
        // still hide it, so it is visible only when both conditions hold.
        if (b_3.size() < 2) {
            viewHolder.expandLayout.setVisibility(View.GONE);
        } else {
            viewHolder.expandLayout.setVisibility(View.VISIBLE);
        }
        // Clears rows left over from a previous position before this position's rows are added.
        viewHolder.contentLayout.removeAllViews();
        for (View view : expandedViews) {
            // A cached view may still sit inside another holder's contentLayout after that row was
            // reused. Android rejects adding a view that already has a parent, so the view is
            // detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            viewHolder.contentLayout.addView(view);
        }

        // Only tables with more than ten entries get expand handling. toggleRows runs right away
        // to apply the stored state, so a 15-row table starts with indices 11 to 14 hidden.
        if (list.size() > 10) {
            toggleRows(expandedViews, viewHolder, position);
            viewHolder.expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the stored state for this position, turns the arrow, and then
                    // re-applies visibility to the rows.
                    boolean expanded = !expandedState.get(position);
                    expandedState.put(position, expanded);
                    rotateExpandIcon(expanded, viewHolder.expandIcon);
                    toggleRows(expandedViews, viewHolder, position);
                }
            });
        } else {
            viewHolder.expandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets rotationX to 180 when expanded and 0 when collapsed, with zero duration, so the icon
     * flips at once instead of animating.
     */
    private void rotateExpandIcon(boolean expanded, View view) {
        ObjectAnimator animator;
        if (expanded) {
            animator = ObjectAnimator.ofFloat(view, "rotationX", 180f);
        } else {
            animator = ObjectAnimator.ofFloat(view, "rotationX", 0f);
        }
        animator.setDuration(0);
        animator.start();
    }

    /**
     * Shows or hides each child whose index is above 10, so indices 0 to 10 (eleven rows) always
     * stay visible; with 15 rows, only indices 11 to 14 follow the flag. Child index i matches
     * views index i because contentLayout was just filled in list order. When b_3.size() is below
     * 2, nothing is hidden.
     */
    private void toggleRows(List<View> views, ScaleDetailsAdapter.ScaleDetailsViewHolder holder, int position) {
        if (b_3.size() >= 2) {
            for (int i = 0; i < views.size(); i++) {
                if (i > 10) {
                    holder.contentLayout.getChildAt(i).setVisibility(expandedState.get(position) ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Inflates one table row from a ListBean with its name, its count and its rate, showing "--"
     * when the rate is empty. The button stays hidden unless the type is a brand table or a
     * level-3 category table.
     */
    private View createItemView(final TableListBean.ListBean item, final String type) {
        View itemView = LayoutInflater.from(a_3).inflate(R.layout.layout_scale_details_item, null);
        TextView name = (TextView) itemView.findViewById(R.id.item_scale_details_name);
        TextView num = (TextView) itemView.findViewById(R.id.item_scale_details_num);
        TextView rate = (TextView) itemView.findViewById(R.id.item_scale_details_rate);
        FrameLayout btnLayout = (FrameLayout) itemView.findViewById(R.id.item_scale_details_btn);

        btnLayout.setVisibility(View.GONE);
        name.setText(item.getKeyname());
        num.setText(String.valueOf(item.getNum()));
        if (StatisticFormatUtils.isNotEmpty(item.getRate())) {
            rate.setText(item.getRate());
        } else {
            rate.setText("--");
        }
        switch (type) {
            case "good_det_online_brand":
            case "good_det_brand":
                bindItemButton(btnLayout, item, 4);
                break;
            case "good_det_online_cate_lvl3":
            case "good_det_cate_lvl3":
                bindItemButton(btnLayout, item, 3);
                break;
        }
        return itemView;
    }

    /**
     * The listener field is read at click time, so a listener set after binding still receives
     * clicks. With no listener set, the click is ignored.
     */
    private void bindItemButton(FrameLayout btnLayout, final TableListBean.ListBean item, final int level) {
        btnLayout.setVisibility(View.VISIBLE);
        btnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == listener) {
                    return;
                }
                listener.onClick(item.getKeyid(), level, item.getKeyname());
            }
        });
    }

    public void setOnItemClickListener(OnDetailClickListener listener) {
        this.listener = listener;
    }

    class ScaleDetailsViewHolder extends com.obsarix.bdcodehelper.adapter.holder.a_2 {

        @c_2(a = R.id.item_scale_details_title)
        private TextView titleText;
        @c_2(a = R.id.item_scale_details_text_category)
        private TextView categoryText;
        @c_2(a = R.id.item_scale_details_text_count)
        private TextView countText;
        @c_2(a = R.id.item_scale_details_space)
        private TextView spaceText;
        @c_2(a = R.id.item_scale_details_content)
        private LinearLayout contentLayout;
        @c_2(a = R.id.item_scale_details_expand_layout)
        private RelativeLayout expandLayout;
        @c_2(a = R.id.item_scale_details_expand)
        private ImageView expandIcon;

        ScaleDetailsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the entry's keyid, then the level (4 for brand tables, 3 for level-3 category
     * tables), then the entry's keyname.
     */
    public interface OnDetailClickListener {
        void onClick(String id, int level, String title);
    }

}
