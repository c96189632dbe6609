/*
 * Stand-in for the captcha SDK's answer (com.jd.verify.model): the verify ticket a passed captcha gives.
 */
package com.jd.verify.model;

public class IninVerifyInfo {
    private final String vt;

    public IninVerifyInfo(String vt) {
        this.vt = vt;
    }

    public String getVt() {
        return vt;
    }
}
