/*
 * Lists the products on sale for purchase, page by page. initData sets the estimate label, runs
 * the base setup, and builds the adapter and NewProductListPresenter before the first load. Each
 * requestData sends the keyword, active sort order, filter and page. onProductsLoaded then manages
 * the paging state shared with the base fragment, clearing on page 1 and advancing pageIndex only
 * after a full page.
 */
package com.nordarex.qipei.mallnew.fragment;

import com.nordarex.qipei.mall.bean.NewProductListModel;
import com.nordarex.qipei.mallnew.adapter.PurGoodsAdapter;
import com.nordarex.qipei.mallnew.contract.newproduct.NewProductListView;
import com.nordarex.qipei.mallnew.presenter.NewProductListPresenter;

/**
 * Purchase goods list: the new products on sale for purchase, searched, sorted and filtered
 * through the shared goods grid.
 */
public class PurchaseGoodsFragment extends GoodsBaseFragment<NewProductListModel.ProductListBean> implements NewProductListView {

    private NewProductListPresenter presenter;
    private PurGoodsAdapter adapter;

    public static PurchaseGoodsFragment newInstance() {
        return new PurchaseGoodsFragment();
    }

    @Override
    protected void initData() {
        // Set before super.initData, while the rest of the setup follows it; keep that order when
        // editing.
        setEstimateLabel("1");
        super.initData();
        adapter = new PurGoodsAdapter(activity, items);
        setGoodsAdapter(adapter);
        // Must exist before requestData on the next line, which calls it.
        presenter = new NewProductListPresenter(activity, this);
        requestData(true);
    }

    @Override
    public void requestData(boolean isNeedLoading) {
        filterBean.setKeyword(getKeyword());
        // Unlike the own-goods list, this request carries getActiveSortOrder, so the sort in
        // effect at send time applies.
        presenter.loadNewProducts(getActiveSortOrder(), filterBean, pageIndex, pageSize, isNeedLoading);
    }

    @Override
    public void onSortChanged(int sortIndex) {
    }

    @Override
    public void onProductsLoaded(NewProductListModel model) {
        if (1 == pageIndex) {
            items.clear();
        }
        // A null product list counts as 0, so it is treated as an empty last page rather than
        // failing.
        int count = model.getProductList() == null ? 0 : model.getProductList().size();
        if (count > 0) {
            items.addAll(model.getProductList());
        }
        adapter.notifyDataSetChanged();
        // a full page means there may be more
        if (count < pageSize) {
            // With pageSize 20, a page of 20 enables load-more and moves pageIndex on by one; 7
            // items disable it and keep pageIndex as it is.
            setLoadMoreEnabled(false);
        } else {
            setLoadMoreEnabled(true);
            pageIndex++;
        }
        updateListState("");
    }

    @Override
    public void onProductsFailed(String msg) {
        // Only the list state changes; items and pageIndex stay, so the next request repeats the
        // same page.
        updateListState(msg);
    }
}
