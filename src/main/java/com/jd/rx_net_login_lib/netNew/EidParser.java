/*
 * Collects ids into a static set: a repeated id is kept once, and copy-on-write lets ids be added
 * from any thread while others read.
 */
package com.jd.rx_net_login_lib.netNew;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** The white list of the app's function ids and api names, filled at the app's start. */
public class EidParser {
    private static final Set<String> WHITE_LIST = new CopyOnWriteArraySet<>();

    public static void addWhiteListUrl(String functionId) {
        WHITE_LIST.add(functionId);
    }
}
