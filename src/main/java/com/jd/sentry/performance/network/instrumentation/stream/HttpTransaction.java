/*
 * Wraps a request output stream: each write goes to the real stream first and only then is copied
 * into an in-memory buffer and counted, so the buffer holds only bytes the real stream accepted.
 * The shared done flag lets listeners hear once. The first close reports the count as complete,
 * and the first failing write, flush or close reports it as an error; after either, no further
 * event fires. The whole body stays in memory for the life of the stream.
 */
package com.jd.sentry.performance.network.instrumentation.stream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A request body stream that counts and keeps the bytes written (the body's parameters are read
 * back from it) and tells its listeners when it is closed (complete) or writing fails (error).
 */
public class HttpTransaction extends OutputStream {
    private final OutputStream out;
    /**
     * Grows with the whole body; getRequestBody decodes it as UTF-8, so bytes that are not valid
     * UTF-8 turn into replacement characters.
     */
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private final List<StreamListener> listeners = new ArrayList<>();
    private long count;
    private boolean done;

    public HttpTransaction(OutputStream out) {
        this.out = out;
    }

    public void addStreamListener(StreamListener listener) {
        listeners.add(listener);
    }

    public String getRequestBody() {
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public void write(int b) throws IOException {
        try {
            out.write(b);
            body.write(b);
            count++;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        try {
            out.write(buffer, offset, length);
            body.write(buffer, offset, length);
            count += length;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            out.flush();
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        try {
            out.close();
            // close may be called more than once; the done flag lets only the first call notify,
            // and only if no error was reported before.
            if (!done) {
                done = true;
                // Listeners are iterated over a copy, so one that adds a listener during its
                // callback doesn't break the loop.
                for (StreamListener listener : new ArrayList<>(listeners)) {
                    listener.streamComplete(new StreamEvent(count, null));
                }
            }
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    private void error(Exception e) {
        if (!done) {
            done = true;
            for (StreamListener listener : new ArrayList<>(listeners)) {
                listener.streamError(new StreamEvent(count, e));
            }
        }
    }
}
