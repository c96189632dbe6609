/*
 * Shows the no-data view once, from initData. initView and refreshData do nothing, so a refresh
 * leaves that view as it is.
 */
package com.nordarex.qipei.sell.order;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;

/**
 * One tab of the sell-order lists (all, unpaid, done, cancelled by position). The sell orders are listed by the RN
 * order screen ({@link SellOrderRNActivity}); the tree holds no native order-list request, so this page shows the
 * no-data view.
 */
public class SellOrderListFragment extends BaseFragment {

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_sell_order_list;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The empty message is the page's only content, since nothing else fills the layout.
        showNoData("暂无订单");
    }

    @Override
    public void refreshData() {
    }
}
