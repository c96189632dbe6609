/*
 * Builds the statistics home list in a RecyclerView. Each IndexListBean becomes a card with an
 * icon, a name and a few key/value sub-items, all chosen by its type string. bindItem picks the
 * icon, the default name and the sub-item layout, and addSubItems then inflates the sub-items into
 * the card's data layout. Tapping a card opens the screen for its type, and the start and end
 * dates set beforehand are passed to StatisticShopActivity.
 */
package com.nordarex.qipei.statistic.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.ChooseShopActivity;
import com.nordarex.qipei.statistic.OverviewActivity;
import com.nordarex.qipei.statistic.StaffPerformanceActivity;
import com.nordarex.qipei.statistic.StatisticRankActivity;
import com.nordarex.qipei.statistic.StatisticShopActivity;
import com.nordarex.qipei.statistic.bean.StatisticPageModel;

import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class StatisticPageAdapter extends RecyclerView.Adapter {
    /**
     * The list is kept as the caller passed it; getItemCount treats null as empty.
     */
    protected List<StatisticPageModel.IndexListBean> indexList;
    protected Context context;
    /**
     * The dates are read only when a card is tapped, so dates set after binding still take effect.
     */
    private String startDate;
    private String endDate;

    public StatisticPageAdapter(Context context, List<StatisticPageModel.IndexListBean> indexList) {
        this.indexList = indexList;
        this.context = context;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        bindItem((MyViewHolder) viewHolder, i);
    }

    public MyViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_statistic_page, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The default params give each sub-item zero width and weight 1, so horizontal items share the
     * row equally. An orientation of 0 equals LinearLayout.HORIZONTAL.
     */
    public void bindItem(MyViewHolder viewHolder, final int position) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        StatisticPageModel.IndexListBean data = indexList.get(position);
        int orientation = 0;
        // Types not listed here set neither the icon nor the name. A reused holder therefore keeps
        // the previous card's icon, unless a title below replaces the name.
        switch (data.getType()) {
            case "index_saler_self":
            case "index_saler":
                viewHolder.imageView.setImageResource(R.mipmap.statistic_page_staff);
                viewHolder.nameText.setText("店员业绩");
                break;
            case "index_good":
                viewHolder.imageView.setImageResource(R.mipmap.statistic_page_goods);
                viewHolder.nameText.setText("商品数据");
                break;
            // Only this type switches to a vertical, full-width list, with a 5 dp top margin on
            // each sub-item.
            case "152353780726512_1":
                viewHolder.imageView.setImageResource(R.mipmap.statistic_page_rank);
                viewHolder.nameText.setText("排行榜");
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, CommonUtils.dp2px(context, 5), 0, 0);
                orientation = LinearLayout.VERTICAL;
                break;
            case "152324341861612_0":
            case "152474783675412_0":
                viewHolder.imageView.setImageResource(R.mipmap.statistic_page_shop);
                viewHolder.nameText.setText("我的店铺");
                break;
            case "index_overview":
                viewHolder.imageView.setImageResource(R.mipmap.statistic_page_overview);
                viewHolder.nameText.setText("数据概况");
                break;
        }
        // A non-empty title from the data overrides the default name set above.
        if (!TextUtils.isEmpty(data.getTitle())) {
            viewHolder.nameText.setText(data.getTitle());
        }
        // Removes sub-items left from the holder's previous use before the new ones are added.
        viewHolder.dataLayout.removeAllViews();
        viewHolder.dataLayout.setOrientation(orientation);
        addSubItems(data, viewHolder.dataLayout, params, orientation);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is looked up again at click time from the captured position. Two types
                // open ChooseShopActivity, and unknown types do nothing. Each branch casts context
                // to Activity, so the adapter must be built with an Activity.
                switch (indexList.get(position).getType()) {
                    case "index_saler_self":
                        StaffPerformanceActivity.start((Activity) context);
                        break;
                    case "index_saler":
                        ChooseShopActivity.start((Activity) context);
                        break;
                    case "index_good":
                        OverviewActivity.startPage((Activity) context, 2);
                        break;
                    case "152353780726512_1":
                        StatisticRankActivity.start((Activity) context);
                        break;
                    case "152324341861612_0":
                        ChooseShopActivity.start((Activity) context);
                        break;
                    case "152474783675412_0":
                        StatisticShopActivity.start((Activity) context, startDate, endDate);
                        break;
                    case "index_overview":
                        OverviewActivity.startPage((Activity) context, 1);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return indexList == null ? 0 : indexList.size();
    }

    /**
     * Adds at most two sub-items to horizontal cards and three to vertical ones, or fewer when the
     * list is shorter; a horizontal card with 5 entries shows only entries 0 and 1. Vertical cards
     * use item_statistic_page_hor and the others use item_statistic_page_ver. An empty key name or
     * value leaves the layout's own text in place. Every sub-item is added with the same params
     * object.
     */
    private void addSubItems(StatisticPageModel.IndexListBean data, LinearLayout parentLayout,
                             LinearLayout.LayoutParams params, int orientation) {
        int size = data.getList().size();
        int ver = 3;
        if (LinearLayout.HORIZONTAL == orientation) {
            ver = 2;
        }
        for (int i = 0; i < size && i < ver; i++) {
            StatisticPageModel.IndexListBean.ListBean bean = data.getList().get(i);
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.item_statistic_page_ver, null, false);
            if (LinearLayout.VERTICAL == orientation) {
                itemLayout = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.item_statistic_page_hor, null, false);
            }
            if (!TextUtils.isEmpty(bean.getKeyname())) {
                TextView textView = (TextView) itemLayout.findViewById(R.id.tv_name);
                textView.setText(bean.getKeyname());
            }
            if (!TextUtils.isEmpty(bean.getKeyvalue())) {
                TextView textView = (TextView) itemLayout.findViewById(R.id.tv_value);
                textView.setText(bean.getKeyvalue());
            }
            parentLayout.addView(itemLayout, params);
        }
    }

    /**
     * Holds the card's icon, its name and the container for its sub-items, found once when the
     * holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameText;
        private LinearLayout dataLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imv_image);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            dataLayout = (LinearLayout) itemView.findViewById(R.id.ly_data);
        }
    }

}
