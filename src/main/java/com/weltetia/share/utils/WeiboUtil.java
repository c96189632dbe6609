package com.weltetia.share.utils;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.share.c_2;
import com.sina.weibo.sdk.api.share.e;
import com.weltetia.share.entity.ShareInfo;

/**
 * Shares to Weibo. The Weibo SDK here has no share call, so the share goes to the Weibo app as a plain text send;
 * a response Weibo hands back in an intent is read by getWBShareApi().a(intent, handler).
 */
public class WeiboUtil {
    static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final WBShareApi SHARE_API = new WBShareApi();

    /** Reads Weibo's share response from an intent. */
    public static class WBShareApi {
        /** Tells the handler the response the intent carries; false when it carries none. */
        public boolean a(Intent intent, e.a_2 handler) {
            if (intent == null || !intent.hasExtra("_weibo_resp_errcode")) {
                return false;
            }
            c_2 response = new c_2();
            response.a = intent.getStringExtra("_weibo_transaction");
            response.b = intent.getIntExtra("_weibo_resp_errcode", 2);
            response.c = intent.getStringExtra("_weibo_resp_errstr");
            handler.onResponse(response);
            return true;
        }
    }

    public static WBShareApi getWBShareApi() {
        return SHARE_API;
    }

    /** Whether Weibo is installed to take the share. */
    public static boolean check() {
        return QQUtil.isInstalled(ShareUtil.getContext(), WEIBO_PACKAGE);
    }

    public static void doWBShare(Activity activity, ShareInfo shareInfo, byte[] thumbData) {
        ShareUtil.sendText(activity, WEIBO_PACKAGE, shareInfo.getTitle(), shareInfo.getUrl());
    }
}
