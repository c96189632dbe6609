/*
 * Stand-in for React Native (com.facebook.react): a map a native module builds to hand to JavaScript;
 * toHashMap gives its entries as the host reads them.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Only string, int and map values can be put here; React Native's WritableMap also takes null,
 * boolean, double and array values.
 */
public interface WritableMap {

    void putString(String key, String value);

    void putInt(String key, int value);

    void putMap(String key, WritableMap value);

    HashMap<String, Object> toHashMap();
}
