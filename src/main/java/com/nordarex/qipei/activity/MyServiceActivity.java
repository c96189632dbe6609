/*
 * A titled list whose rows come entirely from NewServiceAdapter; the screen itself loads nothing.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.NewServiceAdapter;
import com.nordarex.qipei.base.BaseActivity;

/**
 * 我的服务: 服务列表
 */
public class MyServiceActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyServiceActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_service;
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.string.my_service_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.service_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built with no data, so the rows that appear are the ones it holds itself;
        // initData is empty.
        recyclerView.setAdapter(new NewServiceAdapter());
    }

    @Override
    protected void initData() {
    }
}
