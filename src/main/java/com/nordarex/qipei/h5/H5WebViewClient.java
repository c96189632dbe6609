/*
 * Turns certain links in an in-app web page into native actions, such as login, account binding,
 * risk-token recovery, phone calls, product and purchase screens, order results and closing the
 * host activity. shouldOverrideUrlLoading asks handleUrl first. handleUrl parses and decodes the
 * URL and tests schemes and prefixes in a fixed order. Only when it returns false are the
 * remaining substring rules tried, and after them the default loading. onPageFinished changes the
 * host's header or title by URL prefix and then notifies the PageListener, as onReceivedError
 * does. The activity, lifecycle provider and network callback given at construction are shared by
 * the async login callbacks, which show toasts, send broadcasts and finish the activity.
 */
package com.nordarex.qipei.h5;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.push.lib.MixPushManager;
import com.jd.rx_net_login_lib.net.LoadingTransformer;
import com.jd.rx_net_login_lib.net.UserUtil;
import com.jd.rx_net_login_lib.util.PhoneUtils;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.LoginActivityNew;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.UserBaseInfoModel;
import com.nordarex.qipei.purchasecar.PurchaseCarActivity;
import com.nordarex.qipei.mallnew.PurchaseGoodsActivity;
import com.nordarex.qipei.upload.RetailApiService;
import com.nordarex.qipei.utils.LoginHelper;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.obsarix.bdcodehelper.util.a_2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;

import com.obsarix.bdcodehelper.util.GsonUtils;
public class H5WebViewClient extends WebViewClient {

    private Activity activity;
    private LifecycleProvider lifecycleProvider;
    private RequestObserver.ObserverRegistry netCallback;
    private PageListener listener;
    /**
     * When true, product item links open in a new plain WebViewActivity instead of loading in this
     * web view.
     */
    private boolean openNativeProduct = false;
    /**
     * Read only in handleUrl: with openNativeProduct also false, it stops product links from
     * hiding the host's right navigation.
     */
    private boolean fromProductDetail = false;//是否从商详页Url先加载到Webview了
    /**
     * Chooses the orderDetail behaviour: true launches the order list component, false returns the
     * order id and price as activity result 100.
     */
    boolean openOrderList=false;


    /**
     * Leaves openOrderList false, so orderDetail links return the order as an activity result
     * instead of opening the order list.
     */
    public H5WebViewClient(Activity activity, LifecycleProvider lifecycleProvider, RequestObserver.ObserverRegistry netCallback,
                           boolean openNativeProduct, boolean fromProductDetail, PageListener listener) {
        this.activity = activity;
        this.lifecycleProvider = lifecycleProvider;
        this.netCallback = netCallback;
        this.listener = listener;
        this.openNativeProduct = openNativeProduct;
        this.fromProductDetail = fromProductDetail;
    }
    /**
     * Same as the other constructor, plus openOrderList for the orderDetail case in handleUrl.
     */
    public H5WebViewClient(Activity activity, LifecycleProvider lifecycleProvider, RequestObserver.ObserverRegistry netCallback,
                           boolean openNativeProduct, boolean fromProductDetail, PageListener listener,boolean openOrderList) {
        this.activity = activity;
        this.lifecycleProvider = lifecycleProvider;
        this.netCallback = netCallback;
        this.listener = listener;
        this.openNativeProduct = openNativeProduct;
        this.fromProductDetail = fromProductDetail;
        this.openOrderList=openOrderList;
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        NetLog.info("MyWebViewClient", "========onPageStarted ==url==" + s);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning true stops the web view from loading the URL, so empty URLs are swallowed.
        // handleUrl runs first, so its rules win over the substring checks below: a URL carrying
        // action=login reaches the login screen before "USERINFO" is ever tested.
        if (TextUtils.isEmpty(url)) {
            return true;
        } else if (handleUrl(url)) {
            return true;
        } else if (url.contains("openapp.jdmobile")) {
            if (activity instanceof WebViewActivity) ((WebViewActivity) activity).finish();
            return true;
        } else if (url.contains("https://diqin.m.jd.com/purPaySuc.html")) {
            if (activity instanceof WebViewActivity) ((WebViewActivity) activity).finish();
            return true;
        } else if (url.contains("opensxlive://jumpCart")) {//直播跳转购物车
            PurchaseCarActivity.start(activity);
            return true;
        } else if (url.contains("USERINFO")) {//加载url中包含用户信息时
            // The page is answered by calling its systemInfoHandler function with a JSON object of
            // pin, name, tenant id and tenant name read from LoginHelper; the URL itself is not
            // loaded.
            HashMap<String, String> userMap = new HashMap<>();
            userMap.put("userPin", LoginHelper.getUserPin());
            userMap.put("userName", LoginHelper.getUserName());
            userMap.put("tenantId", LoginHelper.getTenantId());
            userMap.put("tenantName", LoginHelper.getTenantName());
            webView.loadUrl("javascript:systemInfoHandler(" + GsonUtils.toJson(userMap) + ")");
            return true;
        } else if (url.contains("opensxlive://jumpDetail")) {
            String[] paramStrs = url.split("jumpDetail?");
            if (paramStrs != null && paramStrs.length >= 2) {
                int tpye = 0;
                String skuId = null;
                String sParames = paramStrs[1];
                String[] params = sParames.split("&");
                for (int i = 0; i < params.length; i++) {
                    if (i == 0) {
                        tpye = Integer.parseInt(params[i].substring(params[i].indexOf("=") + 1));
                    }
                    if (i == 1) {
                        skuId = params[i].substring(params[i].indexOf("=") + 1);
                    }
                }
                // Only type 1 with a non-empty sku opens the native product detail; any other
                // combination falls through to the default loading.
                if (!TextUtils.isEmpty(skuId) && tpye == 1) {
                    long skuId1 = Long.valueOf(skuId);
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", skuId1);
                    bundle.putInt("sourceType", 1);
                    ProductDetailsJump.jump(activity, Long.parseLong(skuId));
                    return true;
                }
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        if (s != null) {
            // On product and cart pages a script defines hideOther and then calls it to hide the
            // element with id m_header. The host's title is left alone here.
            if (s.startsWith("https://item.m.jd.com/product") || s.startsWith("https://p.m.jd.com/cart")) {
                webView.loadUrl("javascript:function hideOther() {document.getElementById('m_header').style.display='none';}");
                webView.loadUrl("javascript:hideOther();");
            } else if ((s.startsWith("https://pro.m.jd.com") || s.startsWith("https://standard.m.jd.com") || s.startsWith("https://standardbeta.m.jd.com")
                    || s.startsWith("https://3.cn")||s.startsWith("https://union-click.jd.com"))) {
                //这些页面不改标题
            } else {
                // For every other page, the document title is copied into the host's navigation
                // bar and the right navigation is hidden, but only when the title is non-empty and
                // the host is a WebViewActivity.
                NetLog.debug("MyWebViewClient", "=======进入隐藏=====" + s);
                String title = webView.getTitle();
                if (!TextUtils.isEmpty(title) && activity != null && activity instanceof WebViewActivity) {
                    ((WebViewActivity) activity).hideRightNav();
                    ((WebViewActivity) activity).setNavigationTitle(title);
                }
            }
            // Checked apart from the branch above, so these pages hide the right navigation even
            // though one of them matches a keep-title prefix.
            if (s.startsWith("https://jdsxace.jd.com/ActivityDetail?Activityid=") || s.startsWith("https://pro.m.jd.com/wanjia/active/2RNaQSiW71cH4S7eUCyW2U31JwKA/index.html")) {
                //这两个页面隐藏右侧导航
                if (activity instanceof WebViewActivity) {
                    ((WebViewActivity) activity).hideRightNav();
                }
            }
        }

        // The listener is called before super.onPageFinished, so it sees the page after the header
        // or title changes above.
        if (listener != null) {
            listener.onPageFinished2(webView, s);
        }
        super.onPageFinished(webView, s);

    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        super.onReceivedError(webView, i, s, s1);
        // Error details are passed to the listener unchanged, after the default handling.
        if (listener != null) {
            listener.onReceivedError2(webView, i, s, s1);
        }

    }


    /**
     * 处理URL
     *
     * @param url 要处理的链接
     * @return true为处理了 ，false为未处理
     */
    private boolean handleUrl(String url) {
        // Empty input is reported as unhandled, and shouldOverrideUrlLoading then swallows it
        // itself.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        NetLog.info("MyWebViewClient", "========filterUrl ==url==" + url);

        Uri uri = null;
        String action = "";
        // A parse failure is ignored and leaves action empty.
        try {
            uri = Uri.parse(url);
            action = uri.getQueryParameter("action");
        } catch (Exception e) {
        }

        try {
            // The decoded string is used for the prefix checks below, while scheme and query
            // values come from the undecoded Uri. For example "copy:a%20b" hands "a b" to
            // copyText.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        String scheme = uri.getScheme();

        NetLog.info("webviewclient", "====filterUrl: " + url);

        // The login action opens the login screen and finishes the host, then goes on to the
        // checks further down instead of returning.
        if (!TextUtils.isEmpty(action) && "login".equals(action)) {
            LoginActivityNew.start((Context) activity);
            activity.finish();
        } else if ("jdlogin.safecheck.jdmobile".equals(scheme)) {
            //安全校验回调
            if (uri == null) {
                return true;
            }

            try {
                String qs = uri.getQuery();
                if (!TextUtils.isEmpty(qs)) {
                    // typelogin_in is accepted either as JSON-quoted text inside the raw query or
                    // as a normal parameter. A token is read only when status is "true" and takes
                    // priority over safe_token. With neither present, the bind-fail toast is
                    // shown.
                    if (qs.contains("\"typelogin_in\":\"wjlogin\"") || "wjlogin".equals(uri.getQueryParameter("typelogin_in"))) {
                        String status = uri.getQueryParameter("status");
                        String wjtoken = uri.getQueryParameter("safe_token");
                        String token = null;
                        if (status.equals("true")) {
                            token = uri.getQueryParameter("token");
                        }

                        if (!TextUtils.isEmpty(token)) {
                            bindAccount(token);
                        } else if (!TextUtils.isEmpty(wjtoken)) {
                            //风险登录
                            resolveRiskToken(wjtoken);
                        } else {
                            ToastUtils.show(activity, activity.getString(R.string.accout_bind_fail));
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the callback handling, such as a missing status parameter, also
                // ends in the bind-fail toast.
                e.printStackTrace();
                ToastUtils.show(activity, activity.getString(R.string.accout_bind_fail));
            }
            // The safe-check callback is always reported as handled, even when typelogin_in does
            // not match, so it is never loaded.
            return true;
        } else if ((url.startsWith("http://") || url.startsWith("https://"))
                && url.contains("passport.m.jd.com/user/login.action")) {
            String returnUrl = "";
            // 10 is the length of "returnurl=", so the value is everything after that key, decoded
            // a second time. The login page itself is always swallowed.
            if (url.indexOf("returnurl") > 0) {
                returnUrl = url.substring(url.indexOf("returnurl=") + 10);
            }
            try {
                returnUrl = URLDecoder.decode(returnUrl, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        if (url.startsWith("telephone:") || url.startsWith("tel:")) {
            // The number is the text after the first colon; for example "tel:123" dials "123".
            String phone = url.substring(url.indexOf(":") + 1);
            PhoneUtils.call(activity, phone);
            return true;
        } else if (url.startsWith("copy:")) {
            String text = url.substring(url.indexOf(":") + 1);
            copyText(text);
            return true;
        } else if (url.startsWith("weixin:")) {
            try {
                // The raw URL is handed to the system as an ACTION_VIEW intent. If no activity can
                // start it, the install-app toast is shown instead.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(activity, "请先安装微信");
            }
            return true;
        } else if (openNativeProduct && url.startsWith("https://item.m.jd.com/product")) {
            //这里直接跳出去
            AppToH5Bean bean = new AppToH5Bean();
            // The product page opens in a fresh WebViewActivity titled 商品详情, so the current page
            // does not navigate.
            bean.setUrl(url);
            bean.setTitle("商品详情");
            WebViewActivity.startPlain(activity, bean);
            return true;
        } else if (!openNativeProduct && !fromProductDetail && url.startsWith("https://item.m.jd.com/product") && (url.contains("ptag") || !url.contains("sid"))) {
            // This branch hides the right navigation only for product links that carry ptag or
            // lack sid. It does not return, so the link still reaches the later checks and
            // normally loads.
            NetLog.debug("MyWebViewClient", "========从商详进商详==进入隐藏====");
            if (activity != null && activity instanceof WebViewActivity) {
                ((WebViewActivity) activity).hideRightNav();
            }
        }


        //处理openapp.jdwjmobile的scheme

        if (uri != null && uri.getScheme() != null && uri.getScheme().equals("openapp.jdwjmobile")) {
            // Only authority webview with category=jump is handled. des picks the destination, and
            // a missing or unknown des falls through to return false.
            String host = uri.getAuthority();
            String category = uri.getQueryParameter("category");
            if (host != null && host.equals("webview") && category != null && category.equals("jump")) {
                String des = uri.getQueryParameter("des");
                NetLog.info("webviewclient", "des: " + des);
                switch (des == null ? "" : des) {
                    //采购商品
                    case "productList_purchase":
                        String param = uri.getQueryParameter("searchText");
                        // The first argument is 0 for the purchase list and 1 for the commission
                        // list; searchText may be null.
                        PurchaseGoodsActivity.start(activity, 0, param);
                        return true;
                    //佣金商品
                    case "productList_commission":
                        String param1 = uri.getQueryParameter("searchText");
                        PurchaseGoodsActivity.start(activity, 1, param1);
                        return true;
                    //佣金商品
                    case "productDetail_commission":
                        String paramSkuid = uri.getQueryParameter("skuId");
                        NetLog.info("webviewclient", "===佣金商品===skuid: " + paramSkuid);
                        // The sku is validated as a long and handed to the listener as a desktop
                        // item URL. A non-numeric sku is only logged, and the link still counts as
                        // handled.
                        if (!TextUtils.isEmpty(paramSkuid)) {
                            try {
                                long skuId = Long.parseLong(paramSkuid);
                                //跳京东
                                listener.openItemUrl("https://item.jd.com/" + skuId + ".html");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    //采购商品
                    case "productDetail_purchase":
                        String skuIdAndNum = uri.getQueryParameter("skuId");
                        NetLog.info("webviewclient", "====采购商品====skuId=: " + skuIdAndNum);
                        if (!TextUtils.isEmpty(skuIdAndNum)) {
                            try {
                                // A numeric sku opens the native product detail screen. Parse
                                // failures are logged, and true is returned either way.
                                long skuId = Long.parseLong(skuIdAndNum);
                                //跳原生商详
                                Bundle bundle = new Bundle();
                                bundle.putLong("id", skuId);
                                bundle.putInt("sourceType", 1);
                                ProductDetailsJump.jump(activity, Long.parseLong(skuIdAndNum));
                            } catch (Exception e) {
                                NetLog.info("webviewclient", "======有exception===: ");
                                e.printStackTrace();
                            }
                        }
                        return true;
                    case "orderDetail":
                        if (openOrderList){
                            // The order list is started by class name with functionId
                            // dingdanchaxun, and the host is finished.
                            Intent intent = new Intent();
                            ComponentName component = new ComponentName(activity, "com.jd.lib.ordercenter.neworderlist.NewOrderListActivity");
                            intent.setComponent(component);
                            Bundle bundle = new Bundle();
                            bundle.putString("functionId", "dingdanchaxun");
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                            activity.finish();
                        }else{
                            //回传订单信息
                            String orderId = uri.getQueryParameter("orderId");
                            String orderPrice = uri.getQueryParameter("orderPrice");
                            // Result 100 is set only when both orderId and orderPrice are present.
                            // The host is not finished here, so the page stays open.
                            if ((orderId != null && orderPrice != null) && activity != null) {
                                Intent intent = new Intent();
                                intent.putExtra("orderId", orderId);
                                intent.putExtra("orderPrice", orderPrice);
                                activity.setResult(100, intent);
                            }
                        }
                        return true;
                }
            }
        }
        // False lets shouldOverrideUrlLoading try its own rules and then the default loading.
        return false;
    }

    /**
     * Callbacks for the host. The first two mirror the web view events, and openItemUrl receives
     * product item URLs built in handleUrl.
     */
    public interface PageListener {
        void onReceivedError2(WebView webView, int i, String s, String s1);

        void onPageFinished2(WebView webView, String s);

        void openItemUrl(String url);
    }

    private void copyText(String content) {
        // The content and activity go to a_2.a, and the success toast is shown in every case
        // without checking a result.
        a_2.a(activity, content);
        ToastUtils.show(activity, activity.getString(R.string.copy_data_success));
    }

    private void bindAccount(String jdToken) {
        // Binding runs asynchronously. Success shows a login toast, while error and fail show
        // their message only when it is non-empty; the host is never finished here.
        UserUtil.getLoginHelper().bindAccountLogin(jdToken, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                ToastUtils.show(activity, activity.getString(R.string.login_success));
            }

            @Override
            public void onError(ErrorResult errorResult) {
                if (!TextUtils.isEmpty(errorResult.getErrorMsg())) {
                    ToastUtils.show(activity, errorResult.getErrorMsg());
                }
            }

            @Override
            public void onFail(FailResult failResult) {
                if (failResult != null && !TextUtils.isEmpty(failResult.getMessage())) {
                    ToastUtils.show(activity, failResult.getMessage());
                }
            }
        });
    }

    /**
     * Assigned only in the base-info request's onFail, just before logout, and read when unbinding
     * the push client. It stays null until that path has run.
     */
    private String userPin;

    private void resolveRiskToken(String wjtoken) {
        // The safe token goes to h5BackToApp. On success, the user base info is fetched with
        // appType 3, unwrapped by ResponseTransformer, shown with a loading dialog and bound to
        // the lifecycle so it ends with the host.
        UserUtil.getLoginHelper().h5BackToApp(wjtoken, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                RetailApiService apiService = ServiceFactory.create(RetailApiService.class);
                // With no service, nothing further happens and the activity stays open.
                if (apiService != null) {
                    HashMap<String, String> baseinfoParams = new HashMap<>(1);
                    baseinfoParams.put("appType", "3");
                    apiService.getUserBaseInfo("diqinGw.user.userBaseInfo", GsonUtils.toJson(baseinfoParams))
                            .compose(new ResponseTransformer<>())
                            .compose(new LoadingTransformer<>(activity, true))
                            .compose(lifecycleProvider.bindToLifecycle())
                            .subscribe(new RequestObserver(activity, netCallback, false, true, true) {

                                @Override
                                public void onSuccess(Object response) {
                                    UserBaseInfoModel baseInfoModel = (UserBaseInfoModel) response;
                                    handleUserBaseInfo(baseInfoModel);
                                }

                                public void handleUserBaseInfo(UserBaseInfoModel baseInfoModel) {
                                    // A non-null diqin manager counts as recovery: a toast and two
                                    // login broadcasts are sent, each limited to holders of the
                                    // app's broadcast permission. Otherwise a remaining login is
                                    // ended and push is unbound for userPin. The host is finished
                                    // in both cases.
                                    if (baseInfoModel != null
                                            && baseInfoModel.getDiqinManager() != null) {
                                        ToastUtils.show(activity, "风险解除成功，可以登录啦~");
                                        Intent intent = new Intent("JD_LOGIN_SUCCESS_IN_WEB");
                                        activity.sendBroadcast(intent, "com.nordarex.qipei.APP_LOCAL_BROADCAST");
                                        Intent intent1 = new Intent("JD_LOGIN_SUCCESS");
                                        activity.sendBroadcast(intent1, "com.nordarex.qipei.APP_LOCAL_BROADCAST");
                                    } else if (UserUtil.hasLogin()) {
                                        //避免仍有登录态，记得登出
                                        UserUtil.getLoginHelper().exitLogin();
                                        MixPushManager.unBindClientId(activity, userPin);
                                    }
                                    activity.finish();
                                }

                                @Override
                                public void onFail(Throwable e) {
                                    //避免仍有登录态，记得登出
                                    if (UserUtil.hasLogin()) {
                                        // A failed request saves the pin and logs out, but does
                                        // not finish the activity.
                                        userPin = UserUtil.getLoginHelper().getPin();
                                        UserUtil.getLoginHelper().exitLogin();
                                    }
                                }
                            });
                }
            }

            @Override
            public void onError(ErrorResult errorResult) {
                // The host is finished only when a message exists to show.
                if (errorResult.getErrorMsg() != null) {
                    ToastUtils.show(activity,  errorResult.getErrorMsg());
                    activity.finish();
                }
            }

            @Override
            public void onFail(FailResult failResult) {
                // The toast appends "" so a null message is shown as text instead of failing, and
                // the host is then finished.
                if (failResult != null) {
                    ToastUtils.show(activity, failResult.getMessage() + "");
                    activity.finish();
                }
            }
        });
    }
}
