/*
 * Decodes one preview frame on AsyncTask's shared thread pool, so several frames can be in
 * decoding at the same time. The frame size is read from the camera when the task is built, and
 * start and stop are the only controls a caller needs.
 */
package com.zallerix.ar.decode;

import android.hardware.Camera;
import android.os.AsyncTask;

/**
 * Decodes one preview frame off the main thread through the callback; the decoded text (or null)
 * reaches onPostExecute on the main thread. A stopped task delivers nothing.
 */
public class DecodeTask extends AsyncTask<Void, Void, Object> {

    public interface DecodeCallback {
        String decode(byte[] data, int width, int height, boolean fullScan);
    }

    private final byte[] data;
    private final int width;
    private final int height;
    private final DecodeCallback callback;

    public DecodeTask(Camera camera, byte[] data, DecodeCallback callback) {
        // The size is read here, on the caller's thread, so the frame is decoded with the preview
        // size in force when it was captured. The camera must still be open at this point.
        Camera.Size size = camera.getParameters().getPreviewSize();
        this.data = data;
        this.width = size.width;
        this.height = size.height;
        this.callback = callback;
    }

    public DecodeTask start() {
        // The pool runs tasks in parallel, whereas a plain execute() would run them one after
        // another.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
        return this;
    }

    public void stop() {
        // cancel(true) may interrupt the worker thread, but a decode already inside the callback
        // keeps running until the callback returns.
        cancel(true);
    }

    @Override
    protected Object doInBackground(Void... voids) {
        // A task cancelled before its thread picked it up skips the decode entirely.
        if (isCancelled()) {
            return null;
        }
        // A full scan is always asked for here.
        return callback.decode(data, width, height, true);
    }
}
