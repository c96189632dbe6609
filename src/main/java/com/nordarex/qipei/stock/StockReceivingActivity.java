/*
 * Runs a stock-receiving screen: a searchable, refreshable list of order rows where the user
 * selects rows, adjusts counts, edits prices, manages serial numbers and then confirms receipt.
 * receivingType, set by typing one of the digits 0 to 3 into the search box, decides whether
 * counts use skuCount or checkCount and how the bottom bar is labelled. Every row tap goes through
 * one adapter listener that first stores currentItem and currentPosition, and the dialogs and
 * network calls that follow read those fields, so they act on the last tapped row. Scanned serial
 * numbers come back through onActivityResult and go either into the open serial bottom sheet
 * (while snAdapter is non-null) or straight to the server. Selection and count changes end in
 * refreshSelectionStats, which recomputes the bottom totals and the check-all box.
 */
package com.nordarex.qipei.stock;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.PriceUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.widget.MoneyInputDialog;
import com.obsarix.bdcodehelper.widget.MessageDialog;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.netNew.ServiceFactory;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.ScanCodeForResultActivity;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ScanParamsBean;
import com.nordarex.qipei.statistic.util.StatisticFormatUtils;
import com.nordarex.qipei.stock.api.StockApi;
import com.nordarex.qipei.stock.api.StockCallback;
import com.nordarex.qipei.stock.api.StockUrls;
import com.nordarex.qipei.stock.adapter.StockReceivingAdapter;
import com.nordarex.qipei.stock.adapter.StockReceivingSNAdapter;
import com.nordarex.qipei.stock.bean.StockReceivingBean;
import com.nordarex.qipei.stock.bean.StockReceivingItemBean;
import com.nordarex.qipei.stock.bean.StockResponseBean;
import com.nordarex.qipei.stock.bean.StockScanSNCodeBean;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.DialogUtils;
import com.nordarex.qipei.widget.SearchScanLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class StockReceivingActivity extends BaseActivity implements View.OnClickListener, ClickUtils.ClickCallback {

    /**
     * Search box with a scan button; a successful scan (request code 1) writes its text back into
     * this view.
     */
    private SearchScanLayout searchScanLayout;
    /**
     * Both pull-to-refresh and load-more call reloadData, which then closes the header and the
     * footer of this layout.
     */
    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the row list; this activity changes the objects in adapter.getItems() in place and
     * then calls notifyDataSetChanged.
     */
    private StockReceivingAdapter adapter;

    /**
     * Check-all box: clicking it copies its checked state to every row, and refreshSelectionStats
     * sets it back to checked only when all rows are selected.
     */
    private CheckBox checkAll;
    /**
     * Container for the two bottom counters; it is hidden but keeps its space when receivingType
     * is 3.
     */
    private LinearLayout numLayout;
    private TextView upNum;
    private TextView downNum;
    private TextView confirmButton;

    private String searchText;
    /**
     * Mode 0 to 3, default 3. In mode 3 the plus and minus buttons edit skuCount and the
     * add-serial button allows unlimited codes; in the other modes they edit checkCount.
     */
    private int receivingType = 3;

    /**
     * Reset to 1 on initial load and on pull-to-refresh; load-more leaves it as it is.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Row of the most recent adapter tap. It is assigned even when the position is out of range,
     * in which case it becomes null and the branches below do nothing.
     */
    private StockReceivingItemBean currentItem;
    /**
     * Index of currentItem in the adapter. It is copied into local finals before async calls, so a
     * later tap cannot redirect a pending update.
     */
    private int currentPosition;
    /**
     * Non-null only while the serial bottom sheet is open; its dismiss listener clears it.
     * onSnCodesScanned uses this to pick where scanned codes go.
     */
    private StockReceivingSNAdapter snAdapter;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_stock_receiving;
    }

    @Override
    protected void initView() {

        setNavigationTitle("");
        setNavigationBarBg(R.color.navigation_bar_bg);
        // The right navigation button only writes a debug log.
        setNavigationRightButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils2.logDebug("", "");
            }
        });
        setNavigationRightTextProperty(R.color.app_blue, 15);

        searchScanLayout = findViewById(R.id.receiving_ss);
        searchScanLayout.setScanClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 扫码
                ScanParamsBean scanParamsBean = new ScanParamsBean();
                scanParamsBean.setActivityTitle("");
                scanParamsBean.setScanHintString("");
                scanParamsBean.setShowFlashSwitchView(true);
                scanParamsBean.setShowInputCodeView(true);
                // Request code 1 is handled in onActivityResult, which puts the scanned text into
                // searchScanLayout.
                ScanCodeForResultActivity.start(StockReceivingActivity.this, 1, scanParamsBean);
            }
        });
        // Only an exact keyword of 0, 1, 2 or 3 switches the mode and reloads; any other text is
        // kept in searchText and nothing else happens.
        searchScanLayout.setOnAfterTextChangedListener(new SearchScanLayout.OnSearchListener() {
            @Override
            public void onSearch(String keywords) {
                LogUtils2.logDebug("", "" + keywords);
                searchText = keywords;
                if ("0".equals(keywords)
                        || "1".equals(keywords)
                        || "2".equals(keywords)
                        || "3".equals(keywords)) {
                    // Integer.valueOf cannot throw here because the keyword has already matched
                    // one of four digit strings.
                    receivingType = Integer.valueOf(keywords);
                    reloadData();
                }
            }
        });

        initRefreshAndList();
        bindBottomViews();
    }

    /**
     * Check-all uses a plain click listener and confirm goes through ClickUtils, but both land in
     * this activity's single onClick(View), which serves both interfaces.
     */
    private void bindBottomViews() {
        checkAll = findViewById(R.id.cb_receiving_check_all);
        numLayout = findViewById(R.id.ll_receiving_num_layout);
        upNum = findViewById(R.id.tv_up_num);
        downNum = findViewById(R.id.tv_down_num);
        confirmButton = findViewById(R.id.tv_confirm_btn);
        checkAll.setOnClickListener(this);
        ClickUtils.setOnClick(confirmButton, this);
    }

    private void initRefreshAndList() {
        refreshLayout = findViewById(R.id.receiving_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOverScrollTopShow(false);
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 1, while load-more reloads without
                // touching page.
                page = 1;
                reloadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                reloadData();
            }
        });

        recyclerView = findViewById(R.id.receiving_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StockReceivingAdapter(this);
        // listenerType is the id of the child view tapped inside the row, and the switch below
        // dispatches on it.
        adapter.setOnItemClickListener(new StockReceivingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int listenerType, int position) {
                LogUtils2.logDebug("", "" + position + "");

                StockReceivingItemBean item = getItemAt(position);
                currentPosition = position;
                currentItem = item;

                switch (listenerType) {
                    case R.id.cb_receiving_check:
                        // 勾选／取消选中
                        if (adapter != null && currentItem != null) {
                            // Flipping the flag changes only the row object; the notify call
                            // redraws the checkbox, and the stats call updates the totals and
                            // check-all.
                            currentItem.setSelected(!currentItem.isSelected());
                            adapter.notifyDataSetChanged();
                        }
                        refreshSelectionStats();
                        break;
                    case R.id.tv_serial_number:
                    case R.id.tv_more_btn:
                        // 序列号、更多按钮均弹出序列号对话框
                        showSnCodeDialog();
                        break;
                    case R.id.iv_reduce_count:
                        // 数量减
                        if (adapter != null && currentItem != null) {
                            // Mode 3 lowers skuCount and the other modes lower checkCount; both
                            // stop at 0 and show a toast instead of going negative.
                            if (receivingType == 3) {
                                int skuCount = currentItem.getSkuCount();
                                if (skuCount > 0) {
                                    currentItem.setSkuCount(--skuCount);
                                    adapter.notifyDataSetChanged();
                                    refreshSelectionStats();
                                } else {
                                    MessageUtils.showToast(StockReceivingActivity.this, "商品数不能小于0");
                                }
                            } else {
                                int checkCount = currentItem.getCheckCount();
                                if (checkCount > 0) {
                                    currentItem.setCheckCount(--checkCount);
                                    adapter.notifyDataSetChanged();
                                    refreshSelectionStats();
                                } else {
                                    MessageUtils.showToast(StockReceivingActivity.this, "验收数不能小于0");
                                }
                            }
                        }
                        break;
                    case R.id.iv_add_count:
                        // 数量加
                        if (adapter != null && currentItem != null) {
                            if (receivingType == 3) {
                                int skuCount = currentItem.getSkuCount();
                                // The upper bound is the number of serial numbers on the row, and
                                // a null serial list blocks any increase. With 4 serials, a count
                                // of 3 goes to 4, and a count of 4 only shows the toast.
                                if (currentItem.getSerialList() != null
                                        && skuCount < currentItem.getSerialList().size()) {
                                    currentItem.setSkuCount(++skuCount);
                                    adapter.notifyDataSetChanged();
                                    refreshSelectionStats();
                                } else {
                                    MessageUtils.showToast(StockReceivingActivity.this, "商品数不能大于序列号个数");
                                }
                            } else {
                                int checkCount = currentItem.getCheckCount();
                                if (currentItem.getSerialList() != null
                                        && checkCount < currentItem.getSerialList().size()) {
                                    currentItem.setCheckCount(++checkCount);
                                    adapter.notifyDataSetChanged();
                                    refreshSelectionStats();
                                } else {
                                    MessageUtils.showToast(StockReceivingActivity.this, "验收数不能大于序列号个数");
                                }
                            }
                        }
                        break;
                    case R.id.tv_add_sn_btn:
                        if (currentItem != null) {
                            String skuId = currentItem.getSkuNum();
                            // count is the most codes the scan screen may return: unlimited in
                            // mode 3, the row's current skuCount otherwise. The result returns
                            // under request code 2 with the row index in the POSITION extra.
                            int count = (receivingType == 3) ? Integer.MAX_VALUE : currentItem.getSkuCount();
                            StockScanSNCodeActivity.start(StockReceivingActivity.this, skuId, count, position, 2);
                        }
                        break;
                    case R.id.iv_goods_price_edit:
                        // 修改价格按钮
                        if (currentItem != null) {
                            // Prices are stored on the row as long whole cents and are converted
                            // to currency units inside the dialog.
                            showPriceEditDialog(
                                    "",
                                    currentItem.getSellPrice(),
                                    position
                            );
                        }
                        break;
                    case R.id.iv_purchase_price_edit:
                        // 修改供货价按钮
                        if (currentItem != null) {
                            showPriceEditDialog(
                                    "",
                                    currentItem.getPurchase(),
                                    position
                            );
                        }
                        break;
                }
            }
        });
        // The adapter can report changes made inside its rows; each one re-runs the bottom-bar
        // totals.
        adapter.setOnDataChangedListener(new StockReceivingAdapter.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                refreshSelectionStats();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void finishRefresh() {
        // 隐藏refreshLayout所有的头部view
        if (refreshLayout != null) {
            // Called at the end of every reloadData, whichever gesture started it.
            refreshLayout.finishRefreshing();
        }
    }

    private void finishLoadMore() {
        // 隐藏refreshLayout所有的尾部view
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    protected void initData() {
        // First load when the screen opens.
        page = 1;
        reloadData();
    }

    /**
     * Builds two fixed orders in memory, turns them into adapter rows for the current mode,
     * replaces the adapter contents and resets the bottom bar to zero counts. Each SKU starts with
     * skuCount and checkCount equal to its serial list size.
     */
    private void loadSampleData() {
        ArrayList<StockReceivingBean.StockReceivingListBean> datas = new ArrayList<>();
        StockReceivingBean.StockReceivingListBean first = new StockReceivingBean.StockReceivingListBean();
        first.setOrderNum("");
        first.setOrderId(92797299793L);
        first.setStatus(0);
        ArrayList<StockReceivingBean.StockReceivingSKUListBean> fSkuList = new ArrayList<>();
        StockReceivingBean.StockReceivingSKUListBean sku1 = new StockReceivingBean.StockReceivingSKUListBean();
        sku1.setSkuNum("");
        ArrayList<String> img = new ArrayList<>();
        img.add("");
        sku1.setSkuImgs(img);
        sku1.setSkyType(0);
        sku1.setSkuName("");
        sku1.setSkuPrice(26612);
        sku1.setSellPrice(29624);
        sku1.setPurchase(21600);
        ArrayList<String> serials1 = new ArrayList<>();
        serials1.add("");
        serials1.add("");
        serials1.add("");
        serials1.add("");
        sku1.setSerialList(serials1);
        // Counts start from the serial list size: four entries give skuCount 4, and checkCount
        // copies that value on the next line.
        sku1.setSkuCount((sku1.getSerialList() == null) ? 0 : sku1.getSerialList().size());
        sku1.setCheckCount(sku1.getSkuCount());
        fSkuList.add(sku1);
        first.setStockSkuVOList(fSkuList);

        StockReceivingBean.StockReceivingListBean second = new StockReceivingBean.StockReceivingListBean();
        second.setOrderNum("");
        second.setOrderId(92797299793L);
        second.setStatus(0);
        ArrayList<StockReceivingBean.StockReceivingSKUListBean> sSkuList = new ArrayList<>();
        StockReceivingBean.StockReceivingSKUListBean sku2 = new StockReceivingBean.StockReceivingSKUListBean();
        sku2.setSkuNum("");
        ArrayList<String> img2 = new ArrayList<>();
        img2.add("");
        sku2.setSkuImgs(img2);
        sku2.setSkyType(0);
        sku2.setSkuName("");
        sku2.setSkuPrice(26612);
        sku2.setSellPrice(29624);
        sku2.setPurchase(21600);
        ArrayList<String> serials2 = new ArrayList<>();
        serials2.add("");
        serials2.add("");
        serials2.add("");
        serials2.add("");
        sku2.setSerialList(serials2);
        sku2.setSkuCount((sku2.getSerialList() == null) ? 0 : sku2.getSerialList().size());
        sku2.setCheckCount(sku2.getSkuCount());

        StockReceivingBean.StockReceivingSKUListBean sku3 = new StockReceivingBean.StockReceivingSKUListBean();
        sku3.setSkuNum("");
        ArrayList<String> img3 = new ArrayList<>();
        img3.add("");
        sku3.setSkuImgs(img3);
        sku3.setSkyType(0);
        sku3.setSkuName("");
        sku3.setSkuPrice(26612);
        sku3.setSellPrice(29624);
        sku3.setPurchase(21600);
        ArrayList<String> serials3 = new ArrayList<>();
        serials3.add("");
        serials3.add("");
        serials3.add("");
        serials3.add("");
        sku3.setSerialList(serials3);
        sku3.setSkuCount((sku3.getSerialList() == null) ? 0 : sku3.getSerialList().size());
        sku3.setCheckCount(sku3.getSkuCount());
        // The second order's list is made of sku1 and sku3.
        sSkuList.add(sku1);
        sSkuList.add(sku3);
        second.setStockSkuVOList(sSkuList);
        datas.add(first);
        datas.add(second);
        // convertData produces the row items from the order list and receivingType; setItems then
        // receives the same mode.
        ArrayList<StockReceivingItemBean> convertData = StockReceivingBean.convertData(datas, receivingType);
        adapter.setItems(convertData, receivingType);
        // The bottom bar shows zero counts here even though no rows are selected yet; the real
        // totals appear after the next selection change.
        updateBottomBar();
    }

    /**
     * Sets bottom labels with zero values. Modes 1 and 2 label the first counter as goods, mode 3
     * hides both counters, and mode 0 and any other value label it as orders.
     */
    private void updateBottomBar() {
        // 设置底部信息栏
        switch (receivingType) {
            case 1:
            case 2:
                numLayout.setVisibility(View.VISIBLE);
                upNum.setText(StatisticFormatUtils
                        .buildBoldColoredText(this, "0", R.string.stock_receiving_selected_goods, R.color.text_grey_dark));
                downNum.setText(StatisticFormatUtils
                        .buildBoldColoredText(this, "0", R.string.stock_receiving_accept_goods_num, R.color.text_grey_dark));
                break;
            case 3:
                // 不显示
                numLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                numLayout.setVisibility(View.VISIBLE);
                upNum.setText(StatisticFormatUtils
                        .buildBoldColoredText(this, "0", R.string.stock_receiving_selected_order, R.color.text_grey_dark));
                downNum.setText(StatisticFormatUtils
                        .buildBoldColoredText(this, "0", R.string.stock_receiving_accept_goods_num, R.color.text_grey_dark));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Check-all and confirm are the only ids this method dispatches on; clicks from other
        // views do nothing.
        switch (v.getId()) {
            case R.id.cb_receiving_check_all:
                selectAll();
                break;
            case R.id.tv_confirm_btn:
                // Builds the list of order numbers to confirm from the selected rows; an empty
                // list makes confirmReceiving show a toast instead of sending a request.
                ArrayList<String> selectedOrderNums = getSelectedOrderNums();
                confirmReceiving(selectedOrderNums);
                break;
            default:
                break;
        }
    }

    /**
     * By the time onClick runs the checkbox has already toggled, so its new state is applied to
     * every row. On an empty list nothing changes, and the box stays toggled.
     */
    private void selectAll() {
        if (adapter != null && adapter.getItems() != null
                && adapter.getItems().size() != 0) {
            List<StockReceivingItemBean> logs = adapter.getItems();
            for (int i = 0; i < logs.size(); i++) {
                logs.get(i).setSelected(checkAll.isChecked());
            }
            refreshSelectionStats();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts the selected rows and adds up their quantities: checkCount in modes 1 and 2, skuCount
     * in modes 0 and 3. For example, two selected rows with checkCount 3 and 4 in mode 1 show 2
     * and 7. With no rows the labels keep their previous text.
     */
    private void refreshSelectionStats() {
        if (adapter != null && adapter.getItems() != null
                && adapter.getItems().size() != 0) {

            List<StockReceivingItemBean> items = adapter.getItems();

            int totalCount = 0;
            int selectedCount = 0;
            for (int i = 0; i < items.size(); i++) {
                StockReceivingItemBean item = items.get(i);
                if (item.isSelected()) {
                    selectedCount++;
                    if (this.receivingType != 0 && this.receivingType != 3) {
                        totalCount += item.getCheckCount();
                    } else {
                        totalCount += item.getSkuCount();
                    }
                }
            }

            // Mode 0 counts orders; every other mode counts goods.
            int unitRes = this.receivingType == 0 ? R.string.stock_receiving_selected_order : R.string.stock_receiving_selected_goods;
            upNum.setText(StatisticFormatUtils.buildBoldColoredText(this, String.valueOf(selectedCount), unitRes, R.color.text_grey_dark));
            downNum.setText(StatisticFormatUtils.buildBoldColoredText(this, String.valueOf(totalCount), R.string.stock_receiving_accept_goods_num, R.color.text_grey_dark));

            // 判断checkAll更新
            if (selectedCount == items.size()) {
                checkAll.setChecked(true);
            } else {
                checkAll.setChecked(false);
            }

        }
    }

    /**
     * Adds one entry per selected row with no de-duplication, so two selected rows of the same
     * order give that order number twice. Returns an empty list when nothing is selected.
     */
    private ArrayList<String> getSelectedOrderNums() {
        ArrayList<String> orderNums = new ArrayList<>();
        if (adapter != null && adapter.getItems() != null
                && adapter.getItems().size() != 0) {
            List<StockReceivingItemBean> logs = adapter.getItems();
            for (int i = 0; i < logs.size(); i++) {
                if (logs.get(i).isSelected()) {
                    orderNums.add(logs.get(i).getOrderNum());
                }
            }
        }
        return orderNums;
    }

    /**
     * Returns null for a missing adapter or list, a negative index, or an index past the end, such
     * as the -1 used when the POSITION extra is absent.
     */
    private StockReceivingItemBean getItemAt(int position) {
        if (adapter != null && adapter.getItems() != null
                && position >= 0 && position < adapter.getItems().size()) {
            return adapter.getItems().get(position);
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only non-OK results are passed on to super; OK results are fully handled here.
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 carries scanned search text under "result"; request code 2 carries
            // serial codes under ADD_SN_CODES plus the row index under POSITION.
            if (requestCode == 1) {
                if (data != null && data.hasExtra("result")) {
                    String result = data.getStringExtra("result");
                    if (searchScanLayout != null) {
                        searchScanLayout.setSearchTextFromExternal(result);
                    }
                }
            } else if (requestCode == 2) {
                if (data != null
                        && data.hasExtra("ADD_SN_CODES")) {
                    ArrayList<StockScanSNCodeBean> snCodes
                            = data.getParcelableArrayListExtra("ADD_SN_CODES");
                    // A missing POSITION gives -1, so getItemAt later returns null and the success
                    // callback changes no row.
                    int position = data.getIntExtra("POSITION", -1);
                    onSnCodesScanned(snCodes, position);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Empty or null results are ignored. If the serial sheet is open, codes go into its list and
     * nothing is sent until the sheet is confirmed. Otherwise they are submitted at once and, on
     * success, written to the row at position.
     */
    private void onSnCodesScanned(ArrayList<StockScanSNCodeBean> snCodes, final int position) {
        if (snCodes != null && snCodes.size() != 0) {
            if (snAdapter != null) {
                // 向弹出的BottomSheetDialog中添加序列号
                List<String> snCodesEdit = snAdapter.getSnCodes();
                // 按原顺序插入到列表头部
                for (int i = snCodes.size() - 1; i >= 0; i--) {
                    snCodesEdit.add(0, snCodes.get(i).getRawCode());
                }
                snAdapter.notifyDataSetChanged();
            } else {
                // 从扫码界面返回添加序列号到备货列表
                final ArrayList<String> serialList = new ArrayList<>();
                for (int i = snCodes.size() - 1; i >= 0; i--) {
                    serialList.add(0, snCodes.get(i).getRawCode());
                }
                // The request reads currentItem's order number while the update uses position;
                // both were set by the same row tap.
                submitSerialNumbers(serialList, new StockCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        StockReceivingItemBean item = getItemAt(position);
                        if (item != null) {
                            // 同步序列号
                            item.setSerialList(serialList);
                            // 更新数量
                            if (receivingType == 3) {
                                item.setSkuCount(item.getSerialList().size());
                            } else if (receivingType == 1
                                    || receivingType == 2) {
                                item.setCheckCount(item.getSerialList().size());
                            }
                            adapter.notifyDataSetChanged();
                            refreshSelectionStats();
                        }
                    }

                    @Override
                    public void onFail(Object data) {
                    }
                });
            }
        }
    }

    /**
     * Opens the bottom sheet for currentItem's serial numbers. A new snAdapter is seeded with the
     * row's serial list. Deletions and scans edit that adapter's list, and Confirm submits the
     * list and writes it back to the row on success.
     */
    private void showSnCodeDialog() {
        View sheetView = View.inflate(this, R.layout.dialog_sn_code_bottom, null);
        final BottomSheetDialog sheet = DialogUtils.createBottomSheet(this, sheetView);

        ImageView closeButton = sheetView.findViewById(R.id.iv_close_btn);
        final RecyclerView snRecyclerView = sheetView.findViewById(R.id.rv_sn_code);
        TextView addSnButton = sheetView.findViewById(R.id.tv_add_new_sn_btn);
        TextView confirmBtn = sheetView.findViewById(R.id.tv_sure_btn);

        ClickUtils.ClickCallback clickCallback = new ClickUtils.ClickCallback() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_sure_btn:
                        // 确定保存
                        if (sheet != null) {
                            sheet.dismiss();
                        }
                        // 提交到服务器
                        if (snAdapter != null) {
                            // The cast requires getSnCodes to return an ArrayList; a different
                            // List type would throw ClassCastException here.
                            final ArrayList<String> serialList = (ArrayList<String>) snAdapter.getSnCodes();
                            // The row index is frozen at confirm time, so the async success
                            // handler updates the row the sheet was opened for.
                            final int position = currentPosition;
                            submitSerialNumbers(serialList, new StockCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    StockReceivingItemBean item = getItemAt(position);
                                    if (item != null) {
                                        // 同步序列号
                                        item.setSerialList(serialList);
                                        // 更新数量
                                        if (receivingType == 3) {
                                            // On the dialog path, mode 3 syncs skuCount and every
                                            // other mode, including 0, syncs checkCount.
                                            item.setSkuCount(item.getSerialList().size());
                                        } else {
                                            item.setCheckCount(item.getSerialList().size());
                                        }
                                        adapter.notifyDataSetChanged();
                                        refreshSelectionStats();
                                    }
                                }

                                @Override
                                public void onFail(Object data) {

                                }
                            });
                        }
                        break;
                    case R.id.iv_close_btn:
                        // 关闭界面
                        if (sheet != null) {
                            sheet.dismiss();
                        }
                        break;
                    case R.id.tv_add_new_sn_btn:
                        // 添加新序列号
                        if (currentItem != null && snAdapter != null) {
                            String skuId = currentItem.getSkuNum();
                            // 还可添加的序列号个数 = 商品数 - 已有序列号数
                            int count = currentItem.getSkuCount() - snAdapter.getSnCodes().size();
                            if (count <= 0) {
                                MessageUtils.showToast(StockReceivingActivity.this, "序列号数已经达到商品数！");
                            } else {
                                // Because snAdapter is non-null while the sheet is open, the codes
                                // from this scan are added to the sheet's list instead of going to
                                // the server.
                                StockScanSNCodeActivity.start(StockReceivingActivity.this, skuId, count, currentPosition, 2);
                            }
                        }
                        break;
                }
            }
        };

        // 对话框消失时重置序列号列表
        sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils2.logDebug("", "onDismiss");
                // 防重复重置
                if (snAdapter != null) {
                    // Clearing snAdapter is what sends later scan results down the direct-submit
                    // path in onSnCodesScanned.
                    snAdapter = null;
                    snRecyclerView.removeAllViews();
                }
            }
        });

        // The adapter is created before the delete listener and the initial codes are attached,
        // since both calls below use it.
        snAdapter = new StockReceivingSNAdapter(this);
        snRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        snRecyclerView.setAdapter(snAdapter);
        snAdapter.setOnDeleteListener(new StockReceivingSNAdapter.OnSnDeleteListener() {
            @Override
            public void onDelete(int position) {
                LogUtils2.logDebug("", "" + position + "");
                // The field is read when a delete happens, so the confirmation works on the
                // adapter of the sheet that is open.
                confirmDeleteSn(snAdapter, position);
            }
        });

        if (currentItem != null) {
            // A null currentItem leaves the sheet's list empty.
            snAdapter.setSnCodes(currentItem.getSerialList());
        }

        ClickUtils.setOnClick(closeButton, clickCallback);
        ClickUtils.setOnClick(addSnButton, clickCallback);
        ClickUtils.setOnClick(confirmBtn, clickCallback);

        addSnButton.setSelected(true);
    }

    /**
     * Takes the current price in cents, for example 1250 is shown as 12.5 through PriceUtils. On
     * confirm the text is parsed, the row is updated locally at once, and the server call restores
     * the original cents value if it fails.
     */
    private void showPriceEditDialog(final String priceKey, final long price, final int position) {
        MoneyInputDialog.MoneyInputDialogBuilder builder = new MoneyInputDialog.MoneyInputDialogBuilder(this);
        builder.setTitle("" + priceKey + "");
        builder.setHint("" + priceKey + "");
        builder.setCurrencyPrefix(true);
        builder.setInitialText(PriceUtils.formatPrice(((double) price) * 1 / 100));
        builder.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        builder.setPositiveButton(getString(R.string.dialog_positive), new MoneyInputDialog.OnMoneyInputConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, String result) {
                // Empty input shows a toast and leaves the dialog open.
                if (TextUtils.isEmpty(result)) {
                    MessageUtils.showToast(StockReceivingActivity.this, "" + priceKey + "");
                } else {
                    // 修改价格
                    final int priceType = "".equals(priceKey) ? 0 : 1;
                    double tmpDouble;
                    try {
                        // Text that does not parse returns without changing the row or dismissing
                        // the dialog.
                        tmpDouble = Double.valueOf(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (adapter != null && currentItem != null) {
                        if (priceType == 0) {
                            // The cast truncates toward zero, so an input of 12.345 is stored as
                            // 1234 cents.
                            currentItem.setSellPrice((long) (tmpDouble * 100));
                        } else {
                            currentItem.setPurchase((long) (tmpDouble * 100));
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The local change comes first, so the list shows the new price before the
                    // server answers; onFail is the only way the change is undone.
                    updatePrice(priceType, tmpDouble, position, new StockCallback() {
                        @Override
                        public void onSuccess(Object data) {
                        }

                        @Override
                        public void onFail(Object data) {
                            // onFail receives the row index that updatePrice passed as an Integer,
                            // and it is parsed back here through its string form.
                            int pos = Integer.valueOf(String.valueOf(data));
                            StockReceivingItemBean item = getItemAt(pos);
                            if (item != null) {
                                if (priceType == 0) {
                                    // Restores the cents value that was passed in when the dialog
                                    // opened.
                                    item.setSellPrice(price);
                                } else {
                                    item.setPurchase(price);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    dialog.dismiss();
                }
            }
        });

        builder.setNegativeButton(getString(R.string.dialog_negative), null);
        final MoneyInputDialog moneyDialog = builder.create();
        moneyDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                try {
                    // Runs openPan on the dialog's edit field 100 ms after the dialog shows.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            openPan(moneyDialog.findViewById(R.id.edt_content));
                        }
                    }, 100L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        moneyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try {
                    // Runs closePan 100 ms after the dialog closes.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            closePan();
                        }
                    }, 100L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        moneyDialog.show();
    }

    /**
     * Asks for confirmation and then removes the code at position from the sheet adapter's list,
     * only if the index is in range. The removal touches only the sheet list until Confirm submits
     * it.
     */
    private void confirmDeleteSn(final StockReceivingSNAdapter adapter, final int position) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.setTitle("");
        builder.setMessage("删除后无法恢复");

        builder.setPositiveButton(getString(R.string.dialog_positive), new MessageDialog.OnMessagePositiveListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                List<String> snCodes = adapter.getSnCodes();
                if (snCodes != null && snCodes.size() > position) {
                    snCodes.remove(position);
                }
                // Redraws even when nothing was removed.
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_negative), null);
        final MessageDialog messageDialog = builder.create();
        messageDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        messageDialog.show();
    }

    /**
     * Shows errorMessage, or the default notice when it is null or empty; both buttons only close
     * the dialog.
     */
    private void showErrorDialog(String errorMessage) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(this);
        builder.setTitle("");
        String info = "选中的商品部分未到货 \n请确认状态验收！";
        if (!TextUtils.isEmpty(errorMessage)) {
            info = errorMessage;
        }
        builder.setMessage(info);
        builder.setPositiveButton(getString(R.string.dialog_positive), new MessageDialog.OnMessagePositiveListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.dialog_negative), null);
        final MessageDialog messageDialog = builder.create();
        messageDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

            }
        });
        messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        messageDialog.show();
    }

    /**
     * Rebuilds the list from the fixed data and then closes both the refresh header and the
     * load-more footer, whichever one was active.
     */
    private void reloadData() {
        loadSampleData();
        finishRefresh();
        finishLoadMore();
    }

    /**
     * 提交当前商品的序列号，成功后回调 onSuccess
     *
     * @param snCodes
     * @param onSuccessCallback
     */
    private void submitSerialNumbers(ArrayList<String> snCodes, final StockCallback onSuccessCallback) {
        // Does nothing when no row is current, and in that case no progress is shown. The body is
        // JSON holding the row's order number and the full code list.
        if (currentItem != null) {
            showProgeress();
            StockApi request = ServiceFactory.createService(StockApi.class, "");
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("orderNum", currentItem.getOrderNum());
            params.put("serialList", snCodes);
            // Gson turns the parameter map into the JSON string sent as the request body.
            String json_params = GsonUtils.toJson(params);
            request.postSerialNumbers(StockUrls.SN_SUBMIT_URL, json_params)
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>
                            (this, false, StockUrls.SN_SUBMIT_TAG))
                    .subscribe(new RequestObserver<StockResponseBean>
                            (this, this, false, true) {
                        @Override
                        public void onSuccess(StockResponseBean responeBean) {
                            handleResponse(responeBean);
                        }

                        public void handleResponse(StockResponseBean data) {
                            // The isFinishing guard skips the toasts, the callback and
                            // hideProgeress once the activity is closing.
                            if (!isFinishing()) {
                                if (data != null) {
                                    // The callback runs only for response code 0, but the server
                                    // message is shown as a toast either way.
                                    if (data.getCode() == 0) {
                                        onSuccessCallback.onSuccess(null);
                                    }
                                    MessageUtils.showToast(StockReceivingActivity.this, data.getMsg());
                                }
                                hideProgeress();
                            }
                        }

                        @Override
                        public void onFail(Throwable arg0) {
                            if (!isFinishing()) {
                                MessageUtils.showToast(StockReceivingActivity.this, "");
                                hideProgeress();
                                onSuccessCallback.onSuccess(null);
                            }
                        }
                    });
        }
    }

    private void confirmReceiving(ArrayList<String> orderNums) {
        // A null or empty list shows a toast and sends nothing.
        if (orderNums != null && orderNums.size() != 0) {
            showProgeress();
            StockApi request = ServiceFactory.createService(StockApi.class, "");
            HashMap<String, Object> params = new HashMap<>(1);
            params.put("orderNumList", orderNums);
            String json_params = GsonUtils.toJson(params);
            request.postConfirm(StockUrls.CONFIRM_URL, json_params)
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>
                            (this, false, StockUrls.CONFIRM_URL))
                    .subscribe(new RequestObserver<StockResponseBean>
                            (this, this, false, true) {
                        @Override
                        public void onSuccess(StockResponseBean responeBean) {
                            handleResponse(responeBean);
                        }

                        public void handleResponse(StockResponseBean data) {
                            if (!isFinishing()) {
                                if (data != null) {
                                    // Code 0 rebuilds the list and shows the server message; any
                                    // other code shows that message in the error dialog.
                                    if (data.getCode() == 0) {
                                        // 更新界面
                                        reloadData();
                                        MessageUtils.showToast(StockReceivingActivity.this, data.getMsg());
                                    } else {
                                        // 展示异常提示框
                                        showErrorDialog(data.getMsg());
                                    }
                                }
                                hideProgeress();
                            }
                        }

                        @Override
                        public void onFail(Throwable arg0) {
                            if (!isFinishing()) {
                                // Passing an empty message makes showErrorDialog fall back to its
                                // default notice.
                                showErrorDialog("");
                                hideProgeress();
                            }
                        }
                    });
        } else {
            MessageUtils.showToast(this, "请勾选要收货的订单");
        }
    }

    /**
     * Sends a price change for currentItem without a progress dialog. The price goes in currency
     * units as entered, for example 12.5, while the row keeps 1250 cents. A non-zero response code
     * or a network failure calls onFail with position, which rolls the row back.
     */
    private void updatePrice(final int priceType, double price, final int position, final StockCallback onSuccessCallback) {
        if (currentItem != null) {
            StockApi request = ServiceFactory.createService(StockApi.class, "");
            HashMap<String, Object> params = new HashMap<>(4);
            params.put("orderNum", currentItem.getOrderNum());
            params.put("", currentItem.getSkuNum());
            // 0 marks a sell price change and 1 a purchase price change, matching the choice made
            // in showPriceEditDialog.
            params.put("priceType", priceType);
            params.put("price", price);
            String json_params = GsonUtils.toJson(params);
            request.postPrice(StockUrls.PRICE_URL, json_params)
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>
                            (this, false, StockUrls.PRICE_URL))
                    .subscribe(new RequestObserver<StockResponseBean>
                            (this, this, false, true) {
                        @Override
                        public void onSuccess(StockResponseBean stockBaseBean) {
                            handleResponse(stockBaseBean);
                        }

                        public void handleResponse(StockResponseBean data) {
                            if (!isFinishing() && data != null) {
                                // Code 0 needs no callback, because the row already holds the new
                                // price.
                                if (data.getCode() != 0) {
                                    onSuccessCallback.onFail(position);
                                }
                                MessageUtils.showToast(StockReceivingActivity.this, data.getMsg());
                            }
                        }

                        @Override
                        public void onFail(Throwable arg0) {
                            if (!isFinishing()) {
                                String priceTypeString = priceType == 0 ? "" : "";
                                MessageUtils.showToast(StockReceivingActivity.this, "" + priceTypeString + "");
                                onSuccessCallback.onFail(position);
                            }
                        }
                    });
        }
    }
}
