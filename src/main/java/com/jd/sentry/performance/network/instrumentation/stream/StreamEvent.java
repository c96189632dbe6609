/*
 * Immutable snapshot handed to StreamListener callbacks: bytes is the count at the moment of
 * firing, and exception is null for complete events and set for error events.
 */
package com.jd.sentry.performance.network.instrumentation.stream;

/**
 * The end of a traced stream: the bytes that went through it, and the error when it failed.
 */
public class StreamEvent {
    private final long bytes;
    private final Exception exception;

    public StreamEvent(long bytes, Exception exception) {
        this.bytes = bytes;
        this.exception = exception;
    }

    public long getBytes() {
        return bytes;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "StreamEvent{bytes=" + bytes + ", exception=" + exception + '}';
    }
}
