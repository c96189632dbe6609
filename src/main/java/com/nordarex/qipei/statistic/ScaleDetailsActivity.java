/*
 * Shows a table of detail rows in one of three modes picked by the "type" extra, which defaults to
 * 2. onCreate copies all extras into fields and derives the date type and value from the
 * descriptor before calling super.onCreate, so they are set before anything that call triggers.
 * initData creates the presenter and chooses one load method by page type; the presenter delivers
 * results through showDetails, which replaces the adapter rows. Only in mode 3 are rows clickable,
 * and a click opens OrderCountActivity with this page's ids and descriptor.
 */
package com.nordarex.qipei.statistic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.jd.rx_net_login_lib.net.NetLog;
import com.nordarex.qipei.R;
import com.nordarex.qipei.statistic.adapter.ScaleDetailsAdapter;
import com.nordarex.qipei.statistic.contract.ScaleDetailsContract;
import com.nordarex.qipei.statistic.bean.ScaleDetailsModel;
import com.nordarex.qipei.statistic.presenter.ScaleDetailsPresenter;
import com.nordarex.qipei.statistic.util.CalendarUtils;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.widget.calendar.custome.bean.DateDescripter;

/**
 * 此Activity 有三种类型 <br>
 * 一、占比Kpi的查询明细 page type = 2 <br>
 * 二、 销售分析中柱状图的查询三的分类明细 page type = 1 <br>
 * 三、销售分析中历史订单的查询 page type = 3 <br>
 */

public class ScaleDetailsActivity extends BaseStatisticActivity implements ScaleDetailsContract.ScaleDetailsView {

    private ListView listView;
    private ScaleDetailsAdapter adapter;
    /**
     * Decides both the load call in initData and whether rows are clickable.
     */
    private int         pageType; //1为销售分析进度条，二三级钻取明细，其余为占比kpi列表点击进入的明细
    private String      kpiId; //  type=2、3 时使用
    private String      wjSoType;
    private String      drillId;
    private String      dateType;           //日期类型
    private String      dateValue;             // 日期值
    private DateDescripter dateDescripter;
    private ScaleDetailsPresenter presenter;

    public static void start(Context context, int type, String kpiId, String wjSoType, String drillId, String kpiText,DateDescripter descripter, String dateType) {
        Intent it = new Intent(context, ScaleDetailsActivity.class);
        it.putExtra("kpiId", kpiId);
        it.putExtra("type", type);
        it.putExtra("wjSoType", wjSoType);
        it.putExtra("drillId", drillId);
        it.putExtra("kpiText", kpiText);
        it.putExtra("dateDescripter",descripter);
        it.putExtra("dateType",dateType);
        context.startActivity(it);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent it = getIntent();
        // Without a "type" extra the page runs as mode 2, the KPI detail load.
        pageType = it.getIntExtra("type", 2);
        kpiId = it.getStringExtra("kpiId");
        wjSoType = it.getStringExtra("wjSoType");
        drillId = it.getStringExtra("drillId");
        dateDescripter = (DateDescripter) it.getSerializableExtra("dateDescripter");
        // With a descriptor, both date fields come from it. Without one, dateType falls back to
        // the raw extra and dateValue stays null, which only the mode 3 load uses.
        if (StatisticFormatUtils.isNotEmpty(dateDescripter)) {
            dateType = CalendarUtils.getTodayDateTypeCode(dateDescripter);
            dateValue = CalendarUtils.formatDescripter(dateDescripter);
        } else {
            dateType = it.getStringExtra("dateType");
            NetLog.d("linsr", "error: mDateDescripter is null");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean shouldAddWaterMark() {
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_scale_details;
    }

    @Override
    protected void initView() {
        setNavigationTitle("占比明细");
        setNavigationBarBg(R.color.white);
        listView = (ListView) findViewById(R.id.scale_details_lv);
        adapter = new ScaleDetailsAdapter(this);
        if (StatisticFormatUtils.isNotEmpty(getIntent().getStringExtra("kpiText"))) {
            adapter.setHeaderText(getIntent().getStringExtra("kpiText"));
        }
        listView.setAdapter(adapter);
        // Only mode 3 rows are clickable; in modes 1 and 2 the adapter gets no click listener.
        if (pageType == 3) {
            adapter.setOnItemClickListener(new ScaleDetailsAdapter.OnDetailClickListener() {
                @Override
                public void onClick(String dateType,int pageType, String title) {
                    OrderCountActivity.startWithDrillDescripter(ScaleDetailsActivity.this, title,
                            pageType, wjSoType, kpiId, dateType,drillId, dateDescripter);
                }
            });
        }
    }
    @Override
    protected void initData() {

        presenter = new ScaleDetailsPresenter(this, this);
        // A page type outside 1 to 3 calls no load method, so the list keeps only its header.
        switch (pageType) {
            case 1:
                presenter.loadDrillDetail(wjSoType, drillId, dateType);
                break;
            case 2:
                presenter.loadKpiDetail(kpiId, wjSoType, drillId, dateType);
                break;
            case 3:
                presenter.loadKpiDetailByDate(kpiId, wjSoType, drillId, dateType, dateValue, CalendarUtils.getYearText(dateDescripter));
                break;
        }
    }

    @Override
    public void showDetails(ScaleDetailsModel scaleDetailsModel) {
        // The old rows are cleared first, so a repeated result replaces the table instead of
        // adding to it.
        adapter.clearData();
        adapter.setData(scaleDetailsModel.getTable_list());
    }

}
