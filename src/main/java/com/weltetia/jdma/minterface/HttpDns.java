/*
 * Lets the host app resolve host names itself; getIpByHost returns the address to use.
 */
package com.weltetia.jdma.minterface;

import java.net.InetAddress;

/**
 * The host app's own name resolution, when it has one.
 */
public interface HttpDns {
    boolean isHttpDnsEnabled();

    InetAddress getIpByHost(String host);
}
