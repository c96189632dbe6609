package com.nordarex.qipei.statistic;

import android.app.Activity;
import android.content.Intent;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.statistic.fragment.ChooseShopFragment;

/**
 * 选择门店：点选一个门店打开它的统计页
 */
public class ChooseShopActivity extends BaseActivity {

    public static void start(Activity context) {
        context.startActivity(new Intent(context, ChooseShopActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_list_container;
    }

    @Override
    protected void initView() {
        setNavigationTitle("选择门店");
        setNavigationBarBg(R.color.white);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.message_list_container, ChooseShopFragment.newInstance("shop_list", ""))
                .commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }
}
