/*
 * Pages through warehouse goods, with partition tabs as the filter. Three fields tie the requests
 * and answers together: parId, page and lastPageSize. selectPart sets parId and resets page to 1
 * before each query, and the more button raises page for the same parId. StockListCallback answers
 * then read page to decide whether to replace or append rows, and read lastPageSize to decide
 * whether another page may exist. Row taps and the search button start separate flows: a location
 * dialog, or StockSearchActivity.
 */
package com.nordarex.qipei.qumei.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.qumei.StockApi;
import com.nordarex.qipei.qumei.bean.StockBean;
import com.nordarex.qipei.qumei.bean.StockDetailsBean;
import com.nordarex.qipei.qumei.bean.StockPartBean;
import com.nordarex.qipei.qumei.stock.StockDetailsObserver;
import com.nordarex.qipei.qumei.stock.StockListObserver;
import com.nordarex.qipei.qumei.stock.StockPartObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 去美仓库存 (work menu 1014): the warehouse's goods by partition (StockApi.queryPartitions, then
 * queryPartSkus 20 a page, "全部" sending no partition), a row's locations (querySkuLocations) in a
 * dialog, and a keyword search handed to StockSearchActivity.
 */
public class QmStockActivity extends BaseActivity implements StockListObserver.StockListCallback {

    /**
     * A page that returns at least this many rows may not be the last, so the more button shows; a
     * shorter page hides it.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Backing list of the adapter; it grows across pages and is cleared only when a page-1 answer
     * arrives.
     */
    private final List<StockBean.ResultBean> goods = new ArrayList<>();
    private RecyclerView.Adapter<GoodsHolder> adapter;
    private LinearLayout partsLayout;
    private TextView emptyView;
    private TextView moreView;
    /**
     * Partition of the current query; -1 is the value the "全部" tab selects and is passed to
     * queryPartSkus as is.
     */
    private int parId = -1;
    /**
     * 1-based page of the latest request; onStockLoaded reads it to choose between replacing and
     * appending, so it must be set before the request is sent.
     */
    private int page = 1;
    /**
     * Row count of the last answer, set to 0 after an error; onStockFinished compares it with
     * PAGE_SIZE. For example, 20 rows show the more button and 13 rows hide it.
     */
    private int lastPageSize;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, QmStockActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_qm_stock;
    }

    @Override
    protected void initView() {
        setNavigationTitle("去美仓库存");
        final EditText searchEdit = (EditText) findViewById(R.id.et_qm_stock_search);
        findViewById(R.id.tv_qm_stock_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so an entry that is blank or only spaces opens nothing.
                String key = searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(key)) {
                    StockSearchActivity.start(QmStockActivity.this, key);
                }
            }
        });
        partsLayout = (LinearLayout) findViewById(R.id.ll_qm_stock_parts);
        emptyView = (TextView) findViewById(R.id.tv_qm_stock_empty);
        moreView = (TextView) findViewById(R.id.tv_qm_stock_more);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raised before the request, so onStockLoaded sees a page above 1 and appends
                // instead of clearing.
                page++;
                StockApi.getInstance().queryPartSkus(QmStockActivity.this, true, parId, page, QmStockActivity.this);
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_qm_stock);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<GoodsHolder>() {
            @Override
            public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qm_stock, parent, false));
            }

            @Override
            public void onBindViewHolder(GoodsHolder holder, int position) {
                // Captured as final so the click listener opens the row bound here; each rebind
                // replaces the listener with one for the new row.
                final StockBean.ResultBean item = goods.get(position);
                holder.name.setText(item.getSkuName());
                holder.sku.setText("SKU " + item.getSkuId());
                holder.num.setText("库存 " + item.getStockNum());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLocations(item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return goods.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        StockApi.getInstance().queryPartitions(this, new StockPartObserver.StockPartCallback() {
            @Override
            public void onPartsLoaded(List<StockPartBean.ResultBean> parts) {
                for (StockPartBean.ResultBean part : parts) {
                    addPartTab(part.getParName(), part.getParId());
                }
            }

            @Override
            public void onRequestError(int code, String msg) {
            }
        });
        // Selecting -1 at start loads the first unfiltered page and colors this tab as the chosen
        // one.
        addPartTab("全部", -1);
        selectPart(-1);
    }

    private void addPartTab(String name, final int id) {
        TextView tab = new TextView(this);
        tab.setText(name);
        // The id is stored as an Integer tag so selectPart can find the chosen tab by comparing
        // tags.
        tab.setTag(id);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(30, 20, 30, 20);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPart(id);
            }
        });
        partsLayout.addView(tab);
    }

    /**
     * Resets to page 1 before querying, so the answer replaces the previous partition's rows
     * instead of being appended to them.
     */
    private void selectPart(int id) {
        parId = id;
        page = 1;
        for (int i = 0; i < partsLayout.getChildCount(); i++) {
            TextView tab = (TextView) partsLayout.getChildAt(i);
            // equals compares the boxed id with the Integer tag by value; the matching tab gets
            // the first color and every other tab the second.
            tab.setTextColor(Integer.valueOf(id).equals(tab.getTag()) ? 0xFFE4393C : 0xFF333333);
        }
        StockApi.getInstance().queryPartSkus(this, true, parId, page, this);
    }

    /**
     * Fetches the item's storage locations and lists them one per line as code and count, or shows
     * "暂无库位" when the answer or its list is null or empty; a failure shows a toast instead.
     */
    private void showLocations(final StockBean.ResultBean item) {
        StockApi.getInstance().querySkuLocations(this, item.getSkuId(), new StockDetailsObserver.StockDetailsCallback() {
            @Override
            public void onDetailsLoaded(StockDetailsBean bean) {
                StringBuilder text = new StringBuilder();
                if (bean != null && bean.getResult() != null) {
                    for (StockDetailsBean.ResultBean location : bean.getResult()) {
                        text.append(location.getLocCode()).append("  库存 ").append(location.getNum()).append('\n');
                    }
                }
                // trim removes the newline after the last entry; for example, locations A1 with 3
                // and B2 with 5 give the two lines "A1  库存 3" and "B2  库存 5".
                new AlertDialog.Builder(QmStockActivity.this)
                        .setTitle(item.getSkuName())
                        .setMessage(text.length() == 0 ? "暂无库位" : text.toString().trim())
                        .setPositiveButton("确定", null)
                        .show();
            }

            @Override
            public void onRequestError(int code, String msg) {
                // A blank server message falls back to the generic network-error string.
                MessageUtils.showToast(QmStockActivity.this, TextUtils.isEmpty(msg) ? getString(R.string.stock_net_error_try_later) : msg);
            }
        });
    }

    /**
     * Page 1 clears the list before adding, so a first load or a new partition replaces the rows,
     * while later pages append; a null result adds nothing and records 0 rows.
     */
    @Override
    public void onStockLoaded(StockBean bean) {
        if (page == 1) {
            goods.clear();
        }
        lastPageSize = bean.getResult() == null ? 0 : bean.getResult().size();
        if (bean.getResult() != null) {
            goods.addAll(bean.getResult());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStockError(String msg) {
        // Zeroing lastPageSize makes onStockFinished hide the more button after a failed load.
        lastPageSize = 0;
        MessageUtils.showToast(this, TextUtils.isEmpty(msg) ? getString(R.string.stock_net_error_try_later) : msg);
    }

    /**
     * The empty view shows only when no rows are held at all, so a failed later page keeps the
     * earlier rows; the more button needs a full last page.
     */
    @Override
    public void onStockFinished() {
        emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
        moreView.setVisibility(lastPageSize >= PAGE_SIZE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRequestError(int code, String msg) {
        // Handled like onStockError: counts as an empty page and shows the message or the
        // fallback.
        lastPageSize = 0;
        MessageUtils.showToast(this, TextUtils.isEmpty(msg) ? getString(R.string.stock_net_error_try_later) : msg);
    }

    /**
     * Holds the three text views of one item_qm_stock row, looked up once for each created holder.
     */
    private static class GoodsHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView sku;
        final TextView num;

        GoodsHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_qm_stock_name);
            sku = (TextView) itemView.findViewById(R.id.tv_qm_stock_sku);
            num = (TextView) itemView.findViewById(R.id.tv_qm_stock_num);
        }
    }
}
