/*
 * Data holder for a buffer-start event with only the shared fields code, ts, ntp_offset and group.
 * sendPlayBufferStartInfo turns it into JSON through Gson, using the field names as keys.
 */
package tv.danmaku.ijk.media.example.utils;

public class PlayBufferStartInfoBean {
    private int code; // 播放器类型
    private long ts; // 当前事件产生时间
    private long ntp_offset; // ntp 时间与本地时钟的差值
    private String group; // 上报事件链唯一标记


    public PlayBufferStartInfoBean() {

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


}
