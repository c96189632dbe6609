/*
 * Stand-in for the ijkplayer example widget's player control (tv.danmaku.ijk.media.example.widget.media):
 * the state callbacks IjkVideoView gives and the options it is set up with.
 */
package tv.danmaku.ijk.media.example.widget.media;

import java.util.LinkedHashMap;
import java.util.Map;

public interface IPlayerControl {

    interface OnPlayerStateListener {
        void onCreatePlayer();

        void onPrepared(long buffered);

        void onCompletion();

        boolean onError(int what, int extra);

        boolean onInfo(int what, int extra);

        void onSeekComplete();
    }

    class PlayerOptions {
        public boolean isLive;
        public int soundtouch;
        public boolean isUseTextureView;
        int aspectRatio;
        boolean requestAudioFocus = true;
        boolean mediaCodec;
        boolean startOnPrepared = true;
        final Map<String, Long> customOptions = new LinkedHashMap<>();

        public PlayerOptions(boolean isLive) {
            this.isLive = isLive;
        }

        public void setAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public void setIsRequestAudioFocus(boolean requestAudioFocus) {
            this.requestAudioFocus = requestAudioFocus;
        }

        public void setCouldMediaCodec(boolean mediaCodec) {
            this.mediaCodec = mediaCodec;
        }

        public void setStartOnPrepared(boolean startOnPrepared) {
            this.startOnPrepared = startOnPrepared;
        }

        /** An FFmpeg option; Android's player has no such options, so they are only kept. */
        public void addCustomOption(int category, String name, long value) {
            customOptions.put(category + ":" + name, value);
        }
    }
}
