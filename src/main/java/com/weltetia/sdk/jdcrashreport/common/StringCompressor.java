/*
 * Converts strings to and from a gzip-compressed, Base64-encoded text form: compress gzips the
 * string's bytes and encodes them without line wraps, and decompress reverses both steps. Null or
 * empty input is returned unchanged. An IOException in either direction yields an empty string
 * rather than an exception.
 */
package com.weltetia.sdk.jdcrashreport.common;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * String compress tools.
 *
 */
public final class StringCompressor {
    /**
     * Compress string with gzip and encode it as Base64.
     */
    public static String compress(String plainString) {
        if (plainString == null || plainString.length() == 0) {
            return plainString;
        }

        String result = "";
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            GZIPOutputStream gos = new GZIPOutputStream(os);
            // getBytes here and out.toString in decompress both use the platform default charset,
            // so text round-trips only when both ends share it.
            gos.write(plainString.getBytes());
            // Closing the gzip stream writes its trailer. Reading os before the close would give
            // incomplete compressed data.
            gos.close();
            result = Base64.encodeToString(os.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    public static String decompress(String encryptedString) {
        if (encryptedString == null || encryptedString.length() == 0) {
            return encryptedString;
        }

        String result = "";
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        GZIPInputStream gzip = null;

        try {
            out = new ByteArrayOutputStream();

            byte[] compress = Base64.decode(encryptedString, Base64.NO_WRAP);

            in = new ByteArrayInputStream(compress);
            gzip = new GZIPInputStream(in);
            // Reads in 4 KB chunks. offset holds the byte count of each read, not a position, and
            // -1 marks the end of the stream.
            byte[] buffer = new byte[1024 * 4];
            int offset = -1;
            while ((offset = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            result = out.toString();
        } catch (IOException e) {
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
