/*
 * Holds the fields of the start-of-playback report. ReporterStrategy fills it with code 4000, the
 * NTP-adjusted time and the first-frame timings before sending it.
 */
package tv.danmaku.ijk.media.example.utils;

import android.support.annotation.NonNull;

public class StartPlayInfoBean {
    private int code;//事件码
    private long ts;//视频开始播放时间戳
    private long ntp_offset;
    /**
     * Set by the caller; no method here derives it from the other fields.
     */
    private long first_video_frame_latency;//首帧耗时
    private long prepared_t;//播放器准备工作完成
    private long prepared_resume_t;//播放器准备工作完成(第一帧)
    private String group;

    public int getCode() {
        return code;
    }

    public long getFirst_video_frame_latency() {
        return first_video_frame_latency;
    }

    public String getGroup() {
        return group;
    }

    public long getNtp_offset() {
        return ntp_offset;
    }

    public long getPrepared_resume_t() {
        return prepared_resume_t;
    }

    public long getPrepared_t() {
        return prepared_t;
    }

    public long getTs() {
        return ts;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFirst_video_frame_latency(long first_video_frame_latency) {
        this.first_video_frame_latency = first_video_frame_latency;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setNtp_offset(long ntp_offset) {
        this.ntp_offset = ntp_offset;
    }

    public void setPrepared_resume_t(long prepared_resume_t) {
        this.prepared_resume_t = prepared_resume_t;
    }

    public void setPrepared_t(long prepared_t) {
        this.prepared_t = prepared_t;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @NonNull
    @Override
    public String toString() {
        // Logging form that holds only code and ts plus a trailing dash, for example "4000-1234-"
        // for code 4000 and ts 1234. The other fields are left out.
        return code + "-" +ts + "-";
    }
}
