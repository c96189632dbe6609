/*
 * Acts as the JavaScript interface for the app's web views. Page scripts call its annotated
 * methods to share to WeChat, close or leave the page, open native screens, or request a photo,
 * the camera or the location. Native code later answers through callJs, which runs a named page
 * function with the result. Share settings arrive as JSON and are kept in fields; shareWithWeChat
 * parses them and shares either an image or a web page, fetching pictures on background threads.
 * Most methods cast the stored context to a particular activity, so the bridge must be attached to
 * a matching host.
 */
package com.nordarex.qipei.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.GsonUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.LoginActivityNew;
import com.nordarex.qipei.activity.SelectPhotoActivity;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.XstoreApp;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.JsToAppBean;
import com.nordarex.qipei.bean.JumpH5DataBean;
import com.nordarex.qipei.mall.CartKuCunActivity;
import com.nordarex.qipei.mall.CartPurchaseActivity;
import com.nordarex.qipei.mall.ProductDetailActivity;
import com.nordarex.qipei.mall.PurGoodsListActivity;
import com.nordarex.qipei.mall.SaleGoodsListActivity;
import com.nordarex.qipei.mallnew.bean.CommissionGoodsModel;
import com.nordarex.qipei.mission.MissionWebviewActivity;
import com.nordarex.qipei.purchase.prototype.h5.PrototypeManageWebViewActivity;
import com.nordarex.qipei.purchase.prototype.rn.PrototypeDetailActivity;
import com.nordarex.qipei.widget.X5WebView;
import com.nordarex.qipei.wxapi.WxShareHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class H5JsBridge {

    /**
     * Host screen; depending on the call it is cast to Activity, WebViewActivity or
     * MissionWebviewActivity.
     */
    private Context context;
    /**
     * Stays null unless the third constructor is used, in which case closeWebview does nothing.
     */
    private CloseListener closeListener;
    /**
     * Raw JSON from setJdsxShare or WeChartShare. shareWithWeChat parses it into the share fields
     * below.
     */
    private String shareData;
    private String shareMode;
    private String shareUrl;
    private String shareIntro;
    private String shareTitle;
    private String shareImgFile;
    private String shareImgUrl;
    private String shareChannel;
    /**
     * A new helper is created on each share. The two bitmaps may be assigned from worker threads
     * started in shareWithWeChat.
     */
    private WxShareHelper wxShareHelper;
    private Bitmap shareBitmap;
    private Bitmap shareThumb;
    /**
     * Only the second constructor sets this; the others leave it null.
     */
    private Handler handler;

    public H5JsBridge(Context context) {
        this.context = context;
        this.closeListener = null;
        this.handler = null;
    }

    public H5JsBridge(Context context, Handler handler) {
        this.context = context;
        this.closeListener = null;
        this.handler = handler;
    }

    public H5JsBridge(Context context, CloseListener closeListener) {
        this.context = context;
        this.closeListener = closeListener;
    }

    /**
     * 调用微信分享
     */
    private void shareWithWeChat() {
        // The helper is made and initialised before parsing, so even a share that fails to parse
        // has created a fresh helper.
        wxShareHelper = new WxShareHelper();
        wxShareHelper.init(context);

        // With null shareData, parsing is skipped and the fields keep whatever an earlier share
        // left. The channel switch below then works on those earlier values.
        if (shareData != null) {
            try {
                JsonObject object = new JsonParser().parse(shareData).getAsJsonObject();
                // sharetype selects the chat scene for web pages ("1" or "2"). type selects the
                // mode: "2" shares a picture and any other value prepares a web page.
                shareChannel = object.get("sharetype").getAsString();
                shareMode = object.get("type").getAsString();
                // Image mode always uses scene 1, whatever sharetype says. The share normally
                // happens on a background thread once shareImgUrl has been downloaded and decoded.
                // If the download returns null, nothing is shared.
                if (shareMode.equals("2")) {
                    shareImgUrl = object.get("shareImgUrl").getAsString();
                    shareBitmap = null;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            shareBitmap = downloadBitmap(shareImgUrl);
                        }
                    }).start();

                    if (shareBitmap == null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                shareBitmap = downloadBitmap(shareImgUrl);
                                if (shareBitmap != null) {
                                    wxShareHelper.setShareScene(1);
                                    wxShareHelper.shareImage(context, shareBitmap);
                                }
                            }
                        }).start();
                    } else {
                        wxShareHelper.setShareScene(1);
                        wxShareHelper.shareImage(context, shareBitmap);
                    }

                } else {
                    // Web-page mode reads all four sharing* keys. The thumbnail download starts
                    // right away on a worker thread with "https:" prefixed, so sharingImgFile is
                    // expected without a scheme, for example //host/pic.png.
                    shareImgFile = object.get("sharingImgFile").getAsString();
                    shareIntro = object.get("sharingIntro").getAsString();
                    shareTitle = object.get("sharingTitle").getAsString();
                    shareUrl = object.get("sharingUrl").getAsString();
                    shareThumb = null;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            shareThumb = CommonUtils.downloadBitmap("https:" + shareImgFile);

                        }
                    }).start();
                }
                if (object == null) {
                    return;
                }
            } catch (IllegalStateException e) {
                NetLog.debug("AppFunctionModel", "AppFunctionModel Message Exception:" + e.toString());
                return;
            }
        }
        if (shareUrl != null && shareUrl.contains("wanjia")) {
            shareUrl = shareUrl.replace("wanjia", "jdsx");
        }
        // Only mode "1" shares a web page; mode "2" was handled above, and other modes share
        // nothing.
        if ("1".equals(shareMode)) {//只有分享模式为1时才分享网页
            // Channel "1" shares to scene 1 and "2" to scene 2; any other channel does nothing.
            // Each case uses the thumbnail right away if the earlier download has already
            // finished. Otherwise it downloads the thumbnail again and shares from that thread.
            switch (shareChannel) {
                case "1":
                    if (shareThumb != null) {
                        if (shareThumb != null) {
                            wxShareHelper.setShareScene(1);
                            wxShareHelper.setImageUrl("https:" + shareImgFile);
                            wxShareHelper.setTitle(shareTitle);
                            wxShareHelper.setDescription(shareIntro);
                            wxShareHelper.setWebUrl(shareUrl);
                            wxShareHelper.shareWebPage(context, shareThumb);
                        }
                    } else {
                        // With no image file nothing is downloaded, and the bundled app logo
                        // becomes the thumbnail so the share still goes ahead.
                        if (!TextUtils.isEmpty(shareImgFile)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    shareThumb = CommonUtils.downloadBitmap("https:" + shareImgFile);
                                    if (shareThumb != null) {
                                        wxShareHelper.setShareScene(1);
                                        wxShareHelper.setImageUrl("https:" + shareImgFile);
                                        wxShareHelper.setTitle(shareTitle);
                                        wxShareHelper.setDescription(shareIntro);
                                        wxShareHelper.setWebUrl(shareUrl);
                                        wxShareHelper.shareWebPage(context, shareThumb);
                                    }
                                }
                            }).start();
                        } else {
                            shareThumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo);
                            if (shareThumb != null) {
                                wxShareHelper.setShareScene(1);
                                wxShareHelper.setImageUrl("https:" + shareImgFile);
                                wxShareHelper.setTitle(shareTitle);
                                wxShareHelper.setDescription(shareIntro);
                                wxShareHelper.setWebUrl(shareUrl);
                                wxShareHelper.shareWebPage(context, shareThumb);
                            }
                        }
                    }
                    break;
                case "2":
                    if (shareThumb != null) {
                        wxShareHelper.setShareScene(2);
                        wxShareHelper.setImageUrl("https:" + shareImgFile);
                        wxShareHelper.setTitle(shareTitle);
                        wxShareHelper.setDescription(shareIntro);
                        wxShareHelper.setWebUrl(shareUrl);
                        wxShareHelper.shareWebPage(context, shareThumb);
                    } else {
                        // Same fallback order as channel "1": a fresh download on a new thread
                        // first, then the app logo when sharingImgFile is empty.
                        if (!TextUtils.isEmpty(shareImgFile)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    shareThumb = CommonUtils.downloadBitmap("https:" + shareImgFile);
                                    if (shareThumb != null) {
                                        wxShareHelper.setShareScene(2);
                                        wxShareHelper.setImageUrl("https:" + shareImgFile);
                                        wxShareHelper.setTitle(shareTitle);
                                        wxShareHelper.setDescription(shareIntro);
                                        wxShareHelper.setWebUrl(shareUrl);
                                        wxShareHelper.shareWebPage(context, shareThumb);
                                    }
                                }
                            }).start();

                        } else {
                            shareThumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_logo);
                            if (shareThumb != null) {
                                wxShareHelper.setShareScene(2);
                                wxShareHelper.setImageUrl("https:" + shareImgFile);
                                wxShareHelper.setTitle(shareTitle);
                                wxShareHelper.setDescription(shareIntro);
                                wxShareHelper.setWebUrl(shareUrl);
                                wxShareHelper.shareWebPage(context, shareThumb);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens an HttpURLConnection to url and decodes the response body as a bitmap. Any exception,
     * such as a bad URL, a network error or a failed cast, is printed and becomes null. The stream
     * and connection are closed in finally on every path. This does blocking network I/O, so it
     * must run off the main thread, as the share threads here do.
     */
    public Bitmap downloadBitmap(String url) {
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            in = urlConnection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, new BitmapFactory.Options());
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * 设置微信分享信息
     */
    @JavascriptInterface
    public void setJdsxShare(String data) {
        // Only stores the JSON; nothing is shared until WeChartShare runs.
        shareData = data;
        LogUtils2.logInfo("AppFunctionModelsetJdsxShare", data.toString());
    }

    /**
     * Finishes the host first, then starts the login screen with the same activity as context; the
     * context must be a WebViewActivity.
     */
    @JavascriptInterface
    public void goBackLogin(String msg) {
        ((WebViewActivity) context).finish();
        LoginActivityNew.start(context);
    }

    /**
     * The host decides what closing means; without a listener this call has no effect.
     */
    @JavascriptInterface
    public void closeWebview(String msg) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /*返回上一页*/
    @JavascriptInterface
    public void BackPev(String msg) {
        ((WebViewActivity) context).finish();
    }

    /*分享*/
    @JavascriptInterface
    public void WeChartShare(String msg) {
        // The message replaces any stored share data. The share then starts on the calling bridge
        // thread, with downloads moved to new threads.
        shareData = msg;
        shareWithWeChat();
    }

    /**
     * Purchase takes priority when both flags are true, and a null or empty sku does nothing. Any
     * failure, such as bad JSON or a non-numeric sku or stationPrice, is caught and printed.
     */
    @JavascriptInterface
    public void jumpSkuDetail(String json) {
        NetLog.info("点击H5", json);
        try {
            JumpH5DataBean jumpH5DataBean = GsonUtils.fromJson(json, JumpH5DataBean.class);
            boolean ifCommission = jumpH5DataBean.isIfCommission();
            boolean ifPurchase = jumpH5DataBean.isIfPurchase();
            if (ifPurchase) {
                if (jumpH5DataBean.getSku() != null && !jumpH5DataBean.getSku().equals("")) {
                    // In this branch sku must be numeric; for example "100012" becomes 100012L and
                    // is passed to ProductDetailsJump.
                    long skuId = Long.valueOf(jumpH5DataBean.getSku()).longValue();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", skuId);
                    bundle.putInt("sourceType", 1);
                    ProductDetailsJump.jump((Activity) context,skuId);
                }
            } else if (ifCommission) {
                if (jumpH5DataBean.getSku() != null && !jumpH5DataBean.getSku().equals("")) {
                    // Commission goods open in a plain web view on the item page for the sku, with
                    // the share button shown. Image, name and price are copied only when
                    // stationPrice is non-empty, so they are set together or not at all.
                    String url = "https://item.mall.example/" + jumpH5DataBean.getSku() + ".html";
                    AppToH5Bean appToH5Bean = new AppToH5Bean();
                    appToH5Bean.setUrl(url);
                    appToH5Bean.setShowShareBtn(true);
                    CommissionGoodsModel.PageListBean listBean = new CommissionGoodsModel.PageListBean();
                    listBean.setSkuid(jumpH5DataBean.getSku());
                    if (!TextUtils.isEmpty(jumpH5DataBean.getStationPrice())) {
                        listBean.setImagePath(jumpH5DataBean.getImageUrl());
                        listBean.setName(jumpH5DataBean.getGoodsName());
                        listBean.setPrice(Double.valueOf(jumpH5DataBean.getStationPrice()));
                    }
                    appToH5Bean.setListBean(listBean);
                    appToH5Bean.setTitle("商品详情");
                    WebViewActivity.startPlain((Activity) context, appToH5Bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles generic page commands. Each message is a JSON object whose functionType picks a
     * native action, and an optional index is passed to photo and camera requests.
     */
    @JavascriptInterface
    public void postMessage(String msg) {
        LogUtils2.logInfo("AppFunctionModel", "AppFunctionModel postMessage:" + msg);
        JsonObject object = null;
        try {
            // The text must parse to a JSON object; an array or primitive throws
            // IllegalStateException and the message is dropped after logging.
            object = new JsonParser().parse(msg).getAsJsonObject();
            if (object == null) {
                return;
            }
        } catch (IllegalStateException e) {
            NetLog.debug("AppFunctionModel", "AppFunctionModel Message Exception:" + e.toString());
            return;
        }
        // functionType is read with getAsString, so both "5" and 5 select the same case.
        final String type = object.get("functionType").getAsString();
        int index = 0;
        // index comes from the raw text, not the parsed object. The text is split on commas, and
        // the first piece containing the quoted key "index" is used. Everything after that piece's
        // first colon is reduced to its digits. For example the piece "index":"3"} gives "3", so
        // index becomes 3, while a piece with no digits leaves index at 0.
        if (msg != null && msg.contains("index")) {
            final String[] split = msg.split(",");
            for (int i = 0; i < split.length; i++) {
                if (split[i].contains("\"index\"")) {
                    String value = split[i].substring(split[i].indexOf(":") + 1, split[i].length()).replaceAll("[^0-9]", "");
                    if (!value.isEmpty()) {
                        index = Integer.parseInt(value);
                    }
                    NetLog.info("AppFunctionModel", "=====data非空=index==" + index);
                    break;
                }
            }
        } else {
            NetLog.info("AppFunctionModel", "=====index 不存在===");
        }

        if (TextUtils.isEmpty(type)) {
            NetLog.debug("AppFunctionModel", "functionType is null");
        } else {
            NetLog.debug("AppFunctionModel", "functionType :" + type);
            JsToAppBean jsBean;
            AppToH5Bean appToH5Bean;
            // Types 8 and 9 open a list screen and then finish this page. Type 4 is accepted but
            // does nothing. Any unknown type shows a toast that includes the whole message.
            switch (type) {
                case "2"://采购车
                    CartPurchaseActivity.start((Activity) context);
                    break;
                case "9":  //销售商品列表
                    SaleGoodsListActivity.start((Activity) context);
                    ((WebViewActivity) context).finish();
                    break;
                case "8": //采购商品列表
                    PurGoodsListActivity.start((Activity) context);
                    ((WebViewActivity) context).finish();
                    break;
                case "3":
                    CartKuCunActivity.start((Activity) context);
                    break;
                case "4":
                    break;
                case "5"://商品详情页
                    // Types 5 and 1 open the same product screen and differ only in the first
                    // argument, "200" versus "100".
                    jsBean = GsonUtils.fromJson(msg, JsToAppBean.class);
                    ProductDetailActivity.start((Activity) context, "200", jsBean.getData().getSkuId(), jsBean.getData().getSerialCode());
                    break;
                case "1":
                    jsBean = GsonUtils.fromJson(msg, JsToAppBean.class);
                    ProductDetailActivity.start((Activity) context, "100", jsBean.getData().getSkuId(), jsBean.getData().getSerialCode());
                    break;
                case "6":
                    jsBean = GsonUtils.fromJson(msg, JsToAppBean.class);
                    appToH5Bean = new AppToH5Bean();
                    appToH5Bean.setUrl(jsBean.getData().getSkuUrl());
                    appToH5Bean.setShowCloseBtn(true);
                    // CLEAR_TOP combined with SINGLE_TOP reuses an existing instance of the target
                    // activity, closing those above it, instead of stacking a new one.
                    WebViewActivity.startIfHttpUrl((Activity) context, appToH5Bean, Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    break;
                case "7":
                    jsBean = GsonUtils.fromJson(msg, JsToAppBean.class);
                    appToH5Bean = new AppToH5Bean();
                    appToH5Bean.setUrl(jsBean.getData().getH5Url());
                    appToH5Bean.setShowCloseBtn(true);
                    WebViewActivity.startWithWaterMark((Activity) context, appToH5Bean, false);
                    break;
                case "11"://相册选择
                    LogUtils2.logDebug("AppFunctionModel", "JS调用相册选择");
                    // Album picking and location work only inside a MissionWebviewActivity; in
                    // other hosts the request is ignored without a reply.
                    if (context instanceof MissionWebviewActivity) {
                        ((MissionWebviewActivity) context).requestStorageThenPick(index);
                    }
                    break;
                case "12"://拍照
                    LogUtils2.logDebug("AppFunctionModel", "JS调用拍照");
                    // The camera works in both web view hosts. index is passed through so the
                    // later fetchPhotoCallBack reply can carry it back to the page.
                    if (context != null) {
                        if (context instanceof WebViewActivity) {
                            ((WebViewActivity) context).requestPhotoPermission(index);
                        } else if (context instanceof MissionWebviewActivity) {
                            ((MissionWebviewActivity) context).requestCameraAccess(index);
                        }
                    }
                    break;
                case "13"://定位
                    LogUtils2.logDebug("AppFunctionModel", "JS调用获取Gps");
                    if (context instanceof MissionWebviewActivity) {
                        ((MissionWebviewActivity) context).startLocation();
                    }
                    break;
                case "10": //H5 调用选择相册
                    NetLog.info("AppFunctionModel", "FUNCTION_TYPE_SELECT_PHOTO");
                    SelectPhotoActivity.start((Activity) context, false, 2);
                    break;
                case "14"://跳样机核销页
                    LogUtils2.logDebug("AppFunctionModel", "跳样机核销页");
                    JsToAppBean postBean = GsonUtils.fromJson(msg, JsToAppBean.class);
                    // The write-off page gets the id from data appended as the ids query value,
                    // and it opens without refresh or close button.
                    StringBuilder prototypeUrl = new StringBuilder();
                    prototypeUrl.append("https://standard.mall.example");
                    prototypeUrl.append("/prototypeWriteNew.html");
                    prototypeUrl.append("?ids=");
                    prototypeUrl.append(postBean.getData().getId());
                    AppToH5Bean appToH5BeanPellet = new AppToH5Bean();
                    appToH5BeanPellet.setUrl(prototypeUrl.toString());
                    appToH5BeanPellet.setRefresh(false);
                    appToH5BeanPellet.setShowCloseBtn(false);
                    LogUtils2.logDebug("AppFunctionModel", prototypeUrl.toString());
                    if (context instanceof Activity) {
                        WebViewActivity.startPlain((Activity) context, appToH5BeanPellet);
                    }
                    break;
                case "15"://跳样机详情页
                    LogUtils2.logDebug("AppFunctionModel", "=========跳样机详情页");
                    JsToAppBean jsDetailBean = GsonUtils.fromJson(msg, JsToAppBean.class);
                    if (context instanceof Activity) {
                        PrototypeDetailActivity.launchDetail((Activity) context, jsDetailBean.getData().getSkuId());
                    }
                    break;
                case "16"://跳样机列表页
                    LogUtils2.logDebug("AppFunctionModel", "=========跳样机列表页");
                    PrototypeManageWebViewActivity.launchPrototypeManage((Activity) context, true);
                    break;
                default:
                    ToastUtils.show(context, "暂时不支持该功能" + msg);
                    break;
            }
        }
    }

    /**
     * Lets page scripts detect the native side; the value is always the fixed string Android.
     */
    @JavascriptInterface
    public String getDeviceType() {
        return "Android";

    }

    @JavascriptInterface
    public int getVersionCode() {
        // The application context is used, so the result does not depend on which activity hosts
        // the bridge.
        return CommonUtils.getVersionCode(XstoreApp.getApplication());
    }

    /**
     * Builds a javascript: call and runs it on the web view. Type 1 sends a photo path to
     * fetchPhotoCallBack and type 2 sends a GPS JSONObject to fetchGpsCallBack, both in a
     * MissionWebviewActivity. Type 3 calls callbackFunction in a WebViewActivity. An index above 0
     * is added as a quoted second argument. A params value of the wrong type leaves the builder
     * empty, and then nothing runs.
     */
    public void callJs(int type, String callbackFunction, Object params, int index) {
        StringBuilder sb = new StringBuilder();
        X5WebView webView = null;
        switch (type) {
            case 1:
                if (params instanceof String) {
                    String path = (String) params;
                    if (index > 0) {
                        // JSONObject.quote turns the path into an escaped JavaScript string
                        // literal. For example, path /a.jpg with index 2 gives
                        // fetchPhotoCallBack("/a.jpg",'2').
                        sb.append("javascript:" + "fetchPhotoCallBack(" + JSONObject.quote(path) + ",'" + index + "')");
                    } else {
                        sb.append("javascript:" + "fetchPhotoCallBack(" + JSONObject.quote(path) + ")");
                    }
                }
                webView = ((MissionWebviewActivity) context).getWebView();
                break;

            case 2:
                if (params instanceof JSONObject) {
                    sb.append("javascript:" + "fetchGpsCallBack(" + params + ")");
                }
                webView = ((MissionWebviewActivity) context).getWebView();
                break;

            case 3:
                if (params instanceof String) {
                    // An empty callback name returns before anything is built or run.
                    if (TextUtils.isEmpty(callbackFunction)) {
                        return;
                    }
                    String json = (String) params;
                    sb.append("javascript:");
                    sb.append(callbackFunction);
                    sb.append("(");
                    // The payload is quoted as a string, not inserted as an object. For example,
                    // callbackFunction cb with params {"a":1} and index 0 gives cb("{\"a\":1}").
                    sb.append(JSONObject.quote(json));

                    if (index > 0) {
                        sb.append(",'");
                        sb.append(index);
                        sb.append("'");
                    }

                    sb.append(")");

                }
                NetLog.info("AppFunctionModel", "=====url=callJs==nativeCallback=1=" + sb.toString());
                webView = ((WebViewActivity) context).getWebView();
                break;

            default:
                break;
        }
        NetLog.verbose("AppFunctionModel", "callJs：" + sb.toString());
        // Both branches post to the web view, so the script runs on its thread. Below API 19
        // loadUrl is used instead of evaluateJavascript, and the evaluateJavascript result is
        // discarded.
        if (!TextUtils.isEmpty(sb)) {
            if (Build.VERSION.SDK_INT < 19) {
                final X5WebView finalWebView = webView;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        finalWebView.loadUrl(sb.toString());
                    }
                });
            } else {
                final X5WebView finalWebView = webView;
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        finalWebView.evaluateJavascript(sb.toString(), null);
                    }
                });
            }
        }
    }

    /**
     * Callback for closeWebview, supplied only through the third constructor.
     */
    public interface CloseListener {
        void onClose();
    }
}
