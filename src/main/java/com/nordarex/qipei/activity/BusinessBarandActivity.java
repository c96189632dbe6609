/*
 * Shows one brand. initView reads the brand id and installs a horizontal product strip and a
 * BusinessSubListFragment2 for the videos. initData then asks BusinessPresenter for the brand, and
 * onBrandsLoaded refills the sku list that the adapter shows.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.BusinessBarandSkuAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.BusinessBarandDataBean;
import com.nordarex.qipei.bean.BusinessVideoListDataBean;
import com.nordarex.qipei.fragment.BusinessSubListFragment2;
import com.nordarex.qipei.presenter.BusinessPresenter;

import java.util.ArrayList;

/**
 * A brand of the business circle: its top products in a strip and its videos below. The brand
 * id comes in the extras as "bId".
 */
public class BusinessBarandActivity extends BaseActivity implements BusinessPresenter.BusinessView {

    /**
     * The adapter is given this same list object, and each load refills it in place.
     */
    private final ArrayList<BusinessBarandDataBean.DataBean.SkuListBean> skus = new ArrayList<>();
    private BusinessBarandSkuAdapter skuAdapter;
    private int brandId;

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BusinessBarandActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_business_barand;
    }

    @Override
    protected void initView() {
        setNavigationTitle("品牌");
        // The value is -1 when the extra is missing. It goes both to the video fragment and to the
        // presenter's load in initData.
        brandId = getIntent().getIntExtra("bId", -1);
        RecyclerView skuRecyclerView = (RecyclerView) findViewById(R.id.brand_sku_recyclerView);
        // Horizontal, so the products scroll sideways in a single row.
        skuRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        skuAdapter = new BusinessBarandSkuAdapter(this, skus);
        skuRecyclerView.setAdapter(skuAdapter);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.brand_video_container, BusinessSubListFragment2.newInstance(brandId))
                .commit();
    }

    @Override
    protected void initData() {
        new BusinessPresenter(this, this).loadBusinessBrands(brandId);
    }

    @Override
    public void onBrandsLoaded(BusinessBarandDataBean record) {
        skus.clear();
        // A record with no data or no sku list leaves the strip empty instead of showing the
        // previous items.
        if (record.getData() != null && record.getData().getSkuList() != null) {
            skus.addAll(record.getData().getSkuList());
        }
        skuAdapter.setSkus(skus);
    }

    @Override
    public void onVideosLoaded(BusinessVideoListDataBean record) {
        // The brand's videos are loaded by the list fragment below.
    }
}
