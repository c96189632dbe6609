/*
 * Stand-in for React Native (com.facebook.react): makes the maps native modules hand to JavaScript, here kept
 * in Java (nested maps as their own HashMaps).
 */
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    private static final class JavaOnlyMap implements WritableMap {

        private final Map<String, Object> values = new LinkedHashMap<>();

        @Override
        public void putString(String key, String value) {
            values.put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            values.put(key, value);
        }

        @Override
        public void putMap(String key, WritableMap value) {
            values.put(key, value);
        }

        @Override
        public HashMap<String, Object> toHashMap() {
            HashMap<String, Object> out = new HashMap<>();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Object v = e.getValue();
                out.put(e.getKey(), v instanceof WritableMap ? ((WritableMap) v).toHashMap() : v);
            }
            return out;
        }

        @Override
        public String toString() {
            return toHashMap().toString();
        }
    }
}
