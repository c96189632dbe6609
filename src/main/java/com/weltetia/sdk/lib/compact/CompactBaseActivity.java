/*
 * Base FragmentActivity that screens extend for shared lifecycle plumbing. onCreate may finish at
 * once; otherwise it loads shared preferences, records the UI thread and locks portrait
 * orientation. Pause, resume, destroy and logout listener lists are guarded by the activity's
 * monitor. onResume and onPause walk them, and onDestroy fires the destroy listeners and then
 * nulls the three lifecycle lists, so later add and remove calls do nothing. A network-error view
 * is inflated lazily and added to or removed from the decor view by checkNetwork, with its top
 * padding taken from setModelYDistance or a default. Starting activities, HTTP groups, handler
 * posts and preference access are wrapped with guards that log or drop failures.
 */
package com.weltetia.sdk.lib.compact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jd.lib.un.utils.UnSharedPreferencesUtils;
import com.weltetia.common.frame.IDestroyListener;
import com.weltetia.common.frame.ILogoutListener;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.frame.IPauseListener;
import com.weltetia.common.frame.IResumeListener;
import com.weltetia.common.frame.JDHandler;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpGroupSetting;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.utils.cache.GlobalImageCache;
import com.weltetia.sdk.lib.compact.tools.CompactSoftReference;
import com.weltetia.sdk.oklog.OKLog;
import com.weltetia.sdk.platform.lib.R;
import com.weltetia.sdk.platform.lib.utils.InflateUtil;
import com.weltetia.sdk.platform.lib.utils.MtaUtil;
import com.weltetia.sdk.utils.DPIUtil;
import com.weltetia.sdk.utils.MergeSwitcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompactBaseActivity extends FragmentActivity implements IMyActivity {


    private static AlertDialog.Builder hintDialogBuilder;
    public boolean statusBarTransparentEnable = false;
    private final String TAG = CompactBaseActivity.class.getSimpleName();
    private SharedPreferences sharedPreferences;
    /**
     * Target of post(), post(Runnable,int) and updateButtonEnable; both post variants silently
     * drop the runnable once isFinishing() is true.
     */
    private JDHandler handler = new JDHandler();
    /**
     * All four lists are changed only inside synchronized(this); the first three become null in
     * onDestroy. ArrayList allows duplicates, so a listener added twice is called twice.
     */
    private ArrayList<IDestroyListener> destroyListenerList = new ArrayList<IDestroyListener>();
    private ArrayList<IPauseListener> pauseListenerList = new ArrayList<IPauseListener>();
    private ArrayList<IResumeListener> resumeListenerList = new ArrayList<IResumeListener>();
    protected ArrayList<ILogoutListener> logoutListenerList = new ArrayList<ILogoutListener>();
    /**
     * Once setModelYDistance sets isSpecial, getModel uses yDistance instead of the fixed 59dp as
     * the top offset of the network-error view.
     */
    protected boolean isSpecial = false;
    protected int yDistance;
    /**
     * Must already be true when onCreate reads it; it is checked only after super.onCreate, and
     * then the rest of the setup is skipped.
     */
    protected boolean finishAfterSuperOnCreate;
    /**
     * handleOnResume sends the page view with page_id and shop_id only while this is true.
     */
    protected boolean isUseBasePV = true;// 默认使用基类的PV值
    /**
     * Read only in onCreate, so a change made after onCreate has no effect on the current
     * instance.
     */
    protected boolean needSetOrientation = true;// 设置强制竖屏,如需要横屏,则置为false,自己修改
    /**
     * When false, checkNetwork leaves the network-error view exactly as it is.
     */
    protected boolean isOnNetwork = true;// 检测网络,默认检测
    protected int type = 1;
    protected String page_id = "";
    protected String shop_id = "";// 店铺id 默认为空
    public boolean statusBarTintEnable = true;// 默认开启

    /**
     * Returned by getAssets, getResources and getTheme only while MergeSwitcher.isPlugOn is true;
     * a null field falls back to the superclass value.
     */
    private AssetManager assetManager;
    private Resources resources;
    private Resources.Theme theme;
    /**
     * Null until onCreate runs, so attemptRunOnUiThread posts every runnable before then, because
     * no thread equals null.
     */
    private Thread mUiThread;
    /**
     * Preferred by getHttpGroupWithNPSGroup when it yields a group; destroyed and cleared in
     * onDestroy.
     */
    protected HttpGroupWithNPS mHttpGroupWithNPS;

    private CompactSoftReference<Activity> softReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Returning here leaves sharedPreferences, softReference and mUiThread null, so the
            // preference helpers would throw on such an instance.
            if (finishAfterSuperOnCreate) {
                finish();
                return;
            }
        } catch (Throwable e) {
            if (OKLog.E)
                OKLog.e(TAG, e);
        }
        // Every get/put preference helper below dereferences this without a check, so they work
        // only after onCreate has reached this line.
        sharedPreferences = UnSharedPreferencesUtils.getSharedPreferences(this);

        softReference = new CompactSoftReference<Activity>(this);
        softReference.setTag(getClass().getName());
        if (needSetOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // onCreate runs on the main thread, so this is the thread that attemptRunOnUiThread
        // compares against.
        mUiThread = Thread.currentThread();

        // Any throwable from hiding the keyboard is logged and ignored so onCreate still
        // completes.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView()
                    .getWindowToken(), 0);
        } catch (Throwable e) {
            if (OKLog.E)
                OKLog.e(TAG, e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    protected void setPageId(String page_id) {
        this.page_id = page_id;
    }

    public Thread getUiThread() {
        return mUiThread;
    }

    /**
     * Unlike the call in onCreate this has no try/catch; finish() calls it before finishing.
     */
    public void hideSoftInput() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getWindow().getDecorView()
                        .getWindowToken(), 0);
    }

    @Override
    public AssetManager getAssets() {
        // The plugin check runs on every call, so the result can change if MergeSwitcher's state
        // changes.
        return MergeSwitcher.isPlugOn(this)
                ? (assetManager == null ? super.getAssets()
                : assetManager) : super.getAssets();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A font scale above 1.0, for example 1.15 from system settings, resets the whole
        // configuration to defaults before the framework sees it, and flags getResources to push a
        // default configuration on its next call; a scale of 1.0 or less passes through unchanged.
        if (newConfig.fontScale > 1.0f)// 字体缩放大于1.0f时
        {
            newConfig.setToDefaults();// 重置到默认配置
            needResetResourceConfig = true;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public synchronized Resources getResources() {
        Resources r = MergeSwitcher.isPlugOn(this)
                ? (resources == null ? super.getResources() : resources)
                : super.getResources();
        // Applied at most once per flag set: the flag is cleared after updateConfiguration, so
        // later calls return r untouched until onConfigurationChanged sets it again.
        if (needResetResourceConfig) {
            Configuration config = new Configuration();
            config.setToDefaults();
            r.updateConfiguration(config, r.getDisplayMetrics());
            needResetResourceConfig = false;
        }
        return r;
    }

    @Override
    public Resources.Theme getTheme() {
        return MergeSwitcher.isPlugOn(this)
                ? (theme == null ? super.getTheme() : theme) : super.getTheme();
    }

    private boolean needResetResourceConfig;

    @Override
    public void onShowModal() {

    }

    @Override
    public void onHideModal() {

    }

    private ImageView mTitleBack;

    public void setTitleBack(ImageView mTitleBack) {
        setTitleBack(mTitleBack, null);
    }

    /**
     * 点击后退键时先执行runnable，再调用onTitleBack
     *
     * @param mTitleBack
     * @param runnable
     */
    public void setTitleBack(ImageView mTitleBack, final Runnable runnable) {
        // The view is made visible and any earlier click listener on it is replaced; a null view
        // throws a NullPointerException here.
        this.mTitleBack = mTitleBack;
        this.mTitleBack.setVisibility(View.VISIBLE);
        this.mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (runnable != null) {
                    runnable.run();
                }
                onTitleBack();
            }
        });
    }

    @SuppressLint("NewApi")
    public void onTitleBack() {
        if (OKLog.D)
            OKLog.d(TAG, " -->> mTitleBack onClick : ");
        // Exceptions from onBackPressed are logged and swallowed, but Errors still propagate.
        try {
            onBackPressed();
        } catch (Exception e) {
            if (OKLog.E)
                OKLog.e(TAG, e);
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the fragment manager's saved-state mark first, so popping the back stack in
        // super.onBackPressed is not treated as happening after the state was saved.
        super.onStateNotSaved();
        super.onBackPressed();
    }

    protected void setUseBasePV(boolean isUseBasePV) {
        this.isUseBasePV = isUseBasePV;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Any throwable, such as an out-of-memory error while inflating, triggers exactly one
        // retry after the global bitmap cache is cleared; a second failure propagates to the
        // caller.
        try {
            super.setContentView(layoutResID);
        } catch (Throwable e) {
            if (OKLog.E)
                OKLog.e(TAG, e);
            // 清理图片缓存后重试
            GlobalImageCache.getLruBitmapCache().clean();
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        try {
            super.setContentView(view);
        } catch (Throwable e) {
            if (OKLog.E)
                OKLog.e(TAG, e);
            // 清理图片缓存后重试
            GlobalImageCache.getLruBitmapCache().clean();
            super.setContentView(view);
        }
    }

    public Map<String, String> getParams_2() {
        return null;
    }

    public String getParamsString() {
        // With the base getParams_2 this returns ""; a subclass returning a map like {a=1} yields
        // the string "{a=1}".
        Map<String, String> params = getParams_2();
        return params == null ? "" : params.toString();
    }

    /**
     * Passed to MtaUtil.sendPagePv on every resume while isUseBasePV is true.
     */
    public String getPageParam() {
        return "";
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (OKLog.D)
            OKLog.d(TAG, "onStop() TaskId = " + getTaskId() + " -->> "
                    + getClass().getName());

        super.onStop();
    }

    @Override
    protected void onRestart() {
        if (OKLog.D)
            OKLog.d(TAG, "onRestart() TaskId = " + getTaskId() + " -->> "
                    + getClass().getName());

        super.onRestart();

    }

    @Override
    protected void onResume() {

        if (OKLog.D)
            OKLog.d(TAG, "Resume() TaskId = " + getTaskId() + " -->> "
                    + getClass().getName());

        super.onResume();

        // Listeners run only after super.onResume has finished.
        handleOnResume();
    }

    /**
     * Makes exactly as many calls as the list held at the start, and advances the index only when
     * a callback left the size unchanged. Example: with [A,B,C], if A removes itself the size goes
     * 3→2, i stays 0, B is then called at index 0 and C at index 1. Any size change, including an
     * addition, holds the index. Unlike onPause, the list is read without the lock and without a
     * copy.
     */
    private void handleOnResume() {
        // The list is null after onDestroy, and then both the listener calls and the page view are
        // skipped.
        if (resumeListenerList != null) {
            try {
                int size = resumeListenerList.size();
                int i = 0;
                for (int count = 0; count < size; count++) {
                    int preSize = resumeListenerList.size();
                    IResumeListener mListener = resumeListenerList.get(i);
                    mListener.onResume();
                    // 监听器在回调中移除了自己时，索引不前进
                    if (preSize == resumeListenerList.size()) {
                        i++;
                    }
                }
            } catch (Exception e) {
                if (OKLog.E) {
                    OKLog.e(TAG, e);
                }
            }
            if (isUseBasePV) {
                MtaUtil.sendPagePv(this, this, getPageParam(), page_id, shop_id);
            }
        }
    }

    @Override
    protected void onPause() {
        if (OKLog.D)
            OKLog.d(TAG, "onPause() TaskId = " + getTaskId() + " -->> "
                    + getClass().getName());

        super.onPause();
        // Iterating over a copy under the monitor lets listeners add or remove themselves during
        // the callback, since Java monitors are reentrant. An exception from a listener escapes
        // onPause because there is no catch.
        synchronized (CompactBaseActivity.this) {

            {
                if (pauseListenerList != null) {
                    for (IPauseListener mListener : new ArrayList<IPauseListener>(pauseListenerList)) {
                        mListener.onPause();

                    }
                }
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Hides the keyboard while the window is still attached, then finishes.
        hideSoftInput();

        super.finish();
    }

    @Override
    public void startActivityInFrameWithNoNavigation(Intent intent) {
        // Tags the intent with -1 under this extra key, then starts it the same way as
        // startActivityInFrame.
        intent.putExtra("com.360buy:navigationDisplayFlag", -1);
        startActivityInFrame(intent);
    }

    @Override
    protected void onDestroy() {

        if (OKLog.D)
            OKLog.d(TAG, "onDestroy() TaskId = " + getTaskId() + " -->> "
                    + getClass().getName());

        // Destroy listeners run after super.onDestroy, over a copy, so they may unregister
        // themselves safely.
        super.onDestroy();

        synchronized (CompactBaseActivity.this) {
            {
                if (destroyListenerList != null) {
                    for (IDestroyListener mListener : new ArrayList<IDestroyListener>(destroyListenerList)) {
                        mListener.onDestroy();

                    }
                    // After this, add and remove calls for these three lists do nothing and
                    // handleOnResume skips everything; logoutListenerList is kept.
                    destroyListenerList = null;
                }
                pauseListenerList = null;
                resumeListenerList = null;

            }
        }

        if (mHttpGroupWithNPS != null) {
            // destory is the method's actual name on HttpGroupWithNPS; the field is nulled so a
            // second call cannot repeat it.
            mHttpGroupWithNPS.destory();
            mHttpGroupWithNPS = null;
        }
        Window window = getWindow();
        if (window != null) {
            // Drops the window's background drawable so the destroyed window no longer holds it.
            window.setBackgroundDrawable(null);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (OKLog.D)
            OKLog.d(TAG, "onSaveInstanceState() TaskId = " + getTaskId()
                    + " -->> " + getClass().getName());

    }

    public void onRefresh() {

    }

    public void refreshProductListByFilterData(Intent result) {

    }

    /**
     * 获得状态栏的高度
     *
     * @return
     */
    public int getStatusHeight() {
        // Takes the top of the visible display frame, for example 63 px when the status bar is
        // drawn there. A top of 0 falls through to the resource lookup below.
        int statusHeight = 0;
        Rect localRect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        statusHeight = localRect.top;
        if (0 == statusHeight) {
            Class<?> localClass;
            try {
                // Reads the status_bar_height resource id by reflection on the platform's internal
                // dimension class and converts it with getDimensionPixelSize; any of the caught
                // reflection failures leaves the result at 0.
                localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int rs_id = Integer.parseInt(
                        localClass.getField("status_bar_height").get(localObject)
                                .toString());
                statusHeight = getResources().getDimensionPixelSize(rs_id);

            } catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | NoSuchFieldException | InstantiationException e) {
                if (OKLog.E)
                    OKLog.e(TAG, e);
            }
        }
        return statusHeight;
    }

    /**
     * 添加Activity被停顿时的调用监听器
     *
     * @param pauseListener
     */
    @Override
    public void addPauseListener(IPauseListener pauseListener) {
        // A null list (after onDestroy) makes this a silent no-op; the same holds for every add
        // and remove method below.
        synchronized (CompactBaseActivity.this) {
            if (pauseListenerList != null) {
                pauseListenerList.add(pauseListener);
            }
        }
    }

    /**
     * 添加Activity恢复时的调用监听器
     *
     * @param resumeListener
     */
    @Override
    public void addResumeListener(IResumeListener resumeListener) {
        synchronized (CompactBaseActivity.this) {
            if (resumeListenerList != null) {
                resumeListenerList.add(resumeListener);
            }
        }
    }

    /**
     * 添加Activity被销毁时的调用监听器
     *
     * @param destroyListener
     */
    @Override
    public void addDestroyListener(IDestroyListener destroyListener) {
        synchronized (CompactBaseActivity.this) {
            if (destroyListenerList != null) {
                destroyListenerList.add(destroyListener);
            }
        }
    }

    /**
     * 添加登出时的调用监听器
     *
     * @param logoutListener
     */
    @Override
    public void addLogoutListener(ILogoutListener logoutListener) {
        synchronized (CompactBaseActivity.this) {
            if (logoutListenerList != null) {
                logoutListenerList.add(logoutListener);
            }
        }
    }

    /**
     * ArrayList.remove drops only the first entry that equals the argument, so a listener added
     * twice needs two removals.
     */
    @Override
    public void removeLogoutListener(ILogoutListener logoutListener) {
        synchronized (CompactBaseActivity.this) {
            if (logoutListenerList != null) {
                logoutListenerList.remove(logoutListener);
            }
        }
    }

    /**
     * 删除Activity被停顿时的调用监听器
     *
     * @param pauseListener
     */
    @Override
    public void removePauseListener(IPauseListener pauseListener) {
        synchronized (CompactBaseActivity.this) {
            if (pauseListenerList != null) {
                pauseListenerList.remove(pauseListener);
            }
        }
    }

    /**
     * 删除Activity恢复时的调用监听器
     *
     * @param resumeListener
     */
    @Override
    public void removeResumeListener(IResumeListener resumeListener) {
        synchronized (CompactBaseActivity.this) {
            if (resumeListenerList != null) {
                resumeListenerList.remove(resumeListener);
            }
        }
    }

    /**
     * 删除Activity被销毁时的调用监听器
     *
     * @param destroyListener
     */
    @Override
    public void removeDestroyListener(IDestroyListener destroyListener) {
        synchronized (CompactBaseActivity.this) {
            if (destroyListenerList != null) {
                destroyListenerList.remove(destroyListener);
            }
        }
    }


    @Override
    public void startActivityInFrame(Intent intent) {
        if (OKLog.D)
            OKLog.d(TAG, "startActivityInFrame() -->> ");
        // Plain startActivity with no exception guard, unlike the NoException variants.
        startActivity(intent);
    }

    @Override
    public void startActivityNoException(Intent intent) {
        // A negative request code makes startActivityForResult behave like startActivity, so no
        // result is delivered.
        startActivityForResultNoException(intent, -1);
    }

    @Override
    public void startActivityForResultNoException(Intent intent, int requestCode) {
        startActivityForResultNoExceptionStatic(this, intent, requestCode);
    }

    public void startActivityForResultForFragment(Fragment fragment, Intent intent, int requestCode) {
        startActivityForResultNoExceptionForFragment(fragment, intent, requestCode);
    }

    /**
     * A null intent or fragment is ignored silently; ActivityNotFoundException and every other
     * Exception are only logged.
     */
    private void startActivityForResultNoExceptionForFragment(Fragment fragment, Intent intent, int requestCode) {
        if (intent != null) {
            if (fragment != null) {
                try {
                    fragment.startActivityForResult(intent, requestCode);
                } catch (ActivityNotFoundException e) {
                    if (OKLog.E)
                        OKLog.e(TAG, "startActivityForResultNoException", e);
                } catch (Exception e) {
                    if (OKLog.E)
                        OKLog.e(TAG, "startActivityForResultNoException", e);
                }
            }
        }
    }

    @Override
    public void startActivityForResultNoExceptionStatic(Activity activity,
                                                        Intent intent, int requestCode) {
        if (intent != null) {
            if (activity != null) {
                try {
                    activity.startActivityForResult(intent, requestCode);
                } catch (ActivityNotFoundException e) {
                    if (OKLog.E)
                        OKLog.e(TAG, "startActivityForResultNoException", e);
                } catch (Exception e) {
                    if (OKLog.E)
                        OKLog.e(TAG, "startActivityForResultNoException", e);
                }
            }
        }
    }

    @Override
    public HttpGroup getHttpGroupaAsynPool() {
        // 1000 is the default priority for every caller that does not pass one.
        return getHttpGroupaAsynPool(1000);
    }

    @Override
    public HttpGroup getHttpGroupaAsynPool(int priority) {
        // The returned group's settings are bound to this activity, and the progress bar root is
        // set to subRootView, which stays null until setSubRootView is called.
        HttpGroup asynPoolCopy = HttpGroupUtils.getHttpGroupaAsynPool(priority);
        HttpGroupSetting httpGroupSetting = asynPoolCopy.getHttpGroupSetting();
        httpGroupSetting.setMyActivity(this);
        httpGroupSetting.setProgressBarRootLayout(getSubRootView());
        return asynPoolCopy;
    }


    @Deprecated
    public void addHttpGroupWithNPSSetting(HttpSetting httpSetting) {
        getHttpGroupWithNPSGroup().add(httpSetting);
    }

    @Deprecated
    public HttpGroup getHttpGroupWithNPSGroup() {
        HttpGroup httpGroup = null;
        // The NPS group is rebound to this activity on each call; without it, the code falls back
        // to the async pool at priority 1000.
        if (mHttpGroupWithNPS != null) {
            httpGroup = mHttpGroupWithNPS.getHttpGroup();
            if (httpGroup != null) {
                if (httpGroup.getHttpGroupSetting() != null)
                    httpGroup.getHttpGroupSetting().setMyActivity(this);
                return httpGroup;
            }
        }
        httpGroup = getHttpGroupaAsynPool();
        return httpGroup;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void post(Runnable runable) {
        if (!isFinishing()) {
            handler.post(runable);
        }
    }

    @Override
    public void post(Runnable runable, int delayMillis) {
        if (!isFinishing()) {
            handler.postDelayed(runable, delayMillis);
        }
    }

    public void attemptRunOnUiThread(Runnable runnable) {
        // Runs inline on the recorded UI thread; from any other thread it posts, so the runnable
        // is dropped if the activity is finishing.
        if (Thread.currentThread() != getUiThread()) {
            post(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public boolean onSearchRequested() {
        if (OKLog.I)
            OKLog.i("test", "onSearchRequested++++my");
        return true;
    }

    @Override
    public String getStringFromPreference(String key) {
        // A missing key yields "" rather than null.
        return sharedPreferences.getString(key, "");
    }

    public String getStringFromPreference(String key, String defaultStr) {
        return sharedPreferences.getString(key, defaultStr);
    }

    public void putStringToPreference(String key, String value) {
        // commit() writes to storage on the calling thread; its boolean result is ignored.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public boolean getBooleanFromPreference(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    public boolean getBooleanFromPreference(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    @Override
    public void putBooleanToPreference(String key, Boolean value) {
        // The Boolean is unboxed, so a null value throws a NullPointerException.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Starts as an empty Intent; setJDData(null) makes setJDResult fall back to
     * setResult(resultCode) with no data.
     */
    private Intent mData = new Intent();

    public void setJDResult(int resultCode) {
        if (getJDData() != null)
            setResult(resultCode, getJDData());
        else
            setResult(resultCode);
    }

    public Intent getJDData() {
        return mData;
    }

    public void setJDData(Intent data) {
        this.mData = data;
    }

    /**
     * Logs the base activity of up to 1000 running tasks, and logs again the ones whose class name
     * starts with com.weltetia or com.jd.
     */
    public void testStack() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // On newer platform versions getRunningTasks returns only the caller's own tasks, so the
        // log covers fewer entries.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1000);
        for (ActivityManager.RunningTaskInfo info : taskList) {
            String activityName = info.baseActivity.getClassName();
            OKLog.d("activity_all_name", activityName);
            if (activityName.startsWith("com.weltetia") || activityName.startsWith("com.jd")) {
                OKLog.d("activity_name", activityName);
            }
        }
    }

    /**
     * Sets the background of the target view to the given drawable. Use a new
     * API call on newer versions and fall back to a deprecated one on older
     * versions of the SDK. Do nothing if the target view or the target drawable
     * is null.
     *
     * @param view     The target view.
     * @param drawable The drawable to set.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    protected void setBackground(View view, Drawable drawable) {
        // Make sure the view and drawable aren't null
        if ((view == null) || (drawable == null)) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public void checkNetwork() {
        if (OKLog.D) {
            OKLog.d(TAG, "checkNetwork() isOnNetwork = " + isOnNetwork);
        }

        // Shows the view when NetUtils reports no network and hides it otherwise; both calls skip
        // work if the view is already in that state.
        if (isOnNetwork) {
            if (NetUtils.isNetworkAvailable()) {
                if (OKLog.D) {
                    OKLog.d(TAG, "checkNetwork() hide model");
                }
                hideModel();
            } else {
                if (OKLog.D) {
                    OKLog.d(TAG, "checkNetwork() show model");
                }
                showModel();
            }
        }
    }

    /**
     * activity的根布局
     */
    private ViewGroup rootFrameLayout;

    /**
     * Cached after the first success. While peekDecorView returns null, the method sleeps 50 ms
     * and recurses with no limit, blocking the calling thread; an interrupt only cuts the current
     * wait short.
     */
    public ViewGroup getRootFrameLayout() {
        if (rootFrameLayout != null) {
            return rootFrameLayout;
        }

        rootFrameLayout = (ViewGroup) getWindow().peekDecorView();
        if (rootFrameLayout == null) {
            // DecorView尚未创建时等待后重试
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
            rootFrameLayout = getRootFrameLayout();
        }
        return rootFrameLayout;
    }

    /* 网络异常页面 */
    private View model;
    private FrameLayout noNetTip;

    private RelativeLayout layout_4;

    @SuppressLint("NewApi")
    private View getModel() {
        // Top offset in pixels: for example, if dip2px(59) gives 177 at density 3 and the status
        // bar is 72 px, top is 249; with isSpecial set, yDistance replaces 177.
        int topDPI = DPIUtil.dip2px(59);
        int top = isSpecial ? yDistance : topDPI;
        top += getStatusHeight();

        if (model == null) {
            try {
                // An inflation failure is logged, and the method then returns null; showModel and
                // hideModel skip their work in that case.
                model = InflateUtil.inflate(this, R.layout.app_network_model, null);
            } catch (Throwable e) {
                if (OKLog.E)
                    OKLog.e(TAG, e);
            }
        }

        if (model == null) {
            return null;
        } else {
            if (layout_4 == null) {
                layout_4 = (RelativeLayout) model
                        .findViewById(R.id.app_network_model_layout);
                // Opens system settings only if some activity resolves the intent; otherwise it
                // shows a short toast.
                layout_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 手机中有可能没有系统的网络设置程序，所以在跳转时需要判断
                        Intent intent = new Intent(
                                Settings.ACTION_SETTINGS);
                        int intentSize = getPackageManager().queryIntentActivities(intent, 0).size();
                        if (intentSize > 0) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(getThisActivity(), "无法进入手机网络设置", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            // The padding is applied only when noNetTip is first looked up, so a top value
            // computed on later calls, including a changed yDistance, never reaches the view.
            if (noNetTip == null) {
                noNetTip = (FrameLayout) model
                        .findViewById(R.id.un_base_no_net);
                noNetTip.setPadding(noNetTip.getPaddingLeft(), top,
                        noNetTip.getPaddingRight(), noNetTip.getPaddingBottom());
            }

            return model;
        }

    }

    /**
     * @param distans 视图滚动的距离
     */
    public void setModelYDistance(int distans) {
        // Example: outside a frame at density 3, a distance of -30 becomes 30; 70dp=210 gives
        // padding 180 against a 25dp=75 floor, so yDistance is 180. A distance of 200 gives 10,
        // raised to 75. Inside a frame, 45dp=135 minus 200 is -65, raised to the floor of 0.
        distans = Math.abs(distans);
        int padding = DPIUtil.dip2px(isActivityInFrame() ? 45 : 70) - distans;
        int defaultPadding = isActivityInFrame() ? 0 : DPIUtil.dip2px(25);
        yDistance = padding >= defaultPadding ? padding : defaultPadding;

        if (OKLog.D)
            OKLog.d(TAG, " view scroll from top distance == " + yDistance);

        // Takes effect on the view's padding only if getModel has not yet been called, because the
        // padding is set once.
        isSpecial = true;
        checkNetwork();
    }

    /**
     * 是否是在分栏内
     *
     * @return
     */
    public boolean isActivityInFrame() {
        // True only when this activity is embedded in a parent activity.
        return getParent() != null ? true : false;
    }

    protected void showModel() {
        ViewGroup groupParent = getRootFrameLayout();
        View v = getModel();
        // indexOfChild guards against adding the same view twice.
        if (v != null && groupParent.indexOfChild(v) == -1) {
            groupParent.addView(v);
            groupParent.invalidate();
        }
    }

    protected void hideModel() {
        ViewGroup groupParent = getRootFrameLayout();
        View v = getModel();
        // getModel inflates the view even when only hiding it, so the first hide can create a view
        // that is then not attached.
        if (v != null && groupParent.indexOfChild(v) != -1) {
            groupParent.removeView(v);
            groupParent.invalidate();
        }
    }

    private ViewGroup subRootView;

    /**
     * Read by getHttpGroupaAsynPool as the root layout for the progress bar.
     */
    public void setSubRootView(ViewGroup rootView) {
        subRootView = rootView;
    }

    public ViewGroup getSubRootView() {
        return subRootView;
    }

    protected void updateButtonEnable(final Button btn, final boolean isEnable) {
        if (btn != null) {
            // Posting lets callers on any thread change the button; the change is dropped if the
            // activity is already finishing.
            post(new Runnable() {
                @Override
                public void run() {
                    btn.setEnabled(isEnable);
                }
            });
        }
    }


    /**
     * 权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void setNeedSetOrientation(boolean needSetOrientation) {
        // Only effective before onCreate, the single place where this flag is read.
        this.needSetOrientation = needSetOrientation;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

}
