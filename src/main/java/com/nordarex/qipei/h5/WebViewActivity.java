/*
 * Hosts an in-app web page in the SDK WebView and connects it to native features such as login
 * tokens, cookies, image picking and upload, and saving images. The static start helpers put an
 * AppToH5Bean under "data" plus optional flags into the Intent. initView configures the WebView
 * and its JS bridges, and initData reads the bean, adjusts its URL and chooses how to load it.
 * initData uses webView, so initView must run first. Page events from H5WebViewClient and the
 * chrome client adjust the title and right-side button. File-chooser callbacks wait in fields
 * until onActivityResult completes them, and uploaded image paths return to the page through
 * H5JsBridge.callJs.
 */
package com.nordarex.qipei.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.obsarix.bdcodehelper.util.CommonUtils;
import com.obsarix.bdcodehelper.util.DeviceUtils;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.brimero.library.bean.ImageFolderBean;
import com.brimero.library.utils.ImageFileUtils;
import com.brimero.library.utils.StorageUtils;
import com.blankj.utilcode.util.q;
import com.jd.rx_net_login_lib.net.UserUtil;
import com.jd.rx_net_login_lib.utils.ToastUtils;
import com.jd.rx_net_login_lib.net.HostResolver;
import com.jd.rx_net_login_lib.net.NetLog;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SelectPhotoActivity;
import com.nordarex.qipei.aura.productdetails.ProductDetailsJump;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.AppToH5Bean;
import com.nordarex.qipei.bean.TokenBean;
import com.nordarex.qipei.presenter.TokenPresenter;
import com.nordarex.qipei.upload.ApiUrls;
import com.nordarex.qipei.upload.ImageUploader;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.PictureUtil;
import com.nordarex.qipei.widget.X5WebView;
import com.weltetia.sdk.platform.lib.entity.product.SourceEntityInfo;
import com.torsalor.android.slide.StatusBarHelper;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity implements ImageUploader.UploadCallback, H5WebViewClient.PageListener {

    /**
     * Assigned only in initView; loadFinalUrl checks it for null, but most other callers assume
     * initView has already run.
     */
    protected X5WebView webView;
    /**
     * Read from the "data" extra in initData; onResume, onPageFinished2 and the chrome client's
     * title callback all dereference it without a null check.
     */
    protected AppToH5Bean bean;
    /**
     * Set by openCamera just before the capture activity starts with request 258; onActivityResult
     * compresses this file only if it exists.
     */
    private File tempPhotoFile;
    /**
     * Pending single-URI chooser callback from openFileChooser; it is completed and cleared in
     * onActivityResult cases 1 and 10000.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Pending multi-URI chooser callback from onShowFileChooser; when both callbacks are set, this
     * one takes priority in onActivityResult.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Created only on initView's non-overdue branch, so onSuccess2 checks it for null before
     * sending an upload result to the page.
     */
    private H5JsBridge appFunctionModel;
    /**
     * Copied from the bean; together with isTongTianTa it decides in onPageFinished2 whether the
     * share icon or the bean's right-side text button is shown.
     */
    private boolean isRight;
    private LinearLayout overdueLayout;
    /**
     * Set when a long-press save is confirmed; saveBitmap reads it on a worker thread and strips
     * the format suffix from it in place.
     */
    private String imageUrl;
    private String pageTitle;
    /**
     * The true initializer is always replaced in initData by the "shouldAddWaterMark" extra, which
     * defaults to false.
     */
    private boolean shouldAddWaterMark = true;
    /**
     * Keeps addWatermark to one call per activity instance even if initData runs again.
     */
    private boolean waterMarkAdded = false;
    /**
     * When false, onPageFinished2 hides the right button after every page finishes loading.
     */
    private boolean shouldShowShareBtn = false;
    private boolean isTongTianTa = false;

    /**
     * The "IsPurchasePay" extra is read in initView and passed on to H5WebViewClient.
     */
    public static void startWithPurchasePay(Activity activity, AppToH5Bean appToH5Bean) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", appToH5Bean);
        intent.putExtra("IsPurchasePay", true);
        activity.startActivity(intent);
    }

    public static void startPlain(Activity activity, AppToH5Bean appToH5Bean) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", appToH5Bean);
        activity.startActivity(intent);
    }

    /**
     * When isY is true, both top bars are also flagged hidden, and onCreate hides the navigation
     * bar and makes the status bar translucent. setFlags replaces any flags already on the Intent.
     */
    public static void startHiddenBars(Activity activity, AppToH5Bean appToH5Bean, int flag, boolean isY) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", appToH5Bean);
        intent.putExtra("isY", isY);
        if (isY) {
            intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
            intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        }
        intent.setFlags(flag);
        activity.startActivity(intent);
    }

    /**
     * initView reads isFromFanYong and initData reads it again; shouldAddWaterMark controls
     * whether initData calls addWatermark.
     */
    public static void startFromFanYong(Activity activity, AppToH5Bean appToH5Bean, boolean isFromFanYong, boolean shouldAddWaterMark) {
        NetLog.debug("WebViewActivity", "~~~~~~~~~~~~fanyong:"+isFromFanYong);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", appToH5Bean);
        intent.putExtra("isFromFanYong", isFromFanYong);
        intent.putExtra("shouldAddWaterMark", shouldAddWaterMark);
        activity.startActivity(intent);
    }

    /**
     * A missing shopId or skuId arrives as null, because readCpsExtras copies getStringExtra as it
     * is.
     */
    public static void startCps(Activity activity, AppToH5Bean appToH5Bean, boolean isCps, String shopId, String skuId) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", appToH5Bean);
        intent.putExtra("isCps", isCps);
        intent.putExtra("shopId", shopId);
        intent.putExtra("skuId", skuId);
        activity.startActivity(intent);
    }

    public static void startIfHttpUrl(Activity activity, AppToH5Bean appToH5Bean, int flag) {
        if (TextUtils.isEmpty(appToH5Bean.getUrl()) || !appToH5Bean.getUrl().startsWith("http")) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", appToH5Bean);
        intent.setFlags(flag);
        activity.startActivity(intent);
    }

    /**
     * The result comes back to the caller's onActivityResult under the given requestCode.
     */
    public static void startForResult(Activity activity, AppToH5Bean appToH5Bean, int flag, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", appToH5Bean);
        intent.setFlags(flag);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an instance already on top receives onNewIntent instead of
     * being recreated. onNewIntent only handles "fishCode", so the new bean is not loaded there.
     */
    public static void startWithWaterMark(Activity activity, AppToH5Bean appToH5Bean, boolean shouldAddWaterMark) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("data", appToH5Bean);
        intent.putExtra("shouldAddWaterMark", shouldAddWaterMark);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * These start with defaults, are overwritten from extras in initView, and are overwritten
     * again in initData by readCpsExtras and readFanYongExtra.
     */
    boolean isCps = false;
    String shopId = "";
    String skuId = "";
    boolean isFromFanYong = false;
    boolean isPurchasePay = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isY is set only by startHiddenBars. Translucency needs Lollipop; otherwise a gray dark
        // status bar is used.
        boolean isY = getIntent().getBooleanExtra("isY", false);
        if (isY) {
            hideNavigationBar();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StatusBarHelper.setTranslucent(this, 0, null);
            }
        } else {
            setGrayDarkStatusbar();
        }
        // The left navigation button behaves exactly like the system back key.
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
        if (null != intent) {
            // These are read here again even though initView already read them, so the values from
            // initData win.
            readCpsExtras(getIntent());
            readFanYongExtra(getIntent());
            shouldAddWaterMark = intent.getBooleanExtra("shouldAddWaterMark", false);
            // Every start helper stores the bean under "data"; the lines below assume it is
            // present.
            bean = (AppToH5Bean) intent.getSerializableExtra("data");

            // When the URL contains this entry marker, the cache, history, form data and every
            // cookie are wiped, so the page starts with no earlier session.
            if (!TextUtils.isEmpty(bean.getUrl()) && bean.getUrl().contains("https://qipeiin.jd.com/#/?")) {
                webView.clearCache(true);
                webView.clearHistory();
                webView.clearFormData();
                CookieSyncManager.createInstance(this);
                CookieManager.getInstance().removeAllCookie();
            }
            // waterMarkAdded makes this a one-time step per instance.
            if (shouldAddWaterMark && !waterMarkAdded) {
                waterMarkAdded = true;
                addWatermark();
            }
        }
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getTitle())) {
                NetLog.info("WebViewActivity", "=====appToH5Bean.getTitle()====" + bean.getTitle());
                setNavigationTitle(bean.getTitle());
            } else {
                NetLog.info("WebViewActivity", "=====appToH5Bean.getTitle()==is null==");
            }
            if (!bean.isShowCloseBtn()) {
                hideCloseBtn();
            }
            // The overdue case shows the placeholder layout and loads no URL at all; isOverDue
            // records it for initView.
            if (bean.isShowOverDue()) {
                isOverDue = true;
                NetLog.info("WebViewActivity", "=====show OverDue=======");
                showOverDueLayout();
            } else if (TextUtils.isEmpty(bean.getUrl())) {
                ToastUtils.show(this, getString(R.string.waring_url_is_null));
            } else {
                if (!bean.getUrl().startsWith("http")) {
                    bean.setUrl("https://" + bean.getUrl());
                }

                if ((bean.getUrl().contains("million-m-person.jd.com/#/")) || bean.getUrl().contains("million-testm-person.jd.com/#/")) {
                    String loginType = null;
                    // Login type "4" maps to "2" and "7" stays "7"; any other type leaves the URL
                    // unchanged.
                    if ("4".equals(LoginHelper.getLoginType())) {
                        loginType = "2";
                    } else if ("7".equals(LoginHelper.getLoginType())) {
                        loginType = "7";
                    }
                    if (!TextUtils.isEmpty(loginType)) {
                        bean.setUrl(bean.getUrl().replace("/#/", "/?loginType=" + loginType + "#/"));
                    }
                    LogUtils2.logDebug("asdf", "地勤Url加入登录类型：" + bean.getUrl());
                }

                shouldShowShareBtn = bean.isShowShareBtn();
                isTongTianTa = bean.isTongTianTa();
                isRight = bean.isRight();
                NetLog.debug("WebViewActivity", "=====shouldShowShareBtn====" + shouldShowShareBtn);
                // Picks the share button: CPS first, then FanYong, then TongTianTa, which adds
                // long-press image saving, and otherwise the default variant.
                if (shouldShowShareBtn) {
                    showRightNav();
                    NetLog.debug("isFromFanYong:", String.valueOf(isFromFanYong));
                    NetLog.debug("isCps:", String.valueOf(isCps));
                    if (isCps) {
                        boolean showMiniAppShare = LoginHelper.isShowMiniApp();
                        showShareNavC(showMiniAppShare);
                    } else if (isFromFanYong) {
                        boolean showMiniAppShare = LoginHelper.isShowMiniApp();
                        showShareNavD(showMiniAppShare);
                    } else if (isTongTianTa) {
                        webView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // Without permissions, the first long-press only requests them;
                                // the user has to long-press again after granting.
                                if (!PermissionUtils.hasPermissions(WebViewActivity.this, permissions)) {
                                    PermissionUtils.requestPermissions(WebViewActivity.this, permissions);
                                } else {

                                    final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                                    // Only image hits open the save dialog and return true to
                                    // consume the press; other hits return false so the WebView
                                    // handles them normally.
                                    if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                                            hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(WebViewActivity.this);
                                        alertDialogBuilder.setTitle("提示");
                                        alertDialogBuilder.setMessage("保存图片到本地");
                                        alertDialogBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                imageUrl = hitTestResult.getExtra();

                                                showProgeress();
                                                // The bitmap is downloaded off the UI thread;
                                                // saveBitmap posts its success or failure UI back
                                                // through runOnUiThread.
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        final Bitmap mBitmap = CommonUtils.downloadBitmap(imageUrl);

                                                        saveBitmap(mBitmap, "京东汽配");
                                                    }
                                                }).start();
                                            }
                                        });

                                        alertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        AlertDialog alertDialog = alertDialogBuilder.create();
                                        alertDialog.show();
                                        return true;
                                    }
                                }
                                return false;
                            }
                        });
                    } else {
                        showShareNavB(false);
                    }
                }
                // A logged-in user on a host accepted by isJdUrl gets a jump token, except on
                // QuickNewsDetail pages, which get synced gateway cookies instead. Other hosts
                // load directly.
                if (UserUtil.hasLogin()) {
                    if (isJdUrl(bean.getUrl())) {
                        if (bean.getUrl().contains("QuickNewsDetail")) {
                            try {
                                // Cookies are resolved for the gateway host. Any exception, such
                                // as a malformed URL, is only printed, and the page still loads.
                                syncCookies(bean.getUrl(), HostResolver.getInstance().resolveHost(new URL("https://retail-gw.jd.com/mwp/mobileDispatch").getHost()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            loadFinalUrl(bean.getUrl());
                            // This return skips openShareGoodsDetail for QuickNewsDetail pages.
                            return;
                        }
                        jumpWithToken(bean.getUrl());
                    } else {
                        loadFinalUrl(bean.getUrl());
                    }
                } else {
                    try {
                        // Logged-out users with login type "7" still get gateway cookies unless
                        // the title is the registration page. A null title throws inside this try,
                        // is caught, and skips the sync.
                        if ("7".equals(LoginHelper.getLoginType())&&!bean.getTitle().equals("新用户注册")) {
                            syncCookies(bean.getUrl(), HostResolver.getInstance().resolveHost(new URL("https://retail-gw.jd.com/mwp/mobileDispatch").getHost()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadFinalUrl(bean.getUrl());
                }
                // Runs after the page load starts; it may open a product detail or another
                // WebViewActivity based on the launch data.
                openShareGoodsDetail();
            }
        }
    }


    /**
     * Set by initData; initView reads it to choose which view is visible.
     */
    private boolean isOverDue = false;

    /**
     * Runs on the worker thread from the long-press handler. The file name is the last path
     * segment of imageUrl after the suffix is removed; for example, ".../t1/abc.jpg!q70.dpg"
     * becomes "abc.jpg".
     */
    private void saveBitmap(Bitmap mBitmap, String title) {
        File root = Environment.getExternalStorageDirectory();
        String dirName = "京东汽配";
        File appDir = new File(root, dirName);
        if (!appDir.exists()) {
            // The folder sits directly under the external storage root and is created on first
            // use.
            appDir.mkdir();
        }
        String fileName = "";
        // 去掉图片地址中的格式后缀
        if (imageUrl.contains("!q70.dpg")) {
            imageUrl = imageUrl.replace("!q70.dpg", "");
        }
        String[] split = imageUrl.split("/");
        fileName = split[split.length - 1];
        File file = new File(appDir, fileName);
        try {
            // A failed download is forced into the IOException path so the progress dialog is
            // hidden and a failure toast is shown.
            if (mBitmap == null) throw new IOException("bitmap is null");
            FileOutputStream fos = new FileOutputStream(file);
            // Always writes JPEG at quality 100, whatever extension the name carries.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            scanSavedFile(file);
        } catch (IOException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgeress();
                    MessageUtils.showToast(WebViewActivity.this, "保存失败");
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread after a successful write. It launches the package named here if it is
     * installed, then broadcasts a media scan so galleries index the new file.
     */
    private void scanSavedFile(final File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideProgeress();
                PackageManager pm = getPackageManager();
                Intent intent = pm.getLaunchIntentForPackage("com.tencent.mm");
                if (intent != null) {
                    intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                    startActivity(intent);
                }
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(file)));
                MessageUtils.showToast(WebViewActivity.this, "保存成功");
            }
        });
    }

    /**
     * Like the other share variants, this installs the share icon, whose click only shows a
     * placeholder toast.
     */
    private void showShareNavA(boolean showMiniApp) {
        setNavigationRightButton(R.mipmap.share_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.showToast(WebViewActivity.this, "敬请期待!");
            }
        });
    }

    private void showShareNavB(boolean showMiniApp) {
        setNavigationRightButton(R.mipmap.share_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.showToast(WebViewActivity.this, "敬请期待!");
            }
        });
    }

    private void showShareNavC(boolean showMiniApp) {
        setNavigationRightButton(R.mipmap.share_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.showToast(WebViewActivity.this, "敬请期待!");
            }
        });
    }

    private void showShareNavD(boolean showMiniApp) {
        setNavigationRightButton(R.mipmap.share_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.showToast(WebViewActivity.this, "敬请期待!");
            }
        });
    }

    /**
     * Missing extras make isCps false and set shopId and skuId to null.
     */
    private void readCpsExtras(@NonNull Intent intent) {
        isCps = intent.getBooleanExtra("isCps", false);
        shopId = intent.getStringExtra("shopId");
        skuId = intent.getStringExtra("skuId");

    }

    private void readFanYongExtra(@NonNull Intent intent) {
        isFromFanYong = intent.getBooleanExtra("isFromFanYong", false);
        NetLog.debug("WebViewActivity", "~~~~~~~~~~~~fanyong2" + isFromFanYong);
    }

    /**
     * Does nothing until initView has found both views; initView then applies the same visibility
     * when isOverDue is already true.
     */
    private void showOverDueLayout() {
        NetLog.info("WebViewActivity", "========showOverDueLayout======");
        if ((webView != null) && (overdueLayout != null)) {
            webView.setVisibility(View.GONE);
            overdueLayout.setVisibility(View.VISIBLE);
        }
    }

    public X5WebView getWebView() {
        return webView;
    }

    /**
     * JSONObject.quote turns the code into a valid JS string literal with quotes and backslashes
     * escaped; for example, a"b becomes "a\"b". No other extra of the new Intent is applied.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.getStringExtra("fishCode") != null) {
                webView.loadUrl("javascript:app.callback.parsingCoding(" + JSONObject.quote(intent.getStringExtra("fishCode")) + ")");
            }
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * hasExtra keeps the field defaults when an extra is absent. isCps is read here only when no
     * FanYong extra was sent, although initData later reads both.
     */
    @JavascriptInterface
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public void initView() {
        if (getIntent().hasExtra("IsPurchasePay")) {
            isPurchasePay = getIntent().getBooleanExtra("IsPurchasePay", false);
        }
        if (getIntent().hasExtra("isFromFanYong")) {
            isFromFanYong = getIntent().getBooleanExtra("isFromFanYong", false);
        } else if (getIntent().hasExtra("isCps")) {
            isCps = getIntent().getBooleanExtra("isCps", false);
        }
        NetLog.debug("WebViewActivity", "========isFromFanYong====" + isFromFanYong + "====isCps==" + isCps);
        webView = (X5WebView) findViewById(R.id.webview);
        overdueLayout = (LinearLayout) findViewById(R.id.overdue_layout);
        // isOverDue is still false on the first initView, so the overdue layout is normally shown
        // later by showOverDueLayout.
        if (isOverDue) {
            webView.setVisibility(View.GONE);
            overdueLayout.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            overdueLayout.setVisibility(View.GONE);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setHorizontalScrollBarEnabled(false);//水平滚动条不显示
            webView.setVerticalScrollBarEnabled(false);//垂直滚动条不显示
            // The sixth argument is true for both FanYong and CPS launches; the activity itself is
            // passed as the page listener.
            webView.setWebViewClient(new H5WebViewClient(this, this, this, false, ((isFromFanYong || isCps) ? true : false), this, isPurchasePay));
            webView.setWebChromeClient(chromeClient);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setSavePassword(false);
            // App markers and device info are appended to the default user agent so pages can
            // detect this client.
            String oldUA = webView.getSettings().getUserAgentString();
            String appendUA = ";diqinGw;jdqp_android;" + DeviceUtils.getDeviceInfo((Context) this) + ";JDOA_ANDROID  ; jdapp";
            webView.getSettings().setUserAgentString(oldUA + appendUA);
            LogUtils2.logInfo("WebView", "ua:" + webView.getSettings().getUserAgentString());

            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // With no cache mode, plus clearCache below, every launch fetches pages fresh.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowContentAccess(true);
            webView.getSettings().setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets some HTTP subresources load on HTTPS pages, on Lollipop
                // and later.
                webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The page can close this activity through the bridge's close listener.
            appFunctionModel = new H5JsBridge(this, new H5JsBridge.CloseListener() {
                @Override
                public void onClose() {
                    finish();
                }
            });
            // Pages reach these objects through the JS names "IvepNative" and "AppFunctionModel".
            webView.addJavascriptInterface(new FaceBiometricBridge(this), "IvepNative");
            webView.addJavascriptInterface(appFunctionModel, "AppFunctionModel");
            //试图缩小网页到适合屏幕大小
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.clearCache(true);
        }

        // This runs on both branches, so it relies on the layout always containing the webview id.
        LogUtils2.logInfo("WebViewActivity", "ua:" + webView.getSettings().getUserAgentString());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void openShareGoodsDetail() {
        // Uses the "interNetString" extra and falls back to the Intent's data URI.
        String interNetString = getIntent().getStringExtra("interNetString");
        if (null == interNetString) {
            interNetString = getIntent().getDataString();
        }
        if (null != interNetString) {
            String[] doubleSplit = interNetString.split("splash?");
            if (2 == doubleSplit.length) {
                String content = doubleSplit[1];
                if (null != content) {
                    String[] paramsSplit = content.split("&");
                    // Two parameters open a native product detail. For example, "?type=1" and
                    // "id=42" are cut after the first "=" to "1" and "42".
                    if (2 == paramsSplit.length) {
                        String productType = paramsSplit[0];
                        String productId = paramsSplit[1];
                        if (null != productType && null != productId) {
                            // A part with no "=" gives indexOf -1, so substring(0) keeps the whole
                            // part.
                            openProductDetail(productType.substring(productType.indexOf("=") + 1), productId.substring(productId.indexOf("=") + 1));
                        }
                    } else if (3 == paramsSplit.length) {
                        String productType = paramsSplit[0];
                        String productId = paramsSplit[1];
                        String productUrl = paramsSplit[2];
                        // With three parameters, only type "2" opens the third value as a URL in a
                        // new WebViewActivity with sharing enabled.
                        if (null != productType && productType.substring(productType.indexOf("=") + 1).equals("2")) {
                            openUrlWithShare(productUrl.substring(productUrl.indexOf("=") + 1), true, true);
                        }
                    }
                }
            }
        }
        Log.i("WebViewActivity", "====openShareGoodsDetail finish ==");
    }

    /**
     * Opens a new instance through startPlain with refresh turned off, so that instance's onResume
     * never reloads.
     */
    private void openUrlWithShare(String url, boolean isTongTianTa, boolean showShareBtn) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setUrl(url);
        appToH5Bean.setRefresh(false);
        appToH5Bean.setShowShareBtn(showShareBtn);
        appToH5Bean.setTongTianTa(isTongTianTa);
        WebViewActivity.startPlain(WebViewActivity.this, appToH5Bean);
    }

    private void openProductDetail(String productType, String productId) {
        if (null == productType || null == productId) {
            return;
        }
        hideProgeress();
        // Only product type 1 opens the native detail screen; other types do nothing.
        if (1 == Integer.valueOf(productType).intValue()) {
            ProductDetailsJump.jump(this, Long.valueOf(productId).longValue(), new SourceEntityInfo("", ""));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(webView.getUrl())) {
            Uri uri = Uri.parse(webView.getUrl());
            // Pages on the two pay hosts are never reloaded here; other pages reload on resume
            // only when the bean asks for it.
            if (uri != null && ("paybeta.m.jd.com".equals(uri.getHost()) || "pay.m.jd.com".equals(uri.getHost()))) {

            } else if (bean.isRefresh()) {
                webView.reload();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void loadFinalUrl(String url) {
        if (webView == null) return;
        Log.i("WebViewActivity", "========loadFinalUrl");

        if (("https://fxhub.jd.com/sale.html".equals(url)) || ("https://fxhub.jd.com/index.html".equals(url))) {
            new TokenPresenter(this).getToken(true, new TokenPresenter.TokenView() {
                @Override
                public void onTokenLoaded(TokenBean bean) {
                    String finalUrl = ApiUrls.getBaseUrl() + "/mwp/redirectByToken?url=" + url + "&token=" + bean.getToken();
                    LogUtils2.logDebug("WebViewActivity", "finalUrlA:" + url);
                    webView.loadUrl(finalUrl);
                }

                @Override
                public void onTokenError(String msg) {
                    LogUtils2.logDebug("WebViewActivity", "finalUrlB:" + url);
                    webView.loadUrl(url);

                }
            });

        } else {
            LogUtils2.logDebug("WebViewActivity", "最终要开启的url:" + url);
            webView.loadUrl(url);
        }
    }

    public void jumpWithToken(final String to) {
        // The request body is {"action":"to","to":to}.
        JSONObject json = new JSONObject();
        try {
            json.put("action", "to");
            json.put("to", to);
            UserUtil.getLoginHelper().reqJumpToken(json.toString(), new OnDataCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleJumpTokenResp((ReqJumpTokenResp) data);
                }

                public void handleJumpTokenResp(ReqJumpTokenResp resp) {
                    try {
                        String url = (resp.getUrl()) + "?wjmpkey=" + resp.getToken() + "&to=" + URLEncoder.encode(to, "utf-8");
                        loadFinalUrl(url);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ErrorResult errorResult) {
                    // Both error and fail callbacks fall back to loading the target without a
                    // token.
                    loadFinalUrl(to);
                }

                @Override
                public void onFail(FailResult failResult) {
                    loadFinalUrl(to);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the host is tested, and it must end with one of the two dotted suffixes, so a host
     * equal to the bare suffix returns false. Empty or malformed URLs return false.
     */
    private boolean isJdUrl(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                URL urlObj = new URL(url);
                String domain = urlObj.getHost();
                if (domain != null && (domain.endsWith(".jd.com") || domain.endsWith(".7fresh.com"))) {
                    result = true;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Both chooser callbacks lead here; the picked image comes back in onActivityResult, which
     * completes whichever callback is pending.
     */
    private void openImageChooser() {
        LogUtils2.logInfo("WebViewActivity", "------------openImageChooserActivity--------------------");
        SelectPhotoActivity.startWithMaxCount(WebViewActivity.this, false, 1, 1);
    }

    /**
     * Set by requestPhotoPermission and passed to callJs in onSuccess2 so the page can match the
     * upload to its request. The onActivityResult parameter of the same name hides this field
     * there.
     */
    private int requestCode = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtils2.logInfo("WebViewActivity", "------------onActivityResult--------------------requestCode:" + requestCode + "  resultCode" + resultCode);
        switch (requestCode) {
            // 258 is the camera capture started by openCamera; the photo is read from
            // tempPhotoFile, not from the result Intent.
            case 258: // 拍照
                if (tempPhotoFile != null && tempPhotoFile.exists()) {
                    compressImage(tempPhotoFile.getPath());
                }

                break;
            // 259 carries the image path in the "image_path" extra.
            case 259:
                if (intent != null) {
                    String picPath = intent.getStringExtra("image_path");
                    compressImage(picPath);
                }
                break;
            case 1: {
                String imgPaths = "";
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    // The picker returns either a direct "path" or a serialized list, of which
                    // only the first entry is used.
                    if (!TextUtils.isEmpty(intent.getStringExtra("path"))) {
                        imgPaths = intent.getStringExtra("path");
                    } else {
                        // 获得选择的图片集合
                        List<ImageFolderBean> selectedPhotos = (List<ImageFolderBean>) intent.getSerializableExtra("list");

                        if (selectedPhotos != null) {
                            imgPaths = selectedPhotos.get(0).getPath();
                        }
                    }
                }
                if (imgPaths != null) {
                    LogUtils2.logInfo("WebViewActivity", "------------onActivityResult--------------------选择照片结束:path  =" + imgPaths);
                    Uri uri = TextUtils.isEmpty(imgPaths) ? null : Uri.parse(imgPaths);
                    String url = null;

                    try {
                        // The URI goes through q.a; any exception leaves url null, and null is
                        // then delivered to the pending callback.
                        url = uri == null ? null : q.a(uri).getPath();
                    } catch (Exception e) {
                        String s = e.toString();
                    }

                    Uri compressUri = url == null ? null : Uri.parse(url);

                    // The multi-URI callback receives the resolved path, while the single-URI
                    // callback receives the originally picked path.
                    if (filePathCallbacks != null) {
                        if (compressUri != null) {
                            filePathCallbacks.onReceiveValue(new Uri[]{compressUri});
                        } else {
                            filePathCallbacks.onReceiveValue(null);
                        }
                    } else if (this.filePathCallback != null) {
                        if (compressUri != null) {
                            this.filePathCallback.onReceiveValue(Uri.parse(imgPaths));
                        } else {
                            this.filePathCallback.onReceiveValue(null);
                        }
                        this.filePathCallback = null;
                    }
                    LogUtils2.logInfo("WebViewActivity", "------------onActivityResult--------------------选择照片结束:" + imgPaths);
                } else {
                    MessageUtils.showToast(this, "返回的图片路径为空");
                }
            }
            break;
            // Request 2 compresses and uploads the returned path; cancellation or an empty path
            // only shows a toast.
            case 2:
                String path = "";
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    path = intent.getStringExtra("path");
                }
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.show(this, "图片路径获取失败");
                    return;
                }
                compressAndUploadPath(path);
                break;
            case 10000: {
                if (filePathCallback != null || filePathCallbacks != null) {
                    // On the single-URI path, cancellation or missing data delivers null, which
                    // completes the page's chooser request.
                    Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                    if (filePathCallbacks != null) {
                        handleFileChooserResult(requestCode, resultCode, intent);
                    } else if (this.filePathCallback != null) {
                        this.filePathCallback.onReceiveValue(result);
                        this.filePathCallback = null;
                    }
                }
                break;
            }
            // After a login round trip, reloads the page only if the user is now logged in and the
            // page is on an accepted host.
            case 11113: {
                if (UserUtil.hasLogin()) {
                    if (isJdUrl(webView.getUrl())) {
                        webView.reload();
                        if (webView != null) {
                            webView.onResume();
                        }
                    }
                }
            }
            break;
        }

    }

    /**
     * Compresses a single image and uploads the compressed file; a compression error only hides
     * the progress dialog.
     */
    private void compressImage(String imagePath) {
        LogUtils2.logDebug("WebViewActivity", "图片路径：" + imagePath);
        showProgeress();
        if (!TextUtils.isEmpty(imagePath)) {
            // 压缩图片
            final ArrayList<String> picList = new ArrayList<>();
            picList.add(imagePath);

            PictureUtil.getInstance(WebViewActivity.this)
                    .compressPictures(picList, new PictureUtil.CompressCallback() {
                        @Override
                        public void onSuccess(File file) {
                            LogUtils2.logDebug("WebViewActivity", "图片压缩完成path：" + file.getPath());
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

    /**
     * Multi-select results come from ClipData, but a non-null data string replaces them with one
     * URI. Cancellation delivers null, and the callback is cleared so it is answered only once.
     */
    @TargetApi(21)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 10000 && filePathCallbacks != null) {
            Uri[] result = null;
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                    }
                }
                if (dataString != null) {
                    result = new Uri[]{Uri.parse(dataString)};
                }
            }
            filePathCallbacks.onReceiveValue(result);
            filePathCallbacks = null;

        }
    }

    @Override
    public void onPageFinished2(WebView view, String url) {
        // Every finished page resets the right button: either the share icon, or the bean's right
        // text, whose click only opens the invite page when that text matches.
        if (isTongTianTa && !isRight) {
            showShareNavA(false);
        } else {
            setNavigationRightButton(bean.getRightStr(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean != null && bean.getRightStr() != null && bean.getRightStr().equals("邀请记录")) {
                        openUrlWithShare("https://jdsxace.jd.com/fissiontail", false, false);
                    }
                }
            });
        }
        if (url.contains("coupon.m.jd.com/coupons")) {
            webView.loadUrl("javascript:function hideBottom(){var\u00a0tag2\u00a0=\u00a0document.querySelector('.center_link');tag2.setAttribute('style', 'display: none');var\u00a0tag\u00a0=\u00a0document.querySelector('.btn1.white');tag.setAttribute('style', 'display: none');}");
            webView.loadUrl("javascript:hideBottom();");
        }
        // These pages always lose the right button, whatever was set above.
        if (url.contains("jdstudy-mobile")
                || url.startsWith("https://jdsxace.jd.com/ActivityDetail?Activityid=")
                || url.startsWith("https://pro.m.jd.com/wanjia/active/2RNaQSiW71cH4S7eUCyW2U31JwKA/index.html")) {
            hideRightNav();
        }
        if (!shouldShowShareBtn) {
            hideRightNav();
        }
        // This runs last, so anmp pages keep a share button even when shouldShowShareBtn is false.
        if (url.contains("anmp.jd.com")) {
            showAnmpShare(url);
        }
    }

    private void showAnmpShare(String url) {
        setNavigationRightButton(R.mipmap.share_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageUtils.showToast(WebViewActivity.this, "敬请期待!");
            }
        });
    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {

    }

    /**
     * Item links go through loadFinalUrl so the two token-redirect URLs are still handled.
     */
    @Override
    public void openItemUrl(String itemUrl) {
        loadFinalUrl(itemUrl);
    }

    private boolean flagUnused = false;
    /**
     * Checked before a long-press image save; missing ones are requested instead of saving.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private boolean flagUnused2 = false;

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title replaces the bar title only when the bean has no title. Two title
            // cases are then rewritten for product-detail launches, and the cart case also hides
            // the right button.
            pageTitle = title;
            if (!TextUtils.isEmpty(title)) {
                if (TextUtils.isEmpty(bean.getTitle())) {
                    setNavigationTitle(title);
                }
            }
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(bean.getTitle())) {
                if (title.contains("图片 价格 品牌") && "商品详情".equals(bean.getTitle())) {
                    setNavigationTitle("商品详情");
                } else if ("购物车".equals(title) && "商品详情".equals(bean.getTitle())) {
                    setNavigationTitle("采购车");
                    hideRightNav();
                }
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            LogUtils2.logInfo("WebViewActivity", "------------openFileChooser---------------------5.0");
            // The callback is stored for onActivityResult, and returning true tells the WebView
            // that the app will answer it.
            filePathCallbacks = filePathCallback;

            openImageChooser();
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            LogUtils2.logInfo("WebViewActivity", "------------openFileChooser---------------------4.1");
            filePathCallback = valueCallback;

            openImageChooser();


        }
    };

    /**
     * Stores the request code for the later upload callback. If permissions are missing it only
     * requests them, and the camera does not open until the caller tries again.
     */
    public void requestPhotoPermission(int requestCode) {
        this.requestCode = requestCode;
        String[] needCheckPermissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (!PermissionUtils.hasPermissions(this, needCheckPermissions)) {
            // 申请权限
            PermissionUtils.requestPermissions(this, needCheckPermissions);
        } else {
            openCamera();
        }
    }

    /**
     * The capture app writes the full-size photo to tempPhotoFile through EXTRA_OUTPUT, and the
     * result arrives as request 258.
     */
    private void openCamera() {
        if (StorageUtils.isSdCardAvailable()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            tempPhotoFile = ImageFileUtils.createImageFile();
            Uri uri = ImageFileUtils.getUri(this, tempPhotoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 258);
        } else {
            ToastUtils.show(this, "请确认已经插入SD卡");
        }
    }

    // 上传图片
    private void uploadImage(String imagePath) {
        NetLog.info("WebViewActivity", "========uploadImage ==path=" + imagePath);
        ImageUploader.uploadImage(imagePath, this);
    }

    // 压缩图片
    private void compressAndUploadPath(String path) {
        NetLog.verbose("WebViewActivity", "图片路径：" + path);
        showProgeress();
        if (!TextUtils.isEmpty(path)) {
            // 压缩图片
            final ArrayList<String> picList = new ArrayList<>();
            picList.add(path);
            PictureUtil.getInstance(WebViewActivity.this)
                    .compressPictures(picList, new PictureUtil.CompressCallback() {
                        @Override
                        public void onSuccess(File file) {
                            LogUtils2.logDebug("WebViewActivity", "图片压缩完成path：" + file.getPath());
                            uploadImage(file.getPath());
                        }

                        @Override
                        public void onComplete2() {

                        }

                        @Override
                        public void onError2(Throwable e) {
                            hideProgeress();
                            ToastUtils.show(getApplicationContext(), "图片压缩失败");
                        }
                    });
        } else {
            ToastUtils.show(this, "图片路径获取失败");
        }
    }


    @Override
    public void onSuccess2(String iamgeUrl) {
        hideProgeress();
        LogUtils2.logDebug("WebViewActivity", "图片 url：" + iamgeUrl);
        if (TextUtils.isEmpty(iamgeUrl)) {
            ToastUtils.show(this, "图片上传异常");
        } else {
            if (appFunctionModel != null) {
                String[] split = iamgeUrl.split("jfs/");
                if (split.length > 1) {
                    appFunctionModel.callJs(3, "upLoadCallback", "jfs/" + split[1], requestCode);
                }
            }
        }
    }

    @Override
    public void onFailure(String error) {
        hideProgeress();
        LogUtils2.logDebug("WebViewActivity", "图片上传失败：" + error);
        ToastUtils.show(this, "图片上传失败");
    }

    /**
     * Returns early on a null or empty list. Otherwise it clears every WebView cookie, builds
     * "k=v;" pairs while skipping empty names or values, and appends shopId. For example, a=1, b=2
     * and shop 9 give "a=1;b=2;shopId=9;", which is split back and set one cookie at a time; split
     * drops the trailing empty piece.
     */
    public void syncCookies(String targetUrl, List<Cookie> cookies) {
        if (cookies == null || cookies.size() == 0) return;
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        StringBuffer sbCookie = new StringBuffer();
        for (Cookie cookie : cookies) {
            String key = cookie.name();
            String value = cookie.value();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                sbCookie.append(key + "=");
                sbCookie.append(value + ";");
            }
        }

        sbCookie.append("shopId=").append(LoginHelper.getShopId() + ";");
        String allCookies = sbCookie.toString();
        String[] cookieArray = allCookies.split(";");
        for (int i = 0; i < cookieArray.length; i++) {
            // 只记录 cookie 名称，不记录值
            int nameEnd = cookieArray[i].indexOf("=");
            // Only the cookie name is logged; a piece without "=" is logged whole.
            NetLog.info("WebViewActivity", "cookie:" + (nameEnd >= 0 ? cookieArray[i].substring(0, nameEnd) : cookieArray[i]));
            cookieManager.setCookie(targetUrl, cookieArray[i]);
        }
        // The sync pushes the newly set cookies into the WebView's cookie store.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }
}
