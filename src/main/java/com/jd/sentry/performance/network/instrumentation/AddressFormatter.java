/*
 * Stateless helpers that turn sockets and urls into the plain strings and maps a request report
 * needs; none of them throws, each falling back to an empty string or an empty map on bad input.
 */
package com.jd.sentry.performance.network.instrumentation;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Address strings for timed requests: a socket's IP, a url's "host:port", and a url's query
 * parameters.
 */
public class AddressFormatter {

    public static String format(InetSocketAddress address) {
        if (address == null) {
            return "";
        }
        // A resolved socket gives its numeric IP; an unresolved one falls back to the host string
        // as given, with no lookup.
        if (address.getAddress() != null) {
            return address.getAddress().getHostAddress();
        }
        return address.getHostString();
    }

    /**
     * "host:port" of the url, with the scheme's default port when it names none; "" when it
     * doesn't parse.
     */
    public static String formatAddress(String url) {
        try {
            URL u = new URL(url);
            // A url that names no port gets -1 from getPort, so the scheme default is used: an
            // https url on host h1 gives "h1:443".
            int port = u.getPort() != -1 ? u.getPort() : u.getDefaultPort();
            return u.getHost() + ":" + port;
        } catch (Exception e) {
            return "";
        }
    }

    public static Map<String, String> parseQueryParams(URL url) {
        Map<String, String> params = new HashMap<>();
        String query = url.getQuery();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or with an empty name (eq 0) are skipped; a later duplicate name
            // overwrites the earlier value.
            if (eq <= 0) {
                continue;
            }
            try {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                // Reached when decoding fails, for example on a stray '%', in which case the raw
                // name and value are kept.
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
