/*
 * Builds the login server's request urls by joining a name onto the base url and then tidying the
 * result with normalize.
 */
package jd.wjlogin_sdk.util.url;

/** The login server's addresses. */
public final class UrlUtil {
    private static final String BASE_URL = "https://wlogin.m.shop.example/cgi-bin/wlogin/";

    private UrlUtil() {
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static String buildUrl(String name) {
        return normalize(getBaseUrl() + name);
    }

    /** The url without blanks and with one slash between its parts. */
    public static String normalize(String url) {
        String trimmed = url.trim();
        int scheme = trimmed.indexOf("://");
        // Text without "://" is only trimmed, and its slashes stay as they are.
        if (scheme < 0) {
            return trimmed;
        }
        return trimmed.substring(0, scheme + 3) + trimmed.substring(scheme + 3).replaceAll("/{2,}", "/");
    }
}
