/*
 * Stand-in for the order center module's order list (com.jd.lib.ordercenter, a plug-in bundle that is not in the tree
 * and that no registry serves). The app opens it by class name with "functionId" (daifukuan, yiwancheng,
 * dingdanchaxun: the 待付款, 已完成 and 全部订单 entries that open it) and "state"; its server can't be had, so it shows
 * the list it was opened for and no orders.
 */
package com.jd.lib.ordercenter.neworderlist;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NewOrderListActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String functionId = getIntent().getStringExtra("functionId");
        String list = "daifukuan".equals(functionId) ? "待付款" : "yiwancheng".equals(functionId) ? "已完成" : "全部订单";
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("我的订单 · " + list);
        title.setTextSize(18);
        title.setPadding(32, 32, 32, 32);
        column.addView(title);
        TextView empty = new TextView(this);
        empty.setText("暂无订单");
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(32, 96, 32, 96);
        column.addView(empty);
        setContentView(column);
    }
}
