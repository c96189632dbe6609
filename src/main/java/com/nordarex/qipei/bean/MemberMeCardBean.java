/*
 * A status code and one nested DataBean of card image, names, login count, description and rights
 * text; no setter or constructor assigns any field, so each stays at its Java default (0 or null)
 * unless filled reflectively.
 */
package com.nordarex.qipei.bean;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class MemberMeCardBean {
    private int status;

    public int getStatus() {
        return status;
    }

    private DataBean data;

    /**
     * Returns null when the answer carried no data object, so callers check it before reading the
     * card.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String ename;
        private String name;
        private int loginCount;
        private String desc;
        private String rights;

        public String getImg() {
            return img;
        }

        public String getEname() {
            return ename;
        }

        public String getName() {
            return name;
        }

        public int getLoginCount() {
            return loginCount;
        }

        public String getDesc() {
            return desc;
        }

        public String getRights() {
            return rights;
        }
    }
}
