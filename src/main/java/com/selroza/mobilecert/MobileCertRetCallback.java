/*
 * Implementations get one JDJRResultMessage per finished request and decide success from its error
 * code alone.
 */
package com.selroza.mobilecert;

import com.selroza.securehttp.JDJRResultMessage;

/**
 * Receives the outcome of a certificate request; the message's error code is "00000" on success.
 */
public interface MobileCertRetCallback {
    void getMobileCertResultMessage(JDJRResultMessage resultMessage);
}
