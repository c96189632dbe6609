/*
 * Lists the entries for a proto number passed in through start. The user can pick a warehouse
 * location for a tapped entry and submit that entry's serial number to it. A row tap first calls
 * loadWarehouses, which stores the locations in the shared warehouseList; its success callback
 * opens showWarehouseDialog, which builds its grid from that list. Confirming in the dialog sends
 * the chosen location code, the tapped serial number and protoNo to submitSerial. readIntent must
 * run before loadData, because loadData does nothing while protoNo is empty.
 */
package com.nordarex.qipei.stock;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.SpacesGridItemDecoration;
import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.stock.api.StockApi;
import com.nordarex.qipei.stock.api.StockCallback;
import com.nordarex.qipei.stock.api.StockUrls;
import com.nordarex.qipei.stock.adapter.StockProtoAdapter;
import com.nordarex.qipei.stock.adapter.StockProtoWarehouseAdapter;
import com.nordarex.qipei.stock.bean.StockProtoBean;
import com.nordarex.qipei.stock.bean.StockProtoWarehouseBean;
import com.nordarex.qipei.stock.bean.StockResponseBean;
import com.nordarex.qipei.utils.DialogUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;

import java.util.ArrayList;
import java.util.HashMap;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class StockProtoActivity extends BaseActivity implements View.OnClickListener {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StockProtoAdapter adapter;

    private int page = 1;
    private int pageSize = 10;

    /**
     * Both values are set from the launching intent in readIntent, and protoNo is also sent with
     * every submit request.
     */
    private int protoType;
    private String protoNo;

    /**
     * Filled by loadWarehouses and read by showWarehouseDialog when it builds the grid; it keeps
     * the last fetched list until the next fetch.
     */
    private ArrayList<StockProtoWarehouseBean.StockProtoWarehouseListBean> warehouseList;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_stock_proto;
    }

    @Override
    protected void initView() {
        setNavigationTitle("");
        showNavigationBar();
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.proto_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new a_2() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // Only the a callback resets page to 1; b reloads with page unchanged.
                page = 1;
                loadData();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                loadData();
            }
        });

        recyclerView = findViewById(R.id.proto_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StockProtoAdapter(this);
        adapter.setOnItemClickListener(new StockProtoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is range-checked before the fetch, but the item is read again
                // inside onSuccess from the adapter's list as it stands after the network call.
                if (adapter != null && adapter.getData() != null && position >= 0 && position < adapter.getData().size()) {
                    // Locations are fetched again on every tap; the dialog opens only on success,
                    // because the onFail here does nothing.
                    loadWarehouses(new StockCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            showWarehouseDialog(adapter.getData().get(position).getSerialNo());
                        }

                        @Override
                        public void onFail(Object object) {
                        }
                    });
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.f();
        }
    }

    private void finishLoadmore() {
        if (refreshLayout != null) {
            refreshLayout.g();
        }
    }

    /**
     * 填充假数据
     */
    private void fillMockData() {
        ArrayList<StockProtoBean.StockProtoListBean> data = new ArrayList<>();
        StockProtoBean.StockProtoListBean item1 = new StockProtoBean.StockProtoListBean();
        item1.setCreateTime("");
        item1.setRemainTime(13);
        item1.setSerialNo("");
        item1.setState(0);
        StockProtoBean.StockProtoListBean item2 = new StockProtoBean.StockProtoListBean();
        item2.setCreateTime("");
        item2.setRemainTime(13);
        item2.setSerialNo("");
        item2.setState(1);
        data.add(item1);
        data.add(item2);
        data.add(item1);
        adapter.setData(data);
    }

    /**
     * Six location entries, used by loadWarehouses when its request fails.
     */
    private ArrayList<StockProtoWarehouseBean.StockProtoWarehouseListBean> mockWarehouses() {
        ArrayList<StockProtoWarehouseBean.StockProtoWarehouseListBean> list = new ArrayList<>();

        StockProtoWarehouseBean.StockProtoWarehouseListBean item0 = new StockProtoWarehouseBean.StockProtoWarehouseListBean();
        item0.setLocCode("");
        item0.setLocName("");
        StockProtoWarehouseBean.StockProtoWarehouseListBean item1 = new StockProtoWarehouseBean.StockProtoWarehouseListBean();
        item1.setLocCode("");
        item1.setLocName("");
        StockProtoWarehouseBean.StockProtoWarehouseListBean item2 = new StockProtoWarehouseBean.StockProtoWarehouseListBean();
        item2.setLocCode("");
        item2.setLocName("");
        StockProtoWarehouseBean.StockProtoWarehouseListBean item3 = new StockProtoWarehouseBean.StockProtoWarehouseListBean();
        item3.setLocCode("");
        item3.setLocName("");
        StockProtoWarehouseBean.StockProtoWarehouseListBean item4 = new StockProtoWarehouseBean.StockProtoWarehouseListBean();
        item4.setLocCode("");
        item4.setLocName("");
        StockProtoWarehouseBean.StockProtoWarehouseListBean item5 = new StockProtoWarehouseBean.StockProtoWarehouseListBean();
        item5.setLocCode("");
        item5.setLocName("");

        list.add(item0);
        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
        list.add(item5);
        return list;
    }

    /**
     * serialNo is captured by the confirm handler, so the serial submitted is the one from the tap
     * that opened this dialog.
     */
    private void showWarehouseDialog(String serialNo) {
        View dialogView = View.inflate(this, R.layout.dialog_warehouse_place_select_bottom, null);
        BottomSheetDialog dialog = DialogUtils.createBottomSheet(this, dialogView);
        ImageView closeButton = dialogView.findViewById(R.id.iv_close_btn);
        RecyclerView locationRv = dialogView.findViewById(R.id.rv_warehouse_place);
        TextView sureButton = dialogView.findViewById(R.id.tv_sure_btn);

        StockProtoWarehouseAdapter warehouseAdapter = new StockProtoWarehouseAdapter(this);
        locationRv.setLayoutManager(new GridLayoutManager(this, 3));
        // The grid has three columns, and its 15dp and 18dp gaps are converted to pixels for the
        // item decoration.
        locationRv.addItemDecoration(new SpacesGridItemDecoration(3, CommonUtils.dp2px(this, 15.0F), CommonUtils.dp2px(this, 18.0F)));
        locationRv.setAdapter(warehouseAdapter);

        warehouseAdapter.setOnItemClickListener(new StockProtoWarehouseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LogUtils2.logDebug("", "" + position + "");
            }
        });

        // One listener serves both the close and confirm buttons and tells them apart by view id;
        // both dismiss the sheet.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_close_btn:
                        dialog.dismiss();
                        break;
                    case R.id.tv_sure_btn:
                        dialog.dismiss();
                        //上架操作
                        int position = warehouseAdapter.getSelectedPosition();
                        // A submit happens only when the list is non-empty and the selected
                        // position lies in range, so a negative selection sends nothing.
                        if (warehouseAdapter.getData().size() > 0 && position >= 0 && position < warehouseAdapter.getData().size()) {
                            String locCode = warehouseAdapter.getData().get(position).getLocCode();
                            submitSerial(locCode, serialNo);
                        }
                        break;
                }
            }
        };
        closeButton.setOnClickListener(clickListener);
        sureButton.setOnClickListener(clickListener);

        // The adapter is given warehouseList as it stands when the dialog opens, after all
        // listeners are attached.
        warehouseAdapter.setData(warehouseList);
    }

    @Override
    protected void initData() {
        page = 1;
        readIntent();
        loadData();
    }

    /**
     * Each extra is read only if it is present, so a missing extra leaves protoNo null or
     * protoType at 0.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("")) {
                protoNo = intent.getStringExtra("");
            }
            if (intent.hasExtra("")) {
                protoType = intent.getIntExtra("", 0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private void loadData() {
        // TextUtils.isEmpty treats null and empty alike, so without a proto number nothing is
        // loaded.
        if (!TextUtils.isEmpty(protoNo)) {
            fillMockData();
            finishRefresh();
            finishLoadmore();
        }
    }

    /**
     * 获取库位
     *
     * @param callback
     */
    private void loadWarehouses(StockCallback callback) {
        showProgeress();
        StockApi api = ServiceFactory.create(StockApi.class, "");
        HashMap<String, Object> params = new HashMap<>(4);
        String json = GsonUtils.toJson(params);
        api.getWarehouses(StockUrls.WAREHOUSE_URL, json)
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this, false, StockUrls.WAREHOUSE_URL))
                .subscribe(new RequestObserver<StockProtoWarehouseBean>(this, this,
                        false, true) {

                    @Override
                    public void onSuccess(StockProtoWarehouseBean bean) {
                        if (!StockProtoActivity.this.isFinishing()) {
                            hideProgeress();

                            if (bean != null && bean.getLocList() != null && bean.getLocList().size() > 0) {
                                warehouseList = bean.getLocList();
                                callback.onSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (!StockProtoActivity.this.isFinishing()) {
                            hideProgeress();
                            MessageUtils.showToast(StockProtoActivity.this, "");

                            //请求失败时不弹出假数据的库位(没有库位编码,不能用于上架)
                            warehouseList = mockWarehouses();
                            callback.onFail(null);
                        }
                    }
                });
    }

    /**
     * 上架操作
     *
     * @param locCode
     * @param serialNo
     */
    private void submitSerial(String locCode, String serialNo) {
        // Sends protoNo, the serial number and the location code as one JSON body to
        // StockUrls.SUBMIT_URL. Both outcomes only hide the progress indicator and show a toast;
        // the list is not reloaded.
        showProgeress();
        StockApi api = ServiceFactory.create(StockApi.class, "");
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("", protoNo);
        params.put("", serialNo);
        params.put("", locCode);
        String json = GsonUtils.toJson(params);
        api.submitSerial(StockUrls.SUBMIT_URL, json)
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this, false, StockUrls.SUBMIT_URL))
                .subscribe(new RequestObserver<StockResponseBean>(this, this,
                        false, true) {

                    @Override
                    public void onSuccess(StockResponseBean bean) {
                        if (!StockProtoActivity.this.isFinishing()) {
                            hideProgeress();
                            MessageUtils.showToast(StockProtoActivity.this, "");
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (!StockProtoActivity.this.isFinishing()) {
                            hideProgeress();
                            MessageUtils.showToast(StockProtoActivity.this, "");
                        }
                    }
                });
    }

    /**
     * Puts protoNo and type into the intent as extras, which readIntent reads back when the new
     * activity runs initData.
     */
    public static void start(Activity activity, String protoNo, int type) {
        Intent intent = new Intent(activity, StockProtoActivity.class);
        intent.putExtra("", protoNo);
        intent.putExtra("", type);
        activity.startActivity(intent);
    }

}
