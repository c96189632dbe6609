/*
 * A plain holder of seven String fields with a getter and setter each. play_duration and ts are
 * kept as text rather than numbers, so whoever fills the bean chooses their format. Nothing here
 * checks or converts the values, and an unset field reads as null.
 */
package tv.danmaku.ijk.media.example.utils;

/**
 * The player's base values handed to the page that embeds it.
 */
public class OutSideBeanInfo {
    private String app_id;
    private String device_id;
    private String app_version;
    private String device_type;
    private String system_os;
    /**
     * Held as text, so any unit or formatting is set by the caller before calling
     * setPlay_duration.
     */
    private String play_duration;
    /**
     * Held as text here, unlike SEIInfoBean, where ts is a long.
     */
    private String ts;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getSystem_os() {
        return system_os;
    }

    public void setSystem_os(String system_os) {
        this.system_os = system_os;
    }

    public String getPlay_duration() {
        return play_duration;
    }

    public void setPlay_duration(String play_duration) {
        this.play_duration = play_duration;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }
}
