/*
 * Stand-in for ijkplayer's track info (tv.danmaku.ijk.media.player.misc): the track types keep
 * ijkplayer's (and Android's) values.
 */
package tv.danmaku.ijk.media.player.misc;

/**
 * ijkplayer's interface also declares getLanguage and getInfoInline.
 */
public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;

    int getTrackType();

    IjkMediaFormat getFormat();
}
