/*
 * Builds, in code, a white padded vertical card with a title line above a horizontal row of cells.
 * setData fills the title and inflates one equal-width cell per name/value entry. Tapping the card
 * passes the last data set to the registered CardClickListener. Taps before setData, or with no
 * listener, do nothing.
 */
package com.nordarex.qipei.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.bean.IndexListBean;
import com.obsarix.bdcodehelper.util.CommonUtils;

/**
 * A card of one statistics index group: its title over a row of name/value cells. A tap hands the
 * group to the card click listener.
 */
public class OrderCard extends LinearLayout {

    private final TextView titleView;
    private final LinearLayout valuesLayout;
    private IndexListBean data;
    private CardClickListener listener;

    public OrderCard(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Padding is 12 dp converted to pixels with the project's helper, so it scales with screen
        // density.
        int padding = CommonUtils.dp2px(context, 12);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(getResources().getColor(R.color.white));

        titleView = new TextView(context);
        titleView.setTextSize(14);
        titleView.setTextColor(getResources().getColor(R.color.text_black));
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        valuesLayout = new LinearLayout(context);
        valuesLayout.setOrientation(HORIZONTAL);
        addView(valuesLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && data != null) {
                    listener.onClick(data);
                }
            }
        });
    }

    /**
     * data must not be null, since its title is read at once; a null list of entries leaves only
     * the title shown.
     */
    public void setData(IndexListBean data) {
        this.data = data;
        titleView.setText(data.getTitle());
        // Clears the cells of any earlier call so that reusing the card for another group does not
        // stack rows.
        valuesLayout.removeAllViews();
        if (data.getList() == null) {
            return;
        }
        // Width 0 with weight 1 makes every cell an equal share of the row, e.g. three entries
        // each take a third. The one params object is shared by all cells.
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        for (IndexListBean.ListBean bean : data.getList()) {
            LinearLayout cell = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_statistic_page_ver, valuesLayout, false);
            // An empty or null name or value is skipped, leaving whatever text the inflated layout
            // already holds.
            if (!TextUtils.isEmpty(bean.getKeyname())) {
                ((TextView) cell.findViewById(R.id.tv_name)).setText(bean.getKeyname());
            }
            if (!TextUtils.isEmpty(bean.getKeyvalue())) {
                ((TextView) cell.findViewById(R.id.tv_value)).setText(bean.getKeyvalue());
            }
            valuesLayout.addView(cell, params);
        }
    }

    public void setOnCardClickListener(CardClickListener listener) {
        this.listener = listener;
    }

    public interface CardClickListener {
        void onClick(IndexListBean bean);
    }
}
