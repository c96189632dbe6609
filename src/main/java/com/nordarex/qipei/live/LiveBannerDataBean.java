/*
 * Holds the banner list of one live tab. Each banner carries an image, host details, room ids, a
 * jump type, a status with a reserve time, a link and an audience count. All fields are read-only
 * and come only from parsing the answer.
 */
package com.nordarex.qipei.live;

import java.util.List;

/**
 * Answer bean of an app server call (/live/getLiveBanner); it holds the fields its callers read: a live tab's
 * banners, each a live room (jumpType 0) or a link (jumpType 1).
 */
public class LiveBannerDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String imageUrl;
        private String hostAvatar;
        private String hostName;
        private String liveTitle;
        /**
         * liveId and vid are longs here, while LiveRecommendDataBean keeps its vid as a string, so
         * values need converting before they pass between the two.
         */
        private long liveId;
        private long vid;
        /**
         * Decides which other fields matter: the room fields such as liveId, vid and status for 0,
         * and linkUrl for 1.
         */
        private int jumpType;
        private int status;
        private long reserveTime;
        private String linkUrl;
        private int customerNum;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getHostAvatar() {
            return hostAvatar;
        }

        public String getHostName() {
            return hostName;
        }

        public String getLiveTitle() {
            return liveTitle;
        }

        public long getLiveId() {
            return liveId;
        }

        public long getVid() {
            return vid;
        }

        public int getJumpType() {
            return jumpType;
        }

        public int getStatus() {
            return status;
        }

        public long getReserveTime() {
            return reserveTime;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getCustomerNum() {
            return customerNum;
        }
    }
}
