/*
 * Shows a web page chosen by an AppToH5Bean passed through start(). initData reads the bean from
 * the "data" extra, sets the navigation title and passes the URL to loadUrl, which first swaps two
 * fixed addresses for a token-carrying redirect. initView configures the WebView with JavaScript,
 * DOM storage, an extended user agent, no cache and no file access, then attaches chromeClient to
 * drive the progress bar and page titles. appData is shared by those callbacks and by onResume.
 */
package com.nordarex.qipei.h5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.jd.rx_net_login_lib.util.PartnerUtil;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.upload.ApiUrls;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.TokenBean;
import com.nordarex.qipei.presenter.TokenPresenter;

/**
 * @description 隐藏WebActivity
 */
public class HiddenWebActivity extends BaseActivity {
    protected WebView webView;
    protected AppToH5Bean appData;

    private ProgressBar progressBar;// 进度条

    /**
     * setFlags replaces any existing Intent flags instead of adding to them. The bean goes in as
     * an extra under "data", the key initData reads back with getSerializableExtra.
     */
    public static void start(Activity context, AppToH5Bean data, int flags) {
        Intent intent = new Intent(context, HiddenWebActivity.class);
        intent.putExtra("data", data);
        intent.setFlags(flags);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_hidden_web;
    }

    @Override
    protected void initView() {
        progressBar = findViewById(R.id.activity_webview_progress);
        webView = findViewById(R.id.webview);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);//是否支持运行js脚本
        webView.setHorizontalScrollBarEnabled(false);//水平滚动条是否显示
        webView.setVerticalScrollBarEnabled(false);//垂直滚动条是否显示
        webView.setWebChromeClient(chromeClient);

        //Android的WebView在默认情况下不支持视口的概念，html中即使指定了width=device-width也不起作用。因此要使视口生效，得先使其支持视口
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setDomStorageEnabled(true);//设置可以使用localStorage

        //禁用密码保存
        webView.getSettings().setSavePassword(false);

        // Appends fixed markers and the partner channel from PartnerUtil to the stock user agent,
        // separated by semicolons, so pages can tell this app and its channel from the request
        // header.
        String oldUserAgent = webView.getSettings().getUserAgentString();
        String chnnelNo = PartnerUtil.getPartner(this);
        String newAgent = oldUserAgent + ";diqinGw;jdsx_android;" + chnnelNo + ";JDOA_ANDROID  ; jdapp";
        webView.getSettings().setUserAgentString(newAgent);

        LogUtils2.logInfo("WebView", "ua:" + webView.getSettings().getUserAgentString());

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置排版规则

        //安全设置优化
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setBlockNetworkImage(false);

        // 按兼容模式加载混合内容
        if (Build.VERSION.SDK_INT >= 21) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setLoadWithOverviewMode(true);

        // Passing true also deletes disk cache files, which together with LOAD_NO_CACHE makes
        // every load fetch fresh content.
        webView.clearCache(true);
    }

    /**
     * As a field initializer, this client exists as soon as the activity is constructed, ready for
     * initView to attach. Its callbacks read appData, which initData sets.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A page title is used only when the bean gave no title. When the bean's title is the
            // product-detail one, a page title containing the listing keywords keeps that title,
            // and a cart page title switches it to the purchase-cart label and hides the right
            // navigation button.
            if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(appData.getTitle())) {
                setNavigationTitle(title);
            }
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(appData.getTitle())) {
                if (title.contains("图片 价格 品牌") && "商品详情".equals(appData.getTitle())) {
                    setNavigationTitle("商品详情");
                } else if ("购物车".equals(title) && "商品详情".equals(appData.getTitle())) {
                    setNavigationTitle("采购车");
                    hideRightNav();
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 100 the bar is hidden. Any other value, such as 40, is shown on the bar, which
            // becomes visible again if an earlier load had hidden it.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(progress);
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(view, progress);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // An empty URL skips the reload entirely. Otherwise the page reloads only when the bean's
        // refresh flag is set and the host is neither payment host. By operator precedence, a null
        // Uri also counts as not a payment page.
        if (!TextUtils.isEmpty(webView.getUrl())) {
            Uri uri = Uri.parse(webView.getUrl());
            // 支付页面不刷新
            if ((uri == null || !"paybeta.m.jd.com".equals(uri.getHost()) && !"pay.m.jd.com".equals(uri.getHost()))
                    && appData.isRefresh()) {
                webView.reload();
            }
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            appData = (AppToH5Bean) intent.getSerializableExtra("data");
            if (!TextUtils.isEmpty(appData.getTitle())) {
                setNavigationTitle(appData.getTitle());
            }
            loadUrl(appData.getUrl());
        }
    }

    /**
     * Does nothing while webView is null. For the two fixed addresses it fetches a token through
     * TokenPresenter, then loads the base URL's redirect endpoint with the original URL and the
     * token as query parameters. If the token request fails, it loads the original URL unchanged,
     * and every other URL loads directly.
     */
    public void loadUrl(String url) {
        if (webView != null) {
            Log.i("WebViewActivity", "========url==" + url);
            if ("https://fxhub.jd.com/sale.html".equals(url) || "https://fxhub.jd.com/index.html".equals(url)) {
                new TokenPresenter(this).getToken(true, new TokenPresenter.TokenView() {
                    @Override
                    public void onTokenLoaded(TokenBean data) {
                        String finalUrl = ApiUrls.getBaseUrl() + "/mwp/redirectByToken?url=" + url + "&token=" + data.getToken();
                        LogUtils2.logDebug(TAG, "finalUrlA:" + url);
                        webView.loadUrl(finalUrl);
                    }

                    @Override
                    public void onTokenError(String errorMsg) {
                        LogUtils2.logDebug(TAG, "finalUrlB:" + url);
                        webView.loadUrl(url);
                    }
                });
            } else {
                LogUtils2.logDebug(TAG, "最终要开启的url:" + url);
                webView.loadUrl(url);
            }
        }
    }
}
