/*
 * Wraps an IjkVideoView in a FrameLayout with its own control overlay: top and bottom bars, a seek
 * bar, a thin bottom progress bar, voice toggles, loading and error panels, and a cover image.
 * Playback calls such as setPlaySource, startPlay, pausePlay and stopPlay, and player callbacks
 * such as onPrepared, onInfo, onCompletion and onError, all move one videoState field among the
 * STATE_ constants. A main-looper Handler polls progress every 100 ms while playing, hides the
 * controls after 3 seconds and raises a load error after 15 seconds of loading. While errorCode is
 * not -1, start requests become pauses until hideErrorViews resets it. The context is cast to
 * Activity throughout.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.lib.arvrlib.simplevideoplayer.LoggerHolder;
import com.jd.lib.arvrlib.simplevideoplayer.R;
import com.jd.lib.arvrlib.simplevideoplayer.ui.ImmersiveMode;
import com.jd.lib.arvrlib.simplevideoplayer.ui.PlaybackListener;
import com.jd.lib.arvrlib.simplevideoplayer.ui.PlayerControls;
import com.jd.lib.arvrlib.simplevideoplayer.unification.utils.NetUtils2;
import com.jd.lib.arvrlib.simplevideoplayer.unification.utils.ScreenUtils;

import java.util.List;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The view is its own click, touch and player-state listener, so every child button, the video
 * surface and the IjkVideoView report back into this one object and share its fields.
 */
public class PreVideoPlayView extends FrameLayout implements View.OnClickListener, View.OnTouchListener, IPlayerControl.OnPlayerStateListener {
    private static final String TAG = PreVideoPlayView.class.getSimpleName();
    private IjkVideoView videoView;
    private GestureDetector gestureDetector;
    //持有的活动引用
    private Context context;
    //活动是否暂停时静音
    private boolean mutePlayerOnPause = true;
    /**
     * Read only by startPlay: when true, the next start reloads the stream through retry instead
     * of resuming, and the flag is then cleared.
     */
    private boolean needReload;
    /**
     * Message codes handled by messageHandler; each is removed and re-sent by name, so at most the
     * pending copies of a code are affected by removeMessages.
     */
    private static final int MESSAGE_SHOW_PROGRESS = 1;
    private static final int MESSAGE_LOAD_TIMEOUT = 2;
    private static final int MESSAGE_FADE_OUT = 3;
    private static final int MESSAGE_SEEK_NEW_POSITION = 4;

    /**
     * Values stored in videoState. isPlaying compares only against STATE_PLAYING, and the progress
     * poll keeps running only while the state equals it.
     */
    private static final int STATE_IDLE = 330;
    private static final int STATE_ERROR = 331;
    private static final int STATE_PREPARED = 333;
    private static final int STATE_PLAYING = 334;
    private static final int STATE_PAUSED = 335;
    private static final int STATE_COMPLETED = 336;
    private static final int STATE_STOPPED = 337;

    /**
     * Requests passed to setScreenOrientation; SCREEN_FULL_SCREEN means toggle, and the other four
     * name a fixed orientation.
     */
    private static final int SCREEN_FULL_SCREEN = -1;
    private static final int SCREEN_PORTRAIT = 0;
    private static final int SCREEN_LANDSCAPE = 1;
    private static final int SCREEN_REVERSE_LANDSCAPE = 2;
    private static final int SCREEN_REVERSE_PORTRAIT = 3;

    private int videoState = STATE_IDLE;
    private OrientationEventListener orientationListener;
    /**
     * Last snapped sensor angle (0, 90, 180 or 270); starts at 0, and adjustOrientation acts only
     * when a new reading differs from it.
     */
    private int currentOrientation;
    private boolean fullScreen;
    private int portraitFullScreenIcon;
    private int landscapeFullScreenIcon;
    //暂停时是否隐藏中间的播放按钮
    private boolean centerIconHidden = true;
    private SeekBar seekBar;
    private TextView endTimeView;
    private TextView currentTimeView;
    private TextView replayView;
    public RelativeLayout videoBox;
    private LinearLayout loadingLayout;

    private ImageView liveIcon;

    private ImageView coverView;


    private ImageButton closeButton;

    private ImageView fullScreenButton;

    private ImageView centerPlayIcon;

    private View topBar, bottomBar, smallTopBar;

    private TextView titleView;
    private ImageButton smallCloseButton;
    private ImageView playButton;

    private LinearLayout errorLayout;

    private LinearLayout smallErrorLayout;

    private LinearLayout smallLoadingLayout;

    private TextView errorTipView;

    private ImageView loadErrorIcon;

    private TextView smallErrorTipView;

    private TextView retryView;

    private TextView backView;

    private TextView smallRetryView;
    /**
     * Chooses the layout variant: 1 and 4 use the small loading and error panels, 1 also feeds
     * smallProgressBar, and 0 or 2 get the full bar changes in applyNextVideoState.
     */
    private int smallLayoutMode = 0;
    private PlaybackListener playerControl;
    private PlayerControls controlViewListener;
    private TextView shareView;
    private ProgressBar bottomProgressBar;
    //是否显示底部进度条
    private boolean showBottomProgress;
    private ProgressDrawable playProgressDrawable;
    private ProgressDrawable bufferProgressDrawable;
    private ProgressDrawable bottomPlayProgressDrawable;
    private ProgressDrawable bottomBufferProgressDrawable;
    private PlayerListener playerListener;
    private ControlListener controlListener;
    private ClickInterceptor clickInterceptor;
    private VideoTouchListener touchListener;
    /**
     * Posted 300 ms after landscape is requested, so immersive mode is entered once the rotation
     * has had time to start.
     */
    Runnable landscapeRunnable = new Runnable() {

        @Override
        public void run() {
            ImmersiveMode.enterImmersive(videoView);
        }
    };

    /**
     * Posted 300 ms after portrait is requested, undoing landscapeRunnable.
     */
    Runnable portraitRunnable = new Runnable() {
        @Override
        public void run() {
            ImmersiveMode.exitImmersive(videoView);
        }
    };
    /**
     * Cached total length in ms; getDuration asks the player only while this is 0 or less, and
     * playNextVideo resets it so the next video is measured afresh.
     */
    private int duration;
    /**
     * Length of the first video only; getDuration skips updating it while playingNext is true.
     */
    private int normalDuration;
    private int cachedPosition;
    /**
     * Selects which voice control the show and hide animations use: 0 for voiceView, 1 for
     * bottomVoiceIcon together with bottomBarFrame.
     */
    private int voiceMode;
    /**
     * When true, hideControls leaves the voice icons on screen and the voice click does not hide
     * voiceView.
     */
    private boolean bottomBarLocked;
    private PlaybackCallback playbackCallback;
    private boolean muted;
    private boolean voiceBarEnabled;
    private TextView smallVoiceView;
    private ProgressBar smallProgressBar;
    private int dragPosition;
    private boolean retryEnabled;
    private boolean isLive;
    private boolean controlsLocked;
    private boolean hideReplayIcon;
    private boolean errorOccurred = false;
    private boolean showShare = false;
    private boolean wifiCheckOnLiveEnabled = false;
    private boolean canResume = true;
    /**
     * Set false when setPlaySource stopped for the mobile-data warning; the retry click then calls
     * setPlaySource again with the saved path instead of resuming.
     */
    private boolean isSetSource = true;
    private String videoPath;
    private String nextVideoUrl;
    private String nextCoverUrl;
    /**
     * Buffer percentage scaled by 10 so it matches the 0–1000 bar range; a reported 45 becomes
     * 450.
     */
    private int bufferPercent = 0;
    private int lastPlayState = -1;
    private int playMode = 0;
    public int videoIndex = -1;
    /**
     * Runs on the main looper so player callbacks and the worker thread in retry can touch views
     * through it. SHOW_PROGRESS re-posts itself every 100 ms and SEEK_NEW_POSITION every 2000 ms,
     * each only while videoState is STATE_PLAYING, so any state change ends the loop without an
     * explicit remove.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD(TAG, "what:" + msg.what);
            }
            switch (msg.what) {
                case MESSAGE_SHOW_PROGRESS:
                    syncProgress();
                    if (videoState == STATE_PLAYING) {
                        sendMessageDelayed(obtainMessage(MESSAGE_SHOW_PROGRESS), 100);
                    }
                    break;
                case MESSAGE_LOAD_TIMEOUT:
                    showLoadError(true);
                    break;
                case MESSAGE_FADE_OUT:
                    hideControls();
                    break;
                case MESSAGE_SEEK_NEW_POSITION:
                    if (videoState == STATE_PLAYING) {
                        sendMessageDelayed(obtainMessage(MESSAGE_SEEK_NEW_POSITION), 2000);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Only user drags update the display here; the real seek waits for onStopTrackingTouch, which
     * uses dragPosition.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                int realDuration;
                realDuration = getDuration();
                // Converts the 0–1000 bar value to ms. Example with a 60000 ms video and progress
                // 990: newPosition is 59400, which is under 1000 ms from the end, so it snaps to
                // 60000, seekPosition is pulled back to 59500 and the bar is reset to 991.
                int newPosition = (int) (realDuration * (float) progress / 1000);
                if (realDuration - newPosition < 1000) {
                    newPosition = realDuration;
                }
                int seekPosition = newPosition;
                if (newPosition >= realDuration) {
                    seekPosition = realDuration - 500;

                }
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "OnSeekBarChangeListener position:" + seekPosition);
                }
                // Recomputes the bar value from the clamped seek position so the thumb cannot sit
                // at the very end while the seek target is 500 ms earlier.
                progress = (int) (seekPosition * 1000F / realDuration);
                PreVideoPlayView.this.seekBar.setProgress(progress);
                updateProgressDrawable(progress, false);

                if (controlListener != null) {
                    controlListener.onSeekTo(progress);
                }
                if (showBottomProgress) {
                    bottomProgressBar.setProgress(progress);
                    updateProgressDrawable(progress, true);
                }
                if (smallLayoutMode == 1) {
                    smallProgressBar.setProgress(progress);
                }

                if (progressChangeListener != null) {
                    progressChangeListener.onProgress(progress, 1000);
                }

                // Remembered for the seek on release; the time label below still shows the
                // unclamped newPosition, so near the end it reads the full length.
                dragPosition = seekPosition;
                // 显示
                if (currentTimeView != null) {
                    String time = PlayerUtils.formatTime(newPosition);
                    currentTimeView.setText(time);
                }
            }
        }

        // Stops the poll, the auto-hide and the seek tick so syncProgress cannot move the thumb
        // under the finger; dragPosition starts at the current position so a touch without
        // movement seeks to where playback already is.
        @Override
        public void onStartTrackingTouch(SeekBar arg0) {
            messageHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
            messageHandler.removeMessages(MESSAGE_FADE_OUT);
            messageHandler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
            dragPosition = videoView.getCurrentPosition();
            if (controlListener != null) {
                controlListener.onSeekStart();
            }
        }

        // Commits the drag: seeks the player, updates the marker selection, redraws at once,
        // restarts both periodic messages and schedules the controls to hide 3 seconds later.
        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD(TAG, "dragPosition:" + dragPosition);
            }
            if (controlListener != null) {
                controlListener.onSeekEnd();
            }
            videoView.seekTo(dragPosition);
            updatePointSelect(dragPosition, false);
            syncProgress();
            messageHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
            messageHandler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
            messageHandler.sendMessageDelayed(messageHandler.obtainMessage(MESSAGE_FADE_OUT), 3000);
        }
    };
    /**
     * -1 means no error; otherwise one of ERROR_NET, ERROR_LOAD or ERROR_NET_CHANGE, set by the
     * matching show method and cleared only by hideErrorViews.
     */
    private int errorCode = -1;
    private TextView voiceView;
    private LinearLayout voiceParent;
    private ImageView bottomVoiceIcon;
    private ImageView bottomVoiceIconCopy;
    /**
     * Marker positions in ms, handed to both play-progress drawables and scanned by
     * updatePointSelect.
     */
    private List<Integer> pointPositions;
    private View pointView;
    private boolean wifiToastShown = false;
    /**
     * When false, setPlaySource and onInfo skip the mobile-data warning; startup checks in onClick
     * do not read it.
     */
    private boolean wifiCheckEnabled = true;
    private FrameLayout bottomBarFrame;

    //是否循环播放
    private boolean loop;

    /**
     * When true, showControls never brings the bottom bar or bottomBarFrame back.
     */
    private boolean bottomBarHidden;

    //是否显示错误信息
    private boolean showErrorViews = true;

    private boolean topBarHidden;

    private RelativeLayout videoLayout;
    /**
     * Gate for adjustVideoLayout; while false that method returns at once.
     */
    private boolean adjustLayout;
    /**
     * Top margin given to the video layout in portrait when it is resized for a wide video.
     */
    private int layoutTopMargin;

    public PreVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Must inflate before any findViewById. Both progress bars get a three-layer drawable whose
     * ids tie the background, buffer and play layers to ProgressBar's progress slots, and every
     * bar uses a maximum of 1000, so all progress values in this class are per-mille of the
     * duration.
     */
    private void initView() {
        context = getContext();
        inflate(context, R.layout.ar_pre_video_play_view, this);
        videoBox = findViewById(R.id.app_video_box);
        videoView = findViewById(R.id.video_view);
        loadingLayout = findViewById(R.id.loadingLayout);
        liveIcon = findViewById(R.id.liveIcon);
        topBar = findViewById(R.id.app_video_top_box);
        bottomBar = findViewById(R.id.ll_bottom_bar);
        titleView = findViewById(R.id.app_video_title);
        coverView = findViewById(R.id.iv_corver);
        closeButton = findViewById(R.id.app_video_finish);
        shareView = findViewById(R.id.shareIcon);
        playButton = findViewById(R.id.app_video_play);
        centerPlayIcon = findViewById(R.id.play_icon_center);
        fullScreenButton = findViewById(R.id.app_video_fullscreen);
        replayView = findViewById(R.id.app_video_replay_icon);
        voiceView = findViewById(R.id.voiceIcon);
        bottomProgressBar = findViewById(R.id.app_video_bottom_progressbar);
        bottomProgressBar.setMax(1000);
        bottomProgressBar.setProgress(0);
        currentTimeView = findViewById(R.id.app_video_currentTime_full);
        endTimeView = findViewById(R.id.app_video_endTime_full);
        seekBar = findViewById(R.id.app_video_seekBar);
        voiceParent = findViewById(R.id.voiceParent);
        bottomVoiceIcon = findViewById(R.id.iv_bottom_voice);
        bottomVoiceIconCopy = findViewById(R.id.iv_bottom_voice_copy);
        bottomBarFrame = findViewById(R.id.fl_bottom_bar);
        videoLayout = findViewById(R.id.videoLayout);
        // getActivity is already called here while the constructor runs, so the view must be
        // created with an Activity context.
        Drawable seekBackground = context.getResources().getDrawable(R.drawable.ar_video_player_seek_bg);
        bufferProgressDrawable = new ProgressDrawable(null, Color.parseColor("#cbcbcb"), Color.parseColor("#cbcbcb"), 1000, getActivity());
        playProgressDrawable = new ProgressDrawable(null, Color.parseColor("#fd9274"), Color.parseColor("#f93841"), 1000, getActivity());
        Drawable[] seekLayers = {seekBackground, bufferProgressDrawable, playProgressDrawable};
        LayerDrawable seekDrawable = new LayerDrawable(seekLayers);
        seekDrawable.setId(0, android.R.id.background);
        seekDrawable.setId(1, android.R.id.secondaryProgress);
        seekDrawable.setId(2, android.R.id.progress);
        seekBar.setProgressDrawable(seekDrawable);
        Drawable bottomBackground = context.getResources().getDrawable(R.drawable.ar_video_player_bottom_seek_bg);
        bottomBufferProgressDrawable = new ProgressDrawable(null, Color.parseColor("#cbcbcb"), Color.parseColor("#cbcbcb"), 1000, getActivity());
        bottomPlayProgressDrawable = new ProgressDrawable(null, Color.parseColor("#fd9274"), Color.parseColor("#f93841"), 1000, getActivity());
        Drawable[] bottomLayers = {bottomBackground, bottomBufferProgressDrawable, bottomPlayProgressDrawable};
        LayerDrawable bottomDrawable = new LayerDrawable(bottomLayers);
        bottomDrawable.setId(0, android.R.id.background);
        bottomDrawable.setId(1, android.R.id.secondaryProgress);
        bottomDrawable.setId(2, android.R.id.progress);
        bottomProgressBar.setProgressDrawable(bottomDrawable);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        errorLayout = findViewById(R.id.errorLayout);
        errorTipView = findViewById(R.id.errorTipTv);
        retryView = findViewById(R.id.retry);
        loadErrorIcon = findViewById(R.id.loadErrorIv);
        smallTopBar = findViewById(R.id.app_video_top_box_small);
        smallCloseButton = findViewById(R.id.app_video_finish_small);
        smallVoiceView = findViewById(R.id.play_icon_voice_small);
        smallProgressBar = findViewById(R.id.app_video_bottom_progressbar_small);
        smallProgressBar.setMax(1000);
        smallCloseButton.setOnClickListener(this);
        smallVoiceView.setOnClickListener(this);
        smallErrorLayout = findViewById(R.id.errorLayoutSmall);
        smallRetryView = findViewById(R.id.retrySmall);
        smallErrorTipView = findViewById(R.id.errorTipTvSmall);
        smallRetryView.setOnClickListener(this);
        smallLoadingLayout = findViewById(R.id.loadingLayoutSmall);
        backView = findViewById(R.id.app_video_back);
        backView.setOnClickListener(this);
        videoView.setOnTouchListener(this);
        setOnTouchListener(this);
        topBar.setOnTouchListener(this);
        bottomBar.setOnTouchListener(this);

        retryView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        centerPlayIcon.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareView.setOnClickListener(this);
        replayView.setOnClickListener(this);
        voiceView.setOnClickListener(this);
        videoView.setOnPlayerStateListener(this);
        bottomVoiceIcon.setOnClickListener(this);
        // Snaps sensor degrees to the nearest quarter turn only when within 10 degrees of it: 355
        // or 5 become 0, 85 becomes 90, and 45 or 135 are ignored so tilting between positions
        // does not flip the screen.
        orientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int paramInt) {
                if (paramInt == ORIENTATION_UNKNOWN) {
                    return;
                }

                int newOrientation;
                if ((paramInt > 350) || (paramInt < 10)) {
                    newOrientation = 0;
                } else if ((paramInt > 80) && (paramInt < 100)) {
                    newOrientation = 90;
                } else if ((paramInt > 170) && (paramInt < 190)) {
                    newOrientation = 180;
                } else if ((paramInt > 260) && (paramInt < 280)) {
                    newOrientation = 270;
                } else {
                    return;
                }
                adjustOrientation(newOrientation);
            }
        };
        // Seek bar and play button stay disabled until onPrepared or hideErrorViews enables them.
        setControlsEnabled(false);
        //显示出来
        if (controlsLocked) {
            hideControls();
        } else {
            showControls(true);
        }
        // Player options: default aspect ratio, no audio focus request, no MediaCodec decoding,
        // plus a raw "skip_loop_filter" option passed through to the player.
        IPlayerControl.PlayerOptions ops = new IPlayerControl.PlayerOptions(false);
        ops.setAspectRatio(0);
        ops.setIsRequestAudioFocus(false);
        ops.setCouldMediaCodec(false);
        ops.addCustomOption(2, "skip_loop_filter", 0L);
        videoView.setPlayerOptions(ops);
        portraitFullScreenIcon = R.drawable.ar_un_video_screen_v_to_h;
        landscapeFullScreenIcon = R.drawable.ar_un_video_screen_h_to_v;
        voiceOnIcon = R.drawable.ar_video_player_voice_on;
        voiceOffIcon = R.drawable.ar_video_player_voice_off;
    }

    /**
     * Applied to the player only in onPrepared, so a change takes effect at the next preparation.
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * 是否忽略网络检查
     */
    private boolean ignoreNetwork;

    /**
     * 调整布局的大小，当视频播放的画面，有上下留白的情况
     */
    public void adjustVideoLayout() {
        if (!adjustLayout) {
            return;
        }
        float width = getVideoWidth();
        float height = getVideoHeight();
        int mOrientation = getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            videoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoLayout.setLayoutParams(videoLayoutParams);
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (width > height && adjustLayout) {
                int realWidth = ScreenUtils.getScreenWidth(context) + 1;
                int realHeight = (int) (height * realWidth / width);
                RelativeLayout.LayoutParams videoLayoutParams = new RelativeLayout.LayoutParams(realWidth, realHeight);
                videoLayoutParams.topMargin = layoutTopMargin;
                videoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                videoLayout.setLayoutParams(videoLayoutParams);
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.app_video_fullscreen) {
            if (clickInterceptor == null || !clickInterceptor.onFullScreenClick(fullScreen)) {
                setScreenOrientation(SCREEN_FULL_SCREEN);
            }
        } else if (v.getId() == R.id.app_video_play || v.getId() == R.id.play_icon_center) {
            // The interceptor is consulted only for the centre icon; the bar's play button always
            // toggles.
            if (v.getId() != R.id.play_icon_center || clickInterceptor == null || !clickInterceptor.onPlayClick()) {
                // Uses the player's own isPlaying, not videoState, to decide between pausing and
                // starting.
                if (videoView.isPlaying()) {
                    pausePlay();
                    if (controlListener != null) {
                        controlListener.onPlayStateChanged(false);
                    }
                    if (clickInterceptor != null) {
                        clickInterceptor.onPauseChanged(true);
                    }

                } else {
                    // On mobile data, before the warning has been shown once, a start request
                    // shows the network-change panel instead of playing.
                    if (PlayerUtils.shouldWarnMobile(getActivity()) && !wifiWarningShown) {
                        centerPlayIcon.setVisibility(GONE);
                        showNetChange();
                    } else {
                        startPlay();
                        //启动播放点击通知
                        if (controlListener != null) {
                            controlListener.onPlayStateChanged(true);
                        }
                        if (clickInterceptor != null) {
                            clickInterceptor.onPauseChanged(false);
                        }
                    }
                }
            }
        } else if (v.getId() == R.id.app_video_finish) {
            // Without a PlaybackListener the close button finishes the host Activity; with one,
            // the listener decides.
            if (playerControl == null) {
                ((Activity) context).finish();
            } else {
                playerControl.onTriggered();
            }
            if (controlListener != null) {
                controlListener.onClose();
            }
        } else if (v.getId() == R.id.app_video_back) {
            if (clickInterceptor == null || !clickInterceptor.onBackClick()) {
                ((Activity) context).finish();
            }
        } else if (v.getId() == R.id.app_video_finish_small) {
            if (clickInterceptor == null || !clickInterceptor.onCloseClick()) {
                ((Activity) context).finish();
            }
        } else if (v.getId() == R.id.app_video_share || v.getId() == R.id.shareIcon) {
            if (controlListener != null) {
                controlListener.onShare();
            }
        } else if (v.getId() == R.id.retry || v.getId() == R.id.retrySmall) {
            // Three retry paths: a source blocked by the mobile warning is set again from
            // videoPath and playPosition; a non-resumable state simply restarts; otherwise the
            // stream is reloaded through retry.
            if (!isSetSource) {
                hideErrorViews();
                setPlaySource(videoPath, playPosition);
            } else {
                if (!canResume) {
                    hideErrorViews();
                    startPlay();
                } else {
                    retry();
                }
            }
        } else if (v.getId() == R.id.app_video_replay_icon) {
            // Rewinds before starting so replay begins from 0 even after completion.
            videoView.seekTo(0);
            startPlay();
        } else if ((v.getId() == R.id.voiceIcon) || (v.getId() == R.id.play_icon_voice_small) || (v.getId() == R.id.iv_bottom_voice)) {
            // Flips the mute flag first, since changeVoiceState below reads it to set volume and
            // icons.
            muted = !muted;
            if (!muted) {
                smallVoiceView.setVisibility(View.GONE);
            }
            // The first toggle outside small mode turns on voiceBarEnabled, after which show and
            // hide animate the voice icons; if the bottom bar is hidden and not locked, voiceView
            // is hidden right away.
            if (!voiceBarEnabled && smallLayoutMode != 1) {
                if ((bottomBar.getVisibility() == GONE) && !bottomBarLocked) {
                    voiceView.setVisibility(View.GONE);
                }
                voiceBarEnabled = true;
            }
            changeVoiceState();
            //通知声音状态发生改变
            if (controlListener != null) {
                controlListener.onVoiceChanged(muted);
            }
        }

    }

    /**
     * 设置声音按钮父布局的LayoutParams
     *
     * @param voiceParent
     */
    public void setVoiceParentLP(RelativeLayout.LayoutParams voiceParent) {
        // A null argument leaves the current layout params untouched.
        if (voiceParent == null) return;
        this.voiceParent.setLayoutParams(voiceParent);
    }

    public RelativeLayout.LayoutParams getVoiceParentLP() {
        return (RelativeLayout.LayoutParams) this.voiceParent.getLayoutParams();
    }

    /**
     * Cancels any pending fade first, then animates out only the pieces that are currently
     * visible, so calling it twice does not replay animations.
     */
    public void hideControls() {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "hide");
        }
        messageHandler.removeMessages(MESSAGE_FADE_OUT);
        if (controlViewListener != null) {
            controlViewListener.onHide();
        }
        //隐藏主浮动条
        if ((voiceMode == 0) && voiceBarEnabled && (voiceView.getVisibility() == VISIBLE) && !bottomBarLocked) {
            Animation translateAm = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_leave_from_bottom, null);
            voiceView.clearAnimation();
            voiceView.startAnimation(translateAm);
            voiceView.setVisibility(GONE);
        }
        //隐藏浮动条
        if ((voiceMode == 1) && voiceBarEnabled && (bottomVoiceIcon.getVisibility() == VISIBLE) && !bottomBarLocked) {
            Animation translateAm = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_leave_from_bottom, null);
            bottomVoiceIcon.clearAnimation();
            bottomVoiceIcon.startAnimation(translateAm);
            bottomVoiceIcon.setVisibility(GONE);
        }

        // The bottom progress bar is shown or hidden only when this top animation ends, so it
        // changes only if the top bar or the live icon was visible and animated.
        Animation outAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_leave_from_top, new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "isShowBottomProgressBar:" + showBottomProgress);
                }
                if (showBottomProgress) {
                    bottomProgressBar.setVisibility(View.VISIBLE);
                } else {
                    bottomProgressBar.setVisibility(View.GONE);
                }
            }
        });
        if (topBar.getVisibility() == View.VISIBLE) {
            topBar.clearAnimation();
            topBar.startAnimation(outAnim);
            topBar.setVisibility(GONE);
        }
        if (bottomBar.getVisibility() == VISIBLE) {
            bottomBar.clearAnimation();
            Animation bottomAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_leave_from_bottom, null);
            bottomBar.startAnimation(bottomAnim);
            bottomBar.setVisibility(GONE);
        }
        if (isLive && liveIcon.getVisibility() == View.VISIBLE) {
            liveIcon.clearAnimation();
            liveIcon.startAnimation(outAnim);
            liveIcon.setVisibility(GONE);
        }


        //处理point隐藏和显示
        if (pointView != null && pointView.getVisibility() == VISIBLE) {
            // Slides the marker view 30 dp down over 300 ms; showControls slides it back up.
            ObjectAnimator.ofFloat(pointView, "translationY", 0, ScreenUtils.dpToPx(context, 30)).setDuration(300).start();
        }

        //处理分享button
        if (showShare) {
            if (shareView.getVisibility() == View.VISIBLE) {
                Animation translateAm = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_leave_from_bottom, null);
                shareView.clearAnimation();
                shareView.startAnimation(translateAm);
                shareView.setVisibility(GONE);
            }
        }
    }

    /**
     * Removing MESSAGE_FADE_OUT before re-posting makes each call restart the 3-second countdown
     * instead of stacking several fades.
     */
    public void showControls(boolean autoHide) {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "show");
        }
        if (controlViewListener != null) {
            controlViewListener.onShow();
        }
        //处理主按钮
        if ((voiceMode == 0) && voiceBarEnabled && (voiceView.getVisibility() != VISIBLE)) {
            Animation translateAm = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_entry_from_bottom, null);
            voiceView.clearAnimation();
            voiceView.startAnimation(translateAm);
            voiceView.setVisibility(VISIBLE);
        }
        //处理浮动条按钮
        if ((voiceMode == 1) && voiceBarEnabled && (bottomVoiceIcon.getVisibility() != VISIBLE)) {
            Animation translateAm = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_entry_from_bottom, null);
            bottomVoiceIcon.clearAnimation();
            bottomVoiceIcon.startAnimation(translateAm);
            bottomVoiceIcon.setVisibility(VISIBLE);
        }

        // topBarHidden keeps the top bar and the live icon from returning even when controls are
        // shown.
        if (!topBarHidden && (topBar.getVisibility() != View.VISIBLE)) {
            topBar.setVisibility(View.VISIBLE);
            Animation inAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_entry_from_top, null);
            topBar.clearAnimation();
            topBar.startAnimation(inAnim);
            if (isLive) {
                liveIcon.setVisibility(View.VISIBLE);
                liveIcon.clearAnimation();
                liveIcon.startAnimation(inAnim);
            }
        }
        if (!bottomBarHidden && (bottomBar.getVisibility() != VISIBLE)) {
            Animation bottomAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_entry_from_bottom, null);
            bottomBar.setVisibility(VISIBLE);
            bottomBar.clearAnimation();
            bottomBar.startAnimation(bottomAnim);
        }
        // In voice mode 1 the voice icon lives in bottomBarFrame, so that frame is brought in with
        // the bottom bar once the voice bar is enabled.
        if (!bottomBarHidden && (voiceMode == 1)) {
            if (voiceBarEnabled && (bottomBarFrame.getVisibility() != VISIBLE)) {
                Animation bottomAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_entry_from_bottom, null);
                bottomBarFrame.setVisibility(VISIBLE);
                bottomBarFrame.clearAnimation();
                bottomBarFrame.startAnimation(bottomAnim);
            }
        }
        messageHandler.removeMessages(MESSAGE_FADE_OUT);
        if (autoHide && !controlsLocked) {
            messageHandler.sendMessageDelayed(messageHandler.obtainMessage(MESSAGE_FADE_OUT), 3000);
        }

        //处理point事件的方法
        if (pointView != null && pointView.getVisibility() == VISIBLE) {
            ObjectAnimator.ofFloat(pointView, "translationY", ScreenUtils.dpToPx(context, 30), 0).setDuration(300).start();
        }
        if (showShare) {
            if (shareView.getVisibility() != View.VISIBLE) {
                Animation translateAm = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_entry_from_bottom, null);
                shareView.clearAnimation();
                shareView.startAnimation(translateAm);
                shareView.setVisibility(View.VISIBLE);
            }
        }
        // While controls are showing, the thin progress bar is hidden unless keepBottomProgress is
        // set.
        if (bottomProgressBar.getVisibility() == VISIBLE) {
            if (!keepBottomProgress) {
                bottomProgressBar.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置加载视图
     *
     * @param view
     */
    public void setLoadingView(View view) {
        if (view != null) {
            loadingLayout.setBackgroundColor(Color.TRANSPARENT);
            loadingLayout.removeAllViews();
            loadingLayout.addView(view);
        }
    }

    /**
     * loadingShown guards the 15-second timeout so repeated calls do not queue several timeouts;
     * the timeout ends in showLoadError unless hideLoading removes it first.
     */
    public void showLoading() {
        if (!loadingShown) {
            if (smallLayoutMode == 1 || smallLayoutMode == 4) {
                smallLoadingLayout.setVisibility(View.VISIBLE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            messageHandler.sendEmptyMessageDelayed(MESSAGE_LOAD_TIMEOUT, 15000);
        }
        loadingShown = true;
    }

    /**
     * Uses the same small-mode test as showLoading to pick which layout to hide, and cancels the
     * load timeout.
     */
    public void hideLoading() {
        if (loadingShown) {
            if (smallLayoutMode == 1 || smallLayoutMode == 4) {
                smallLoadingLayout.setVisibility(GONE);
            } else {
                loadingLayout.setVisibility(GONE);
            }
            messageHandler.removeMessages(MESSAGE_LOAD_TIMEOUT);
        }
        loadingShown = false;
    }

    private void setControlsEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
        playButton.setEnabled(enabled);
    }

    /**
     * Clears the error, shows loading, then either reports a network error or reloads the stream
     * at playPosition.
     */
    private void retry() {
        hideErrorViews();
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "reTry showloading");
        }
        showLoading();
        if (!ignoreNetwork) {
            boolean hasNetwork = NetUtils2.isNetworkAvailable(getContext());
            if (!hasNetwork) {
                // With no network, a worker thread waits 200 ms and posts showNetError to the main
                // thread, so the loading indicator appears briefly before the error panel replaces
                // it.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showNetError();
                            }
                        });
                    }
                }).start();
                return;
            }
        }
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "playPostion:" + playPosition);
        }
        // 重新加载播放流
        videoView.suspend();
        videoView.initRenders();
        videoView.seekTo(playPosition);
    }

    /**
     * Sets only the flag and player volume; the icons change in changeVoiceState, which calls
     * this.
     */
    public void setVoiceState(boolean on) {
        this.muted = !on;
        videoView.setVolume(on ? 1F : 0F);
    }


    /**
     * 设置封面图
     *
     * @param coverUrl 线上地址
     * @return
     */
    public PreVideoPlayView setCoverUrl(String coverUrl) {
        coverView.setVisibility(View.VISIBLE);
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().downloadImage(coverUrl, coverView);
        }
        return this;
    }

    /**
     * 从初始状态播放视频
     *
     * @param url
     * @return
     */
    public PreVideoPlayView setPlaySourceFromStart(String url) {
        return setPlaySource(url, 0);
    }

    /**
     * 设置播放url
     *
     * @param url
     * @param playPosition 播放进度
     * @return
     */
    public PreVideoPlayView setPlaySource(String url, int playPosition) {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "setPlaySource:" + url + ",isSetSource:" + isSetSource);
        }
        this.videoPath = url;
        if (showLoadingOnSet) {
            // The first time on mobile data the panel is shown and the method returns before the
            // path is set; on later calls a centred toast is shown and loading continues, with
            // wifiWarningShown keeping the toast from repeating.
            if (!ignoreNetwork && wifiCheckEnabled && PlayerUtils.shouldWarnMobile(getActivity()) && !wifiWarningShown) {
                isSetSource = false;
                if (!wifiToastShown) {
                    showNetChange();
                    return this;
                } else {
                    Toast mToast = Toast.makeText(context, context.getResources().getString(R.string.ar_video_player_no_wifi_toast), Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                    wifiWarningShown = true;
                }
            }
            if (centerPlayIcon.getVisibility() == View.VISIBLE) {
                centerPlayIcon.setVisibility(GONE);
            }
            showLoading();
        }
        videoView.setVideoPath(url);
        //判断next
        if (playingNext || isSetSource) {
            releasePlayer();
            videoView.initRenders();
        }
        if (playPosition > 0) {
            videoView.seekTo(playPosition);
        }
        // The state becomes STATE_PLAYING before any frame arrives, so isPlaying reads true from
        // here on.
        videoState = STATE_PLAYING;
        isSetSource = true;
        return this;
    }

    /**
     * Exceptions from releasing in a thread are logged through the logger holder and not rethrown.
     */
    public void releasePlayer() {
        try {
            videoView.releaseInThread(true);
        } catch (Exception e) {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerE(TAG, e.toString());
            }
        }
    }

    /**
     * Negative positions are ignored. The bars move first using a long multiply so large positions
     * cannot overflow: 30000 ms of 120000 gives progress 250.
     */
    public PreVideoPlayView seekTo(int position) {
        if (position < 0) {
            return this;
        }
        playPosition = position;
        duration = getDuration();
        if (duration > 0) {
            int progress = (int) (playPosition * 1000L / duration);
            seekBar.setProgress(progress);
            updateProgressDrawable(progress, false);
            if (showBottomProgress) {
                bottomProgressBar.setProgress(progress);
                updateProgressDrawable(progress, true);
            }
        }
        videoView.seekTo(position);
        return this;
    }

    /**
     * With an error pending, a start request pauses instead, keeping the error panel; with
     * needReload the stream is reloaded; otherwise playback starts.
     */
    public PreVideoPlayView startPlay() {
        if (errorCode != -1) {
            pausePlay();
        } else if (needReload) {
            retry();
            needReload = false;
        } else {
            videoState = STATE_PLAYING;
            changeVoiceState();
            // Resetting lastProgress lets the stall check in updateLoadingState start fresh.
            lastProgress = 0;
            // Live streams are sought to 0 before starting.
            if (isLive) {
                videoView.seekTo(0);
            }
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD(TAG, "startPlay showloading");
            }
            centerPlayIcon.setVisibility(View.GONE);
            replayView.setVisibility(GONE);
            videoView.start();
            keepScreenOn();
            canResume = true;
            if (playbackCallback != null) {
                playbackCallback.onStart();
            }
            updatePlayButton();
            // Both periodic messages start here; they keep re-posting only while videoState stays
            // STATE_PLAYING.
            messageHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
            messageHandler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
        }
        return this;
    }

    /**
     * 暂停视频的播放
     */
    public PreVideoPlayView pausePlay() {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "pausePlay: " + videoState + " " + isPlaying());
        }
        messageHandler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        hideLoading();
        clearScreenOn();
        if (videoState != STATE_PAUSED) {
            videoState = STATE_PAUSED;
            // Called for its side effect of caching cachedPosition before the pause.
            getCurrentPosition();
            videoView.pause();
            // muteSystem runs on pause only when no error is set.
            if (mutePlayerOnPause && (errorCode == -1)) {
                muteSystem();
            }
            // The centre play icon appears on pause only when it is not configured hidden and no
            // error panel is up.
            if (!centerIconHidden && (errorCode == -1)) {
                centerPlayIcon.setVisibility(View.VISIBLE);
            } else {
                centerPlayIcon.setVisibility(GONE);
            }

            updatePlayButton();
        }
        return this;
    }

    /**
     * Calls suspend on the player and stops both periodic messages; the buffer and loading state
     * are left for the next setPlaySource.
     */
    public PreVideoPlayView stopPlay() {
        videoState = STATE_STOPPED;
        if (playbackCallback != null) {
            playbackCallback.onStop();
        }
        videoView.suspend();
        hideLoading();
        clearScreenOn();
        if (messageHandler != null) {
            messageHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
            messageHandler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        }
        return this;
    }

    /**
     * Live streams have no meaningful position, so -1 is cached and returned.
     */
    public int getCurrentPosition() {
        if (!isLive) {
            cachedPosition = videoView.getCurrentPosition();
        } else {
            cachedPosition = -1;
        }
        return cachedPosition;
    }

    public int getBufferPercentage() {
        return videoView != null ? videoView.getBufferPercentage() : -1;
    }

    /**
     * True once the next video has started. It suppresses default touch handling, the auto-hide
     * after prepare, normalDuration updates and further next-video chaining in onCompletion.
     */
    private boolean playingNext;

    public int getNormalVideoDuration() {
        return normalDuration;
    }

    /**
     * Caches the first positive length. Before preparation the player may report 0, in which case
     * the next call asks again.
     */
    public int getDuration() {
        if (duration <= 0) {
            duration = videoView.getDuration();
            if (!playingNext) {
                normalDuration = duration;
            }
        }
        return duration;
    }

    /**
     * Applies muted to the volume and, only while playing, calls muteSystem or unmuteSystem; then
     * swaps the icons of all three voice views to match.
     */
    private void changeVoiceState() {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "changeVoiceState:" + muted);
        }
        if (muted) {
            setVoiceState(false);
            if (videoState == STATE_PLAYING) {
                muteSystem();
            }
        } else {
            setVoiceState(true);
            if (videoState == STATE_PLAYING) {
                unmuteSystem();
            }
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD(TAG, "changeVoiceState: pauseOtherVoice");
            }
        }
        if (muted) {
            smallVoiceView.setBackgroundResource(R.drawable.ar_video_player_voice_off_small);
            voiceView.setBackgroundResource(R.drawable.ar_video_player_voice_off);
            bottomVoiceIcon.setBackgroundResource(voiceOffIcon);
        } else {
            smallVoiceView.setBackgroundResource(R.drawable.ar_video_player_voice_on_small);
            voiceView.setBackgroundResource(R.drawable.ar_video_player_voice_on);
            bottomVoiceIcon.setBackgroundResource(voiceOnIcon);
        }
    }

    /**
     * keepBottomProgress keeps the thin bar visible while controls show; showLoadingOnSet makes
     * setPlaySource run the mobile check and show loading.
     */
    private boolean keepBottomProgress = false;
    private boolean showLoadingOnSet = true;

    /**
     * Drawable ids for bottomVoiceIcon, set in initView; voiceView and smallVoiceView use fixed
     * drawables instead.
     */
    private int voiceOnIcon;
    private int voiceOffIcon;

    public View getTopBarView() {
        return topBar;
    }

    public View getBottomBarView() {
        return bottomBar;
    }

    public ImageView getCloseView() {
        return closeButton;
    }

    public ImageView getFullScreenView() {
        return fullScreenButton;
    }

    public ImageView getBarPlayerView() {
        return playButton;
    }

    public ImageView getCenterPlayerView() {
        return centerPlayIcon;
    }

    public void setiViewPlayerControl(PlaybackListener playerControl) {
        this.playerControl = playerControl;
    }

    public void setCtrlViewListener(PlayerControls controlViewListener) {
        this.controlViewListener = controlViewListener;
    }

    /**
     * Also stops showControls from bringing the top bar back while hidden.
     */
    public PreVideoPlayView setTopBarHidden(boolean hidden) {
        topBarHidden = hidden;
        topBar.setVisibility(topBarHidden ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Hides or shows bottomBarFrame together with the bar.
     */
    public PreVideoPlayView setBottomBarHidden(boolean hidden) {
        this.bottomBarHidden = hidden;
        bottomBar.setVisibility(this.bottomBarHidden ? View.GONE : View.VISIBLE);
        bottomBarFrame.setVisibility(bottomBarHidden ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 仅仅转换到横竖方向
     *
     * @param newOrientation
     */
    private void adjustOrientation(int newOrientation) {
        if (currentOrientation != newOrientation) {
            int screenOrientation = getActivity().getRequestedOrientation();
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD("h-v", newOrientation + "---orientation" + "   " + "screenOrientation--" + screenOrientation);
            }
            currentOrientation = newOrientation;
            if (newOrientation == 0) {
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setScreenOrientation(SCREEN_PORTRAIT);
                }
            } else if (90 == newOrientation) {
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setScreenOrientation(SCREEN_REVERSE_LANDSCAPE);
                }
            } else if (180 == newOrientation) {
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    setScreenOrientation(SCREEN_REVERSE_PORTRAIT);
                }
            } else {
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setScreenOrientation(SCREEN_LANDSCAPE);
                }
            }
        }
    }

    /**
     * 更改Activity 方向
     *
     * @param screenOrientation
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void setScreenOrientation(int screenOrientation) {
        int orientation = getActivity().getRequestedOrientation();
        if (((screenOrientation == SCREEN_FULL_SCREEN) && ((orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)))
                || screenOrientation == SCREEN_PORTRAIT
                || screenOrientation == SCREEN_REVERSE_PORTRAIT) {
            if (screenOrientation == SCREEN_REVERSE_PORTRAIT) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            fullScreen = false;
            messageHandler.postDelayed(portraitRunnable, 300);
        } else if (((screenOrientation == SCREEN_FULL_SCREEN) && ((orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) || (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)))
                || screenOrientation == SCREEN_LANDSCAPE
                || screenOrientation == SCREEN_REVERSE_LANDSCAPE) {
            if (screenOrientation == SCREEN_REVERSE_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            fullScreen = true;
            messageHandler.postDelayed(landscapeRunnable, 300);
        }
        if (controlListener != null) {
            controlListener.onFullScreenChanged(fullScreen);
        }
        updateFullScreenIcon();
        adjustVideoLayout();
    }

    /**
     * Entering uses plain landscape and leaving uses plain portrait, never the reverse variants.
     */
    public void setScreenState(boolean fullScreen) {
        if (fullScreen) {
            setScreenOrientation(SCREEN_LANDSCAPE);
        } else {
            setScreenOrientation(SCREEN_PORTRAIT);
        }
    }


    /**
     * Reflects videoState, not the player, so it is true from setPlaySource or startPlay until a
     * pause, stop, completion or error.
     */
    public boolean isPlaying() {
        return videoState == STATE_PLAYING;
    }

    /*
     * 同步当前进度
     */
    private long syncProgress() {
        if (errorCode != -1) {
            pausePlay();
        }
        if (!muted && videoState == STATE_PLAYING && voiceOnCount < 8) {
            unmuteSystem();
        } else if (muted && videoState == STATE_PLAYING && voiceOffCount < 8) {
            muteSystem();
        }
        int position = videoView.getCurrentPosition();
        int duration = getDuration();
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "syncProgress position:" + position);
            LoggerHolder.getLogger().loggerD(TAG, "syncProgress duration:" + duration);
        }
        if (seekBar != null) {
            if (duration > 0) {
                // Converts position to per-mille: 15000 ms of 60000 gives 250. A progress of 0
                // forces a redraw so the bar clears after a rewind.
                int pos = (int) (1000F * position / duration);
                seekBar.setProgress(pos);
                playProgressDrawable.setDuration(duration);
                updateProgressDrawable(pos, false);
                updatePointSelect(position, true);
                if (pos == 0) {
                    seekBar.invalidate();
                }
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "syncProgress setProgress:" + pos);
                }
                if (progressChangeListener != null) {
                    progressChangeListener.onProgress(pos, 1000);
                }
                if (showBottomProgress) {
                    bottomProgressBar.setProgress(pos);
                    bottomPlayProgressDrawable.setDuration(duration);
                    updateProgressDrawable(pos, true);
                    updatePointSelect(position, true);
                    if (pos == 0) {
                        bottomProgressBar.invalidate();
                    }
                }
                if (smallLayoutMode == 1) {
                    smallProgressBar.setProgress(pos);
                }
                currentProgress = position;
                // playPosition keeps the last non-zero position and is not overwritten after
                // completion, so retry and the retry click resume from it.
                if (position != 0 && videoState != STATE_COMPLETED) {
                    playPosition = position;
                }
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "syncProgress thisProgress:" + currentProgress);
                }

            }
            // Buffer progress is updated even when the duration is unknown.
            int percent = videoView.getBufferPercentage();
            bufferPercent = percent * 10;
            seekBar.setSecondaryProgress(bufferPercent);
            bufferProgressDrawable.setProgress(bufferPercent);
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD(TAG, "percent:" + percent);
            }
            if (showBottomProgress) {
                bottomProgressBar.setSecondaryProgress(bufferPercent);
                bottomBufferProgressDrawable.setProgress(bufferPercent);
            }
            if (smallLayoutMode == 1) {
                smallProgressBar.setSecondaryProgress(bufferPercent);
            }
        }

        // Callback receives the duration local and playPosition, not the raw position just read.
        if (playbackCallback != null) {
            playbackCallback.onProgress(duration, playPosition);
        }
        updateLoadingState();
        // 显示
        currentTimeView.setText(PlayerUtils.formatTime(position));
        endTimeView.setText(PlayerUtils.formatTime(duration));
        return position;
    }

    private int lastProgress = 0;
    public int playPosition;
    private boolean restorePosition;

    /**
     * Stall detection between ticks: if the player reports playing but the position has not moved
     * and loading is not shown, it shows a network error when offline, or loading otherwise; once
     * the position moves again, loading is hidden. Live streams are skipped.
     */
    private void updateLoadingState() {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "oldProgress:" + lastProgress);
            LoggerHolder.getLogger().loggerD(TAG, "thisProgress:" + currentProgress);
        }
        if (isLive) {
            return;
        }

        if (videoView.isPlaying() && bufferPercent != 1090) {
            if (lastProgress == currentProgress && !loadingShown) {
                if (!ignoreNetwork && !NetUtils2.isNetworkAvailable(getContext())) {
                    showNetError();
                } else {
                    if (LoggerHolder.getLogger() != null) {
                        LoggerHolder.getLogger().loggerD(TAG, "ProgressState showloading");
                    }
                    showLoading();
                }
            } else if (lastProgress != currentProgress && loadingShown) {
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "ProgressState hideLoading");
                }
                hideLoading();
            }
        }
        lastProgress = currentProgress;
    }

    private boolean loadingShown = false;

    /**
     * The content description follows the icon so screen readers announce the action the button
     * will perform.
     */
    private void updatePlayButton() {
        if (videoState == STATE_PLAYING) {
            playButton.setBackgroundResource(R.drawable.ar_vd_pause_video);
            playButton.setContentDescription(getResources().getString(R.string.ar_un_video_screen_pause));
        } else {
            playButton.setBackgroundResource(R.drawable.ar_vd_play_video);
            playButton.setContentDescription(getResources().getString(R.string.ar_un_video_screen_start));
        }
    }

    /**
     * Only SCREEN_ORIENTATION_LANDSCAPE gets the landscape icon; reverse landscape shows the
     * portrait icon.
     */
    private void updateFullScreenIcon() {
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            fullScreenButton.setBackgroundResource(landscapeFullScreenIcon);
        } else {
            fullScreenButton.setBackgroundResource(portraitFullScreenIcon);
        }
    }

    /**
     * Cast assumes the view was created with an Activity context.
     */
    private Activity getActivity() {
        return (Activity) context;
    }

    /**
     * With showErrorViews off only the loading indicator is hidden; errorCode stays as it was and
     * playback continues.
     */
    private void showNetError() {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "showNetErrorlayout hideLoading");
        }
        hideLoading();
        if (showErrorViews) {
            if (smallLayoutMode == 1 || smallLayoutMode == 4) {
                smallErrorLayout.setVisibility(View.VISIBLE);
                smallRetryView.setBackgroundResource(R.drawable.ar_video_player_retry_small);
                smallRetryView.setEnabled(true);
                smallErrorTipView.setText(context.getResources().getString(R.string.ar_video_player_net_error_small));
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                errorTipView.setText(context.getResources().getString(R.string.ar_video_player_net_error));
                loadErrorIcon.setVisibility(GONE);
                Drawable loadIcon = context.getResources().getDrawable(R.drawable.ar_video_player_fresh_icon);
                loadIcon.setBounds(0, 0, loadIcon.getMinimumWidth(), loadIcon.getMinimumHeight());
                retryView.setCompoundDrawables(loadIcon, null, null, null);
                retryView.setText(context.getResources().getString(R.string.ar_video_player_net_error_small));
                retryView.setVisibility(VISIBLE);
            }

            errorCode = ERROR_NET;
            pausePlay();
            setControlsEnabled(false);
        }
    }

    /**
     * errorOccurred blocks the panel entirely. retryEnabled chooses between a retry button and a
     * static error icon in both layouts.
     */
    private void showLoadError(boolean showDialog) {
        if (!errorOccurred) {
            if (context != null) {
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "showErrorDiaLog hideLoading");
                }
                hideLoading();
                if (showErrorViews) {
                    if (smallLayoutMode == 1 || smallLayoutMode == 4) {
                        smallErrorLayout.setVisibility(View.VISIBLE);
                        smallRetryView.setBackgroundResource(retryEnabled ? R.drawable.ar_video_player_retry_small : R.drawable.ar_video_player_error_icon_small);
                        smallRetryView.setEnabled(retryEnabled);
                        smallErrorTipView.setText(context.getResources().getString(R.string.ar_video_player_load_error_small));
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                        errorTipView.setText(context.getResources().getString(R.string.ar_video_player_load_error));
                        loadErrorIcon.setVisibility(retryEnabled ? GONE : View.VISIBLE);
                        retryView.setVisibility(retryEnabled ? VISIBLE : GONE);
                        Drawable loadIcon = context.getResources().getDrawable(R.drawable.ar_video_player_fresh_icon);
                        loadIcon.setBounds(0, 0, loadIcon.getMinimumWidth(), loadIcon.getMinimumHeight());
                        retryView.setCompoundDrawables(loadIcon, null, null, null);
                    }
                    errorCode = ERROR_LOAD;
                    pausePlay();
                    setControlsEnabled(false);
                }
            }
        }
    }

    /**
     * 网络状态变化，提示用户
     */
    private void showNetChange() {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "showNetChangelayout hideLoading");
        }
        hideLoading();
        if (smallLayoutMode == 1 || smallLayoutMode == 4) {
            smallErrorLayout.setVisibility(VISIBLE);
            smallRetryView.setBackgroundResource(R.drawable.ar_video_player_play_icon_small);
            smallRetryView.setEnabled(true);
            smallErrorTipView.setText(context.getResources().getString(R.string.ar_video_player_no_wifi_small));
        } else {
            errorLayout.setVisibility(VISIBLE);
            errorTipView.setText(context.getResources().getString(R.string.ar_video_player_no_wifi));
            loadErrorIcon.setVisibility(GONE);
            Drawable loadIcon = context.getResources().getDrawable(R.drawable.ar_video_player_play_icon);
            loadIcon.setBounds(0, 0, loadIcon.getMinimumWidth(), loadIcon.getMinimumHeight());
            retryView.setCompoundDrawables(loadIcon, null, null, null);
            retryView.setText(context.getResources().getString(R.string.ar_video_player_continue_play));
            retryView.setVisibility(VISIBLE);
        }
        errorCode = ERROR_NET_CHANGE;
        pausePlay();
        wifiWarningShown = true;
        setControlsEnabled(false);
    }

    /**
     * Values stored in errorCode by the show methods above.
     */
    private final static int ERROR_NET_CHANGE = 402;
    private final static int ERROR_LOAD = 401;
    private final static int ERROR_NET = 400;
    private boolean wifiWarningShown = false;

    /**
     * Must run before startPlay can play again, since startPlay pauses whenever errorCode is not
     * -1.
     */
    private void hideErrorViews() {
        errorLayout.setVisibility(GONE);
        smallErrorLayout.setVisibility(GONE);
        errorCode = -1;
        setControlsEnabled(true);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consumed = true;
        int viewId = view.getId();
        if (viewId != R.id.app_video_top_box && viewId != R.id.ll_bottom_bar) {
            if (this.touchListener != null) {
                consumed = this.touchListener.onVideoTouch(view, event);
            } else {
                if (!playingNext) {
                    if (isLive) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (bottomBar.getVisibility() == View.VISIBLE) {
                                messageHandler.removeMessages(MESSAGE_FADE_OUT);
                                hideControls();
                            } else {
                                showControls(true);
                            }
                        }
                    } else {
                        if (gestureDetector == null) {
                            initGestureDetector();
                        }
                        gestureDetector.onTouchEvent(event);
                    }
                }
            }
        }
        // Returning true for the default path keeps later events of the gesture coming here, which
        // the GestureDetector needs to recognise taps and double taps.
        return consumed;
    }

    /**
     * Created lazily on first touch. A single tap is confirmed only after the double-tap timeout,
     * so a double tap does not also toggle the controls.
     */
    private void initGestureDetector() {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "onSingleTapConfirmed");
                }
                if (bottomBar.getVisibility() == VISIBLE) {
                    hideControls();
                } else {
                    showControls(true);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "onDoubleTap");
                }
                // Double tap pauses while playing and resumes only from a pause with no error
                // pending; other states are ignored.
                if (videoState == STATE_PLAYING) {
                    pausePlay();
                    if (controlListener != null) {
                        controlListener.onDoubleTap(false);
                    }
                } else if (videoState == STATE_PAUSED && errorCode == -1) {
                    startPlay();
                    if (controlListener != null) {
                        controlListener.onDoubleTap(true);
                    }
                }
                return true;
            }
        });
    }


    @Override
    public void onCreatePlayer() {
        if (playerListener != null) {
            playerListener.onCreatePlayer();
        }
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "onCreatePlayer");
        }
    }

    @Override
    public void onPrepared(long mediaPlayer) {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "onPrepared");
        }
        if (errorOccurred) {
            return;
        }
        int restorePosition = 0;
        // With restorePosition set and the bar already moved, the per-mille value is turned back
        // into ms: progress 250 of a 60000 ms video restores 15000.
        if (seekBar.getProgress() > 0 && this.restorePosition) {
            restorePosition = (int) (seekBar.getProgress() * (long) getDuration() / 1000);
        }
        if (getDuration() > 0) {
            if (restorePosition > 0) {
                currentTimeView.setText(PlayerUtils.formatTime(restorePosition));
            }
            endTimeView.setText(PlayerUtils.formatTime(getDuration()));
        }
        if (restorePosition > 0) {
            seekTo(restorePosition);
        }
        setControlsEnabled(true);
        if (playerListener != null) {
            playerListener.onPrepared(mediaPlayer);
        }
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "statusChange " + "PLAYING" + " hideLoading");
        }
        // STATE_PREPARED stops the progress poll until onInfo reports rendering start and sets
        // STATE_PLAYING.
        videoState = STATE_PREPARED;
        if (isLive) {
            showControls(true);
        }
        messageHandler.removeMessages(MESSAGE_FADE_OUT);
        if (!playingNext) {
            messageHandler.sendMessageDelayed(messageHandler.obtainMessage(MESSAGE_FADE_OUT), 3000);
        }

        // Looping is applied here, so setLoop must run before preparation to affect the current
        // video.
        IjkMediaPlayer mediaPlayer1 = videoView.getIjkMediaPlayer();
        if (mediaPlayer1 != null) {
            mediaPlayer1.setLooping(loop);
        }
        adjustVideoLayout();
    }


    @Override
    public void onCompletion() {
        clearScreenOn();
        if (isLive) {//直播的情况下不处理完成
            return;
        }
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "onCompletion");
        }
        // Marks the position at the end and stops the seek tick.
        playPosition = getDuration();
        videoState = STATE_COMPLETED;
        messageHandler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
        //如果有下集，播放下集
        if (!playingNext && NetUtils2.isNetworkAvailable(getContext()) && !TextUtils.isEmpty(nextVideoUrl)) {
            playNextVideo();
        } else {
            if (playerListener != null) {
                playerListener.onCompletion();
                // onCompletion is always reported; if onCustomCompletion then returns true, the
                // default reset below is skipped.
                if (playerListener.onCustomCompletion()) {
                    return;
                }
            }
            // Default end state: rewind to 0, show controls without auto-hide, and show either the
            // centre play icon or the replay icon depending on centerIconHidden and
            // hideReplayIcon.
            cachedPosition = 0;
            videoView.seekTo(0);
            showControls(false);
            hideLoading();
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD(TAG, "isHideCenterPlayer:" + centerIconHidden);
            }
            if (centerIconHidden) {
                centerPlayIcon.setVisibility(View.GONE);
                if (hideReplayIcon) {
                    replayView.setVisibility(GONE);
                } else {
                    replayView.setVisibility(VISIBLE);
                }
            } else {
                centerPlayIcon.setVisibility(View.VISIBLE);
                replayView.setVisibility(GONE);
            }
            if (playbackCallback != null) {
                playbackCallback.onProgress(duration, 0L);
            }
            updatePlayButton();
        }
    }

    /**
     * Resets playPosition and duration so the new video is timed from scratch; playingNext is set
     * before setPlaySourceFromStart so that call releases the old player and rebuilds renderers.
     */
    private void playNextVideo() {
        playPosition = 0;
        duration = 0;
        if (!TextUtils.isEmpty(nextCoverUrl)) {
            setCoverUrl(nextCoverUrl);
        }
        playingNext = true;
        setPlaySourceFromStart(nextVideoUrl);
        applyNextVideoState();
        if (controlListener != null) {
            controlListener.onNextVideo();
        }
    }

    /**
     * Only acts while playingNext. In modes 0 and 2 the top bar stays, the bottom bar and voice,
     * share and progress views are hidden and the pending fade is cancelled; in mode 1 the small
     * voice and progress views are hidden.
     */
    private void applyNextVideoState() {
        if (!playingNext) {
            return;
        }
        if (pointView != null) {
            pointView.setVisibility(GONE);
        }
        if (smallLayoutMode == 0 || smallLayoutMode == 2) {
            setTopBarHidden(false);
            setBottomBarHidden(true);
            messageHandler.removeMessages(MESSAGE_FADE_OUT);
            voiceView.setVisibility(GONE);
            bottomVoiceIcon.setVisibility(GONE);
            shareView.setVisibility(GONE);
            bottomProgressBar.setVisibility(GONE);
        } else if (smallLayoutMode == 1) {
            smallVoiceView.setVisibility(GONE);
            smallProgressBar.setVisibility(GONE);
        }
    }

    @Override
    public boolean onError(int frameworkErr, int implErr) {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "onError frameworkErr:" + frameworkErr + ",implErr:" + implErr);
        }
        boolean consume = false;
        videoState = STATE_ERROR;
        if (playerListener != null) {
            consume = !playerListener.onError(frameworkErr, implErr);
        } else {
            consume = true;
        }
        if (consume) {
            if (!ignoreNetwork) {
                boolean connected = NetUtils2.isNetworkAvailable(getContext());
                if (!connected) {
                    showNetError();
                    return true;
                }
            }
            if (frameworkErr == -10000) {
                retry();
            } else {
                showLoadError(true);
            }
        }
        return true;
    }

    @Override
    public boolean onInfo(int mediaInfo, int value) {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "onInfo mediaInfo:" + mediaInfo);
        }
        boolean consume = true;
        switch (mediaInfo) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                this.videoRotation = value;
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // If a pause or stop was requested before the first frame, it is applied again 100
                // ms after rendering starts, since the player began rendering anyway.
                if (videoState == STATE_PAUSED) {
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            pausePlay();
                        }
                    }, 100);
                } else if (videoState == STATE_STOPPED) {
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            stopPlay();
                        }
                    }, 100);
                } else {
                    // First frame: hide loading and cover, mark playing and start the poll; then
                    // either pause for a pending error, show the mobile-data warning once, or
                    // apply the voice state and keep the screen on.
                    hideLoading();
                    coverView.setVisibility(GONE);
                    videoState = STATE_PLAYING;
                    centerPlayIcon.setVisibility(GONE);
                    messageHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
                    if (errorCode != -1) {
                        pausePlay();
                    } else {
                        if (wifiCheckEnabled && PlayerUtils.shouldWarnMobile(getActivity()) && !wifiWarningShown) {
                            if (LoggerHolder.getLogger() != null) {
                                LoggerHolder.getLogger().loggerD(TAG, "onInfo show wifi");
                            }
                            showNetChange();
                        } else {
                            changeVoiceState();
                            keepScreenOn();

                        }
                    }
                    updatePlayButton();
                    messageHandler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
                    if (LoggerHolder.getLogger() != null) {
                        LoggerHolder.getLogger().loggerD(TAG, "视频渲染的开始");
                    }
                }

                break;
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                if (videoState == STATE_PAUSED) {
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            pausePlay();
                        }
                    }, 100);
                } else if (videoState == STATE_STOPPED) {
                    postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            stopPlay();
                        }
                    }, 100);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "缓冲启动");
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "缓冲结束");
                }
                break;
            default:
                break;
        }
        // A listener's return value replaces the default true.
        if (playerListener != null) {
            consume = playerListener.onInfo(mediaInfo, value);
        }
        return consume;
    }

    /**
     * Consecutive-call counters read by syncProgress to limit repeats to 8; currentProgress is the
     * position from the last poll, compared with lastProgress for stall detection.
     */
    private int voiceOnCount = 0;
    private int voiceOffCount = 0;
    private int currentProgress = 0;

    /**
     * Passes false to PlayerUtils.setAutoRotate, counts the call in voiceOffCount and clears
     * voiceOnCount.
     */
    public void muteSystem() {
        PlayerUtils.setAutoRotate(getActivity(), false);
        voiceOffCount++;
        voiceOnCount = 0;
    }

    /**
     * Passes true to PlayerUtils.setAutoRotate, counts the call in voiceOnCount and clears
     * voiceOffCount.
     */
    public void unmuteSystem() {
        PlayerUtils.setAutoRotate(getActivity(), true);
        voiceOffCount = 0;
        voiceOnCount++;
    }

    @Override
    public void onSeekComplete() {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "onSeekComplete position:" + videoView.getCurrentPosition());
        }
        if (playerListener != null) {
            playerListener.onSeekComplete();
        }
    }

    /**
     * updatePointSelect does nothing while this is null.
     */
    private ProgressChangeListener progressChangeListener;

    public void setProgrssChangeListener(ProgressChangeListener progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }

    private int videoRotation;
    private int defaultVideoWidth;
    private int defaultVideoHeight;

    /**
     * For rotations of 90 or 270 the player's height is the displayed width; a zero result falls
     * back to defaultVideoWidth, as does a missing player.
     */
    public int getVideoWidth() {
        int videoWidth = 0;
        if (videoView != null) {
            IjkMediaPlayer mediaPlayer = videoView.getIjkMediaPlayer();
            if (mediaPlayer != null) {
                if (videoRotation == 90 || videoRotation == 270) {
                    videoWidth = mediaPlayer.getVideoHeight();
                } else {
                    videoWidth = mediaPlayer.getVideoWidth();
                }
            }
        }
        return videoWidth == 0 ? defaultVideoWidth : videoWidth;
    }

    /**
     * Mirror of getVideoWidth, falling back to defaultVideoHeight.
     */
    public int getVideoHeight() {
        int videoHeight = 0;
        if (videoView != null) {
            IjkMediaPlayer mediaPlayer = videoView.getIjkMediaPlayer();
            if (mediaPlayer != null) {
                if (videoRotation == 90 || videoRotation == 270) {
                    videoHeight = mediaPlayer.getVideoWidth();
                } else {
                    videoHeight = mediaPlayer.getVideoHeight();
                }
            }
        }
        return videoHeight == 0 ? defaultVideoHeight : videoHeight;
    }

    public int getVideoState() {
        return videoState;
    }

    public void setVideoViewOnTouchListener(VideoTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * A null or empty list is ignored and any earlier markers stay.
     */
    public void setPointPositions(List<Integer> pointPositions) {
        if (pointPositions == null || pointPositions.size() == 0) {
            return;
        }
        this.pointPositions = pointPositions;
        playProgressDrawable.setPoints(this.pointPositions);
        bottomPlayProgressDrawable.setPoints(this.pointPositions);
    }

    /**
     * A view that already has a parent is rejected, since adding it again would fail; it is placed
     * centred 50 dp above the bottom of videoBox.
     */
    public void setPointView(View pointView) {
        if (pointView == null || pointView.getParent() != null) {
            return;
        }
        this.pointView = pointView;
        RelativeLayout.LayoutParams pointLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        pointLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pointLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pointLayoutParams.bottomMargin = ScreenUtils.dpToPx(context, 50);
        videoBox.addView(this.pointView, pointLayoutParams);
    }

    private int lastPointIndex = -1;

    /**
     * 根据播放进度更新选中的point
     *
     * @param progress
     * @param isFullScreen
     */
    private void updatePointSelect(int progress, boolean isFullScreen) {
        if (pointPositions == null || pointPositions.size() == 0 || progressChangeListener == null) {
            return;
        }
        if (isFullScreen) {
            for (int i = 0; i < pointPositions.size(); i++) {
                if (progress >= pointPositions.get(i) && progress <= pointPositions.get(i) + 1000) {
                    if (lastPointIndex != i) {
                        if (LoggerHolder.getLogger() != null) {
                            LoggerHolder.getLogger().loggerD(TAG, "ProgressPointSelect:" + i);
                        }
                        progressChangeListener.onPointSelected(i);
                        lastPointIndex = i;
                    }
                    break;
                }
            }
        } else {
            for (int i = 1; i < pointPositions.size(); i++) {
                if (progress >= pointPositions.get(i - 1) && progress < pointPositions.get(i)) {
                    if (lastPointIndex != i - 1) {
                        progressChangeListener.onPointSelected(i - 1);
                        lastPointIndex = i - 1;
                    }
                    break;
                } else if (i == pointPositions.size() - 1) {
                    if (progress >= pointPositions.get(i)) {
                        if (lastPointIndex != i) {
                            progressChangeListener.onPointSelected(i);
                            lastPointIndex = i;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 更新进度条的播放进度
     *
     * @param progress
     * @param isFullScreen
     */
    private void updateProgressDrawable(int progress, boolean isFullScreen) {
        if (isFullScreen) {
            bottomPlayProgressDrawable.setProgress(progress);
            bottomProgressBar.invalidate();
        } else {
            playProgressDrawable.setProgress(progress);
        }

    }

    /**
     * screenOn prevents adding or clearing the window flag twice; keepScreenOn turns the whole
     * feature off when false.
     */
    private boolean screenOn = false;
    private boolean keepScreenOn = true;

    /**
     * Adds FLAG_KEEP_SCREEN_ON to the Activity window once per play cycle.
     */
    private void keepScreenOn() {
        if (keepScreenOn && !screenOn) {
            Activity activity = getActivity();
            if (activity != null) {
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "setScreenOn");
                }
                screenOn = true;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Clears the flag only if this view set it.
     */
    private void clearScreenOn() {
        if (keepScreenOn && screenOn) {
            Activity activity = getActivity();
            if (activity != null) {
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "setScreenOff");
                }
                screenOn = false;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

}
