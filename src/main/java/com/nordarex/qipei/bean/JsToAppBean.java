/*
 * Wraps a page-sent message as one data object holding five strings: skuId, serialCode, skuUrl,
 * h5Url and id. All of them have setters, so a reader can build or patch the message. id stays a
 * String even when it looks numeric.
 */
package com.nordarex.qipei.bean;

/**
 * A page's message to the app (H5JsBridge.postMessage): the goods or prototype it is about (sku, serial code, id) and the pages to open.
 */
public class JsToAppBean {
    /**
     * Null when the message has no data part, so getData().getSkuId() needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String skuId;
        private String serialCode;
        private String skuUrl;
        /**
         * Both URL strings are stored unchecked, exactly as the message gives them.
         */
        private String h5Url;
        private String id;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSerialCode() {
            return serialCode;
        }

        public void setSerialCode(String serialCode) {
            this.serialCode = serialCode;
        }

        public String getSkuUrl() {
            return skuUrl;
        }

        public void setSkuUrl(String skuUrl) {
            this.skuUrl = skuUrl;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
