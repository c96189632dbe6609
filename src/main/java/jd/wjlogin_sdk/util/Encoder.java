/*
 * Base64Codec supplies output and reads outputPos. Each process call encodes its bytes separately
 * with java.util.Base64, so line counting restarts on every call.
 */
package jd.wjlogin_sdk.util;

import java.util.Base64;

/** Base64Codec's encoding step: Base64 with the flags' padding, alphabet and line breaks (one per 76 chars). */
final class Encoder {
    byte[] output;
    int outputPos;
    final boolean padding;
    final boolean lineBreaks;
    final boolean crlf;
    private final boolean urlSafe;

    Encoder(int flags, byte[] output) {
        this.output = output;
        this.padding = (flags & Base64Codec.NO_PADDING) == 0;
        this.lineBreaks = (flags & Base64Codec.NO_WRAP) == 0;
        this.crlf = (flags & Base64Codec.CRLF) != 0;
        this.urlSafe = (flags & Base64Codec.URL_SAFE) != 0;
    }

    boolean process(byte[] input, int offset, int len, boolean finish) {
        byte[] part = new byte[len];
        System.arraycopy(input, offset, part, 0, len);
        Base64.Encoder encoder = urlSafe ? Base64.getUrlEncoder() : Base64.getEncoder();
        if (!padding) {
            encoder = encoder.withoutPadding();
        }
        byte[] text = encoder.encode(part);
        for (int i = 0; i < text.length; i++) {
            output[outputPos++] = text[i];
            // A line break follows every 76th char and the last char, but only once when both
            // apply. So 57 bytes give 76 chars plus "\n", and 58 bytes give 80 chars written as
            // 76, "\n", 4, "\n".
            if (lineBreaks && ((i + 1) % 76 == 0 || i == text.length - 1)) {
                if (crlf) {
                    output[outputPos++] = '\r';
                }
                output[outputPos++] = '\n';
            }
        }
        return true;
    }
}
