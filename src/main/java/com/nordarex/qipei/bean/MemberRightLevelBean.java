package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class MemberRightLevelBean {
    public static class DataBean {
        private String icon;
        private String name;
        private int isUnlock;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getIsUnlock() {
            return isUnlock;
        }
    }
}
