/*
 * A mutable holder for a decoded scan result, with a setter for every field, so a JSON parser or
 * plain code can fill it. type decides whether url, or skuId with skuType, is the part to read.
 */
package com.nordarex.qipei.bean;

/**
 * 首页扫码得到的二维码内容(JSON): 码的id, 类型(0 链接, 1 商品), 链接, 商品sku及其类型(0 自营, 其他 佣金商品)
 */
public class HomeScanDataBean {
    private int id;
    private int type;
    private String url;
    /**
     * A string sku, unlike the int id and type fields beside it.
     */
    private String skuId;
    private int skuType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getSkuType() {
        return skuType;
    }

    public void setSkuType(int skuType) {
        this.skuType = skuType;
    }
}
