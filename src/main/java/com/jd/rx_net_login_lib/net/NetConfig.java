/*
 * Holds the network layer's fixed settings and the url rewrite that every request goes through.
 * rewrite reads the host setting from the system properties on each call, so setting or clearing
 * it applies to the next request.
 */
package com.jd.rx_net_login_lib.net;

/** The network layer's settings. */
public class NetConfig {
    /** The one host setting: when set (to http://127.0.0.1:PORT), every host the code names goes there instead. */
    public static final String BACKEND = "qipei.backend";

    /** The login SDK's appId. */
    public static final short APP_ID = 0;

    private static final NetConfig INSTANCE = new NetConfig();

    public static NetConfig getInstance() {
        return INSTANCE;
    }

    public short getDwAppID() {
        return APP_ID;
    }

    /** The url with its scheme, host and port replaced by the host setting's, when it is set. */
    public static String rewrite(String url) {
        String backend = System.getProperty(BACKEND);
        if (backend == null || backend.isEmpty() || url == null) {
            return url;
        }
        int start = url.indexOf("://");
        // A url without "://" is handed back unchanged, as is any url when the setting is unset or
        // empty.
        if (start < 0) {
            return url;
        }
        int pathStart = start + 3;
        // Skips the host and port, up to the first '/', '?' or '#', or to the end.
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
            pathStart++;
        }
        String rest = url.substring(pathStart);
        // The path always starts with a slash: a host followed by /a?x=1 gives the setting plus
        // /a?x=1, one followed by ?x=1 gives the setting plus /?x=1, and one followed by nothing
        // gives the setting plus /.
        return backend + (rest.startsWith("/") ? rest : "/" + rest);
    }
}
