/*
 * Holds, as plain getters and setters with no checks, the five values a caller gives for the
 * policy request; every field starts null. The field names are the same keys the policy loader
 * reads from its argument bundle, so a value stored under any other key would not be posted.
 */
package com.selroza.risk.identity.verify.bean;

/**
 * The caller's values of the policy request.
 */
public class GetPolicyConfigReqParams {
    private String businessId;
    private String appName;
    private String appAuthorityKey;
    private String verifyToken;
    private String extension;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppAuthorityKey() {
        return appAuthorityKey;
    }

    public void setAppAuthorityKey(String appAuthorityKey) {
        this.appAuthorityKey = appAuthorityKey;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
