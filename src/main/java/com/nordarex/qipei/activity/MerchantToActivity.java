/*
 * Shows two tiles that each open a shop page in the in-app web view; the two fixed URLs differ
 * only in merchantType (1 or 2), and tile clicks go through onClick to openUrl.
 */
package com.nordarex.qipei.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.WebViewActivity;

public class MerchantToActivity extends BaseActivity implements View.OnClickListener {

    private String shopUrlType1 = "https://instore.example/sellerShopFirst.html?departId=100071&merchantType=1&departName=3C电器全品类";
    private String shopUrlType2 = "https://instore.example/sellerShopFirst.html?departId=100071&merchantType=2&departName=3C电器全品类";

    FrameLayout layoutOne;
    FrameLayout layoutTwo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    protected void initView() {
        setNavigationTitle("示例商城");
        layoutOne = (FrameLayout) findViewById(R.id.layout_one);
        layoutTwo = (FrameLayout) findViewById(R.id.layout_two);
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setGrayDarkStatusbar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Started with plain startActivity, so nothing is returned to the caller.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,MerchantToActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_one:
                openUrl(shopUrlType1);
                break;
            case R.id.layout_two:
                openUrl(shopUrlType2);
                break;
        }
    }
    private void openUrl(String url) {
        AppToH5Bean bean = new AppToH5Bean();
        bean.setUrl(url);
        bean.setRefresh(false);
        // Share button visibility is only set for URLs with a sharetype marker right after the
        // "?"; any other URL leaves the bean's default.
        if (url.contains("?sharetype=jdsxnoshare")) {
            bean.setShowShareBtn(false);
        } else if (url.contains("?sharetype=jdsxyesshare")) {
            bean.setShowShareBtn(true);
        }
        // With CLEAR_TOP plus SINGLE_TOP, Android reuses a web view activity already in the task
        // and drops the activities above it, instead of stacking a new one.
        WebViewActivity.startIfHttpUrl(this, bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    }
}
