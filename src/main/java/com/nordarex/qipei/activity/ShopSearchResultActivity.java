/*
 * Lists the shops that match a keyword passed in through the launching Intent, loading them page
 * by page into the results list behind ShopListAdapter. initData reads the keyword and runs the
 * first loadShops. After that, the refresh layout's load-more callback fetches further pages,
 * because pull-down refresh is switched off. Each successful page is appended, pageIndex holds the
 * last page requested, and onComplete chooses the empty placeholder. The search box here is not an
 * input: tapping it finishes this screen, which returns to the screen underneath, such as
 * ShopSearchActivity.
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
import com.nordarex.qipei.adapter.ShopListAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ShopInfoBean;
import com.nordarex.qipei.bean.ShopModel;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.widget.EditCancelView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索店铺（搜索结果）
 */
public class ShopSearchResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The keyword travels as the "keywords" extra, which initData reads back; a null or empty
     * keyword makes loadShops do nothing.
     */
    public static void start(Activity activity, String keywords) {
        Intent intent = new Intent(activity, ShopSearchResultActivity.class);
        intent.putExtra("keywords", keywords);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGrayDarkStatusbar();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_search_result;
    }

    @Override
    protected void initView() {
        View navigationView = getLayoutInflater().inflate(R.layout.view_navigation_input_2, null);
        setNavigationBar(navigationView);

        searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        searchView.setEditHintText("店铺名");
        // Making the box non-focusable and having a click finish the screen turns it into a way
        // back to editing rather than a place to type.
        searchView.setFocusable(false);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backButton = (ImageView) findViewById(R.id.imv_back_btn);
        backButton.setOnClickListener(this);

        results = new ArrayList<>();
        adapter = new ShopListAdapter(this, results);

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        // Pull-down refresh is off and the bottom overscroll is hidden, which leaves load-more as
        // the way to reach further pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                loadShops();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // pageIndex is incremented before the call and rolled back on failure, so a
                // failed load-more retries that page next time.
                pageIndex++;
                loadShops();
            }
        });
    }

    @Override
    protected void initData() {
        keywords = getIntent().getStringExtra("keywords");
        // searchView is created in initView, so this step depends on initView having run first.
        searchView.setContent(keywords);

        loadShops();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back_btn:
                finish();
                break;
        }
    }

    private EditCancelView searchView;
    private ImageView backButton;

    private String keywords;
    private int pageIndex = 1;
    private int pageSize = 10;

    private List<ShopInfoBean> results;
    private ShopListAdapter adapter;
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;

    /**
     * Requests page pageIndex, with 10 shops per page, for the stored keyword from the same
     * gateway method the suggestion screen uses. With no keyword it returns before sending
     * anything, so the load-more callback then does nothing either.
     */
    private void loadShops() {
        if (TextUtils.isEmpty(keywords)) return;

        HashMap map = new HashMap<>();
        map.put("keywords", keywords);
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");

        ServiceFactory.create(RetailApiService.class)
                .getShopAlternate("diqinGw.listShopByKeyword", JsonUtils.toJson(map).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver(this, this, true, true) {

                    @Override
                    public void onSuccess(Object o) {
                        showResults((ShopModel) o);
                    }

                    // Appends rather than replaces, so later pages add to earlier ones; for
                    // example, two full pages give 20 rows. An empty or missing page adds nothing
                    // and skips the adapter refresh.
                    public void showResults(ShopModel o) {
                        ShopModel data = o;
                        if (data != null && data.getPage() != null && data.getPage().getRows() != null && data.getPage().getRows().size() > 0) {
                            List<ShopInfoBean> datas = data.getPage().getRows();
                            results.addAll(datas);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Failures log and step back the page; existing results stay visible and
                        // onComplete still decides the placeholder.
                        e.printStackTrace();
                        // The guard keeps pageIndex at 1 or above: a failed first load stays on
                        // page 1, while a failed page 3 steps back to page 2.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        // Calling onComplete directly here also runs the refresh-layout calls at
                        // its end after a failure, not only after a success.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // An empty list after a failed or empty first load shows the no-data
                        // image. Once any page has loaded, a later failure keeps those rows on
                        // screen.
                        if (results.size() < 1) {
                            showNoData(R.mipmap.icon_search_no_data, "", "");
                        } else {
                            hideNoData();
                        }

                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });
    }
}
