/*
 * Scans or accepts typed verification codes, looks up each prototype through the
 * "yj.app.queryVerificationList" call, and collects the matches in scannedItems, which a bottom
 * list shows through ScanGoodsAdapter. showScannedItems is the one place that keeps the rows, the
 * count text, the hint color, the list height and the "next" button in step. It is called after
 * each successful lookup, after a delete in the adapter, and after "next". initData uses
 * goodsList, which initExtendView looks up, so it depends on that having run first. Tapping "next"
 * opens the write-off H5 page with the collected ids joined by commas and then empties the list.
 */
package com.nordarex.qipei.purchase.prototype.scan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.google.zxing.Result;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseScanActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;
import com.nordarex.qipei.purchase.prototype.bean.PageBean;
import com.nordarex.qipei.purchase.prototype.bean.PrototypeInfoBean;
import com.nordarex.qipei.purchase.prototype.bean.PrototypeResult;
import com.nordarex.qipei.upload.RetailApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PrototypeScanActivity extends BaseScanActivity implements View.OnClickListener {

    private TextView bottomHintNumber;
    private RecyclerView goodsList;
    private ScanGoodsAdapter adapter;
    private TextView nextButton;
    private TextView verificationHint;
    /**
     * Holds the collected prototypes, newest first. showScannedItems replaces this reference with
     * whatever list it is given, so it can be the same list object the adapter passes back after a
     * delete.
     */
    private List<PrototypeInfoBean> scannedItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRestartDelay(2000L);
    }

    @Override
    protected int getExtendLayoutId() {
        return R.layout.activity_prototype_scan;
    }

    @Override
    protected void initExtendView() {
        setGrayDarkStatusbar("#000000", false);
        setExtendViewVisible(true);
        // Tapping the mask hides the list without changing its contents.
        setMaskClickListener(new MaskClickListener() {
            @Override
            public void onClick(View v) {
                setListVisible(false);
            }
        });

        bottomHintNumber = (TextView) findViewById(R.id.scan_bottom_hint_number);
        bottomHintNumber.setOnClickListener(this);
        verificationHint = (TextView) findViewById(R.id.prototype_verification_hint);
        verificationHint.setOnClickListener(this);

        nextButton = (TextView) findViewById(R.id.scan_bottom_next);
        nextButton.setOnClickListener(this);
        // Stays disabled until showScannedItems receives at least one item.
        nextButton.setClickable(false);

        goodsList = (RecyclerView) findViewById(R.id.scan_goods_list);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.shape_proto_scan_list_item_decoration));
        goodsList.addItemDecoration(decoration);

        setNavigationLeftButtonImage(R.drawable.btn_back_white);
        setNavigationBarBg(R.color.black);
        setNavigationTitle(R.string.prototype_verification_title);
        setNavigationTitleColorByID(R.color.white);
        // The same record-page entry as in the management WebView header: a plain WebView with no
        // close button, opened only when the clicked view's context is an Activity.
        setNavigationRightButton(getString(R.string.prototype_verification_record_entrance), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://h5.store.example" + "/writeRecordNew.html";
                AppToH5Bean launchData = new AppToH5Bean();
                launchData.setUrl(url);
                launchData.setTitle(getString(R.string.prototype_verification_record));
                launchData.setShowCloseBtn(false);
                if (v.getContext() instanceof Activity) {
                    Activity activity = (Activity) v.getContext();
                    WebViewActivity.startPlain(activity, launchData);
                }
            }
        });
        setNavigationRightTextColorById(R.color.white);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new ScanGoodsAdapter(this);
        adapter.setImagePrefix("http:");
        goodsList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        goodsList.setLayoutManager(layoutManager);
        // Starts as an empty ArrayList. queryPrototypeInfo inserts at index 0, so the newest
        // results end up first.
        scannedItems = new ArrayList<>();
    }

    @Override
    protected void onResultDecoded(Result result) {
        // Scanned text is trimmed so stray whitespace or line ends around the code don't reach the
        // query. Typed input in onInputConfirmed is passed on as entered.
        String verificationCode = result.getText().trim();
        queryPrototypeInfo(verificationCode);
    }

    @Override
    protected void onInputConfirmed(String key) {
        queryPrototypeInfo(key);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_bottom_next:
                StringBuilder builder = new StringBuilder();
                builder.append("https://h5.store.example");
                builder.append("/prototypeWriteNew.html");
                builder.append("?ids=");
                String idsParam = buildIdsParam();
                builder.append(idsParam);

                AppToH5Bean data = new AppToH5Bean();
                data.setUrl(builder.toString());
                data.setRefresh(false);
                Log.d(TAG, builder.toString());
                if (v.getContext() instanceof Activity) {
                    final Activity activity = (Activity) v.getContext();
                    WebViewActivity.startPlain(activity, data);
                }
                // Passing an empty list resets the screen: the list is hidden, the count shows "0
                // 件", the next button is disabled, and scannedItems is emptied so the next round
                // starts fresh.
                showScannedItems(new ArrayList<PrototypeInfoBean>());
                break;
            case R.id.scan_bottom_hint_number:
            case R.id.prototype_verification_hint:
                // The count text and the hint text both toggle the list.
                toggleListVisibility();
                break;
            default:
                break;
        }
    }

    /**
     * Changes visibility only when the current state differs. Unlike toggleListVisibility, it
     * leaves an INVISIBLE list as it is.
     */
    private void setListVisible(boolean isVisible) {
        if (isVisible) {
            if (goodsList.getVisibility() == View.GONE) {
                goodsList.setVisibility(View.VISIBLE);
            }
        } else {
            if (goodsList.getVisibility() == View.VISIBLE) {
                goodsList.setVisibility(View.GONE);
            }
        }
    }

    private void toggleListVisibility() {
        if (goodsList != null) {
            if (goodsList.getVisibility() == View.GONE) {
                goodsList.setVisibility(View.VISIBLE);
            } else {
                goodsList.setVisibility(View.GONE);
            }
        }
    }

    private String buildIdsParam() {
        StringBuilder idsBuilder = new StringBuilder();
        // A null or empty list yields an empty string, so the URL ends with "?ids=". The
        // first-item flag puts commas only between ids: [12, 7, 30] gives "12,7,30".
        if (scannedItems != null && scannedItems.size() > 0) {
            boolean isFirstItem = true;
            for (PrototypeInfoBean bean : scannedItems) {
                if (isFirstItem) {
                    idsBuilder.append(bean.getId());
                    isFirstItem = false;
                } else {
                    idsBuilder.append(",");
                    idsBuilder.append(bean.getId());
                }
            }
        }
        Log.d(TAG, "去核销，id：" + idsBuilder.toString());
        return idsBuilder.toString();
    }

    public void showScannedItems(List items) {
        // Unchecked cast: the caller's list becomes scannedItems itself, not a copy.
        scannedItems = (List<PrototypeInfoBean>) items;
        if (scannedItems != null && scannedItems.size() > 0) {
            setListVisible(true);
            adapter.a((List<PrototypeInfoBean>) items);
            bottomHintNumber.setText(scannedItems.size() + " 件");
            bottomHintNumber.setTextColor(getResources().getColor(R.color.prototype_verification_next_clickable));
            nextButton.setBackgroundResource(R.color.prototype_verification_next_clickable);
            nextButton.setClickable(true);
            verificationHint.setTextColor(getResources().getColor(R.color.prototype_verification_hint));
            adjustListHeight(scannedItems.size(), goodsList);
            // Scrolls to index 0, where queryPrototypeInfo places the newest result.
            goodsList.scrollToPosition(0);
        } else {
            setListVisible(false);
            bottomHintNumber.setText("0 件");
            bottomHintNumber.setTextColor(getResources().getColor(R.color.prototype_verification_next));
            verificationHint.setTextColor(getResources().getColor(R.color.prototype_verification_next));
            nextButton.setBackgroundResource(R.color.prototype_verification_next);
            nextButton.setClickable(false);
            // Clearing the given list and then handing it to the adapter empties the rows as well.
            scannedItems.clear();
            adapter.a(scannedItems);
            adjustListHeight(scannedItems.size(), goodsList);
        }
    }

    private void adjustListHeight(int itemCount, View view) {
        // Caps the list at three rows; a longer list scrolls inside that height. Example: with a
        // 60px item height, 5 items give (1 + 60) * 3 = 183px, 2 items give 122px, and 0 items
        // give a height of 0.
        int visibleItemCount = itemCount > 3 ? 3 : itemCount;
        // 分割线1像素
        view.getLayoutParams().height = (1 + getResources().getDimensionPixelSize(R.dimen.prototype_scan_list_item_height))
                * visibleItemCount;
    }

    private void showToast(String content) {
        MessageUtils.showToast(getApplicationContext(), content);
    }

    private boolean containsItem(PrototypeInfoBean bean) {
        // Ids are compared as strings, so the same id from two scans counts as one item whatever
        // type getId returns.
        String id = String.valueOf(bean.getId());
        for (PrototypeInfoBean item : scannedItems) {
            if (id.equals(String.valueOf(item.getId()))) {
                return true;
            }
        }
        return false;
    }

    private void queryPrototypeInfo(final String verificationCode) {
        RetailApiService retailApiService = ServiceFactory.create(RetailApiService.class, "yj");
        // Sends a fixed verificationStatus value of "2" in the extra map alongside the code.
        HashMap<String, String> extMap = new HashMap<>(1);
        extMap.put("verificationStatus", "2");

        retailApiService.getPrototypeInfo("yj.app.queryVerificationList", verificationCode, extMap)
                .compose(new ResponseTransformer<PrototypeResult<PageBean<PrototypeInfoBean>>>())
                .subscribe(new Observer<PrototypeResult<PageBean<PrototypeInfoBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @SuppressLint("StringFormatInvalid")
                    @Override
                    public void onNext(PrototypeResult<PageBean<PrototypeInfoBean>> result) {
                        // A non-zero code, null data, an empty list or a total of 0 each show the
                        // same failure toast naming the code, and the collected list is left
                        // unchanged.
                        if (result.getCode() != 0) {
                            showToast(getString(R.string.prototype_verification_query_goods_fail, verificationCode));
                        } else {
                            if (result.getData() == null) {
                                Log.e(TAG, "getData() == null");
                                showToast(getString(R.string.prototype_verification_query_goods_fail, verificationCode));
                                return;
                            }
                            PageBean<PrototypeInfoBean> pageBean = result.getData();
                            if (pageBean.getList() != null && pageBean.getList().size() != 0 && pageBean.getTotal() != 0) {
                                List<PrototypeInfoBean> list = pageBean.getList();
                                if (list != null && list.size() > 0) {
                                    // A null list is replaced here by a LinkedList; otherwise the
                                    // existing list is extended in place.
                                    if (scannedItems == null) {
                                        scannedItems = new LinkedList<>();
                                    }
                                    for (PrototypeInfoBean bean : list) {
                                        // Inserting each result at index 0 reverses the order
                                        // within one response. Items already collected are skipped.
                                        if (containsItem(bean)) {
                                            continue;
                                        }
                                        // Example: with [A] already collected and a response of
                                        // [B, C, A], B and then C go to the front and A is
                                        // skipped, giving [C, B, A].
                                        scannedItems.add(0, bean);
                                    }
                                }
                                // Called even when every result was a duplicate, which redraws the
                                // view with an unchanged list.
                                showScannedItems(scannedItems);
                            } else {
                                Log.e(TAG, "list == null");
                                showToast(getString(R.string.prototype_verification_query_goods_fail, verificationCode));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or transform errors show a generic toast rather than the
                        // code-specific one.
                        Log.e(TAG, "onError:" + e.toString());
                        showToast("查询样机信息接口异常");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
