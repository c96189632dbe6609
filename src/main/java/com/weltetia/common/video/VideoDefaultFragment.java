/*
 * Plays one recorded video in a VideoPlayView and, when playback completes, lays a recommendation
 * view over the player. newInstance packs every parameter into the arguments Bundle, onCreate
 * copies them back into fields, and onCreateView inflates the layout and hands it to initView,
 * which configures the player and starts playback through setPlayer. The root view is kept in a
 * field because the completion listener later adds or swaps the overlay on it. Pause, resume and
 * destroy are forwarded to the player, and checkNet reacts to network changes only while the video
 * is still buffering.
 */
package com.weltetia.common.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.un.video.R;
import com.weltetia.common.entity.UnShareInfoTest;
import com.weltetia.common.unification.video.player.AVideoPlayStateListener;
import com.jd.lib.arvrlib.simplevideoplayer.unification.video.player.VideoPlayView;
import com.weltetia.common.video.recommend.VideoRecommendUtil;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.lib.compact.CompactBaseActivity;
import com.weltetia.sdk.log.Log;

/**
 * 短视频的Fragment
 */
public class VideoDefaultFragment extends BaseVideoFragment {
    private static final String TAG = "VideoDefaultFragment";


    private VideoPlayView mPlayer;

    private static final String ARG_PARAM_EVENT_PARAMS = "event_params";
    private static final String ARG_PARAM_COVER_URL = "coverUrl";
    private static final String ARG_PARAM_VIDEO_URL = "videoUrl";

    private static final String ARG_PARAM_SKU = "sku";
    private static final String ARG_PARAM_SEEK_TO_POINT = "seekToPoint";
    private static final String ARG_PARAM_JUMP_FROM = "jumpFrom";

    private static final String ARG_PARAM_SHARE_ENABLE = "share_enable";
    private static final String ARG_PARAM_SHARE_INFO = "share_info";

    private static final String ARG_PARAM_ORDER_ID = "orderId";
    private static final String ARG_PARAM_WAREINFO_LIST = "wareInfo_list";
    private static final String ARG_PARAM_VIDEO_ID = "videoId";


    private String coverUrl;
    private String videoUrl;
    private String sku;
    private UnShareInfoTest unShareInfoTest;
    private boolean isShare;

    private int seekToPoint;

    private int duration;
    private int playPostion;
    private int jumpFrom;
    private String eventParams;
    private String exitOnEnd;
    private String orderId;

    private CompactBaseActivity mContext;
    private View rootView;
    private VideoRecommendUtil videoRecommendUtil;

    private String wareInfoList;
    private String videoId;


    /**
     * Each key written here must match the one read in onCreate; exitOnEnd uses a literal key in
     * both places, so changing it means editing both.
     */
    public static VideoDefaultFragment newInstance(String coverUrl, String videoUrl, String sku, int seekToPoint, int jumpFrom, boolean isShare,
                                                   UnShareInfoTest unShareInfoTest, String eventParams, String exitOnEnd, String orderId, String wareInfoList, String videoId) {

        VideoDefaultFragment fragment = new VideoDefaultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_COVER_URL, coverUrl);
        args.putString(ARG_PARAM_VIDEO_URL, videoUrl);
        args.putString(ARG_PARAM_SKU, sku);
        args.putInt(ARG_PARAM_SEEK_TO_POINT, seekToPoint);
        args.putInt(ARG_PARAM_JUMP_FROM, jumpFrom);
        args.putParcelable(ARG_PARAM_SHARE_INFO, unShareInfoTest);
        args.putBoolean(ARG_PARAM_SHARE_ENABLE, false);
        args.putString(ARG_PARAM_EVENT_PARAMS, eventParams);
        args.putString("exitOnEnd", exitOnEnd);
        args.putString(ARG_PARAM_ORDER_ID, orderId);
        args.putString(ARG_PARAM_WAREINFO_LIST, wareInfoList);
        args.putString(ARG_PARAM_VIDEO_ID, videoId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext stays null when the host activity is not a CompactBaseActivity, and that null
        // is what getRecommendView then receives.
        if (getActivity() instanceof CompactBaseActivity) {
            this.mContext = (CompactBaseActivity) getActivity();
        }
        // Without arguments every field keeps its default: null strings, 0 for seekToPoint and
        // jumpFrom, and false for the share flag.
        if (getArguments() != null) {
            this.coverUrl = getArguments().getString(ARG_PARAM_COVER_URL);
            this.videoUrl = getArguments().getString(ARG_PARAM_VIDEO_URL);
            this.sku = getArguments().getString(ARG_PARAM_SKU);
            this.seekToPoint = getArguments().getInt(ARG_PARAM_SEEK_TO_POINT);
            this.jumpFrom = getArguments().getInt(ARG_PARAM_JUMP_FROM);
            this.unShareInfoTest = getArguments().getParcelable(ARG_PARAM_SHARE_INFO);
            this.isShare = getArguments().getBoolean(ARG_PARAM_SHARE_ENABLE);
            this.eventParams = getArguments().getString(ARG_PARAM_EVENT_PARAMS);
            this.exitOnEnd = getArguments().getString("exitOnEnd");
            this.orderId = getArguments().getString(ARG_PARAM_ORDER_ID);
            this.wareInfoList = getArguments().getString(ARG_PARAM_WAREINFO_LIST);
            this.videoId = getArguments().getString(ARG_PARAM_VIDEO_ID);
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Stored in a field, not only returned, because the completion listener later adds the
        // recommendation overlay to this same view.
        rootView = inflater.inflate(R.layout.lib_uni_fragment_video_default, container, false);
        initView(rootView);
        return rootView;
    }


    /**
     * The listener and share settings are applied before showLoading and the play source, so the
     * player is fully configured when playback begins.
     */
    private void initView(final View view) {
        mPlayer = view.findViewById(R.id.player);
        mPlayer.setCoverImage(coverUrl)
                .setNeedJudgeNetOnStart(false)
                .setPlayerListener(new AVideoPlayStateListener() {
                    @Override
                    public void onCompletion() {
                        // Only the exact string "1" closes the host activity on completion; null
                        // or any other value leaves the screen open.
                        if ("1".equals(exitOnEnd)) {
                            getActivity().finish();
                        }

                        // Created lazily on the first completion and reused on every later one.
                        if (videoRecommendUtil == null) {
                            videoRecommendUtil = new VideoRecommendUtil();
                        }

                        View recommendView = videoRecommendUtil.getRecommendView(mContext, jumpFrom, orderId, wareInfoList, eventParams);
                        if (recommendView != null){
                            if (rootView instanceof FrameLayout) {
                                // Index 0 is taken to be the player, so any child at index 1 is
                                // the overlay from an earlier completion and is removed first to
                                // keep overlays from stacking; on a second completion the count
                                // goes 2, then 1 after removal, then 2 again. Nothing is added
                                // when the root is not a FrameLayout.
                                if (((FrameLayout) rootView).getChildCount() > 1) {
                                    if (Log.D) {
                                        Log.d("VideoRecommendUtil", "remove view:" + ((FrameLayout) rootView).getChildAt(1));
                                    }
                                    ((FrameLayout) rootView).removeViewAt(1);
                                }
                                ((FrameLayout) rootView).addView(recommendView);
                            }
                        }
                    }
                })
        ;
        if (isShare && unShareInfoTest != null) {
            mPlayer.setSharedEnable(true).setUnShareInfoTest(unShareInfoTest);
        }
        mPlayer.showLoading();
        // With a null or empty URL no source is set, so only the cover and loading indicator
        // appear.
        if (!TextUtils.isEmpty(videoUrl)) {
            setPlayer(videoUrl);
        }
    }

    @Override
    public void checkNet() {
        // Acts only while buffering is partial, a percentage from 0 to 99; a fully buffered video
        // (100) or a negative value skips all network handling.
        if (mPlayer.getBufferPercentage() != 100 && mPlayer.getBufferPercentage() >= 0) {
            String netWorkType = NetUtils.getNetworkType();
            boolean netAvailable = NetUtils.isNetworkAvailable();
            if (netAvailable){
                // Wi-Fi calls mobileNetChangeToWifi, the three mobile types call wifiChangeTo4G,
                // and any other type reported does nothing.
                if (netWorkType.equals("wifi")) {
                    mPlayer.mobileNetChangeToWifi();
                } else if (TextUtils.equals(netWorkType, "2g") || TextUtils.equals(netWorkType, "3g") || TextUtils.equals(netWorkType, "4g")) {
                    mPlayer.wifiChangeTo4G();
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Duration and position are read before onActivityPause so they reflect the point where
        // the user left.
        duration = mPlayer.getDuration();
        playPostion = mPlayer.playPosition;
        mPlayer.onActivityPause();
    }

    @Override
    public void restart() {
    }

    @Override
    public void onResume() {
        super.onResume();
        mPlayer.onActivityResume();
        mPlayer.refreshImmersive();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the fragment is destroyed; no player call in this class is
        // expected after this.
        mPlayer.release();
    }


    private void setPlayer(final String videoUrl) {
        if (Log.D) {
            Log.d("video", "fragment   " + videoUrl);
        }
        // A positive seekToPoint starts playback from that point via setPlaySource, e.g. 30 passes
        // 30 along with the URL; 0 or a negative value starts from the beginning with setVideoUrl.
        if (seekToPoint > 0) {
            mPlayer.setPlaySource(videoUrl, seekToPoint);
        } else {
            mPlayer.setVideoUrl(videoUrl);
        }
    }



}
