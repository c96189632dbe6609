package com.weltetia.share.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.weltetia.share.SimpleShareActivity;
import com.weltetia.share.entity.ShareInfo;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The share library's entry: init with the app ids, open the share screen (SimpleShareActivity) for a result or
 * with listeners, and the helpers the screen uses (channel entries, transactions, urls, QR codes).
 */
public class ShareUtil {
    /** The request code the share screen answers startShareActivityForResult with. */
    public static final int REQUEST_CODE_SHARE = 1001;
    private static final int QR_SIZE = 400;

    private static Context context;
    private static String weixinAppId;
    private static String qqAppId;

    /** Told how a share ended. */
    public interface CallbackListener {
        void onComplete(Object result);

        void onError(String error);

        void onCancel();
    }

    /** Told which channel was picked on the panel. */
    public interface ClickCallbackListener {
        void onClick(String shareChannel);
    }

    public static void init(Context appContext, String weixinId, String weiboAppKey, String qqId, String weiboRedirectUrl) {
        context = appContext.getApplicationContext();
        weixinAppId = weixinId;
        qqAppId = qqId;
    }

    static Context getContext() {
        return context;
    }

    static String getWeixinAppId() {
        return weixinAppId;
    }

    static String getQqAppId() {
        return qqAppId;
    }

    /** Opens the share screen in the given mode (see SimpleShareActivity); the result comes to onActivityResult. */
    public static void startShareActivityForResult(Activity activity, ShareInfo shareInfo, int action, byte[] thumbData) {
        activity.startActivityForResult(shareIntent(activity, shareInfo, action, thumbData), REQUEST_CODE_SHARE);
    }

    /** Opens the share screen; the listeners hear the channel picked and how the share ended. */
    public static void startShareActivityForCallback(Activity activity, ShareInfo shareInfo, int action, byte[] thumbData,
                                                     CallbackListener callbackListener, ClickCallbackListener clickCallbackListener) {
        Intent intent = shareIntent(activity, shareInfo, action, thumbData);
        intent.putExtra("parcel", new ShareCallbackListenerParcel(callbackListener, clickCallbackListener));
        activity.startActivity(intent);
    }

    private static Intent shareIntent(Activity activity, ShareInfo shareInfo, int action, byte[] thumbData) {
        if (context == null) {
            context = activity.getApplicationContext();
        }
        Intent intent = new Intent(activity, SimpleShareActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("shareInfo", shareInfo);
        if (thumbData != null) {
            intent.putExtra("bytes", thumbData);
        }
        return intent;
    }

    /**
     * The panel entries ("channel", "image" icon resource, "text" label) for the standard channels named, in order;
     * unknown names are left out, and so is QRCode when a big image is given. Panel-less sharing packs the same way.
     */
    public static List<Map<String, Object>> packChannels(List<String> channels, boolean hideQRCode, boolean isNoPanel) {
        List<Map<String, Object>> entries = new ArrayList<>();
        if (channels == null) {
            return entries;
        }
        for (String channel : channels) {
            for (SharePanEnum pan : SharePanEnum.values()) {
                Object[] values = pan.getSharePan();
                if (values[0].equals(channel) && !(hideQRCode && "QRCode".equals(channel))) {
                    Map<String, Object> entry = new HashMap<>();
                    entry.put("channel", channel);
                    entry.put("image", values[1]);
                    entry.put("text", context == null ? channel : context.getString((Integer) values[2]));
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    /** The entries of the big-image panel. */
    public static List<Map<String, Object>> packChannelsImg(List<String> channels, boolean hideQRCode, boolean isNoPanel) {
        return packChannels(channels, hideQRCode, isNoPanel);
    }

    /** A transaction is the share's transaction and its channel joined by "##": both parts, "" when absent. */
    public static String[] splitTransaction(String transaction) {
        String[] parts = TextUtils.isEmpty(transaction) ? new String[0] : transaction.split("##", -1);
        return new String[]{parts.length > 0 ? parts[0] : "", parts.length > 1 ? parts[1] : ""};
    }

    public static String urlEncode(String url) {
        if (url == null) {
            return "";
        }
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    public static String urlDecode(String url) {
        if (url == null) {
            return "";
        }
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    /** The url as shared on a channel: it names the channel in its query. */
    public static String getShareUrl(String url, String channel) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "shareChannel=" + channel;
    }

    /** A QR code of the content, or null when it is empty or cannot be encoded. */
    public static Bitmap createQRCode(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    /** The QR code with the logo drawn in its middle, a fifth of its width. */
    public static Bitmap addLogo(Bitmap qrCode, Bitmap logo) {
        if (qrCode == null || logo == null) {
            return qrCode;
        }
        Bitmap result = qrCode.copy(Bitmap.Config.ARGB_8888, true);
        int size = result.getWidth() / 5;
        int left = (result.getWidth() - size) / 2;
        int top = (result.getHeight() - size) / 2;
        new Canvas(result).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
        return result;
    }

    static void sendText(Activity activity, String packageName, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + " " + url);
        activity.startActivity(intent);
    }

    static void sendImage(Activity activity, String packageName, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        activity.startActivity(intent);
    }
}
