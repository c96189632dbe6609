package com.weltetia.share.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltetia.share.entity.ShareInfo;

/**
 * Shares to WeChat friends or moments through the WeChat open SDK, with the app id ShareUtil.init was given.
 * The request's transaction is the share's transaction and the channel, joined by "##".
 */
public class WeixinUtil {
    private static IWXAPI api;

    private static IWXAPI getApi() {
        if (api == null && ShareUtil.getContext() != null) {
            api = WXAPIFactory.createWXAPI(ShareUtil.getContext(), ShareUtil.getWeixinAppId(), true);
            api.registerApp(ShareUtil.getWeixinAppId());
        }
        return api;
    }

    /** Whether WeChat is installed to take the share. */
    public static boolean check() {
        IWXAPI wxApi = getApi();
        return wxApi != null && wxApi.isWXAppInstalled();
    }

    /** Shares the link with its texts and thumbnail. */
    public static void doWXShare(ShareInfo shareInfo, boolean isFriends, byte[] thumbData) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareInfo.getUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        if (isFriends) {
            message.title = shareInfo.getTitle();
            message.description = shareInfo.getWxcontent();
        } else {
            message.title = TextUtils.isEmpty(shareInfo.getTitleTimeline()) ? shareInfo.getWxMomentsContent() : shareInfo.getTitleTimeline();
            message.description = shareInfo.getWxMomentsContent();
        }
        message.thumbData = thumbData;
        send(shareInfo, isFriends, message);
    }

    /** Shares the big image, with the thumbnail. */
    public static void doWXShare(ShareInfo shareInfo, boolean isFriends, byte[] thumbData, Bitmap image) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(image));
        message.thumbData = thumbData;
        send(shareInfo, isFriends, message);
    }

    private static void send(ShareInfo shareInfo, boolean isFriends, WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = shareInfo.getTransaction() + (isFriends ? "##Wxfriends" : "##Wxmoments");
        req.message = message;
        req.scene = isFriends ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        getApi().sendReq(req);
    }
}
