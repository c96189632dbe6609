/*
 * Collects the host app's client info and application context in a Builder, and config stores them
 * into OpenApiHelper's static slots for the platform libraries to read.
 */
package com.weltetia.sdk.platform.config;

import com.weltetia.sdk.platform.lib.openapi.IApplicationContext;
import com.weltetia.sdk.platform.lib.openapi.IClientInfo;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;

/**
 * The platform's start-up configuration: the providers a Builder collects go to OpenApiHelper.
 */
public class PlatformConfig {
    public static class Builder {
        boolean isDebug;
        IClientInfo iClientInfo;
        IApplicationContext iApplicationContext;

        public Builder(boolean isDebug) {
            this.isDebug = isDebug;
        }

        public Builder setIClientInfo(IClientInfo iClientInfo) {
            this.iClientInfo = iClientInfo;
            return this;
        }

        public Builder setIApplicationContext(IApplicationContext iApplicationContext) {
            this.iApplicationContext = iApplicationContext;
            return this;
        }
    }

    public static void config(Builder builder) {
        // Null values are stored as given and replace earlier ones; the other providers are set
        // through OpenApiHelper directly, not here.
        OpenApiHelper.setIClientInfo(builder.iClientInfo);
        OpenApiHelper.setIApplicationContext(builder.iApplicationContext);
    }
}
