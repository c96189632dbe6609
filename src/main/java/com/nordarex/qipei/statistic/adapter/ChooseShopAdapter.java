/*
 * Lists shops by name, keeps one highlighted row, and opens StatisticShopActivity for the shop
 * whose name is tapped. selectedPosition holds the highlighted adapter position, with -1 meaning
 * none. selectPosition and the click listener in MyViewHolder both write it. Each holder's
 * a(model) compares its own adapter position with it to set the name view's selected state.
 */
package com.nordarex.qipei.statistic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.StatisticShopActivity;
import com.nordarex.qipei.statistic.bean.ChooseShopModel;

import java.util.List;

public class ChooseShopAdapter extends BaseRecycleAdapter<ChooseShopModel.KpiListBean> {

    /**
     * -1 matches no adapter position, so no row starts selected.
     */
    private int selectedPosition = -1;

    public ChooseShopAdapter(Context c, List<ChooseShopModel.KpiListBean> data) {
        super(c, data);
    }

    @Override
    public BaseCommonHolder<ChooseShopModel.KpiListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_choose_shop, parent, false));
    }

    @Override
    public void a(List<ChooseShopModel.KpiListBean> data) {
        super.a(data);
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        // Only the newly chosen row is rebound here.
        notifyItemChanged(position);
    }

    public class MyViewHolder extends BaseCommonHolder<ChooseShopModel.KpiListBean> {

        TextView nameView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void a(final ChooseShopModel.KpiListBean model) {
            nameView.setText(model.getShopname());
            // The listener is on the name text view rather than itemView, so taps elsewhere in the
            // row do not open the shop.
            nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast throws ClassCastException unless b_3 is an Activity.
                    StatisticShopActivity.start((Activity) b_3, model.getShopid(), model.getShopname());
                    selectedPosition = getAdapterPosition();
                    // Rebinding every row lets the previously selected row run the comparison
                    // below again and drop its selected state.
                    notifyDataSetChanged();
                }
            });

            // Both branches are needed because holders are reused: a holder last bound to the
            // selected row would otherwise keep its selected state.
            if (getAdapterPosition() == selectedPosition) {
                nameView.setSelected(true);
            } else {
                nameView.setSelected(false);
            }
        }
    }
}
