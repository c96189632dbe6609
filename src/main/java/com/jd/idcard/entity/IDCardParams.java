/*
 * Gathers the settings for an ID card recognition session and exposes them through getters once a
 * Builder has assembled them. The Builder starts from its field defaults and is filled in one of
 * three ways: by setters, by an Android Bundle whose optional server_data JSON string overrides
 * recognition thresholds, retry count and timing, or by a flat JSONObject. build() hands the
 * builder to the private constructor, which copies each builder field, and that constructor is the
 * only way to create an instance. Timeouts read in seconds are stored as milliseconds. In the
 * Bundle path, bad server values surface as InvalidParameterException, an unchecked exception.
 */
package com.jd.idcard.entity;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.idcard.recognize.LocalIDCardConfig;
import com.selroza.risk.jdcn.common.utils.JDCNLogUtils;

import java.io.Serializable;
import java.security.InvalidParameterException;

import org.json.JSONException;
import org.json.JSONObject;

public class IDCardParams implements Serializable {

    /**
     * The field initializers here are the defaults that any constructor leaves untouched. Several
     * setters return void, so a call chain must end at them.
     */
    public static class Builder {
        private String businessId;
        private String appName;
        private String appAuthorityKey;
        private boolean isShowGuidePage;
        private String idCard_No;
        private String idCard_Name;
        private boolean isShowResultPage;
        private String pin;
        private int retryCount;
        private int ocrCheckType;
        /**
         * Detection timeout in milliseconds (30000); both data constructors restore this value
         * when their result is zero or negative.
         */
        private double ocrCheckTime = 30 * 1000;
        private LocalIDCardConfig idCardConfig;
        private boolean needPlaintext;
        private String identitySDKUUID;
        private String degradationTime;
        private String verifyToken;
        /**
         * Milliseconds; the server path multiplies the configured seconds by 1000.
         */
        private int downgradeTime = 25 * 1000;
        private LocalIDCardConfig idCardDowngradeConfig;
        private int thumbnailInterval = 1;
        private boolean uploadThumbnail = false;
        private String strategy;
        private String logId = "ocr_sdk";
        private String versionName = "1.0.6";

        /**
         * Leaves idCardConfig and idCardDowngradeConfig null; the built object's getIdCardConfig
         * creates an empty config on demand.
         */
        public Builder() {

        }

        /**
         * Reads caller values from the Bundle, then lets the server_data JSON override thresholds
         * and verification settings. A missing or empty server_data keeps the Bundle values and
         * defaults. Parse and validation failures are rethrown as InvalidParameterException, so a
         * caller that catches it gets no builder at all.
         */
        public Builder(Bundle bundle) throws InvalidParameterException {
            this.businessId = bundle.getString("businessId", "");
            this.appName = bundle.getString("appName", "");
            this.appAuthorityKey = bundle.getString("appAuthorityKey", "");
            this.isShowGuidePage = bundle.getBoolean("isShowGuidePage", false);
            this.idCard_No = bundle.getString("idCard_No", "");
            this.idCard_Name = bundle.getString("idCard_Name", "");
            this.isShowResultPage = bundle.getBoolean("isShowResultPage", false);
            this.pin = bundle.getString("pin", "");
            this.identitySDKUUID = bundle.getString("identitySDKUUID", "");
            this.retryCount = bundle.getInt("retryCount", 1);
            this.needPlaintext = bundle.getBoolean("needPlaintext", false);
            this.ocrCheckType = bundle.getInt("ocrCheckType", 3);
            this.verifyToken = bundle.getString("verifyToken", "");
            // The Bundle key trackLogId feeds the logId field.
            this.logId = bundle.getString("trackLogId", "ocr_sdk");
            this.versionName = bundle.getString("versionName", "1.0.6");

            // Created before parsing so the built object has a config even when server_data is
            // absent or lacks the OCR section.
            idCardConfig = new LocalIDCardConfig();
            String responseDataString = bundle.getString("server_data");
            try {
                if (!TextUtils.isEmpty(responseDataString)) {
                    JSONObject responseDataJson = new JSONObject(responseDataString);
                    JSONObject idcardOcrSdkJson = responseDataJson.optJSONObject("idcardOcrSdk");
                    // Without the OCR section the remaining server config is ignored
                    if (idcardOcrSdkJson == null) {
                        // The early return also skips the final timeout check, which does no harm
                        // because ocrCheckTime is still 30000 at this point.
                        return;
                    }
                    JSONObject idcardConfigurationJson = idcardOcrSdkJson.optJSONObject("config");
                    if (idcardConfigurationJson == null) {
                        // An OCR section without a config object exits the same way, leaving
                        // idCardConfig at its LocalIDCardConfig defaults and the downgrade config
                        // null.
                        return;
                    }

                    try {
                        // Values arrive as strings and are parsed one by one; the "0.3f" default
                        // for thBlur is valid because Float.valueOf accepts a trailing f. A bad
                        // string such as "abc" aborts the whole constructor.
                        idCardConfig.thIDCard = Float.valueOf(idcardConfigurationJson.optString("idcard_thIDCard", "0.9"));
                        idCardConfig.thDistance = Float.valueOf(idcardConfigurationJson.optString("idcard_thDistance", "0.5"));
                        idCardConfig.thIncomplete = Float.valueOf(idcardConfigurationJson.optString("idcard_thIncomplete", "0.9"));
                        idCardConfig.thOcc = Float.valueOf(idcardConfigurationJson.optString("idcard_thOcc", "0.9"));
                        idCardConfig.frameNum = Integer.valueOf(idcardConfigurationJson.optString("idcard_frameNum", "5"));
                        idCardConfig.thBlur = Float.valueOf(idcardConfigurationJson.optString("idcard_thBlur", "0.3f"));
                        idCardConfig.thRotateAngle = Float.valueOf(idcardConfigurationJson.optString("idcard_thRotateAngle", "8.0"));
                        idCardConfig.thTiltAngle = Float.valueOf(idcardConfigurationJson.optString("idcard_thTiltAngle", "35.0"));
                        idCardConfig.thReflection = Float.valueOf(idcardConfigurationJson.optString("idcard_thReflection", "0.9"));
                    } catch (NumberFormatException e) {
                        throw new InvalidParameterException(e.getMessage());
                    }
                    // The downgraded section is optional; when it is absent, idCardDowngradeConfig
                    // stays null and getIdCardDowngradeConfig returns null.
                    JSONObject idcardOcrSdkDowngradedJson = responseDataJson.optJSONObject("idcardOcrSdkDowngraded");
                    if (idcardOcrSdkDowngradedJson != null) {
                        // If this section exists but has no config object, the first optString
                        // call fails inside the try below and is rethrown as
                        // InvalidParameterException.
                        JSONObject idcardDowngradeConfigurationJson = idcardOcrSdkDowngradedJson.optJSONObject("config");
                        try {
                            idCardDowngradeConfig = new LocalIDCardConfig();
                            idCardDowngradeConfig.thIDCard = Float.valueOf(idcardDowngradeConfigurationJson.optString("idcard_thIDCard", "0.9"));
                            idCardDowngradeConfig.thDistance = Float.valueOf(idcardDowngradeConfigurationJson.optString("idcard_thDistance", "0.5"));
                            idCardDowngradeConfig.thIncomplete = Float.valueOf(idcardDowngradeConfigurationJson.optString("idcard_thIncomplete", "0.9"));
                            idCardDowngradeConfig.thOcc = Float.valueOf(idcardDowngradeConfigurationJson.optString("idcard_thOcc", "0.9"));
                            idCardDowngradeConfig.frameNum = Integer.valueOf(idcardDowngradeConfigurationJson.optString("idcard_frameNum", "5"));
                            idCardDowngradeConfig.thBlur = Float.valueOf(idcardDowngradeConfigurationJson.optString("idcard_thBlur", "0.3f"));
                            idCardDowngradeConfig.thRotateAngle = Float.valueOf(idcardDowngradeConfigurationJson.optString("idcard_thRotateAngle", "8.0"));
                            idCardDowngradeConfig.thTiltAngle = Float.valueOf(idcardDowngradeConfigurationJson.optString("idcard_thTiltAngle", "35.0"));
                            // The downgrade reflection default is 2.0, unlike 0.9 for the main
                            // config.
                            idCardDowngradeConfig.thReflection = Float.valueOf(idcardDowngradeConfigurationJson.optString("idcard_thReflection", "2.0"));
                        } catch (Exception e) {
                            throw new InvalidParameterException(e.getMessage());
                        }
                    }

                    // Unlike the downgraded section, verificationSdk and its config are required
                    // once the OCR config is present; their absence throws.
                    JSONObject verificationSdkJson = responseDataJson.optJSONObject("verificationSdk");
                    if (verificationSdkJson == null)
                        throw new InvalidParameterException("verificationSdk null");
                    JSONObject verificationSdkConfigJson = verificationSdkJson.optJSONObject("config");
                    if (verificationSdkConfigJson == null)
                        throw new InvalidParameterException("config null");
                    try {
                        // These server values replace the retryCount and ocrCheckType read from
                        // the Bundle above.
                        this.retryCount = Integer.parseInt(verificationSdkConfigJson.optString("sdk_verification_retry_count", "1"));
                        // Seconds to milliseconds: "30" gives 30000.0 and "12.5" gives 12500.0.
                        this.ocrCheckTime = Double.parseDouble(verificationSdkConfigJson.optString("sdk_idcard_detection_timeout", "30")) * 1000;
                        this.ocrCheckType = Integer.parseInt(verificationSdkConfigJson.optString("sdk_idcard_strategy", "3"));
                        // No default is supplied, so a missing key yields an empty string,
                        // parseInt fails and the constructor throws; "25" gives 25000.
                        this.downgradeTime = Integer.parseInt(verificationSdkConfigJson.optString("sdk_idcard_detection_degradation_time")) * 1000;
                        // Boolean.valueOf is true only for "true" in any letter case; anything
                        // else, such as "yes" or "1", gives false.
                        this.uploadThumbnail = Boolean.valueOf(verificationSdkConfigJson.optString("sdk_idcard_report_enable", "false"));
                        this.thumbnailInterval = Integer.parseInt(verificationSdkConfigJson.optString("sdk_idcard_report_thumbnail_interval", "1"));
                    } catch (Exception e) {
                        throw new InvalidParameterException(e.getMessage());
                    }
                }
            } catch (JSONException e) {
                // Raised by new JSONObject when server_data is not valid JSON.
                throw new InvalidParameterException(e.getMessage());
            } catch (NumberFormatException e) {
                throw new InvalidParameterException(e.getMessage());
            }

            // A server timeout of "0" or a negative number ends up here at 0 or less and falls
            // back to 30000 ms.
            if (ocrCheckTime <= 0) {
                ocrCheckTime = 30 * 1000;
            }
        }

        /**
         * Builds from a flat JSON object that uses plain keys rather than the nested server
         * layout. Missing strings become "", missing booleans become false and ocrCheckType
         * becomes 0. retryCount, verifyToken and identitySDKUUID are not read, so they stay 0,
         * null and null, and no downgrade config is created. Parse errors are logged, not thrown.
         */
        public Builder(JSONObject jsonObject) {
            this.businessId = jsonObject.optString("businessId");
            this.appName = jsonObject.optString("appName");
            this.appAuthorityKey = jsonObject.optString("appAuthorityKey");
            this.isShowGuidePage = jsonObject.optBoolean("isShowGuidePage");
            this.ocrCheckType = jsonObject.optInt("ocrCheckType");
            // The value is given in seconds and scaled to milliseconds, as in the Bundle path.
            this.ocrCheckTime = jsonObject.optDouble("sdk_idcard_detection_timeout", 0) * 1000;
            // Kept as the raw string; unlike in the Bundle path, it is not turned into
            // downgradeTime, which keeps its 25000 default.
            this.degradationTime = jsonObject.optString("sdk_idcard_detection_degradation_time", "");
            this.strategy = jsonObject.optString("strategy", "");
            // A missing timeout key yields 0 here and so the 30000 ms default.
            if (ocrCheckTime <= 0) {
                ocrCheckTime = 30 * 1000;
            }
            this.idCard_No = jsonObject.optString("idCard_No");
            this.idCard_Name = jsonObject.optString("idCard_Name");
            this.isShowResultPage = jsonObject.optBoolean("isShowResultPage");
            this.pin = jsonObject.optString("pin");
            this.needPlaintext = jsonObject.optBoolean("needPlaintext", false);
            idCardConfig = new LocalIDCardConfig();
            try {
                // Only six thresholds are read here; rotation, tilt and reflection keep
                // LocalIDCardConfig's own values. On a bad string, the thresholds parsed before it
                // keep their new values and the later ones are never assigned.
                idCardConfig.thIDCard = Float.valueOf(jsonObject.optString("idcard_thIDCard","0.9"));
                idCardConfig.thDistance = Float.valueOf(jsonObject.optString("idcard_thDistance","0.5"));
                idCardConfig.thIncomplete = Float.valueOf(jsonObject.optString("idcard_thIncomplete","0.9"));
                idCardConfig.thOcc = Float.valueOf(jsonObject.optString("idcard_thOcc","0.9"));
                idCardConfig.frameNum = Integer.valueOf(jsonObject.optString("idcard_frameNum","5"));
                idCardConfig.thBlur = Float.valueOf(jsonObject.optString("idcard_thBlur","0.3f"));
            } catch (NumberFormatException e) {
                // The error is only logged, so construction finishes with partly applied
                // thresholds.
                JDCNLogUtils.d("gggl",e.getMessage());
            }
        }

        /**
         * No checks are made at this step; validation happens only while the Bundle constructor
         * parses server_data.
         */
        public IDCardParams build() throws InvalidParameterException {
            return new IDCardParams(this);
        }

        public Builder setAppAuthorityKey(String appAuthorityKey) {
            this.appAuthorityKey = appAuthorityKey;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setBusinessId(String businessId) {
            this.businessId = businessId;
            return this;
        }

        /**
         * Stored as given; the Bundle path stores this value in milliseconds.
         */
        public Builder setDowngradeTime(int downgradeTime) {
            this.downgradeTime = downgradeTime;
            return this;
        }

        /**
         * Returns void, so a setter chain has to end here.
         */
        public void setDegradationTime(String degradationTime) {
            this.degradationTime = degradationTime;
        }

        /**
         * Null is accepted, and getIdCardConfig later swaps it for a new LocalIDCardConfig; a
         * non-null config object is shared by reference with the built instance.
         */
        public void setIdCardConfig(LocalIDCardConfig idCardConfig) {
            this.idCardConfig = idCardConfig;
        }

        public void setIdCard_Name(String idCard_Name) {
            this.idCard_Name = idCard_Name;
        }

        public Builder setIdCard_No(String idCard_No) {
            this.idCard_No = idCard_No;
            return this;
        }

        /**
         * Stored as given, with no fallback: the 30000 ms replacement for non-positive values
         * happens only in the two data constructors.
         */
        public Builder setOcrCheckTime(double ocrCheckTime) {
            this.ocrCheckTime = ocrCheckTime;
            return this;
        }

        public Builder setOcrCheckType(int ocrCheckType) {
            this.ocrCheckType = ocrCheckType;
            return this;
        }

        public Builder setPin(String pin) {
            this.pin = pin;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setShowGuidePage(boolean showGuidePage) {
            isShowGuidePage = showGuidePage;
            return this;
        }

        public Builder setShowResultPage(boolean showResultPage) {
            isShowResultPage = showResultPage;
            return this;
        }

        public void setStrategy(String strategy) {
            this.strategy = strategy;
        }
    }

    private String businessId;
    private String appName;
    private String appAuthorityKey;
    private boolean isShowGuidePage;
    private String idCard_No;
    private String idCard_Name;
    private boolean isShowResultPage;
    private String pin;
    private int retryCount;
    private int ocrCheckType;
    private double ocrCheckTime;
    private LocalIDCardConfig idCardConfig;
    private boolean needPlaintext = false;
    private String identitySDKUUID;
    private String degradationTime;
    /**
     * Never set from the builder, so every instance reports SIMPLE_VERIFY.
     */
    private String verifyBusinessType = "SIMPLE_VERIFY";
    private String verifyToken;
    /**
     * This initializer is always overwritten by the builder's value in the constructor, which is
     * 25000 unless changed.
     */
    private int downgradeTime = 15;
    private LocalIDCardConfig idCardDowngradeConfig;
    private int thumbnailInterval = 1;
    private boolean uploadThumbnail = false;
    private String strategy;
    private String logId;
    private String versionName;

    /**
     * Copies each builder field by reference. The LocalIDCardConfig objects are shared, so
     * changing them through the builder after build() also changes this instance.
     */
    private IDCardParams(Builder builder) {
        this.businessId = builder.businessId;
        this.appName = builder.appName;
        this.appAuthorityKey = builder.appAuthorityKey;
        this.isShowGuidePage = builder.isShowGuidePage;
        this.ocrCheckType = builder.ocrCheckType;
        this.ocrCheckTime = builder.ocrCheckTime;
        this.idCard_No = builder.idCard_No;
        this.idCard_Name = builder.idCard_Name;
        this.isShowResultPage = builder.isShowResultPage;
        this.retryCount = builder.retryCount;
        this.pin = builder.pin;
        this.idCardConfig = builder.idCardConfig;
        this.needPlaintext = builder.needPlaintext;
        this.identitySDKUUID = builder.identitySDKUUID;
        this.degradationTime = builder.degradationTime;
        this.strategy = builder.strategy;

        this.verifyToken = builder.verifyToken;
        this.downgradeTime = builder.downgradeTime;
        this.idCardDowngradeConfig = builder.idCardDowngradeConfig;
        this.thumbnailInterval = builder.thumbnailInterval;
        this.uploadThumbnail = builder.uploadThumbnail;
        this.versionName = builder.versionName;
        this.logId = builder.logId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppAuthorityKey() {
        return appAuthorityKey;
    }

    public boolean isShowGuidePage() {
        return isShowGuidePage;
    }

    public int getOcrCheckType() {
        return ocrCheckType;
    }

    public double getOcrCheckTime() {
        return ocrCheckTime;
    }

    public String getIdCard_No() {
        return idCard_No;
    }

    public String getIdCard_Name() {
        return idCard_Name;
    }

    public boolean isShowResultPage() {
        return isShowResultPage;
    }

    public String getPin() {
        return pin;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Creates and keeps an empty config when none was set, for example after Builder() or
     * setIdCardConfig(null), so callers never receive null.
     */
    public LocalIDCardConfig getIdCardConfig() {
        if (idCardConfig == null) {
            idCardConfig = new LocalIDCardConfig();
        }
        return idCardConfig;
    }

    public boolean isNeedPlaintext() {
        return needPlaintext;
    }

    public String getIdentitySDKUUID() {
        return identitySDKUUID;
    }

    public String getDegradationTime() {
        return degradationTime;
    }

    public String getVerifyBusinessType() {
        return verifyBusinessType;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public int getDowngradeTime() {
        return downgradeTime;
    }

    /**
     * May return null; the downgrade config exists only when the Bundle's server_data carried the
     * downgraded section.
     */
    public LocalIDCardConfig getIdCardDowngradeConfig() {
        return idCardDowngradeConfig;
    }

    public int getThumbnailInterval() {
        return thumbnailInterval;
    }

    public boolean isUploadThumbnail() {
        return uploadThumbnail;
    }

    public String getStrategy() {
        return strategy;
    }

    public String getLogId() {
        return logId;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Serializes ten fields and leaves out the rest, such as retryCount and the thresholds. Null
     * strings are dropped, since JSONObject.put with a null value removes the key. ocrCheckTime is
     * written in milliseconds under its own key, while Builder(JSONObject) reads the timeout from
     * sdk_idcard_detection_timeout, so that value does not survive a round trip.
     */
    public String toJson() {
        // Returned as is when building the JSON throws, for example when ocrCheckTime is not
        // finite, which org.json rejects.
        String json = "{}";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("businessId", businessId);
            jsonObject.put("appName", appName);
            jsonObject.put("appAuthorityKey", appAuthorityKey);
            jsonObject.put("isShowGuidePage", isShowGuidePage);
            jsonObject.put("ocrCheckType", ocrCheckType);
            jsonObject.put("ocrCheckTime", ocrCheckTime);
            jsonObject.put("idCard_No", idCard_No);
            jsonObject.put("idCard_Name", idCard_Name);
            jsonObject.put("isShowResultPage", isShowResultPage);
            jsonObject.put("pin", pin);
            json = jsonObject.toString();
        } catch (JSONException e) {
        }
        return json;
    }

}
