/*
 * Stand-in for React Native (com.facebook.react): a native module, registered with the host under its name.
 */
package com.facebook.react.bridge;

public interface NativeModule {

    String getName();
}
