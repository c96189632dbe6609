/*
 * Holds one snapshot of playback metrics in plain mutable fields: a_ and v_ buffer lengths, decode
 * rates and sizes, decoder names, network figures, memory and CPU load, timestamps and buffering
 * counts. Each getter and setter returns or stores its value unchanged, with no checks and no
 * derived state. VAInfoUtil.getVAInfo creates a new instance on each call and fills only part of
 * it, so the fields it skips keep Java defaults of 0 or null.
 */
package tv.danmaku.ijk.media.example.utils;

public class VAInfoBean {
    /**
     * Filled by getVAInfo from the player's audio cached duration, in whatever unit the player
     * reports; it stays 0 when no player can be reached.
     */
    private long a_buffer_length;
    /**
     * getVAInfo never sets a_bw, a_loss_rate, a_rtt, cpu_load, v_bw, v_latency_info, v_loss_rate
     * or v_rtt, so in its snapshots these stay 0 or null unless a caller sets them.
     */
    private double a_bw;
    private int a_decode_channels;
    /**
     * Parsed from the audio track's sample-rate text after its last two characters and all spaces
     * are removed; for example, "44100 Hz" gives 44100.
     */
    private int a_decode_sample_rate;
    private String a_decoder_type;
    private double a_loss_rate;
    private int a_rtt;
    /**
     * buffer_times and buffer_duration come from the view's buffering counters and are set to 0
     * when the view reference is missing or has been collected.
     */
    private int buffer_duration;
    private int buffer_times;
    /**
     * getVAInfo always sets 4006 here.
     */
    private int code;
    private double cpu_load;
    private String group;
    /**
     * Whole megabytes: total PSS in kilobytes divided by 1024 and floored, so 52300 kB gives 51.0.
     */
    private double memory_usage;
    private long ntp_offset;
    /**
     * Milliseconds since Constant.startTimeStamp, or 0 when that start time is not positive.
     */
    private long play_duration;
    /**
     * Epoch milliseconds, shifted onto the synced NTP clock once a sync time has been recorded.
     */
    private long ts;
    private long v_buffer_length;
    private double v_bw;
    /**
     * Holds "avcodec" or "MediaCodec" according to the player's video decoder, or null for any
     * other decoder code or when there is no player.
     */
    private String v_decode_device;
    private double v_decode_fps;
    /**
     * Width and height are parsed from the video track's resolution text, so "1280 x 720 [SAR
     * 1:1]" gives 1280 and 720.
     */
    private int v_decode_height;
    private int v_decode_width;
    private String v_decoder_type;
    private String v_latency_info;
    private double v_loss_rate;
    private double v_render_fps;
    private int v_rtt;

    public long getA_buffer_length() {
        return a_buffer_length;
    }

    public double getA_bw() {
        return a_bw;
    }

    public int getA_decode_channels() {
        return a_decode_channels;
    }

    public int getA_decode_sample_rate() {
        return a_decode_sample_rate;
    }

    public String getA_decoder_type() {
        return a_decoder_type;
    }

    public double getA_loss_rate() {
        return a_loss_rate;
    }

    public int getA_rtt() {
        return a_rtt;
    }

    public int getBuffer_duration() {
        return buffer_duration;
    }

    public int getBuffer_times() {
        return buffer_times;
    }

    public int getCode() {
        return code;
    }

    public double getCpu_load() {
        return cpu_load;
    }

    public String getGroup() {
        return group;
    }

    public double getMemory_usage() {
        return memory_usage;
    }

    public long getNtp_offset() {
        return ntp_offset;
    }

    public long getPlay_duration() {
        return play_duration;
    }

    public long getTs() {
        return ts;
    }

    public long getV_buffer_length() {
        return v_buffer_length;
    }

    public double getV_bw() {
        return v_bw;
    }

    public String getV_decode_device() {
        return v_decode_device;
    }

    public double getV_decode_fps() {
        return v_decode_fps;
    }

    public int getV_decode_height() {
        return v_decode_height;
    }

    public int getV_decode_width() {
        return v_decode_width;
    }

    public String getV_decoder_type() {
        return v_decoder_type;
    }

    public String getV_latency_info() {
        return v_latency_info;
    }

    public double getV_loss_rate() {
        return v_loss_rate;
    }

    public double getV_render_fps() {
        return v_render_fps;
    }

    public int getV_rtt() {
        return v_rtt;
    }

    public void setA_buffer_length(long a_buffer_length) {
        this.a_buffer_length = a_buffer_length;
    }

    public void setA_bw(double a_bw) {
        this.a_bw = a_bw;
    }

    public void setA_decode_channels(int a_decode_channels) {
        this.a_decode_channels = a_decode_channels;
    }

    public void setA_decode_sample_rate(int a_decode_sample_rate) {
        this.a_decode_sample_rate = a_decode_sample_rate;
    }

    public void setA_decoder_type(String a_decoder_type) {
        this.a_decoder_type = a_decoder_type;
    }

    public void setA_loss_rate(double a_loss_rate) {
        this.a_loss_rate = a_loss_rate;
    }

    public void setA_rtt(int a_rtt) {
        this.a_rtt = a_rtt;
    }

    public void setBuffer_duration(int buffer_duration) {
        this.buffer_duration = buffer_duration;
    }

    public void setBuffer_times(int buffer_times) {
        this.buffer_times = buffer_times;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCpu_load(double cpu_load) {
        this.cpu_load = cpu_load;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setMemory_usage(double memory_usage) {
        this.memory_usage = memory_usage;
    }

    public void setNtp_offset(long ntp_offset) {
        this.ntp_offset = ntp_offset;
    }

    public void setPlay_duration(long play_duration) {
        this.play_duration = play_duration;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setV_buffer_length(long v_buffer_length) {
        this.v_buffer_length = v_buffer_length;
    }

    public void setV_bw(double v_bw) {
        this.v_bw = v_bw;
    }

    public void setV_decode_device(String v_decode_device) {
        this.v_decode_device = v_decode_device;
    }

    public void setV_decode_fps(double v_decode_fps) {
        this.v_decode_fps = v_decode_fps;
    }

    public void setV_decode_height(int v_decode_height) {
        this.v_decode_height = v_decode_height;
    }

    public void setV_decode_width(int v_decode_width) {
        this.v_decode_width = v_decode_width;
    }

    public void setV_decoder_type(String v_decoder_type) {
        this.v_decoder_type = v_decoder_type;
    }

    public void setV_latency_info(String v_latency_info) {
        this.v_latency_info = v_latency_info;
    }

    public void setV_loss_rate(double v_loss_rate) {
        this.v_loss_rate = v_loss_rate;
    }

    public void setV_render_fps(double v_render_fps) {
        this.v_render_fps = v_render_fps;
    }

    public void setV_rtt(int v_rtt) {
        this.v_rtt = v_rtt;
    }
}
