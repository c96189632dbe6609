/*
 * Wraps the sign-in check answer as a status, a message and a data record of three fields. Every
 * field has a getter and a setter, so the bean can also be built by hand. A missing record leaves
 * data null.
 */
package com.nordarex.qipei.bean;

/**
 * Answer of /common/loginVal: whether the account is registered, its shop's state and the message shown when the shop is closed.
 */
public class ConmmonLoginValDataBean {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
        /**
         * Int fields default to 0 when absent, so a 0 sent in the answer and a missing key look
         * the same here; close_msg stays null instead.
         */
        private int is_reg;
        private int shop_state;
        private String close_msg;

        public int getIs_reg() {
            return is_reg;
        }

        public void setIs_reg(int is_reg) {
            this.is_reg = is_reg;
        }

        public int getShop_state() {
            return shop_state;
        }

        public void setShop_state(int shop_state) {
            this.shop_state = shop_state;
        }

        public String getClose_msg() {
            return close_msg;
        }

        public void setClose_msg(String close_msg) {
            this.close_msg = close_msg;
        }
    }
}
