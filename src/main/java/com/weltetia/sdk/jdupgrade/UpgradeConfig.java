/*
 * Immutable settings built through Builder. The key, secret and icon are required by the Builder
 * constructor, and every other value is optional. AppContext swaps an unset version name, version
 * code or partner for runtime values.
 */
package com.weltetia.sdk.jdupgrade;

/**
 * The host app's settings for version checks: its key and secret, icon, version, partner, user,
 * download behaviour and the view that shows the reminder.
 */
public class UpgradeConfig {
    /**
     * Set once from the Builder constructor and never changed.
     */
    private final String appKey;
    private final String appSecret;
    private final int iconRes;
    /**
     * Left null or 0 when unset; AppContext then reads the runtime version instead.
     */
    private String versionName;
    private int versionCode;
    /**
     * A null value makes AppContext fall back to the app's channel.
     */
    private String partner;
    /**
     * Only the starting user id; JDUpgrade.updateUserId replaces it inside AppContext.
     */
    private String userId;
    /**
     * Read after a successful check that finds a new version; a download starts only when this is
     * true and the device is on Wi-Fi.
     */
    private boolean autoDownloadWithWifi;
    private boolean autoInstallAfterDownload;
    /**
     * When null, or when it cannot be created, the dialog uses a plain built-in view.
     */
    private Class<? extends RemindView> customRemindViewClass;
    private Class[] whitePages;
    private Class[] blackPages;

    /**
     * Copies each Builder value, so later Builder calls do not change a built config.
     */
    private UpgradeConfig(Builder builder) {
        appKey = builder.appKey;
        appSecret = builder.appSecret;
        iconRes = builder.iconRes;
        versionName = builder.versionName;
        versionCode = builder.versionCode;
        partner = builder.partner;
        userId = builder.userId;
        autoDownloadWithWifi = builder.autoDownloadWithWifi;
        autoInstallAfterDownload = builder.autoInstallAfterDownload;
        customRemindViewClass = builder.customRemindViewClass;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getPartner() {
        return partner;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isAutoDownloadWithWifi() {
        return autoDownloadWithWifi;
    }

    public boolean isAutoInstallAfterDownload() {
        return autoInstallAfterDownload;
    }

    public Class<? extends RemindView> getCustomRemindViewClass() {
        return customRemindViewClass;
    }

    /** Pages where the reminder may show; none means all. */
    public Class[] getWhitePages() {
        return whitePages;
    }

    /** Pages where the reminder never shows. */
    public Class[] getBlackPages() {
        return blackPages;
    }

    /**
     * Setters return the Builder itself so calls can be chained before build.
     */
    public static class Builder {
        private final String appKey;
        private final String appSecret;
        private final int iconRes;
        private String versionName;
        private int versionCode;
        private String partner;
        private String userId;
        private boolean autoDownloadWithWifi;
        private boolean autoInstallAfterDownload;
        private Class<? extends RemindView> customRemindViewClass;

        public Builder(String appKey, String appSecret, int iconRes) {
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.iconRes = iconRes;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        /**
         * Values of 0 or below count as unset.
         */
        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        /**
         * Only null counts as unset here; an empty string is kept and sent as given.
         */
        public Builder setPartner(String partner) {
            this.partner = partner;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setAutoDownloadWithWifi(boolean autoDownloadWithWifi) {
            this.autoDownloadWithWifi = autoDownloadWithWifi;
            return this;
        }

        public Builder setAutoInstallAfterDownload(boolean autoInstallAfterDownload) {
            this.autoInstallAfterDownload = autoInstallAfterDownload;
            return this;
        }

        /**
         * The class is created with newInstance, so it needs a public no-argument constructor; if
         * creation fails, the plain view is used instead.
         */
        public Builder setCustomRemindViewClass(Class<? extends RemindView> customRemindViewClass) {
            this.customRemindViewClass = customRemindViewClass;
            return this;
        }

        /**
         * Each call makes a new config from the current Builder values.
         */
        public UpgradeConfig build() {
            return new UpgradeConfig(this);
        }
    }
}
