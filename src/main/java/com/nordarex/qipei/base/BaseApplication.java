/*
 * Sets up process-wide services for the app: onCreate records the default display size into static
 * fields, hands a `RetailApiService` built by `ServiceFactory` to the `StockApi` singleton, sets
 * the default pull-to-refresh header and a VM policy, and finishes with `auraConfig`.
 * `initBaseAppSDK` is a separate entry point. It starts an asynchronous OAID request whose result
 * lands in a static field, initializes `Sentry` with the device id, and then runs
 * `platformConfig`. The static fields are shared by the whole process, and `platformConfig` relies
 * on the `context` field that onCreate assigns.
 */
package com.nordarex.qipei.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.jd.lib.un.business.helper.BusinessHelper;
import com.jd.rx_net_login_lib.util.DeviceIdUtil;
import com.jd.rx_net_login_lib.app.NetApplication;
import com.jd.rx_net_login_lib.net.ServiceFactory;
import com.jd.sentry.Sentry;
import com.jd.sentry.SentryConfig;
import com.nordarex.qipei.aura.common.AuraCommonConfig;
import com.nordarex.qipei.aura.common.PlatformHostConfig;
import com.nordarex.qipei.qumei.StockApi;
import com.nordarex.qipei.upload.ApiUrls;
import com.nordarex.qipei.upload.RetailApiService;
import com.selroza.risk.biometric.core.BiometricManager;
import com.selroza.risk.biometric.core.JdcnOaidManager;
import com.selroza.risk.device.entity.JdcnOaidInfo;
import com.weltetia.aura.wrapper.AuraConfig;
import com.weltetia.aura.wrapper.AuraInitializer;
import com.weltetia.aura.wrapper.listener.AuraPageCallback;
import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.lib.puppetlayout.ylayout.PuppetManager;
import com.weltetia.sdk.platform.business.PlatformBusinessConfig;
import com.weltetia.sdk.platform.config.PlatformConfig;
import com.weltetia.sdk.platform.lib.net.HostConfig;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaOnlyAnimRefreshView;

public class BaseApplication extends NetApplication {
    private static final String TAG = BaseApplication.class.getSimpleName();

    /**
     * Set to this in onCreate; `platformConfig` passes it to the platform builder and
     * `PuppetManager`, so that method has to run after onCreate has assigned it.
     */
    private NetApplication context;

    /**
     * Filled once in onCreate from the default display; if the lookup throws, they keep their
     * earlier values.
     */
    public static int width, height;

    public static String anotherPath = "";

    /**
     * Keeps its initial value until the OAID callback in `initBaseAppSDK` runs, so code that reads
     * it early does not see the collected id.
     */
    public static String M_JDCN_OAID = "";


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

    /**
     * The OAID request is started first because its result arrives later through a callback.
     * `Sentry` gets the device id from `DeviceIdUtil`, and `platformConfig` runs last.
     */
    protected void initBaseAppSDK() {
        BiometricManager.getInstance();
        //这里尽早开启oaid信息采集
        JdcnOaidManager.getInstance().startRequestOaid(this, new JdcnOaidManager.JdcnOaidRequestListener() {
            @Override
            public void oaidRequestComplete(JdcnOaidInfo jdcnOaidInfo) {
                M_JDCN_OAID = jdcnOaidInfo.getOaid();
                Log.d("biometric", "采集OAID成功 " + jdcnOaidInfo.getOaid());
            }
        });
        AuraConfig.setAgreedPrivacyConfig(true);

        Sentry.initialize(SentryConfig.newBuilder(this)
                .setAppId("YOUR_SENTRY_APP_ID")
                .setUuid(DeviceIdUtil.getDeviceId(this)).build());
        platformConfig();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onCreate() {
        super.onCreate();
        context = this;


        // Any failure here is printed and swallowed, so startup goes on even without the screen
        // size.
        try {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One service instance is built here and injected into the `StockApi` singleton, so stock
        // calls made anywhere share it.
        RetailApiService service = ServiceFactory.create(RetailApiService.class);
        StockApi.getInstance().setApi(service);
        TwinklingRefreshLayout.setDefaultHeader(SinaOnlyAnimRefreshView.class.getName());

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Runs last in onCreate, after the network service and UI defaults are in place.
        auraConfig();
    }

    /**
     * All `AuraConfig` flags are set before `setEnabled` and the `isUseAura` check. The not-found
     * callback returns null from each of its three methods.
     */
    public void auraConfig(){
        AuraConfig.setIsDebugBuildConfig(false);
        AuraConfig.enableLog(false);
        AuraConfig.setAgreedPrivacyConfig(false);
        AuraConfig.setClassNotFoundCallback(new AuraPageCallback() {
            @Override
            public String getProvidedBundleNotFoundPageName() {
                return null;
            }

            @Override
            public Intent getClassNotFoundPage(Intent intent) {
                return null;
            }

            @Override
            public Intent isRedirectToLoadingDexPage(Intent intent) {
                return null;
            }
        });
        AuraConfig.setEnabled(true);
        HostConfig.setIsUseBeta(false);
        if(AuraConfig.isUseAura()) {
            try {
                // `init`, `startUp` and `preInstallBundles` run in this order. An exception from
                // any of them is printed, and the remaining steps are skipped without stopping app
                // startup.
                AuraInitializer auraInitializer = new AuraInitializer(this, getPackageName(), false);
                auraInitializer.init();
                auraInitializer.startUp( null );
                auraInitializer.preInstallBundles();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Both `BusinessHelper` and `PlatformHostConfig` receive the same base URL from `ApiUrls`, so
     * changing it there moves both.
     */
    public void platformConfig() {
        ToastUtils.init(this);
        PlatformConfig.config(PlatformBusinessConfig.getPlatformBuilder(false, context));
        RouterConfig.configure(false);
        AuraCommonConfig.config(this);
        AuraGlobalSetting.initJdMallBaseApplication(this, false);
        BusinessHelper.getInstance().init(this);
        BusinessHelper.getInstance().setBaseUrl(ApiUrls.getBaseUrl());
        PlatformHostConfig.getInstance().getHost(ApiUrls.getBaseUrl());
        PuppetManager.getInstance().sync(context, "api.m.jd.com", OpenApiHelper.getIClientInfo().getApolloId(), OpenApiHelper.getIClientInfo().getApolloSecret());
    }
}
