/*
 * Base64Codec supplies output and reads outputPos. Each process call decodes only its own bytes
 * and appends the result at outputPos.
 */
package jd.wjlogin_sdk.util;

import java.util.Base64;

/** Base64Codec's decoding step: decodes standard or url-safe Base64 (line breaks allowed) into output. */
final class Decoder {
    final byte[] output;
    int outputPos;
    private final boolean urlSafe;

    Decoder(int flags, byte[] output) {
        this.output = output;
        this.urlSafe = (flags & Base64Codec.URL_SAFE) != 0;
    }

    /** Decodes len bytes from offset; false when they are not Base64. */
    boolean process(byte[] input, int offset, int len, boolean finish) {
        StringBuilder text = new StringBuilder(len);
        for (int i = offset; i < offset + len; i++) {
            // Each byte is read as a Latin-1 char, and whitespace is dropped. URL-safe '-' and '_'
            // become '+' and '/', so "-_8=" decodes to FB FF.
            char c = (char) (input[i] & 0xff);
            if (!Character.isWhitespace(c)) {
                text.append(urlSafe ? (c == '-' ? '+' : c == '_' ? '/' : c) : c);
            }
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(text.toString());
            System.arraycopy(bytes, 0, output, outputPos, bytes.length);
            outputPos += bytes.length;
            return true;
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return false;
        }
    }
}
