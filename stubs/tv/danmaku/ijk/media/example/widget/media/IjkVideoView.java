/*
 * Stand-in for the ijkplayer example app's IjkVideoView (tv.danmaku.ijk.media.example.widget.media):
 * the FFmpeg engine and its renders are not here, so the view plays its path with Android's own
 * MediaPlayer on a SurfaceView and reports the player's states to its listener.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.example.utils.LackBufferStatistic;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout implements SurfaceHolder.Callback {

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    /** Address the media statistics report under; kept for the reporter, not used in playing. */
    public String mtaUrl;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private IjkMediaPlayer ijkMediaPlayer;
    private String path;
    private int state = STATE_IDLE;
    private boolean startWhenReady;
    private int seekWhenPrepared;
    private int bufferPercentage;
    private float volume = 1f;
    private IPlayerControl.PlayerOptions options = new IPlayerControl.PlayerOptions(false);
    private IPlayerControl.OnPlayerStateListener listener;
    private final LackBufferStatistic bufferStatistic = new LackBufferStatistic();

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRenders();
    }

    public void setOnPlayerStateListener(IPlayerControl.OnPlayerStateListener listener) {
        this.listener = listener;
    }

    public void setPlayerOptions(IPlayerControl.PlayerOptions options) {
        this.options = options;
    }

    public IPlayerControl.PlayerOptions getPlayerOptions() {
        return options;
    }

    /** Switches the options to live or on-demand play. */
    public void updateOptions(boolean isLive) {
        options.isLive = isLive;
    }

    public void setAspectRatio(int aspectRatio) {
        options.setAspectRatio(aspectRatio);
        // The ratio is stored, but nothing in this view reads it for layout, where ijkplayer's
        // example view hands its aspect ratio to its render view.
        requestLayout();
    }

    /** Makes a new surface and, with a path set and no player, opens it again. */
    public void initRenders() {
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
            removeView(surfaceView);
        }
        // Always a SurfaceView: isUseTextureView is not read, where ijkplayer's example view can
        // render on a TextureView.
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (path != null && mediaPlayer == null) {
            openVideo();
        }
    }

    public void setVideoPath(String path) {
        this.path = path;
        bufferStatistic.resetBufferInfo();
        seekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        release();
        if (path == null) {
            return;
        }
        // Always Android's MediaPlayer: mediaCodec and soundtouch are not read, where ijkplayer's
        // example view plays through its FFmpeg-based IjkMediaPlayer and turns on MediaCodec
        // decoding when set to.
        mediaPlayer = new MediaPlayer();
        ijkMediaPlayer = new IjkMediaPlayer(mediaPlayer);
        if (listener != null) {
            listener.onCreatePlayer();
        }
        final MediaPlayer player = mediaPlayer;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                state = STATE_PREPARED;
                mp.setVolume(volume, volume);
                if (seekWhenPrepared > 0) {
                    mp.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (listener != null) {
                    listener.onPrepared(bufferPercentage);
                }
                if (startWhenReady || options.startOnPrepared) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = STATE_COMPLETED;
                startWhenReady = false;
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = STATE_ERROR;
                startWhenReady = false;
                return listener == null || listener.onError(what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    bufferStatistic.getLackBufferTimes().add(String.valueOf(System.currentTimeMillis()));
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    bufferStatistic.getReStartBufferTimes().add(String.valueOf(System.currentTimeMillis()));
                }
                return listener != null && listener.onInfo(what, extra);
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (listener != null) {
                    listener.onSeekComplete();
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercentage = percent;
                if (ijkMediaPlayer != null) {
                    ijkMediaPlayer.setBufferPercentage(percent);
                }
            }
        });
        try {
            if (options.requestAudioFocus) {
                player.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA).build());
            }
            player.setDataSource(path);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.setScreenOnWhilePlaying(true);
            state = STATE_PREPARING;
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            state = STATE_ERROR;
            if (listener != null) {
                listener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private boolean inPlaybackState() {
        return mediaPlayer != null && state != STATE_ERROR && state != STATE_IDLE && state != STATE_PREPARING;
    }

    public void start() {
        if (inPlaybackState()) {
            mediaPlayer.start();
            state = STATE_PLAYING;
        }
        startWhenReady = true;
    }

    public void pause() {
        if (inPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
        }
        startWhenReady = false;
    }

    public boolean isPlaying() {
        return inPlaybackState() && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (inPlaybackState()) {
            mediaPlayer.seekTo(msec);
        } else {
            seekWhenPrepared = msec;
        }
    }

    public int getDuration() {
        return inPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return inPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** Statistics group of the stream: this view is given none. */
    public String getGroup() {
        return null;
    }

    /** How often playback stalled for data since the path was set. */
    public int getBufferTimes() {
        return bufferStatistic.getBufferTimes();
    }

    /** Milliseconds spent stalled since the path was set. */
    public int getBufferDuringTime() {
        return bufferStatistic.getBufferDuringTime();
    }

    public IjkMediaPlayer getIjkMediaPlayer() {
        return ijkMediaPlayer;
    }

    /** Releases the player; the path stays for initRenders. */
    public void suspend() {
        release();
    }

    /** Releases the player, on a worker thread when asked. */
    public void releaseInThread(boolean clearTargetState) {
        if (clearTargetState) {
            startWhenReady = false;
        }
        final MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        ijkMediaPlayer = null;
        state = STATE_IDLE;
        if (player != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    player.reset();
                    player.release();
                }
            }, "IjkVideoView-release").start();
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            ijkMediaPlayer = null;
        }
        state = STATE_IDLE;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
