/*
 * Shows a stock list with a search/scan bar, a filter button and a pull-to-refresh list, and opens
 * StockDetailActivity with server data when a row is tapped. initView wires the navigation
 * buttons, the scan button and the refresh list. initData then sets a default filter and calls
 * loadData, which fills the adapter from locally built items. Results from the filter screen
 * (request code 1) and the scanner (request code 2) return through onActivityResult. The
 * detailLoading flag is shared by the row click handler and the detail request callbacks, so only
 * one detail request runs at a time.
 */
package com.nordarex.qipei.stock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.widget.MessageDialog;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.ScanCodeForResultActivity;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ScanParamsBean;
import com.nordarex.qipei.mallnew.GoodsFilterNewActivity;
import com.nordarex.qipei.mallnew.bean.GoodsFilterBean;
import com.nordarex.qipei.stock.api.StockApi;
import com.nordarex.qipei.stock.api.StockCallback;
import com.nordarex.qipei.stock.api.StockUrls;
import com.nordarex.qipei.stock.adapter.StockNewAdapter;
import com.nordarex.qipei.stock.bean.StockDetailBean;
import com.nordarex.qipei.stock.bean.StockItemBean;
import com.nordarex.qipei.widget.SearchScanLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.a_2;

import java.util.ArrayList;
import java.util.HashMap;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class StockNewActivity extends BaseActivity {

    private SearchScanLayout searchScanLayout;

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StockNewAdapter adapter;

    /**
     * Filter criteria handed to GoodsFilterNewActivity and replaced by the bean it returns;
     * initData only builds a default when this is null, so a filter returned earlier is kept.
     */
    private GoodsFilterBean filterBean;

    /**
     * Set back to 1 by initData and by the refresh listener's a callback.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Set true just before a detail request and cleared by whichever callback that request
     * invokes, so taps made while a request is pending are ignored.
     */
    private boolean detailLoading = false;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_stock_new;
    }

    /**
     * The left navigation button is routed to a confirmation dialog instead of closing the screen
     * at once.
     */
    @Override
    protected void initView() {
        setNavigationTitle("");
        setNavigationBarBg(R.color.navigation_bar_bg);
        setNavigationRightButton(R.mipmap.ic_filter_normal_nobg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转筛选页面
                LogUtils2.logDebug("", "");
                // Request code 1 makes onActivityResult read the returned extra as the new
                // GoodsFilterBean.
                GoodsFilterNewActivity.start(StockNewActivity.this, filterBean, 1);
            }
        });
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        searchScanLayout = findViewById(R.id.stock_new_ss);
        searchScanLayout.setScanClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner is started with request code 2 and has both the flash toggle and
                // manual code entry enabled, so its text result ends up in the search bar through
                // onActivityResult.
                ScanParamsBean scanParamsBean = new ScanParamsBean();
                scanParamsBean.setActivityTitle("");
                scanParamsBean.setScanHintString("");
                scanParamsBean.setShowFlashSwitchView(true);
                scanParamsBean.setShowInputCodeView(true);
                ScanCodeForResultActivity.start(StockNewActivity.this, 2, scanParamsBean);
            }
        });
        searchScanLayout.setOnAfterTextChangedListener(new SearchScanLayout.OnSearchListener() {
            @Override
            public void onSearch(String searchText) {
                LogUtils2.logDebug("", "" + searchText);
            }
        });

        initRefreshLayout();
    }

    /**
     * Enables both pull gestures with over-scroll turned off, and creates the adapter whose row
     * taps drive requestStockDetail.
     */
    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.stock_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new a_2() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                // Only the a callback resets page to 1 before loading; b reloads with page
                // unchanged.
                page = 1;
                loadData();
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                loadData();
            }
        });

        recyclerView = findViewById(R.id.stock_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StockNewAdapter(this);
        adapter.setOnItemClickListener(new StockNewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // With the flag already set a tap does nothing, so a quick double tap starts one
                // detail request, not two.
                if (!detailLoading) {
                    detailLoading = true;
                    // The position is checked against the adapter's current list, so an index left
                    // over from a replaced list is not used.
                    if (adapter != null && adapter.getData() != null && position >= 0 && position < adapter.getData().size()) {
                        StockItemBean.StockItemListBean item = adapter.getData().get(position);
                        // The tapped item's SKU number and type become the two request parameters.
                        requestStockDetail(item.getSkuNum(), item.getSkyType(), new StockCallback() {
                            @Override
                            public void onSuccess(Object object) {
                                // The cast holds because requestStockDetail only passes a non-null
                                // StockDetailBean to onSuccess.
                                StockDetailBean bean = (StockDetailBean) object;
                                StockDetailActivity.start(StockNewActivity.this, bean);
                                detailLoading = false;
                            }

                            @Override
                            public void onFail(Object object) {
                                detailLoading = false;
                            }
                        });
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The default filter is built only once, so a filter set by onActivityResult is not
        // overwritten here.
        if (filterBean == null) {
            filterBean = new GoodsFilterBean();
            filterBean.setSourceType("");
            filterBean.setGoodsSource(0);
        }
        page = 1;
        loadData();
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
        ArrayList<StockItemBean.StockItemListBean> data = new ArrayList<>();
        StockItemBean.StockItemListBean item1 = new StockItemBean.StockItemListBean();
        item1.setSkuNum("");
        item1.setSkuImg("");
        item1.setSkuName("");
        item1.setSkyType(2);
        item1.setUseableQty(32);
        item1.setLockQty(22);
        item1.setAllQty(85);
        item1.setAvgPrice(398.0);
        StockItemBean.StockItemListBean item2 = new StockItemBean.StockItemListBean();
        item2.setSkuNum("");
        item2.setSkuImg("");
        item2.setSkuName("");
        item2.setSkyType(1);
        item2.setUseableQty(32);
        item2.setLockQty(22);
        item2.setAllQty(85);
        item2.setAvgPrice(398.0);
        data.add(item1);
        data.add(item2);
        data.add(item2);
        data.add(item1);
        data.add(item1);
        adapter.setData(data);
    }

    private StockDetailBean mockDetail() {
        StockDetailBean detailBean = new StockDetailBean();
        detailBean.setSkuImg("");
        detailBean.setSkuName("");
        detailBean.setSkuType(2);
        detailBean.setLockQty(22);
        detailBean.setAvgPrice(398.0);
        detailBean.setUseableQty(32);
        detailBean.setStockQty(85);
        detailBean.setSellPrice(456.0);
        detailBean.setSkuNum("");
        detailBean.setBarcode("");
        detailBean.setSerialIsNot(1);
        detailBean.setPrototypeCount(3);
        ArrayList<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        detailBean.setSerialList(list);
        return detailBean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (1 == requestCode) {
                filterBean = (GoodsFilterBean) data.getSerializableExtra("");
            }

            // The scanned text is read only when the extra is present, so a result without it
            // leaves the search bar unchanged.
            if (2 == requestCode && data.hasExtra("")) {
                String scanString = data.getStringExtra("");
                if (searchScanLayout != null) {
                    searchScanLayout.setSearchTextFromExternal(scanString);
                }
            }
        }
    }

    /**
     * Fills the adapter from local items and then ends both of the refresh layout's pending
     * gestures, so the list and the spinner stay in step.
     */
    private void loadData() {
        fillMockData();
        finishRefresh();
        finishLoadmore();
    }

    /**
     * 请求库存详情信息
     *
     * @param skuNo
     */
    private void requestStockDetail(String skuNo, int skuType, StockCallback callback) {
        // The progress indicator is shown first and hidden in both observer callbacks, except when
        // the activity is finishing.
        showProgeress();
        StockApi api = ServiceFactory.create(StockApi.class, "");
        // The SKU number and type are sent as a single JSON body to StockUrls.DETAIL_URL; the
        // response goes through ResponseTransformer and then LoadingTransformer before it reaches
        // the observer.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("", skuNo);
        params.put("", skuType);
        String json = GsonUtils.toJson(params);

        api.getDetail(StockUrls.DETAIL_URL, json)
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this, false, StockUrls.DETAIL_URL))
                .subscribe(new RequestObserver<StockDetailBean>(this, this,
                        false, true) {

                    @Override
                    public void onSuccess(StockDetailBean bean) {
                        // Once the activity is finishing, the UI work and the callback are
                        // skipped, so no detail screen is started from a closing activity.
                        if (!StockNewActivity.this.isFinishing()) {
                            hideProgeress();

                            if (bean != null) {
                                callback.onSuccess(bean);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (!StockNewActivity.this.isFinishing()) {
                            hideProgeress();
                            // Only a toast is shown on failure; the caller's onFail clears
                            // detailLoading so the next tap can retry.
                            MessageUtils.showToast(StockNewActivity.this, "");

                            //请求失败时不展示假数据的详情
                            callback.onFail(null);
                        }
                    }
                });
    }

    /**
     * Only the positive button dismisses the dialog and finishes the activity; the negative button
     * has a null listener.
     */
    private void showExitDialog() {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.setTitle("");
        builder.setMessage("");
        builder.setPositiveButton(getString(R.string.dialog_positive), new MessageDialog.OnMessagePositiveListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_negative), (DialogInterface.OnClickListener) null);
        MessageDialog dialog = builder.create();
        //Dialog相关监听
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                LogUtils2.logDebug("", "");
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils2.logDebug("", "");
            }
        });
        dialog.show();
    }

}
