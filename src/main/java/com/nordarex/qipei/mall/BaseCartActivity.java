/*
 * Gives cart pages a shared layout and wiring: a pull-to-refresh list, a check-all box, a total, a
 * settle button and an edit toggle. Each user action is passed to an abstract method that the
 * subclass fills with its own requests. The cart is reloaded on every resume, so it is current
 * when the user comes back from settling. Subclasses report back through finishRefresh and
 * setSettleEnabled.
 */
package com.nordarex.qipei.mall;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.mall.adapter.BaseCartAdapter;
import com.nordarex.qipei.upload.RetailApiService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 购物车页面: 列表、全选、合计、结算、编辑; 子类负责请求购物车数据及各操作
 */
public abstract class BaseCartActivity extends BaseActivity {

    protected RetailApiService api;
    /**
     * Created by the subclass in its initData; this class only reads the field through subclasses.
     */
    protected BaseCartAdapter adapter;
    protected RecyclerView recyclerView;
    protected CheckBox checkAllBox;
    protected TextView totalText;
    /**
     * 编辑状态
     */
    protected boolean editMode;

    private SmartRefreshLayout refreshLayout;
    private TextView editText;
    private TextView settleButton;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_base_cart;
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.cart_refresh_layout);
        recyclerView = findViewById(R.id.cart_recycler_view);
        checkAllBox = findViewById(R.id.cart_check_all);
        totalText = findViewById(R.id.cart_total_text);
        editText = findViewById(R.id.cart_edit_text);
        settleButton = findViewById(R.id.cart_settle_button);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.b(false);
        // Only pull-to-refresh does anything: it reloads the cart, and load-more does nothing
        // here.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadCart();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        checkAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAll();
            }
        });
        settleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settle();
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip first, then relabel, so the label shows the action the next tap takes: "完成"
                // while editing, "编辑" otherwise.
                editMode = !editMode;
                editText.setText(editMode ? "完成" : "编辑");
                onEditModeChanged(editMode);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, so loadCart must not need anything the subclass
        // has not yet set up in initData.
        loadCart();
    }

    /**
     * Subclasses call this once a cart answer or error arrives, so the pull-to-refresh indicator
     * stops.
     */
    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void setSettleEnabled(boolean enabled) {
        settleButton.setEnabled(enabled);
    }

    /**
     * Should end by calling finishRefresh on both success and failure.
     */
    public abstract void loadCart();

    public abstract void checkAll();

    public abstract void settle();

    public abstract void onEditModeChanged(boolean editMode);
}
