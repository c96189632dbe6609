/*
 * Bundles the Application, a main-process flag, a socket-hook flag, a request identity resolver
 * and five strategy objects for block, network, WebView, page and startup monitoring. Builder
 * collects the values, and build runs the constructor. The constructor pushes the debug flag to
 * Sentry, initializes JdReporter with a ReportContext if it is not yet initialized, creates every
 * strategy, starts PerfManager and registers each strategy with the reporter. getDefault returns
 * an empty instance whose getters create strategies and the default resolver on first use, while
 * the isEnable checks read the fields directly.
 */
package com.jd.sentry;

import android.app.Application;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;
import com.jd.amon.sdk.JdBaseReporter.info.ReportContext;
import com.jd.sentry.performance.activity.core.ActivityPerfContext;
import com.jd.sentry.performance.block.BlockContext;
import com.jd.sentry.performance.block.util.ProcessNameUtil;
import com.jd.sentry.performance.startup.PerfHolder;
import com.jd.sentry.performance.startup.PerfManager;
import com.jd.sentry.performance.network.NetworkContext;
import com.jd.sentry.performance.network.setting.DefaultRequestIdentityResolver;
import com.jd.sentry.performance.network.setting.RequestIdentityResolver;
import com.jd.sentry.strategy.ActivityStrategy;
import com.jd.sentry.strategy.BlockDetectStrategy;
import com.jd.sentry.strategy.BlockDetectStrategy2;
import com.jd.sentry.strategy.NetworkStrategy;
import com.jd.sentry.strategy.StartUpStrategy;
import com.jd.sentry.strategy.WebViewStrategy;

/**
 * 配置
 */
public class SentryConfig {
    private Application application;
    private boolean hasInitilize = false;
    private boolean isMainProcess;//是否主进程
    private boolean isHookSocket;

    private BlockDetectStrategy blockDetectStrategy;

    /**
     * These fields share the BlockDetectStrategy type; the context getters cast them back to their
     * concrete classes, which holds because only those classes are ever assigned to each field.
     */
    private BlockDetectStrategy networkStrategy;//NetworkData
    private BlockDetectStrategy webviewStrategy;//WebView
    private BlockDetectStrategy activityStrategy;//PageData
    private RequestIdentityResolver requestIdentityResolver;

    private BlockDetectStrategy startUpStrategy;//启动耗时

    /**
     * Used only by getDefault: every field stays null or false, so Sentry.initialize rejects such
     * a config for lacking an Application.
     */
    private SentryConfig() {
    }

    private SentryConfig(Builder builder) {
        if (hasInitilize) {
            return;
        }
        this.application = builder.application();
        this.isMainProcess = ProcessNameUtil.isMainProcess(application);//是否主进程
        this.isHookSocket = builder.isHookSocket;
        // Sets Sentry's static debug flag and log switch as a side effect of building, before
        // Sentry.initialize runs.
        Sentry.setIsDebug(builder.isDebug());
        // The reporter is set up once per process, so on a second build that builder's appId, ids,
        // providers and versions are not applied.
        if (!JdReporter.getInstance().isInitialized()) {
            ReportContext context = new ReportContext(builder.appId);

            context.setMachineCode(builder.uuid);
            context.setAccountId(builder.accountId);
            context.setAccountProvider(builder.accountIdConfig);
            context.setIdProvider(builder.uuidConfig);

            context.setDeviceId(builder.versionName);
            context.setTimestamp(builder.versionCode);
            // A fixed value, not one of the builder's fields.
            final String machineType = "1.0.4";
            context.setMachineType(machineType);
            JdReporter.getInstance().init(application, context, builder.isDebug());
        }
        // Strategies are created here, so the lazy getters below return these same instances for a
        // built config.
        this.blockDetectStrategy = new BlockDetectStrategy2();
        this.networkStrategy = new NetworkStrategy();//Network
        this.webviewStrategy = new WebViewStrategy();//WebView

        // May be null; getRequestIdentityResolver then creates a DefaultRequestIdentityResolver on
        // its first call.
        this.requestIdentityResolver = builder.requestIdentityResolver;//网络库值解析

        this.activityStrategy = new ActivityStrategy();//PageData
        // Stores the created manager in the static PerfHolder and starts it; this repeats on every
        // build call.
        PerfHolder.perfManager = PerfManager.getInstance().create();
        PerfManager.getInstance().start();

        this.startUpStrategy = new StartUpStrategy();//启动耗时

        // Registration comes after all five strategies are created, in block, network, WebView,
        // page, startup order.
        JdReporter.getInstance().setStrategyListener(this.blockDetectStrategy);//BLock
        JdReporter.getInstance().setStrategyListener(this.networkStrategy);//Network
        JdReporter.getInstance().setStrategyListener(this.webviewStrategy);//WebView
        JdReporter.getInstance().setStrategyListener(this.activityStrategy);//PageData
        JdReporter.getInstance().setStrategyListener(this.startUpStrategy);//Startup
        hasInitilize = true;
    }

    public static SentryConfig getDefault() {
        return new SentryConfig();
    }

    public static Builder newBuilder(Application application) {
        return new Builder(application);
    }

    public BlockDetectStrategy getActivityStrategy() {
        // Lazy creation covers a getDefault config, whose strategy fields start null; every getter
        // below follows this pattern.
        if (this.activityStrategy == null) {
            this.activityStrategy = new ActivityStrategy();
        }
        return this.activityStrategy;
    }

    public ActivityPerfContext getActivtyPerfContext() {
        return ((ActivityStrategy) getActivityStrategy()).getPerfContext();
    }

    public Application getApplication() {
        return this.application;
    }

    public BlockContext getBlockContext() {
        return ((BlockDetectStrategy2) getBlockDetectStratety()).getBlockContext();
    }

    public BlockDetectStrategy getBlockDetectStratety() {
        if (this.blockDetectStrategy == null) {
            this.blockDetectStrategy = new BlockDetectStrategy2();
        }
        return this.blockDetectStrategy;
    }

    public NetworkContext getNetWorkContext() {
        return ((NetworkStrategy) getNetworkStrategy()).getNetworkContext();
    }

    public BlockDetectStrategy getNetworkStrategy() {
        if (this.networkStrategy == null) {
            this.networkStrategy = new NetworkStrategy();
        }

        return this.networkStrategy;
    }

    public RequestIdentityResolver getRequestIdentityResolver() {
        if (this.requestIdentityResolver == null) {
            this.requestIdentityResolver = new DefaultRequestIdentityResolver();
        }

        return this.requestIdentityResolver;
    }

    public BlockDetectStrategy getStartUpStratety() {
        if (this.startUpStrategy == null) {
            this.startUpStrategy = new StartUpStrategy();
        }
        return this.startUpStrategy;
    }

    public BlockDetectStrategy getWebviewStrategy() {
        if (this.webviewStrategy == null) {
            this.webviewStrategy = new WebViewStrategy();
        }

        return this.webviewStrategy;
    }

    public boolean isEnableActivityInstrument() {
        // Reads the field, not the getter, so it returns false without creating a strategy when
        // the field is null.
        return (this.activityStrategy != null) && (this.activityStrategy.isEnabled());
    }

    public boolean isEnableBlockDetect() {
        return (this.blockDetectStrategy != null) && (this.blockDetectStrategy.isEnabled());
    }

    public boolean isEnableNetworkInstrument() {
        return (this.networkStrategy != null) && (this.networkStrategy.isEnabled());
    }

    public boolean isEnableStartUpTime() {
        return (this.startUpStrategy != null) && (this.startUpStrategy.isEnabled());
    }

    public boolean isEnableWebViewInstrument() {
        return (this.webviewStrategy != null) && (this.webviewStrategy.isEnabled());
    }

    public boolean isHookSocket() {
        return isHookSocket;
    }

    /**
     * 判断是否主进程
     */
    public boolean isMainProcess() {
        return isMainProcess;
    }

    public static class Builder {
        private String accountId;
        private ReportContext.AccountProvider accountIdConfig;
        private Application application;
        private String appId;
        private BlockContext blockContext;
        private RequestIdentityResolver requestIdentityResolver;
        private String uuid;
        private ReportContext.IdProvider uuidConfig;
        private String versionCode;
        private String versionName;
        private boolean isDebug = false;
        /**
         * Socket hooking defaults to on and debug to off unless the setters change them.
         */
        private boolean isHookSocket = true;

        /**
         * Private, so builders come only from newBuilder; Sentry's application is set at once,
         * even if build is never called.
         */
        private Builder(Application application) {
            Sentry.setApplication(application);
            this.application = application;
        }

        private boolean isDebug() {
            return this.isDebug;
        }

        public Application application() {
            return this.application;
        }

        /**
         * Every call builds a new config and repeats all constructor steps, including the
         * PerfManager start and listener registration.
         */
        public SentryConfig build() {
            return new SentryConfig(this);
        }

        public Builder setAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder setAccountIdConfig(ReportContext.AccountProvider accountIdConfig) {
            this.accountIdConfig = accountIdConfig;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setIsHookSocket(boolean isHookSocket) {
            this.isHookSocket = isHookSocket;
            return this;
        }

        public Builder setRequestIdentityResolver(RequestIdentityResolver resolver) {
            this.requestIdentityResolver = resolver;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder setUuidConfig(ReportContext.IdProvider uuidConfig) {
            this.uuidConfig = uuidConfig;
            return this;
        }

        public Builder setVersionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }
    }
}
