/*
 * Returns a fixed version string for this SDK.
 */
package logo;

public class SdkVersion {
    public static String getVersion() {
        return "5.2.0";
    }
}
