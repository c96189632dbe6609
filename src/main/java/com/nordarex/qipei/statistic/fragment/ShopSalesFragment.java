/*
 * Shows a paged ranking of shops for one indicator and period, sortable by three radio buttons.
 * Nothing loads in initData: the first refreshData call runs updateDateAndLoad, and later calls do
 * nothing. The date starts at yesterday and changes through a day/year calendar dialog, which
 * reloads from page 1. Each request sends page, pageSize, indicator, date, sort field and year.
 * showData replaces rankList on page 1, appends on later pages, and advances page only when rows
 * arrive. onComplete, which onFail also calls, switches between the list and the no-data layout
 * depending on whether rankList has rows.
 */
package com.nordarex.qipei.statistic.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.statistic.adapter.RankShopAdapter;
import com.nordarex.qipei.statistic.bean.RankShopModel;
import com.nordarex.qipei.statistic.util.CalendarUtils;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;
import com.nordarex.qipei.widget.dialog.CalendarChoiceDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 店铺销售排行 ShopSalesFragment（销售额、商品销售数量、销售单量）
 */
public class ShopSalesFragment extends BaseFragment implements View.OnClickListener {

    private TextView timeText;
    private Button changeTimeButton;
    /**
     * Three sort choices whose labels are set in initView; each maps to a sortField code.
     */
    private RadioButton rankCountRadio;
    private RadioButton rankMoneyRadio;
    private RadioButton rankRateRadio;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Shown instead of the refresh layout whenever rankList ends up empty after a request.
     */
    private LinearLayout noDataLayout;

    private TextView noDataTips;
    private TextView searchOtherText;
    private ImageView noDataImage;

    private CalendarChoiceDialog calendarDialog;
    /**
     * Selected day; initialized to yesterday and the source of dateValue, dateType and the year
     * parameter.
     */
    private DateDescripter date;
    /**
     * Guards refreshData so the initial load happens once; later reloads come from the date
     * dialog, the radios or paging.
     */
    boolean loaded;
    //指标key
    private String indicatorKey = "";
    //日期
    private String dateType = "0";
    /**
     * Set together with dateType in updateDateAndLoad before every fresh load.
     */
    private String dateValue = "";
    //排序
    private String sortField = "0";

    //列表数据
    private List<RankShopModel.IndexListBean> rankList;
    //排行
    private RankShopAdapter adapter;

    /**
     * Next page to request. It starts at 1 and is reset to 1 on every fresh load, and showData
     * increments it only after a non-empty page is appended. For example, after pages 1 and 2
     * load, page is 3, so a load-more asks for page 3.
     */
    private int page = 1;
    /**
     * Fixed page size, sent as a string like page.
     */
    private int pageSize = 10;

    public static ShopSalesFragment newInstance(String indicatorKey) {
        Bundle args = new Bundle();
        args.putString("indicatorKey", indicatorKey);
        ShopSalesFragment fragment = new ShopSalesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_goods_sale;
    }

    @Override
    protected void initView() {
        // The adapter is given this same list instance, so showData only mutates rankList and
        // calls notifyDataSetChanged for the view to follow.
        rankList = new ArrayList<>();
        adapter = new RankShopAdapter(activity, rankList);
        timeText = (TextView) mainView.findViewById(R.id.tv_statistic_time);
        changeTimeButton = (Button) mainView.findViewById(R.id.btn_change_time);
        rankCountRadio = (RadioButton) mainView.findViewById(R.id.rbt_rank_count);
        rankMoneyRadio = (RadioButton) mainView.findViewById(R.id.rbt_rank_money);
        rankRateRadio = (RadioButton) mainView.findViewById(R.id.rbt__rank_rate);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        refreshLayout = (TwinklingRefreshLayout) mainView.findViewById(R.id.refresh);
        // Pull-down refresh is turned off and the bottom overscroll hidden; more rows come through
        // the listener's second callback.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                rankList.clear();
                requestData();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                requestData();
            }
        });
        noDataLayout = (LinearLayout) mainView.findViewById(R.id.no_data);
        noDataImage = (ImageView) mainView.findViewById(R.id.nodata_img);
        noDataTips = (TextView) mainView.findViewById(R.id.nodata_tips);
        searchOtherText = (TextView) mainView.findViewById(R.id.search_other);

        changeTimeButton.setOnClickListener(this);
        rankCountRadio.setText("销售额");
        // Each radio listener acts only when checked, so the radio being unchecked at the same
        // moment does not fire a second request.
        rankCountRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The list is not cleared here; because page is 1, showData replaces the rows
                    // when the response arrives, keeping old rows visible until then.
                    page = 1;
                    // Sort codes: "0" for sales amount, "2" for goods quantity and "3" for order
                    // count; showData also passes the code to the adapter.
                    sortField = "0";
                    requestData();
                }
            }
        });
        rankMoneyRadio.setText("商品销售数量");
        rankMoneyRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    page = 1;
                    sortField = "2";
                    requestData();
                }
            }
        });
        rankRateRadio.setText("销售单量");
        rankRateRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    page = 1;
                    sortField = "3";
                    requestData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            indicatorKey = getArguments().getString("indicatorKey");
        }
        // Ranking defaults to yesterday; the dialog is prepared here, but loading waits for
        // refreshData.
        date = CalendarUtils.getYesterday();
        calendarDialog = CalendarUtils.createDayYearDialog(activity);
        calendarDialog.setOnDateSelectedListener(new CalendarChoiceDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(CalendarChoiceDialog dialog, DateDescripter date) {
                // The callback's parameter shadows the field, so the field is assigned through the
                // outer instance.
                ShopSalesFragment.this.date = date;
                updateDateAndLoad();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void refreshData() {
        // Only the first call loads; the flag is set after the request is started.
        if (!loaded) {
            updateDateAndLoad();
            loaded = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the change-time button is registered with this listener.
            case R.id.btn_change_time:
                calendarDialog.showAt(date);
                break;
        }
    }

    private void updateDateAndLoad() {
        dateValue = CalendarUtils.formatDescripter(date);
        // The day is turned into the request's date code and value, and the label shows the
        // requested day until the response supplies its own statistics time.
        dateType = CalendarUtils.getDateTypeCode(date, false);
        timeText.setText(getString(R.string.bi_statistics_time, dateValue));
        // Resetting to page 1 makes showData replace rather than append the rows for the new date.
        page = 1;
        requestData();
    }

    private void requestData() {
        RetailApiService request = ServiceFactory.create(RetailApiService.class);
        HashMap<String, String> param = new HashMap<>();
        param.put("page", "" + page);
        param.put("pageSize", "" + pageSize);
        param.put("indicatorKey", indicatorKey);
        param.put("dateType", dateType);
        param.put("dateValue", dateValue);
        param.put("sortField", sortField);
        // Year comes from the same selected date, so it stays consistent with dateValue.
        param.put("year", CalendarUtils.getYearText(date));
        request.getRankShop("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(param).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<RankShopModel>(activity, true))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<RankShopModel>(activity, this, true, true) {
                    @Override
                    public void onSuccess(RankShopModel model) {
                        showData(model);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // Which view is shown is decided in onComplete from rankList, which a
                        // failure does not reach on its own.
                        throwable.printStackTrace();
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // Visibility is decided after the base completion handling, from rankList
                        // as showData left it.
                        super.onComplete();
                        // An empty list shows the no-data layout and hides the refresh layout. A
                        // failed load-more with rows already present keeps the list visible.
                        if (rankList.size() < 1) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });
    }

    /**
     * 显示数据
     */
    private void showData(RankShopModel model) {
        if (model != null) {
            if (StatisticFormatUtils.isNotEmpty(model.getStatisticsTime())) {
                // Prefers the server's statistics time; if it is absent the label is cleared
                // rather than keeping the requested date.
                timeText.setText(getString(R.string.bi_statistics_time, model.getStatisticsTime()));
            } else {
                timeText.setText("");
            }
            // Page 1 with no rows clears any rows left from the previous date or sort, and page is
            // not advanced.
            if (1 == page && (model.getIndex_list() == null || model.getIndex_list().size() == 0)) {
                rankList.clear();
                adapter.notifyDataSetChanged();
            } else if (model.getIndex_list() != null && model.getIndex_list().size() > 0) {
                if (1 == page) {
                    rankList.clear();
                }
                rankList.addAll(model.getIndex_list());
                // The adapter is told the current sort code along with the new rows.
                adapter.setRankType(sortField);
                adapter.notifyDataSetChanged();

                // Advanced only after rows were added, so page always points one past the last
                // page that returned data.
                page++;
            }
        }
    }
}
