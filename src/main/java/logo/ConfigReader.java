/*
 * Gives typed access to one stored config value, the package hashes, read through DeviceIdStore.
 */
package logo;

import android.content.Context;

/**
 * Reads values of the stored SDK config.
 */
public class ConfigReader {

    /**
     * The ';'-separated hashes of the package names the config asks to look for; "" when none.
     */
    public static String getTargetHashes(Context context) {
        // Reads the partApps string that LogoConfigFetcher stored, unchanged.
        return DeviceIdStore.getGatherPa(context);
    }
}
