/*
 * Entry methods turn dp radii into pixels and all lead into load. load tags the view with the
 * source string, shows the placeholder and hands decoding to a pool of three worker threads. A
 * worker decodes a data uri, a web address, a content, file or resource uri, or a plain path. It
 * rounds the bitmap when radii were given, then posts back to the main thread, where the result is
 * applied only if the view's tag still equals the source. Resource loads clear the tag, so a
 * pending web result for that view is dropped. generateQrBitmap stands apart and builds a QR
 * bitmap on the calling thread.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jd.rx_net_login_lib.net.NetConfig;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Puts images into image views: from a web address, a file or content uri, a resource or a
 * base64 data uri, with a placeholder while loading, an error image when it fails, and rounded
 * corners when asked. Web images are fetched off the main thread; a view bound again meanwhile
 * keeps the newest image.
 */
public class ImageLoader2 {

    /**
     * Single shared instance; every loading method is static, so the instance holds no state.
     */
    private static final ImageLoader2 INSTANCE = new ImageLoader2();
    /**
     * At most three decodes run at once; further loads wait in the pool's queue in the order they
     * were sent.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(3);
    /**
     * Results are posted through this handler because an ImageView may only be changed on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public static void loadUrlDefault(Context context, ImageView imageView, String url) {
        // A placeholder and error of 0 mean the view keeps what it shows now, both while loading
        // and on failure.
        loadUrl(context, imageView, url, 0, 0);
    }

    public static void loadUrl(Context context, ImageView imageView, String url, int placeholder, int error) {
        load(context, imageView, url, placeholder, error, null, 1f);
    }

    /** radius in dp on every corner */
    public static void loadRoundedUrl(Context context, String url, ImageView imageView, int placeholder, int error, int radius) {
        // A radius of 8 at density 2.0 gives 16 px, used on all four corners.
        float r = dp(context, radius);
        load(context, imageView, url, placeholder, error, new float[]{r, r, r, r}, 1f);
    }

    /** corner radii in dp: top left, top right, bottom right, bottom left */
    public static void loadUrlWithCorners(Context context, String url, ImageView imageView, int placeholder,
                                          float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // The placeholder doubles as the error image here.
        load(context, imageView, url, placeholder, placeholder, new float[]{dp(context, topLeft),
                dp(context, topRight), dp(context, bottomRight), dp(context, bottomLeft)}, 1f);
    }

    /** the image scaled down by sizeMultiplier, e.g. 0.2 for a fifth of its size */
    public static void loadUrlThumbnail(Context context, ImageView imageView, String url, float sizeMultiplier) {
        // Elsewhere 1f means full size; only values between 0 and 1 reduce it, as decode shows.
        load(context, imageView, url, 0, 0, null, sizeMultiplier);
    }

    /** a web address, a file path or a "data:...;base64," uri */
    public static void loadBase64(Context context, String data, int placeholder, ImageView imageView) {
        load(context, imageView, data, placeholder, placeholder, null, 1f);
    }

    public static void loadUri(Context context, ImageView imageView, Uri uri) {
        // A null uri becomes a null source, which load sends straight to the error path; with
        // error 0 the view is left as it is.
        load(context, imageView, uri == null ? null : uri.toString(), 0, 0, null, 1f);
    }

    public static void loadRoundedUri(Context context, ImageView imageView, Uri uri, int placeholder, int error, int radius) {
        loadRoundedUrl(context, uri == null ? null : uri.toString(), imageView, placeholder, error, radius);
    }

    public static void loadResId(Context context, ImageView imageView, int resId) {
        // Clearing the tag makes any web load still running for this view drop its result instead
        // of overwriting this resource.
        imageView.setTag(null);
        imageView.setImageResource(resId);
    }

    public static void loadRoundedResId(Context context, ImageView imageView, int resId, int placeholder, int error, int radius) {
        imageView.setTag(null);
        // Decoded on the calling thread, unlike web loads, so the rounded result is set at once.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            // not a bitmap (a shape or a colour): shown as it is
            imageView.setImageResource(resId);
            return;
        }
        float r = dp(context, radius);
        imageView.setImageBitmap(round(bitmap, new float[]{r, r, r, r}));
    }

    /** A black on white QR code of the text, size by size pixels; null when it can't be made. */
    public static Bitmap generateQrBitmap(String text, int size) {
        try {
            // UTF-8 lets non-ASCII text encode; a margin of 1 keeps the quiet zone to one module
            // instead of the encoder's default.
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // Pixels are stored row by row: pixel (x, y) goes to y * size + x, so x 3, y 2 at size
            // 100 is index 203.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // Either exception, whether from encoding or from building the bitmap, makes the
            // method return null.
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    private static void load(final Context context, final ImageView imageView, final String source,
                             int placeholder, final int error, final float[] radii, final float scale) {
        // Without a view there is nothing to do, and no tag is set.
        if (imageView == null) {
            return;
        }
        // The tag is set before anything else because the posted result is checked against it, so
        // the latest call for this view wins.
        imageView.setTag(source);
        // 0 means no placeholder; the old image stays until the result arrives.
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        // A null or empty source fails at once on the calling thread, and no task is queued.
        if (TextUtils.isEmpty(source)) {
            showError(imageView, error);
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // OutOfMemoryError is caught too, so a huge image ends as the error image instead
                // of ending the worker thread.
                try {
                    bitmap = decode(context, source, scale);
                } catch (Exception | OutOfMemoryError e) {
                    bitmap = null;
                }
                // Rounding also runs on the worker, so the main thread only sets the finished
                // bitmap.
                final Bitmap shown = bitmap != null && radii != null ? round(bitmap, radii) : bitmap;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compared with equals, so when two calls share one source string, the
                        // first result to arrive satisfies both.
                        if (!source.equals(imageView.getTag())) {
                            return; // the view was bound to another image meanwhile
                        }
                        if (shown != null) {
                            imageView.setImageBitmap(shown);
                        } else {
                            showError(imageView, error);
                        }
                    }
                });
            }
        });
    }

    private static void showError(ImageView imageView, int error) {
        // 0 leaves the view as it is, placeholder included.
        if (error != 0) {
            imageView.setImageResource(error);
        }
    }

    private static Bitmap decode(Context context, String source, float scale) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only a scale strictly between 0 and 1 shrinks the image: 0.2 gives 1 / 0.2 = 5, and 0.3
        // gives round(3.33) = 3. A scale of 1 or more, 0 or a negative value decodes at full size.
        if (scale > 0 && scale < 1) {
            options.inSampleSize = Math.max(1, Math.round(1 / scale));
        }
        // Everything after the first comma is the base64 payload; without a comma indexOf gives
        // -1, so the whole string is decoded.
        if (source.startsWith("data:")) {
            byte[] bytes = Base64.decode(source.substring(source.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
        if (source.startsWith("http://") || source.startsWith("https://") || source.startsWith("//")) {
            // Scheme-relative addresses such as //host/img.png are fetched over https.
            String url = source.startsWith("//") ? "https:" + source : source;
            HttpURLConnection connection = (HttpURLConnection) new URL(NetConfig.rewrite(url)).openConnection();
            // Connecting and reading get 15 s each; a timeout throws and ends as the error image.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                // Disconnect runs after the stream is closed, whether decoding succeeded or threw.
                connection.disconnect();
            }
        }
        if (source.startsWith("content:") || source.startsWith("file:") || source.startsWith("android.resource:")) {
            // These three schemes go through the content resolver, which opens file and
            // android.resource uris as well as content ones.
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(source))) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
        // Anything else is taken as a file path; a missing file gives null rather than an
        // exception, so the error image shows.
        return new File(source).exists() ? BitmapFactory.decodeFile(source, options) : null;
    }

    private static Bitmap round(Bitmap bitmap, float[] radii) {
        // Any positive radius turns rounding on; all zeros return the same bitmap untouched.
        boolean any = false;
        for (float r : radii) {
            any |= r > 0;
        }
        if (!any) {
            return bitmap;
        }
        // A new ARGB bitmap, so the area outside the clip stays transparent.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Path path = new Path();
        // addRoundRect takes an x and a y radius per corner, so each of the four radii is
        // repeated, in the order top left, top right, bottom right, bottom left.
        path.addRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new float[]{
                radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]}, Path.Direction.CW);
        // The clip is set before drawing, so source pixels land only inside the rounded path.
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static float dp(Context context, float value) {
        // Converts dp to pixels by the display density; the result stays a float and is not
        // rounded.
        return value * context.getResources().getDisplayMetrics().density;
    }
}
