/*
 * Hands the text of one decoded code to whoever acts on the scan.
 */
package com.zallerix.ar;

/**
 * Receives the text of a decoded code, on the main thread.
 */
public interface ScanResultListener {

    void onResult(String data);
}
