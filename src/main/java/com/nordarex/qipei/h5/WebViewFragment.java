/*
 * Hosts an embedded web page whose address comes from an AppToH5Bean passed in the fragment
 * arguments, and configures the web view, its clients and a JavaScript bridge before anything is
 * loaded. When the user is logged in and the page's host matches one of two suffixes, the address
 * is first exchanged through the login helper for a jump-token link; otherwise it is loaded
 * directly. The chrome client drives the progress bar and stores the page's file-chooser callback,
 * launches an image picker, and onActivityResult hands the picked Uris back to whichever callback
 * is waiting. The choosingFile flag links the picker to onResume so returning from the picker does
 * not reload the page.
 */
package com.nordarex.qipei.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.jd.rx_net_login_lib.net.UserUtil;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseFragment;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.widget.X5WebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseFragment implements H5WebViewClient.PageListener {
    private X5WebView webView;
    private ProgressBar progressBar;
    /**
     * Single-Uri callback stored by openFileChooser; it is answered and cleared in
     * onActivityResult only when the array callback is not also set.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Array callback stored by onShowFileChooser; onActivityResult checks it first, so it wins
     * when both callbacks are set.
     */
    private ValueCallback<Uri[]> fileCallbackLollipop;
    private AppToH5Bean h5Bean;
    /**
     * Set just before the picker opens and consumed by the next onResume, so coming back from the
     * picker skips the reload that would discard the page still waiting for its file.
     */
    private boolean choosingFile;

    /**
     * The bean travels as a Serializable under the "data" key, which is the key initData reads
     * back.
     */
    public static WebViewFragment newInstance(AppToH5Bean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            h5Bean = (AppToH5Bean) getArguments().getSerializable("data");
        }
        // With an empty address nothing is loaded, and the view stays blank until leave or a later
        // loadUrl call.
        if (!TextUtils.isEmpty(h5Bean.getUrl())) {      // 加载url
            if (!h5Bean.getUrl().startsWith("http")) {
                h5Bean.setUrl("https://" + h5Bean.getUrl());
            }
            // Only a logged-in user whose address passes isTrustedHost goes through the
            // asynchronous jump-token request; every other case loads the address at once.
            if (UserUtil.hasLogin()) {
                // 调用京东接口，包装成新URL链接
                if (isTrustedHost(h5Bean.getUrl())) {
                    loadWithJumpToken(h5Bean.getUrl());
                } else {
                    loadUrl(h5Bean.getUrl());
                }
            } else {
                loadUrl(h5Bean.getUrl());
            }
        }
    }

    @Override
    public void refreshData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initView() {
        progressBar = (ProgressBar) mainView.findViewById(R.id.activity_webview_progress);
        webView = (X5WebView) mainView.findViewById(R.id.webview);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The fragment is passed as the page listener, so onPageFinished2, onReceivedError2 and
        // openItemUrl below receive the client's callbacks.
        webView.setWebViewClient(new H5WebViewClient(activity, this, this, true, false, this));
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSavePassword(false);
        // The default agent string is read first so the custom tokens are appended to it rather
        // than replacing it.
        String ua = webView.getSettings().getUserAgentString();
        //设置自定义UA
        webView.getSettings().setUserAgentString(ua + ";diqinGw; jdapp");

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach H5JsBridge under the global name AppFunctionModel.
        webView.addJavascriptInterface(new H5JsBridge(activity), "AppFunctionModel");
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every ordinary resume reloads the current page; only the one resume that follows the
        // picker is skipped, and the flag is reset so the next resume reloads again.
        if (choosingFile) {
            choosingFile = false;
        } else {
            webView.reload();
        }
    }

    @Override
    protected void leave() {
        super.leave();
        // Reloads the starting address from the bean, which initData has already given a scheme,
        // instead of whatever page the user navigated to.
        if (h5Bean != null && !TextUtils.isEmpty(h5Bean.getUrl()) && h5Bean.getUrl().startsWith("http")) {
            loadUrl(h5Bean.getUrl());
        }
    }

    public void loadUrl(String url) {
        // Calls that arrive before initView has found the view are dropped silently.
        if (webView != null) {
            Log.i("WebViewFragment", "========loadUrl");
            webView.loadUrl(url);
        }
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    public void openItemUrl(String url) {

    }

    /**
     * Sends {"action":"to","to":url} to the login helper; on success the returned link is loaded,
     * and on error or failure the plain address is loaded so the page still opens.
     */
    private void loadWithJumpToken(final String url) {
        JSONObject jumpParam = new JSONObject();
        try {
            jumpParam.put("action", "to");
            jumpParam.put("to", url);
            UserUtil.getLoginHelper().reqJumpToken(jumpParam.toString(), new OnDataCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleJumpToken((ReqJumpTokenResp) o);
                }

                public void handleJumpToken(ReqJumpTokenResp resp) {
                    try {
                        String jdUrl = resp.getUrl() + "?wjmpkey=" + resp.getToken() + "&to=" + URLEncoder.encode(url, "utf-8");
                        loadUrl(jdUrl);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ErrorResult errorResult) {
                    loadUrl(url);
                }

                @Override
                public void onFail(FailResult failResult) {
                    loadUrl(url);
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns true only when the address parses and its host ends with one of the two dotted
     * suffixes; empty or unparseable input gives false.
     */
    private boolean isTrustedHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        URL url_ = null;
        try {
            url_ = new URL(url);
            String host = url_.getHost();
            // The leading dot requires a subdomain, so a host such as "x.jd.com" matches while the
            // bare "jd.com" does not.
            if (host.endsWith(".jd.com") || host.endsWith(".7fresh.com"))
                return true;

        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        return false;
    }

    private void launchFileChooser() {
        choosingFile = true;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // Request code 10000 is the value onActivityResult and handleFileChooserResult test for.
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000 && (fileCallback != null || fileCallbackLollipop != null)) {
            // A cancelled pick or missing intent yields null, so the waiting single-Uri callback
            // is still answered and the page is not left hanging.
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            if (fileCallbackLollipop != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (fileCallback != null) {
                fileCallback.onReceiveValue(result);
                fileCallback = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 10000 || fileCallbackLollipop == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();

            // Multiple selections arrive as ClipData, and each item's Uri is copied into the array
            // in order.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // A non-null data string replaces any clip list built above with a one-element array.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // On cancel the callback receives null, and it is cleared afterwards, so each chooser
        // request is answered exactly once.
        fileCallbackLollipop.onReceiveValue(results);
        fileCallbackLollipop = null;
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 100 the bar is hidden, and any lower value re-shows it, so each new load brings
            // it back.
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setProgress(progress);
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, progress);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            fileCallback = valueCallback;
            launchFileChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            fileCallbackLollipop = filePathCallback;
            launchFileChooser();
            // Returning true tells the web view that the app will answer filePathCallback itself,
            // which it does in handleFileChooserResult.
            return true;
        }
    };
}
