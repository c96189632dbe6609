/*
 * Plain holder for a video's identifiers and timing values: app, device, user, group, platform,
 * URL, protocol, live flag, message code, timestamp and NTP offset. Each getter and setter stores
 * or returns its value unchanged, and toString gives a short dash-joined summary. The fields stay
 * in alphabetical order, as the class comment requires.
 */
package tv.danmaku.ijk.media.example.utils;

import android.support.annotation.NonNull;

/**
 * 视频信息实体类，其中设置的属性，需按字母排序
 */

public class VideoInfoBean {
    /***
     * App ID
     */
    private String app_id;
    /***
     * 消息类型
     */
    private int code;
    /***
     * 设备ID
     */
    private String device_id;
    /***
     * 应用组
     */
    private String group;
    /**
     * Stored as an int rather than a boolean, and the setter accepts any value.
     */
    private int is_live;
    private long ntp_offset;
    private String platform;
    private String play_url;
    private String protocol;
    private long ts;
    private String uid;
    private String video_id;

    public String getApp_id() {
        return app_id;
    }

    public int getCode() {
        return code;
    }

    /**
     * This accessor pair is spelled Device_ID while the field is device_id.
     */
    public String getDevice_ID() {
        return device_id;
    }

    public String getGroup() {
        return group;
    }

    public int getIs_live() {
        return is_live;
    }

    public long getNtp_offset() {
        return ntp_offset;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getProtocol() {
        return protocol;
    }

    public long getTs() {
        return ts;
    }

    public String getUid() {
        return uid;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDevice_ID(String device_ID) {
        this.device_id = device_ID;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setNtp_offset(long ntp_offset) {
        this.ntp_offset = ntp_offset;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * Joins only code, ts, play_url, video_id and protocol with '-' and prints "null" for unset
     * strings, giving for example 2-5000-live/1-v1-rtmp. Because the URL can itself contain '-',
     * the result cannot reliably be split back into its parts.
     */
    @NonNull
    @Override
    public String toString() {
        return code + "-"
                + ts + "-"
                + play_url + "-"
                + video_id + "-"
                + protocol;
    }
}
