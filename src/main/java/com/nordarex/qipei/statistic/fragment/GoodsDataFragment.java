/*
 * Shows goods statistics for one indicator type as a KPI grid plus one OrderCard per index entry,
 * each card opening OrderCountActivity. onAttach reads type and pageType into the inherited
 * fields. initData creates GoodsDataPresenter, requests data with date type "-1" and no date, and
 * wires a year calendar whose picks go through reloadData. The presenter answers through showData,
 * and the overridden track and flush switch between the empty view and the grid and index layout
 * instead of the base no-data view.
 */
package com.nordarex.qipei.statistic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.OrderCountActivity;
import com.nordarex.qipei.statistic.adapter.KpiListAdapter;
import com.nordarex.qipei.statistic.bean.GoodsDataModel;
import com.nordarex.qipei.statistic.bean.IndexListBean;
import com.nordarex.qipei.statistic.contract.GoodsDataCallbacks;
import com.nordarex.qipei.statistic.presenter.GoodsDataPresenter;
import com.nordarex.qipei.statistic.util.CalendarUtils;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.widget.OrderCard;
import com.nordarex.qipei.widget.calendar.custome.GridViewWithScroll;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;
import com.nordarex.qipei.widget.dialog.CalendarChoiceDialog;

import java.util.Date;
import java.util.List;

/**
 * 货品数据
 */
public class GoodsDataFragment extends BaseStatisticFragment implements GoodsDataCallbacks.DataLoadListener {
    private View emptyView;
    private LinearLayout indexLayout;
    private GridViewWithScroll gridView;
    private TextView timeText;

    private GoodsDataPresenter presenter;

    private CalendarChoiceDialog calendarDialog;
    private DateDescripter selectedDate;
    /**
     * Sent to the presenter on the first load; reloadData later replaces it with a value derived
     * from the selected date.
     */
    private String currentDateType = "-1";
    private String currentDateValue = "";
    private KpiListAdapter adapter;

    public static GoodsDataFragment newInstance(String type, int pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("pageType", pageType);
        GoodsDataFragment fragment = new GoodsDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the arguments bundle that newInstance sets; pageType falls back to -1 when the
        // key is absent.
        indicatorType = getArguments().getString("type");
        pageType = getArguments().getInt("pageType", -1);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_goods_data;
    }

    @Override
    protected void initView() {
        emptyView = findViewById(R.id.goods_data_empty);
        indexLayout = (LinearLayout) findViewById(R.id.goods_data_index_layout);
        gridView = (GridViewWithScroll) findViewById(R.id.goods_data_gv);
        adapter = new KpiListAdapter(activity);
        gridView.setAdapter(adapter);

        View timeLayout = findViewById(R.id.goods_data_time_layout);
        timeText = (TextView) timeLayout.findViewById(R.id.tv_statistic_time);
        // calendarDialog is only created in initData, so this click depends on initData having run
        // after initView.
        timeLayout.findViewById(R.id.btn_change_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarDialog.showAt(selectedDate);
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new GoodsDataPresenter(activity, this);
        // The first load passes a null date value and a null year; it runs before selectedDate is
        // set below.
        presenter.loadGoodsData(currentDateType, null, null, indicatorType);

        calendarDialog = CalendarUtils.createYearDialog(activity);
        // The calendar opens on the current date until a pick is made.
        selectedDate = DateDescripter.create(new Date());
        calendarDialog.setOnDateSelectedListener(new CalendarChoiceDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(CalendarChoiceDialog d, DateDescripter dateDescripter) {
                selectedDate = dateDescripter;
                reloadData();

                d.dismiss();
            }
        });
    }

    /**
     * Derives value and type from selectedDate and requests again with its year text.
     */
    private void reloadData() {
        currentDateValue = CalendarUtils.formatDescripter(selectedDate);

        currentDateType = CalendarUtils.getTodayDateTypeCode(selectedDate);
        presenter.loadGoodsData(currentDateType, currentDateValue, CalendarUtils.getYearText(selectedDate), indicatorType);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void showData(GoodsDataModel goodsDataModel) {
        // Only a non-empty statisticsTime updates the label; otherwise the previous text stays.
        if (StatisticFormatUtils.isNotEmpty(goodsDataModel.getStatisticsTime())) {
            timeText.setText(getString(R.string.bi_statistics_time, goodsDataModel.getStatisticsTime()));
        }

        // Brings back the grid and index views in case an earlier track call hid them.
        flush();
        adapter.clearData();
        adapter.addData(goodsDataModel.getKpi_list());
        adapter.adjustColumns(gridView);

        // Old cards are removed on each response, so repeated loads do not stack cards.
        indexLayout.removeAllViews();
        List<IndexListBean> indexList = goodsDataModel.getIndex_list();
        if (indexList != null && !indexList.isEmpty()) {
            for (IndexListBean indexListBean : indexList) {
                OrderCard view = new OrderCard(activity);
                view.setData(indexListBean);
                view.setOnCardClickListener(new OrderCard.CardClickListener() {
                    @Override public void onClick(IndexListBean bean) {
                        // Maps the card type to the calculateType code passed to
                        // OrderCountActivity; for example, good_index_num and
                        // online_good_index_num both give "3", and any type not listed leaves the
                        // code empty.
                        String calculateType = "";
                        switch (bean.getType()) {
                            case "good_index_amt"://销售额
                                calculateType = "1";
                                break;
                            case "online_good_index_amt":
                                calculateType = "1";
                                break;
                            case "good_index_num"://销售单量
                                calculateType = "3";
                                break;
                            case "online_good_index_num":
                                calculateType = "3";
                                break;
                            case "good_index_rf_num"://退货单量
                                calculateType = "4";
                                break;
                            case "good_index_rf_amt"://退货金额
                                calculateType = "5";
                                break;
                        }
                        // selectedDate is read when the card is clicked, so a later calendar pick
                        // is also used by cards built earlier.
                        OrderCountActivity.startWithDateDescripter(activity, bean.getTitle(), pageType, indicatorType, calculateType, selectedDate);
                    }
                });
                indexLayout.addView(view);
            }
        }
    }

    /**
     * Replaces the base no-data behaviour: shows emptyView, hides the grid and the cards and
     * clears the time label; arguments are ignored.
     */
    @Override
    public void track(Object... args) {
        emptyView.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.GONE);
        indexLayout.setVisibility(View.GONE);

        timeText.setText("");
    }

    @Override
    public void flush() {
        emptyView.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
        indexLayout.setVisibility(View.VISIBLE);
    }
}
