/*
 * Queues thumbnail uploads on one background thread; each task reads the JPEG file, posts it as
 * Base64 with the scan's values, sdkInfo and count, then removes the file.
 */
package com.jd.idcard.request;

import android.content.Context;
import android.util.Base64;

import com.jd.idcard.entity.IDCardParams;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads the scan's thumbnails (saved JPEG files), numbered within the scan, one after another off
 * the scan thread; each file is deleted once sent.
 */
public class ThumbnailSaver {

    /**
     * A single thread runs the uploads strictly in the order save was called, one at a time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void save(Context context, final String path, final IDCardParams params, final String sdkInfo, final int count) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                try {
                    // cardSide goes as 0 and downgraded as false for every thumbnail.
                    JSONObject body = OcrRequest.body(params, 0, false);
                    body.put("sdkInfo", sdkInfo);
                    body.put("count", count);
                    body.put("image", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
                    OcrRequest.post("/ocr/thumbnail", body);
                } catch (Exception e) {
                    // a lost thumbnail is not reported
                } finally {
                    // The file is deleted whether or not the upload worked, so a failed thumbnail
                    // is not retried.
                    file.delete();
                }
            }
        });
    }
}
