/*
 * Settings object built through Builder and published through a static field. Builder.newBuilder
 * takes the Context, and each set method fills the jump, switch or floor listener and returns the
 * builder for chaining. build copies these into final fields. initSettlementOpenApingine stores
 * the config, and getConfig returns it, or null before the first call. Calling init again replaces
 * the config for every later getConfig.
 */
package com.weltetia.sdk.lib.settlement.openapi;

import android.content.Context;

import com.weltetia.common.ui.OnRegisterFloorListener;
import com.weltetia.sdk.lib.settlement.openapi.inter.ISettlementJump;
import com.weltetia.sdk.lib.settlement.openapi.inter.ISettlementSwitch;

/**
 * The host app's settings for the settlement pages: its jumps, its switches and its own floors. The last config
 * given to initSettlementOpenApingine is the one the pages use.
 */
public class OpenSettlementApiConfig {
    /**
     * Marked volatile so a config stored on one thread is seen by getConfig on another without
     * locking.
     */
    private static volatile OpenSettlementApiConfig sConfig;

    private final Context context;
    private final ISettlementJump iSettlementJump;
    private final ISettlementSwitch iSettlementSwitch;
    private final OnRegisterFloorListener onRegisterFloorListener;

    /**
     * Fields are copied once, so changing the Builder after build does not alter a config that is
     * already built.
     */
    private OpenSettlementApiConfig(Builder builder) {
        context = builder.context;
        iSettlementJump = builder.iSettlementJump;
        iSettlementSwitch = builder.iSettlementSwitch;
        onRegisterFloorListener = builder.onRegisterFloorListener;
    }

    public static void initSettlementOpenApingine(OpenSettlementApiConfig config) {
        sConfig = config;
    }

    public static OpenSettlementApiConfig getConfig() {
        return sConfig;
    }

    public Context getContext() {
        return context;
    }

    public ISettlementJump getiSettlementJump() {
        return iSettlementJump;
    }

    public ISettlementSwitch getiSettlementSwitch() {
        return iSettlementSwitch;
    }

    public OnRegisterFloorListener getOnRegisterFloorListener() {
        return onRegisterFloorListener;
    }

    public static class Builder {
        private final Context context;
        private ISettlementJump iSettlementJump;
        private ISettlementSwitch iSettlementSwitch;
        private OnRegisterFloorListener onRegisterFloorListener;

        /**
         * The constructor is private, so newBuilder is the only way to make a Builder, and the
         * Context is fixed from the start.
         */
        private Builder(Context context) {
            this.context = context;
        }

        public static Builder newBuilder(Context context) {
            return new Builder(context);
        }

        public Builder setiSettlementJump(ISettlementJump iSettlementJump) {
            this.iSettlementJump = iSettlementJump;
            return this;
        }

        public Builder setiSettlementSwitch(ISettlementSwitch iSettlementSwitch) {
            this.iSettlementSwitch = iSettlementSwitch;
            return this;
        }

        public Builder setOnRegisterFloorListener(OnRegisterFloorListener onRegisterFloorListener) {
            this.onRegisterFloorListener = onRegisterFloorListener;
            return this;
        }

        /**
         * Parts that were never set stay null; build checks nothing.
         */
        public OpenSettlementApiConfig build() {
            return new OpenSettlementApiConfig(this);
        }
    }
}
