/*
 * All callers share one instance, ConfigHolder.DEFAULT. isV2Enabled reads only bit 0: flags 0x02
 * give true and 0x03 give false.
 */
package jd.wjlogin_sdk.config;

/** The SDK's switches; the flag byte's low bit turns the V2 protocol off. */
public final class ConfigManager {
    private final byte flags;

    ConfigManager(byte flags) {
        this.flags = flags;
    }

    public static ConfigManager getInstance() {
        return ConfigHolder.DEFAULT;
    }

    public boolean isV2Enabled() {
        return (flags & 1) == 0;
    }
}
