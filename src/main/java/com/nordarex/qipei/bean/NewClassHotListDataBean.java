/*
 * A status code and a DataBean holding three lists: classifyHanner entries of image, link and
 * type, hotClassify entries and hotGoods entries. The two hot lists share purchase and commission
 * flags, name, image, link, type and stationPrice, and HotGoodsBean adds nowPrice; being separate
 * classes, one cannot stand in for the other. All fields are getter-only and keep Java defaults
 * until filled.
 */
package com.nordarex.qipei.bean;

import java.util.ArrayList;

/** Answer bean of an app server call; it holds the fields its callers read. */
public class NewClassHotListDataBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<ClassifyHannerBean> classifyHanner;
        private ArrayList<HotClassifyBean> hotClassify;
        private ArrayList<HotGoodsBean> hotGoods;

        public ArrayList<ClassifyHannerBean> getClassifyHanner() {
            return classifyHanner;
        }

        public ArrayList<HotClassifyBean> getHotClassify() {
            return hotClassify;
        }

        public ArrayList<HotGoodsBean> getHotGoods() {
            return hotGoods;
        }

        public static class ClassifyHannerBean {
            private String imageUrl;
            private String linkUrl;
            /**
             * type is a free string that a caller reads together with linkUrl; nothing here checks
             * its values.
             */
            private String type;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getType() {
                return type;
            }
        }

        public static class HotClassifyBean {
            /**
             * A primitive boolean, so a missing value reads as false rather than null.
             */
            private boolean ifPurchase;
            private boolean ifCommission;
            private String name;
            private String imageUrl;
            private String linkUrl;
            private String type;
            /**
             * Kept as a String, so no rounding happens here; a caller that computes with it must
             * parse it and handle null.
             */
            private String stationPrice;

            public boolean isIfPurchase() {
                return ifPurchase;
            }

            public boolean isIfCommission() {
                return ifCommission;
            }

            public String getName() {
                return name;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getType() {
                return type;
            }

            public String getStationPrice() {
                return stationPrice;
            }
        }

        public static class HotGoodsBean {
            /**
             * Primitive booleans, defaulting to false when the answer omits them.
             */
            private boolean ifPurchase;
            private boolean ifCommission;
            private String name;
            private String imageUrl;
            private String linkUrl;
            private String type;
            /**
             * nowPrice and stationPrice are both strings and nothing here relates them; any
             * comparison is left to the caller.
             */
            private String nowPrice;
            private String stationPrice;

            public boolean isIfPurchase() {
                return ifPurchase;
            }

            public boolean isIfCommission() {
                return ifCommission;
            }

            public String getName() {
                return name;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getType() {
                return type;
            }

            public String getNowPrice() {
                return nowPrice;
            }

            public String getStationPrice() {
                return stationPrice;
            }
        }
    }
}
