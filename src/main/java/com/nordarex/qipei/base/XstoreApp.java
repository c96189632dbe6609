/*
 * Application subclass that wires up the app's third-party SDKs. onCreate does only light work: it
 * stores the singleton, adds request names to the EidParser white list, silences two loggers and,
 * from API 28 on, suppresses the hidden-API warning dialog. The heavier initSdk chain runs only
 * when mAppHandler receives message 7758, so whoever sends that message decides when the login,
 * tracking, upgrade, push, share, React and player SDKs start. The static instance, tracking info
 * and upgrade bean stay null until the step that sets each of them has run.
 */
package com.nordarex.qipei.base;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.obsarix.bdcodehelper.util.LogUtils2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.huawei.android.hms.agent.HMSAgent;
import com.jd.push.common.util.RomUtil;
import com.jd.push.lib.MixPushManager;
import com.jd.lib.arvrlib.simplevideoplayer.LoggerHolder;
import com.jd.library.adview.AdViewHelper;
import com.jd.rx_net_login_lib.util.DeviceIdUtil;
import com.jd.rx_net_login_lib.util.LoginInit;
import com.jd.rx_net_login_lib.util.PartnerUtil;
import com.jd.rx_net_login_lib.net.NetLog;
import com.jd.rx_net_login_lib.netNew.EidParser;
import com.nordarex.qipei.R;
import com.nordarex.qipei.activity.LoginActivityNew;
import com.nordarex.qipei.bean.UpdateVersionBean;
import com.nordarex.qipei.bootstrap.CrashReportHelper;
import com.nordarex.qipei.bootstrap.UpgradeChecker;
import com.nordarex.qipei.live.CustomAmInterface;
import com.nordarex.qipei.receiver.JDMessageReceiver;
import com.weltetia.common.jdreactFramework.activities.JDReactExtendHelperCallbackDemo;
import com.nordarex.qipei.sell.api.SpotSaleApiUrl;
import com.nordarex.qipei.utils.LoginHelper;
import com.nordarex.qipei.utils.StatusBarUtils;
import com.nordarex.qipei.widget.UpgradeRemindView;
import com.weltetia.common.jdreactFramework.JDReactHelper;
import com.weltetia.common.jdreactFramework.utils.NetConfig;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.MaInitCommonInfo;
import com.weltetia.sdk.jdupgrade.JDUpgrade;
import com.weltetia.sdk.jdupgrade.UpgradeConfig;
import com.weltetia.sdk.jdupgrade.VersionInfo;
import com.weltetia.sdk.jdupgrade.VersionInfoCallback;
import com.weltetia.share.utils.ShareUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import tv.danmaku.ijk.media.example.utils.MediaPlayerUtils;

import com.obsarix.bdcodehelper.util.CommonUtils;
/**
 * Application类
 */
public class XstoreApp extends BaseApplication {

    /**
     * Set in onCreate, so getApplication returns null before that point.
     */
    private static XstoreApp sApplication;
    /**
     * Replaced with a new bean on every checkVersion call. It is null until the first call.
     */
    private static UpdateVersionBean mUpdateVersionBean;
    /**
     * Filled by initEventTracking, which runs inside initSdk, so it is null until message 7758 has
     * been handled.
     */
    private static MaInitCommonInfo maInitCommonInfo;

    /**
     * A Handler built without a Looper binds to the thread that constructs the application object.
     * Its messages therefore run there, in order with other work on that thread.
     */
    public Handler mAppHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // initBaseAppSDK runs first, then initSdk. The user id is pushed to JDUpgrade
                // last, because initUpgrade inside initSdk has to initialise JDUpgrade before it
                // can be updated. Handling the message again repeats all three steps.
                case 7758:
                    initBaseAppSDK();
                    initSdk();
                    JDUpgrade.updateUserId(LoginHelper.getUserPin());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        // The superclass setup runs before the instance is published, so getApplication can't
        // return a half-initialised object.
        super.onCreate();
        sApplication = this;
        initNetWhiteBlackList();
        // Turns off logging in the two network helper libraries before any request can be made.
        LogUtils2.enableLog(false);//bdcodehelper
        NetLog.enableLog(false);//rxnetlogin
        disableAPIDialog();
    }

    /**
     * 初始化其他依赖库sdk
     */
    private void initSdk() {
        // Steps run in a fixed order. Crash reporting and login come before event tracking and
        // upgrade, and the upgrade config reads the user pin from LoginHelper.
        LoggerHolder.setLogger(CustomAmInterface.getAmInterface(this));
        AdViewHelper.init(this);
        CrashReportHelper.initCrashReport(getApplicationContext());
        LoginInit.init(getApplicationContext());
        initEventTracking();
        initUpgrade();

        //初始化华为推送
        if (RomUtil.isEMUI() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Huawei's push agent is set up only on EMUI devices running API 23 or later. On other
            // devices push goes through MixPushManager alone.
            HMSAgent.init(this);
        }

        // Push messages are delivered to JDMessageReceiver.
        MixPushManager.register(this, JDMessageReceiver.class);
        initJDReact();
        ShareUtil.init(this, "WECHAT_APP_ID_PLACEHOLDER", "", "QQ_APP_ID_PLACEHOLDER", "");
        // The X5 web core is initialised only in the main process. Secondary processes, such as
        // push processes with a ":suffix" name, skip it.
        if (isMainProcess()) {
            initTencentX5Web();
        }
        MediaPlayerUtils.init(this, false);
    }

    /**
     * Request names registered here are passed to EidParser.addWhiteListUrl. Some come from
     * SpotSaleApiUrl constants, so changing those constants changes this list.
     */
    private void initNetWhiteBlackList() {
        EidParser.addWhiteListUrl("getEncryptToken");
        EidParser.addWhiteListUrl("get_shop_address_list");
        EidParser.addWhiteListUrl("shop_market_address_delete");// 删除地址
        EidParser.addWhiteListUrl("shop_market_address_update");// 更新地址
        EidParser.addWhiteListUrl("shop_market_address_add");// 添加地址
        EidParser.addWhiteListUrl("get_shop_address_list");  //获取自提点地址列表
        EidParser.addWhiteListUrl("shop_area_list"); //查询区域
        EidParser.addWhiteListUrl("order_bean_use");//京豆使用Url
        EidParser.addWhiteListUrl("order_redpacket_use");//红包使用Url
        EidParser.addWhiteListUrl("order_giftcard_use");// 礼品卡使用
        EidParser.addWhiteListUrl("order_bean_get");//京豆获取Url
        EidParser.addWhiteListUrl("order_redpacket_get");//红包获取Url
        EidParser.addWhiteListUrl("order_giftcard_list");// 礼品卡获取
        EidParser.addWhiteListUrl("activity_ongoing_floating"); //活动悬浮
        EidParser.addWhiteListUrl("often_purchase_goods_list");// 常购商品
        EidParser.addWhiteListUrl("often_purchase_second_cate"); // 二级类目
        EidParser.addWhiteListUrl(SpotSaleApiUrl.gotoSettle); // 现场销售开单接口
        EidParser.addWhiteListUrl(SpotSaleApiUrl.verifimoney);
        EidParser.addWhiteListUrl(SpotSaleApiUrl.CHECK_JPASS);
        EidParser.addWhiteListUrl(SpotSaleApiUrl.PAY_JPASS);
        EidParser.addWhiteListUrl(SpotSaleApiUrl.GET_JPASS_STATUS);
        EidParser.addWhiteListUrl("potential_customer_has_role");
        EidParser.addWhiteListUrl(SpotSaleApiUrl.GET_POLYMRIAZE_PAY_QRCODE); // 聚合支付
    }

    private void disableAPIDialog() {
        // Does nothing below API 28.
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            // Only looks up the constructor and makes it accessible. Any failure is printed and
            // the second block still runs.
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reflectively gets the current ActivityThread and sets its mHiddenApiWarningShown
            // field to true, so the platform behaves as if the hidden-API warning dialog had
            // already been shown. If any lookup fails, the exception is printed and startup
            // continues.
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取进程名称是否是主进程
     */
    private boolean isMainProcess() {
        // Defaults to true. A missing name or an exception therefore counts as the main process.
        boolean isMainProcess = true;
        String processName;
        try {
            processName = getProcessName(this, android.os.Process.myPid());
            NetLog.debug("application", "packageName:" + processName);
            // Example: the name "com.x:push" with package "com.x" is not equal, so the result is
            // false. An exact match or an empty name keeps it true.
            if (!TextUtils.isEmpty(processName) && !getPackageName().equals(processName)) {
                isMainProcess = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMainProcess;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after the base context is attached, before onCreate touches
        // classes that may sit in secondary dex files.
        MultiDex.install(this);
    }

    /**
     * 获取进程名称
     *
     * @return 进程名称
     */
    private static String getprocessName(Context context) {
        // Stays "" when no running process has the current pid.
        String processName = "";
        // ActivityManager
        android.app.ActivityManager am = ((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // 获得当前运行的进程
        List<android.app.ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        // Scans every entry. When a pid matches, the last matching name wins; otherwise the
        // previous value is kept.
        for (android.app.ActivityManager.RunningAppProcessInfo i : l) {
            // 根据进程的信息获取当前进程的名字
            processName = i.pid == android.os.Process.myPid() ? i.processName : processName;
        }
        NetLog.debug("application", "processName:" + processName);
        return processName;
    }

    public static String getProcessName(Context context, int pid) {
        // Reads the process name from /proc/<pid>/cmdline first. It falls back to the
        // ActivityManager scan only when that read throws.
        String processName = null;
        // 先从 /proc/<pid>/cmdline 读取，失败时再通过 ActivityManager 获取
        FileReader in = null;
        BufferedReader reader = null;
        try {
            in = new FileReader("/proc/" + pid + "/cmdline");
            reader = new BufferedReader(in);
            // cmdline holds NUL-separated arguments. readLine returns them up to a newline or end
            // of file, and trim removes the trailing NUL characters, because trim strips every
            // character at or below U+0020.
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            // This return still runs the finally block, so both readers are closed on success as
            // well as on failure.
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached only after an exception in the read. A read that returned null or an empty
        // string returns at the line above instead.
        return getprocessName(context);
    }

    /**
     * 版本检查
     */
    public static void checkVersion(final boolean isCheck) {
        // A fresh bean per call discards any earlier result. Until a callback runs, its
        // need-upgrade flag is whatever the bean's default is.
        mUpdateVersionBean = new UpdateVersionBean();
        JDUpgrade.queryVersionInfo(new VersionInfoCallback() {
            @Override
            public void onStart() {
                mUpdateVersionBean.setIsNeedUpgrade(false);
            }

            @Override
            public void onSuccess(VersionInfo info) {
                if (info != null) {
                    // State 300 clears the flag. States 301 and 302 set it and open the upgrade
                    // check only on the first launch of the day or when isCheck is true. State 303
                    // sets it and always opens the check. Any other state, or a null info, leaves
                    // the value set in onStart.
                    if (info.state == 300) {
                        mUpdateVersionBean.setIsNeedUpgrade(false);
                    } else if (info.state == 301 || info.state == 302) {
                        mUpdateVersionBean.setIsNeedUpgrade(true);
                        boolean isTodayFirstLaunch = StatusBarUtils.isTodayFirstLaunch();
                        LogUtils2.logDebug("upgrade", "isTodayFirstLaunch:" + isTodayFirstLaunch);
                        if (isTodayFirstLaunch || isCheck) {
                            UpgradeChecker.checkUpgrade();
                        }
                    } else if (info.state == 303) {
                        mUpdateVersionBean.setIsNeedUpgrade(true);
                        UpgradeChecker.checkUpgrade();
                    }
                }
            }

            @Override
            public void onError() {
                // Errors are treated as no upgrade needed.
                mUpdateVersionBean.setIsNeedUpgrade(false);
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * 初始化web
     */
    private void initTencentX5Web() {
        // Only the view-init result is logged. Completion of the core init is ignored.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean success) {
                NetLog.info("initTencentX5Web: ", "" + success);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * 初始化版本更新
     */
    private void initUpgrade() {
        // Automatic download on Wi-Fi is off and installation after download is on, and the prompt
        // is drawn by UpgradeRemindView. The user id read here may be empty before login; it is
        // refreshed by the updateUserId call in mAppHandler.
        UpgradeConfig.Builder builder = new UpgradeConfig.Builder("UPGRADE_APP_ID_PLACEHOLDER",
                "UPGRADE_APP_SECRET_PLACEHOLDER", R.mipmap.app_logo)
                .setVersionName(CommonUtils.getVersionName(this))
                .setVersionCode(CommonUtils.getVersionCode(this))
                .setPartner(PartnerUtil.getPartner(this))
                .setUserId(LoginHelper.getUserPin())
                .setAutoDownloadWithWifi(false)
                .setAutoInstallAfterDownload(true)
                .setCustomRemindViewClass(UpgradeRemindView.class);
        JDUpgrade.init(this, builder.build());
    }

    @Override
    public void startLoginActivity() {
        //启动登录页面
        LoginActivityNew.start(getApplicationContext());
    }

    @Override
    public void cleanLoginStatus() {
        //清除登录态
        LoginHelper.logout(getApplicationContext());
    }

    /**
     * 初始化埋点
     */
    private void initEventTracking() {
        // The common tracking info is kept in a static field so that getMaInitCommonInfo can
        // return the same object later.
        maInitCommonInfo = new MaInitCommonInfo();
        maInitCommonInfo.site_id = "JDMA_SITE_ID_PLACEHOLDER";
        maInitCommonInfo.app_device = "ANDROID";
        maInitCommonInfo.appv = CommonUtils.getVersionName(this);
        maInitCommonInfo.appc = String.valueOf(CommonUtils.getVersionCode(this));
        maInitCommonInfo.channel = PartnerUtil.getPartner(this);
        // The device id doubles as the tracking guid.
        maInitCommonInfo.guid = DeviceIdUtil.getDeviceId(this);
        // Protocol acceptance and log display are set before JDMaInterface.init receives the
        // common info.
        JDMaInterface.acceptProtocal(true);
        JDMaInterface.setShowLog(true);
        JDMaInterface.init(this, maInitCommonInfo);
    }

    private void initJDReact() {
        // Fresco is initialised before the React helper is set up. NetConfig then receives the
        // fixed identifiers and secret for React network calls.
        Fresco.initialize(this, false);
        JDReactHelper.newInstance().init(this, false);
        JDReactHelper.newInstance().setJDReactHelperCallback(new JDReactExtendHelperCallbackDemo());
        JDReactHelper.newInstance().setApplicationContext(getApplicationContext());
        NetConfig.init("SourceCargo", "jdhyt", "RN_APP_SECRET_PLACEHOLDER");
    }

    /**
     * Instance method, but it returns the shared static field. It is null until initEventTracking
     * has run.
     */
    public MaInitCommonInfo getMaInitCommonInfo() {
        return maInitCommonInfo;
    }

    /**
     * Null until checkVersion has been called at least once.
     */
    public static UpdateVersionBean getUpdateVersionBean() {
        return mUpdateVersionBean;
    }

    public static XstoreApp getApplication() {
        return sApplication;
    }

}
