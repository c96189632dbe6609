/*
 * Shop delivery addresses in a list whose rows offer edit, delete and set-as-default. The data
 * always comes from page 1 with PAGE_SIZE. onResume loads it, so the list reflects changes after
 * coming back from EditAddressActviity, and a successful delete or update reloads it the same way.
 * Both list callbacks end in showShopAddressList, which refills the shared addresses list that the
 * adapter and the row listeners index into.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.AddressListAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AddressListDateBean;
import com.nordarex.qipei.bean.DeleteAddressBean;
import com.nordarex.qipei.bean.UpdateAddressBean;
import com.nordarex.qipei.presenter.AddressPresenter;
import com.nordarex.qipei.utils.ClickUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;

import java.util.ArrayList;

/**
 * 我的地址: 门店的收货地址, 可新增、编辑、删除、设为默认
 */
public class MAddressListActivity extends BaseActivity implements AddressPresenter.AddressView {

    private static final int PAGE_SIZE = 20;

    private RecyclerView recyclerView;
    private AddressListAdapter adapter;
    /**
     * The adapter and the row listeners share this one list, so adapter positions index it
     * directly. It is refilled in place and never replaced.
     */
    private final ArrayList<AddressListDateBean.DataListBean> addresses = new ArrayList<>();
    private AddressPresenter presenter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MAddressListActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_m_address_list;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.my_address_title);
        recyclerView = (RecyclerView) findViewById(R.id.address_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressListAdapter(this, addresses);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new AddressListAdapter.OnAddressClickListener() {
            @Override
            public void onEdit(int position) {
                EditAddressActviity.startWithAddress(MAddressListActivity.this, addresses.get(position));
            }

            @Override
            public void onDelete(int position) {
                // The numeric id is turned into a String for the delete request.
                presenter.deleteAddress(addresses.get(position).getId() + "");
            }

            @Override
            public void onSetDefault(int position) {
                // Sends the whole tapped address to updateAddress with 1; a successful update
                // reloads the list.
                presenter.updateAddress(addresses.get(position), 1);
            }
        });
        ClickUtils.setOnClick(findViewById(R.id.add_address_btn), new ClickUtils.ClickCallback() {
            @Override
            public void onClick(View v) {
                EditAddressActviity.start(MAddressListActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter is created only here, and onResume calls it, so this must run before the
        // first onResume.
        presenter = new AddressPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from the edit screen.
        // Only the first 20 addresses are shown.
        presenter.loadShopAddresses(1, PAGE_SIZE, 0);
    }

    @Override
    public void showAddressList(AddressListDateBean data) {
        showShopAddressList(data);
    }

    @Override
    public void showShopAddressList(AddressListDateBean data) {
        // The list is cleared before refilling, so a null result or a missing list shows as empty
        // with the no-data view.
        addresses.clear();
        if (data != null && data.getDataList() != null) {
            addresses.addAll(data.getDataList());
        }
        adapter.refreshData(recyclerView, addresses);
        if (addresses.isEmpty()) {
            showNoData();
        } else {
            hideNoData();
        }
    }

    @Override
    public void showError(String error) {
        MessageUtils.showToast(this, error);
    }

    @Override
    public void showDeleteResult(DeleteAddressBean data) {
        // Reloads rather than removing the row locally, so the list matches what the server
        // returns after the delete.
        presenter.loadShopAddresses(1, PAGE_SIZE, 0);
    }

    @Override
    public void showDeleteError(String error) {
        MessageUtils.showToast(this, error);
    }

    @Override
    public void showUpdateResult(UpdateAddressBean data, int editType) {
        presenter.loadShopAddresses(1, PAGE_SIZE, 0);
    }

    @Override
    public void showUpdateError(String error, int editType) {
        MessageUtils.showToast(this, error);
    }
}
