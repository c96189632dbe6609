/*
 * Static Base64 helpers. Encoding computes the exact output size from the input length and the
 * flags, then runs an Encoder into an array of that size. Decoding allocates a worst-case buffer,
 * runs a Decoder, and trims the result to the bytes actually written. The flag constants are
 * powers of two so they can be combined with |. The private constructor blocks instances.
 */
package jd.wjlogin_sdk.util;

import java.io.UnsupportedEncodingException;

public class Base64Codec {
	public static final int DEFAULT = 0;

	public static final int NO_PADDING = 1;

	public static final int NO_WRAP = 2;

	public static final int CRLF = 4;

	public static final int URL_SAFE = 8;

	public static final int NO_CLOSE = 16;

	public static byte[] decodeString(String str, int flags) {
		// String.getBytes() with no argument uses the platform default charset.
		return decode(str.getBytes(), flags);
	}

	public static byte[] decode(byte[] input, int flags) {
		final int n = input.length;
		// Four Base64 characters yield at most three bytes, so n * 3 / 4 is the largest possible
		// output; for example, 8 characters give at most 6 bytes.
		Decoder decoder = new Decoder(flags, new byte[n * 3 / 4]);
		// A false return from process means the input was rejected, and this turns that into an
		// unchecked exception.
		if (!decoder.process(input, 0, n, true)) {
			throw new IllegalArgumentException("bad base-64");
		}
		// An exactly filled buffer is returned as is, with no copy. Otherwise only outputPos bytes
		// are copied; for example, 4 characters ending in == reserve 3 bytes but yield 1.
		if (decoder.outputPos == decoder.output.length) {
			return decoder.output;
		} else {
			byte[] temp = new byte[decoder.outputPos];
			System.arraycopy(decoder.output, 0, temp, 0, decoder.outputPos);
			return temp;
		}
	}

	private static byte[] decodeInternal(byte[] input, int offset, int len, int flags) {
		// Sizes the buffer from len instead of the full array length; the remaining steps mirror
		// decode.
		Decoder decoder = new Decoder(flags, new byte[len * 3 / 4]);
		if (!decoder.process(input, 0, len, true)) {
			throw new IllegalArgumentException("bad base-64");
		}
		if (decoder.outputPos == decoder.output.length) {
			return decoder.output;
		} else {
			byte[] temp = new byte[decoder.outputPos];
			System.arraycopy(decoder.output, 0, temp, 0, decoder.outputPos);
			return temp;
		}
	}

	public static String encodeToString(byte[] input, int flags) {
		try {
			// Base64 output is all ASCII, and every Java platform must support US-ASCII, so the
			// AssertionError marks a case that cannot arise.
			return new String(encode(input, flags), "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	private static String encodeToStringInternal(byte[] input, int offset, int len, int flags) {
		try {
			return new String(encodeInternal(input, offset, len, flags), "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}

	public static byte[] encode(byte[] input, int flags) {
		return encodeInternal(input, 0, input.length, flags);
	}

	private static byte[] encodeInternal(byte[] input, int offset, int len, int flags) {
		Encoder encoder = new Encoder(flags, null);
		// Each full 3-byte group becomes 4 characters; for example, len 10 gives 3 groups, which
		// is 12 characters before the tail.
		int output_len = (len / 3) * 4;
		if (encoder.padding) {
			// With padding, a 1- or 2-byte tail takes a full 4 characters, so len 10 yields 16.
			if ((len % 3) > 0) {
				output_len += 4;
			}
		} else {
			// Without padding, a 1-byte tail needs 2 characters and a 2-byte tail needs 3, so len
			// 10 yields 14.
			switch (len % 3) {
			case 0:
				break;
			case 1:
				output_len += 2;
				break;
			case 2:
				output_len += 3;
				break;
			}
		}
		// For example, len 57 gives one break and len 58 gives two, with each break adding 2 bytes
		// under CRLF and 1 otherwise; empty input gets no break.
		if (encoder.lineBreaks && len > 0) {
			// one line break per 57 input bytes
			int lines = ((len - 1) / 57) + 1;
			output_len += lines * (encoder.crlf ? 2 : 1);
		}
		encoder.output = new byte[output_len];
		encoder.process(input, offset, len, true);
		// Checks that the size formula matched what the encoder wrote; it runs only when
		// assertions are enabled.
		assert encoder.outputPos == output_len;
		return encoder.output;
	}

	private Base64Codec() {
	}
}
