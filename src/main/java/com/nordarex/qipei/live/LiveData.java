/*
 * Carries everything the live room screen needs through an intent extra, so it is Serializable and
 * every field type must stay serializable. New instances default to a live room in state 1.
 * Replays set live to false, and previews set liveState to 0 together with liveTime.
 */
package com.nordarex.qipei.live;

import java.io.Serializable;

/**
 * 进入直播间的数据: 拉流(或回放)地址、房间号, 主播、标题、封面, 直播状态和预约时间
 */
public class LiveData implements Serializable {
    private String url;
    private String mLiveRoomId;
    /**
     * Defaults to true, so a replay built with the url-only constructor still counts as live until
     * setLive(false) is called.
     */
    private boolean live = true;
    private String hostImg;
    private String name;
    private String title;
    private String imgUrl;
    /** 0 预告, 1 直播中: 只有预告的房间会设置状态 */
    private int liveState = 1;
    /**
     * Epoch milliseconds, as LiveActivity formats it; it is read only for a preview.
     */
    private long liveTime;
    private long vid;

    /** 回放: 只有视频地址 */
    public LiveData(String url) {
        this.url = url;
    }

    public LiveData(String url, String mLiveRoomId) {
        this.url = url;
        this.mLiveRoomId = mLiveRoomId;
    }

    public String getUrl() {
        return url;
    }

    public String getmLiveRoomId() {
        return mLiveRoomId;
    }

    public void setmLiveRoomId(String mLiveRoomId) {
        this.mLiveRoomId = mLiveRoomId;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public String getHostImg() {
        return hostImg;
    }

    public void setHostImg(String hostImg) {
        this.hostImg = hostImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public long getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(long liveTime) {
        this.liveTime = liveTime;
    }

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }
}
