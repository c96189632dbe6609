/*
 * The nested DataBean declares nothing, so every field callers read comes from BaseData_New.
 */
package com.nordarex.qipei.mallnew.bean.colorbean;

import com.jd.rx_net_login_lib.netNew.bean.BaseData_New;

/**
 * Answer of MallApi.fetchSkuCpsShareImage (a goods' share picture); its DataBean holds the fields its callers read.
 */
public class SkuCpsShareImageBean {

    public static class DataBean extends BaseData_New {
    }
}
