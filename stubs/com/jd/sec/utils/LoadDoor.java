/*
 * Stand-in for LoadDoor, the device fingerprint SDK's native class and its library, which can't be had.
 * Plain Java that does what the SDK's callers need: it sends the eid requests and gather reports to the
 * eid servers' urls (EidUrls), encodes error reports for the queue, and makes and checks the local eid.
 * The real library encrypts what it sends and decodes the SDK's hidden key; this stand-in does neither:
 * requests go as they are, an error report is Base64 text, and the store key it gives is a digest of the
 * encoded key data, not the key.
 * Callers use both its names and the obfuscated ones: a() = getInstance(), a(String) sends a gather report,
 * a(double[], int) gives the store key.
 */
package com.jd.sec.utils;

import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import logo.AppState;
import logo.DeviceInfoUtil;
import logo.EidUrls;
import logo.MacFormatter;
import logo.NetworkChecker;

public class LoadDoor {
    private static final LoadDoor instance = new LoadDoor();
    private static final int EID_LENGTH = 116;

    public static LoadDoor getInstance() {
        return instance;
    }

    public static LoadDoor a() {
        return instance;
    }

    /** The stand-in is always there. */
    public boolean isLoaded() {
        return true;
    }

    /** Sends an eid request; the server's answer. */
    public String request(String body) throws IOException {
        return NetworkChecker.postString(EidUrls.geteidUrl, body);
    }

    /** Sends a gather report; the server's answer. */
    public String a(String body) throws IOException {
        return NetworkChecker.postString(EidUrls.sampleUrl, body);
    }

    /** The gather store's key: a digest of the encoded key data (the data is not decoded). */
    public String a(double[] data, int length) {
        return MacFormatter.md5(Arrays.toString(Arrays.copyOf(data, length)));
    }

    public String encode(String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * A local eid made from this device's fields: the 116-character eid followed by the 32-character
     * digest of the fields it was made from.
     */
    public String readLocalEid(Context context) {
        String fields = deviceFields(context);
        return localEid(fields) + fields;
    }

    /** 0 when the local eid was made from the given fields and they are still this device's; else 1. */
    public int verify(String localEid, String fieldStore) {
        Context context = AppState.getAppContext();
        return context != null && deviceFields(context).equals(fieldStore) && localEid(fieldStore).equals(localEid) ? 0 : 1;
    }

    private static String deviceFields(Context context) {
        return MacFormatter.md5(DeviceInfoUtil.getAndroidIdSafe(context) + "/" + DeviceInfoUtil.getBuildFingerprintSafe());
    }

    private static String localEid(String fields) {
        StringBuilder eid = new StringBuilder();
        try {
            for (int round = 0; eid.length() < EID_LENGTH; round++) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest((fields + round).getBytes("UTF-8"));
                for (byte b : digest) {
                    eid.append(String.format("%02x", b));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return eid.substring(0, EID_LENGTH).toUpperCase();
    }
}
