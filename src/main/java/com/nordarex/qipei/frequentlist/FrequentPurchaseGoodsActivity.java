/*
 * Lists the store's frequently bought goods through FrequentGoodsPresenter, always asking for page
 * 1 of PAGE_SIZE items. initData sends the goods and category requests at the same time. The
 * category answer fills the filter dialog and shows the filter button only when categories exist.
 * categoryIds holds the confirmed filter: confirm replaces it with the picked ids and reloads,
 * reset empties it and reloads without a filter, and opening the dialog first restores it so the
 * last confirmed choice shows.
 */
package com.nordarex.qipei.frequentlist;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.frequentlist.adapter.FrequentGoodsListAdapter;
import com.nordarex.qipei.frequentlist.bean.CatagoryListBean;
import com.nordarex.qipei.frequentlist.bean.FilterItemBean;
import com.nordarex.qipei.frequentlist.filterpopwindow.CatagoryFilterDialog;
import com.nordarex.qipei.frequentlist.bean.FrequentGoodsListBean;
import com.nordarex.qipei.frequentlist.request.FrequentGoodsPresenter;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 常购清单: 门店常买的商品, 点一行打开商品详情; 二级分类载入后可按分类筛选
 */
public class FrequentPurchaseGoodsActivity extends BaseActivity implements FrequentGoodsPresenter.FrequentGoodsView {

    private static final int PAGE_SIZE = 20;
    private static final int MAX_CATEGORIES = 5;

    private FrequentGoodsListAdapter adapter;
    private FrequentGoodsPresenter presenter;
    private CatagoryFilterDialog filterDialog;
    private View filterView;
    /**
     * The ids confirmed in the filter dialog; empty means no filter.
     */
    private final List<String> categoryIds = new ArrayList<>();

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
        adapter.setListener(new FrequentGoodsListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int id, int position) {
                // The goods are looked up by position in the adapter's own list, and skuId must
                // parse as a decimal long.
                ProductDetailsJump.jump(FrequentPurchaseGoodsActivity.this, Long.valueOf(adapter.getGoods().get(position).getSkuId()));
            }
        });
        recyclerView.setAdapter(adapter);
        filterView = findViewById(R.id.frequent_filter_view);
        filterDialog = new CatagoryFilterDialog(this, MAX_CATEGORIES, new CatagoryFilterDialog.FilterCallback() {
            @Override
            public void onReset() {
                // Reset sends null, the same as the first unfiltered load, rather than an empty
                // list.
                categoryIds.clear();
                presenter.loadFrequentGoods(1, PAGE_SIZE, null);
            }

            @Override
            public void onConfirm(List<FilterItemBean> result) {
                // Clearing first makes the filter match the confirmed result exactly; confirming
                // with nothing picked sends an empty list.
                categoryIds.clear();
                for (FilterItemBean item : result) {
                    categoryIds.add(item.getId());
                }
                presenter.loadFrequentGoods(1, PAGE_SIZE, categoryIds);
            }
        });
        filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is reset to the last confirmed ids before it is shown, so choices
                // left unconfirmed are dropped.
                filterDialog.restoreSelection(categoryIds);
                filterDialog.showBelow(filterView);
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new FrequentGoodsPresenter(this, this);
        presenter.loadFrequentGoods(1, PAGE_SIZE, null);
        presenter.loadSecondCategories();
    }

    @Override
    public void showGoods(FrequentGoodsListBean bean) {
        // A null or empty list shows the no-data view and returns before touching the adapter.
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
        // The dialog gets the list even when it is null; the filter button stays hidden unless at
        // least one category arrived.
        filterDialog.loadItems(bean.getDataList());
        filterView.setVisibility(bean.getDataList() == null || bean.getDataList().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCategoryError(String msg) {
        MessageUtils.showToast(this, msg);
    }
}
