/*
 * Snapshot of playback state: the shared event fields plus stall count, stall duration, play
 * duration and errorCode. sendPlayerStateInfo serializes it through Gson, with the field names as
 * JSON keys.
 */
package tv.danmaku.ijk.media.example.utils;

import android.support.annotation.NonNull;

public class PlayInfoBean {
    private int code; // 播放器类型
    private long ts; // 当前事件产生时间
    private long ntp_offset; // ntp 时间与本地时钟的差值
    private String group; // 上报事件链唯一标记

    private int buffer_times; // 视频卡顿次数

    private long buffer_duration; // 视频卡顿时长

    private long play_duration;// 当前播放时长

    /**
     * Camel case, unlike the snake_case fields beside it, so its JSON key is errorCode.
     */
    private int errorCode;


    public PlayInfoBean() {

    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public long getNtp_offset() {
        return ntp_offset;
    }

    public void setNtp_offset(long ntp_offset) {
        this.ntp_offset = ntp_offset;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getBuffer_times() {
        return buffer_times;
    }

    public void setBuffer_times(int buffer_times) {
        this.buffer_times = buffer_times;
    }

    public long getBuffer_duration() {
        return buffer_duration;
    }

    public void setBuffer_duration(long buffer_duration) {
        this.buffer_duration = buffer_duration;
    }

    public long getPlay_duration() {
        return play_duration;
    }

    public void setPlay_duration(long play_duration) {
        this.play_duration = play_duration;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @NonNull
    @Override
    public String toString() {
        // Dash-joined summary for logs that leaves out ntp_offset, group and errorCode. For
        // example, code 1, ts 1000, 2 stalls, 300 ms stalled and 5000 ms played give
        // "1-1000-2-300-5000". Gson does not use it.
        return code + "-" + ts + "-" + buffer_times + "-" + buffer_duration + "-" + play_duration;
    }
}
