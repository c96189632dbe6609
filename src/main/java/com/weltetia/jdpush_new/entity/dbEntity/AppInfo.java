/*
 * Plain row object for the app info table: an app id and its status string, both null until set.
 */
package com.weltetia.jdpush_new.entity.dbEntity;

/**
 * SDK数据库里的应用信息: updateStatus 为 "0" 时注册已被服务器确认
 */
public class AppInfo {
    private String appId;
    private String updateStatus;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(String updateStatus) {
        this.updateStatus = updateStatus;
    }
}
