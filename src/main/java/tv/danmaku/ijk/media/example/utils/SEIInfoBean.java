/*
 * A holder with setters and no getters. ts is a long while the other four fields are strings.
 * Unset strings stay null and an unset ts stays 0.
 */
package tv.danmaku.ijk.media.example.utils;

/**
 * The SEI message a stream carries with a statistic: format version, device, phase, stream and time.
 */
public class SEIInfoBean {
    private String ver;
    private String device;
    private String phase;
    private String streamId;
    private long ts;

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
