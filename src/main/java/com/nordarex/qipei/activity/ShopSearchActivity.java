/*
 * Shows shop-name suggestions while the user types: each non-empty text change runs searchShops,
 * whose response replaces the shop list behind ShopSearchAdapter, and an empty box clears that
 * list without a request. Submitting the query or tapping a suggestion hands a keyword to
 * ShopSearchResultActivity. initView must build shops and adapter before any text callback fires,
 * because the text callback and the request observer both use them. The cancel text undoes the
 * edit view binding and closes the screen.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obsarix.bdcodehelper.adapter.OnItemClickListener;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.ShopSearchAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ShopInfoBean;
import com.nordarex.qipei.bean.ShopModel;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.widget.EditCancelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索店铺（自动补齐）
 */
public class ShopSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts the screen with no extras, so the query comes only from typing.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShopSearchActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected void initView() {
        setGrayDarkStatusbar();

        View navigationView = getLayoutInflater().inflate(R.layout.view_navigation_input, null);
        setNavigationBar(navigationView);

        editCancelView = (EditCancelView) findViewById(R.id.editcancel_view);
        editCancelView.setEditHintText("店铺名");
        editCancelView.bindActivity(this);
        // Runs on every text change, so each keystroke that leaves text behind sends a new
        // request.
        editCancelView.setEditCancelCallBack(new EditCancelView.EditCancelCallback() {
            @Override
            public void afterTextChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    searchShops(s);
                } else {
                    shops.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void beforeTextChanged(String s) {

            }
        });
        // Submitting opens the result screen with the typed text and leaves this screen open; an
        // empty query is ignored.
        editCancelView.setSearchListener(new EditCancelView.SearchListener() {
            @Override
            public void onSearch(String s) {
                if (!TextUtils.isEmpty(s)) {
                    ShopSearchResultActivity.start(ShopSearchActivity.this, s);
                }
            }
        });

        cancelText = (TextView) findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(this);

        shops = new ArrayList<>();
        adapter = new ShopSearchAdapter(this, shops);
        // A tapped row searches for that shop's name, not the typed text; for example, typing
        // "auto" and tapping a row named "Auto Parts" opens results for "Auto Parts".
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ShopSearchResultActivity.start(ShopSearchActivity.this, shops.get(position).getShopName());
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
            //取消
            case R.id.tv_cancel:
                // Undoes the bindActivity call made in initView before the screen closes.
                editCancelView.unbind();
                finish();
                break;
            default:
                break;
        }
    }

    private EditCancelView editCancelView;

    private TextView cancelText;

    /**
     * Nothing changes these, so every suggestion request asks for page 1 with at most 10 rows.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private List<ShopInfoBean> shops;
    private ShopSearchAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Sends keywords, page and size as one JSON string to the diqinGw.listShopByKeyword gateway
     * method. bindToLifecycle ties the subscription to this activity's lifecycle. A blank keyword
     * returns before any request.
     */
    private void searchShops(String keywords) {
        if (TextUtils.isEmpty(keywords)) return;

        HashMap map = new HashMap<>();
        map.put("keywords", keywords);
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");
        ServiceFactory.create(RetailApiService.class)
                .getShopAlternate("diqinGw.listShopByKeyword", JsonUtils.toJson(map).toString())
                .compose(new ResponseTransformer<>())
                .compose(new LoadingTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new RequestObserver(this, this, false, true) {
                    @Override
                    public void onSuccess(Object o) {
                        setShops((ShopModel) o);
                    }

                    public void setShops(ShopModel o) {
                        // Clearing first makes each response replace the list rather than add to
                        // it, so an empty or missing page leaves no stale suggestions.
                        shops.clear();
                        ShopModel data = o;
                        if (data != null && data.getPage() != null && data.getPage().getRows() != null && data.getPage().getRows().size() > 0) {
                            List<ShopInfoBean> datas = data.getPage().getRows();
                            shops.addAll(datas);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        e.printStackTrace();
                        // A failed request also empties the list, so suggestions for an earlier
                        // query do not stay under the new text.
                        shops.clear();
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // Chooses the placeholder from the list as it stands: an empty list shows
                        // the search no-data image, and any rows hide it.
                        if (shops.size() < 1) {
                            showNoData(R.mipmap.icon_search_no_data, "", "");
                        } else {
                            hideNoData();
                        }
                    }
                });
    }
}
