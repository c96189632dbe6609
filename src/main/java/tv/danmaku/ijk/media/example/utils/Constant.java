/*
 * Static state shared by the player statistics code. The volatile fields are written on one thread
 * and read on others. strategyBean stays null until a policy has been read, and Example polls for
 * it to become non-null.
 */
package tv.danmaku.ijk.media.example.utils;

import com.weltetia.mediajdma.model.CommonBean;

/**
 * Shared state of the player's statistics: the gateway credentials, the app's init values, the
 * report strategy, and the clock values of the NTP sync and of playback.
 */
public class Constant {
    public static final String AppId = "MEDIA_GATEWAY_APP_ID_PLACEHOLDER";
    public static final String GATE_SECRETKEY = "MEDIA_GATEWAY_SECRET_PLACEHOLDER";
    /** The policy is read from here instead of the gateway when set. */
    public static String mockUrl = "";
    public static volatile CommonBean initParamBean = new CommonBean();
    public static volatile StrategyBean strategyBean;
    /**
     * ntpTimeStamp and sysTimeStamp form a pair: the NTP time and the local time at the same
     * moment. Zero means no sync yet, and CommonInfoUtil then falls back to the local clock.
     */
    public static volatile long ntpTimeStamp = 0;
    public static volatile long sysTimeStamp = 0;
    /**
     * Read as-is by CommonInfoUtil into the bean's ntp_offset field.
     */
    public static volatile long ntp_offset = 0;
    public static volatile long startTimeStamp = 0;
}
