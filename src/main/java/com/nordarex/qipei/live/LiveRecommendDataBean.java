/*
 * Wraps the recommended rooms in two levels, data and then data again, so callers reach the list
 * with getData().getData() and must null-check both levels. Each entry pairs a room id and a goods
 * price and image with a nested LiveBean holding the room's title, cover, host, vid, status and
 * reserve time.
 */
package com.nordarex.qipei.live;

import java.util.List;

/**
 * Answer bean of the live channel's recommended rooms (/live/getLiveRecommend): each with a goods price and image.
 */
public class LiveRecommendDataBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * An int here, while LiveBannerDataBean's liveId is a long.
             */
            private int liveId;
            /**
             * Kept as the answer's string; no number parsing or price formatting is done here.
             */
            private String skuPrice;
            private String skuImg;
            private LiveBean live;

            public int getLiveId() {
                return liveId;
            }

            public String getSkuPrice() {
                return skuPrice;
            }

            public String getSkuImg() {
                return skuImg;
            }

            public LiveBean getLive() {
                return live;
            }

            /**
             * Its title, imgurl, headImg and nickName getters match the floor-room getters that
             * LiveActivity copies into LiveData.
             */
            public static class LiveBean {

                private String title;
                private String imgurl;
                private String headImg;
                private String nickName;
                /**
                 * A string, unlike the long vid in LiveData and in the banner bean, so it must be
                 * parsed before it can be used as one.
                 */
                private String vid;
                private int status;
                /**
                 * There are no setters in this bean, so every field comes only from parsing.
                 */
                private long reserveTime;

                public String getTitle() {
                    return title;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public String getHeadImg() {
                    return headImg;
                }

                public String getNickName() {
                    return nickName;
                }

                public String getVid() {
                    return vid;
                }

                public int getStatus() {
                    return status;
                }

                public long getReserveTime() {
                    return reserveTime;
                }
            }
        }
    }
}
