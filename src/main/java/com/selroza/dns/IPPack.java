/*
 * Pairs one resolved address with its measured speed-test time in milliseconds.
 */
package com.selroza.dns;

/**
 * One resolved address and its speed-test time in ms.
 */
class IPPack {
    final String ipAddress;
    final int rtt;

    IPPack(String ipAddress, int rtt) {
        this.ipAddress = ipAddress;
        this.rtt = rtt;
    }
}
