/*
 * Stand-in for the voice assistant SDK's bridge interface (com.jd.wireless.sdk.intelligent.assistant), which no
 * registry serves. The voice layer implements it and calls none of its members, so it declares none.
 */
package com.jd.wireless.sdk.intelligent.assistant;

public interface BridgeWebViewClient {
}
