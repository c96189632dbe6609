/*
 * Wraps a response input stream and counts bytes as they are read, firing one end event per
 * stream. The first of end of data, close, or a failing read or close wins, guarded by the done
 * flag. A caller that reads to -1 and then closes gets a single complete carrying the full count.
 * isError is only a mark set at construction and does not change how events fire.
 */
package com.jd.sentry.performance.network.instrumentation.stream;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A response stream that counts the bytes read and tells its listeners once, when the end is
 * reached or the stream is closed (complete), or when reading fails (error).
 */
public class ObservableInputStream extends InputStream {
    private final InputStream in;
    private final boolean isError;
    private final List<StreamListener> listeners = new ArrayList<>();
    private long count;
    private boolean done;

    public ObservableInputStream(InputStream in) {
        this(in, false);
    }

    public ObservableInputStream(InputStream in, boolean isError) {
        this.in = in;
        this.isError = isError;
    }

    public boolean isError() {
        return isError;
    }

    public void addStreamListener(StreamListener listener) {
        listeners.add(listener);
    }

    @Override
    public int read() throws IOException {
        try {
            int b = in.read();
            // -1 means end of data and is not counted; any byte value from 0 to 255 adds one.
            if (b == -1) {
                complete();
            } else {
                count++;
            }
            return b;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int n = in.read(buffer, offset, length);
            // A read that returns 0 adds nothing and does not end the stream; only -1 completes
            // it.
            if (n == -1) {
                complete();
            } else {
                count += n;
            }
            return n;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public int available() throws IOException {
        // Passes straight through, so it neither counts bytes nor fires events.
        return in.available();
    }

    @Override
    public void close() throws IOException {
        try {
            in.close();
            // Closing before the end still reports complete, with only the bytes read so far:
            // stopping after 100 bytes of a 500 byte body gives a count of 100.
            complete();
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    private void complete() {
        if (!done) {
            done = true;
            for (StreamListener listener : new ArrayList<>(listeners)) {
                listener.streamComplete(new StreamEvent(count, null));
            }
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
