/*
 * Holds the host app's identity settings for reports and resolves each value when it is read.
 * Setters keep a value only when it is non-empty, and getters fall back to a provider callback or
 * a device lookup. ReportPayload reads these getters each time it builds a payload, so later
 * setter or provider changes show up in the next payload.
 */
package com.jd.amon.sdk.JdBaseReporter.info;

import android.text.TextUtils;

import com.jd.amon.sdk.JdBaseReporter.JdReporter;
import com.jd.amon.sdk.JdBaseReporter.util.DeviceUtils;

public class ReportContext {

    private String appId = "";
    private String appVersion = "";//	chan: String
    private AccountProvider accountProvider;
    private String accountId = ""; //accountId: String
    private String machineCode = ""; //	machineCode: String
    private IdProvider idProvider;
    private String machineType = "";
    private String deviceId = "";
    private String timestamp = "";

    public ReportContext(String appId) {
        this.appId = appId;
    }

    /**
     * Called on every getAccountId read, so the returned id can follow log-ins without rebuilding
     * the context.
     */
    public interface AccountProvider {
        public String getAccountId();
    }

    public interface IdProvider {
        public String getId();
    }

    /**
     * While the stored id is empty this returns DeviceUtils.getAppVersion() instead; the field
     * starts empty and setDeviceId ignores empty input.
     */
    public String getDeviceId() {
        return TextUtils.isEmpty(deviceId) ? DeviceUtils.getAppVersion() : deviceId;
    }

    public void setAccountProvider(AccountProvider accountProvider) {
        this.accountProvider = accountProvider;
    }

    public void setDeviceId(String deviceId) {
        // Empty or null input is ignored, so a stored value can be replaced but never cleared back
        // to empty; the other setters below follow the same rule.
        if (!TextUtils.isEmpty(deviceId)) {
            this.deviceId = deviceId;
        }
    }

    public void setIdProvider(IdProvider idProvider) {
        this.idProvider = idProvider;
    }

    public void setAccountId(String accountId) {
        if (!TextUtils.isEmpty(accountId)) {
            this.accountId = accountId;
        }
    }

    public String getTimestamp() {
        return TextUtils.isEmpty(timestamp) ? String.valueOf(DeviceUtils.getBuildNumber()) : timestamp;
    }


    public void setMachineCode(String machineCode) {
        if (!TextUtils.isEmpty(machineCode)) {
            this.machineCode = machineCode;
        }
    }
    public String getAppId() {
        return appId;
    }


    public void setMachineType(String machineType) {
        if (!TextUtils.isEmpty(machineType)) {
            this.machineType = machineType;
        }
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getMachineType() {
        return machineType;
    }

    public void setTimestamp(String timestamp) {
        if (!TextUtils.isEmpty(timestamp)) {
            this.timestamp = timestamp;
        }
    }
    /**
     * A provider returning a non-empty id wins over the stored accountId; the provider is called
     * twice, once to test and once to return.
     */
    public String getAccountId() {
        return (accountProvider != null && (!TextUtils.isEmpty(accountProvider.getAccountId()))) ? accountProvider.getAccountId() : accountId;
    }

    /**
     * Order: a non-empty provider id, then the stored machineCode if set, then a device UUID read
     * synchronously through JdReporter's context; with no context and no stored code the empty
     * string is returned.
     */
    public String getMachineCode() {
        return (idProvider != null && (!TextUtils.isEmpty(idProvider.getId()))) ? idProvider.getId() : (TextUtils.isEmpty(machineCode) && JdReporter.getInstance().getContext() != null) ? com.weltetia.sdk.uuid.UUID.readDeviceUUIDBySync(JdReporter.getInstance().getContext()) : machineCode;
    }
}
