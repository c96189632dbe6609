/*
 * Shows a paged task report for one shop and task, whose ids start passes in as extras. loadData
 * posts the shop id, task id, page and page size to the report endpoint, and showReport appends
 * the returned rows to the adapter and fills the shop name header. Load-more advances the page,
 * and refresh resets it to 1 after clearing the adapter. After each request, onComplete switches
 * between the list and the no-data view based on the adapter count.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.ShopDetailAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ShopDetailReportBean;
import com.nordarex.qipei.upload.RetailApiService;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 任务统计
 */
public class StatisticalShopDetailActivity extends BaseActivity {

    private ListView listView;
    private ShopDetailAdapter listAdapter;
    private View noDataView;
    private TwinklingRefreshLayout refreshLayout;
    private String shopId, taskId;
    /**
     * page is 1-based, and pageSize rows are requested each time.
     */
    private int page = 1, pageSize = 10;
    private TextView shopNameView, shopDetailNameView;

    public static void start(Context context, String shopId, String taskId) {
        Intent intent = new Intent(context, StatisticalShopDetailActivity.class);
        intent.putExtra("key_shopId", shopId);
        intent.putExtra("key_taskId", taskId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("任务统计");
        setGrayDarkStatusbar();
        setNavigationBarBg(R.color.app_gray);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_statistical_task;
    }

    @Override
    protected void initView() {
        noDataView = findViewById(R.id.no_data);
        shopNameView = (TextView) findViewById(R.id.statisticalShopDetailShopName);
        shopDetailNameView = (TextView) findViewById(R.id.statisticalShopDetailName);
        // Read here in initView, before initData issues the first request that needs them.
        shopId = getIntent().getStringExtra("key_shopId");
        taskId = getIntent().getStringExtra("key_taskId");
        listView = (ListView) findViewById(R.id.statisticalTaskListView);
        listAdapter = new ShopDetailAdapter(this);
        listView.setAdapter(listAdapter);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // showReport appends rows, so the adapter must be cleared before the first page is
                // fetched again.
                page = 1;
                listAdapter.clearData();
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The page is incremented before the request and is rolled back in onFail,
                // so a failed page is requested again on the next load-more.
                page++;
                loadData();
            }
        });
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {

        RetailApiService service = ServiceFactory.create(RetailApiService.class);

        // The params are serialised to one JSON string and sent with the method name; 1 is only
        // the map's initial capacity, and the map grows to hold the four entries.
        HashMap<String, Object> params = new HashMap<>(1);
        params.put("shopId", shopId);
        params.put("taskId", taskId);
        params.put("page", page);
        params.put("pageSize", pageSize);

        service.getShopDetailReport("diqinGw.report.myNewShopDetailReport", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<ShopDetailReportBean>(this, this, true, true, true) {
                    @Override
                    public void onSuccess(ShopDetailReportBean result) {
                        showReport(result);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The page never drops below 1. onComplete is called here by hand, so the
                        // empty check and the refresh layout calls also run after a failure.
                        if (page > 1) {
                            page--;
                        }
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Example: a failed first page leaves the adapter empty, so the no-data
                        // view replaces the list; a failed third page still shows the two pages
                        // already loaded.
                        if (listAdapter.getCount() < 1) {
                            noDataView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });
    }


    private void showReport(ShopDetailReportBean reportBean) {
        // A reply that is null or not successful adds nothing; rows and header are handled
        // separately, so either one may be missing.
        if (reportBean != null && reportBean.isSuccess()) {
            ShopDetailReportBean.ShopReport report = reportBean.getShopReport();
            if (report != null) {
                List<ShopDetailReportBean.ShopDetailRow> rows = report.getRows();
                // Rows are added rather than replaced, which makes pages accumulate across
                // load-more calls.
                listAdapter.addData(rows);
            }

            ShopDetailReportBean.ShopDetail report2 = reportBean.getShopDetail();
            if (report2 != null) {
                shopNameView.setText(report2.getShopName());
                shopDetailNameView.setText(report2.getName());
            }
        }
    }

}
