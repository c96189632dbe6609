/*
 * Wraps an IjkVideoView with overlay controls (bars, a per-mille seek bar, play, replay and mute
 * buttons, loading and error layouts) plus a live chat and like overlay. Player callbacks move
 * playState; a set errorState makes startPlay and the progress poll pause until hideErrorLayouts
 * clears it. uiHandler polls progress every 100 ms while playing, hides controls after 3 s, turns
 * 15 s of loading into a load error and retries 3 s after a network error. Live settings must come
 * before setLiveMode, which binds the chat views and authenticates; socket messages feed counters
 * and a banner queue that ActivityHandler drains.
 */
package com.jd.lib.arvrlib.simplevideoplayer.unification.video.player;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spanned;
import android.text.SpannedString;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.jd.lib.arvrlib.simplevideoplayer.unification.message.AuthCallback;
import com.jd.lib.arvrlib.simplevideoplayer.unification.message.AuthStarter;
import com.jd.lib.arvrlib.simplevideoplayer.unification.message.MessageManager;
import com.jd.lib.arvrlib.simplevideoplayer.unification.message.SocketEventListener;
import com.jd.lib.arvrlib.simplevideoplayer.unification.message.SocketListenerAdapter;
import com.jd.lib.arvrlib.simplevideoplayer.unification.utils.NetUtils2;
import com.jd.lib.arvrlib.simplevideoplayer.unification.utils.ScreenUtils;
import com.jd.lib.arvrlib.simplevideoplayer.unification.utils.StringUtils;
import com.jd.lib.arvrlib.simplevideoplayer.unification.video.CommentAdapter;
import com.jd.lib.arvrlib.simplevideoplayer.unification.video.FavorNewLayout;
import com.jd.lib.arvrlib.simplevideoplayer.unification.video.SendCommentsView;
import com.weltetia.common.entity.UnShareInfoTest;

import de.tavendo.autobahn.WebSocket;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPlayView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener,
        IPlayerControl.OnPlayerStateListener {
    private static final String TAG = VideoPlayView.class.getSimpleName();//利用CLASS的name 作为tag

    /**
     * Message codes for uiHandler: 1 polls progress and re-posts itself every 100 ms while
     * playState is PLAYING, 2 is the loading timeout that showLoading posts 15 s ahead, 3 hides
     * the controls, 4 re-posts itself every 2000 ms while playing, and 5 retries playback once the
     * network is back.
     */
    private static final int MESSAGE_SHOW_PROGRESS = 1;
    private static final int MESSAGE_SYSTEM_PAUSE = 2;
    private static final int MESSAGE_FADE_OUT = 3;
    private static final int MESSAGE_RESTART_PLAY = 4;
    private static final int CAN_RETRY = 5;

    /**
     * Message codes for ActivityHandler, used only in live mode; they go to a different Handler
     * than the uiHandler codes above, so the two sets never meet in one switch.
     */
    private static final int SEND_TEXT_MESSAGE = 1001;
    private static final int SEND_THUMBS = 1002;
    private static final int HIDE_TEXT = 1003;
    private static final int SHOW_NEXT_CHAT = 1004;
    private static final int SOCKET_AUTH = 1005;
    private static final int HEART_ANIMATION = 1006;

    /**
     * Period of the entry-banner loop: the first SHOW_NEXT_CHAT is posted this long after the
     * socket opens, and each run of that case posts the next one with the same delay.
     */
    private static final long CONNECT_INTERVAL = 2500;

    /**
     * Value of backgroundState before onActivityPause has run; onActivityResume does nothing while
     * it holds this value, so a resume that was not preceded by a pause leaves the player alone.
     */
    private static final int STATUS_ERROR = -1;

    /**
     * Values of playState. It starts at IDLE; setPlaySource and startPlay set PLAYING before the
     * player has rendered a frame, onPrepared sets PREPARED, and isPlaying() only checks for
     * PLAYING, so it can report true while the source is still loading.
     */
    private static final int STATE_IDLE = 330;
    private static final int STATE_ERROR = 331;
    private static final int STATE_PREPARED = 333;
    private static final int STATE_PLAYING = 334;
    private static final int STATE_PAUSE = 335;
    private static final int STATE_END = 336;
    private static final int STATE_STOP = 337;

    /**
     * Layouts chosen through setDisplayMode. MINI_WINDOW and COVER use the small loading and error
     * layouts, the other modes the full-size ones; PLACEHOLDER swaps in a PlaybackCallback view.
     */
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_MINI_WINDOW = 1;
    private static final int MODE_LANDSCAPE = 2;
    private static final int MODE_PLACEHOLDER = 3;
    private static final int MODE_COVER = 4;

    /**
     * Values of errorState. Any value other than NO_ERROR makes startPlay and syncProgress call
     * pausePlay, and only hideErrorLayouts sets it back. NET_CHANGED is the Wi-Fi warning, which
     * mobileNetChangeToWifi clears on its own.
     */
    private static final int ERROR_STATE_NO_ERROR = -1;
    private static final int ERROR_STATE_NET_ERROR = 400;
    private static final int ERROR_STATE_LOAD_ERROR = 401;
    private static final int ERROR_STATE_NET_CHANGED = 402;

    /**
     * 控制试图集合
     */
    public RelativeLayout videoBox;
    private IjkVideoView videoView;
    private LinearLayout loadingLayout;
    private ImageView liveIcon;
    private View topBox;
    private TextView titleText;
    private TextView shareText;
    private ImageButton closeButton;
    private View bottomBar;
    private ImageView playButton;
    private ImageView fullscreenButton;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView endTimeText;
    private ImageView coverImage;
    private View videoForeground;
    private ImageView centerPlayIcon;
    private TextView replayText, backText;
    private TextView voiceIcon;
    private ProgressBar bottomProgressBar;
    private LinearLayout errorLayout;
    private TextView errorTipText;
    private TextView retryText;
    private ImageView loadErrorIcon;
    private View topBoxSmall;
    private ImageButton closeButtonSmall;
    private TextView voiceButtonSmall;
    private ProgressBar bottomProgressSmall;
    private LinearLayout errorLayoutSmall;
    private TextView retrySmallText, errorTipSmallText;
    private LinearLayout loadingLayoutSmall;
    private LinearLayout voiceParent;
    private ImageView bottomVoiceIcon, bottomVoiceIconCopy;
    private FrameLayout bottomBarFrame;

    //设置全屏收缩Button相关
    private ImageButton newFinishButton;
    private ImageButton newRotateButton;
    private TextView newSpeedText;
    private RelativeLayout productLayout;
    private ImageView productIcon;
    private TextView productCountText;
    private TextView liveStateText;
    /**
     * Current playback state, one of the STATE_ constants; the progress poll and the restart loop
     * in uiHandler only keep running while it equals STATE_PLAYING.
     */
    private int playState = STATE_IDLE;
    private Context context;

    /**
     * Which error layout is up; the display-mode methods read it to show the same error again in
     * the layout that fits the new mode.
     */
    private int errorState = ERROR_STATE_NO_ERROR;
    /**
     * True between showLoading and hideLoading; showLoading posts its 15 s timeout only when this
     * goes from false to true, and hideLoading removes that timeout only when it was true.
     */
    private boolean loadingShown = false;
    private boolean live;
    private boolean extraFlag = false;
    /**
     * Top margin of the video in dp, or -1 when unset; with -1 the wide-video layout is centred
     * vertically instead of pinned to this margin.
     */
    private int topMargin = -1;
    private boolean shareEnabled = false;
    private UnShareInfoTest unShareInfoTest;
    /**
     * Position cached by getCurrentPosition(); -1 in live mode, and reset to 0 by onCompletion.
     */
    private int currentPos;
    /**
     * Position seen on the previous progress poll; updateLoadingState compares it with
     * lastPosition, so two polls 100 ms apart with the same position count as a stall.
     */
    private int previousPosition = 0;
    private boolean voiceVisible;
    private boolean voiceLocked;
    private boolean muted;
    private int lastPosition = 0;
    /**
     * Buffer level on the 0-1000 scale, the player's percentage times ten; for example 45 percent
     * becomes 450.
     */
    private int bufferProgress = 0;
    private boolean autoPlay = true;
    private boolean loop;
    private boolean ignoreNetwork;
    /**
     * While true, play on mobile data goes ahead without the Wi-Fi warning; showWifiWarning and
     * setLiveMode set it true, so the warning is not raised again by a later start.
     */
    private boolean wifiDismissed = true;
    private boolean wifiWarningEnabled = false;
    private boolean keepProgressVisible = false;
    /**
     * 1 if playback was running when onActivityPause ran, 0 if not, STATUS_ERROR before the first
     * pause; onActivityResume restarts play only for 1.
     */
    private int backgroundState = STATUS_ERROR;
    private boolean hideCenterPlay = false;
    private boolean keepScreenOn = true;
    /**
     * Target in ms of the seek being dragged; set to the current position when the drag starts and
     * to the clamped target on each user move, then used by onStopTrackingTouch.
     */
    private int dragProgress;
    /**
     * Tracks whether FLAG_KEEP_SCREEN_ON is set on the window, so setScreenOn adds the flag once
     * and setScreenOff clears it once however often they are called.
     */
    private boolean screenOn = false;
    private boolean resumeVoiceOnPause = true;
    private boolean showBottomProgress;

    /**
     * Set once by release(); it keeps release from running twice and makes onPrepared and
     * showLoadError skip their work afterwards.
     */
    private boolean released = false;
    public int lastSeekTarget = -1;

    /**
     * lastDisplayMode keeps the mode that was active before setDisplayMode, which applyDefaultMode
     * and applyLandscapeMode read to undo mini-window layouts.
     */
    private int displayMode = MODE_DEFAULT;
    private int lastDisplayMode = MODE_DEFAULT;

    /**
     * Read by setPlaySource on mobile data: when false the source stops at the Wi-Fi warning, when
     * true a toast is shown and loading goes on.
     */
    private boolean wifiConfirmed = false;

    private int videoRotation;
    /**
     * Current speed; setPlaybackSpeed moves it one step through 0.5, 1.0, 1.5 and 2.0.
     */
    private float playbackSpeed = 1.0F;
    private VideoTouchListener touchListener;//内层IJKPlayer手势处理
    /**
     * Layers of the seek bar and of the thin bottom bar; all use a 0-1000 range and are kept in
     * step with the bars by updateProgressDrawable and syncProgress.
     */
    private ProgressDrawable seekBarBackground, seekBarProgress, seekBarSecondary, bottomProgressDrawable, bottomSecondaryDrawable;
    private boolean pendingRetry;
    private PlaybackCallback playbackCallback;
    private View playbackView;
    private boolean canRetry;
    private boolean controlsDisabled;
    private PlayerListener playerListener;//对外提供接口,回调
    private ControlListener controlListener;
    private PlaybackListener playbackListener;
    private PlayerControls playerControls;
    private ProgressChangeListener progressChangeListener;
    private ClickInterceptor clickInterceptor;
    /**
     * Set by hideAllUi and the setTopHidden/setBottomHidden setters; showControls skips a bar
     * whose flag is set, and onCompletion uses replayHidden to pick between the replay text and
     * nothing.
     */
    private boolean topHidden, bottomHidden, replayHidden;

    private String seekBgStart = "#99cbcbcb", seekBgEnd = "#99cbcbcb", secondaryStart = "#cbcbcb", secondaryEnd = "#cbcbcb", progressStart = "#fd9274", progressEnd = "#f93841";
    /**
     * Marker positions in ms, ascending as updatePointSelection expects; the drawables draw them
     * on the bar and the selection logic reports which one playback is at.
     */
    private List<Integer> pointPositions;//seekbar指示进度
    private GestureDetector gestureDetector;
    private View pointView;
    /**
     * Index last reported through onPointSelected, or -1; a new callback fires only when the index
     * changes.
     */
    private int selectedPoint = -1;

    /**
     * 播放状态机生命周期
     * 横竖屏切换
     */
    private boolean landscape;//横竖
    private int fullscreenIconRes, exitFullscreenIconRes;//横竖ICON
    /**
     * Last snapped sensor rotation (0, 90, 180 or 270); onOrientationChanged acts only when the
     * new value differs.
     */
    private int currentRotation;
    private OrientationEventListener orientationListener;

    private String playSource;//视频的播放来源
    public String liveTips = "";

    /**
     * Cleared by setPlaySource when a source stops at the Wi-Fi warning, so the retry button calls
     * setPlaySource again with the saved source; set back to true at the end of every
     * setPlaySource call.
     */
    private boolean sourceNeedsReset = true;
    /**
     * Set true by startPlay; when the retry button sees sourceNeedsReset set, this picks retryPlay
     * (true) or a plain startPlay (false).
     */
    private boolean canResumePlay = true;

    private int playIconRes = R.drawable.ar_icon_svp_bottom_play;
    private int pauseIconRes = R.drawable.ar_icon_svp_bottom_pause;

    /**
     * 暂停后播放用
     */
    public int playPosition;
    /**
     * Duration cache in ms; zero or less means unknown, so getDuration asks the player again.
     * normalDuration keeps the duration of a video that was not started as the next video.
     */
    private int durationMs;
    private int normalDuration;

    /**
     * Counts of consecutive pause or resume requests for other apps' audio; syncProgress repeats a
     * request for at most 8 polls in a row, and each request resets the other count.
     */
    private int pauseCount = 0;
    private int resumeCount = 0;

    /**
     * Which mute button belongs to the bottom area: 0 the voiceIcon, 1 the bottomVoiceIcon used in
     * live layouts, -1 none.
     */
    private int bottomBarMode;
    private int voiceOnRes, voiceOffRes;

    /**
     * Set by startNextVideo; while set, completion does not chain another video, controls do not
     * fade after prepare and setPlaySource rebuilds the player.
     */
    private boolean inNextVideoMode;//是否是连播
    /**
     * When set, onPrepared turns the old seek bar value back into ms and seeks there, so a rebuilt
     * player resumes where the bar stood.
     */
    private boolean restoreProgress;
    private String nextVideoUrl, coverImageUrl;

    /**
     * Size returned by getVideoWidth/getVideoHeight while the player reports 0.
     */
    private int fallbackWidth, fallbackHeight;

    /**
     * Height of a wide video in portrait, worked out once from the screen width and videoRatio and
     * then reused for layout and button placement.
     */
    private int landscapeHeight;
    private boolean wideVideo;
    /**
     * Width-to-height ratio of a wide video, 16:9 until onPrepared or setVideoOrientation replace
     * it.
     */
    private float videoRatio = 1.7777778F;
    private boolean firstLandscapeSize = true;
    private boolean firstCenterShow = true;//直播界面进来时，切换是否第一次显示

    private TextView peopleNumText;
    private RelativeLayout liveBottomBar;
    private RelativeLayout liveProductLayout;
    private ImageView liveProductIcon;
    private TextView liveProductCountText;
    private TextView liveChatInput;
    private Typeface chatTypeface;
    private int chatTextSize;
    /**
     * Live connection and chat settings; setLiveInfo and the string setters fill them, and
     * bindLiveViews, initLiveHelpers and createMessageManager read them, so they must be set
     * before setLiveMode.
     */
    private String groupId, pin, socketUrl, authUrl, authToken, appId, chatHint, sendButtonText, videoUrl;
    private int anchorBackground, audienceBackground;
    /**
     * Message types dropped from the socket, compared case-insensitively against both the outer
     * and the body type.
     */
    private ArrayList<String> filterTypes = new ArrayList<>();
    private boolean chatEnabled = true;
    private boolean showLiveCount;
    private String anchorWelcome;
    private boolean autoRatio;
    private RelativeLayout liveHeartLayout;
    private ImageView liveHeartIcon;
    private TextView liveHeartNum;
    private FavorNewLayout favorLayout;
    private RelativeLayout noticeLayout;
    private TextView noticeText;
    private ImageView noticeClose;
    private TextView entryText;
    private CommentAdapter commentAdapter;
    private ListView chatList;
    private ActivityHandler activityHandler;
    private AuthStarter authStarter;
    private SocketEventListener messageListener;
    private MessageManager messageManager;
    private SendCommentsView sendCommentsView;
    private View placeholderTop;
    /**
     * Backing rows of the CommentAdapter; liveTips, when present, is added as the first row when
     * the live views are bound.
     */
    private ArrayList<Spanned> chatMessages = new ArrayList<>();
    /**
     * Banner texts from socket callbacks; concurrent since it is filled from socket callbacks and
     * drained by showNextChat on the main looper, one text per 2.5 s tick.
     */
    private ConcurrentLinkedQueue<String> pendingMessages = new ConcurrentLinkedQueue<>();
    private boolean keyboardVisible = false;
    /**
     * True from a heart click until the batched SEND_THUMBS is handled; while it is true incoming
     * thumbs_up counts do not replace the number on screen.
     */
    private boolean userFavoring = false;
    private boolean favorEnabled = true;
    /**
     * Like counters. favorCount is clicks not yet sent, displayThumbs = serverThumbs + favorCount,
     * localThumbs is all clicks sent or pending, thumbsBase is the first server count,
     * pendingThumbs is likes by others since that base and shownThumbs is how many of those have
     * been animated.
     */
    private boolean firstThumbs = true;
    private long favorCount;
    private long displayThumbs;//显示在界面上的点赞数，=后台+favorCount
    private long serverThumbs;
    private long localThumbs;
    private long pendingThumbs;
    private long thumbsBase;
    private long shownThumbs;
    /**
     * Set by the suspend and stop socket messages; setVideoUrl ignores new URLs while either is
     * set, and resume clears suspended before reloading.
     */
    private boolean suspended;
    private boolean stopped;
    private String followAnchorText = "关注了主播";
    private String buyProductText = "宝贝";
    /**
     * The first socket open sets the viewer and like counts to zero; later reconnects keep what is
     * shown.
     */
    boolean firstConnect = true;

    /**
     * Main-looper handler for the player UI codes; every message is handled on the UI thread, so
     * the views can be touched directly.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD(TAG, "what:" + msg.what);
            }
            switch (msg.what) {
                // The poll re-posts itself only while playing, so a pause or stop ends the loop
                // without removing messages.
                case MESSAGE_SHOW_PROGRESS:
                    syncProgress();
                    if (playState == STATE_PLAYING) {
                        msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
                        sendMessageDelayed(msg, 100);
                    }
                    break;
                // Reached only when loading has lasted 15 s, since hideLoading removes this
                // message; it is shown as a load error.
                case MESSAGE_SYSTEM_PAUSE:
                    showLoadError(true);
                    break;
                case MESSAGE_FADE_OUT:
                    hideControls();
                    break;
                case MESSAGE_RESTART_PLAY:
                    if (playState == STATE_PLAYING) {
                        msg = obtainMessage(MESSAGE_RESTART_PLAY);
                        sendMessageDelayed(msg, 2000);
                    }
                    break;
                // Polls the network every 3 s after showNetError; once online it retries playback,
                // and live mode also re-authenticates the socket at once.
                case CAN_RETRY:
                    if (NetUtils2.isNetworkAvailable(getContext())) {
                        retryPlay();
                        if (live) {
                            scheduleAuth(true, 0);
                        }
                    } else {
                        uiHandler.sendEmptyMessageDelayed(CAN_RETRY, 3000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Seek滑动控件
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Maps the 0-1000 thumb value to ms and clamps near the end. For a 120000 ms video, 995
        // gives 119400; being under 1000 ms from the end it becomes 120000, then the seek target
        // 119500, and the bar is set to 995.
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser) {
                int duration = getDuration();
                int newposition = (int) (duration * ((float) progress) / 1000.0f);
                if ((duration - newposition) < 1000) {
                    newposition = duration;
                }
                int seekPosition;
                if (newposition >= duration) {
                    seekPosition = duration - 500;
                } else {
                    seekPosition = newposition;
                }
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "OnSeekBarChangeListener position:" + seekPosition);
                }
                // The bar value is worked out again from the clamped target, so the thumb, both
                // drawables and listeners all show where the seek will really land.
                int value = (int) (seekPosition * 1000.0f / duration);
                seekBar.setProgress(value);
                updateProgressDrawable(value, false);
                if (controlListener != null) {
                    controlListener.onSeekProgress(value);
                }
                if (showBottomProgress) {
                    bottomProgressBar.setProgress(value);
                    updateProgressDrawable(value, true);
                }
                if (displayMode == MODE_MINI_WINDOW) {
                    bottomProgressSmall.setProgress(value);
                }
                if (progressChangeListener != null) {
                    progressChangeListener.onProgress(value, 1000);
                }
                // The seek is only stored here; the player seeks once, when the finger lifts.
                dragProgress = seekPosition;
                if (currentTimeText != null) {
                    // The time label shows the unclamped value, so near the end it reads the full
                    // duration even though the seek goes 500 ms before it.
                    String time = PlayerUtils.formatTime(newposition);
                    currentTimeText.setText(time);
                }
            }
        }

        // Stopping the poll, fade and restart loop keeps syncProgress from moving the thumb under
        // the finger; the stored target starts at the current position so a tap without a move
        // seeks in place.
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            uiHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
            uiHandler.removeMessages(MESSAGE_FADE_OUT);
            uiHandler.removeMessages(MESSAGE_RESTART_PLAY);
            dragProgress = videoView.getCurrentPosition();
            if (controlListener != null) {
                controlListener.onSeekStart();
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD(TAG, "dragPosition:" + dragProgress);
            }
            if (controlListener != null) {
                controlListener.onSeekEnd();
            }
            // Seeks to the last clamped position from onProgressChanged. If the user never moved
            // the thumb, this is the playback position taken when the touch started.
            videoView.seekTo(dragProgress);
            // Seek mode picks the marker interval that contains the target; the poll, restart loop
            // and a 3 s fade are then started again to undo onStartTrackingTouch.
            updatePointSelection(dragProgress, false);
            syncProgress();
            uiHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
            uiHandler.sendEmptyMessage(MESSAGE_RESTART_PLAY);
            Message msg = uiHandler.obtainMessage(MESSAGE_FADE_OUT);
            uiHandler.sendMessageDelayed(msg, 3000);
        }
    };

    /**
     * Posted 300 ms after a landscape request, giving the rotation time to apply before immersive
     * mode is entered; exitImmersiveTask is its portrait counterpart.
     */
    Runnable enterImmersiveTask = new Runnable() {
        @Override
        public void run() {
            ImmersiveMode.enterImmersive(videoView);
        }
    };
    Runnable exitImmersiveTask = new Runnable() {
        @Override
        public void run() {
            ImmersiveMode.exitImmersive(videoView);
        }
    };

    /**
     * Socket callbacks for live mode: open starts the banner loop and joins the broadcast,
     * messages update likes, viewers, chat, banners and broadcast state, and close is passed on.
     */
    private SocketListenerAdapter socketListener = new SocketListenerAdapter() {
        @Override
        public void onOpen(WebSocket webSocket) {
            super.onOpen(webSocket);
            // Starts the banner loop that showNextChat runs every 2.5 s.
            activityHandler.sendEmptyMessageDelayed(SHOW_NEXT_CHAT, CONNECT_INTERVAL);
            if (messageListener != null) {
                messageListener.onConnected();
            }
            if (firstConnect) {
                firstConnect = false;
                setPeopleNumForLive(0L);
                setShowTumbsUp(0L);
            }
            if (messageManager != null) {
                messageManager.joinLiveBroadcast();
            }
        }

        @Override
        public void onMessage(JSONObject json) {
            super.onMessage(json);
            // The listener sees every non-null message before filtering, including heartbeats and
            // other groups.
            if (json != null && json instanceof JSONObject) {
                if (messageListener != null) {
                    messageListener.handleMessage(json);
                }
                // A message is dropped when its outer type is filtered, it is a heartbeat, it has
                // no body, or the body's groupid differs from groupId ignoring case; a null
                // groupId is compared as the text of String.valueOf(null).
                String outerType = json.optString("type");
                boolean filter = false;
                for (int i = 0; i < filterTypes.size(); i++) {
                    if (outerType.equalsIgnoreCase(filterTypes.get(i))) {
                        filter = true;
                        break;
                    }
                }
                if (filter || "client_heartbeat".equals(outerType) || json.optJSONObject("body") == null
                        || !json.optJSONObject("body").optString("groupid").equalsIgnoreCase(String.valueOf(groupId))) {
                    return;
                }
                JSONObject jsonObject = json.optJSONObject("body");
                String jsonType = jsonObject.optString("type");
                // The same filter list is applied to the body type.
                for (int i = 0; i < filterTypes.size(); i++) {
                    if (jsonType.equalsIgnoreCase(filterTypes.get(i))) {
                        filter = true;
                        break;
                    }
                }
                if (!filter) {
                    // The first count becomes thumbsBase and starts the heart loop. Later, others'
                    // likes = server - base - local: base 100, local 3, server 110 gives 7
                    // pending, which HEART_ANIMATION then plays at one every 200 ms.
                    if ("thumbs_up".equalsIgnoreCase(jsonType)) {//对后台返回的点赞数，进行处理
                        long tumbsUp = jsonObject.optLong("thumbs_up_num");
                        if (firstThumbs) {
                            firstThumbs = false;
                            thumbsBase = tumbsUp;
                            //界面开始显示点赞动画
                            activityHandler.sendEmptyMessage(HEART_ANIMATION);
                        } else {
                            //当前服务器用户点击数 - 基准点击数 - 上次计算出来的本地请求数量之和
                            long defferent = tumbsUp - thumbsBase - localThumbs;
                            if (defferent > 0) {
                                pendingThumbs = defferent;
                            }
                        }
                        // While the user is mid-click the screen keeps the local count; otherwise
                        // the server count is shown but never below the number already displayed.
                        if (!userFavoring) {//如果当前用户没有在点赞，更新页面
                            if (tumbsUp < displayThumbs) {//防止出现服务器返回的数，小于当前界面上的数字
                                tumbsUp = displayThumbs;
                            }
                            setShowTumbsUp(tumbsUp);
                            serverThumbs = tumbsUp;
                        }
                    } else if ("get_statistics_result".equals(outerType)) {
                        String num = jsonObject.optString("total_viwer");
                        String num2 = jsonObject.optString("current_viewer");
                        long totalView = 0, currentView = 0;
                        try {
                            if (StringUtils.isNotEmpty(num)) {
                                totalView = Long.parseLong(num);
                            }
                            if (StringUtils.isNotEmpty(num2)) {
                                currentView = Long.parseLong(num2);
                            }
                        } catch (Exception e) {
                            if (LoggerHolder.getLogger() != null) {
                                LoggerHolder.getLogger().loggerE(TAG, e.toString());
                            }
                        }
                        if (showLiveCount) {
                            setPeopleNumForLive(currentView);
                        } else {
                            setPeopleNumForLive(totalView);
                        }
                    } else if ("join_live_broadcast_summary".equals(jsonType)) {
                        String content = jsonObject.optString("content", "");
                        if (StringUtils.isNotEmpty(content)) {
                            pendingMessages.offer(content);
                        }
                    } else if ("pay_attention_to_anchor".equals(jsonType)) {//attention anchor 公告
                        String nickName = jsonObject.optString("nickName", "");
                        String content = ((StringUtils.isNotEmpty(nickName) ? nickName : StringUtils.getDefaultName()) + " " + followAnchorText);
                        pendingMessages.offer(content);
                    } else if ("viewer_send_message".equals(jsonType)) {//用户发消息 公告
                        // A message from this user's own pin is skipped, because SEND_TEXT_MESSAGE
                        // already added it to the list locally.
                        JSONObject fromObj = json.optJSONObject("from");
                        if (fromObj != null && StringUtils.isNotEmpty(pin) && StringUtils.isNotEmpty(fromObj.optString("pin")) && pin.equalsIgnoreCase(fromObj.optString("pin"))) {
                            return;
                        }
                        String nickName = jsonObject.optString("nickName", "");
                        String content = jsonObject.optString("content");
                        if (StringUtils.isNotEmpty(content)) {
                            // Viewer rows carry the same prefix that SEND_TEXT_MESSAGE uses for
                            // the user's own rows; a blank nickname is replaced by
                            // StringUtils.getDefaultName().
                            String message = "2\r\r\n" + (StringUtils.isNotEmpty(nickName) ? nickName : StringUtils.getDefaultName()) + " " + content;
                            commentAdapter.addMessage(message);
                            if (chatEnabled) {
                                chatList.setVisibility(VISIBLE);
                            }
                        }
                    } else if ("anchor_send_message".equals(jsonType)) {//主播发消息 公告
                        jsonObject.optString("nickName", "");
                        String content = jsonObject.optString("content");
                        if (StringUtils.isNotEmpty(content)) {
                            // Anchor rows get a different prefix and the anchor label string
                            // instead of the nickname, which is read and discarded here.
                            String message = "1\r\r\n" + context.getString(R.string.ar_new_chat_anchor) + " " + content;
                            commentAdapter.addMessage(message);
                            if (chatEnabled) {
                                chatList.setVisibility(VISIBLE);
                            }
                        }
                    } else if ("viewer_buy_product".equals(jsonType)) {
                        String nickName = jsonObject.optString("nickName", "");
                        String content = jsonObject.optString("content");
                        String title = jsonObject.optString("sort");
                        if (StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(content)) {
                            nickName = StringUtils.isNotEmpty(nickName) ? nickName : StringUtils.getDefaultName();
                            // Both the product and the text must be present; %1s pads to at least
                            // one character, so the pieces join as nickname, content, product,
                            // then buyProductText.
                            String message = String.format("%1s%2s%3s" + buyProductText, nickName, content, title);
                            pendingMessages.offer(message);
                        }
                    } else if ("anchor_send_notice".equals(jsonType)) {//会话公告
                        // The notice text starts scrolling 3 s later by being selected; the
                        // runnable runs through runOnUiThread, so context must be an Activity.
                        String content = jsonObject.optString("content");
                        noticeText.setText(content);
                        activityHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        noticeText.setSelected(true);
                                    }
                                });
                            }
                        }, 3000);
                        if (chatEnabled) {
                            noticeLayout.setVisibility(VISIBLE);
                        }
                    } else if ("viewer_add_product_to_cart".equals(jsonType)) {
                        String nickName = jsonObject.optString("nickName", "");
                        String content = jsonObject.optString("content");
                        if (StringUtils.isNotEmpty(content)) {
                            String message = (StringUtils.isNotEmpty(nickName) ? nickName : StringUtils.getDefaultName()) + " " + content;
                            pendingMessages.offer(message);
                        }
                    } else if ("stop_live_broadcast".equals(jsonType)) {//结束直播
                        // A stopped broadcast releases the player and socket; stopped makes
                        // setVideoUrl refuse, so the view stays on the foreground and the state
                        // text.
                        stopped = true;
                        release();
                        videoView.setVisibility(GONE);
                        videoForeground.setVisibility(VISIBLE);
                        newRotateButton.setVisibility(GONE);
                        liveStateText.setText("直播已结束");
                        liveStateText.setVisibility(VISIBLE);
                    } else if ("suspend_live_broadcast".equals(jsonType)) {
                        // A suspended broadcast pauses and hides the video; the rotate button is
                        // hidden only in portrait.
                        suspended = true;
                        pausePlay();
                        videoView.setVisibility(GONE);
                        videoForeground.setVisibility(VISIBLE);
                        if (!getCurrentScreenLand()) {
                            newRotateButton.setVisibility(GONE);
                        }
                        liveStateText.setText("直播已暂停");
                        liveStateText.setVisibility(VISIBLE);
                    } else if ("resume_live_broadcast".equals(jsonType)) {
                        // suspended is cleared before setVideoUrl, which would otherwise refuse
                        // the saved URL; the rotate button returns in landscape, or in portrait
                        // for a wide video.
                        suspended = false;
                        videoView.setVisibility(VISIBLE);
                        if (getCurrentScreenLand()) {
                            newRotateButton.setVisibility(VISIBLE);
                        } else if (!getCurrentScreenLand() && getVideoWidth() > getVideoHeight()) {
                            newRotateButton.setVisibility(VISIBLE);
                        }
                        setVideoUrl(videoUrl);
                        liveStateText.setVisibility(GONE);
                    }
                }
            }
        }

        @Override
        public void onClose(int code, String reason) {
            // The close is only passed to the listener; no reconnect is started here.
            super.onClose(code, reason);
            if (messageListener != null) {
                messageListener.onClosed(code, reason);
            }
        }
    };

    /**
     * Both constructors inflate the layout and wire the controls; the context must be an Activity,
     * since getActivity() casts it.
     */
    public VideoPlayView(Context context) {
        super(context);
        initView();
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Finds the views, builds the progress drawables, attaches listeners and sets player options;
     * play controls stay disabled until onPrepared.
     */
    private void initView() {
        context = this.getContext();
        inflate(context, R.layout.ar_video_play_view, this);
        videoBox = (RelativeLayout) findViewById(R.id.app_video_box);
        videoView = (IjkVideoView) findViewById(R.id.video_view);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        liveIcon = (ImageView) findViewById(R.id.liveIcon);
        topBox = findViewById(R.id.app_video_top_box);
        bottomBar = findViewById(R.id.ll_bottom_bar);
        titleText = (TextView) findViewById(R.id.app_video_title);
        coverImage = (ImageView) findViewById(R.id.iv_corver);
        videoForeground = findViewById(R.id.video_view_fg);
        closeButton = (ImageButton) findViewById(R.id.app_video_finish);
        shareText = (TextView) findViewById(R.id.shareIcon);
        playButton = (ImageView) findViewById(R.id.app_video_play);
        centerPlayIcon = (ImageView) findViewById(R.id.play_icon_center);
        fullscreenButton = (ImageView) findViewById(R.id.app_video_fullscreen);
        replayText = (TextView) findViewById(R.id.app_video_replay_icon);
        voiceIcon = (TextView) findViewById(R.id.voiceIcon);
        bottomProgressBar = (ProgressBar) findViewById(R.id.app_video_bottom_progressbar);
        // Every bar here uses 0-1000, so progress values are per-mille of the duration.
        bottomProgressBar.setMax(1000);
        bottomProgressBar.setProgress(0);
        currentTimeText = (TextView) findViewById(R.id.app_video_currentTime_full);
        endTimeText = (TextView) findViewById(R.id.app_video_endTime_full);
        seekBar = (SeekBar) findViewById(R.id.app_video_seekBar);
        voiceParent = (LinearLayout) findViewById(R.id.voiceParent);
        bottomVoiceIcon = (ImageView) findViewById(R.id.iv_bottom_voice);
        bottomVoiceIconCopy = (ImageView) findViewById(R.id.iv_bottom_voice_copy);
        bottomBarFrame = (FrameLayout) findViewById(R.id.fl_bottom_bar);

        //初始化
        initSeekBarStyle();

        // The bottom bar's layers get the standard background, secondaryProgress and progress ids,
        // so the ProgressBar clips the right layer to each level.
        Drawable seekBarBg = context.getResources().getDrawable(R.drawable.ar_video_player_bottom_seek_bg);
        bottomSecondaryDrawable = new ProgressDrawable(null, Color.parseColor("#cbcbcb"), Color.parseColor("#cbcbcb"), 1000, getActivity());
        bottomProgressDrawable = new ProgressDrawable(null, Color.parseColor("#fd9274"), Color.parseColor("#f93841"), 1000, getActivity());
        Drawable[] seekBarLayers = {seekBarBg, bottomSecondaryDrawable, bottomProgressDrawable};
        LayerDrawable seekBarDrawable = new LayerDrawable(seekBarLayers);
        seekBarDrawable.setId(0, android.R.id.background);
        seekBarDrawable.setId(1, android.R.id.secondaryProgress);
        seekBarDrawable.setId(2, android.R.id.progress);
        bottomProgressBar.setProgressDrawable(seekBarDrawable);
        // The thumb bitmap is scaled to 40 dp square; on failure createThumbDrawable returns null
        // and the seek bar keeps its default thumb.
        BitmapDrawable thumbBitmapDrawable = createThumbDrawable(getActivity(), R.drawable.ar_icon_svp_bottom_progress_thumb_bar, ScreenUtils.dpToPx(context, 40), ScreenUtils.dpToPx(context, 40));
        if (thumbBitmapDrawable != null) {
            seekBar.setThumb(thumbBitmapDrawable);
        }
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        errorLayout = (LinearLayout) findViewById(R.id.errorLayout);
        errorTipText = (TextView) findViewById(R.id.errorTipTv);
        retryText = (TextView) findViewById(R.id.retry);
        loadErrorIcon = (ImageView) findViewById(R.id.loadErrorIv);
        topBoxSmall = findViewById(R.id.app_video_top_box_small);
        closeButtonSmall = (ImageButton) findViewById(R.id.app_video_finish_small);
        voiceButtonSmall = (TextView) findViewById(R.id.play_icon_voice_small);
        bottomProgressSmall = (ProgressBar) findViewById(R.id.app_video_bottom_progressbar_small);
        bottomProgressSmall.setMax(1000);
        closeButtonSmall.setOnClickListener(this);
        voiceButtonSmall.setOnClickListener(this);
        errorLayoutSmall = (LinearLayout) findViewById(R.id.errorLayoutSmall);
        retrySmallText = (TextView) findViewById(R.id.retrySmall);
        errorTipSmallText = (TextView) findViewById(R.id.errorTipTvSmall);
        retrySmallText.setOnClickListener(this);
        loadingLayoutSmall = (LinearLayout) findViewById(R.id.loadingLayoutSmall);
        backText = (TextView) findViewById(R.id.app_video_back);
        backText.setOnClickListener(this);

        videoView.setOnTouchListener(this);//点击可操作内层视频
        setOnTouchListener(this);
        topBox.setOnTouchListener(this);
        bottomBar.setOnTouchListener(this);
        retryText.setOnClickListener(this);
        playButton.setOnClickListener(this);
        centerPlayIcon.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareText.setOnClickListener(this);
        replayText.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        videoView.setOnPlayerStateListener(this);
        bottomVoiceIcon.setOnClickListener(this);

        orientationListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Sensor angles are snapped to the nearest right angle only within 10 degrees: 85
                // gives 90, while 45 returns without change, so turning slowly does not flip the
                // screen midway.
                int rotation = 0;
                if (orientation != ORIENTATION_UNKNOWN) {
                    if (orientation > 350 || orientation < 10) {
                        rotation = 0;
                    } else if (orientation > 80 && orientation < 100) {
                        rotation = 90;
                    } else if (orientation > 170 && orientation < 190) {
                        rotation = 180;
                    } else if (orientation > 260 && orientation < 280) {
                        rotation = 270;
                    } else {
                        return;//None change
                    }
                    VideoPlayView.this.onOrientationChanged(rotation);
                }
            }
        };
        // Disabled here and enabled by onPrepared or hideErrorLayouts, so seeking before the
        // player is ready is not possible.
        setPlayEnabled(false);
        if (controlsDisabled) {
        }
        // Player options: aspect mode 0, no audio-focus request, texture-view output, hardware
        // decoding allowed and the codec option skip_loop_filter set to 0.
        IPlayerControl.PlayerOptions options = new IPlayerControl.PlayerOptions(false);
        options.setAspectRatio(0);
        options.setIsRequestAudioFocus(false);
        options.soundtouch = 1;
        options.isUseTextureView = true;
        options.setCouldMediaCodec(true);
        options.addCustomOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 0L);
        videoView.setPlayerOptions(options);
        fullscreenIconRes = R.drawable.ar_un_video_screen_v_to_h;
        exitFullscreenIconRes = R.drawable.ar_un_video_screen_h_to_v;
        voiceOnRes = R.drawable.ar_video_player_voice_on;
        voiceOffRes = R.drawable.ar_video_player_voice_off;
        newFinishButton = (ImageButton) findViewById(R.id.new_finish);
        newFinishButton.setOnClickListener(this);
        newRotateButton = (ImageButton) findViewById(R.id.new_rotate);
        newRotateButton.setOnClickListener(this);
        newSpeedText = (TextView) findViewById(R.id.new_speed);
        newSpeedText.setOnClickListener(this);
        productLayout = (RelativeLayout) findViewById(R.id.new_product_list_rl);
        productIcon = (ImageView) findViewById(R.id.new_product_iv);
        productCountText = (TextView) findViewById(R.id.new_product_num_tv);
    }

    /**
     * Takes effect in onPrepared through setLooping, so it must be set before the player is
     * prepared.
     */
    public void setLoop(boolean b) {
        loop = b;
    }

    private void initSeekBarStyle() {
        // The background layer is set to 1000 so it always fills the bar; the other two layers
        // follow the buffer and playback positions.
        seekBarBackground = new ProgressDrawable(null, Color.parseColor(seekBgStart), Color.parseColor(seekBgEnd), 1000, getActivity());
        seekBarBackground.setProgress(1000);
        seekBarSecondary = new ProgressDrawable(null, Color.parseColor(secondaryStart), Color.parseColor(secondaryEnd), 1000, getActivity());
        seekBarProgress = new ProgressDrawable(null, Color.parseColor(progressStart), Color.parseColor(progressEnd), 1000, getActivity());
        Drawable[] seekBarLayers = {seekBarBackground, seekBarSecondary, seekBarProgress};
        LayerDrawable seekBarDrawable = new LayerDrawable(seekBarLayers);
        seekBarDrawable.setId(0, android.R.id.background);
        seekBarDrawable.setId(1, android.R.id.secondaryProgress);
        seekBarDrawable.setId(2, android.R.id.progress);
        seekBar.setProgressDrawable(seekBarDrawable);
    }

    @Override
    public void onClick(View v) {
        // Fullscreen and rotate buttons toggle orientation unless the interceptor consumes the
        // click.
        if (v.getId() == R.id.app_video_fullscreen || v.getId() == R.id.new_rotate) {
            if (clickInterceptor == null || !clickInterceptor.interceptFullscreen(landscape)) {
                setOrientation(-1);
            }
        } else if (v.getId() == R.id.app_video_play || v.getId() == R.id.play_icon_center) {
            // The center icon can be taken over by the interceptor; the bottom play button cannot.
            if (v.getId() == R.id.play_icon_center && clickInterceptor != null && clickInterceptor.interceptCenterPlay()) {
                return;
            }
            if (videoView.isPlaying()) {
                pausePlay();
                if (controlListener != null) {
                    controlListener.onPlayToggle(false);
                }
                if (clickInterceptor != null) {
                    clickInterceptor.onPlayStateChanged(true);
                }
            } else {
                // On mobile data with the warning not dismissed, starting shows the Wi-Fi warning
                // instead of playing.
                if (!PlayerUtils.isOnMobileNetwork(getActivity()) || wifiDismissed) {
                    startPlay();
                    if (controlListener != null) {
                        controlListener.onPlayToggle(true);
                    }
                    if (clickInterceptor != null) {
                        clickInterceptor.onPlayStateChanged(false);
                    }
                } else {
                    centerPlayIcon.setVisibility(View.GONE);
                    showWifiWarning();
                }
            }
        } else if (v.getId() == R.id.app_video_finish || v.getId() == R.id.new_finish) {
            // With no PlaybackListener the close button finishes the Activity; the control
            // listener is told either way.
            if (playbackListener == null) {
                getActivity().finish();
            } else {
                playbackListener.onTriggered();
            }
            if (controlListener != null) {
                controlListener.onBackClick();
            }
        } else if (v.getId() == R.id.app_video_back) {
            if (clickInterceptor == null || !clickInterceptor.interceptBack()) {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.app_video_finish_small) {
            if (clickInterceptor == null || !clickInterceptor.interceptSmallBack()) {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.app_video_share || v.getId() == R.id.shareIcon) {
            if (controlListener != null) controlListener.onShareClick();
        } else if (v.getId() == R.id.retry || v.getId() == R.id.retrySmall) {
            // Retry has three paths: a source stopped at the Wi-Fi warning is set again at
            // playPosition, otherwise canResumePlay picks retryPlay or a plain startPlay after the
            // error layouts are hidden.
            if (!sourceNeedsReset) {
                hideErrorLayouts();
                setPlaySource(playSource, playPosition);
            } else {
                if (!canResumePlay) {
                    hideErrorLayouts();
                    startPlay();
                } else {
                    retryPlay();
                }
            }
        } else if (v.getId() == R.id.app_video_replay_icon) {
            // Replay rewinds to 0 before starting, since the player was left at the end.
            videoView.seekTo(0);
            startPlay();
        } else if (v.getId() == R.id.voiceIcon || v.getId() == R.id.play_icon_voice_small || v.getId() == R.id.iv_bottom_voice) {
            // Flips mute, marks the voice control as in use outside the mini window, and
            // applyVoiceState sets the volume, other apps' audio and all three icons.
            muted = !muted;
            if (!muted) {
                voiceButtonSmall.setVisibility(View.GONE);
            }
            if (!voiceVisible && displayMode != MODE_MINI_WINDOW) {
                if (bottomBar.getVisibility() == View.GONE && !voiceLocked) {
                    voiceIcon.setVisibility(View.GONE);
                }
                voiceVisible = true;
            }
            applyVoiceState();
            if (controlListener != null) {
                controlListener.onMuteChanged(muted);
            }
        } else if (v.getId() == R.id.new_speed) {
            // Passes the current speed so setPlaybackSpeed moves to the next step.
            setPlaybackSpeed(playbackSpeed);
        }
    }

    private void setVoiceParentLP(RelativeLayout.LayoutParams lp) {
        // A null layout is ignored, leaving the current one in place.
        if (lp != null) {
            voiceParent.setLayoutParams(lp);
        }
    }

    public RelativeLayout.LayoutParams getVoiceParentLP() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) voiceParent.getLayoutParams();
        return lp;
    }

    /**
     * hide UI
     */
    private void hideControls() {
        // Removes any pending fade first so a scheduled hide does not run again after this one.
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "hide");
        }
        uiHandler.removeMessages(MESSAGE_FADE_OUT);
        if (playerControls != null) {
            playerControls.onHide();
        }
        if (bottomBarMode == 0 && voiceVisible && voiceIcon.getVisibility() == View.VISIBLE && !voiceLocked) {
            Animation alphaAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_leave_from_bottom, null);
            voiceIcon.clearAnimation();
            voiceIcon.startAnimation(alphaAnim);
            voiceIcon.setVisibility(View.GONE);
        }
        if (bottomBarMode == 1 && voiceVisible && bottomVoiceIcon.getVisibility() == View.VISIBLE && !voiceLocked) {
            Animation alphaAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_leave_from_bottom, null);
            bottomVoiceIcon.clearAnimation();
            bottomVoiceIcon.startAnimation(alphaAnim);
            bottomVoiceIcon.setVisibility(View.GONE);
        }
        // The bottom progress bar is switched only when this animation ends, so it changes only if
        // the top box or live icon was visible to run it.
        Animation alphaAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_leave_from_top, new Animation.AnimationListener() {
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

        if (topBox.getVisibility() == View.VISIBLE) {
            topBox.clearAnimation();
            topBox.startAnimation(alphaAnim);
            topBox.setVisibility(View.GONE);
        }
        if (bottomBar.getVisibility() == View.VISIBLE) {
            bottomBar.clearAnimation();
            Animation bottomAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_leave_from_bottom, null);
            bottomBar.startAnimation(bottomAnim);
            bottomBar.setVisibility(View.GONE);
        }
        if (live && liveIcon.getVisibility() == View.VISIBLE) {
            liveIcon.clearAnimation();
            liveIcon.startAnimation(alphaAnim);
            liveIcon.setVisibility(View.GONE);
        }
        if (pointView != null && pointView.getVisibility() == VISIBLE) {
            // The marker view slides down 30 dp instead of being hidden; showControls slides it
            // back.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(pointView, "translationY", 0, ScreenUtils.dpToPx(context, 30));
            objectAnimator.setDuration(300).start();
        }
        if (shareEnabled && shareText.getVisibility() == View.VISIBLE) {
            Animation shareAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_leave_from_bottom, null);
            shareText.clearAnimation();
            shareText.startAnimation(shareAnim);
            shareText.setVisibility(View.GONE);
        }
        // These four are hidden with no animation and are not brought back by showControls.
        closeButton.setVisibility(View.GONE);
        currentTimeText.setVisibility(View.GONE);
        newSpeedText.setVisibility(View.GONE);
        productLayout.setVisibility(View.GONE);
    }

    /**
     * Brings back bars not marked hidden with entry animations and, when shouldFade is set and
     * controls are enabled, schedules a hide 3 s later.
     */
    private void showControls(boolean shouldFade) {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "show");
        }
        if (playerControls != null) {
            playerControls.onShow();
        }
        if (bottomBarMode == 0 && voiceVisible && voiceIcon.getVisibility() != View.VISIBLE) {
            Animation alphaAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_entry_from_bottom, null);
            voiceIcon.clearAnimation();
            voiceIcon.startAnimation(alphaAnim);
            voiceIcon.setVisibility(View.GONE);
        }
        if (bottomBarMode == 1 && voiceVisible && bottomVoiceIcon.getVisibility() != View.VISIBLE) {
            Animation alphaAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_entry_from_bottom, null);
            bottomVoiceIcon.clearAnimation();
            bottomVoiceIcon.startAnimation(alphaAnim);
            bottomVoiceIcon.setVisibility(View.GONE);
        }
        // The live icon reappears together with the top box, since it is animated with the same
        // entry animation.
        if (!topHidden && topBox.getVisibility() != View.VISIBLE) {
            topBox.setVisibility(View.VISIBLE);
            Animation alphaAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_entry_from_top, null);
            topBox.clearAnimation();
            topBox.startAnimation(alphaAnim);
            if (live) {
                liveIcon.setVisibility(View.VISIBLE);
                liveIcon.clearAnimation();
                liveIcon.startAnimation(alphaAnim);
            }
        }
        if (!bottomHidden && bottomBar.getVisibility() != View.VISIBLE) {
            Animation alphaAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_entry_from_bottom, null);
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.clearAnimation();
            bottomBar.startAnimation(alphaAnim);
        }
        if (!bottomHidden && bottomBarMode == 1 && voiceVisible && bottomBarFrame.getVisibility() != View.VISIBLE) {
            Animation alphaAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_entry_from_bottom, null);
            bottomBarFrame.setVisibility(View.VISIBLE);
            bottomBarFrame.clearAnimation();
            bottomBarFrame.startAnimation(alphaAnim);
        }
        // The old fade is removed in every case, so calling with shouldFade false keeps the
        // controls up until something hides them.
        uiHandler.removeMessages(MESSAGE_FADE_OUT);
        if (shouldFade && !controlsDisabled) {
            Message msg = uiHandler.obtainMessage(MESSAGE_FADE_OUT);
            uiHandler.sendMessageDelayed(msg, 3000);
        }
        if (pointView != null && pointView.getVisibility() == VISIBLE) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(pointView, "translationY", ScreenUtils.dpToPx(context, 30), 0);
            objectAnimator.setDuration(300).start();
        }
        if (shareEnabled && shareText.getVisibility() != View.VISIBLE) {
            Animation alphaAnim = PlayerUtils.loadAnimation(context, R.anim.ar_vd_option_entry_from_bottom, null);
            shareText.clearAnimation();
            shareText.startAnimation(alphaAnim);
            shareText.setVisibility(View.VISIBLE);
        }
        // The thin bottom bar gives way to the full controls unless keepProgressVisible keeps
        // both.
        if (this.bottomProgressBar.getVisibility() == View.VISIBLE && !keepProgressVisible) {
            this.bottomProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Loading UI
     */
    private void setLoadingView(View container) {
        // Replaces the loading layout's content with the given view on a clear background; null
        // leaves it unchanged.
        if (container != null) {
            loadingLayout.setBackgroundColor(Color.TRANSPARENT);
            loadingLayout.removeAllViews();
            loadingLayout.addView(container);
        }
    }

    /**
     * 缓冲UI
     */
    public void showLoading() {
        // The small loading layout is used in mini and cover modes; the 15 s timeout is posted
        // only when loading was not already shown, so repeated calls do not stack timeouts.
        if (!loadingShown) {
            if (displayMode != MODE_MINI_WINDOW && displayMode != MODE_COVER) {
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                loadingLayoutSmall.setVisibility(View.VISIBLE);
            }
            uiHandler.sendEmptyMessageDelayed(MESSAGE_SYSTEM_PAUSE, 15 * 1000);
        }
        // In live portrait with autoRatio the rotate button is hidden while loading.
        if (!getCurrentScreenLand() && live && autoRatio) {
            newRotateButton.setVisibility(View.GONE);
        }
        loadingShown = true;
    }

    /**
     * 解除缓冲
     */
    private void hideLoading() {
        // The timeout is removed only when loading was shown, which matches when showLoading
        // posted it.
        if (loadingShown) {
            if (displayMode != MODE_MINI_WINDOW && displayMode != MODE_COVER) {
                loadingLayout.setVisibility(View.GONE);
            } else {
                loadingLayoutSmall.setVisibility(View.GONE);
            }
            uiHandler.removeMessages(MESSAGE_SYSTEM_PAUSE);
        }
        loadingShown = false;
    }

    private void setPlayEnabled(boolean enabled) {
        // Seeking and the bottom play button are turned on and off together.
        seekBar.setEnabled(enabled);
        playButton.setEnabled(enabled);
    }

    /**
     * 重新播放
     */
    private void retryPlay() {
        // Without a network, showNetError runs 200 ms later; the worker thread sleeps and posts
        // back to uiHandler so the views change on the main looper. Otherwise the player is
        // suspended, its renderers rebuilt and it seeks to playPosition.
        hideErrorLayouts();
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "reTry showloading");
        }
        showLoading();// 缓冲UI控制
        if (!ignoreNetwork && !NetUtils2.isNetworkAvailable(getContext())) {//播放的时候没网,显示网络错误
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showNetError();
                        }
                    });
                }
            }).start();
        } else {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD(TAG, "playPostion:" + playPosition);
            }
            videoView.suspend();
            videoView.initRenders();
            videoView.seekTo(playPosition);
        }
    }

    public void onActivityPause() {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "onPause: isPlay" + videoView.isPlaying());
        }
        // Records whether playback was running so that onActivityResume restarts only in that
        // case.
        backgroundState = (playState == STATE_PLAYING ? 1 : 0);
        if (backgroundState == 1) {
            pausePlay();
        }
    }

    public void onActivityResume() {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "onResume: bgState" + backgroundState);
        }

        // Renderers are rebuilt on every resume after a pause, whether or not play then restarts.
        if (backgroundState != STATUS_ERROR) {
            videoView.initRenders();
            if (backgroundState == 1) {
                startPlay();
            }
        }
    }

    /**
     * 切换静音为状态
     */
    private void setVoiceState(boolean on) {
        // Mute is done with the player volume, 0 or 1, not by stopping the audio track.
        videoView.setVolume(on ? 1.0f : 0.0f);
    }

    /**
     * 播放结束释放资源
     */
    public void release() {
        // Runs once: stops the keep-screen-on flag, the orientation listener and every uiHandler
        // loop, releases the player and hands audio back to other apps; in live mode it also
        // disconnects the socket and stops every ActivityHandler loop.
        if (!released) {
            released = true;
            setScreenOff();
            if (orientationListener != null) {
                orientationListener.disable();
            }
            uiHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
            uiHandler.removeMessages(MESSAGE_SYSTEM_PAUSE);
            uiHandler.removeMessages(MESSAGE_FADE_OUT);
            uiHandler.removeMessages(MESSAGE_FADE_OUT);
            uiHandler.removeMessages(MESSAGE_RESTART_PLAY);
            uiHandler.removeMessages(CAN_RETRY);
            PlayerUtils.reset();
            releasePlayer();
            resumeOtherVoice();
            if (live) {
                if (messageManager != null) {
                    messageManager.disconnect(true);
                    socketListener = null;
                }
                if (activityHandler != null) {
                    activityHandler.removeMessages(SEND_TEXT_MESSAGE);
                    activityHandler.removeMessages(HIDE_TEXT);
                    activityHandler.removeMessages(SHOW_NEXT_CHAT);
                    activityHandler.removeMessages(SEND_THUMBS);
                    activityHandler.removeMessages(SOCKET_AUTH);
                    activityHandler.removeMessages(HEART_ANIMATION);
                }
                // firstThumbs is reset so a new session takes a fresh like base.
                firstThumbs = true;
            }
        }
    }

    /**
     * 设置视频封面
     *
     * @param imageUrl 封面URL
     */
    public VideoPlayView setCoverImage(String imageUrl) {
        // The cover is shown at once; the image is loaded through the logger holder, so without a
        // logger it stays empty.
        coverImage.setVisibility(View.VISIBLE);
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().downloadImage(imageUrl, coverImage);
        }
        return this;
    }

    private VideoPlayView setVoiceLayout(boolean live, boolean muted) {
        // Live layouts show the bottom frame with an invisible copy icon holding space;
        // voiceVisible is set only when unmuted, and bottomBarMode becomes 1 for live, -1
        // otherwise.
        this.muted = muted;
        if (live) {
            bottomVoiceIcon.setVisibility(View.GONE);
            bottomVoiceIconCopy.setVisibility(View.INVISIBLE);
            bottomBarFrame.setVisibility(View.VISIBLE);
            voiceIcon.setVisibility(View.GONE);
        } else {
            bottomVoiceIcon.setVisibility(View.GONE);
            bottomVoiceIconCopy.setVisibility(View.GONE);
            bottomBarFrame.setVisibility(View.GONE);
        }
        if (this.muted) {
            bottomVoiceIcon.setBackgroundResource(voiceOffRes);
            voiceButtonSmall.setBackgroundResource(R.drawable.ar_video_player_voice_off_small);
        } else {
            bottomVoiceIcon.setBackgroundResource(voiceOnRes);
            voiceButtonSmall.setBackgroundResource(R.drawable.ar_video_player_voice_on_small);
            voiceVisible = true;
        }
        bottomBarMode = live ? 1 : -1;
        return this;
    }

    /** Whether a source set on mobile data stops at the Wi-Fi warning first. */
    public VideoPlayView setNeedJudgeNetOnStart(boolean judge) {
        // Read in setPlaySource and in onInfo when rendering starts.
        wifiWarningEnabled = judge;
        return this;
    }

    public VideoPlayView setSharedEnable(boolean enabled) {
        shareEnabled = enabled;
        return this;
    }

    public VideoPlayView setUnShareInfoTest(UnShareInfoTest info) {
        unShareInfoTest = info;
        return this;
    }

    public VideoPlayView setLiveIcon(Bitmap bitmap) {
        if (bitmap != null) {
            liveIcon.setImageBitmap(bitmap);
        }
        return this;
    }

    /** Playing went from Wi-Fi to mobile data: the Wi-Fi warning pauses it. */
    public void wifiChangeTo4G() {
        // Nothing happens unless playState is PLAYING.
        if (playState == STATE_PLAYING) {
            showWifiWarning();
        }
    }

    /** Back on Wi-Fi: a Wi-Fi warning gives way and playing goes on. */
    public void mobileNetChangeToWifi() {
        // Only the Wi-Fi warning is cleared here; network and load errors stay up.
        if (errorState == ERROR_STATE_NET_CHANGED) {
            hideErrorLayouts();
            startPlay();
        }
    }

    public VideoPlayView setVideoUrl(String url) {
        // Suspended or stopped broadcasts refuse new URLs, so a stopped stream cannot restart
        // through this path.
        if (suspended || stopped) {
            return this;
        }
        // Live mode keeps the URL for the resume message and clears an error so the reload can
        // show loading.
        if (live) {
            videoUrl = url;
            if (errorState != ERROR_STATE_NO_ERROR) {
                hideErrorLayouts();
            }
        }
        if (videoView != null) {
            videoView.mtaUrl = url;
        }
        return setPlaySource(url, 0);
    }

    public VideoPlayView setPlaySource(String playSource, int position) {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "setPlaySource:" + playSource + ",isSetSource:" + sourceNeedsReset);
        }
        // With autoPlay, mobile data and the warning not dismissed, the first call stops at the
        // warning; showWifiWarning sets wifiDismissed, so the retry call passes this check and
        // plays.
        this.playSource = playSource;
        if (autoPlay) {
            if (!ignoreNetwork && wifiWarningEnabled && PlayerUtils.isOnMobileNetwork(getActivity()) && !wifiDismissed) {
                sourceNeedsReset = false;
                if (!wifiConfirmed) {
                    showWifiWarning();
                    return this;
                }
                // When wifiConfirmed is set the warning is skipped, a toast is shown instead and
                // wifiDismissed stops it from showing again.
                Toast toast = Toast.makeText(context, context.getResources().getString(R.string.ar_video_player_no_wifi_toast), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                wifiDismissed = true;
            }
            if (centerPlayIcon.getVisibility() == View.VISIBLE) {
                centerPlayIcon.setVisibility(View.GONE);
            }
            showLoading();// 显示Loading
        }
        // The path is set first; in next-video mode or for a fresh source the player is then
        // released and its renderers rebuilt. A position of 0 or less does not seek.
        videoView.setVideoPath(playSource);
        if (inNextVideoMode || sourceNeedsReset) {
            releasePlayer();
            videoView.initRenders();
        }
        if (position > 0) {
            videoView.seekTo(position);
        }
        // PLAYING is set before the player is prepared, and sourceNeedsReset goes back to true for
        // the next source.
        playState = STATE_PLAYING;
        sourceNeedsReset = true;
        return this;
    }

    private void releasePlayer() {
        try {
            // A failure releasing the player is only logged, so callers go on as if it worked.
            videoView.releaseInThread(true);
        } catch (Exception e) {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerE(TAG, e.toString());
            }
        }
    }

    /**
     * 跳转指定位置播放(点播)
     *
     * @param msec 播放时间
     */
    private VideoPlayView seekToPosition(int msec) {
        // Negative positions are ignored; the duration is fetched again when unknown, and the bars
        // move only once it is known.
        if (msec >= 0) {
            playPosition = msec;
            durationMs = getDuration();
            if (durationMs > 0) {
                // For example, 30000 ms of 120000 gives 250. The product is taken in long, so it
                // does not overflow once the position passes about 2.1 million ms.
                int value = (int) (playPosition * 1000L / durationMs);
                seekBar.setProgress(value);
                updateProgressDrawable(value, false);
                if (showBottomProgress) {
                    bottomProgressBar.setProgress(value);
                    updateProgressDrawable(value, true);
                }
            }
            videoView.seekTo(msec);
        }
        return this;
    }

    /**
     * 开始播放流程
     */
    public VideoPlayView startPlay() {
        // An active error turns start into pause; a pending retry runs retryPlay once instead of
        // starting.
        if (errorState != ERROR_STATE_NO_ERROR) {
            pausePlay();
        } else {
            if (pendingRetry) {
                retryPlay();
                pendingRetry = false;
            } else {
                playState = STATE_PLAYING;
                // With start-on-prepared set, a player still preparing starts by itself once
                // ready.
                videoView.getPlayerOptions().setStartOnPrepared(true);
                applyVoiceState();
                // previousPosition is reset so the first poll does not count as a stall; live
                // streams start from 0 each time.
                previousPosition = 0;
                if (live) {
                    videoView.seekTo(0);
                }
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "startPlay showloading");
                }
                centerPlayIcon.setVisibility(View.GONE);
                replayText.setVisibility(View.GONE);
                videoView.start();
                setScreenOn();
                canResumePlay = true;
                if (playbackCallback != null) {
                    playbackCallback.onStart();
                }

                updatePlayButton();
                // Starts the 100 ms poll and the 2 s restart loop, which only keep going while the
                // state stays PLAYING.
                uiHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
                uiHandler.sendEmptyMessage(MESSAGE_RESTART_PLAY);
            }
        }
        return this;
    }

    /**
     * 暂停流程
     */
    public VideoPlayView pausePlay() {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "pausePlay: " + playState + " " + isPlaying());
        }
        // The restart loop, loading view and keep-screen-on flag are cleared on every call; the
        // rest runs only on a change into PAUSE, so repeated calls are harmless.
        uiHandler.removeMessages(MESSAGE_RESTART_PLAY);
        hideLoading();
        setScreenOff();
        if (playState != STATE_PAUSE) {
            playState = STATE_PAUSE;
            // Caches currentPos before pausing, which setSwitchButtonParam and
            // updateControlsVisibility read later.
            getCurrentPosition();
            videoView.pause();
            // Other apps' audio is given back only for a plain pause, not when an error caused it.
            if (resumeVoiceOnPause && errorState == ERROR_STATE_NO_ERROR) {
                resumeOtherVoice();
            }
            // The center play icon stays hidden when hideCenterPlay is set, during errors and in
            // live mode.
            if (hideCenterPlay || errorState != ERROR_STATE_NO_ERROR) {
                centerPlayIcon.setVisibility(View.GONE);
            } else if (!live) {
                centerPlayIcon.setVisibility(View.VISIBLE);
            }
            updatePlayButton();
            if (sendCommentsView != null) {
                sendCommentsView.dismiss();
            }
        }
        return this;
    }

    /**
     * 关闭播放器
     */
    public VideoPlayView stopPlayer() {
        // Suspends the player and stops the poll and restart loop; it leaves the error and fade
        // messages in place.
        playState = STATE_STOP;
        if (playbackCallback != null) {
            playbackCallback.onStop();
        }
        videoView.suspend();
        hideLoading();
        setScreenOff();
        if (uiHandler != null) {
            uiHandler.removeMessages(MESSAGE_SHOW_PROGRESS);
            uiHandler.removeMessages(MESSAGE_RESTART_PLAY);
        }
        return this;
    }

    public int getCurrentPosition() {
        // Live streams report -1 since they have no position to cache.
        if (!live) {//直播不作处理
            currentPos = videoView.getCurrentPosition();
        } else {
            currentPos = -1;
        }
        return currentPos;
    }

    public int getBufferPercentage() {
        // -1 when the video view is missing.
        return videoView != null ? videoView.getBufferPercentage() : -1;
    }

    private int getNormalVideoDuration() {
        return normalDuration;
    }

    //点播直播都会走这里
    public int getDuration() {
        // The player is asked again until it gives a positive duration; next-video durations are
        // not copied into normalDuration.
        if (durationMs <= 0) {
            durationMs = videoView.getDuration();
            if (!inNextVideoMode) {
                normalDuration = durationMs;
            }
        }
        return durationMs;
    }

    public VideoPlayView setLiveMode(boolean live, AuthStarter authStarter) {
        // Live mode switches the player options, hides VOD controls, binds the live views and
        // starts authentication; chat strings and live info must already be set.
        this.live = live;
        if (this.live) {
            if (videoView != null && videoView.getPlayerOptions() != null) {
                videoView.updateOptions(true);
            }
            this.authStarter = authStarter;
            hideControls();
            centerPlayIcon.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            endTimeText.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            bottomBar.setBackgroundResource(R.drawable.ar_uni_video_live_bottom_bg);
            initLiveViews();
            authenticate();
        }
        // Both branches set wifiDismissed, so live and VOD sources configured here skip the Wi-Fi
        // warning.
        wifiDismissed = true;
        return this;
    }

    private void authenticate() {
        // When connected, authentication is only rechecked in 10 s; otherwise the AuthStarter is
        // asked again, a success creates a new MessageManager and checks again in 10 s, a failure
        // retries in 3 s.
        if (messageManager != null && messageManager.isConnected()) {
            scheduleAuth(false, 10000);
        } else if (authStarter != null) {
            authStarter.startAuth(new AuthCallback() {
                @Override
                public void onAuthResult(boolean success, String msg, String url, String token) {
                    if (LoggerHolder.getLogger() != null) {
                        LoggerHolder.getLogger().loggerD(TAG, "success=" + success + ", msg=" + msg + ", url=" + url + "， token=" + token);
                    }
                    if (success) {
                        authUrl = url;
                        authToken = token;
                        createMessageManager();
                        scheduleAuth(false, 10000);
                    } else {
                        scheduleAuth(false, 3000);
                    }
                }
            });
        }
    }

    private void scheduleAuth(boolean immediately, int delay) {
        // Removes any pending check first, so only one SOCKET_AUTH is queued at a time;
        // immediately posts with no delay.
        if (activityHandler != null) {
            activityHandler.removeMessages(SOCKET_AUTH);
            activityHandler.sendEmptyMessageDelayed(SOCKET_AUTH, immediately ? 0 : delay);
        }
    }

    private VideoPlayView hideAllUi() {
        // Besides hiding the views, the flags keep showControls, pausePlay and onCompletion from
        // bringing them back, and controlsDisabled stops fade scheduling.
        controlsDisabled = true;
        topHidden = true;
        bottomHidden = true;
        hideCenterPlay = true;
        replayHidden = true;
        topBox.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        bottomBarFrame.setVisibility(View.GONE);
        centerPlayIcon.setVisibility(View.GONE);
        replayText.setVisibility(View.GONE);
        newFinishButton.setVisibility(View.GONE);
        newRotateButton.setVisibility(View.GONE);
        return this;
    }

    private VideoPlayView setVoiceLayoutFull(boolean hidden, boolean muted) {
        // hidden gives bottomBarMode -1 and hides every mute control; otherwise mode 0 uses the
        // voiceIcon.
        bottomBarMode = hidden ? -1 : 0;
        this.muted = muted;
        if (hidden) {
            voiceIcon.setVisibility(View.GONE);
            bottomVoiceIcon.setVisibility(View.GONE);
            bottomVoiceIconCopy.setVisibility(View.GONE);
            bottomBarFrame.setVisibility(View.GONE);
        } else {
            voiceIcon.setVisibility(View.GONE);
        }
        if (this.muted) {
            voiceButtonSmall.setBackgroundResource(R.drawable.ar_video_player_voice_off_small);
            voiceIcon.setBackgroundResource(R.drawable.ar_video_player_voice_off);
        } else {
            voiceButtonSmall.setBackgroundResource(R.drawable.ar_video_player_voice_on_small);
            voiceIcon.setBackgroundResource(R.drawable.ar_video_player_voice_on);
            voiceVisible = true;
        }
        return this;
    }

    private void applyVoiceState() {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "changeVoiceState:" + muted);
        }
        // Muted playback hands audio back to other apps, unmuted playback pauses them, but only
        // while playing; the icons are updated in every state.
        if (muted) {
            setVoiceState(false);
            if (playState == STATE_PLAYING) {
                resumeOtherVoice();
            }
        } else {
            setVoiceState(true);
            if (playState == STATE_PLAYING) {
                pauseOtherVoice();
            }
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD(TAG, "changeVoiceState: pauseOtherVoice");
            }
        }
        if (muted) {
            voiceButtonSmall.setBackgroundResource(R.drawable.ar_video_player_voice_off_small);
            voiceIcon.setBackgroundResource(R.drawable.ar_video_player_voice_off);
            bottomVoiceIcon.setBackgroundResource(voiceOffRes);
        } else {
            voiceButtonSmall.setBackgroundResource(R.drawable.ar_video_player_voice_on_small);
            voiceIcon.setBackgroundResource(R.drawable.ar_video_player_voice_on);
            bottomVoiceIcon.setBackgroundResource(voiceOnRes);
        }
    }

    private View getTopBarView() {
        return this.topBox;
    }

    private View getBottomBarView() {
        return bottomBar;
    }

    private ImageView getCloseView() {
        return closeButton;
    }

    private ImageView getFullScreenView() {
        return fullscreenButton;
    }

    private ImageView getBarPlayerView() {
        return playButton;
    }

    private ImageView getCenterPlayerView() {
        return centerPlayIcon;
    }

    private void setiViewPlayerControl(PlaybackListener listener) {
        playbackListener = listener;
    }

    private void setCtrlViewListener(PlayerControls controls) {
        playerControls = controls;
    }

    private VideoPlayView setHideCenterPlay(boolean hide) {
        hideCenterPlay = hide;
        return this;
    }

    private VideoPlayView setTopHidden(boolean hide) {
        topHidden = hide;
        topBox.setVisibility(topHidden ? View.GONE : View.VISIBLE);
        return this;
    }

    private VideoPlayView setBottomHidden(boolean hide) {
        bottomHidden = hide;
        bottomBar.setVisibility(bottomHidden ? View.GONE : View.VISIBLE);
        bottomBarFrame.setVisibility(!bottomHidden ? View.VISIBLE : View.GONE);
        return this;
    }

    private void onOrientationChanged(int rotation) {
        // The snapped rotation becomes a setOrientation code: 0 to portrait, 90 to reverse
        // landscape, 180 to reverse portrait, 270 to landscape, skipped when that orientation is
        // already requested.
        if (currentRotation != rotation) {
            int screenOrientation = getActivity().getRequestedOrientation();
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD("h-v", rotation + "---orientation   screenOrientation--" + screenOrientation);
            }
            currentRotation = rotation;
            if (rotation == 0) {
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setOrientation(0);
                }
            } else if (90 == rotation) {
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    setOrientation(2);
                }
            } else if (180 == rotation) {
                if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    setOrientation(3);
                }
            } else if (screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setOrientation(1);
            }
        }
    }

    /**
     * @param screenOrientation -1 toggles, 0 portrait, 1 landscape, 2 reverse landscape, 3 reverse portrait
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private void setOrientation(int screenOrientation) {
        // -1 toggles by the requested orientation; if that is neither portrait nor landscape, no
        // branch runs, yet the listener and the icon are still updated with the old landscape
        // value.
        int currentOrientation = getActivity().getRequestedOrientation();
        if ((screenOrientation == -1
                && (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE))
                || screenOrientation == 0
                || screenOrientation == 3) {
            if (screenOrientation == 3) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            landscape = false;
            // Immersive mode changes 300 ms after the request, then the video, buttons and chat
            // list are laid out for the new orientation.
            uiHandler.postDelayed(exitImmersiveTask, 300);
            setVideoViewLayoutParamLandscape(landscape);
            setSwitchButtonParam(landscape);
            setLiveChatListHeight(landscape);
        } else if ((screenOrientation == -1
                && (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT))
                || screenOrientation == 1
                || screenOrientation == 2) {
            if (screenOrientation == 2) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            landscape = true;
            uiHandler.postDelayed(enterImmersiveTask, 300);
            setVideoViewLayoutParamLandscape(landscape);
            setSwitchButtonParam(landscape);
            setLiveChatListHeight(landscape);
        }
        if (controlListener != null) {
            controlListener.onScreenOrientationChanged(landscape);
        }
        updateFullscreenIcon();
    }

    private void setScreenState(boolean landscapeState) {
        // Maps true to landscape and false to portrait through setOrientation.
        if (landscapeState) {
            setOrientation(1);
        } else {
            setOrientation(0);
        }
    }

    public void refreshImmersive() {
        // Only re-enters immersive mode when in landscape, with the same 300 ms delay.
        if (landscape) {
            uiHandler.postDelayed(enterImmersiveTask, 300);
        }
    }

    public VideoPlayView setPlayerListener(PlayerListener listener) {
        playerListener = listener;
        return this;
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    private long syncProgress() {
        // Runs every 100 ms while playing. An active error pauses here, so a poll already queued
        // stops the player.
        if (errorState != ERROR_STATE_NO_ERROR) {
            pausePlay();
        }
        // Other apps' audio is re-paused or resumed on up to 8 polls in a row, 800 ms, then left
        // alone until applyVoiceState or pausePlay resets the counts.
        if (!muted && playState == STATE_PLAYING && pauseCount < 8) {
            pauseOtherVoice();
        } else if (muted && playState == STATE_PLAYING && resumeCount < 8) {
            resumeOtherVoice();
        }

        int position = videoView.getCurrentPosition();
        int duration = getDuration();
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "syncProgress position:" + position);
            LoggerHolder.getLogger().loggerD(TAG, "syncProgress duration:" + duration);
        }
        if (seekBar != null) {
            // Progress is per-mille: 30000 ms of 120000 gives 250. Nothing moves until the
            // duration is known.
            if (duration > 0) {
                int value = (int) (1000.0f * position / duration);
                seekBar.setProgress(value);
                seekBarProgress.setDuration(duration);
                updateProgressDrawable(value, false);
                updatePointSelection(position, true);
                // A value of 0 is redrawn explicitly so the drawable does not keep a stale fill
                // after a restart.
                if (value == 0) {
                    seekBar.invalidate();
                }
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "syncProgress setProgress:" + value);
                }
                if (progressChangeListener != null) {
                    progressChangeListener.onProgress(value, 1000);
                }
                if (showBottomProgress) {
                    bottomProgressBar.setProgress(value);
                    bottomProgressDrawable.setDuration(duration);
                    updateProgressDrawable(value, true);
                    updatePointSelection(position, true);
                    if (value == 0) {
                        bottomProgressBar.invalidate();
                    }
                }
                if (displayMode == MODE_MINI_WINDOW) {
                    bottomProgressSmall.setProgress(value);
                }
                lastPosition = position;
                // playPosition keeps the last nonzero position and is not changed after
                // completion, so a retry seeks to where playback really was.
                if (position != 0 && playState != STATE_END) {
                    playPosition = position;
                }
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "syncProgress thisProgress:" + lastPosition);
                }
            }
            int percent = videoView.getBufferPercentage();
            // The buffer percentage times ten fits the 0-1000 bars; 45 percent becomes 450.
            bufferProgress = percent * 10;
            seekBar.setSecondaryProgress(bufferProgress);
            seekBarSecondary.setProgress(bufferProgress);
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD(TAG, "percent:" + percent);
            }
            if (showBottomProgress) {
                bottomProgressBar.setSecondaryProgress(bufferProgress);
                bottomSecondaryDrawable.setProgress(bufferProgress);
            }
            if (displayMode == MODE_MINI_WINDOW) {
                bottomProgressSmall.setSecondaryProgress(bufferProgress);
            }
        }
        if (playbackCallback != null) {
            // The callback gets playPosition, which is the last nonzero position rather than this
            // poll's value.
            playbackCallback.onProgress(duration, playPosition);
        }
        updateLoadingState();
        currentTimeText.setText(PlayerUtils.formatTime(position));
        endTimeText.setText(PlayerUtils.formatTime(duration));
        return position;
    }

    private void updateLoadingState() {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "oldProgress:" + previousPosition);
            LoggerHolder.getLogger().loggerD(TAG, "thisProgress:" + lastPosition);
        }
        // Stall detection for VOD: same position on two polls while the player reports playing
        // shows net error or loading, and a moved position hides loading.
        if (!live) {
            if (videoView.isPlaying() && bufferProgress != 1090) {
                if ((previousPosition == lastPosition) && !loadingShown) {
                    if (!ignoreNetwork && !NetUtils2.isNetworkAvailable(getContext())) {
                        showNetError();
                    } else {
                        if (LoggerHolder.getLogger() != null) {
                            LoggerHolder.getLogger().loggerD(TAG, "ProgressState showloading");
                        }
                        showLoading();
                    }
                } else if ((previousPosition != lastPosition) && loadingShown) {
                    if (LoggerHolder.getLogger() != null) {
                        LoggerHolder.getLogger().loggerD(TAG, "ProgressState hideLoading");
                    }
                    hideLoading();
                }
            }
            previousPosition = lastPosition;
        }
    }

    private void updatePlayButton() {
        // The icon shows the action a tap would do: pause while playing, play otherwise.
        if (playState == STATE_PLAYING) {
            playButton.setBackgroundResource(pauseIconRes);
            playButton.setContentDescription(getResources().getString(R.string.ar_un_video_screen_pause));
        } else {
            playButton.setBackgroundResource(playIconRes);
            playButton.setContentDescription(getResources().getString(R.string.ar_un_video_screen_start));
        }
    }

    private void updateFullscreenIcon() {
        // Only SCREEN_ORIENTATION_LANDSCAPE gets the exit icon; reverse landscape shows the enter
        // icon.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            fullscreenButton.setBackgroundResource(exitFullscreenIconRes);
        } else {
            fullscreenButton.setBackgroundResource(fullscreenIconRes);
        }
    }

    private Activity getActivity() {
        // Casts the view's context, so every caller needs the view created with an Activity
        // context.
        return (Activity) context;
    }

    private void showNetError() {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "showNetErrorlayout hideLoading");
        }
        hideLoading();
        // The small layout is used in mini and cover modes. The state is set before pausePlay, so
        // the pause does not give audio back and the center icon stays hidden.
        if (displayMode == MODE_MINI_WINDOW || displayMode == MODE_COVER) {
            errorLayoutSmall.setVisibility(View.VISIBLE);
            retrySmallText.setBackgroundResource(R.drawable.ar_video_player_retry_small);
            retrySmallText.setEnabled(true);
            errorTipSmallText.setText(context.getResources().getString(R.string.ar_video_player_net_error_small));
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorTipText.setText(context.getResources().getString(R.string.ar_video_player_net_error));
            loadErrorIcon.setVisibility(View.GONE);
            Drawable img_play = context.getResources().getDrawable(R.drawable.ar_video_player_fresh_icon);
            img_play.setBounds(0, 0, img_play.getMinimumWidth(), img_play.getMinimumHeight());
            retryText.setCompoundDrawables(img_play, null, null, null);
            retryText.setText(context.getResources().getString(R.string.ar_video_player_net_error_small));
            retryText.setVisibility(View.VISIBLE);
        }
        errorState = ERROR_STATE_NET_ERROR;
        pausePlay();
        setPlayEnabled(false);
        // A network check is queued 3 s out; the CAN_RETRY handler re-posts it until the network
        // returns.
        uiHandler.sendEmptyMessageDelayed(CAN_RETRY, 3000);
    }

    private void showLoadError(boolean needDialog) {
        // Skipped after release, so a timeout that fires during teardown does not show an error.
        if (released || context == null) {
            return;
        }
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "showErrorDiaLog hideLoading");
        }
        hideLoading();
        if (displayMode == MODE_MINI_WINDOW || displayMode == MODE_COVER) {
            errorLayoutSmall.setVisibility(View.VISIBLE);
            // canRetry decides between a retry button and a plain error icon.
            retrySmallText.setBackgroundResource(canRetry ? R.drawable.ar_video_player_retry_small : R.drawable.ar_video_player_error_icon_small);
            retrySmallText.setEnabled(canRetry);
            errorTipSmallText.setText(context.getResources().getString(R.string.ar_video_player_load_error_small));
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorTipText.setText(context.getResources().getString(R.string.ar_video_player_load_error));
            loadErrorIcon.setVisibility(canRetry ? View.GONE : View.VISIBLE);
            retryText.setVisibility(canRetry ? View.VISIBLE : View.GONE);
            Drawable img_play = context.getResources().getDrawable(R.drawable.ar_video_player_fresh_icon);
            img_play.setBounds(0, 0, img_play.getMinimumWidth(), img_play.getMinimumHeight());
            retryText.setCompoundDrawables(img_play, null, null, null);
        }
        errorState = ERROR_STATE_LOAD_ERROR;
        pausePlay();
        setPlayEnabled(false);
    }

    private void showWifiWarning() {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "showNetChangelayout hideLoading");
        }
        // Same layout rule as the other errors, but the button reads continue and uses the play
        // icon.
        hideLoading();
        if (displayMode == MODE_MINI_WINDOW || displayMode == MODE_COVER) {
            errorLayoutSmall.setVisibility(View.VISIBLE);
            retrySmallText.setBackgroundResource(R.drawable.ar_video_player_play_icon_small);
            retrySmallText.setEnabled(true);
            errorTipSmallText.setText(context.getResources().getString(R.string.ar_video_player_no_wifi_small));
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorTipText.setText(context.getResources().getString(R.string.ar_video_player_no_wifi));
            loadErrorIcon.setVisibility(View.GONE);
            Drawable img_play = context.getResources().getDrawable(R.drawable.ar_video_player_play_icon);
            img_play.setBounds(0, 0, img_play.getMinimumWidth(), img_play.getMinimumHeight());
            retryText.setCompoundDrawables(img_play, null, null, null);
            retryText.setText(context.getResources().getString(R.string.ar_video_player_continue_play));
            retryText.setVisibility(View.VISIBLE);
        }
        errorState = ERROR_STATE_NET_CHANGED;
        pausePlay();
        // Setting wifiDismissed means the continue button's next start plays without warning
        // again.
        wifiDismissed = true;
        setPlayEnabled(false);
    }

    private void hideErrorLayouts() {
        // Both error layouts are hidden whatever the mode, and the play controls are enabled
        // again.
        errorLayout.setVisibility(View.GONE);
        errorLayoutSmall.setVisibility(View.GONE);
        errorState = ERROR_STATE_NO_ERROR;
        setPlayEnabled(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on the top box and bottom bar are consumed so they do not reach the video; other
        // touches go to touchListener when set and are otherwise consumed as well.
        boolean handled = true;
        int id = v.getId();
        if (id != R.id.app_video_top_box && id != R.id.ll_bottom_bar) {
            if (touchListener != null) {
                handled = touchListener.onVideoTouch(v, event);
            } else if (!inNextVideoMode) {
                if (live) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && bottomBar.getVisibility() == View.VISIBLE) {
                    }
                } else if (gestureDetector == null) {
                }
            }
        }
        return handled;
    }

    @Override
    public void onCreatePlayer() {
        // Forwarded only; the view keeps no state for this event.
        if (playerListener != null) {
            playerListener.onCreatePlayer();
        }

        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "onCreatePlayer");
        }
    }

    @Override
    public void onPrepared(long buffered) {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "onPrepared");
        }
        // With autoRatio in portrait, a landscape-shaped video sets the ratio (1920 x 1080 gives
        // about 1.778) and an unset top margin becomes 0 before layout; otherwise the video is
        // laid out for the current orientation.
        if (autoRatio && !getCurrentScreenLand()) {
            int width = getVideoWidth();
            int height = getVideoHeight();
            if (width > height) {
                videoRatio = (float) width / height;
                setVideoOrientation(videoRatio);
                setMarginTop(topMargin == -1 ? 0 : topMargin);
                setVideoViewLayoutParamLandscape(false);
                setSwitchButtonParam(false);
            }
        } else {
            setVideoViewLayoutParamLandscape(landscape);
            setSwitchButtonParam(landscape);
        }
        // After release nothing below runs, so a late prepare neither restarts timers nor touches
        // listeners.
        if (!released) {
            int position = 0;
            if (seekBar.getProgress() > 0 && restoreProgress) {
                // With restoreProgress, the previous seek bar value is turned back into
                // milliseconds. For example, 250 of 120000 ms gives 30000. The product is taken
                // in long, so it does not overflow for long videos.
                position = (int) (seekBar.getProgress() * (long) getDuration() / 1000);
            }
            // Labels are only filled when the duration is known.
            if (getDuration() > 0) {
                if (position > 0) {
                    currentTimeText.setText(PlayerUtils.formatTime(position));
                }
                endTimeText.setText(PlayerUtils.formatTime(getDuration()));
            }
            if (position > 0) {
                seekToPosition(position);
            }
            setPlayEnabled(true);
            if (playerListener != null) {
                playerListener.onPrepared(buffered);
            }
            // PREPARED is set after the listener runs; onInfo's render start later moves the state
            // to PLAYING.
            playState = STATE_PREPARED;
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD(TAG, "statusChange PLAYING hideLoading");
            }
            if (live) {
                showControls(true);
            }
            // Live mode shows controls with a fade; VOD schedules a fade in 3 s unless it is in
            // next-video mode.
            uiHandler.removeMessages(MESSAGE_FADE_OUT);
            if (!inNextVideoMode) {
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MESSAGE_FADE_OUT), 3000);
            }

            IjkMediaPlayer mediaPlayer = videoView.getIjkMediaPlayer();
            if (mediaPlayer != null) {
                // Looping is applied each time the player is prepared, since the player is rebuilt
                // on new sources.
                mediaPlayer.setLooping(loop);
            }
        }
    }

    @Override
    public void onCompletion() {
        // Live streams only drop the keep-screen-on flag here.
        setScreenOff();
        if (!live) {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerD(TAG, "onCompletion");
            }
            playPosition = getDuration();
            playState = STATE_END;
            uiHandler.removeMessages(MESSAGE_RESTART_PLAY);
            // With a network and a next URL, the next video starts once; in next-video mode
            // completion goes to the normal end path.
            if (!inNextVideoMode && NetUtils2.isNetworkAvailable(getContext()) && StringUtils.isNotEmpty(nextVideoUrl)) {
                startNextVideo();
            } else {
                if (playerListener != null) {
                    playerListener.onCompletion();
                    // The listener can take over completion by returning true, which skips the
                    // rewind and the end screen.
                    if (playerListener.onCustomCompletion()) {
                        return;
                    }
                }
                // Rewinds to 0 and shows the controls with no fade, so the end screen stays until
                // the user acts.
                currentPos = 0;
                videoView.seekTo(0);
                showControls(false);
                hideLoading();
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "isHideCenterPlayer:" + hideCenterPlay);
                }
                // With hideCenterPlay set, the replay text is shown unless replayHidden is set
                // too.
                if (hideCenterPlay) {
                    centerPlayIcon.setVisibility(View.GONE);
                    if (replayHidden) {
                        replayText.setVisibility(View.GONE);
                    } else {
                        replayText.setVisibility(View.VISIBLE);
                    }
                } else {
                    centerPlayIcon.setVisibility(View.VISIBLE);
                    replayText.setVisibility(View.GONE);
                }
                if (playbackCallback != null) {
                    // Reports the end with position 0 so callers see the video as rewound.
                    playbackCallback.onProgress(durationMs, 0L);
                }
                updatePlayButton();
            }
        }
    }

    private void startNextVideo() {
        // The duration is zeroed so getDuration fetches the new one; inNextVideoMode is set before
        // setVideoUrl so the player is rebuilt.
        playPosition = 0;
        durationMs = 0;
        if (StringUtils.isNotEmpty(coverImageUrl)) {
            setCoverImage(coverImageUrl);
        }
        inNextVideoMode = true;
        setVideoUrl(nextVideoUrl);
        applyNextVideoMode();
        if (controlListener != null) {
            controlListener.onNextVideo();
        }
    }

    private void applyNextVideoMode() {
        // Next-video mode hides the marker view and leaves only the top bar in full layouts, or
        // hides the small controls in the mini window.
        if (inNextVideoMode) {
            if (pointView != null) {
                pointView.setVisibility(View.GONE);
            }
            if (displayMode == MODE_DEFAULT || displayMode == MODE_LANDSCAPE) {
                setTopHidden(false);
                setBottomHidden(true);
                uiHandler.removeMessages(MESSAGE_FADE_OUT);
                voiceIcon.setVisibility(View.GONE);
                bottomVoiceIcon.setVisibility(View.GONE);
                shareText.setVisibility(View.GONE);
                bottomProgressBar.setVisibility(View.GONE);
            } else if (displayMode == MODE_MINI_WINDOW) {
                voiceButtonSmall.setVisibility(View.GONE);
                bottomProgressSmall.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onError(int errorCode, int reason) {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "onError frameworkErr:" + errorCode + ",implErr:" + reason);
        }
        playState = STATE_ERROR;
        // The listener gets the first chance; if it handles the error nothing else happens.
        boolean processed = playerListener != null ? playerListener.onError(errorCode, reason) : false;
        if (!processed) {
            // No network gives the network error; error code -10000 retries from playPosition; any
            // other code shows the load error. The method returns true in every case.
            if (!ignoreNetwork && !NetUtils2.isNetworkAvailable(getContext())) {
                showNetError();
            } else {
                if (errorCode == -10000) {
                    retryPlay();
                } else {
                    showLoadError(true);
                }
            }
        }
        return true;
    }

    @Override
    public boolean onInfo(int mediaInfo, int extra) {
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "onInfo mediaInfo:" + mediaInfo);
        }
        switch (mediaInfo) {
            case IjkMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://RENDER
                // If the user paused or stopped while loading, the first frame re-applies that 100
                // ms later instead of playing on.
                if (playState == STATE_PAUSE) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pausePlay();
                        }
                    }, 100);
                } else if (playState == STATE_STOP) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopPlayer();
                        }
                    }, 100);
                } else {
                    // The first frame hides loading, the cover and the foreground and starts the
                    // progress poll.
                    hideLoading();
                    coverImage.setVisibility(View.GONE);
                    videoForeground.setVisibility(View.GONE);
                    playState = STATE_PLAYING;
                    centerPlayIcon.setVisibility(View.GONE);
                    uiHandler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
                    // An error pauses at once; mobile data without dismissal shows the Wi-Fi
                    // warning; otherwise audio settings and the keep-screen-on flag are applied.
                    if (errorState != ERROR_STATE_NO_ERROR) {
                        pausePlay();
                    } else if (wifiWarningEnabled && PlayerUtils.isOnMobileNetwork(getActivity()) && !wifiDismissed) {
                        if (LoggerHolder.getLogger() != null) {
                            LoggerHolder.getLogger().loggerD(TAG, "onInfo show wifi");
                        }
                        showWifiWarning();
                    } else {
                        applyVoiceState();
                        setScreenOn();
                    }
                    updatePlayButton();
                    uiHandler.sendEmptyMessage(MESSAGE_RESTART_PLAY);
                    if (LoggerHolder.getLogger() != null) {
                        LoggerHolder.getLogger().loggerD(TAG, "视频渲染的开始");
                    }
                }
                break;
            case IjkMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "缓冲启动");
                }
                break;
            case IjkMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (LoggerHolder.getLogger() != null) {
                    LoggerHolder.getLogger().loggerD(TAG, "缓冲结束");
                }
                break;
            case IjkMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                // The rotation is used by getVideoWidth/getVideoHeight to swap the reported size.
                videoRotation = extra;
                break;
            case IjkMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                // Audio start repeats the pause and stop re-check for streams whose audio begins
                // before video.
                if (playState == STATE_PAUSE) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pausePlay();
                        }
                    }, 100);
                } else if (playState == STATE_STOP) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopPlayer();
                        }
                    }, 100);
                }
                break;
            default:
                break;
        }
        // The listener decides the return value when set.
        return playerListener != null ? playerListener.onInfo(mediaInfo, extra) : true;
    }

    private void resumeOtherVoice() {
        // Each resume resets the pause count and vice versa, so syncProgress's 8-poll limit
        // applies to the current direction only.
        PlayerUtils.setOtherAudioPaused(getActivity(), false);
        resumeCount++;
        pauseCount = 0;
    }

    private void pauseOtherVoice() {
        PlayerUtils.setOtherAudioPaused(getActivity(), true);
        resumeCount = 0;
        pauseCount++;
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

    private void setProgrssChangeListener(ProgressChangeListener listener) {
        progressChangeListener = listener;
    }

    public VideoPlayView setDisplayMode(int mode) {
        // The mode is stored before the apply method runs, and lastDisplayMode is updated after,
        // so each apply method still sees the previous mode.
        displayMode = mode;
        switch (displayMode) {
            case MODE_DEFAULT:
                applyDefaultMode();
                break;
            case MODE_MINI_WINDOW:
                applyMiniMode();
                break;
            case MODE_LANDSCAPE:
                applyLandscapeMode();
                break;
            case MODE_PLACEHOLDER:
                initPlaceholder();
                break;
            case MODE_COVER:
                applyCoverMode();
                break;
            default:
                break;
        }
        lastDisplayMode = displayMode;
        return this;
    }

    private void applyMiniMode() {
        // Any shown error is shown again, which picks the small layout because displayMode is
        // already the mini window; loading moves to the small layout too.
        landscape = false;
        topBoxSmall.setVisibility(View.VISIBLE);
        if (muted) {
            voiceButtonSmall.setVisibility(View.GONE);
        } else {
            voiceButtonSmall.setVisibility(View.GONE);
        }
        bottomProgressSmall.setVisibility(View.VISIBLE);
        if (voiceIcon.getVisibility() == View.VISIBLE) {
            voiceIcon.setVisibility(View.GONE);
        }
        if (bottomVoiceIcon.getVisibility() == View.VISIBLE) {
            bottomVoiceIcon.setVisibility(View.GONE);
        }
        if (errorState != ERROR_STATE_NO_ERROR) {
            errorLayout.setVisibility(View.GONE);
            switch (errorState) {
                case ERROR_STATE_NET_ERROR:
                    showNetError();
                    break;
                case ERROR_STATE_LOAD_ERROR:
                    showLoadError(false);
                    break;
                case ERROR_STATE_NET_CHANGED:
                    showWifiWarning();
                    break;
                default:
                    break;
            }
        }
        if (loadingShown) {
            loadingLayout.setVisibility(View.GONE);
            loadingLayoutSmall.setVisibility(View.VISIBLE);
        }
        applyNextVideoMode();
        updateControlsVisibility(true);
    }

    /*
     * 点播/直播 DisplayMode：COVER 逻辑
     */
    private void applyCoverMode() {
        // Cover mode hides every control, keeps the center play icon allowed and disables the live
        // chat overlay.
        landscape = false;
        hideAllUi();
        setHideCenterPlay(false);
        //如果是COVER暂停后，再切换为封面，图标为‘播放’
        centerPlayIcon.setBackgroundResource(R.drawable.ar_icon_svp_center_play);
        // Errors are re-shown so they appear in the small layout used by cover mode.
        if (errorState != ERROR_STATE_NO_ERROR) {
            errorLayout.setVisibility(View.GONE);
            switch (errorState) {
                case ERROR_STATE_NET_ERROR:
                    showNetError();
                    break;
                case ERROR_STATE_LOAD_ERROR:
                    showLoadError(false);
                    break;
                case ERROR_STATE_NET_CHANGED:
                    showWifiWarning();
                    break;
                default:
                    break;
            }
        }
        if (loadingShown) {
            loadingLayout.setVisibility(View.GONE);
            loadingLayoutSmall.setVisibility(View.VISIBLE);
        }
        applyNextVideoMode();
        updateControlsVisibility(true);
        setLiveChatEnabled(false);
    }

    /*
     * 点播 DEFAULT模式
     * 直播 DEFAULT模式
     */
    private void applyDefaultMode() {
        // Leaving the mini window hides its views and re-shows any error in the full layout; from
        // other modes only the small layout of network and load errors is cleared first.
        landscape = false;
        if (bottomBarMode != -1 && !voiceVisible) {
            if (bottomBarMode == 0) {
                voiceIcon.setVisibility(View.GONE);
            } else {
                bottomVoiceIcon.setVisibility(View.GONE);
            }
        }
        closeButton.setVisibility(View.GONE);
        backText.setVisibility(View.GONE);
        topBox.setBackgroundDrawable(null);
        fullscreenButton.setBackgroundResource(fullscreenIconRes);
        // Markers are drawn on the bottom bar in this mode; applyLandscapeMode removes them.
        bottomProgressDrawable.setPoints(pointPositions);
        if (lastDisplayMode == MODE_MINI_WINDOW) {
            topBoxSmall.setVisibility(View.GONE);
            bottomProgressSmall.setVisibility(View.GONE);
            if (errorState != ERROR_STATE_NO_ERROR) {
                errorLayoutSmall.setVisibility(View.GONE);
                switch (errorState) {
                    case ERROR_STATE_NET_ERROR:
                        showNetError();
                        break;
                    case ERROR_STATE_LOAD_ERROR:
                        showLoadError(false);
                        break;
                    case ERROR_STATE_NET_CHANGED:
                        showWifiWarning();
                        break;
                    default:
                        break;
                }
            }
        } else {
            switch (errorState) {
                case ERROR_STATE_NET_ERROR:
                    errorLayoutSmall.setVisibility(View.GONE);
                    showNetError();
                    break;
                case ERROR_STATE_LOAD_ERROR:
                    errorLayoutSmall.setVisibility(View.GONE);
                    showLoadError(false);
                    break;
                case ERROR_STATE_NET_CHANGED:
                    showWifiWarning();
                    break;
                default:
                    break;
            }
        }
        if (loadingShown) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayoutSmall.setVisibility(View.GONE);
        }
        // Live chat is turned back on in this mode after cover mode turned it off.
        applyNextVideoMode();
        updateControlsVisibility(false);
        setLiveChatEnabled(true);
    }

    /*
     * 点播 LANDSCAPE模式
     *  DEFAULT/MINI_WINDOW--> LANDSCAPE
     */
    private void applyLandscapeMode() {
        // From the mini window the default layout is applied first, then the landscape changes on
        // top of it.
        if (LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().loggerD(TAG, "degree:" + videoRotation);
            LoggerHolder.getLogger().loggerD(TAG, "width:" + getVideoWidth());
            LoggerHolder.getLogger().loggerD(TAG, "height:" + getVideoHeight());
        }
        if (lastDisplayMode == MODE_MINI_WINDOW) {
            applyDefaultMode();
        }
        closeButton.setVisibility(View.GONE);//控制左上的返回
        backText.setVisibility(View.VISIBLE);
        fullscreenButton.setBackgroundResource(exitFullscreenIconRes);
        bottomProgressDrawable.setPoints(null);
        landscape = true;
        applyNextVideoMode();
    }

    /*
     * 点播 PLACEHOLDER模式  占位图的时候
     */
    private void initPlaceholder() {
        // The PlaybackCallback and its view are created once; later calls only show the view and
        // hide the bars.
        if (playbackCallback == null) {
            playbackCallback = new PlaybackCallback(getContext());
            playbackView = playbackCallback.createView();
            addView(playbackView);
        }
        setTopHidden(true);
        setBottomHidden(true);
        if (playbackView != null) {
            playbackView.setVisibility(View.VISIBLE);
        }
        setVoiceLayoutFull(false, false);
        setVoiceLayout(false, false);
    }

    public int getVideoWidth() {
        // Width and height are swapped for 90 and 270 degree streams: 1920 x 1080 rotated 90 gives
        // a width of 1080. A zero size falls back to the stored fallback.
        int videoWidth = 0;
        if (videoView != null) {
            IjkMediaPlayer mediaPlayer = videoView.getIjkMediaPlayer();
            if (mediaPlayer != null) {
                videoWidth = (videoRotation == 90 || videoRotation == 270) ? mediaPlayer.getVideoHeight() : mediaPlayer.getVideoWidth();
            }
        }
        return videoWidth == 0 ? fallbackWidth : videoWidth;
    }

    public int getVideoHeight() {
        int videoHeight = 0;
        if (videoView != null) {
            IjkMediaPlayer mediaPlayer = videoView.getIjkMediaPlayer();
            if (mediaPlayer != null) {
                videoHeight = (videoRotation == 90 || videoRotation == 270) ? mediaPlayer.getVideoWidth() : mediaPlayer.getVideoHeight();
            }
        }
        return videoHeight == 0 ? fallbackHeight : videoHeight;
    }

    private int getVideoState() {
        return playState;
    }

    private void setVideoViewOnTouchListener(VideoTouchListener listener) {
        touchListener = listener;
    }

    public void setPointPositions(List<Integer> pointPositions) {
        // Null or empty lists are ignored, so earlier markers stay.
        if (pointPositions != null && pointPositions.size() != 0) {
            this.pointPositions = pointPositions;
            seekBarProgress.setPoints(this.pointPositions);
            bottomProgressDrawable.setPoints(this.pointPositions);
        }
    }

    private void setPointView(View pointView) {
        // A view that already has a parent is refused; the marker view sits 50 dp above the
        // bottom, centred.
        if (pointView == null || pointView.getParent() != null) {
            return;
        }
        this.pointView = pointView;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.bottomMargin = ScreenUtils.dpToPx(context, 50);
        videoBox.addView(pointView, lp);
    }

    private void updatePointSelection(int currentPos, boolean startPlay) {
        // Does nothing without markers or a listener.
        if (pointPositions == null || pointPositions.size() == 0 || progressChangeListener == null) {
            return;
        }
        if (startPlay) {
            // During play a marker is selected inside a 1000 ms window from its start: markers at
            // 10000 and 40000 select 0 at 10500, while at 20000 no window matches and the last
            // selection stays.
            for (int i = 0; i < pointPositions.size(); i++) {
                if (currentPos >= pointPositions.get(i) && currentPos <= (pointPositions.get(i) + 1000)) {
                    if (selectedPoint != i) {
                        if (LoggerHolder.getLogger() != null) {
                            LoggerHolder.getLogger().loggerD(TAG, "ProgressPointSelect:" + i);
                        }
                        progressChangeListener.onPointSelected(i);
                        selectedPoint = i;
                    }
                    break;
                }
            }
        } else {
            // After a seek, the interval [marker i-1, marker i) is selected, or the last marker at
            // or past its start; before the first marker nothing is reported. With one marker the
            // loop does not run.
            for (int i = 1; i < pointPositions.size(); i++) {
                if (currentPos >= pointPositions.get(i - 1) && currentPos < pointPositions.get(i)) {
                    if (selectedPoint != (i - 1)) {
                        progressChangeListener.onPointSelected(i - 1);
                        selectedPoint = i - 1;
                    }
                    break;
                } else if (i == (pointPositions.size() - 1) && currentPos >= pointPositions.get(i)) {
                    if (selectedPoint != i) {
                        progressChangeListener.onPointSelected(i);
                        selectedPoint = i;
                    }
                    break;
                }
            }
        }
    }

    private void updateProgressDrawable(int value, boolean smallSize) {
        // The bottom bar is redrawn by hand; the seek bar's own layer updates with setProgress.
        if (smallSize) {
            bottomProgressDrawable.setProgress(value);
            bottomProgressBar.invalidate();
        } else {
            seekBarProgress.setProgress(value);
        }
    }

    private void setScreenOn() {
        // Only with keepScreenOn, and only once until setScreenOff runs.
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

    private void setScreenOff() {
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

    /**
     * 设置播放视频宽高显示多种形式
     */
    public VideoPlayView setAspectRatio(String resizerString) {
        // Unknown strings leave the current aspect mode unchanged.
        if ("fitParent".equals(resizerString)) {
            videoView.setAspectRatio(0);
        } else if ("fillParent".equals(resizerString)) {
            videoView.setAspectRatio(1);
        } else if ("wrapContent".equals(resizerString)) {
            videoView.setAspectRatio(2);
        } else if ("fitXY".equals(resizerString)) {
            videoView.setAspectRatio(3);
        } else if ("16:9".equals(resizerString)) {
            videoView.setAspectRatio(4);
        } else if ("4:3".equals(resizerString)) {
            videoView.setAspectRatio(5);
        }
        return this;
    }

    public void setMarginTop(int marginTop) {
        // Read during layout, so it takes effect at the next orientation or prepare.
        this.topMargin = marginTop;
    }

    //设置视频的方向，宽屏视频（宽大于高）或者竖屏视频（竖屏视频高大于宽）
    public void setVideoOrientation(float ratio) {
        // Ratios of 1 or less mark a tall video and keep the old ratio.
        if (ratio > 1) {
            wideVideo = true;
            videoRatio = ratio;
        } else {
            wideVideo = false;
        }
    }

    private void setVideoViewLayoutParamLandscape(boolean landscapeState) {
        // Landscape fills the parent; a wide video in portrait gets height screen width / ratio,
        // 1080 / 1.778 = 607, computed once and reused, pinned to topMargin or centred.
        if (landscapeState) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            videoView.setLayoutParams(params);
        } else {
            if (wideVideo) {
                //这里假设是竖屏
                int videoWidth = ScreenUtils.getScreenWidth(context);
                if (firstLandscapeSize) {
                    landscapeHeight = (int) (videoWidth / videoRatio);
                    firstLandscapeSize = false;
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, landscapeHeight);
                if (topMargin != -1) {
                    params.topMargin = ScreenUtils.dpToPx(context, topMargin);
                    videoView.setLayoutParams(params);
                } else {
                    params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    videoView.setLayoutParams(params);
                }
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                videoView.setLayoutParams(params);
            }
        }
    }

    private void setSwitchButtonParam(boolean landscape) {
        // Rotate and center buttons are 42 dp and 66 dp; landscape placement needs both the flag
        // and the real requested orientation to be landscape.
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 42), ScreenUtils.dpToPx(context, 42));
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(context, 66), ScreenUtils.dpToPx(context, 66));
        if (landscape && getCurrentScreenLand()) {
            newFinishButton.setVisibility(View.GONE);
            switchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            newRotateButton.setLayoutParams(switchParams);
            newRotateButton.setBackgroundResource(R.drawable.ar_icon_svp_fullscreen_small);
            if (displayMode == MODE_DEFAULT) {
                newRotateButton.setVisibility(View.VISIBLE);
            } else if (displayMode == MODE_MINI_WINDOW) {
                newRotateButton.setVisibility(View.GONE);
            } else if (displayMode == MODE_COVER) {
                newRotateButton.setVisibility(View.GONE);
            }
            centerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            centerPlayIcon.setLayoutParams(centerParams);
            if (live && displayMode == MODE_DEFAULT) {
                placeholderTop.setVisibility(View.GONE);
            }
        } else {
            if (wideVideo) {
                if (topMargin != -1) {
                    // In portrait the rotate button sits near the bottom right of the video: top =
                    // video height + (topMargin - 44) dp. With a 50 dp margin at density 3 and
                    // height 607 that is 607 + 18 = 625 px.
                    switchParams.topMargin = landscapeHeight + ScreenUtils.dpToPx(context, topMargin - 42 - 2);
                    centerParams.topMargin = ScreenUtils.dpToPx(context, topMargin - 33) + landscapeHeight / 2;
                    centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                } else {
                    switchParams.topMargin = (int) (videoView.getY() / 2) + landscapeHeight / 2 + ScreenUtils.dpToPx(context, topMargin - 42 - 2);
                    centerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                }
                switchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                newRotateButton.setLayoutParams(switchParams);
                newRotateButton.setBackgroundResource(R.drawable.ar_icon_svp_fullscreen_big);
                if (displayMode == MODE_DEFAULT) {
                    if (topMargin != -1) {
                        newRotateButton.setVisibility(View.VISIBLE);
                    } else {
                        newRotateButton.setVisibility(View.GONE);
                    }
                    newFinishButton.setVisibility(View.VISIBLE);
                } else if (displayMode == MODE_MINI_WINDOW) {
                    newRotateButton.setVisibility(View.GONE);
                    newFinishButton.setVisibility(View.GONE);
                } else if (displayMode == MODE_COVER) {
                    newRotateButton.setVisibility(View.GONE);
                    newFinishButton.setVisibility(View.GONE);
                }
                centerPlayIcon.setLayoutParams(centerParams);
            } else {
                centerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                centerPlayIcon.setLayoutParams(centerParams);
                newRotateButton.setVisibility(View.GONE);
                if (displayMode == MODE_DEFAULT) {
                    newFinishButton.setVisibility(View.VISIBLE);
                } else {
                    newFinishButton.setVisibility(View.GONE);
                }
            }
            if (live && displayMode == MODE_DEFAULT) {
                placeholderTop.setVisibility(View.VISIBLE);
            }
        }
        // A paused video shows the center icon only in default mode and when no retry text is up;
        // a new video at 0 shows it, except on the first pass when autoPlay hides it.
        if (playState == STATE_PAUSE && getCurrentPosition() > 0) {
            if (displayMode == MODE_DEFAULT) {
                if (retryText.getVisibility() != View.VISIBLE) {
                    centerPlayIcon.setVisibility(View.VISIBLE);
                }
            } else {
                centerPlayIcon.setVisibility(View.GONE);
            }
        } else if (playState == STATE_PLAYING && getCurrentPosition() == 0) {
            if (firstCenterShow) {
                firstCenterShow = false;
                if (!autoPlay) {
                    centerPlayIcon.setVisibility(View.VISIBLE);
                }
            } else {
                centerPlayIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setLiveChatListHeight(boolean landscape) {
        // Live chat list is 270 dp wide and 100 dp high in landscape, 180 dp in portrait, and is
        // left alone while gone.
        if (live && chatList.getVisibility() != View.GONE) {
            if (landscape) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(context, 270), ScreenUtils.dpToPx(context, 100));
                lp.leftMargin = ScreenUtils.dpToPx(context, 14);
                chatList.setLayoutParams(lp);
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(context, 270), ScreenUtils.dpToPx(context, 180));
                lp.leftMargin = ScreenUtils.dpToPx(context, 14);
                chatList.setLayoutParams(lp);
            }
        }
    }

    private void setPlaybackSpeed(float playbackSpeed) {
        // Steps 0.5 to 1.0 to 1.5 to 2.0 and back to 0.5; any other value is reapplied unchanged.
        // Nothing happens before the player exists.
        if (videoView.getIjkMediaPlayer() != null) {
            if (playbackSpeed == 0.5f) {
                this.playbackSpeed = 1.0f;
                newSpeedText.setText("1.0X");
            } else if (playbackSpeed == 1.0f) {
                this.playbackSpeed = 1.5f;
                newSpeedText.setText("1.5X");
            } else if (playbackSpeed == 1.5f) {
                this.playbackSpeed = 2.0f;
                newSpeedText.setText("2.0X");
            } else if (playbackSpeed == 2.0f) {
                this.playbackSpeed = 0.5f;
                newSpeedText.setText("0.5X");
            }
            videoView.getIjkMediaPlayer().setSpeed(this.playbackSpeed);
        }
    }

    public void setProductCount(boolean visible, int productCount, View.OnClickListener onClickListener) {
        // The badge shows 1-99 as is and 100 or more as 99+; 0 or less keeps its space but
        // invisible. Live hides the whole button when not visible; VOD keeps its listener either
        // way.
        if (live) {
            if (visible) {
                if (productCount > 0 && productCount < 100) {
                    liveProductCountText.setText("" + productCount);
                    liveProductCountText.setVisibility(VISIBLE);
                } else if (productCount >= 100) {
                    liveProductCountText.setText("99+");
                    liveProductCountText.setVisibility(VISIBLE);
                } else {
                    liveProductCountText.setVisibility(INVISIBLE);
                }
                liveProductLayout.setVisibility(View.VISIBLE);
                liveProductLayout.setOnClickListener(onClickListener);
            } else {
                liveProductLayout.setVisibility(View.GONE);
            }
        } else {
            productLayout.setVisibility(visible ? VISIBLE : GONE);
            if (productCount > 0 && productCount < 100) {
                productCountText.setText("" + productCount);
                productCountText.setVisibility(VISIBLE);
            } else if (productCount >= 100) {
                productCountText.setText("99+");
                productCountText.setVisibility(VISIBLE);
            } else {
                productCountText.setVisibility(INVISIBLE);
            }
            productLayout.setOnClickListener(onClickListener);
        }
    }

    private void setProductForLive(long buyProudctCount) {
        // Same badge rule as setProductCount, but only while chat is enabled in live mode.
        if (chatEnabled && live) {
            liveProductLayout.setVisibility(View.VISIBLE);
            if (buyProudctCount > 0 && buyProudctCount < 100) {
                liveProductCountText.setText("" + buyProudctCount);
                liveProductCountText.setVisibility(VISIBLE);
            } else if (buyProudctCount >= 100) {
                liveProductCountText.setText("99+");
                liveProductCountText.setVisibility(VISIBLE);
            } else {
                liveProductCountText.setVisibility(INVISIBLE);
            }
        }
    }

    public void setProductIconBitmap(Bitmap bitmap) {
        productIcon.setImageBitmap(bitmap);
    }

    public void setProductIconResId(int resId) {
        productIcon.setImageResource(resId);
    }

    public void setProductIconUrl(String url) {
        if (StringUtils.isNotEmpty(url) && LoggerHolder.getLogger() != null) {
            LoggerHolder.getLogger().downloadImage(url, productIcon);
        }
    }

    public View getProductView() {
        return productLayout;
    }

    private BitmapDrawable createThumbDrawable(Activity activity, int res, int width, int height) {
        BitmapDrawable drawable = null;
        // Returns null on any failure; a bitmap with no density is given the display's density so
        // it is not rescaled again.
        try {
            Bitmap scaleBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), res), width, height, true);
            drawable = new BitmapDrawable(scaleBitmap);
            if (drawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
                drawable.setTargetDensity(activity.getResources().getDisplayMetrics());
            }
        } catch (Exception e) {
            if (LoggerHolder.getLogger() != null) {
                LoggerHolder.getLogger().loggerE(TAG, e.toString());
            }
        }
        return drawable;
    }

    private void updateControlsVisibility(boolean smallMode) {
        // VOD only. smallMode handles the mini and cover layouts; otherwise landscape default
        // shows the small rotate button and portrait default shows the finish button.
        if (!live) {
            if (smallMode) {
                if (displayMode == MODE_MINI_WINDOW) {
                    newFinishButton.setVisibility(View.GONE);
                    centerPlayIcon.setVisibility(View.GONE);
                    newRotateButton.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    topBoxSmall.setVisibility(View.VISIBLE);
                    bottomProgressSmall.setVisibility(View.VISIBLE);
                } else if (displayMode == MODE_COVER) {
                    newFinishButton.setVisibility(View.GONE);
                    centerPlayIcon.setVisibility(View.GONE);
                    newRotateButton.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    topBoxSmall.setVisibility(View.GONE);
                    bottomProgressSmall.setVisibility(View.GONE);
                }
            } else if (getCurrentScreenLand()) {
                if (displayMode == MODE_DEFAULT) {
                    newFinishButton.setVisibility(View.GONE);
                    if (playState == STATE_PAUSE && currentPos > 0 && errorState != ERROR_STATE_NO_ERROR) {
                        switch (errorState) {
                            case ERROR_STATE_NET_ERROR:
                            case ERROR_STATE_LOAD_ERROR:
                            case ERROR_STATE_NET_CHANGED:
                                centerPlayIcon.setVisibility(View.GONE);
                                break;
                            default:
                                centerPlayIcon.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                    newRotateButton.setBackgroundResource(R.drawable.ar_icon_svp_fullscreen_small);
                    newRotateButton.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                    topBoxSmall.setVisibility(View.GONE);
                    bottomProgressSmall.setVisibility(View.GONE);
                } else {
                    newRotateButton.setVisibility(View.GONE);
                }
            } else if (displayMode == MODE_DEFAULT) {
                newFinishButton.setVisibility(View.VISIBLE);
                if (playState == STATE_PAUSE && currentPos > 0 && errorState != ERROR_STATE_NO_ERROR) {
                    switch (errorState) {
                        case ERROR_STATE_NET_ERROR:
                        case ERROR_STATE_LOAD_ERROR:
                        case ERROR_STATE_NET_CHANGED:
                            centerPlayIcon.setVisibility(View.GONE);
                            break;
                        default:
                            centerPlayIcon.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                // In portrait, a wide video with a top margin keeps its rotate button unless
                // offline; every other case hides it.
                if (wideVideo) {
                    if (topMargin != -1) {
                        if (!NetUtils2.isNetworkAvailable(context)) {
                            newRotateButton.setVisibility(View.GONE);
                        }
                    } else {
                        newRotateButton.setVisibility(View.GONE);
                    }
                } else {
                    newRotateButton.setVisibility(View.GONE);
                }
                bottomBar.setVisibility(View.VISIBLE);
                topBoxSmall.setVisibility(View.GONE);
                bottomProgressSmall.setVisibility(View.GONE);
            } else {
                newRotateButton.setVisibility(View.GONE);
            }
        }
    }

    private void initLiveViews() {
        // Order matters: the keyboard watcher, then the handler and comment view, then the views,
        // which read chatHint and use the adapter settings set earlier.
        setActivityListener((Activity) context);
        //定时器
        initLiveHelpers();
        //初始化控件
        bindLiveViews();
    }

    private void bindLiveViews() {
        // Binds live views and wires chat input, heart, notice close and the chat list adapter.
        liveStateText = (TextView) findViewById(R.id.new_live_pause_stop);
        peopleNumText = (TextView) findViewById(R.id.new_live_people_num);
        liveBottomBar = (RelativeLayout) findViewById(R.id.new_live_bottom_bar);
        liveProductLayout = (RelativeLayout) findViewById(R.id.new_live_product_list_rl);
        liveProductIcon = (ImageView) findViewById(R.id.new_live_product_iv);
        liveProductCountText = (TextView) findViewById(R.id.new_live_product_num_tv);
        liveChatInput = (TextView) findViewById(R.id.new_live_chat_what);
        liveHeartLayout = (RelativeLayout) findViewById(R.id.new_live_click_heart);
        liveHeartIcon = (ImageView) findViewById(R.id.new_live_heart);
        liveHeartNum = (TextView) findViewById(R.id.new_live_heart_num);
        if (StringUtils.isNotEmpty(chatHint)) {
            liveChatInput.setHint(chatHint);
        }
        liveChatInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a pin the input does nothing, since messages cannot be attributed.
                if (!StringUtils.isNotEmpty(pin)) {
                    if (LoggerHolder.getLogger() != null) {
                        LoggerHolder.getLogger().loggerD(TAG, "pin is null, can not send text message");
                    }
                    return;
                }
                if (sendCommentsView != null) {
                    sendCommentsView.show();
                    showKeyboard();
                }
            }
        });
        favorLayout = (FavorNewLayout) findViewById(R.id.new_live_favor);
        if (favorEnabled) {
            favorLayout.setVisibility(VISIBLE);
        }
        liveHeartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are batched: server 200 and three clicks within a second give favorCount
                // 3 and a display of 203, and one SEND_THUMBS sends 3 a second after the last
                // click.
                if (StringUtils.isNotEmpty(pin)) {
                    userFavoring = true;
                    if (favorEnabled) {
                        favorLayout.showFavor();
                    }
                    // 点赞后延时1秒把累计数发送给服务器
                    localThumbs++;
                    favorCount++;
                    displayThumbs = serverThumbs + favorCount;
                    setShowTumbsUp(displayThumbs);
                    Message message = new Message();
                    message.what = SEND_THUMBS;
                    message.obj = favorCount;
                    activityHandler.removeMessages(SEND_THUMBS);
                    activityHandler.sendMessageDelayed(message, 1000);
                } else {
                    if (LoggerHolder.getLogger() != null) {
                        LoggerHolder.getLogger().loggerD(TAG, "pin is null, can not send favor message");
                    }
                }
            }
        });
        noticeLayout = (RelativeLayout) findViewById(R.id.new_live_notice_rl);
        noticeText = (TextView) findViewById(R.id.new_live_notice_tv);
        noticeClose = (ImageView) findViewById(R.id.new_live_notice_close);
        noticeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeLayout.setVisibility(GONE);
            }
        });
        entryText = (TextView) findViewById(R.id.new_live_entry_tv);
        chatList = (ListView) findViewById(R.id.new_live_chat_list);
        chatList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (chatEnabled) {
            chatList.setVisibility(VISIBLE);
        }
        // The tips row comes first and the anchor welcome after it, since both are added before
        // any socket message.
        if (StringUtils.isNotEmpty(liveTips)) {
            SpannedString spannedString = new SpannedString("0\r\r\n" + liveTips);
            chatMessages.add(spannedString);
        }
        commentAdapter = new CommentAdapter(context, chatMessages, chatList, chatTypeface, chatTextSize, anchorBackground, audienceBackground);
        chatList.setAdapter(commentAdapter);
        if (StringUtils.isNotEmpty(anchorWelcome)) {
            String message = "1\r\r\n主播 " + anchorWelcome;
            commentAdapter.addMessage(message);
        }
        placeholderTop = findViewById(R.id.new_placeholder_top);
    }

    /**
     * Builds the manager on the UI thread with socketListener; the group id is set only when the
     * new manager is not yet connected.
     */
    private void createMessageManager() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messageManager = new MessageManager(context, socketUrl, authUrl, authToken, pin, appId, socketListener);
                if (!messageManager.isConnected()) {
                    messageManager.setGroupId(groupId);
                }
            }
        });
    }

    private void initLiveHelpers() {
        // The handler keeps only a weak reference to the Activity; the comment view sends its
        // messages through it.
        activityHandler = new ActivityHandler((Activity) context);
        sendCommentsView = new SendCommentsView(context, activityHandler, chatHint, sendButtonText);
    }

    /**
     * Posted with no delay so the keyboard request runs after the comment view has been shown.
     */
    private void showKeyboard() {
        //弹出键盘
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            }
        }, 0);
    }

    private void setActivityListener(Activity activity) {
        // The keyboard counts as visible when under 80 percent of the root height remains: 1300 of
        // 2000 px is 0.65. When it goes from visible to hidden, the comment view is dismissed.
        final View activityRootView = activity.getWindow().getDecorView();
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                activityRootView.getWindowVisibleDisplayFrame(r);
                double heightDiffRatio = (double) (r.bottom - r.top) / activityRootView.getHeight();
                boolean nowKeyboardVisible = heightDiffRatio < 0.8;

                if (nowKeyboardVisible != keyboardVisible && !nowKeyboardVisible && sendCommentsView != null) {
                    sendCommentsView.dismiss();
                }
                keyboardVisible = nowKeyboardVisible;
            }
        });
    }

    private void setShowTumbsUp(long count) {
        // Counts of 100000000 or more use three decimals and the larger unit, 10000 or more two
        // decimals and the smaller unit; 12345 gives 1.23. The live bottom bar is shown with it
        // when chat is enabled.
        try {
            if (chatEnabled) {
                liveHeartNum.setVisibility(VISIBLE);
            }
            if (count >= 100000000) {//亿
                DecimalFormat df = new DecimalFormat("0.000");
                String show = df.format(count / 100000000.0);
                liveHeartNum.setText(show + "亿");
            } else if (count >= 10000) {//1万即显示 %.2f
                DecimalFormat df = new DecimalFormat("0.00");
                String show = df.format(count / 10000.0);
                liveHeartNum.setText(show + "万");
            } else {
                liveHeartNum.setText(String.valueOf(count));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (liveBottomBar.getVisibility() != VISIBLE && chatEnabled) {
            liveBottomBar.setVisibility(VISIBLE);
        }
    }

    private void setPeopleNumForLive(long count) {
        // Same two-decimal rule at 10000 and above, with the viewer suffix.
        if (count >= 10000) {
            DecimalFormat df = new DecimalFormat("0.00");
            String show = df.format(count / 10000.0);
            peopleNumText.setText(show + "万人");
        } else {
            peopleNumText.setText(count + "人");
        }
        if (chatEnabled) {
            peopleNumText.setVisibility(VISIBLE);
        }
    }

    private void showNextChat() {
        // Takes one text per tick; a banner starts only when the previous one is gone, sliding in
        // over 450 ms and hidden 2 s after the slide ends.
        if (chatEnabled) {
            String message = pendingMessages.poll();
            if (entryText.getVisibility() == GONE && StringUtils.isNotEmpty(message)) {
                entryText.setVisibility(VISIBLE);
                entryText.setText(message);
                //显示弹幕动画
                TranslateAnimation translateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, -1.5f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
                );
                translateAnimation.setDuration(450);
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        //两秒结束定时
                        activityHandler.sendEmptyMessageDelayed(HIDE_TEXT, 2000);
                    }
                });
                entryText.startAnimation(translateAnimation);
            }
        }
    }

    private void setLiveChatEnabled(boolean enabled) {
        // Live only. Enabling shows the list and bottom bar only when the adapter has rows;
        // disabling hides the whole overlay.
        if (live) {
            chatEnabled = enabled;
            if (enabled) {
                if (commentAdapter != null && commentAdapter.getCount() > 0) {
                    if (chatList != null) {
                        chatList.setVisibility(VISIBLE);
                    }
                    if (liveBottomBar != null) {
                        liveBottomBar.setVisibility(VISIBLE);
                    }
                }
            } else {
                if (peopleNumText != null) {
                    peopleNumText.setVisibility(GONE);
                }
                if (noticeLayout != null) {
                    noticeLayout.setVisibility(GONE);
                }
                if (entryText != null) {
                    entryText.setVisibility(GONE);
                }
                if (chatList != null) {
                    chatList.setVisibility(GONE);
                }
                if (liveBottomBar != null) {
                    liveBottomBar.setVisibility(GONE);
                }
                if (favorLayout != null) {
                    favorLayout.setVisibility(GONE);
                }
            }
        }
    }

    private boolean getCurrentScreenLand() {
        // Reads the requested orientation, not the sensor, so it follows what setOrientation last
        // asked for.
        int CurrentOrientation = getActivity().getRequestedOrientation();
        boolean isLand = (CurrentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || CurrentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        return isLand;
    }

    public void setLiveInfo(String groupId, String userCheckedPin, String socketUrl, String appId) {
        // Must be called before setLiveMode, since createMessageManager and the chat click
        // handlers read these values.
        this.groupId = groupId;
        this.pin = userCheckedPin;
        this.socketUrl = socketUrl;
        this.appId = appId;
    }

    public void setLiveTips(String liveTips) {
        this.liveTips = liveTips;
    }

    public void setMessageListener(SocketEventListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setVideoViewBackgroundResource(int resId) {
        // -1 keeps the current background.
        if (resId != -1) {
            videoBox.setBackgroundResource(resId);
        }
    }

    public void setFavorAnimDrawable(ArrayList<Integer> drawables) {
        // Has effect only after setLiveMode has bound the favor layout.
        if (favorLayout != null) {
            favorLayout.setAnimDrawable(drawables);
        }
    }

    public void setAnchorBackgroundResource(int resId) {
        anchorBackground = resId;
    }

    public void setAudienceBackgroundResource(int resId) {
        audienceBackground = resId;
    }

    public void setChatlistTextSize(int px) {
        chatTextSize = px;
    }

    public void setChatlistTypeface(Typeface typeface) {
        chatTypeface = typeface;
    }

    public void setMessageInputBackgroundResource(int resId) {
        liveChatInput.setBackgroundResource(resId);
    }

    public void setFavorImageResource(int resId) {
        liveHeartIcon.setImageResource(resId);
    }

    public void setPeopleNumBackgroundRes(int resId) {
        peopleNumText.setBackgroundResource(resId);
    }

    public void setAnchorWelcomeMessage(String content) {
        anchorWelcome = content;
    }

    public void setAutoRatio(boolean set) {
        autoRatio = set;
    }

    public void setFilterMessage(ArrayList<String> filterTypes) {
        // Null or empty lists keep the old filter.
        if (filterTypes != null && filterTypes.size() > 0) {
            this.filterTypes.clear();
            this.filterTypes.addAll(filterTypes);
        }
    }

    public void setStringForWhoFollowAnchor(String string) {
        // Blank strings keep the defaults.
        if (StringUtils.isNotEmpty(string)) {
            followAnchorText = string;
        }
    }

    public void setStringForBuyProduct(String string) {
        if (StringUtils.isNotEmpty(string)) {
            buyProductText = string;
        }
    }

    public void setStringForChatWhat(String string) {
        // Read when the live views and comment view are created, so set before setLiveMode.
        chatHint = string;
    }

    public void setStringForChatSendButton(String string) {
        sendButtonText = string;
    }

    public void setPlaceHolderTop(int dpValue) {
        // Has effect only after setLiveMode has bound the placeholder.
        if (placeholderTop != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context, dpValue));
            placeholderTop.setLayoutParams(layoutParams);
        }
    }

    public IjkVideoView getVideoView() {
        return videoView;
    }

    /**
     * Live-mode handler tied to the Activity through a weak reference; once the Activity is gone,
     * messages are dropped and the timed loops stop.
     */
    class ActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        public ActivityHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Dispatch runs first, so posted runnables such as the notice marquee run normally;
            // their what is 0, which matches no case below.
            super.dispatchMessage(msg);
            if (activityRef != null && activityRef.get() != null) {
                switch (msg.what) {
                    case SEND_TEXT_MESSAGE: {
                        Spanned spanned = (Spanned) msg.obj;
                        // Sends the text and adds it to the list locally, using the pin as the
                        // name, because the server echo of the user's own messages is skipped.
                        messageManager.sendChatMessage(spanned.toString());
                        String pin = VideoPlayView.this.pin;
                        String message = "2\r\r\n" + (StringUtils.isNotEmpty(VideoPlayView.this.pin) ? pin : StringUtils.getDefaultName()) + " " + spanned.toString();
                        commentAdapter.addMessage(message);
                        break;
                    }
                    case SEND_THUMBS: {
                        // Sends the batched click count, then the display number becomes the new
                        // server base and incoming counts may update the screen again.
                        long thumbsUpCount = (Long) msg.obj;
                        messageManager.sendThumbsUp("" + thumbsUpCount);
                        userFavoring = false;
                        favorCount = 0;
                        serverThumbs = displayThumbs;
                        break;
                    }
                    case HIDE_TEXT:
                        entryText.setVisibility(View.GONE);//消失
                        break;
                    case SHOW_NEXT_CHAT:
                        // Shows the next banner and re-posts itself every 2.5 s.
                        showNextChat();
                        sendEmptyMessageDelayed(SHOW_NEXT_CHAT, CONNECT_INTERVAL);
                        break;
                    case SOCKET_AUTH:
                        authenticate();
                        break;
                    case HEART_ANIMATION:
                        // After the first thumbs_up, plays one heart every 200 ms while others'
                        // likes outnumber the animations shown.
                        if (!firstThumbs) {
                            // 服务器点赞数多于已播放的动画数时，每200毫秒播放一次动画
                            if (pendingThumbs > shownThumbs) {
                                if (favorEnabled) {
                                    favorLayout.showFavor();
                                }
                                shownThumbs++;
                            }
                            activityHandler.removeMessages(HEART_ANIMATION);
                            activityHandler.sendEmptyMessageDelayed(HEART_ANIMATION, 200);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
