/*
 * A static concurrent map keyed by random UUID strings. The order is createKey and putBean on the
 * sending side, then getBean and removeBean on the receiving side. Only removeBean takes an entry
 * out, and the map lasts only as long as the process.
 */
package com.nordarex.qipei.utils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parks a bean under a generated key so that only the key travels in an Intent; the next screen
 * takes the bean back by that key and removes it.
 */
public class JsonBeanUtils {

    private static final Map<String, Object> BEANS = new ConcurrentHashMap<>();

    public static String createKey() {
        return UUID.randomUUID().toString();
    }

    public static void putBean(String key, Object bean) {
        // ConcurrentHashMap throws NullPointerException for a null key or a null bean.
        BEANS.put(key, bean);
    }

    public static Object getBean(String key) {
        return BEANS.get(key);
    }

    public static void removeBean(String key) {
        BEANS.remove(key);
    }
}
