/*
 * An abstract base screen that wraps each subclass layout in a shared frame with a title bar, a
 * content area and a no-data view, and it drives the common work for every screen built on it. In
 * onCreate it inflates the base layout, adds the subclass layout from setLayoutId into the content
 * frame, and then calls initView and initData in that order. Each lifecycle callback pushes its
 * ActivityEvent into one BehaviorSubject, which RxLifecycle transformers use to end streams.
 * In-flight request observers are kept in a list and dismissed on destroy. Page views, clicks and
 * exposures are reported through JDMaInterface, with common keys added by extendKey.
 */
package com.nordarex.qipei.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.AppManager;
import com.obsarix.bdcodehelper.util.LogUtils2;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.obsarix.bdcodehelper.util.PermissionUtils;
import com.gyf.barlibrary.OnKeyboardListener;
import com.jd.push.lib.MixPushManager;
import com.jd.rx_net_login_lib.util.DeviceIdUtil;
import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.dialog.LoadingDialog;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.net.RequestObserver;
import com.nordarex.qipei.widget.WatermarkGridView;
import com.jd.watermark.WatermarkHelper;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.SplashActivity;
import com.nordarex.qipei.utils.ClickUtils;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.VmUtils;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.ExposureInterfaceParam;
import com.weltetia.jdma.minterface.PvInterfaceParam;
import com.torsalor.android.slide.SlideBackActivity;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
/**
 * Subclasses supply setLayoutId, initView and initData. The base class calls them only after its
 * own views exist, so initView can already find the subclass views by id.
 */
public abstract class BaseActivity extends SlideBackActivity implements RequestObserver.ObserverRegistry, NoDataView, LifecycleProvider<ActivityEvent> {

    protected LinearLayout llContent;

    /**
     * When true, onBackPressed needs two presses within two seconds and then calls exit() instead
     * of the normal back behavior.
     */
    public boolean couldDoubleBackExit;  //是否可以双击返回键退出程序

    /**
     * Set by the first back press and cleared by onBackExitRunnable 2000 ms later. A second press
     * while it is still true exits.
     */
    private boolean doubleBackExitPressedOnce;

    /**
     * Created while the activity is constructed, so it posts to that thread's Looper. Here it only
     * schedules the back-press reset.
     */
    Handler handler = new Handler();
    private Runnable onBackExitRunnable = new Runnable() {
        @Override
        public void run() {
            doubleBackExitPressedOnce = false;
        }
    };

    // 顶部 导航栏部分控件
    protected LinearLayout mNavigationBar;
    private ImageView mNavigationLeftBtn;//左侧返回键
    private ImageView mNavigationCloseBtn; // 左侧关闭按钮
    protected TextView mNavigationTitleTv;
    /** Set by a screen before super.onCreate to start without the title bar. */
    protected boolean mHideTopNavigationBar;

    /**
     * Holds the right-side text and button. showRightNav makes it VISIBLE and hideRightNav makes
     * it INVISIBLE, so it keeps its space in the bar.
     */
    private LinearLayout mLyRightNav;
    private TextView mNavigationRightText;
    private ImageView mNavigationRightBtn;// 右侧第一个操作按钮
    private View mHeaderLine;// 导航栏分隔线

    /**
     * Holds the subclass layout. showNoData hides it and hideNoData shows it again, so through
     * these methods it swaps with the no-data view.
     */
    protected FrameLayout mContentView;
    /**
     * Evaluated per instance through getClass(), so it carries the concrete subclass name. For
     * example, a subclass FooActivity logs under "FooActivity".
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Observers registered through addObserver while requests run. It is synchronized because
     * registration may come from other threads, and onDestroy dismisses and clears every entry.
     */
    private List<RequestObserver> observers = Collections.synchronizedList(new ArrayList<RequestObserver>());
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so a stream bound in
     * mid-life still learns the current state.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Created lazily by showProgeress on first use, then reused for later calls.
     */
    private LoadingDialog progressDialog;
    /**
     * Null when no view with id no_data exists in the inflated tree, which is why every use checks
     * it first.
     */
    private View mNoData;
    /**
     * Subclasses may set PAGE_ID and PAGE_NAME before onResume. If they stay empty, sendPv fills
     * them from the class name.
     */
    protected String PAGE_ID;
    protected String PAGE_NAME;

    @Override
    @CheckResult
    @NonNull
    public final Observable<ActivityEvent> lifecycle() {
        // hide() hands out the events without letting callers cast the result back to the subject
        // and push events of their own.
        return lifecycleSubject.hide();
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // The returned transformer ends the bound stream when the given event is emitted.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // The library picks the end event from the latest one: CREATE ends at DESTROY, START at
        // STOP, RESUME at PAUSE, PAUSE at STOP and STOP at DESTROY.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);

        // Inflated with a null parent, so the base layout becomes the whole window content.
        setContentView(getLayoutInflater().inflate(R.layout.activity_base, null));

        llContent = (LinearLayout) findViewById(R.id.ll_content);
        mNavigationBar = (LinearLayout) findViewById(R.id.navigation_bar);
        mNavigationLeftBtn = (ImageView) findViewById(R.id.navigation_left_btn);
        // By default both left buttons simply close this screen.
        ClickUtils.setOnClick(mNavigationLeftBtn, new ClickUtils.ClickCallback() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mNavigationCloseBtn = (ImageView) findViewById(R.id.navigation_close_btn);
        ClickUtils.setOnClick(mNavigationCloseBtn, new ClickUtils.ClickCallback() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLyRightNav = (LinearLayout) findViewById(R.id.ly_right_nav);
        mNavigationRightText = (TextView) findViewById(R.id.navigation_right_text);
        mNavigationRightBtn = (ImageView) findViewById(R.id.navigation_right_btn);
        mNavigationTitleTv = (TextView) findViewById(R.id.navigation_title_tv);
        mHeaderLine = findViewById(R.id.header_line);
        mContentView = (FrameLayout) findViewById(R.id.content_view);

        // Inflated with a null parent, so the root layout params in the subclass XML are dropped.
        // FrameLayout then gives the added view its default of MATCH_PARENT in both directions.
        mContentView.addView(getLayoutInflater().inflate(setLayoutId(), null));
        // Looked up after the subclass layout is added, so a no_data view is found in either
        // layout.
        mNoData = findViewById(R.id.no_data);

        // The bar is hidden if a subclass set the field before super.onCreate or the intent
        // carries HIDE_TOP_NAVIGATION_BAR=true. The header line is left as it is here, unlike in
        // hideNavigationBar.
        if (mHideTopNavigationBar || getIntent().getBooleanExtra("HIDE_TOP_NAVIGATION_BAR", false)) {
            mNavigationBar.setVisibility(View.GONE);
        }

        // With the "exit" extra set to true, the instance finishes at once. It skips AppManager
        // registration, initView, initData and the permission check.
        if (getIntent().getBooleanExtra("exit", false)) {
            finish();
        } else {
            // Registered here and removed again at the end of onDestroy.
            AppManager.getInstance().add(this);

            initView();
            initData();
            //申请权限
            if (applyPermission() && !PermissionUtils.hasPermissions(this, getPermissions())) {
                PermissionUtils.requestPermissions(BaseActivity.this, getPermissions());
            } else {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks(1) asks for the most recent task, and get(0) reads that task's
                // top activity class for the log.
                ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                LogUtils2.logInfo("当前打开的界面Activity:", cn.getClassName());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // isActive stays true from onStart until onStop, so it tells whether the screen is
        // started.
        lifecycleSubject.onNext(ActivityEvent.START);
        isActive = true;
        NetLog.log("BaseActivity", "onStart..." + this);
        // A watermark is added on each start unless a subclass overrides shouldAddWaterMark to
        // return false. The isMarkAdded guard means repeated starts add it only once.
        if (shouldAddWaterMark()) {
            addWatermark();
        }
    }

    protected boolean shouldAddWaterMark() {
        return true;
    }

    /**
     * Pairs addWatermark with removeWatermark, so each added watermark is removed at most once.
     * After a removal, the next onStart may add it again.
     */
    private boolean isMarkAdded;
    private WatermarkGridView watermark;

    protected void addWatermark() {
        if (!isMarkAdded) {
            // The watermark is built from the logged-in user pin that LoginHelper returns.
            watermark = WatermarkHelper.addWatermark(this, LoginHelper.getUserPin());
            isMarkAdded = true;
        }
    }

    protected void removeWatermark() {
        if (isMarkAdded) {
            WatermarkHelper.removeWatermark(this, watermark);
            isMarkAdded = false;
        }
    }

    /**
     * android.R.id.content is the framework frame that holds the activity's content view.
     */
    protected static ViewGroup getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content));
    }

    @Override
    protected void onStop() {
        // Teardown events (PAUSE, STOP, DESTROY) are emitted before the matching super call, while
        // CREATE, START and RESUME are emitted after it.
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
        NetLog.log("BaseActivity", "onStop..." + this);
        isActive = false;
    }

    protected boolean isActive;

    public void setCouldDoubleBackExit(boolean couldDoubleBackExit) {
        this.couldDoubleBackExit = couldDoubleBackExit;
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 0 s sets the flag and shows the toast. A press at 1.5 s calls
        // exit(). A press at 2.5 s finds the flag already reset, so it starts the cycle again.
        if (!couldDoubleBackExit) {
            super.onBackPressed();
        } else {
            if (doubleBackExitPressedOnce) {
                exit();
                return;
            }

            this.doubleBackExitPressedOnce = true;
            MessageUtils.showToast(this, "再按一次返回键关闭程序");

            // Each first press posts its own reset runnable with a 2 * 1000 ms delay.
            handler.postDelayed(onBackExitRunnable, 2 * 1000);
        }
    }

    public void enableImmersionBar(boolean isEnable) {
        mImmersionBar.b(isEnable).c();
    }

    public void setKeyboardListener(OnKeyboardListener listener) {
        mImmersionBar.a(listener);
    }

    public void setTransparentBar() {
        mImmersionBar.b("#00000000").init();
    }

    /**
     * 退出程序
     */
    protected void exit() {
        AppManager.getInstance().finish(this);
    }

    /**
     * initView and initData run in this order from onCreate, after setLayoutId has given the
     * layout to inflate.
     */
    protected abstract void initView();

    protected abstract void initData();

    protected abstract int setLayoutId();

    private boolean isDestroyed;

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed first so it is not left showing once the activity is
        // being torn down.
        hideProgeress();
        // The flag is set before dismissing. If a dismiss calls back into addObserver or
        // removeObserver, those return early and do not change the list while the loop walks it.
        isDestroyed = true;
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        for (RequestObserver observer : observers) {
            observer.dismiss();
        }
        observers.clear();
        super.onDestroy();
        AppManager.getInstance().remove(this);
    }

    /**
     * 隐藏关闭按钮
     */
    public void hideCloseBtn() {
        mNavigationCloseBtn.setVisibility(View.GONE);
    }

    /**
     * 显示关闭按钮
     */
    public void showCloseBtn() {
        mNavigationCloseBtn.setVisibility(View.VISIBLE);
    }

    public void showNoData(String text) {
        // Passes pic 0 and an empty other text, so the current image is kept and search_other is
        // hidden.
        showNoData(0, text, "");
    }


    public void showNoData(int pic) {
        showNoData(pic, "", "");
    }

    public void showNoData(String text, String other, View.OnClickListener listener) {
        showNoData(0, text, other, listener);
    }

    public void showNoData(String text, String other) {
        showNoData(0, text, other, null);
    }

    public void showNoData(int pic, String text, String other) {
        showNoData(pic, text, other, null);
    }

    /**
     * A pic of 0 or less keeps the current image, and an empty text keeps the previous tip. An
     * empty other hides search_other, and a null listener leaves any earlier click handler in
     * place. The content view is hidden even when mNoData is null. Example: showNoData("x") leaves
     * the image alone, sets the tip to "x" and hides search_other.
     */
    private void showNoData(int pic, String text, String other, View.OnClickListener listener) {
        if (mNoData != null) {
            mNoData.setVisibility(View.VISIBLE);
            if (pic > 0) {
                ((ImageView) mNoData.findViewById(R.id.nodata_img)).setImageResource(pic);
            }

            if (!TextUtils.isEmpty(text)) {
                ((TextView) mNoData.findViewById(R.id.nodata_tips)).setText(text);
            }

            if (!TextUtils.isEmpty(other)) {
                ((TextView) mNoData.findViewById(R.id.search_other)).setText(other);
                ((TextView) mNoData.findViewById(R.id.search_other)).setVisibility(View.VISIBLE);
            } else {
                ((TextView) mNoData.findViewById(R.id.search_other)).setVisibility(View.GONE);
            }

            if (listener != null) {
                // The click is routed through ClickUtils, and the caller's listener receives the
                // search_other view.
                ClickUtils.setOnClick(mNoData.findViewById(R.id.search_other), new ClickUtils.ClickCallback() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(mNoData.findViewById(R.id.search_other));
                    }
                });
            }
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        // Passes an empty text, so whatever tip was shown before stays.
        showNoData("");
    }

    @Override
    public void hideNoData() {
        if (mNoData != null) {
            mNoData.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置 自定义导航栏
     */
    public void setNavigationBar(View view) {
        // Removes every child, including the built-in buttons and title. The fields still point at
        // those detached views, so later title or button setters no longer change what is on
        // screen.
        if (mNavigationBar != null) {
            mNavigationBar.removeAllViews();
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mNavigationBar.addView(view, lp);
        }
    }

    /**
     * 设置 自定义导航栏背景
     */
    public void setNavigationBarBg(int res) {
        if (mNavigationBar != null) {
            mNavigationBar.setBackgroundResource(res);
        }
    }

    /**
     * 设置 自定义导航栏背景颜色
     */
    public void setNavigationBarBgColor(int color) {
        if (mNavigationBar != null) {
            mNavigationBar.setBackgroundColor(color);
        }
    }

    /**
     * 隐藏导航栏
     */
    public void hideNavigationBar() {
        if (mNavigationBar != null) {
            mNavigationBar.setVisibility(View.GONE);
            // Hides the header line together with the bar. showNavigationBarOnly, by contrast,
            // leaves the line alone.
            mHeaderLine.setVisibility(View.GONE);
        }
    }

    /**
     * 显示导航栏
     */
    public void showNavigationBar() {
        if (mNavigationBar != null) {
            mNavigationBar.setVisibility(View.VISIBLE);
            mHeaderLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 仅显示导航栏
     * 不会隐藏俩侧按钮
     */
    public void showNavigationBarOnly() {
        if (mNavigationBar != null) {
            mNavigationBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置导航栏标题
     */
    public void setNavigationTitle(String title) {
        // A null or empty title is ignored, and the previous title stays.
        if (mNavigationTitleTv != null && !TextUtils.isEmpty(title)) {
            mNavigationTitleTv.setText(title);
        }
    }

    /**
     * 设置导航栏标题颜色
     */
    public void setNavigationTitleColor(int color, boolean isBold) {
        if (mNavigationTitleTv != null) {
            mNavigationTitleTv.setTextColor(color);
            // isBold=false does not reset the typeface, so a bold title set earlier stays bold.
            if (isBold) { //是否设置粗体
                mNavigationTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }
    }

    /**
     * 设置导航栏标题字体颜色
     */
    public void setNavigationTitleColorByID(int color) {
        if (mNavigationTitleTv != null) {
            // Here color is a resource id resolved through getResources().
            // setNavigationTitleColor, by contrast, takes a color value.
            mNavigationTitleTv.setTextColor(getResources().getColor(color));
        }
    }

    /**
     * 设置导航栏标题Resouce
     */
    public void setNavigationTitle(int StringID) {
        setNavigationTitle(getResources().getString(StringID));
    }

    /**
     * 设置 导航栏 左边返回点击事件
     */
    public void setNavigationLeftButtonClick(final View.OnClickListener listener) {
        // Makes the button visible, and the listener receives the button itself as the clicked
        // view.
        if (mNavigationLeftBtn != null) {
            mNavigationLeftBtn.setVisibility(View.VISIBLE);
            ClickUtils.setOnClick(mNavigationLeftBtn, new ClickUtils.ClickCallback() {
                @Override
                public void onClick(View v) {
                    listener.onClick(mNavigationLeftBtn);
                }
            });
        }
    }

    /**
     * 设置 导航栏 左边图标
     */
    public void setNavigationLeftButtonImage(int id) {
        if (mNavigationLeftBtn != null) {
            mNavigationLeftBtn.setVisibility(View.VISIBLE);
            mNavigationLeftBtn.setImageResource(id);
        }
    }

    public FrameLayout getContentView() {
        return mContentView;
    }

    public ImageView getNavigationLeftBtn() {
        return mNavigationLeftBtn;
    }

    public ImageView getNavigationCloseBtn() {
        return mNavigationCloseBtn;
    }

    /**
     * 设置 导航栏 左边按钮图标和点击事件
     */
    public void setNavigationLeftButton(int imgId, final View.OnClickListener listener) {
        if (mNavigationLeftBtn != null) {
            mNavigationLeftBtn.setVisibility(View.VISIBLE);

            ClickUtils.setOnClick(mNavigationLeftBtn, new ClickUtils.ClickCallback() {
                @Override
                public void onClick(View v) {
                    listener.onClick(mNavigationLeftBtn);
                }
            });
            // An imgId of 0 or less keeps the current icon and only changes the click handler.
            if (imgId > 0) {
                mNavigationLeftBtn.setImageResource(imgId);
            }
        }
    }

    /**
     * 设置 导航栏 右边按钮图标和点击事件
     */
    public void setNavigationRightButton(int imgId, final View.OnClickListener listener) {
        // The right container is shown first, because the button inside it would stay hidden while
        // the container is invisible.
        showRightNav();
        if (mNavigationRightBtn != null) {
            mNavigationRightBtn.setVisibility(View.VISIBLE);
            ClickUtils.setOnClick(mNavigationRightBtn, new ClickUtils.ClickCallback() {
                @Override
                public void onClick(View v) {
                    listener.onClick(mNavigationRightBtn);
                }
            });
            if (imgId > 0) {
                mNavigationRightBtn.setImageResource(imgId);
            }
        }
    }

    /**
     * set right navigation click listener
     *
     * @param text     右按钮文字
     * @param listener 右按钮点击事件
     */
    public void setNavigationRightButton(String text, final View.OnClickListener listener) {
        showRightNav();
        if (mNavigationRightText != null) {
            mNavigationRightText.setVisibility(View.VISIBLE);

            ClickUtils.setOnClick(mNavigationRightText, new ClickUtils.ClickCallback() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed here, and the click then does nothing.
                    if (listener != null) {
                        listener.onClick(mNavigationRightText);
                    }
                }
            });
            if (!TextUtils.isEmpty(text)) {
                mNavigationRightText.setText(text);
            }
        }
    }

    /**
     * color is a resource id, and both it and the text are applied only when text is non-empty.
     */
    public void setNavigationRightButton(String text, int color) {
        showRightNav();
        if (mNavigationRightText != null) {
            mNavigationRightText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(text)) {
                mNavigationRightText.setText(text);
                mNavigationRightText.setTextColor(getResources().getColor(color));
            }
        }
    }

    /**
     * 设置导航栏右边文字颜色
     */
    public void setNavigationRightTextProperty(int color, float textSize) {
        showRightNav();
        // Applies only when the right text is already visible. textSize is in dp, so 14 gives
        // 14dp, while a size of 0 or less keeps the current size.
        if (mNavigationRightText != null && mNavigationRightText.getVisibility() == View.VISIBLE) {
            mNavigationRightText.setTextColor(getResources().getColor(color));
            if (textSize > 0) {
                mNavigationRightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
        }
    }

    /**
     * 设置导航栏右边文字颜色
     */
    public void setNavigationRightTextColorById(int color) {
        showRightNav();
        if (mNavigationRightText != null && mNavigationRightText.getVisibility() == View.VISIBLE) {
            mNavigationRightText.setTextColor(getResources().getColor(color));
        }
    }

    public void showRightNav() {
        // INVISIBLE, used in hideRightNav, keeps the container's space in the bar, whereas GONE
        // would not.
        if (mLyRightNav != null) mLyRightNav.setVisibility(View.VISIBLE);
    }

    public void hideRightNav() {
        if (mLyRightNav != null) mLyRightNav.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置导航栏标题宽度(dp)
     */
    public void setNavigationTitleTvWidth(int width) {
        // width is in dp and converted to pixels by CommonUtils.dp2px. For example, 200 sets the
        // title to 200dp at the current screen density.
        ViewGroup.LayoutParams layoutParams = mNavigationTitleTv.getLayoutParams();
        layoutParams.width = CommonUtils.dp2px(this, width);
        mNavigationTitleTv.setLayoutParams(layoutParams);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity.
     * postRunnable uses the same handler.
     */
    protected Handler mBaseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages whose what equals 7756 are acted on, and any other value is ignored.
            // Exceptions from MixPushManager are printed and do not propagate.
            switch (msg.what) {
                // 通知推送 SDK 页面已恢复
                case 7756:
                    try {
                        MixPushManager.onResume(BaseActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // RESUME is emitted first, and then a page view is reported on every resume, including
        // when the user returns from another screen.
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        sendPv();
    }

    /**
     * 上报当前页面的PV,没有设置PAGE_ID的情况下，默认设置成当前Activity的类名
     */
    protected void sendPv() {
        try {
            // Example: a subclass FooActivity that sets neither field reports page_id and
            // page_name as "FooActivity". The filled values are kept for later resumes.
            if (TextUtils.isEmpty(PAGE_ID)) {
                PAGE_ID = getClass().getSimpleName();
            }
            if (TextUtils.isEmpty(PAGE_NAME)) {
                PAGE_NAME = PAGE_ID;
            }
            PvInterfaceParam pvParam = new PvInterfaceParam();
            pvParam.page_id = PAGE_ID;
            pvParam.page_name = PAGE_NAME;
            // An empty or null user pin is sent as "".
            pvParam.pin = !TextUtils.isEmpty(LoginHelper.getUserPin()) ? LoginHelper.getUserPin() : "";
            // Starts from an empty map, to which extendKey adds the common keys.
            pvParam.map = extendKey(new HashMap<String, String>(1));
            JDMaInterface.sendPvData(this, XstoreApp.getApplication().getMaInitCommonInfo(), pvParam);
            LogUtils2.logDebug(TAG, "上报页面Pv：" + PAGE_ID);
            LogUtils2.logDebug(TAG, "上报参数：" + pvParam.map.toString());

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the current user pin and a fresh map.
     */
    public void sendClick(String event_id) {
        sendClick(event_id, LoginHelper.getUserPin());
    }

    public void sendClick(String event_id, String pin) {
        sendClick(event_id, pin, new HashMap<String, String>(2));
    }

    public void sendClick(String event_id, String pin, HashMap<String, String> hashMap) {
        try {
            // An empty event_id sends nothing. page_id is PAGE_ID, which stays empty until the
            // first sendPv() fills it on resume.
            if (!TextUtils.isEmpty(event_id)) {
                ClickInterfaceParam clickParam = new ClickInterfaceParam();
                clickParam.event_id = event_id;
                clickParam.page_id = PAGE_ID;
                clickParam.pin = !TextUtils.isEmpty(pin) ? pin : "";
                clickParam.map = extendKey(hashMap);
                JDMaInterface.sendClickData(this, XstoreApp.getApplication().getMaInitCommonInfo(), clickParam);
                LogUtils2.logDebug(TAG, "上报click事件：" + event_id);
                LogUtils2.logDebug(TAG, "上报参数：" + clickParam.map.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the given pageId and sku instead of PAGE_ID. PAGE_NAME is filled from pageId only when
     * it is still empty.
     */
    public void sendPv(String pageId, String skuId, HashMap<String, String> hashMap) {
        try {
            if (!TextUtils.isEmpty(pageId)) {
                if (TextUtils.isEmpty(PAGE_NAME)) {
                    PAGE_NAME = pageId;
                }
                PvInterfaceParam pvParam = new PvInterfaceParam();
                pvParam.page_id = pageId;
                pvParam.sku = skuId;
                pvParam.page_name = PAGE_NAME;
                pvParam.pin = !TextUtils.isEmpty(LoginHelper.getUserPin()) ? LoginHelper.getUserPin() : "";
                pvParam.map = extendKey(hashMap);
                JDMaInterface.sendPvData(this, XstoreApp.getApplication().getMaInitCommonInfo(), pvParam);
                LogUtils2.logDebug(TAG, "上报页面Pv：" + PAGE_ID);
                LogUtils2.logDebug(TAG, "上报参数：" + pvParam.map.toString());

            }
        } catch (Throwable e) {
            e.printStackTrace();

        }

    }


    /**
     * Follows the same rules as the pageId form of sendPv, but reports through sendExposureData
     * with an ExposureInterfaceParam.
     */
    public void sendExposureData(String pageId, String skuId, HashMap<String, String> hashMap) {

        try {
            if (!TextUtils.isEmpty(pageId)) {
                if (TextUtils.isEmpty(PAGE_NAME)) {
                    PAGE_NAME = pageId;
                }
                ExposureInterfaceParam exposureParam = new ExposureInterfaceParam();
                exposureParam.page_id = pageId;
                exposureParam.sku = skuId;
                exposureParam.page_name = PAGE_NAME;
                exposureParam.pin = !TextUtils.isEmpty(LoginHelper.getUserPin()) ? LoginHelper.getUserPin() : "";
                exposureParam.map = extendKey(hashMap);
                JDMaInterface.sendExposureData(this, XstoreApp.getApplication().getMaInitCommonInfo(), exposureParam);
                LogUtils2.logDebug(TAG, "上报页面曝光：" + PAGE_ID);
                LogUtils2.logDebug(TAG, "上报参数：" + exposureParam.map.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private String uuid;

    /**
     * The first non-empty device id is cached. If DeviceIdUtil returns an empty value, the lookup
     * is repeated on the next call.
     */
    public String getUuid() {
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceIdUtil.getDeviceId(NetApplication.getInstance().getApplicationContext());
        }
        return uuid;
    }

    /**
     * A non-null map is changed in place and returned, so the caller's map gains these keys, and a
     * null map gets a new HashMap. Keys with the same names are overwritten, and a null department
     * number becomes "".
     */
    private HashMap<String, String> extendKey(HashMap<String, String> map) {
        String depart = LoginHelper.getDepartNo();
        depart = (depart == null) ? "" : depart;
        HashMap<String, String> tempHashMap;
        if (map == null) {
            tempHashMap = new HashMap<String, String>();
        } else {
            tempHashMap = map;
        }
        tempHashMap.put("jdsx_department", depart);
        tempHashMap.put("jdsx_shopID", LoginHelper.getShopId());
        // This reads the device id through getUuid(), which resolves and caches it on first use.
        tempHashMap.put("jdsx_deviceinfo", "ANDROID_" + getUuid());
        tempHashMap.put("jdsx_areaCode", SplashActivity.cityCode);
        tempHashMap.put("appProject", XstoreApp.getApplication().getPackageName());
        // is_vm is sent as the string "1" when VmUtils reports a virtual machine, and as "0"
        // otherwise.
        if (VmUtils.isVm()) {
            tempHashMap.put("is_vm", "1");
        } else {
            tempHashMap.put("is_vm", "0");
        }
        return tempHashMap;
    }


    /**
     * Subclasses return false to skip the permission request in onCreate.
     */
    protected boolean applyPermission() {
        return true;
    }

    //存放所有的权限
    private List<String> permissions = new ArrayList<>();

    /**
     * Returns a new array copied from the list. A list set to null through setPermissions is
     * replaced with an empty one.
     */
    public String[] getPermissions() {
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        return permissions.toArray(new String[permissions.size()]);

    }

    /**
     * The list is stored by reference. Because onCreate checks permissions after initView and
     * initData, a subclass may call this from either one.
     */
    protected void setPermissions(List<String> mPermissions) {
        this.permissions = mPermissions;
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
        NetLog.log("BaseActivity", "onPause..." + this);

    }


    @Override
    public void addObserver(RequestObserver requestObserver) {
        // Duplicate registrations and any made after onDestroy are ignored.
        if (isDestroyed || observers.contains(requestObserver)) {
            return;
        }

        observers.add(requestObserver);
    }

    @Override
    public void removeObserver(RequestObserver requestObserver) {
        // After onDestroy the list has already been cleared, so removals are skipped.
        if (isDestroyed) {
            return;
        }
        observers.remove(requestObserver);
    }

    /**
     * The dialog can be dismissed neither by the back key nor by touching outside it. show() runs
     * only when it is not already showing, and exceptions from show() are printed.
     */
    public void showProgeress() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, R.style.Custom_Progress);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideProgeress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                // Runs only when a dialog exists and is showing, and exceptions from the dismissal
                // are printed.
                progressDialog.dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isLoading() {
        return progressDialog != null && progressDialog.isShowing();
    }

    protected static void startSelf(Context context, Class className) {
        // Starts the given class with a plain intent that carries no extras or flags.
        Intent intent = new Intent(context, className);
        context.startActivity(intent);
    }

    /** Runs the task on the main thread through the screen's handler. */
    public void postRunnable(Runnable runnable) {
        // Queued on mBaseHandler's Looper, so the runnable runs later on that thread and not
        // inside this call.
        mBaseHandler.post(runnable);
    }
}
