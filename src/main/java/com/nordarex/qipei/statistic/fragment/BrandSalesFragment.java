/*
 * Shows a paged ranking of brand sales for one indicator key and one selected date. initData reads
 * the key, starts from the date given by CalendarUtils.getYesterday and calls applySelectedDate,
 * which fills dateValue and dateType and loads page 1. The calendar dialog and the three sort
 * radios reload through the same loadRankData. Each response goes to handleRankData, which
 * replaces the list on page 1 or appends to it otherwise, and advances pageNum only when rows came
 * back. onComplete then swaps the list and empty views and ends the refresh layout's loading
 * states.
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

import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.statistic.adapter.RankBrandAdapter;
import com.nordarex.qipei.statistic.bean.RankBrandModel;
import com.nordarex.qipei.statistic.util.CalendarUtils;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;
import com.nordarex.qipei.widget.dialog.CalendarChoiceDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌销售
 */
public class BrandSalesFragment extends BaseFragment implements View.OnClickListener {

    private DateDescripter selectedDate;
    private CalendarChoiceDialog calendarDialog;
    private Button changeTimeButton;
    private RadioButton moneyRadio;
    private RadioButton countRadio;
    private RadioButton rateRadio;
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataTips;
    private TextView searchOtherText;
    private TextView timeText;
    private List<RankBrandModel.IndexListBean> indexList;
    private RankBrandAdapter adapter;
    /**
     * Next page to request. Every filter change resets it to 1, and only handleRankData advances
     * it, after a non-empty page has arrived.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private String indicatorKey = "";
    /**
     * Placeholder only: applySelectedDate overwrites it in initData before the first request is
     * sent.
     */
    private String dateType = "0";
    private String dateValue = "";//时间类型的值
    /**
     * Sort code sent to the server and handed to the adapter: "0" from countRadio, "2" from
     * moneyRadio and "3" from rateRadio.
     */
    private String sortField = "0";//排序类型

    /**
     * Puts the key in the arguments bundle so that initData can read it back.
     */
    public static BrandSalesFragment newInstance(String indicatorKey) {
        Bundle bundle = new Bundle();
        bundle.putString("indicatorKey", indicatorKey);
        BrandSalesFragment fragment = new BrandSalesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_goods_sale;
    }

    @Override
    protected void initView() {
        // The adapter holds this same list instance, so later clear and addAll calls followed by
        // notifyDataSetChanged update the rows in place.
        indexList = new ArrayList<>();
        adapter = new RankBrandAdapter(activity, indexList);
        timeText = (TextView) mainView.findViewById(R.id.tv_statistic_time);

        changeTimeButton = (Button) mainView.findViewById(R.id.btn_change_time);
        moneyRadio = (RadioButton) mainView.findViewById(R.id.rbt_rank_money);
        countRadio = (RadioButton) mainView.findViewById(R.id.rbt_rank_count);
        rateRadio = (RadioButton) mainView.findViewById(R.id.rbt__rank_rate);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        refreshLayout = (TwinklingRefreshLayout) mainView.findViewById(R.id.refresh);
        // Pull-to-refresh is switched off here, so after the first load, further pages come
        // through the load-more callback.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                //下拉刷新
                pageNum = 1;
                indexList.clear();
                loadRankData();
            }

            // Loads whatever page pageNum now points at. The previous non-empty response already
            // advanced it, so no increment is needed here.
            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                //上拉加载
                loadRankData();
            }

        });
        noDataLayout = (LinearLayout) mainView.findViewById(R.id.no_data);
        noDataImage = (ImageView) mainView.findViewById(R.id.nodata_img);
        noDataTips = (TextView) mainView.findViewById(R.id.nodata_tips);
        searchOtherText = (TextView) mainView.findViewById(R.id.search_other);

        changeTimeButton.setOnClickListener(this);

        countRadio.setText("销售额");
        countRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Only the radio being checked reacts; the one being unchecked also fires, with
                // isChecked false, and is ignored. Resetting pageNum makes handleRankData replace
                // the rows rather than append to them.
                if (isChecked) {
                    pageNum = 1;
                    sortField = "0";
                    loadRankData();
                }
            }
        });

        moneyRadio.setText("商品销售数量");
        moneyRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked) {
                    pageNum = 1;
                    sortField = "2";
                    loadRankData();
                }
            }
        });

        rateRadio.setText("销售单量");
        rateRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked) {
                    pageNum = 1;
                    sortField = "3";
                    loadRankData();
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            indicatorKey = getArguments().getString("indicatorKey");
        }
        selectedDate = CalendarUtils.getYesterday();
        calendarDialog = CalendarUtils.createDayYearDialog(activity);
        // A pick replaces selectedDate, reloads from page 1 through applySelectedDate and then
        // closes the dialog.
        calendarDialog.setOnDateSelectedListener(new CalendarChoiceDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(CalendarChoiceDialog d, DateDescripter dateDescripter) {
                selectedDate = dateDescripter;
                applySelectedDate();
                d.dismiss();
            }
        });
        // Runs the first load. initView must already have set timeText, because applySelectedDate
        // writes to it.
        applySelectedDate();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_time:
                // Opens the dialog on the current selection.
                calendarDialog.showAt(selectedDate);
                break;
        }
    }

    /**
     * 应用日历选择框中选中的日期
     */
    private void applySelectedDate() {
        // The label shows the locally chosen date until a response replaces it with the server's
        // statisticsTime.
        dateValue = CalendarUtils.formatDescripter(selectedDate);
        dateType = CalendarUtils.getDateTypeCode(selectedDate, false);
        timeText.setText(getString(R.string.bi_statistics_time, dateValue));
        pageNum = 1;
        loadRankData();
    }

    private void loadRankData() {
        // The parameters are serialized to JSON and sent as one string together with the method
        // name; page and pageSize go out as strings.
        RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
        Map<String, String> paramsMaps = new HashMap<>();
        paramsMaps.put("page", "" + pageNum);
        paramsMaps.put("pageSize", "" + pageSize);
        paramsMaps.put("indicatorKey", indicatorKey);
        paramsMaps.put("dateType", dateType);//时间类型
        paramsMaps.put("dateValue", dateValue);//时间类型的值
        paramsMaps.put("sortField", sortField);//排序类型
        // The year text is taken from selectedDate, so it always matches dateValue and dateType.
        paramsMaps.put("year", CalendarUtils.getYearText(selectedDate));
        apiService.getRankBrand("diqinGw.dataBoard.getDataByUser", JsonUtils.toJson(paramsMaps).toString())
                .compose(new ResponseTransformer<RankBrandModel>())
                .compose(new LoadingTransformer<RankBrandModel>(activity, true))
                .compose(this.bindToLifecycle())
                .subscribe(new RequestObserver<RankBrandModel>(activity, this, true, true) {
                    @Override
                    public void onSuccess(RankBrandModel rankBrandModel) {
                        handleRankData(rankBrandModel);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failure runs the same view switching as a finished request, so the
                        // empty layout appears only if no rows were loaded before.
                        e.printStackTrace();
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Visibility follows the accumulated list, not the last response: a failed
                        // or empty later page keeps earlier rows on screen.
                        if (indexList.size() < 1) {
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
     * A null model is ignored. Example: with pageNum 1 and 10 rows returned, the list is replaced
     * and pageNum becomes 2. An empty page 2 afterwards leaves both the list and pageNum
     * unchanged, so the next load-more asks for page 2 again.
     */
    public void handleRankData(RankBrandModel rankBrandModel) {
        if (rankBrandModel != null) {
            if (StatisticFormatUtils.isNotEmpty(rankBrandModel.getStatisticsTime())) {
                timeText.setText(getString(R.string.bi_statistics_time, rankBrandModel.getStatisticsTime()));
            } else {
                // Clears the label when the server sends no time, rather than keeping the locally
                // chosen date.
                timeText.setText("");
            }
            if (1 == pageNum) {
                // An empty first page clears stale rows from the previous filter and leaves
                // pageNum at 1.
                if (rankBrandModel.getIndex_list() == null || rankBrandModel.getIndex_list().size() == 0) {
                    indexList.clear();
                    adapter.notifyDataSetChanged();
                } else if (rankBrandModel.getIndex_list() != null && rankBrandModel.getIndex_list().size() > 0) {
                    indexList.clear();
                    indexList.addAll(rankBrandModel.getIndex_list());
                    // sortField is passed to the adapter together with every batch of rows it
                    // receives.
                    adapter.setRankType(sortField);
                    adapter.notifyDataSetChanged();
                    pageNum ++;
                }
            } else {
                if (rankBrandModel.getIndex_list() != null && rankBrandModel.getIndex_list().size() > 0) {
                    indexList.addAll(rankBrandModel.getIndex_list());
                    adapter.setRankType(sortField);
                    adapter.notifyDataSetChanged();
                    pageNum ++;
                }
            }
        }
    }
}
