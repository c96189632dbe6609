/*
 * Opens the product detail screen for a SKU through the deeplink helper, and drops any request
 * that comes within 2000 ms of the last accepted one. Both jump overloads share one static
 * volatile timestamp. Each checks the elapsed time, logs it, and if the request is accepted,
 * stamps the current time and then starts the screen. The Context overload builds a Bundle with
 * the SKU, fixed source and version values, the department number and a fresh random requestId,
 * and records the SKU in LoginHelper. restartIntervalTime zeroes the timestamp.
 */
package com.nordarex.qipei.aura.productdetails;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.jd.rx_net_login_lib.net.NetLog;
import com.nordarex.qipei.utils.LoginHelper;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.sdk.platform.lib.entity.product.SourceEntityInfo;

import java.util.UUID;

/**
 * 跳转商品详情的封装, 限制两次打开商品详情的最小间隔
 */
public class ProductDetailsJump {

    public static final String TAG = "ProductDetailsJump";
    // 设置两次进入商品详情间隔的最小时间(防止两次点击时间太短,从而打开两次商品详情的问题)
    private static final Long MIN_INTERVAL_TIME_MS = 2000L;
    // 上一次进入商品详情的时间
    private static volatile long lastProductDetailOpenTime = 0;

    public static void jump(Context context, long skuID){
        if(context == null) {
            LogUtils2.logError(TAG, "ProductDetailsJump jump context is null. ");
            return;
        }
        // Example: last open at 10000 ms and now 11500 gives 1500 < 2000, so the call is dropped;
        // at 12000 the gap is 2000, which is not below the limit, so it opens.
        if ((System.currentTimeMillis() - lastProductDetailOpenTime) < MIN_INTERVAL_TIME_MS) {
            // 间隔时间太短忽略掉
            NetLog.log(TAG, System.currentTimeMillis() - lastProductDetailOpenTime + "忽略");
            return;
        } else {
            // 间隔时间足够, 打开商品详情
            NetLog.log(TAG, System.currentTimeMillis() - lastProductDetailOpenTime + "未忽略");
            // The time is stamped before the screen starts, so a second tap that arrives while the
            // screen is still launching is already inside the window.
            lastProductDetailOpenTime = System.currentTimeMillis();
            Bundle bundle = new Bundle();
            bundle.putLong("id", skuID);
            bundle.putInt("sourceType", 1);
            bundle.putString("version", "1.0");
            bundle.putString("departNo", LoginHelper.getDepartNo());
            bundle.putString("requestId", UUID.randomUUID().toString());
            LoginHelper.setSkuId(skuID);
            DeeplinkProductDetailHelper.startProductDetail(context, bundle);
        }
    }

    /**
     * Same throttle and shared timestamp as the Context overload, but the SKU and source info go
     * straight to the helper, with no Bundle and no LoginHelper update.
     */
    public static void jump(Activity context, long skuID, SourceEntityInfo sourceEntityInfo){
        if(context == null) {
            LogUtils2.logError(TAG, "ProductDetailsJump jump context is null. ");
            return;
        }
        if ((System.currentTimeMillis() - lastProductDetailOpenTime) < MIN_INTERVAL_TIME_MS) {
            // 间隔时间太短忽略掉
            NetLog.log(TAG, System.currentTimeMillis() - lastProductDetailOpenTime + "忽略");
            return;
        } else {
            // 间隔时间足够, 打开商品详情
            NetLog.log(TAG, System.currentTimeMillis() - lastProductDetailOpenTime + "未忽略");
            lastProductDetailOpenTime = System.currentTimeMillis();
            DeeplinkProductDetailHelper.startProductDetail(context, skuID, sourceEntityInfo);
        }
    }

    /**
     * Zeroing the timestamp makes the next jump pass the interval check at once.
     */
    public static void restartIntervalTime(){
        lastProductDetailOpenTime = 0;
    }

}
