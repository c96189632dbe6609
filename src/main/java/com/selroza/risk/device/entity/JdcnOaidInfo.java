/*
 * Immutable holder that startRequestOaid hands to its listener when a lookup ends.
 */
package com.selroza.risk.device.entity;

/**
 * The result of an OAID request; the oaid is "" when the device gives none.
 */
public class JdcnOaidInfo {
    private final String oaid;

    public JdcnOaidInfo(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
