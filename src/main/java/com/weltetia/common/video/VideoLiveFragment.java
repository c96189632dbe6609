/*
 * Shows a live stream in a VideoPlayView set to live mode, with a cover image and a live icon
 * chosen by resource id. newInstance stores the parameters as arguments, onCreate reads them back,
 * and onCreateView inflates the layout and calls initVideoPlayer to configure and start the
 * stream. checkNet only warns the user by toast when on a mobile network, and restart starts
 * playback again.
 */
package com.weltetia.common.video;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.un.video.R;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.jd.lib.arvrlib.simplevideoplayer.unification.video.player.VideoPlayView;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.sdk.jdtoast.ToastUtils;

/**
 * 直播的fragment
 */
public class VideoLiveFragment extends BaseVideoFragment {

    private static final String ARG_PARAM_COVER_URL = "coverUrl";
    private static final String ARG_PARAM_LIVE_URL = "liveUrl";
    private static final String ARG_PARAM_JUMP_FROM = "jumpFrom";
    private static final String ARG_PARAM_SKU = "sku";
    private static final String ARG_PARAM_RES_ID = "resId";

    private String coverUrl;
    private String liveUrl;
    private int jumFrom;
    private String sku;
    private String resId;

    private VideoPlayView liveVideoPlayer;


    public static VideoLiveFragment newInstance(String coverUrl, String liveUrl, int jumpFrom, String sku, String resId) {

        VideoLiveFragment fragment = new VideoLiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_COVER_URL, coverUrl);
        args.putString(ARG_PARAM_LIVE_URL, liveUrl);
        args.putInt(ARG_PARAM_JUMP_FROM, jumpFrom);
        args.putString(ARG_PARAM_SKU, sku);
        args.putString(ARG_PARAM_RES_ID, resId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all strings stay null and jumFrom stays 0, so the player gets a null
        // cover, URL and icon id.
        if (getArguments() != null) {
            this.coverUrl = getArguments().getString(ARG_PARAM_COVER_URL);
            this.liveUrl = getArguments().getString(ARG_PARAM_LIVE_URL);
            this.jumFrom = getArguments().getInt(ARG_PARAM_JUMP_FROM);
            this.sku = getArguments().getString(ARG_PARAM_SKU);
            this.resId = getArguments().getString(ARG_PARAM_RES_ID);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lib_uni_fragment_video_live, container, false);
        // When the view is created again for the same fragment, the earlier player is released
        // before the field is pointed at the new one from the fresh layout.
        if (liveVideoPlayer != null) {
            liveVideoPlayer.release();
        }
        liveVideoPlayer = rootView.findViewById(R.id.videoPlay);
        initVideoPlayer();
        return rootView;
    }

    private void initVideoPlayer() {
        // Live mode and the icon are set before setVideoUrl so the source is given to a player
        // already in live mode; the icon bitmap is looked up from resId through
        // UnIconConfigHelper.
        liveVideoPlayer.setCoverImage(coverUrl)
                .setNeedJudgeNetOnStart(false)
                .setLiveMode(true, null)
                .setLiveIcon(UnIconConfigHelper.getBitmap(resId))
                .setVideoUrl(liveUrl);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    void checkNet() {
        String netWorkType = NetUtils.getNetworkType();
        boolean netAvailable = NetUtils.isNetworkAvailable();
        // Shows the data-usage toast only when the network is available and reported as 2g, 3g or
        // 4g; Wi-Fi and other types stay silent, and playback itself is not changed.
        if (netAvailable && (TextUtils.equals(netWorkType, "2g") || TextUtils.equals(netWorkType, "3g") || TextUtils.equals(netWorkType, "4g"))) {
            ToastUtils.longToast(getActivity(), "正在使用3G/4G，注意您的流量损耗~");
        }
    }

    @Override
    void restart() {
        // Starts the stream again on the player set up in initVideoPlayer.
        liveVideoPlayer.startPlay();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player once the fragment is destroyed.
        liveVideoPlayer.release();
    }


}
