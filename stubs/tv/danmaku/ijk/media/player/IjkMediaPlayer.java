/*
 * Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media.player), whose native FFmpeg engine
 * is not here: it hands playback to Android's own MediaPlayer.
 */
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int FFP_PROPV_DECODER_AVCODEC = 1;
    public static final int FFP_PROPV_DECODER_MEDIACODEC = 2;

    private final MediaPlayer player;
    private int bufferPercentage;

    /**
     * Unlike ijkplayer's no-argument constructor, this wraps an Android MediaPlayer that the
     * caller supplies.
     */
    public IjkMediaPlayer(MediaPlayer player) {
        this.player = player;
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public void setSpeed(float speed) {
        try {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } catch (IllegalStateException | IllegalArgumentException e) {
            // not prepared yet, or a speed the device cannot play: playback goes on at its speed
        }
    }

    /** Set by the view from the player's buffering updates. */
    public void setBufferPercentage(int bufferPercentage) {
        this.bufferPercentage = bufferPercentage;
    }

    /** Android's player decodes with MediaCodec. */
    public int getVideoDecoder() {
        // Always MediaCodec here; ijkplayer reports whichever decoder is active, avcodec or
        // MediaCodec.
        return FFP_PROPV_DECODER_MEDIACODEC;
    }

    /** Android's player gives no frame rates. */
    public float getVideoDecodeFramesPerSecond() {
        return 0f;
    }

    /**
     * Always zero here, unlike ijkplayer's measured output frame rate.
     */
    public float getVideoOutputFramesPerSecond() {
        return 0f;
    }

    /** Buffered milliseconds ahead of the play position, from the buffered share of the duration. */
    public long getVideoCachedDuration() {
        try {
            // Estimated from the buffering percentage rather than read from a cache: 60000 ms at
            // 50% with position 10000 gives 20000.
            long buffered = (long) player.getDuration() * bufferPercentage / 100;
            return Math.max(0, buffered - player.getCurrentPosition());
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public long getAudioCachedDuration() {
        return getVideoCachedDuration();
    }

    public ITrackInfo[] getTrackInfo() {
        List<ITrackInfo> tracks = new ArrayList<>();
        try {
            for (final MediaPlayer.TrackInfo info : player.getTrackInfo()) {
                tracks.add(new ITrackInfo() {
                    @Override
                    public int getTrackType() {
                        return info.getTrackType();
                    }

                    @Override
                    public IjkMediaFormat getFormat() {
                        return new IjkMediaFormat(info.getFormat());
                    }
                });
            }
        } catch (RuntimeException e) {
            // no tracks before the player is prepared
        }
        return tracks.toArray(new ITrackInfo[0]);
    }
}
