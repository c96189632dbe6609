/*
 * Both levels have setters, so an instance can also be built by hand. The id stays a String, and
 * result is null until set.
 */
package com.nordarex.qipei.bean;

/**
 * Answer of the gateway's shop-or-merchant lookup by pin: the shop's id.
 */
public class ShopInfoByPinModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
