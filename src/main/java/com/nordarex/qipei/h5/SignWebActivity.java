/*
 * Shows a check-in page made of a web view above a calendar grid of day entries. start() passes
 * the page URL and an optional SignPageDataBean, which initView uses to seed the shared rlList so
 * the calendar can draw at once before the view loads the URL. SignPresenter, created lazily by
 * initPresenter, then refreshes the calendar: initData requests with force true, each onResume
 * with force false. onSignPageLoaded refills rlList, the same list the adapter and the tap handler
 * read.
 */
package com.nordarex.qipei.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.RetroactiveSignActivity;
import com.nordarex.qipei.adapter.CalendarAdapter;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.SignBottomDataBean;
import com.nordarex.qipei.bean.SignImmediatelyDataBean;
import com.nordarex.qipei.bean.SignPageDataBean;
import com.nordarex.qipei.presenter.SignPresenter;
import com.nordarex.qipei.widget.X5WebView;
import com.torsalor.android.slide.StatusBarHelper;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

public class SignWebActivity extends BaseActivity implements H5WebViewClient.PageListener {

    protected X5WebView webView;
    private GridView calendarView;

    private CalendarAdapter calendarAdapter;
    /**
     * One list is shared by the adapter, the tap handler and the presenter callback. It is cleared
     * and refilled in place, never replaced, so a grid position maps straight to an index here.
     */
    private ArrayList<SignPageDataBean.DataBean.RlBean> rlList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.activity_sign_web;
    }

    private SignPresenter presenter;

    /**
     * Builds the presenter only once, so onResume and initData can each call this in either order
     * and still share one instance.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new SignPresenter(this, new SignPresenter.SignView() {
                @Override
                public void onSignBottomLoaded(SignBottomDataBean data) {

                }

                @Override
                public void onSignBottomError(String errorMsg) {

                }

                @Override
                public void onSignImmediatelyLoaded(SignImmediatelyDataBean data) {

                }

                @Override
                public void onSignImmediatelyError(String errorMsg) {

                }

                @Override
                public void onSignPageLoaded(SignPageDataBean dataBean, boolean force) {
                    // With null data the current calendar entries are kept; with an empty list
                    // they are cleared and the calendar is emptied.
                    if (dataBean.getData() != null) {
                        rlList.clear();
                        if (dataBean.getData().getRl() != null && dataBean.getData().getRl().size() != 0) {
                            rlList.addAll(dataBean.getData().getRl());
                        }
                        calendarAdapter.setData(rlList);
                    }
                }

                @Override
                public void onSignPageError(String errorMsg) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initPresenter();
        // Re-requests the calendar each time the screen returns to the foreground, including after
        // RetroactiveSignActivity closes.
        presenter.getSignPage(false);
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra("url");
        SignPageDataBean mSignPageData = (SignPageDataBean) getIntent().getSerializableExtra("dataBean");

        ImageView ivBack = findViewById(R.id.iv_back);
        calendarView = findViewById(R.id.id_calendar_view);

        //签到日历展示
        calendarAdapter = new CalendarAdapter(this, rlList);
        calendarView.setAdapter(calendarAdapter);
        // Seeds the calendar only when the bean carries a non-empty day list. With an empty list,
        // rlList is cleared without calling setData, and the adapter still holds that now-empty
        // list it was built with.
        if (mSignPageData != null) {
            //日历有数据UI处理
            rlList.clear();
            if (mSignPageData.getData().getRl() != null && mSignPageData.getData().getRl().size() != 0) {
                rlList.addAll(mSignPageData.getData().getRl());
                calendarAdapter.setData(rlList);
            }
        }
        calendarView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SignPageDataBean.DataBean.RlBean beanDay = rlList.get(position);
                // A tap opens a make-up sign-in only for an unsigned day (issign 0) whose patch
                // flag is non-zero. Signed days and days with patch flag 0 ignore taps.
                if (beanDay.getIssign() == 0 && beanDay.getIsNeedPatch() != 0) {
                    RetroactiveSignActivity.start(SignWebActivity.this, beanDay);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.webview);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);//是否支持运行js脚本
        webView.setHorizontalScrollBarEnabled(false);//水平滚动条是否显示
        webView.setVerticalScrollBarEnabled(false);//垂直滚动条是否显示
        // This H5WebViewClient gets the activity as its PageListener, whose callbacks below are
        // empty. The client set further down replaces it, because a WebView holds one client at a
        // time.
        webView.setWebViewClient(new H5WebViewClient(this, this, this,
                false, false, this));

        //Android的WebView在默认情况下不支持视口的概念，html中即使指定了width=device-width也不起作用。因此要使视口生效，得先使其支持视口
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setDomStorageEnabled(true);//设置可以使用localStorage

        //禁用密码保存
        webView.getSettings().setSavePassword(false);

        String oldUserAgent = webView.getSettings().getUserAgentString();
        // Unlike HiddenWebActivity, no partner channel is inserted into the user agent here.
        String newAgent = oldUserAgent + ";diqinGw;jdsx_android;JDOA_ANDROID   ; jdapp";
        webView.getSettings().setUserAgentString(newAgent);

        LogUtils2.logInfo("WebView", "ua:" + webView.getSettings().getUserAgentString());

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//设置排版规则

        //安全设置优化
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccess(false);
        //设置透明背景色
        webView.setBackgroundColor(0);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setBlockNetworkImage(false);

        // 按兼容模式加载混合内容
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Keeps every navigation inside the app. tel: links open through ACTION_VIEW, http and
        // https links load in this same view, and any other scheme is consumed with no action,
        // because the method always returns true.
        webView.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                if (s.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    startActivity(intent);
                } else if (s.startsWith("http:") || s.startsWith("https:")) {
                    view.loadUrl(s);
                }
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void initData() {
        initPresenter();
        // The first request uses force true and later onResume requests use false; what force
        // changes is decided inside SignPresenter.
        presenter.getSignPage(true);
    }

    @Override
    public void openItemUrl(String url) {

    }

    @Override
    public void onPageFinished2(WebView view, String url) {

    }

    @Override
    public void onReceivedError2(WebView view, int errorCode, String description, String failingUrl) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.setStatusBarColor(this, Color.TRANSPARENT, null);
        }
    }

    /**
     * Sets both hide flags to true alongside the URL and bean. initView reads these back under
     * "url" and "dataBean", and mSignPageData may be null.
     */
    public static void start(Context context, String data, SignPageDataBean mSignPageData) {
        Intent intent = new Intent(context, SignWebActivity.class);
        intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
        intent.putExtra("HIDE_TOP_MAIN_BAR", true);
        intent.putExtra("url", data);
        intent.putExtra("dataBean", mSignPageData);
        context.startActivity(intent);
    }
}
