package com.weltetia.common.jdreactFramework.download;

/**
 * The React Native host's download settings.
 */
public class JDReactHttpSetting {
    /** The app's own download settings, handed to the host by its callback. */
    public abstract static class AbstractJDReactHttpSetting {
    }
}
