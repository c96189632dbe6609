package com.nordarex.qipei.mallnew.bean.colorbean;

/**
 * Answer of MallApi.fetchSkuCpsShareImage (a goods' share picture); its DataBean holds the fields its callers read.
 */
public class SkuCpsShareImageBean {

    public static class DataBean {
    }
}
