/*
 * Nests the answer as data, then a list of floors, each with a floorStyle int and one live room.
 * The room carries its id, title, cover, host image and name, vid, status, reserveTime and a list
 * of goods. Everything is read-only, so once parsed the tree is only read, and any level can be
 * null when absent.
 */
package com.nordarex.qipei.bean;

import java.util.List;

/**
 * Answer bean of the live channel's floors (/live/getLiveFloor): a page of floors, each a live room with its goods.
 */
public class LiveFloorDataBean {

    /**
     * There is no status field, so this class alone gives no answer code; a null data is all a
     * missing answer shows.
     */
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
             * floorStyle is an int whose values come from the answer; 0 is also what a missing
             * value reads.
             */
            private int floorStyle;
            private LiveBean live;

            public int getFloorStyle() {
                return floorStyle;
            }

            public LiveBean getLive() {
                return live;
            }

            public static class LiveBean {

                /**
                 * liveId is an int here but a long in MarkPopLiveDataBean; moving a value from
                 * there into this field cuts it above 2147483647.
                 */
                private int liveId;
                private String title;
                private String imgurl;
                private String headImg;
                private String nickName;
                private long vid;
                private int status;
                /**
                 * reserveTime is a long in whatever unit the answer uses, and it reads 0 when
                 * missing.
                 */
                private long reserveTime;
                private List<SkuInfoListBean> skuInfoList;

                public int getLiveId() {
                    return liveId;
                }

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

                public long getVid() {
                    return vid;
                }

                public int getStatus() {
                    return status;
                }

                public long getReserveTime() {
                    return reserveTime;
                }

                public List<SkuInfoListBean> getSkuInfoList() {
                    return skuInfoList;
                }

                public static class SkuInfoListBean {

                    private String imageUrl;
                    private String goodsName;
                    /**
                     * Prices, rates and rebates are all strings, so any comparison or sum needs
                     * parsing; ifCommission and ifPurchase are separate booleans that default to
                     * false.
                     */
                    private String nowPrice;
                    private String comProfitRate;
                    private String comRebate;
                    private String stationPrice;
                    private String inRebate;
                    private boolean ifCommission;
                    private boolean ifPurchase;

                    public String getImageUrl() {
                        return imageUrl;
                    }

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public String getNowPrice() {
                        return nowPrice;
                    }

                    public String getComProfitRate() {
                        return comProfitRate;
                    }

                    public String getComRebate() {
                        return comRebate;
                    }

                    public String getStationPrice() {
                        return stationPrice;
                    }

                    public String getInRebate() {
                        return inRebate;
                    }

                    public boolean isIfCommission() {
                        return ifCommission;
                    }

                    public boolean isIfPurchase() {
                        return ifPurchase;
                    }
                }
            }
        }
    }
}
