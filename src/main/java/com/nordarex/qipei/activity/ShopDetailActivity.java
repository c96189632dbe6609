/*
 * Loads one report of data entries and shows them in a grid. initData builds the parameters and
 * sends the request, then either fills gridView through a DataPageAdapter or shows the no-data
 * state.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.GridView;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.DataPageAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.CenterDataModel;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;

/**
 * 商家动态 (work menu 1006): the manager centre's data entries (RetailApiService.getCenterData; its api
 * name follows the other diqinGw.report.myNew* reports) in the DataPageAdapter grid. The shop id is sent
 * only when the caller gives one.
 */
public class ShopDetailActivity extends BaseActivity {

    private GridView gridView;

    public static void start(Activity activity, String shopId) {
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        intent.putExtra("shopId", shopId);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initView() {
        setNavigationTitle("商家动态");
        gridView = (GridView) findViewById(R.id.gv_shop_detail);
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        String shopId = getIntent().getStringExtra("shopId");
        // An empty or missing shopId is left out of the parameters altogether rather than sent
        // blank.
        if (!TextUtils.isEmpty(shopId)) {
            params.put("shopId", shopId);
        }
        // The reply passes through the library's response and loading transformers and is bound to
        // this screen's lifecycle before it reaches the observer.
        ServiceFactory.create(RetailApiService.class)
                .getCenterData("diqinGw.report.myNewCenterData", JsonUtils.toJson(params).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<CenterDataModel>(this, this, true, true, true) {
                    @Override
                    public void onSuccess(CenterDataModel model) {
                        // The grid is filled only when every step down to the content list is
                        // present and the list has entries; anything else counts as no data.
                        if (model != null && model.getMycenter() != null && model.getMycenter().getContent() != null
                                && !model.getMycenter().getContent().isEmpty()) {
                            gridView.setAdapter(new DataPageAdapter(ShopDetailActivity.this, model.getMycenter().getContent()));
                            hideNoData();
                        } else {
                            showNoData("暂无数据");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failed request shows the same no-data text as an empty reply.
                        showNoData("暂无数据");
                    }
                });
    }
}
