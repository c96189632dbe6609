/*
 * Builds a PlatformConfig.Builder with two anonymous callbacks: an IApplicationContext that
 * returns the given context's application context, and an IClientInfo that answers getApolloId and
 * getApolloSecret with fixed values. The builder is returned unbuilt, so callers can add settings
 * before building.
 */
package com.weltetia.sdk.platform.business;

import android.content.Context;

import com.weltetia.sdk.platform.config.PlatformConfig;
import com.weltetia.sdk.platform.lib.openapi.IApplicationContext;
import com.weltetia.sdk.platform.lib.openapi.IClientInfo;

/**
 * The platform builder the business libraries start with: the application's context, and a client whose gateway
 * id and secret are blank (the app's keys are not in the tree).
 */
public class PlatformBusinessConfig {
    public static PlatformConfig.Builder getPlatformBuilder(boolean isDebug, final Context context) {
        return new PlatformConfig.Builder(isDebug)
                .setIApplicationContext(new IApplicationContext() {
                    @Override
                    public Context getApplicationContext() {
                        // Resolved on each call rather than captured once; a null context gives
                        // null instead of throwing.
                        return context == null ? null : context.getApplicationContext();
                    }
                })
                .setIClientInfo(new IClientInfo() {
                    @Override
                    public String getApolloId() {
                        return "";
                    }

                    @Override
                    public String getApolloSecret() {
                        return "";
                    }
                });
    }
}
