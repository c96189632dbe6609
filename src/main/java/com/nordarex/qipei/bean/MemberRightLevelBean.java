/*
 * A status code and a list of DataBean entries, each carrying a jump target, an introduction text,
 * its own icon, name and unlock flag, and a nested list of LevelsBean icon-name pairs; every field
 * has a getter only, so it keeps its Java default until filled reflectively.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class MemberRightLevelBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable together with LevelsBean, so an entry and its levels list can go whole through
     * Java serialization; the outer class need not be Serializable because this nested class is
     * static.
     */
    public static class DataBean implements Serializable {
        private String jumpType;
        private String linkUrl;
        private String rightsIntroduce;
        private String jumpButtonName;
        private List<LevelsBean> levels;

        public String getJumpType() {
            return jumpType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getRightsIntroduce() {
            return rightsIntroduce;
        }

        public String getJumpButtonName() {
            return jumpButtonName;
        }

        public List<LevelsBean> getLevels() {
            return levels;
        }

        private String icon;
        private String name;
        private int isUnlock;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        /**
         * An int that reads 0 when the answer omits it, which a caller cannot tell apart from a
         * real 0.
         */
        public int getIsUnlock() {
            return isUnlock;
        }

        public static class LevelsBean implements Serializable {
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
