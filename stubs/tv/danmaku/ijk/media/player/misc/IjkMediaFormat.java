/*
 * Stand-in for ijkplayer's IjkMediaFormat (tv.danmaku.ijk.media.player.misc): the display strings of
 * a track (codec, resolution "w x h", sample rate "n Hz", channels), read from Android's MediaFormat.
 */
package tv.danmaku.ijk.media.player.misc;

import android.media.MediaFormat;

public class IjkMediaFormat {
    public static final String KEY_IJK_CODEC_NAME_UI = "ijk-codec-name-ui";
    public static final String KEY_IJK_RESOLUTION_UI = "ijk-resolution-ui";
    public static final String KEY_IJK_SAMPLE_RATE_UI = "ijk-sample-rate-ui";
    public static final String KEY_IJK_CHANNEL_UI = "ijk-channel-ui";

    private final MediaFormat format;

    public IjkMediaFormat(MediaFormat format) {
        this.format = format;
    }

    /** @return the value, or null when the track does not carry it */
    public String getString(String key) {
        if (format == null) {
            return null;
        }
        switch (key) {
            case KEY_IJK_CODEC_NAME_UI:
                // Gives the MIME type, such as video/avc, where ijkplayer gives the codec name
                // with its profile.
                return format.containsKey(MediaFormat.KEY_MIME) ? format.getString(MediaFormat.KEY_MIME) : null;
            case KEY_IJK_RESOLUTION_UI:
                return format.containsKey(MediaFormat.KEY_WIDTH) && format.containsKey(MediaFormat.KEY_HEIGHT)
                        ? format.getInteger(MediaFormat.KEY_WIDTH) + " x " + format.getInteger(MediaFormat.KEY_HEIGHT) : null;
            case KEY_IJK_SAMPLE_RATE_UI:
                return format.containsKey(MediaFormat.KEY_SAMPLE_RATE)
                        ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) + " Hz" : null;
            case KEY_IJK_CHANNEL_UI:
                // A bare count such as 2, where ijkplayer names the layout, such as stereo.
                return format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)
                        ? String.valueOf(format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)) : null;
            default:
                return format.containsKey(key) ? format.getString(key) : null;
        }
    }
}
