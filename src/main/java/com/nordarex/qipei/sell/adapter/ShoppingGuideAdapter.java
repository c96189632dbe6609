/*
 * Shows shopping guides as a single-choice list of checkboxes with names. The selection lives in
 * each bean's selected flag rather than in the views, so binding just copies that flag onto the
 * checkbox. A tap on a checkbox or a name clears every flag, sets the tapped row, rebinds the
 * whole list and then reports the view id and position to OnGuideSelectListener.
 */
package com.nordarex.qipei.sell.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.sell.bean.ShoppingGuideBean;
import com.nordarex.qipei.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class ShoppingGuideAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnGuideSelectListener listener;

    private List<ShoppingGuideBean> guideList = new ArrayList<>();

    public ShoppingGuideAdapter(Context context) {
        this.context = context;
    }


    /**
     * A null list keeps the current guides. Otherwise the adapter keeps its own copy of the
     * caller's list (the guides themselves are shared), so clearing the old one leaves the
     * caller's list as it is.
     */
    public void setGuideList(List<ShoppingGuideBean> list) {
        if (null != list) {
            guideList.clear();

            guideList = new ArrayList<>(list);
        }

        notifyDataSetChanged();
    }


    public GuideViewHolder createGuideViewHolder(ViewGroup parent, int viewType) {
        GuideViewHolder guideViewHolder = new GuideViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shopping_guide, parent, false));
        return guideViewHolder;
    }

    public void bindGuideView(final GuideViewHolder viewHolder, final int position) {
        final ShoppingGuideBean bean = guideList.get(position);

        viewHolder.checkBox.setChecked(bean.isSelected());
        // A checked box is disabled, so tapping it again fires no click; the choice can move only
        // to another row, although the selected row's name stays tappable.
        if (viewHolder.checkBox.isChecked()) {
            viewHolder.checkBox.setEnabled(false);
        } else {
            viewHolder.checkBox.setEnabled(true);
        }

        viewHolder.nameText.setText(bean.getNickName());
    }

    @Override
    public int getItemCount() {
        return null == guideList ? 0 : guideList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGuideView((GuideViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGuideViewHolder(parent, viewType);
    }

    public void setSelectListener(OnGuideSelectListener listener) {
        this.listener = listener;
    }

    public interface OnGuideSelectListener {
        void onGuideSelected(int resId, int position);
    }

    public class GuideViewHolder extends RecyclerView.ViewHolder implements ClickUtils.ClickCallback {
        private CheckBox checkBox;
        private TextView nameText;

        public GuideViewHolder(View containerView) {
            super(containerView);

            checkBox = containerView.findViewById(R.id.guide_check);
            nameText = containerView.findViewById(R.id.guide_name);

            // The checkbox and the name share one handler, so tapping either selects the row; the
            // listener can tell them apart by view id.
            ClickUtils.setOnClick(checkBox, this);
            ClickUtils.setOnClick(nameText, this);

        }

        @Override
        public void onClick(View view) {
            // 只支持单选, 先统一全部取消
            for (int i = 0; i < guideList.size(); i++) {
                guideList.get(i).setSelected(false);
            }
            // The position is read once and used both for the flag and for the listener call, so
            // the two always agree.
            int position = getAdapterPosition();
            guideList.get(position).setSelected(true);
            // A full refresh is needed because the previously selected row, wherever it is, must
            // be unchecked and enabled again.
            notifyDataSetChanged();

            if (null != listener) {
                listener.onGuideSelected(view.getId(), position);
            }
        }
    }

}
