/*
 * Holds a status and one live-room DataBean of eight read-only values; liveId, vid and reserveTime
 * are longs, status is an int, and the rest are text.
 */
package com.nordarex.qipei.bean;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class MarkPopLiveDataBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /** 直播间: 主播头像、昵称、标题、封面, 状态(0预告 1直播中 2已结束 3回放 10主播离开), 回放视频id, 预约时间 */
    public static class DataBean {
        private String headImg;
        /**
         * liveId is a long here but an int in LiveFloorDataBean's LiveBean, so a value above
         * 2147483647 fits only in this one.
         */
        private long liveId;
        private String nickName;
        private String title;
        private String imgurl;
        /**
         * This status belongs to the room and is separate from the answer's own status above.
         */
        private int status;
        private long vid;
        private long reserveTime;

        public String getHeadImg() {
            return headImg;
        }

        public long getLiveId() {
            return liveId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTitle() {
            return title;
        }

        public String getImgurl() {
            return imgurl;
        }

        public int getStatus() {
            return status;
        }

        public long getVid() {
            return vid;
        }

        public long getReserveTime() {
            return reserveTime;
        }
    }
}
