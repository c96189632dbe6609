/*
 * Stand-in for Glide 3 (com.github.bumptech.glide): one image load. into(view) shows the image in the view
 * (a resource at once, a file or URL once it is read on a worker thread); the shrunk-build names are
 * a(view) = into(view), j() = asBitmap(), d(w, h) = into(w, h) (a future of the decoded bitmap) and
 * c(w, h) = downloadOnly(w, h) (a future of the file that holds the image).
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DrawableTypeRequest {

    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(4);
    /** The model each view was last asked to show, so a late load does not overwrite a newer one. */
    private static final Map<ImageView, Object> SHOWING = Collections.synchronizedMap(new WeakHashMap<>());

    private final Context context;
    private final Object model;

    DrawableTypeRequest(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public void into(final ImageView view) {
        SHOWING.put(view, model);
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            Bitmap read;
            try {
                read = decode(0, 0);
            } catch (IOException e) {
                read = null;
            }
            final Bitmap bitmap = read;
            main.post(() -> {
                if (bitmap != null && SHOWING.get(view) == model) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    public void a(ImageView view) {
        into(view);
    }

    public DrawableTypeRequest j() {
        return this;
    }

    public Future<Bitmap> d(final int width, final int height) {
        return WORKERS.submit(() -> {
            Bitmap bitmap = decode(width, height);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + model);
            }
            return bitmap;
        });
    }

    public Future<File> c(int width, int height) {
        return WORKERS.submit(this::file);
    }

    private Bitmap decode(int width, int height) throws IOException {
        Bitmap bitmap;
        if (model instanceof Integer) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) model);
        } else {
            bitmap = BitmapFactory.decodeFile(file().getAbsolutePath());
        }
        if (bitmap != null && width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    private File file() throws IOException {
        String s = String.valueOf(model);
        if (model instanceof File) {
            return (File) model;
        }
        if (!s.startsWith("http://") && !s.startsWith("https://")) {
            return new File(s.startsWith("file://") ? Uri.parse(s).getPath() : s);
        }
        File dir = new File(context.getCacheDir(), "glide");
        File file = new File(dir, Integer.toHexString(s.hashCode()));
        if (file.exists()) {
            return file;
        }
        dir.mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(s).openConnection();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        return file;
    }
}
