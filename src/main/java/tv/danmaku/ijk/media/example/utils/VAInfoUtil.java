/*
 * Builds a VAInfoBean snapshot from three sources: the IjkMediaPlayer reached through a weakly
 * held IjkVideoView, this process's memory figures from Debug, and shared timing values in
 * Constant. getVAInfo reads the track list first, then fills time and memory, then player rates
 * and decoder, then per-track codec details, and last the view's buffering counters and play
 * duration. Each access to the view re-checks the weak reference, so a collected view leaves
 * fields at zero or null, but malformed track text still throws.
 */
package tv.danmaku.ijk.media.example.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

public class VAInfoUtil {
    /**
     * A WeakReference does not keep the view reachable, so get() can return null on any later
     * call; every reader in this class checks for that.
     */
    private WeakReference<IjkVideoView> ijkVideoViewRef = null;
    private Gson gson = new Gson();
    private Context context;

    public VAInfoUtil(Context context, WeakReference<IjkVideoView> ijkVideoViewRef) {
        this.context = context;
        this.ijkVideoViewRef = ijkVideoViewRef;
    }

    /**
     * Returns null when no reference was given or its view has been collected; otherwise it
     * returns the view's own player.
     */
    public IjkMediaPlayer getMediaPlayer() {
        return ijkVideoViewRef != null && ijkVideoViewRef.get() != null ?
                ijkVideoViewRef.get().getIjkMediaPlayer() : null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public int getMemory() {
        // Debug.getMemoryInfo fills the struct for the current process, and getTotalPss reports
        // the total in kilobytes.
        Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memInfo);
        int totalPss = memInfo.getTotalPss();
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return totalPss;
    }

    public VAInfoBean getVAInfo() {
        VAInfoBean vaInfo = new VAInfoBean();
        // Starts empty so the track loop runs zero times when no player can be reached.
        ITrackInfo[] trackInfo = new ITrackInfo[0];
        IjkMediaPlayer ijkMediaPlayer = getMediaPlayer();
        if (ijkMediaPlayer != null) {
            // A null result is handled by the guard before the loop.
            trackInfo = ijkMediaPlayer.getTrackInfo();
        }

        vaInfo.setCode(4006);
        vaInfo.setMemory_usage(Math.floor(getMemory() * 1.0 / 1024.0));
        // A non-positive ntpTimeStamp means no sync has happened yet, so the local clock is used.
        // Otherwise the synced time is moved forward by the local time elapsed since the sync:
        // ntpTimeStamp 900000, sysTimeStamp 800000 and now 800250 give 900250.
        if (Constant.ntpTimeStamp <= 0) {
            vaInfo.setTs(System.currentTimeMillis());
        } else {
            vaInfo.setTs(Constant.ntpTimeStamp + (System.currentTimeMillis() - Constant.sysTimeStamp));
        }
        vaInfo.setNtp_offset(Constant.ntp_offset);
        SEIInfoBean seiInfoBean = new SEIInfoBean();
        // The group is copied only when it is non-null; otherwise the bean's group stays null.
        if (ijkVideoViewRef != null && ijkVideoViewRef.get() != null && ijkVideoViewRef.get().getGroup() != null) {
            vaInfo.setGroup(ijkVideoViewRef.get().getGroup());
        }
        seiInfoBean.setVer("1.0");
        seiInfoBean.setDevice("android");
        seiInfoBean.setPhase("pushStream");
        seiInfoBean.setStreamId("videoStream");
        seiInfoBean.setTs(System.currentTimeMillis());
        gson.toJson(seiInfoBean);

        IjkMediaPlayer ijkMediaPlayer1 = getMediaPlayer();
        if (ijkMediaPlayer1 != null) {
            vaInfo.setV_decode_fps(ijkMediaPlayer1.getVideoDecodeFramesPerSecond());
            vaInfo.setV_render_fps(ijkMediaPlayer1.getVideoOutputFramesPerSecond());
            vaInfo.setV_buffer_length(ijkMediaPlayer1.getVideoCachedDuration());
            vaInfo.setA_buffer_length(ijkMediaPlayer1.getAudioCachedDuration());
            // Decoder codes other than these two match no case, which leaves v_decode_device null.
            switch (ijkMediaPlayer1.getVideoDecoder()) {
                case IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC: {
                    vaInfo.setV_decode_device("avcodec");
                    break;
                }
                case IjkMediaPlayer.FFP_PROPV_DECODER_MEDIACODEC: {
                    vaInfo.setV_decode_device("MediaCodec");
                    break;
                }
            }
        }
        if (trackInfo != null) {
            // Tracks are visited in order, so a later video or audio track overwrites the values
            // of an earlier one; other track types are skipped.
            for (int i = 0; i < trackInfo.length; i++) {
                switch (trackInfo[i].getTrackType()) {
                    case ITrackInfo.MEDIA_TRACK_TYPE_VIDEO: {
                        vaInfo.setV_decoder_type(trackInfo[i].getFormat().getString(IjkMediaFormat.KEY_IJK_CODEC_NAME_UI));
                        // Width is the text before the first 'x' with spaces removed, and height
                        // is the text after it, cut at '[' and stripped: "1280 x 720 [SAR 1:1]"
                        // gives 1280 and 720. Null or non-numeric text throws out of getVAInfo.
                        vaInfo.setV_decode_width(Integer.parseInt(trackInfo[i].getFormat().getString(IjkMediaFormat.KEY_IJK_RESOLUTION_UI).split("x")[0].replace(" ", "")));
                        vaInfo.setV_decode_height(Integer.parseInt(trackInfo[i].getFormat().getString(IjkMediaFormat.KEY_IJK_RESOLUTION_UI).split("x")[1].split("\\[")[0].replace(" ", "")));
                        break;
                    }
                    case ITrackInfo.MEDIA_TRACK_TYPE_AUDIO: {
                        vaInfo.setA_decoder_type(trackInfo[i].getFormat().getString(IjkMediaFormat.KEY_IJK_CODEC_NAME_UI));
                        // Drops the last two characters of the sample-rate text, then all spaces,
                        // before parsing, so "44100 Hz" becomes "44100 " and then 44100; text
                        // shorter than two characters throws.
                        vaInfo.setA_decode_sample_rate(
                                Integer.parseInt(trackInfo[i].getFormat().getString(IjkMediaFormat.KEY_IJK_SAMPLE_RATE_UI)
                                        .substring(0, trackInfo[i].getFormat().getString(IjkMediaFormat.KEY_IJK_SAMPLE_RATE_UI).length() - 2)
                                        .replace(" ", "")));
                        // The names mono and stereo map to counts; any other channel string must be a
                        // plain integer, or parseInt throws.
                        vaInfo.setA_decode_channels(parseChannels(trackInfo[i].getFormat().getString(IjkMediaFormat.KEY_IJK_CHANNEL_UI)));
                        break;
                    }
                }
            }
        }
        if (ijkVideoViewRef != null && ijkVideoViewRef.get() != null) {
            vaInfo.setBuffer_times(ijkVideoViewRef.get().getBufferTimes());
            vaInfo.setBuffer_duration(ijkVideoViewRef.get().getBufferDuringTime());
        } else {
            vaInfo.setBuffer_times(0);
            vaInfo.setBuffer_duration(0);
        }

        // Elapsed milliseconds since the recorded start, so a start of 10000 and a current time of
        // 16500 give 6500; an unset start gives 0.
        if (Constant.startTimeStamp > 0) {
            vaInfo.setPlay_duration(System.currentTimeMillis() - Constant.startTimeStamp);
        } else {
            vaInfo.setPlay_duration(0);
        }

        return vaInfo;
    }

    /**
     * Matching is exact and case-sensitive, so "Stereo" goes to parseInt and throws; a null string
     * also throws NumberFormatException.
     */
    private static int parseChannels(String channelUi) {
        if ("mono".equals(channelUi)) {
            return 1;
        }
        if ("stereo".equals(channelUi)) {
            return 2;
        }
        return Integer.parseInt(channelUi);
    }
}
