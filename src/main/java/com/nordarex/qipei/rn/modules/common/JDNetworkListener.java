/*
 * Implements NativeNetworkListener and keeps only a final boolean given at construction; the class
 * adds no methods of its own.
 */
package com.nordarex.qipei.rn.modules.common;

import com.weltetia.common.jdreactFramework.listener.NativeNetworkListener;

/**
 * The network listener a page hands the host's network module; the flag is the page's own setting.
 */
public class JDNetworkListener implements NativeNetworkListener {

    private final boolean flag;

    public JDNetworkListener(boolean flag) {
        this.flag = flag;
    }
}
