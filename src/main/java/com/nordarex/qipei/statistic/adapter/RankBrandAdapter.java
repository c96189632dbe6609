/*
 * Lists brand ranking rows with rank, brand name and three figures: sales amount, sales quantity
 * and order count. Each figure is formatted by StatisticFormatUtils.buildColoredText with a label
 * string and a color resource. rankType, set from outside, picks which figure gets the red color
 * on every row; the others use the black color resource.
 */
package com.nordarex.qipei.statistic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.BaseCommonHolder;
import com.obsarix.bdcodehelper.adapter.BaseRecycleAdapter;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.RankBrandModel;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;

import java.util.List;

public class RankBrandAdapter extends BaseRecycleAdapter<RankBrandModel.IndexListBean> {

    /**
     * The switch reads this on every bind and throws NullPointerException when it is null, so
     * setRankType has to run before rows are bound. setRankType does not notify the adapter, so
     * rows show a new type only once they are bound again.
     */
    private String rankType;

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }


    public RankBrandAdapter(Context c, List<RankBrandModel.IndexListBean> data) {
        super(c, data);
    }

    @Override
    public BaseCommonHolder<RankBrandModel.IndexListBean> a(ViewGroup parent) {
        return new MyViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_rank_shop, parent, false));
    }

    @Override
    public void a(List<RankBrandModel.IndexListBean> data) {
        super.a(data);
    }


    public class MyViewHolder extends BaseCommonHolder<RankBrandModel.IndexListBean> {

        TextView nameView;
        TextView sortView;
        TextView amtView;
        TextView countView;
        TextView orderCountView;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            sortView = itemView.findViewById(R.id.tv_sort);
            amtView = itemView.findViewById(R.id.item_rank_amt_tv);
            countView = itemView.findViewById(R.id.item_rank_count_tv);
            orderCountView = itemView.findViewById(R.id.item_rank_order_count_tv);
        }

        @Override
        public void a(final RankBrandModel.IndexListBean model) {
            nameView.setText(model.getBrandname());
            sortView.setText(model.getRankindex());

            // These are locals that start black on every bind, so only the figure picked below
            // turns red.
            int amtColor = R.color.text_black;
            int saleCountColor = R.color.text_black;
            int orderCountColor = R.color.text_black;
            // "0" makes the amount red, "2" the sales quantity and "3" the order count. "1" and
            // any other value leave all three black. For example, rankType "2" gives a black
            // amount, a red quantity and a black order count.
            switch (rankType) {
                case "0":
                    amtColor = R.color.text_red;
                    break;
                case "1":
                    break;
                case "2":
                    saleCountColor = R.color.text_red;
                    break;
                case "3":
                    orderCountColor = R.color.text_red;
                    break;
            }

            // The color argument is the resource id itself, passed on unresolved.
            amtView.setText(StatisticFormatUtils.buildColoredText(b_3, model.getSaleamt(), R.string.bi_rank_amt, amtColor));
            countView.setText(StatisticFormatUtils.buildColoredText(b_3, model.getSaleskuqtty(), R.string.bi_rank_count, saleCountColor));
            orderCountView.setText(StatisticFormatUtils.buildColoredText(b_3, model.getSaleordnum(), R.string.bi_rank_order_count, orderCountColor));
        }
    }
}
