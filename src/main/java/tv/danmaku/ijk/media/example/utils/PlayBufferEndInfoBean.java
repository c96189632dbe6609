/*
 * Plain data holder for a buffer-end player event. It carries the shared event fields code, ts,
 * ntp_offset and group, plus buffering start and end timestamps. sendPlayBufferEndInfo serializes
 * it with Gson, so the field names become the JSON keys.
 */
package tv.danmaku.ijk.media.example.utils;

public class PlayBufferEndInfoBean {
    private int code; // 播放器类型
    private long ts; // 当前事件产生时间
    private long ntp_offset; // ntp 时间与本地时钟的差值
    private String group; // 上报事件链唯一标记

    private long start_time; // 开始缓冲时间戳

    private long end_time;//结束缓冲时间戳


    /**
     * Leaves the numeric fields at 0 and group at null; Gson skips null fields by default, so an
     * unset group is absent from the JSON.
     */
    public PlayBufferEndInfoBean() {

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

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
