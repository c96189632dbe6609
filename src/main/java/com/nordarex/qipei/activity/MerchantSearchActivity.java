/*
 * Type-ahead merchant search screen. Each non-empty change in the search box asks the
 * merchant-by-keywords gateway for one page and replaces the suggestion list, and an emptied box
 * clears the list. Tapping a suggestion or submitting the box opens MerchantSearchResultActivity
 * with request code 1. When that screen returns RESULT_OK, this screen hands the same result and
 * data to its own caller and closes. The merchants list is shared by the text callback, the
 * adapter and the request observer, and is always changed in place.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.MerchantListAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.MerchantModel;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.widget.EditCancelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
/**
 * Description：商家搜索页面
 */
public class MerchantSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditCancelView editCancelView;
    private TextView cancelView;
    private RecyclerView recyclerView;
    private MerchantListAdapter adapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * only sees changes after notifyDataSetChanged.
     */
    private List<MerchantModel.PageBean.RowsBean> merchants;

    /**
     * pageIndex is never changed in this class, so every suggestion query asks for the first page
     * of 10 rows.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * The caller gets this screen's result through its onActivityResult with the given
     * requestCode; a result is only set when a picked merchant comes back from the result screen.
     */
    public static void launchForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MerchantSearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_merchant_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGrayDarkStatusbar();
        // editCancelView is only assigned in initView, so this call needs initView to have run
        // inside super.onCreate; the unbind in onClick is its counterpart.
        editCancelView.bindActivity(this);
    }

    @Override
    protected void initView() {
        View naviView = getLayoutInflater().inflate(R.layout.view_navigation_input, null);
        setNavigationBar(naviView);

        editCancelView = (EditCancelView) findViewById(R.id.editcancel_view);
        editCancelView.setEditHintText("商家名");
        editCancelView.setEditCancelCallBack(new EditCancelView.EditCancelCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onTextChanged(String input) {
                // Every non-empty change starts a new request, while an emptied box clears the
                // suggestions locally without a request.
                if (!TextUtils.isEmpty(input)) {
                    searchMerchants(input);
                } else {
                    merchants.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTextSubmit(String input) {
            }
        });
        editCancelView.setSearchListener(new EditCancelView.SearchListener() {
            @Override
            public void onSearch(String input) {
                // Submitting opens the result screen with the typed text as keywords and request
                // code 1; empty text does nothing.
                if (!TextUtils.isEmpty(input)) {
                    // 去往搜索结果
                    MerchantSearchResultActivity.launchForResult(MerchantSearchActivity.this, input, 1);
                }
            }
        });

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        merchants = new ArrayList<>();
        adapter = new MerchantListAdapter(this, merchants);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 去往搜索结果
                String companyName = merchants.get(position).getCompanyName();
                // The tapped suggestion's company name becomes the keyword, so the result screen
                // searches again by that name instead of receiving this row.
                MerchantSearchResultActivity.launchForResult(MerchantSearchActivity.this, companyName, 1);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Unbinds the search box before closing, pairing the bindActivity call in
                // onCreate.
                editCancelView.unbind();
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK: a merchant picked on the result screen is passed on unchanged
        // to whoever launched this screen, which then closes; a result screen closed without a
        // pick leaves this one open.
        if (-1 == resultCode) {
            setResult(resultCode, data);
            finish();
        }
    }

    private void searchMerchants(String input) {
        if (!TextUtils.isEmpty(input)) {
            Map<String, String> params = new HashMap<>();
            params.put("keywords", input);
            params.put("pageIndex", pageIndex + "");
            params.put("pageSize", pageSize + "");

            // The three parameters go out as one JSON string next to the gateway method name.
            // Requests from fast typing can overlap, and because each success replaces the whole
            // list, whichever response arrives last decides what is shown.
            ServiceFactory.create(RetailApiService.class)
                    .getMerchant("diqinGw.listMerchantByKeywords", JsonUtils.toJson(params).toString())
                    .compose(new ResponseTransformer<>())
                    .compose(new LoadingTransformer<>(this))
                    .compose(bindToLifecycle())
                    .subscribe(new RequestObserver(MerchantSearchActivity.this, this, false, true) {
                        @Override
                        public void onSuccess(Object data) {
                            handleData((MerchantModel) data);
                        }

                        public void handleData(MerchantModel responesData) {
                            merchants.clear();

                            // A null response, page or row list, or an empty row list leaves the
                            // list empty after the clear above.
                            if (responesData != null && responesData.getPage() != null && responesData.getPage().getRows() != null && responesData.getPage().getRows().size() > 0) {
                                merchants.addAll(responesData.getPage().getRows());
                            }

                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(Throwable e) {
                            e.printStackTrace();
                            merchants.clear();
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // The no-data image is shown whenever the list ended up empty, with
                            // empty title and subtitle texts.
                            if (merchants.size() < 1) {
                                showNoData(R.mipmap.icon_search_no_data, "", "");
                            } else {
                                hideNoData();
                            }
                        }
                    });
        }
    }
}
