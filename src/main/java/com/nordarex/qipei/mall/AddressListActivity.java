/*
 * Lists the purchase checkout's addresses and lets the user pick one. The list is loaded from
 * wjPurchase in initData, and the tap handler reads it through the adapter. A tapped row's id is
 * sent to chooseAddress on the server. Only after the server accepts the choice does the page set
 * RESULT_OK and close, so the caller knows to settle again.
 */
package com.nordarex.qipei.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jd.rx_net_login_lib.net.BaseData;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.SettlementAddressListBean;
import com.nordarex.qipei.mall.adapter.AddressListAdapter;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.HashMap;
import java.util.Map;

/**
 * 结算地址选择: lists the purchase checkout's addresses; the one tapped becomes the order's address on the
 * server and the page returns RESULT_OK, so the checkout settles again with it.
 */
public class AddressListActivity extends BaseActivity {

    /**
     * Set in initView; only clickable once initData's answer has given it an adapter.
     */
    private ListView addressList;
    /**
     * Null until the address list answer arrives; each successful load replaces it with a new
     * adapter over that answer.
     */
    private AddressListAdapter adapter;

    /**
     * The caller gets RESULT_OK under requestCode only after a choice is stored on the server;
     * pressing back yields no result.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddressListActivity.class), requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initView() {
        setNavigationTitle("选择收货地址");
        addressList = findViewById(R.id.lv_address);
        addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SettlementAddressListBean.AddressListBean address = adapter.getAddress(position);
                // The adapter may have no address at this position, and then the tap does nothing.
                if (address != null) {
                    chooseAddress(address.getId());
                }
            }
        });
    }

    @Override
    protected void initData() {
        RetailApiService api = ServiceFactory.create(RetailApiService.class, "wjPurchase");
        api.getSettlementAddressList("wjPurchase.order.purchase.addressList", "{}")
                .compose(new LoadingTransformer<>(this, false))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<SettlementAddressListBean>(this, this, true, true) {
                    @Override
                    public void onSuccess(SettlementAddressListBean data) {
                        adapter = new AddressListAdapter(AddressListActivity.this, data);
                        addressList.setAdapter(adapter);
                        // An answer with no addresses still sets the empty adapter and then shows
                        // the no-data view.
                        if (adapter.getCount() == 0) {
                            showNoData("暂无收货地址");
                        }
                    }
                });
    }

    /**
     * Sends the chosen id as the JSON object {"id": "<addressId>"}, with the id written as a
     * string; a failed call leaves the page open.
     */
    private void chooseAddress(long addressId) {
        // Capacity 1 because only the id is sent.
        Map<String, String> map = new HashMap<>(1);
        map.put("id", String.valueOf(addressId));
        RetailApiService api = ServiceFactory.create(RetailApiService.class, "wjPurchase");
        api.submitActionEleven("wjPurchase.order.purchase.chooseAddress", JsonUtils.toJson(map).toString())
                .compose(new LoadingTransformer<>(this, false))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver<BaseData>(this, this, true, true) {
                    @Override
                    public void onSuccess(BaseData data) {
                        // RESULT_OK tells the settlement page to request its totals again with the
                        // new address.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
