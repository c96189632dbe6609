/*
 * Holds the staff-info answer in two layers: an outer code and message, then a data record with
 * its own success flag and message. Every field has a setter, so the bean can also be built by
 * hand. The roles list and the style map are stored and returned as given, without copies.
 */
package com.nordarex.qipei.bean;

import java.util.List;
import java.util.Map;

/**
 * Answer of the gateway's diqin_gw_user_baseinfo_new after sign-in: the user's staff roles (department and user type each), whether the user has a type, and the app style per department.
 */
public class DiqinManagerInfo {
    private int code;
    private String msg;
    /**
     * Null when the answer holds no data, so callers must check it before reading roles or flags.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean success;
        private String msg;
        private List<DiqinManagerListBean> diqinManagerList;
        /**
         * A boxed Boolean, not a boolean, so it can be null as well as true or false; unboxing a
         * null, as in if (getHasUserType()), throws a NullPointerException.
         */
        private Boolean hasUserType;
        /**
         * Maps a department string to an Integer flag; get on a department that is not in the map
         * returns null, and unboxing that null to an int throws.
         */
        private Map<String, Integer> newStyleFlag;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<DiqinManagerListBean> getDiqinManagerList() {
            return diqinManagerList;
        }

        public void setDiqinManagerList(List<DiqinManagerListBean> diqinManagerList) {
            this.diqinManagerList = diqinManagerList;
        }

        public Boolean getHasUserType() {
            return hasUserType;
        }

        public void setHasUserType(Boolean hasUserType) {
            this.hasUserType = hasUserType;
        }

        public Map<String, Integer> getNewStyleFlag() {
            return newStyleFlag;
        }

        public void setNewStyleFlag(Map<String, Integer> newStyleFlag) {
            this.newStyleFlag = newStyleFlag;
        }

        public static class DiqinManagerListBean {
            private String departNo;
            private int userType;

            public String getDepartNo() {
                return departNo;
            }

            public void setDepartNo(String departNo) {
                this.departNo = departNo;
            }

            public int getUserType() {
                return userType;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }
        }
    }
}
