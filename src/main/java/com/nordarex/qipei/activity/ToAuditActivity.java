/*
 * Shows a paged list of addresses awaiting review and lets the user delete one after confirming.
 * initView wires the pull-to-refresh layout, the list and the delete dialog. initData creates an
 * AddressPresenter whose callbacks receive pages, errors and delete results, then requests page 1.
 * The refresh listeners and those callbacks share pageIndex, totalPage and addressList: a listener
 * moves pageIndex and requests that page, and a callback either merges the page or undoes the
 * move. The listeners read presenter only when they fire, so it must be assigned in initData
 * before any refresh or click.
 */
package com.nordarex.qipei.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.ToAuditAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AddressListDateBean;
import com.nordarex.qipei.bean.DeleteAddressBean;
import com.nordarex.qipei.bean.UpdateAddressBean;
import com.nordarex.qipei.presenter.AddressPresenter;
import com.nordarex.qipei.widget.dialog.ConfirmDialogs;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;

public class ToAuditActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout refreshLayout;
    private AddressPresenter presenter;
    /**
     * Shared with the adapter: page 1 replaces its contents, later pages append, and a confirmed
     * delete removes one entry by position.
     */
    private ArrayList<AddressListDateBean.DataListBean> addressList = new ArrayList<>();
    private ToAuditAdapter adapter;

    /**
     * 1-based page to request next, so initData starts with page 1. totalPage comes from the last
     * non-empty response and stays 0 until one arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int totalPage;
    /**
     * Row the delete dialog was opened for. Both the confirm handler and showDeleteResult index
     * addressList with it, so the removal goes by position, not by id.
     */
    private int selectedPosition;

    private Dialog dialog;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ToAuditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_to_audit;
    }

    @Override
    protected void initView() {
        setNavigationTitle("待审核地址");
        setNavigationBarBgColor(getResources().getColor(R.color.white));
        adapter = new ToAuditAdapter(this, addressList);

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.address_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout layout) {
                // A refresh always restarts at page 1, and showAddressList then clears the old
                // rows before adding the new ones.
                pageIndex = 1;
                presenter.loadAddresses(pageIndex, pageSize, 1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout layout) {
				// Example: with totalPage 3 and pageIndex 3, no request is sent and only the
				// indicators are stopped; with pageIndex 2, the call below asks for page 3.
				if (pageIndex == totalPage) {
					if (refreshLayout != null) {
						refreshLayout.f();
                        refreshLayout.g();
                    }
				} else {
                    // Incremented before the request; a failed load rolls it back in showError, so
                    // the next load-more asks for the same page again.
                    pageIndex++;
					presenter.loadAddresses(pageIndex, pageSize, 1);
				}
            }
        });

        //删除
        adapter.setItemClickListener(new ToAuditAdapter.ToAuditItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                selectedPosition = position;
                dialog = ConfirmDialogs.showConfirmDialog(false, ToAuditActivity.this, "确定删除选中的地址吗?", "取消", "确定", new ConfirmDialogs.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Runs only when the dialog's confirm button is pressed. The row stays in
                        // the list until showDeleteResult arrives.
                        presenter.deleteAddress(addressList.get(selectedPosition).getId() + "");
                    }
                });
            }
        });

    }

    @Override
    protected void initData() {
        presenter = new AddressPresenter(this, new AddressPresenter.AddressView() {
            @Override
            public void showAddressList(AddressListDateBean bean) {
                // An empty or null page leaves totalPage unchanged, and the list too unless it is
                // page 1; the loading indicators still stop below.
                if (bean != null && bean.getDataList() != null && bean.getDataList().size() != 0) {
                    // Example: a refresh returns 10 rows with totalPage 3. pageIndex is 1, so
                    // those 10 rows replace the list. A later load-more at pageIndex 2 appends 10
                    // more.
                    if (pageIndex == 1) {
                        addressList.clear();
                    }
                    totalPage = bean.getTotalPage();
                    addressList.addAll(bean.getDataList());
                    adapter.updateData(recyclerView, addressList);
                } else if (pageIndex == 1) {
                    // An empty page 1 (every address reviewed) leaves none of the old rows.
                    addressList.clear();
                    adapter.updateData(recyclerView, addressList);
                }
                if (refreshLayout != null) {
                    refreshLayout.f();
                    refreshLayout.g();
                }
            }

            @Override
            public void showShopAddressList(AddressListDateBean bean) {

            }

            @Override
            public void showError(String msg) {
                // Page 1 is never rolled back, so a failed refresh leaves pageIndex at 1 and the
                // list as it was.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                if (refreshLayout != null) {
                    refreshLayout.f();
                    refreshLayout.g();
                }
            }

            @Override
            public void showDeleteResult(DeleteAddressBean bean) {
                // Removes the entry at the stored position and redraws. A failed delete goes to
                // showDeleteError instead, which leaves both the list and the dialog as they are.
                addressList.remove(selectedPosition);
                adapter.updateData(recyclerView, addressList);
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }

            @Override
            public void showDeleteError(String msg) {

            }

            @Override
            public void showUpdateResult(UpdateAddressBean bean, int position) {

            }

            @Override
            public void showUpdateError(String msg, int position) {

            }
        });
        presenter.loadAddresses(pageIndex, pageSize, 1);
    }
}
