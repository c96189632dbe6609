/*
 * Holds a status and a DataBean of level progress: five IsUpdate ints, four NextLevelNeed amounts,
 * lname, four task values as text, and a willgain list of icon and name pairs. DataBean and
 * WillgainBean are Serializable but the outer class is not. So only the data part can go through
 * Java serialization, and only if its willgain list is a serializable List.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class MemberIsPupUpDateBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Each IsUpdate field is a plain int, not a boolean; its meaning comes from the answer,
         * and a missing value reads 0.
         */
        private int levelIsUpdate;
        private int loginLevelIsUpdate;
        private int brandLevelIsUpdate;
        private int purchaseLevelIsUpdate;
        private int cateLevelIsUpdate;
        private int brandNextLevelNeed;
        private int cateNextLevelNeed;
        private int loginNextLevelNeed;
        /**
         * purchaseNextLevelNeed is a double while the other NextLevelNeed values are ints. It can
         * hold a fraction such as 12.5 and prints with a decimal point (12.0) even when whole.
         */
        private double purchaseNextLevelNeed;
        private String lname;
        /**
         * Task values are strings, so a task's value and its NextLevelNeed amount differ in type.
         */
        private String loginTaskValue;
        private String brandTaskValue;
        private String purchaseTaskValue;
        private String cateTaskValue;
        private List<WillgainBean> willgain;

        public int getLevelIsUpdate() {
            return levelIsUpdate;
        }

        public int getLoginLevelIsUpdate() {
            return loginLevelIsUpdate;
        }

        public int getBrandLevelIsUpdate() {
            return brandLevelIsUpdate;
        }

        public int getPurchaseLevelIsUpdate() {
            return purchaseLevelIsUpdate;
        }

        public int getCateLevelIsUpdate() {
            return cateLevelIsUpdate;
        }

        public int getBrandNextLevelNeed() {
            return brandNextLevelNeed;
        }

        public int getCateNextLevelNeed() {
            return cateNextLevelNeed;
        }

        public int getLoginNextLevelNeed() {
            return loginNextLevelNeed;
        }

        public double getPurchaseNextLevelNeed() {
            return purchaseNextLevelNeed;
        }

        public String getLname() {
            return lname;
        }

        public String getLoginTaskValue() {
            return loginTaskValue;
        }

        public String getBrandTaskValue() {
            return brandTaskValue;
        }

        public String getPurchaseTaskValue() {
            return purchaseTaskValue;
        }

        public String getCateTaskValue() {
            return cateTaskValue;
        }

        public List<WillgainBean> getWillgain() {
            return willgain;
        }


        public static class WillgainBean implements Serializable {
            private String icon;
            private String name;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }
        }
    }
}
