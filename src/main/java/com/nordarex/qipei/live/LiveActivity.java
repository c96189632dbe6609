/*
 * Plays a live stream or replay for one room, or shows the scheduled start time when the room has
 * not started yet. Callers pass a LiveData through startActivity, optionally filling host, title
 * and cover from a live floor entry. initView reads it back, sets the title and host name, and
 * chooses between the start-time text and the player. The player held in videoView is paused in
 * onPause and suspended in onDestroy.
 */
package com.nordarex.qipei.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.bean.LiveFloorDataBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * 直播间: 播放直播流或回放; 预告中的直播显示开播时间
 */
public class LiveActivity extends BaseActivity {

    private IjkVideoView videoView;

    public static void startActivity(Context context, LiveData liveData) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("liveData", liveData);
        context.startActivity(intent);
    }

    /**
     * A room from a live floor: the host, title and cover come from the floor's room.
     */
    public static void startActivity(Context context, LiveData liveData, LiveFloorDataBean.DataBeanX.DataBean floorBean) {
        // Overwrites any host image, name, title and cover the caller set on liveData with the
        // floor room's values before starting.
        LiveFloorDataBean.DataBeanX.DataBean.LiveBean live = floorBean.getLive();
        liveData.setHostImg(live.getHeadImg());
        liveData.setName(live.getNickName());
        liveData.setTitle(live.getTitle());
        liveData.setImgUrl(live.getImgurl());
        startActivity(context, liveData);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initView() {
        LiveData liveData = (LiveData) getIntent().getSerializableExtra("liveData");
        setNavigationTitle(liveData.getTitle());
        videoView = (IjkVideoView) findViewById(R.id.live_video_view);
        ((TextView) findViewById(R.id.live_host_name)).setText(liveData.getName());
        TextView stateView = (TextView) findViewById(R.id.live_state);
        // Only a live room in state 0 counts as a preview. A replay, with live false, always plays
        // whatever its state.
        if (liveData.isLive() && liveData.getLiveState() == 0) {
            // 预告: 还没有直播流
            videoView.setVisibility(View.GONE);
            // liveTime is formatted as epoch milliseconds in the device's time zone. For example,
            // 3600000 gives 1970-01-01 01:00 on a device set to UTC.
            stateView.setText(getString(R.string.live_reserve_time,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(liveData.getLiveTime()))));
        } else {
            stateView.setText(liveData.isLive() ? R.string.live_on_air : R.string.live_replay);
            // The live flag is passed before setVideoPath and start, so whatever options it sets
            // are in place when the url is opened.
            videoView.updateOptions(liveData.isLive());
            videoView.setVideoPath(liveData.getUrl());
            videoView.start();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only when the player is playing. In the preview branch the player is never
        // started, so it stays idle here.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the activity is still intact. It is also called for a
        // preview, where the view was never started.
        videoView.suspend();
        super.onDestroy();
    }
}
