package com.nordarex.qipei.frequentlist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.frequentlist.adapter.FrequentGoodsListAdapter;
import com.nordarex.qipei.frequentlist.bean.CatagoryListBean;
import com.nordarex.qipei.frequentlist.bean.FrequentGoodsListBean;
import com.nordarex.qipei.frequentlist.request.FrequentGoodsPresenter;
import com.obsarix.bdcodehelper.util.MessageUtils;

/**
 * 常购清单: 门店常买的商品
 */
public class FrequentPurchaseGoodsActivity extends BaseActivity implements FrequentGoodsPresenter.FrequentGoodsView {

    private static final int PAGE_SIZE = 20;

    private FrequentGoodsListAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FrequentPurchaseGoodsActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_frequent_purchase_goods;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.frequent_purchase_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.frequent_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FrequentGoodsListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        new FrequentGoodsPresenter(this, this).loadFrequentGoods(1, PAGE_SIZE, null);
    }

    @Override
    public void showGoods(FrequentGoodsListBean bean) {
        if (bean.getDataList() == null || bean.getDataList().isEmpty()) {
            showNoData();
            return;
        }
        hideNoData();
        adapter.setGoods(bean.getDataList());
    }

    @Override
    public void showGoodsError(String msg) {
        MessageUtils.showToast(this, msg);
    }

    @Override
    public void showCategories(CatagoryListBean bean) {
    }

    @Override
    public void showCategoryError(String msg) {
    }
}
