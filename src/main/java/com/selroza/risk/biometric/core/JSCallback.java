/*
 * requestCode is always CODE_SUCCESS or CODE_FAIL here, and jsonObject is never null.
 */
package com.selroza.risk.biometric.core;

import org.json.JSONObject;

/**
 * Receives the result of BiometricManager.biometricForJS on the main thread.
 */
public interface JSCallback {
    void onFinish(int requestCode, JSONObject jsonObject);
}
