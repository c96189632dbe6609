/*
 * Stand-in for React Native (com.facebook.react): a JavaScript function a native module answers through.
 */
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
