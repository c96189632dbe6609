/*
 * Shows paged merchant results for one keyword and lets the user pick a merchant to return.
 * initData reads the keyword from the launching intent, shows it in a read-only search box and
 * loads page 1. The refresh layout's b callback advances pageIndex to append the next page, and a
 * resets it to 1 to reload. The observer reads the same pageIndex to choose between replacing and
 * appending rows. Picking a row returns it as the "merchantbean" extra with RESULT_OK and closes;
 * MerchantSearchActivity forwards that result to its own caller.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MerchantResultListAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.MerchantModel;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.widget.EditCancelView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
/**
 * Description：商家搜索结果页面
 */
public class MerchantSearchResultActivity extends BaseActivity implements View.OnClickListener {

    private EditCancelView searchView;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private ImageView backButton;
    private List<MerchantModel.PageBean.RowsBean> results;
    private MerchantResultListAdapter adapter;
    /**
     * Set once in initData and reused for every page request.
     */
    private String keywords;

    /**
     * pageIndex is shared state: the refresh callbacks change it before a load, and the observer
     * reads it to replace or append rows and to step back after a failure.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * The keyword travels in the "keywords" extra, which initData reads back.
     */
    public static void launchForResult(Activity activity, String requestkeywords, int requestCode) {
        Intent intent = new Intent(activity, MerchantSearchResultActivity.class);
        intent.putExtra("keywords", requestkeywords);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_merchant_search_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGrayDarkStatusbar();
    }

    @Override
    protected void initView() {
        View naviView = getLayoutInflater().inflate(R.layout.view_navigation_input_2, null);
        setNavigationBar(naviView);

        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        searchView.setEditHintText("店铺名");
        // The search box here is display-only: it cannot take focus, and tapping it closes this
        // screen, returning without a result to the one that launched it.
        searchView.setFocusable(false);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        backButton = (ImageView) findViewById(R.id.imv_back_btn);
        backButton.setOnClickListener(this);

        results = new ArrayList<>();
        adapter = new MerchantResultListAdapter(this, results);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent data = new Intent();
                // The row goes back as a Serializable extra under "merchantbean", so the row type
                // must implement Serializable or this cast throws ClassCastException.
                data.putExtra("merchantbean", (Serializable) results.get(position));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new a_2() {
            @Override
            public void a(final TwinklingRefreshLayout refreshLayout) {
                // Starting again from page 1 makes the next non-empty response replace the list
                // instead of appending to it.
                pageIndex = 1;
                loadResults();
            }

            @Override
            public void b(final TwinklingRefreshLayout refreshLayout) {
                // 获取下一页数据
                pageIndex++;
                // Example: with pages 1 and 2 shown, pageIndex becomes 3; if that request fails,
                // onFail sets it back to 2, so the next call asks for page 3 again.
                loadResults();
            }
        });
    }

    @Override
    protected void initData() {
        keywords = getIntent().getStringExtra("keywords");
        // The keyword is shown in the box before the first load, and loadResults reads the same
        // field.
        searchView.setContent(keywords);

        // 第一页 加载数据
        loadResults();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imv_back_btn:
                finish();
                break;
        }
    }

    private void loadResults() {
        // With no keyword nothing is requested and onComplete never runs, so neither the no-data
        // view nor the refresh layout calls happen.
        if (TextUtils.isEmpty(keywords)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("keywords", keywords);
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");

        ServiceFactory.create(RetailApiService.class)
                .getMerchant("diqinGw.listMerchantByKeywords", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver(MerchantSearchResultActivity.this, this, true, true) {
                    @Override
                    public void onSuccess(Object data) {
                        handleData((MerchantModel) data);
                    }

                    public void handleData(MerchantModel responesData) {
                        // A non-empty first page replaces the whole list; later pages are
                        // appended to the rows already shown. An empty page keeps the previous
                        // rows, so scrolling past the last page leaves the list unchanged while
                        // pageIndex keeps increasing.
                        if (responesData != null && responesData.getPage() != null && responesData.getPage().getRows() != null && responesData.getPage().getRows().size() > 0) {
                            if (pageIndex == 1) {
                                results.clear();
                            }
                            results.addAll(responesData.getPage().getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Errors keep whatever rows are already shown; a failed load-more gives its
                        // page back.
                        e.printStackTrace();
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // onFail calls onComplete itself, so the empty-state check and the refresh
                        // layout calls also run after a failed request.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The no-data image appears only when no rows are held at all; rows kept
                        // from earlier pages keep it hidden.
                        if (results.size() < 1) {
                            showNoData(R.mipmap.icon_search_no_data, "", "");
                        } else {
                            hideNoData();
                        }

                        // f and g are called on the layout after every completed load, whether it
                        // succeeded or failed.
                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });
    }
}
