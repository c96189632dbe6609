/*
 * Holds a status, a message and a data object with the list rl, whose entries each carry dt,
 * issign and isNeedPatch. Every class in the tree implements Serializable, so the whole answer can
 * go through Java serialization, provided the list it holds is serializable too.
 */
package com.nordarex.qipei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class SignPageDataBean implements Serializable {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null until set, so callers walking the list check for null as well as for an empty list.
         */
        private List<RlBean> rl;

        public List<RlBean> getRl() {
            return rl;
        }

        public static class RlBean implements Serializable {
            private String dt;
            /**
             * issign and isNeedPatch are kept as int flags rather than booleans, and their values
             * are passed through unchanged.
             */
            private int issign;
            private int isNeedPatch;

            public String getDt() {
                return dt;
            }

            public int getIssign() {
                return issign;
            }

            public int getIsNeedPatch() {
                return isNeedPatch;
            }
        }
    }
}
