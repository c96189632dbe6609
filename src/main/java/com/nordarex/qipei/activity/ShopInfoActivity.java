/*
 * Fetches the logged-in shop's particulars by its shop id and writes name, address, contact and
 * phone into four text views. A reply not marked successful shows its message as a toast instead.
 */
package com.nordarex.qipei.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.MessageUtils;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.rx_net_login_lib.util.JsonUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.ShopInfoLanternBean;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.utils.LoginHelper;

import java.util.HashMap;

/**
 * 店铺资料: the logged-in shop's particulars (RetailApiService.getShopInfoLantern, "店铺相关资料";
 * its api name follows wjmerchantapp.shop.queryForShopOrMerchantByPin). A refused answer shows its message.
 */
public class ShopInfoActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShopInfoActivity.class));
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_shop_info;
    }

    @Override
    protected void initView() {
        setNavigationTitle("店铺资料");
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        // The shop id is taken from LoginHelper, not from the intent, so start needs no arguments.
        params.put("shopId", LoginHelper.getShopId());
        // This chain uses SchedulerTransformer, and the observer gets the whole
        // ShopInfoLanternBean, so success and message are checked in onSuccess.
        ServiceFactory.create(RetailApiService.class)
                .getShopInfoLantern("wjmerchantapp.shop.queryShopInfo", JsonUtils.toJson(params).toString())
                .compose(new SchedulerTransformer<ShopInfoLanternBean>())
                .compose(new LoadingTransformer<ShopInfoLanternBean>(this, true, true))
                .compose(this.<ShopInfoLanternBean>bindToLifecycle())
                .subscribe(new RequestObserver<ShopInfoLanternBean>(this, this, true, true) {
                    @Override
                    public void onSuccess(ShopInfoLanternBean bean) {
                        // Fields are filled only when the reply is successful and carries data;
                        // the views are looked up on each success.
                        if (bean != null && bean.isSuccess() && bean.getData() != null) {
                            ShopInfoLanternBean.DataBean shop = bean.getData();
                            ((TextView) findViewById(R.id.tv_shop_info_name)).setText(shop.getShopName());
                            ((TextView) findViewById(R.id.tv_shop_info_address)).setText(shop.getAddress());
                            ((TextView) findViewById(R.id.tv_shop_info_contact)).setText(shop.getContact());
                            ((TextView) findViewById(R.id.tv_shop_info_phone)).setText(shop.getPhone());
                        } else if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                            // Shown only when a message exists. A refused reply without one, or a
                            // null bean, changes nothing on screen.
                            MessageUtils.showToast(ShopInfoActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                    }
                });
    }
}
