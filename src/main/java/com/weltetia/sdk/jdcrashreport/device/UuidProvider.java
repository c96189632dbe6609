/*
 * Returns a 32-character hex id: a random UUID with its dashes removed, made and stored in
 * LocalStore on the first call and read back from there on every later call.
 */
package com.weltetia.sdk.jdcrashreport.device;

import android.text.TextUtils;

import com.weltetia.sdk.jdcrashreport.common.LocalStore;

import java.util.UUID;

/**
 * A random id made once and kept, for devices the host app gives no id for.
 */
public class UuidProvider {
    /**
     * Synchronized so two first calls at once cannot each make and store a different id.
     */
    public static synchronized String get() {
        String uuid = LocalStore.get("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            LocalStore.put("uuid", uuid);
        }
        return uuid;
    }
}
