/*
 * Hosts a web page in an X5 web view and answers the page's requests for photos and location
 * through a JavaScript bridge. initData normalizes the passed URL and, for a logged-in user on a
 * matching host, first trades it for a jump-token URL before loading. A photo request stores its
 * callbackId and then opens the gallery, the system camera or a Samsung-specific camera. Each of
 * these returns through onActivityResult into compressAndUpload, and ImageUploader then reports
 * back to onSuccess2 or onFailure. The uploaded image URL goes back to the page with callJs type
 * 1, and a location fix goes back with type 2, both tagged with the same shared callbackId.
 */
package com.nordarex.qipei.mission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.q;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.brimero.library.SamsungCameraActivity;
import com.brimero.library.bean.ImageFolderBean;
import com.brimero.library.utils.ImageFileUtils;
import com.brimero.library.utils.StorageUtils;
import com.jd.rx_net_login_lib.net.UserUtil;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.upload.ImageUploader;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.h5.H5JsBridge;
import com.nordarex.qipei.h5.H5WebViewClient;
import com.nordarex.qipei.map.LocationBean;
import com.nordarex.qipei.map.LocationHelper2;
import com.nordarex.qipei.map.LocationListener2;
import com.nordarex.qipei.utils.PictureUtil;
import com.nordarex.qipei.widget.X5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import jd.wjlogin_sdk.common.listener.OnDataCallback;
import jd.wjlogin_sdk.model.ErrorResult;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.ReqJumpTokenResp;

import org.json.JSONException;
import org.json.JSONObject;

public class MissionWebviewActivity extends BaseActivity implements ImageUploader.UploadCallback, H5WebViewClient.PageListener {

    /**
     * Starts as true but is overwritten in initData from the intent extra, whose default is false,
     * so a launch through the one-argument start ends up with false.
     */
    private boolean addWaterMark = true;

    /**
     * Returns the current field value, so a call made before initData runs sees true.
     */
    @Override
    protected boolean shouldAddWaterMark() {
        return addWaterMark;
    }
    protected X5WebView webView;
    private ProgressBar progressBar;
    protected AppToH5Bean appToH5Bean;
    /**
     * Target file for the system camera: takePhoto sets it and passes it as EXTRA_OUTPUT, and the
     * 0x102 result reads it back, because that result carries no image data of its own.
     */
    private File photoFile;

    private H5JsBridge jsBridge;
    /**
     * Only one id is held at a time, so a second request made before the first is answered sends
     * both answers to the newer id.
     */
    private int callbackId = 0;

    /**
     * Sends no watermark extra, so initData reads false. With CLEAR_TOP and SINGLE_TOP, any
     * activities above an existing instance are cleared, and an instance already on top is reused
     * rather than recreated.
     */
    public static void start(Activity activity, AppToH5Bean appToH5Bean) {
        Intent intent = new Intent(activity, MissionWebviewActivity.class);
        intent.putExtra("data", appToH5Bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Same launch as the other start, but it passes the watermark choice explicitly for initData
     * to read.
     */
    public static void start(Activity activity, AppToH5Bean appToH5Bean, boolean addWaterMark) {
        Intent intent = new Intent(activity, MissionWebviewActivity.class);
        intent.putExtra("data", appToH5Bean);
        intent.putExtra("shouldAddWaterMark", addWaterMark);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGrayDarkStatusbar();
        // The toolbar back button goes through onBackPressed, so it steps back through web history
        // before it closes the screen.
        setNavigationLeftButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            addWaterMark = intent.getBooleanExtra("shouldAddWaterMark", false);
            if (addWaterMark) {
                addWatermark();
            }
            appToH5Bean = (AppToH5Bean) intent.getSerializableExtra("data");
            if (appToH5Bean != null) {
                if (!TextUtils.isEmpty(appToH5Bean.getTitle())) {
                    setNavigationTitle(appToH5Bean.getTitle());
                }
                if (TextUtils.isEmpty(appToH5Bean.getUrl())) {
                    ToastUtils.show(this, getString(R.string.waring_url_is_null));
                } else {
                    if (!appToH5Bean.getUrl().startsWith("http")) {
                        appToH5Bean.setUrl("https://" + appToH5Bean.getUrl());
                    }
                    // Only a logged-in user whose URL is on a login-domain host goes through the
                    // jump-token exchange. Every other case loads the URL directly.
                    if (UserUtil.hasLogin()) {
                        if (isLoginDomainUrl(appToH5Bean.getUrl())) {
                            loadWithJumpToken(appToH5Bean.getUrl(), appToH5Bean.getTitle());
                        } else {
                            loadUrl(appToH5Bean.getUrl());
                        }
                    } else {
                        loadUrl(appToH5Bean.getUrl());
                    }
                    // The close button is set only when a URL was present, because this branch
                    // sits inside the non-empty case.
                    if (appToH5Bean.isShowCloseBtn()) {
                        showCloseBtn();
                    } else {
                        hideCloseBtn();
                    }
                }
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview_mission;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initView() {
        progressBar = (ProgressBar) findViewById(R.id.activity_webview_progress);
        webView = (X5WebView) findViewById(R.id.webview);
        //设置编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        //支持缩放
        webView.getSettings().setSupportZoom(true);
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);

        //设置滚动条不显示
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new H5WebViewClient(this, this, this, false, false, this));
        webView.setWebChromeClient(chromeClient);
        //设置自适应屏幕
        webView.getSettings().setUseWideViewPort(true); // 支持html网页  viewpoint
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setSavePassword(false);
        // The page sees the default user agent with ";diqinGw; jdapp" appended to it.
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + ";diqinGw; jdapp");
        LogUtils2.logInfo("WebView", "ua:" + webView.getSettings().getUserAgentString());

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // No cache is used, and together with clearCache below, every load goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // All file access from pages is turned off, including file URLs reaching other files or
        // other origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);

        // js桥接
        jsBridge = new H5JsBridge(this,new Handler());
        // Page scripts reach the bridge under the name AppFunctionModel. The bridge gets a Handler
        // bound to the looper of the thread that creates it.
        webView.addJavascriptInterface(jsBridge, "AppFunctionModel");

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.clearCache(true);

        LogUtils2.logInfo("asdf", "ua:" + webView.getSettings().getUserAgentString());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //需要在resume的时候去刷新页面;标识去刷新页面
        if (!TextUtils.isEmpty(webView.getUrl()) && appToH5Bean.isRefresh()) {
            webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Child views are removed before destroy is called on the web view.
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public X5WebView getWebView() {
        return webView;
    }


    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils2.logDebug("asdf", "收到的标题：" + title);
        }

        @Override
        public void onProgressChanged(WebView webView2, int newProgress) {
            // At 100 the bar is hidden. Any lower value sets the progress and shows the bar again,
            // so each new navigation brings it back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                progressBar.setProgress(newProgress);//设置进度值
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            super.onProgressChanged(webView2, newProgress);
        }
    };

    /**
     * Does nothing while webView is still null, that is, before initView has assigned it.
     */
    public void loadUrl(String url) {
        LogUtils2.logDebug("asdf", "最终要开启的url：" + url);
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves through the web view's history first and leaves the activity only when there
        // is no history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPageFinished2(WebView webView, String url) {

    }

    @Override
    public void onReceivedError2(WebView webView, int i, String s, String s1) {


    }

    @Override
    public void openItemUrl(String url) {
    }

    /**
     * Asks the login helper for a jump token with the body {"action":"to","to":url}. On success it
     * loads the token URL. On error or failure it falls back to loading the original URL.
     */
    private void loadWithJumpToken(String url, String title) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "to");
            jsonObject.put("to", url);
            UserUtil.getLoginHelper().reqJumpToken(jsonObject.toString(), new OnDataCallback() {
                @Override
                public void onSuccess(Object object) {
                    handleJumpToken((ReqJumpTokenResp) object);
                }

                public void handleJumpToken(ReqJumpTokenResp resp) {
                    try {
                    // The target is URL-encoded so its own ? and & do not split the outer query. A
                    // target ending in ?x=1 is sent as %3Fx%3D1 in the "to" parameter.
                    String JumpUrl = resp.getUrl() + "?wjmpkey=" + resp.getToken() + "&to=" + URLEncoder.encode(url, "utf-8");
                    loadUrl(JumpUrl);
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
        } catch (JSONException e) {
            // If building the JSON throws, no request is made and nothing is loaded.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断url是否属于需要换取跳转token的域名
     *
     * @param url
     * @return
     */
    private boolean isLoginDomainUrl(String url) {
        // Returns false for an empty or malformed URL. Otherwise the host must end with one of the
        // two dotted suffixes, so a host equal to the bare suffix domain without the leading dot
        // and label does not match.
        if (!TextUtils.isEmpty(url)) {
            try {
                URL urlObject = new URL(url);
                String urlHost = urlObject.getHost();
                if (urlHost.endsWith(".portal.example") || urlHost.endsWith(".market.example")) {
                    return true;
                } else {
                    return false;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Read and write external storage, both checked and requested together before the gallery is
     * opened.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Stores the id first so the later upload answer goes to this request. When permissions are
     * missing, this call only requests them and returns without opening the gallery.
     */
    public void requestStorageThenPick(int callbackId) {
        this.callbackId = callbackId;
        if (!PermissionUtils.hasPermissions(this, PERMISSIONS_STORAGE)) {
            PermissionUtils.requestPermissions(this, PERMISSIONS_STORAGE);
        } else {
            pickImageFromGallery();
        }
    }


    public void requestCameraAccess(int callbackId) {
        this.callbackId = callbackId;
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            PermissionUtils.requestPermissions(this, Manifest.permission.CAMERA);
        } else {
            // The brand is lowercased and checked for the substring "samsung". A match opens
            // SamsungCameraActivity with code 0x103, whose result carries the path in
            // "image_path". Any other brand goes to takePhoto.
            String brand = Build.BRAND;
            brand = brand.toLowerCase();
            LogUtils2.logInfo("brand", "brand:" + brand);

            if (brand.contains("samsung")) {
                Intent intent = new Intent(this, SamsungCameraActivity.class);
                startActivityForResult(intent, 0x103);
            } else {
                takePhoto();
            }
        }
    }

    LocationHelper2 locationHelper;

    /**
     * Registers a listener on the shared LocationHelper2 instance and starts locating. The first
     * fix is sent to the page and locating then stops. The answer uses the callbackId field, which
     * this method does not set itself.
     */
    public void startLocation() {
        locationHelper = LocationHelper2.getInstance();
        locationHelper.setLocationListener(new LocationListener2() {
            @Override
            public void onLocationChanged(LocationBean locationBean) {
                LogUtils2.logDebug("asdf", "getLocation onSuccess");

                if (locationBean != null) {
                    try {
                        JSONObject jo = new JSONObject();
                        // The key "lot" carries the longitude.
                        jo.put("lot", locationBean.getLng());
                        jo.put("lat", locationBean.getLat());
                        jo.put("address", locationBean.getAddress());
                        if (jsBridge != null) {
                            LogUtils2.logDebug("asdf", "获取到定位信息，native回调js");
                            jsBridge.callJs(2, "", jo,callbackId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // 获取一遍就可以了
                locationHelper.stopAutoLocating();
            }

            @Override
            public void onLocationError(int errorCode, String errorInfo) {
                LogUtils2.logDebug("asdf", "getLocation onError");
                ToastUtils.show(MissionWebviewActivity.this, "定位失败:" + errorInfo);
                LogUtils2.logDebug("asdf", "定位失败");
                // On error the user gets a toast, the page is not called back, and locating stops.
                locationHelper.stopAutoLocating();
            }
        });
        // 开始定位
        locationHelper.startLocating();

    }

    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 0x104);
    }

    private void takePhoto() {
        // Requires available external storage. The created file is passed as EXTRA_OUTPUT, so the
        // camera writes the full image there rather than returning it in the result intent.
        if (StorageUtils.isSdCardAvailable()) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            photoFile = ImageFileUtils.createImageFile();
            Uri uri = ImageFileUtils.getUri(this, photoFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(captureIntent, 0x102);
        } else {
            ToastUtils.show(this, "请确认已经插入SD卡");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.logInfo("asdf", "------------onActivityResult--------------------requestCode:" + requestCode + "  resultCode" + resultCode);
        // Request codes 0x102 to 0x105 are image sources that all end in compressAndUpload. Any
        // resultCode is accepted, so each branch relies on its own data or file check.
        switch (requestCode) {
            case 0x102: // 相机拍照后的回调
                // Only a file that exists at its path is uploaded.
                if (photoFile != null && photoFile.exists()) {
                    String path = photoFile.getPath();
                    compressAndUpload(path);
                }
                break;

            case 0x103:
                if (data != null) {
                    compressAndUpload(data.getStringExtra("image_path"));
                }
                break;
            case 0x104:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The picked content Uri is converted to a File, and that file's absolute
                        // path is uploaded.
                        String path = q.a(uri).getAbsolutePath();
                        compressAndUpload(path);
                    }
                }
                break;
            case 0x105:
                if (data != null) {
                    // The result carries a serialized list of ImageFolderBean, and only the first
                    // entry's path is uploaded.
                    List<ImageFolderBean> list = (List<ImageFolderBean>) data.getSerializableExtra("list");
                    String path = list.get(0).getPath();
                    compressAndUpload(path);
                }
                break;
            case 11113: // 登录成功后的回调
                if (UserUtil.hasLogin()) {
                    // Reloads after a login only when the current page is on a login-domain host,
                    // so the page can pick up the new session.
                    if (isLoginDomainUrl(webView.getUrl())) {
                        webView.reload();
                        if (webView != null) {
                            webView.onResume();
                        }
                    }
                }

                break;
        }

    }

    /**
     * Shows progress, then compresses a one-element list. A successful compression continues to
     * uploadImage, whose callbacks hide the progress. A compression error hides it here.
     */
    private void compressAndUpload(String path) {
        LogUtils2.logDebug("asdf", "图片路径：" + path);
        showProgeress();
        if (!TextUtils.isEmpty(path)) {
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(path);
            // 压缩照片
            PictureUtil.getInstance(this).compressPictures(imgs, new PictureUtil.CompressCallback() {
                @Override
                public void onSuccess(File file) {
                    LogUtils2.logDebug("asdf", "图片压缩完成path：" + file.getPath());
                    // 上传到图片服务器，获取回调的url
                    uploadImage(file.getPath());
                }

                @Override
                public void onComplete2() {
                }

                @Override
                public void onError2(Throwable e) {
                    hideProgeress();
                }
            });


        }
    }

    private void uploadImage(String path) {

        // This activity is the upload callback, so the result arrives in onSuccess2 or onFailure.
        ImageUploader.uploadImage(path, this);
    }

    @Override
    public void onSuccess2(String url) {
        LogUtils2.logDebug("asdf", "图片 url：" + url);
        hideProgeress();

        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(this, "图片上传异常");
        } else {
            if (jsBridge != null) {
                jsBridge.callJs(1, "", url,callbackId);
            }
        }
    }

    @Override
    public void onFailure(String message) {
        hideProgeress();
        LogUtils2.logDebug("asdf", "图片上传失败：" + message);
        ToastUtils.show(this, "图片上传失败");
    }
}
