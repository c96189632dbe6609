/*
 * Lists the results of one keyword search. The key arrives as the "searchKey" extra set by start.
 * initData shows the key in the empty view and asks StockApi.searchProducts for page 1.
 * onSearchLoaded stores the image prefix and replaces the list, and onSearchFinished switches the
 * empty text to a none-found message when nothing came back. Only the first page is ever
 * requested.
 */
package com.nordarex.qipei.qumei.activities;

import app.image.ImageLoader2;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.qumei.StockApi;
import com.nordarex.qipei.qumei.bean.StockSearchBean;
import com.nordarex.qipei.qumei.stock.StockSearchObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 按扫到的条码(或关键字)查询实物库商品(qm.querySpotProductList), 列出结果
 */
public class StockSearchActivity extends BaseActivity implements StockSearchObserver.StockSearchCallback {

    private String searchKey;
    /**
     * Prefix from the latest answer; it is null until then, and a null prefix counts as empty when
     * image addresses are built.
     */
    private String preUrl;
    private final List<StockSearchBean.ListBean> products = new ArrayList<>();
    private RecyclerView.Adapter<ProductHolder> adapter;
    private TextView emptyView;

    public static void start(Activity activity, String searchKey) {
        Intent intent = new Intent(activity, StockSearchActivity.class);
        // initData reads the key back under this same name, so the two must match.
        intent.putExtra("searchKey", searchKey);
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_stock_search;
    }

    @Override
    protected void initView() {
        setNavigationTitle(getString(R.string.stock_search_title));
        emptyView = (TextView) findViewById(R.id.tv_stock_search_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_stock_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<ProductHolder>() {
            @Override
            public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ProductHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_search, parent, false));
            }

            @Override
            public void onBindViewHolder(ProductHolder holder, int position) {
                StockSearchBean.ListBean product = products.get(position);
                holder.name.setText(product.getSkuName());
                holder.sku.setText("SKU " + product.getSkuId());
                // Rows without an image path skip loading altogether.
                if (!TextUtils.isEmpty(product.getImgUrl())) {
                    // The full address is the prefix followed by the path; for example, prefix
                    // "img/" and path "a.jpg" give "img/a.jpg".
                    ImageLoader2.loadUrlDefault(StockSearchActivity.this, holder.image,
                            (preUrl == null ? "" : preUrl) + product.getImgUrl());
                }
            }

            @Override
            public int getItemCount() {
                return products.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        searchKey = getIntent().getStringExtra("searchKey");
        // Before results arrive, the empty view names the key being searched, formatted into the
        // string resource.
        emptyView.setText(getString(R.string.stock_search_key, searchKey));
        StockApi.getInstance().searchProducts(this, searchKey, 1, true, this);
    }

    /**
     * Replaces rather than appends, since only one page is ever requested; a null list leaves the
     * screen empty.
     */
    @Override
    public void onSearchLoaded(String preUrl, List<StockSearchBean.ListBean> list) {
        this.preUrl = preUrl;
        products.clear();
        if (list != null) {
            products.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchFinished() {
        // The text changes only when nothing was found, so the empty view then reports that the
        // key had no match.
        if (products.isEmpty()) {
            emptyView.setText(getString(R.string.stock_search_none, searchKey));
        }
        emptyView.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestError(int code, String msg) {
        // A blank message falls back to the generic network-error string.
        MessageUtils.showToast(this, TextUtils.isEmpty(msg) ? getString(R.string.stock_net_error_try_later) : msg);
    }

    /**
     * Holds the image and the two text views of one item_stock_search row, looked up once for each
     * created holder.
     */
    private static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView sku;

        ProductHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_stock_search_image);
            name = (TextView) itemView.findViewById(R.id.tv_stock_search_name);
            sku = (TextView) itemView.findViewById(R.id.tv_stock_search_sku);
        }
    }
}
