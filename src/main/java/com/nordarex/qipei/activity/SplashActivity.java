/*
 * Splash screen that gathers startup data and then routes the user. onCreate reads any link data
 * string from the intent, builds a HomePresenter whose callback stores each loaded home section in
 * displayData, starts the startup fetches through init and fills shared log parameters. Each
 * onResume schedules a 2-second timeout on a one-thread executor, which posts timeOutWhat to the
 * main-thread handler. The handler sets timedOut and calls goMain. goMain chooses the login,
 * user-label or main screen from the first-run flag, authorization and link data, passes
 * displayData as it stands at that moment, and then finishes.
 */
package com.nordarex.qipei.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.gyf.barlibrary.ImmersionBar;
import com.jd.rx_net_login_lib.utils.LoginParamUtils;
import com.jd.rx_net_login_lib.util.DeviceIdUtil;
import com.jd.rx_net_login_lib.util.PreferenceUtil;
import com.nordarex.qipei.R;
import com.nordarex.qipei.base.XstoreApp;
import com.nordarex.qipei.bean.CoopenDisPlayBean;
import com.nordarex.qipei.bean.DisPlayDataBean;
import com.nordarex.qipei.bean.HomeBackImgBean;
import com.nordarex.qipei.bean.HomeDataModelBean;
import com.nordarex.qipei.bean.HomeDataTabBean;
import com.nordarex.qipei.bean.HomeUpImageListModel;
import com.nordarex.qipei.bean.MainTabBean;
import com.nordarex.qipei.bean.UpdateVersionBean;
import com.nordarex.qipei.bean.UrlDataBean;
import com.nordarex.qipei.mallnew.contract.GoodsLoadListener;
import com.nordarex.qipei.mallnew.presenter.HomePresenter;
import com.nordarex.qipei.presenter.MainTabHelper;
import com.nordarex.qipei.utils.LoginHelper;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.example.utils.Constant;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class SplashActivity extends AppCompatActivity implements TencentLocationListener {

    /**
     * Replaced on every onResume and shut down in onDestroy. startTimer shuts the old executor
     * down before creating a new one, so at most one timeout is pending.
     */
    private ScheduledExecutorService scheduler;
    private SplashTimerTask timerTask;
    private TencentLocationManager locationManager;
    /**
     * Filled piece by piece by the presenter callbacks. goMain hands it on in whatever state it
     * has when the timeout fires, so sections still loading at that moment are absent from it.
     */
    private DisPlayDataBean displayData = new DisPlayDataBean();
    /**
     * The one message code shared by SplashTimerTask, the handler and onDestroy's removeMessages
     * call.
     */
    private final int timeOutWhat = 1;
    private UpdateVersionBean updateVersion = new UpdateVersionBean();
    /**
     * Gate for goMain. Only the handler sets it, so any earlier call to goMain returns without
     * navigating.
     */
    private boolean timedOut = false;
    /**
     * Data string of the latest intent. When it is non-null, authorized users go straight to
     * MainNewActivity with it as "interNetString".
     */
    private String dataUri = null;
    private HomePresenter homePresenter;

    /**
     * Created with no explicit looper, so it runs on the thread that built the activity. goMain
     * and startActivity therefore run on the main thread even though the timer fires on the
     * executor's thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case timeOutWhat:
                    timedOut = true;
                    LogUtils2.logDebug("asdf", "SplashActivity->timeOut");
                    goMain();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Static, so it outlives this activity instance within the process. Once it is non-empty,
     * later location fixes no longer re-run init.
     */
    public static String cityCode = "";

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // On the first fix while cityCode is empty, the city code is stored and init runs again.
        // The startup fetches from onCreate are then repeated with a location known.
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = tencentLocation.getCityCode();
            init();
            LogUtils2.logInfo("地理位置信息", tencentLocation.getProvince() + tencentLocation.getProvider());
        }

        // Removing the listener after the first callback makes location a one-shot request.
        if (locationManager != null)
            locationManager.removeUpdates(this);

        // Copies the coordinates into the shared log parameter bean.
        if (tencentLocation != null) {
            Constant.initParamBean.setLatitude(tencentLocation.getLatitude());
            Constant.initParamBean.setLongitude(tencentLocation.getLongitude());
        }
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this one. The new data
        // string is then used by the next timeout's routing.
        setIntent(intent);
        if (intent != null) {
            dataUri = intent.getDataString();
            if (dataUri != null) {
                Log.i("SplashActivity", "========data====" + dataUri);
            } else {
                Log.i("SplashActivity", "========data is null====");
            }
        } else {
            Log.i("SplashActivity", "========intent is null====");
            // Only applies on versions after P, and only when no intent arrived: the splash
            // finishes itself if isAppInForeground reports it is not on top.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                Log.i("SplashActivity", "========android Q===");
                if (!isAppInForeground()) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);



        ImmersionBar.a(this)
                .b(R.color.black)
                .a(true, 0.0F)
                .a();

        Intent intent = getIntent();
        if (intent != null) {
            dataUri = intent.getDataString();
            if (dataUri != null) {
                Log.i("SplashActivity", "========data====" + dataUri);
            } else {
                Log.i("SplashActivity", "========data is null====");
            }
        } else {
            Log.i("SplashActivity", "========intent is null====");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                Log.i("SplashActivity", "========android Q===");
                if (!isAppInForeground()) {
                    finish();
                }
            }
        }
        // initDataLoader must run before init, because init calls
        // homePresenter.loadCoopenDisplay(); in the reverse order homePresenter would still be
        // null.
        initDataLoader();
        init();
        // Fills the shared log parameters with the user pin, a fixed app id, the version name and
        // the device id. goMain sets uid again after an authorized route.
        Constant.initParamBean.setUid(LoginHelper.getUserPin());
        Constant.initParamBean.setApp_id("jd.sx");
        Constant.initParamBean.setApp_version(CommonUtils.getVersionName(this));
        Constant.initParamBean.setDevice_id(DeviceIdUtil.getDeviceId(getApplicationContext()));
    }

    /**
     * Can run more than once: from onCreate and again from the first location fix.
     */
    public void init() {
        MainTabHelper.fetchMainTabs(this);
        homePresenter.loadCoopenDisplay();
        MainTabHelper.fetchUserPermission(this);
        MainTabHelper.fetchLoginInit(this);
    }

    /**
     * Each success callback creates displayData if it is null and stores one section. Failure
     * callbacks and several load types are ignored, so a failed section simply stays unset and
     * routing still proceeds at the timeout.
     */
    private void initDataLoader() {
        homePresenter = new HomePresenter(this, new GoodsLoadListener.HomeDataCallback() {
            @Override
            public void onDiscountGoodsLoaded(HomeDataModelBean homeDataModelBean) {
            }

            @Override
            public void onLoadFailed(String s) {

            }

            @Override
            public void onNormalGoodsLoaded(HomeDataModelBean homeDataModelBean) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setHomeDataModelBean(homeDataModelBean);
            }

            @Override
            public void onGroupGoodsLoaded(HomeDataModelBean homeDataModelBean) {

            }

            @Override
            public void onBackImgLoaded(HomeBackImgBean bean) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setHomeBackImgBean(bean);
            }

            @Override
            public void onUpImagesLoaded(HomeUpImageListModel bean) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setHomeUpModel(bean);
            }

            @Override
            public void onDownImagesLoaded(HomeUpImageListModel bean) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setHomeBelowModel(bean);
            }

            @Override
            public void onTabsLoaded(HomeDataTabBean tabBean) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                displayData.setHomeDataTabBean(tabBean);
            }

            @Override
            public void onHomeDataFailed(String string) {

            }

            @Override
            public void onCoopenDisplayLoaded(CoopenDisPlayBean coopenDisPlayBean) {
                LogUtils2.logInfo("mainTabNav", "coopenImageSuccess");
            }

            @Override
            public void onCoopenDisplayFailed(String string) {

            }

            @Override
            public void onUrlDataLoaded(UrlDataBean urlBean) {

            }

            @Override
            public void onMainTabsLoaded(MainTabBean bean) {
                if (displayData == null) {
                    displayData = new DisPlayDataBean();
                }
                LogUtils2.logInfo("mainTabNav", "mainTabNav");
                displayData.setMainTabBean(bean);
            }
        });
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    private boolean isAppInForeground() {
        boolean flag;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the most recent task. The flag is true when that task's top activity class
        // name equals the literal "SplashActivity"; a null or empty list gives false.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(1);
        if (runningTaskInfoList != null && runningTaskInfoList.size() > 0
                && "SplashActivity".equals(runningTaskInfoList.get(0).topActivity.getClassName())) {
            Log.i("SplashActivity", "====在前台====");
            flag = true;
        } else {
            Log.i("SplashActivity", "====不在前台====");
            flag = false;
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground restarts the 2-second wait. onPause cancels nothing, so a
        // timeout that is already scheduled can still fire while the screen is paused.
        startTimer();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Routing happens here only if the timer has already fired; otherwise goMain returns and
        // the timeout does the routing later.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils2.logDebug("asdf", "SplashActivity->onRequestPermissionsResult");
        goMain();
        LogUtils2.logDebug("asdf", "不管是否获得权限，进入下个页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queued timeout and its posted message are dropped too, so a closed splash routes
        // nowhere.
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        handler.removeMessages(timeOutWhat);
    }

    /**
     * Example: a resume at t=0 schedules the timeout for 2000 ms. A second resume at 1500 ms calls
     * shutdownNow, which cancels the pending task, and the new timeout lands at 3500 ms.
     */
    private void startTimer() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        scheduler = Executors.newScheduledThreadPool(1);
        timerTask = new SplashTimerTask();
        scheduler.schedule(timerTask, 2000, TimeUnit.MILLISECONDS);
    }

    /**
     * Used as a plain Runnable by the ScheduledExecutorService, not by a Timer. It runs on the
     * executor thread and only posts timeOutWhat to the handler.
     */
    public class SplashTimerTask extends TimerTask {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = timeOutWhat;
            handler.sendMessage(msg);
        }
    }

    /**
     * With timedOut set, the routing is as follows. On first run, the flag is cleared and login
     * starts. An authorized user goes to MainNewActivity when link data exists; otherwise
     * UserLabelActivity when getUserCheckInitIsShow() is 0, else the main screen. Both isJoinShop
     * branches start the same targets. An unauthorized user goes to LoginActivityNew.
     */
    private void goMain() {
        LogUtils2.logDebug("asdf", "SplashActivity->goMain");
        if (timedOut) {
            LogUtils2.logDebug("asdf", "SplashActivity->timeOut->goMain");
            // The default of true makes a missing key count as the first run. The key is cleared
            // before login starts, so the next launch takes the other branch.
            boolean isFirstTime = PreferenceUtil.getBoolean("isFirstTime", true);
            if (isFirstTime) {
                PreferenceUtil.putBoolean("isFirstTime", false);
                Intent intent = new Intent(this, LoginActivityNew.class);
                intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
                intent.putExtra("HIDE_TOP_MAIN_BAR", true);
                intent.putExtra("disPlayDataBean", displayData);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                if (LoginHelper.isAuthorized()) {
                    LoginParamUtils.setLoginFlag(true);
                    if (LoginHelper.isJoinShop()) {
                        if (dataUri != null) {
                            Intent intent = new Intent(this, MainNewActivity.class);
                            intent.putExtra("interNetString", dataUri);
                            intent.putExtra("disPlayDataBean", displayData);
                            intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
                            intent.putExtra("HIDE_TOP_MAIN_BAR", true);
                            startActivity(intent);
                        } else {
                            if(LoginHelper.getUserCheckInitIsShow()==0){
                                UserLabelActivity.launch(this,displayData);
                            }else{
                                MainNewActivity.startWithDisplayData(this, displayData);
                            }
                        }
                    } else {
                        if (dataUri != null) {
                            Intent intent = new Intent(this, MainNewActivity.class);
                            intent.putExtra("interNetString", dataUri);
                            intent.putExtra("HIDE_TOP_NAVIGATION_BAR", true);
                            intent.putExtra("disPlayDataBean", displayData);
                            intent.putExtra("HIDE_TOP_MAIN_BAR", true);
                            startActivity(intent);
                        } else {
                            if(LoginHelper.getUserCheckInitIsShow()==0){
                                UserLabelActivity.launch(this,displayData);
                            }else{
                                MainNewActivity.startWithDisplayData(this, displayData);
                            }
                        }
                    }
                    XstoreApp.getApplication().mAppHandler.sendEmptyMessage(7758);
                    //初始化日志SDK所需参数
                    Constant.initParamBean.setUid(LoginHelper.getUserPin());
                } else {
                    LoginActivityNew.startWithData(this, displayData);
                }
            }
            // Reached on every timed-out path, so the splash never stays beneath the next screen.
            // A call made before the timeout leaves it open.
            finish();
        }
    }

}
