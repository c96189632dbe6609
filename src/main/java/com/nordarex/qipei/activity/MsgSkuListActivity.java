/*
 * Loads the sku list of one message and only switches between the no-data view and the loaded
 * state.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.CollectDeleteDataBean;
import com.nordarex.qipei.bean.MsgSkuListDataBean;
import com.nordarex.qipei.presenter.CollectPresenter;

/**
 * The goods of a goods message with several products: loads them by the message's id
 * (CollectPresenter.loadSkuList, /notice/msgSku). The answer bean names no goods fields, so no
 * rows are drawn; a failed load shows the empty view.
 */
public class MsgSkuListActivity extends BaseActivity implements CollectPresenter.CollectView {

    /**
     * The id is passed as a long; initData reads it back with a default of 0 when it is missing.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, MsgSkuListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_msg_sku_list;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        new CollectPresenter(this, this).loadSkuList(getIntent().getLongExtra("id", 0));
    }

    @Override
    public void showSkuList(MsgSkuListDataBean data) {
        // A successful answer only hides the no-data view.
        hideNoData();
    }

    /**
     * Left empty because this screen starts no delete or update; CollectView still requires these
     * callbacks.
     */
    @Override
    public void showDeleteResult(CollectDeleteDataBean data) {
    }

    @Override
    public void showUpdateResult(CollectDeleteDataBean data) {
    }

    @Override
    public void showError(String msg) {
        showNoData();
    }

    @Override
    public void showDeleteError(String msg) {
    }

    @Override
    public void showUpdateError(String msg) {
    }
}
