/*
 * Declares no fields, and its nested DataBean is empty as well.
 */
package com.nordarex.qipei.emergency.share.bean;

/** The shop's mini-app code (functionId shop_qrcode): the data part of the answer, handed to the share listener. */
public class ShareMiniAppIconBean {

    public static class DataBean {
    }
}
