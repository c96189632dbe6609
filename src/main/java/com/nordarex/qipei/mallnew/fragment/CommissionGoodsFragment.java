/*
 * Shows the commission goods list on the shared GoodsBaseFragment screen. initData configures the
 * screen, builds the adapter over the inherited items list and requests the first page.
 * requestData sends sort, filter, keyword and page to CommissionPresenter, which answers through
 * showGoods or showError. showGoods merges each page into items, updates paging and then the empty
 * or list state.
 */
package com.nordarex.qipei.mallnew.fragment;

import android.text.TextUtils;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.mallnew.adapter.CommissionGoodsAdapter;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.mallnew.contract.CommissionContract;
import com.nordarex.qipei.mallnew.presenter.CommissionPresenter;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.HashMap;

import com.obsarix.bdcodehelper.util.LogUtils2;
public class CommissionGoodsFragment extends GoodsBaseFragment<CommissionGoodsModel.PageListBean> implements CommissionContract.CommissionView {

    private CommissionPresenter goodsPresenter;
    private CommissionGoodsAdapter adapter;

    public static CommissionGoodsFragment newInstance() {
        CommissionGoodsFragment fragment = new CommissionGoodsFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        LogUtils2.logDebug("asdf", "B:initData");
        // Passing "2" selects the commission label on the price tab and sets sourceType, which the
        // base class copies into the filter when the filter screen opens.
        setEstimateLabel("2");
        super.initData();

        setCartClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppToH5Bean h5Bean = new AppToH5Bean();
                h5Bean.setTitle("采购车");
                h5Bean.setUrl("https://p.m.jd.com/cart/cart.action ");
                WebViewActivity.startPlain(activity, h5Bean);
                sendClick("w_1559207611947|8");
            }
        });

        // Built only after super.initData, because that is where items is allocated; before it the
        // list would still be null.
        adapter = new CommissionGoodsAdapter(activity, items);
        setGoodsAdapter(adapter);

        goodsPresenter = new CommissionPresenter(activity, this);
        requestData(true);
    }

    @Override
    public void requestData(boolean isNeedLoading) {
        String sortType = getSortType();
        String sortOrder = getSortOrder();

        String keyword = getKeyword();
        // The keyword is copied into filterBean on every request, so a fresh filter created by the
        // base class's default tab still carries the search text.
        filterBean.setKeyword(keyword);
        // Only a non-empty keyword sends the search click event with the user pin.
        if (!TextUtils.isEmpty(keyword)) {
            HashMap<String, String> params = new HashMap<>(2);
            params.put("wanjia_key_word", keyword);
            sendClick("wanjia_search_commission_goods", LoginHelper.getUserPin(), params);
        }

        goodsPresenter.loadCommissionGoods(sortType, sortOrder, filterBean, pageIndex, pageSize, isNeedLoading);
    }

    @Override
    public void onSortChanged(int sortIndex) {
        // Only reports clicks; the base class has already issued the new request before calling
        // this.
        switch (sortIndex) {
            case 0: // 默认
                sendClick("w_1559207611947|4");
                break;
            case 1: // 升序
                sendClick("w_1559207611947|5");
                break;
            case 2: // 降序
                sendClick("w_1559207611947|6");
                break;
            default:
                break;
        }
    }

    @Override
    public void showGoods(CommissionGoodsModel model) {
        if (model != null) {
            // Page 1 replaces the list (new search, refresh, sort or filter); later pages append.
            if (1 == pageIndex) {
                items.clear();
            }
            if (model.getPageList() != null) {
                items.addAll(model.getPageList());
            }

            adapter.setDetailBaseUrl(model.getJdItemDetail());
            adapter.setImageHost(model.getJdItemPrefix());
            adapter.notifyDataSetChanged();

            // Example: index 2 of 5 pages keeps load more on and sets pageIndex to 3; index 5 of 5
            // turns it off and leaves pageIndex as is.
            if (model.getIndex() >= model.getPageCount()) {
                setLoadMoreEnabled(false);
            } else {
                setLoadMoreEnabled(true);
                pageIndex = model.getIndex() + 1;
            }
        } else {
            // A null model keeps the current items and only shows the net_error_try_later toast.
            com.jd.rx_net_login_lib.utils.ToastUtils.show(activity, getResources().getString(R.string.net_error_try_later));
        }
        updateListState("");
    }

    @Override
    public void showError(String error) {
        // The error becomes the empty-state text only when the list is empty; any items already
        // shown stay.
        updateListState(error);
    }
}
