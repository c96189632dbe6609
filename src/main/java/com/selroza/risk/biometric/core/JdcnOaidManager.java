/*
 * A singleton that passes OAID lookups through to OaidManager: getOaid calls it synchronously on
 * the caller's thread, while startRequestOaid makes the same call as a task on BiometricManager's
 * shared executor and wraps the string in JdcnOaidInfo for the listener.
 */
package com.selroza.risk.biometric.core;

import android.content.Context;

import com.selroza.risk.device.entity.JdcnOaidInfo;

import logo.OaidManager;

/**
 * The risk SDK's OAID entry. The lookup itself is the fingerprint SDK's OaidManager, which must not
 * run on the main thread, so startRequestOaid runs it on the biometric executor.
 */
public class JdcnOaidManager {

    public interface JdcnOaidRequestListener {
        void oaidRequestComplete(JdcnOaidInfo jdcnOaidInfo);
    }

    private static final JdcnOaidManager INSTANCE = new JdcnOaidManager();

    private JdcnOaidManager() {
    }

    public static JdcnOaidManager getInstance() {
        return INSTANCE;
    }

    public String getOaid(Context context) {
        // Blocks for as long as the lookup takes; BiometricManager calls it from its executor
        // thread while it collects device data.
        return OaidManager.getInstance().getOaid(context);
    }

    /**
     * The listener is called on the executor thread once the lookup ends.
     */
    public void startRequestOaid(final Context context, final JdcnOaidRequestListener listener) {
        BiometricManager.getInstance().getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                String oaid = getOaid(context);
                // A null listener still runs the lookup, and its result is then dropped.
                if (listener != null) {
                    listener.oaidRequestComplete(new JdcnOaidInfo(oaid));
                }
            }
        });
    }
}
