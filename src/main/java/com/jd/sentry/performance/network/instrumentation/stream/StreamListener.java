/*
 * Stream end callbacks; each stream shown here calls one of them at most once.
 */
package com.jd.sentry.performance.network.instrumentation.stream;

public interface StreamListener {
    void streamComplete(StreamEvent finishEvent);

    void streamError(StreamEvent errorEvent);
}
