/*
 * Both address fields are getter-only and either may be null, since each checkout reads just the
 * one it expects.
 */
package com.nordarex.qipei.bean;

import com.jd.rx_net_login_lib.net.BaseData;

/**
 * The pay page of a submitted order, as the retail gateway answers it: the purchase checkout reads it as
 * payUrl, the spot-stock checkout as url.
 */
public class PayUrlBean extends BaseData {
    private String payUrl;
    private String url;

    public String getPayUrl() {
        return payUrl;
    }

    public String getUrl() {
        return url;
    }
}
