/*
 * Loads the shop's own goods page by page. initData builds the adapter and presenter; requestData
 * then sends the current keyword, filter and page to OwnGoodsPresenter, whose answer returns
 * through showOwnGoods or showError. showOwnGoods drives the paging state it shares with the base
 * fragment: it clears items on page 1, appends the page, and advances pageIndex only after a full
 * page.
 */
package com.nordarex.qipei.mallnew.fragment;

import com.nordarex.qipei.mallnew.adapter.OwnGoodsAdapter;
import com.nordarex.qipei.mallnew.bean.OwnGoodsModel;
import com.nordarex.qipei.mallnew.contract.OwnGoodsContract;
import com.nordarex.qipei.mallnew.presenter.OwnGoodsPresenter;
import com.nordarex.qipei.utils.LoginHelper;

/** The shop's own goods, searched and filtered through the shared goods grid. */
public class ProductInfoOwnFragment extends GoodsBaseFragment<OwnGoodsModel.DataListBean> implements OwnGoodsContract.OwnGoodsView {

    private OwnGoodsPresenter presenter;
    private OwnGoodsAdapter adapter;

    public static ProductInfoOwnFragment newInstance() {
        return new ProductInfoOwnFragment();
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new OwnGoodsAdapter(activity, items);
        setGoodsAdapter(adapter);
        // Created before requestData, which calls it; swapping these two lines would hit a null
        // presenter.
        presenter = new OwnGoodsPresenter(activity, this);
        requestData(true);
    }

    @Override
    public void requestData(boolean isNeedLoading) {
        // Refreshed on every request, so a changed search box applies to the next page and to a
        // refresh alike.
        filterBean.setKeyword(getKeyword());
        // The shop id is read from LoginHelper on each call, so the id in effect at send time is
        // used.
        presenter.loadOwnGoods(LoginHelper.getShopId(), filterBean, pageIndex, pageSize, isNeedLoading);
    }

    @Override
    public void onSortChanged(int sortIndex) {
    }

    @Override
    public void showOwnGoods(OwnGoodsModel result) {
        // Page 1 replaces the list and later pages append to it; a null dataList is counted as 0
        // items.
        if (1 == pageIndex) {
            items.clear();
        }
        int count = result.getDataList() == null ? 0 : result.getDataList().size();
        if (count > 0) {
            items.addAll(result.getDataList());
        }
        adapter.notifyDataSetChanged();
        // a full page means there may be more
        if (count < pageSize) {
            // With pageSize 20, a page of 20 turns load-more on and moves pageIndex to the next
            // page; 12 or 0 items turn it off and leave pageIndex as it is.
            setLoadMoreEnabled(false);
        } else {
            setLoadMoreEnabled(true);
            pageIndex++;
        }
        updateListState("");
    }

    @Override
    public void showError(String error) {
        // Items and pageIndex are left untouched, so a retry asks for the same page again.
        updateListState(error);
    }
}
