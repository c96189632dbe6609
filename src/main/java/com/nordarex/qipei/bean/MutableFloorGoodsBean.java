/*
 * Only the nested SingleGoodBean holds data: a local background resource id, a picture address and
 * an activity name, all read-only here.
 */
package com.nordarex.qipei.bean;

/**
 * A home floor of activity goods; each good is shown by SingleFloorBannerView.
 */
public class MutableFloorGoodsBean {

    /**
     * Static, so instances exist without any outer MutableFloorGoodsBean.
     */
    public static class SingleGoodBean {

        private int linkLocalBackGround;
        private String pictureAddress;
        private String activityName;

        /** The local drawable the floor's background is drawn with. */
        public int getLinkLocalBackGround() {
            return linkLocalBackGround;
        }

        public String getPictureAddress() {
            return pictureAddress;
        }

        public String getActivityName() {
            return activityName;
        }
    }
}
