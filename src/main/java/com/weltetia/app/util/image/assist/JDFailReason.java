/*
 * Wraps the throwable behind a failed image load so listeners can read it back.
 */
package com.weltetia.app.util.image.assist;

/**
 * Why an image did not load.
 */
public class JDFailReason {
    private final Throwable cause;

    public JDFailReason(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }
}
