package com.nordarex.qipei.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.feedback.FeedbackLauncher;
import com.nordarex.qipei.frequentlist.FrequentPurchaseGoodsActivity;
import com.nordarex.qipei.h5.WebViewActivity;

import com.obsarix.bdcodehelper.util.MessageUtils;

/**
 * Opens a server menu entry: type 4 is an H5 page at the entry's url, type 3 a native screen
 * named by the entry's code (the codes of HomeMenuAdapter); an unknown code asks for an upgrade.
 */
public class NavigationHelper {

    public static void navigate(Activity activity, int type, String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (type == 4) {
            AppToH5Bean appToH5Bean = new AppToH5Bean();
            appToH5Bean.setUrl(url);
            appToH5Bean.setTitle(name);
            WebViewActivity.startIfHttpUrl(activity, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            return;
        }
        switch (url.trim()) {
            case "200704": // 分享拿积分
                new ShareHelper().showSharePopup(activity);
                break;
            case "1017": // 意见反馈
                FeedbackLauncher.launchDefault(activity);
                break;
            case "200207": // 常购好货
                FrequentPurchaseGoodsActivity.start(activity);
                break;
            default:
                MessageUtils.showToast(activity, "新功能暂不支持，请升级App版本");
                break;
        }
    }
}
