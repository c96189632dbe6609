package com.weltetia.common.jdreactFramework.listener;

/**
 * What the host's network module is handed by the page that registers it.
 */
public interface NativeNetworkListener {
}
