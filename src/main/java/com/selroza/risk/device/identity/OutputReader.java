/*
 * One thread runs the reader while another calls getOutput; lines are joined with '\n' and no
 * trailing newline, and the latch marks that reading has ended, whether normally or by an error.
 */
package com.selroza.risk.device.identity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Drains a command's output on an executor thread. getOutput waits for the end of the stream, up to
 * two seconds, unless the reader was made with noBusyboxWait, which gives what has been read so far.
 */
class OutputReader implements Runnable {

    private final InputStream inputStream;
    private final boolean noBusyboxWait;
    private final StringBuilder output = new StringBuilder();
    /**
     * Released in run's finally, so a waiting getOutput is freed even when reading fails.
     */
    private final CountDownLatch finished = new CountDownLatch(1);

    OutputReader(InputStream inputStream) {
        this(inputStream, false);
    }

    OutputReader(InputStream inputStream, boolean noBusyboxWait) {
        this.inputStream = inputStream;
        this.noBusyboxWait = noBusyboxWait;
    }

    @Override
    public void run() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                // Locked because getOutput may read the buffer while run still appends to it.
                synchronized (output) {
                    // A separator goes only between lines: "a" then "b" gives "a\nb".
                    if (output.length() > 0) {
                        output.append('\n');
                    }
                    output.append(line);
                }
            }
            reader.close();
        } catch (Exception e) {
            // the output read so far stands
        } finally {
            finished.countDown();
        }
    }

    String getOutput() {
        if (!noBusyboxWait) {
            try {
                // The timeout result is ignored, so after two seconds the output read so far is
                // returned even if the stream is still open.
                finished.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it; the partial output
                // is still returned.
                Thread.currentThread().interrupt();
            }
        }
        synchronized (output) {
            return output.toString();
        }
    }
}
