/*
 * A singleton whose only behavior is a static getter returning SdkVersion.getVersion().
 * RequestBuilder uses that value as the device id of error reports.
 */
package logo;

/**
 * What the SDK's requests say about the SDK itself.
 */
public class RequestEnvironment {
    private static final RequestEnvironment instance = new RequestEnvironment();

    public static RequestEnvironment getInstance() {
        return instance;
    }

    public static String getFpVersion() {
        return SdkVersion.getVersion();
    }
}
