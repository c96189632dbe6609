/*
 * Negotiates and caches four session key strings. A full exchange has native code build a request,
 * posts it to the server, passes the decoded reply back to native code and saves the four keys it
 * yields. A follow-up exchange does the same using the stored random and sid keys, and falls back
 * to the full exchange when either is empty. The keys live in static volatile fields and are
 * mirrored into shared preferences together with a refresh time and an interval;
 * refreshKeysIfNeeded compares these to pick an exchange. loadKeys restores the fields from
 * preferences, and until it or an exchange runs they are null.
 */
package jd.wjlogin_sdk.common;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import java.io.IOException;

import jd.wjlogin_sdk.net.DefaultRequestBuilder;
import jd.wjlogin_sdk.net.NetworkException;
import jd.wjlogin_sdk.packet.ResponseParser;
import jd.wjlogin_sdk.packet.LoginInfo2;
import jd.wjlogin_sdk.tlvtype.TlvBundle;
import jd.wjlogin_sdk.tlvtype.TlvBytesA;
import jd.wjlogin_sdk.tlvtype.TlvBytesB;
import jd.wjlogin_sdk.tlvtype.TlvIntValue;
import jd.wjlogin_sdk.util.Base64Codec;
import jd.wjlogin_sdk.util.DecryptorJni;
import jd.wjlogin_sdk.util.Logger;
import jd.wjlogin_sdk.util.ErrorReporter;
import jd.wjlogin_sdk.util.PreferenceStore;
import jd.wjlogin_sdk.util.url.UrlUtil;

public final class SessionKeyManager {

    public static final String PUBLIC_KEY = "+XhedidFtFgxKd7AoNH0w1zY13I7cUHuyQoT0CWp2zI22qe3W1jr4KD7QqzbHdtSRnpX5jXz3Cwf4g57JfwsQUoVCgQzZYa+BOJDcMI6czPkU6xBh2ghNBuD59dZotRcr3JMpZosZCDui35JCGFeJWEJDKWGJKvEHGhxjEMrZ+KAILzjMBYr5Gz5GsX/uj9JwKI+bJTvZn89d98JU552uLAWvmp613kjDnrQPuIIaSqoIMh6YQx5vql0oJLEtREFoh3yt3jLR1WbO79AbavECUC1/YLkaRBmKhT9kaRDtNjJUMlgY+RpZ7CQ6+41WbfhDellAnQcDg==";

    /**
     * The four key fields are written only by saveKeys, clearKeys and loadKeys; volatile makes
     * each write visible to getter calls on other threads.
     */
    private static volatile String encryptKey;

    private static volatile String decryptKey;

    private static volatile String randomKey;

    private static volatile String sidKey;

    public SessionKeyManager() {
    }

    /**
     * Returns the in-memory value: null before loadKeys or a successful exchange, and an empty
     * string after clearKeys.
     */
    public static String getEncryptKey() {
        return encryptKey;
    }

    public static String getDecryptKey() {
        return decryptKey;
    }

    public static String getSidKey() {
        return sidKey;
    }

    /**
     * Returns true only when keys were saved. Each failure path that reports an error uses context
     * 1 and returns false. Server status 30 also wipes the stored keys, and any other nonzero
     * status returns false without a report.
     */
    public static boolean firstKeyExchange() {
        // Native step 1 writes the request into source1 and the state that step 2 needs into
        // source2, putting each length in element 0 of its int array; both buffers are fixed at
        // 8192 bytes.
        byte[] source1 = new byte[8192];
        int[] sourceLen1 = new int[2];
        byte[] source2 = new byte[8192];
        int[] sourceLen2 = new int[2];

        int result = DecryptorJni.jniFirstExchangeStep1(
                source1,
                sourceLen1,
                source2,
                sourceLen2);

        // A nonzero native result becomes the reported error code, narrowed to a byte.
        if (result != 0) {
            ErrorReporter.report((byte) result, 1);

            return false;
        }

        try {

            // Only the first sourceLen1[0] bytes are converted; the rest of the buffer is ignored.
            final String base64Str1 = Logger.bytesToString(source1, sourceLen1[0]);

            final String url = UrlUtil.buildUrl("ftexchange");

            Pair<Integer, byte[]> httpPostResult =
                    new DefaultRequestBuilder()
                            .setUrl(url)
                            .setBody(base64Str1.getBytes())
                            .build()
                            .fetch();

            // A null result or any status other than 200 is reported as -1, the same code the
            // catch block uses for I/O failures.
            if (httpPostResult == null || httpPostResult.first != 200) {
                ErrorReporter.report((byte) -1, 1);

                return false;
            }

            // The body is Base64 text and is decoded before the header and TLV records are parsed
            // from it.
            final byte[] decodedResult = Base64Codec.decode(httpPostResult.second, Base64.NO_WRAP);

            final ResponseParser responseParser = new ResponseParser(decodedResult);

            LoginInfo2 loginInfo2 = responseParser.parseHeader();

            final byte resultCode = loginInfo2.getStatus();
            // The TLVs are parsed before the status is checked, so a parse failure lands in the
            // catch block as -87 even when the status is nonzero.
            TlvBundle tlvBundle = responseParser.parseTlvs();
            if (resultCode == 0) {
                TlvBytesA tlvBytesA = tlvBundle.getBytesA();
                // A missing bytes record is reported as -86 before any key is touched.
                if (tlvBytesA == null || tlvBytesA.getData() == null) {
                    ErrorReporter.report((byte) -86, 1);
                    return false;
                }

                byte[] data = tlvBytesA.getData();
                final int dataLen = data.length;
                final int[] dataLenArray = new int[2];
                dataLenArray[0] = dataLen;

                // The step 2 outputs reach saveKeys as follows: source5 goes to encryptKey,
                // source6 to decryptKey, source3 (1024 bytes) to randomKey and source4 (256 bytes)
                // to sidKey. Keep the saveKeys argument order in step with this mapping.
                final byte[] source3 = new byte[1024];
                final int[] source3Len = new int[2];
                final byte[] source4 = new byte[256];
                final int[] source4Len = new int[2];
                final byte[] source5 = new byte[512];
                final int[] source5Len = new int[2];
                final byte[] source6 = new byte[512];
                final int[] source6Len = new int[2];

                // Combines the server data with the step 1 state in source2 to fill the four
                // output buffers.
                result = DecryptorJni.jniFirstExchangeStep2(
                        source5,
                        source5Len,
                        source6,
                        source6Len,
                        source3,
                        source3Len,
                        source4,
                        source4Len,
                        data,
                        dataLenArray[0],
                        source2,
                        sourceLen2[0]);

                if (result != 0) {
                    ErrorReporter.report((byte) result, 1);

                    return false;
                }

                // A missing interval record (-84) aborts even though step 2 succeeded, so no keys
                // are saved.
                final TlvIntValue tlvIntValue = tlvBundle.getIntValue();
                if (tlvIntValue == null) {
                    ErrorReporter.report((byte) -84, 1);
                    return false;
                }

                // The count is treated as seconds and turned into milliseconds so that it matches
                // the currentTimeMillis differences in refreshKeysIfNeeded; for example, 3600
                // becomes 3,600,000. The long literal makes the product a long.
                final long timeInterval = tlvIntValue.getCount() * 1000L;

                // The current time is saved as the refresh time, and a follow-up exchange falls
                // due once more than timeInterval ms have passed.
                saveKeys(source5, source6,
                        source3, source4,
                        source5Len[0], source6Len[0],
                        source3Len[0], source4Len[0],
                        System.currentTimeMillis(),
                        timeInterval);

                return true;
            } else if (resultCode == 30) {
                // Wiping both memory and preferences makes the next refreshKeysIfNeeded call start
                // a full exchange; the method still returns false.
                clearKeys();

                ErrorReporter.report(resultCode, 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // The report is wrapped so that a failure inside ErrorReporter cannot escape; the
            // method still returns false.
            try {
                // Only a NetworkException whose direct cause is an IOException counts as a network
                // failure (-1). Everything else, including parse errors and runtime exceptions, is
                // reported as -87.
                if (e instanceof NetworkException && isIoFailure(e)) {
                    ErrorReporter.report((byte) -1, 1);
                } else {
                    ErrorReporter.report((byte) -87, 1);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Uses the stored random and sid keys, and reports failures with context 2, using the same
     * codes and status 30 handling as firstKeyExchange. Returns true only when new keys are saved.
     */
    public static boolean followKeyExchange() {
        try {
            // TextUtils.isEmpty also treats null as empty, so before loadKeys or after clearKeys
            // this delegates to the full exchange. It returns that exchange's result, and errors
            // are reported with context 1.
            if (TextUtils.isEmpty(randomKey) || TextUtils.isEmpty(sidKey)) {
                return firstKeyExchange();
            }

            final byte[] source1 = new byte[8192];
            final int[] sourceLen1 = new int[2];
            final byte[] source2 = new byte[8192];
            final int[] sourceLen2 = new int[2];
            // A malformed stored value makes Base64.decode throw IllegalArgumentException, which
            // the catch block reports as -87.
            final byte[] randomData = Base64.decode(randomKey, Base64.NO_WRAP);
            final int randomDataLen = randomData.length;
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            final byte[] sidData = sidKey.getBytes();
            final int sidDataLen = sidData.length;

            // Builds the request from the stored random and sid bytes; as in the full exchange,
            // source1 receives the request and source2 the state needed by step 2.
            int result = DecryptorJni.jniFollowExchangeStep1(
                    source1,
                    sourceLen1,
                    source2,
                    sourceLen2,
                    randomData,
                    randomDataLen,
                    sidData,
                    sidDataLen);

            if (result != 0) {
                ErrorReporter.report((byte) result, 2);

                return false;
            }

            final String url = UrlUtil.buildUrl("flexchange");

            final String base64Str1 = Logger.bytesToString(source1, sourceLen1[0]);

            Pair<Integer, byte[]> httpPostResult =
                    new DefaultRequestBuilder()
                            .setUrl(url)
                            .setBody(base64Str1.getBytes())
                            .build()
                            .fetch();

            if (httpPostResult == null || httpPostResult.first != 200) {
                ErrorReporter.report((byte) -1, 2);

                return false;
            }

            final byte[] decodedResult = Base64Codec.decode(httpPostResult.second, Base64.NO_WRAP);

            final ResponseParser responseParser = new ResponseParser(decodedResult);

            final LoginInfo2 loginInfo2 = responseParser.parseHeader();
            final TlvBundle tlvBundle = responseParser.parseTlvs();

            final byte resultCode = loginInfo2.getStatus();

            if (resultCode == 0) {
                final TlvBytesB tlvBytesB = tlvBundle.getBytesB();
                if (tlvBytesB == null || tlvBytesB.getPayload() == null) {
                    ErrorReporter.report((byte) -86, 2);

                    return false;
                }

                final byte[] payload = tlvBundle.getBytesB().getPayload();
                final int dataLen = payload.length;
                final int[] dataLenArray = new int[2];
                dataLenArray[0] = dataLen;

                // The mapping to saveKeys here follows argument position: source3 goes to
                // encryptKey, source4 to decryptKey, source5 (1024 bytes) to randomKey and source6
                // (256 bytes) to sidKey. This differs from the ordering in the full exchange.
                final byte[] source3 = new byte[512];
                final int[] source3Len = new int[2];
                final byte[] source4 = new byte[512];
                final int[] source4Len = new int[2];
                final byte[] source5 = new byte[1024];
                final int[] source5Len = new int[2];
                final byte[] source6 = new byte[256];
                final int[] source6Len = new int[2];

                // Besides the step 1 state in source2, this step also needs the random bytes that
                // step 1 used.
                result = DecryptorJni.jniFollowExchangeStep2(
                        source3,
                        source3Len,
                        source4,
                        source4Len,
                        source5,
                        source5Len,
                        source6,
                        source6Len,
                        payload,
                        dataLenArray[0],
                        source2,
                        sourceLen2[0],
                        randomData,
                        randomDataLen);

                if (result != 0) {
                    ErrorReporter.report((byte) result, 2);

                    return false;
                }

                final TlvIntValue tlvIntValue = tlvBundle.getIntValue();
                if (tlvIntValue == null) {
                    ErrorReporter.report((byte) -84, 2);
                    return false;
                }

                final long timeInterval = tlvIntValue.getCount() * 1000L;

                saveKeys(source3, source4,
                        source5, source6,
                        source3Len[0], source4Len[0],
                        source5Len[0], source6Len[0],
                        System.currentTimeMillis(),
                        timeInterval);

                return true;
            } else if (resultCode == 30) {
                clearKeys();

                ErrorReporter.report(resultCode, 2);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                if (e instanceof NetworkException && isIoFailure(e)) {
                    ErrorReporter.report((byte) -1, 2);
                } else {
                    ErrorReporter.report((byte) -87, 2);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Checks only the immediate cause, not the whole cause chain.
     */
    private static boolean isIoFailure(Throwable throwable) {
        return throwable.getCause() instanceof IOException;
    }

    /**
     * Updates the in-memory keys first, then queues a single preferences edit; apply() updates the
     * in-memory preferences at once and writes to disk asynchronously.
     */
    private static void saveKeys(byte[] source3,
            byte[] source4,
            byte[] source5,
            byte[] source6,
            int source3Len,
            int source4Len,
            int source5Len,
            int source6Len,
            long refreshTime,
            long timeInterval) {
        encryptKey = Logger.bytesToString(source3, source3Len);
        decryptKey = Logger.bytesToString(source4, source4Len);
        // randomKey is kept as Base64 text so that followKeyExchange can decode the exact bytes
        // back; the other three keys go through bytesToString.
        randomKey = Base64.encodeToString(source5, 0, source5Len, Base64.NO_WRAP);
        sidKey = Logger.bytesToString(source6, source6Len);

        // refreshKeysIfNeeded reads the stored interval and refresh time to decide when a
        // follow-up exchange is due.
        PreferenceStore.getPreferences().edit()
                .putString("wj_encrypt_key", encryptKey)
                .putString("wj_decrypt_key", decryptKey)
                .putString("wj_random_key_v1", randomKey)
                .putString("wj_sid_key", sidKey)
                .putLong("wj_sid_expire_time", timeInterval)
                .putLong("wj_key_refresh_time", refreshTime)
                .apply();
    }

    /**
     * Writes empty strings rather than null, so the TextUtils.isEmpty checks treat the keys as
     * missing. The zero times make the age check in refreshKeysIfNeeded exceed the zero interval.
     */
    private static void clearKeys() {
        encryptKey = "";
        decryptKey = "";
        randomKey = "";
        sidKey = "";

        PreferenceStore.getPreferences().edit()
                .putString("wj_encrypt_key", "")
                .putString("wj_decrypt_key", "")
                .putString("wj_random_key_v1", "")
                .putString("wj_sid_key", "")
                .putLong("wj_sid_expire_time", 0L)
                .putLong("wj_key_refresh_time", 0L)
                .apply();
    }

    /**
     * Restores the four fields from preferences, with empty strings as defaults; the stored times
     * are not loaded here because refreshKeysIfNeeded reads them directly.
     */
    public static void loadKeys() {
        encryptKey = PreferenceStore.getString("wj_encrypt_key", "");
        decryptKey = PreferenceStore.getString("wj_decrypt_key", "");
        randomKey = PreferenceStore.getString("wj_random_key_v1", "");
        sidKey = PreferenceStore.getString("wj_sid_key", "");
    }

    /**
     * The boolean results of both exchanges are ignored here, so failures show up only through
     * ErrorReporter.
     */
    public static void refreshKeysIfNeeded() {
        final long timeInterval = PreferenceStore.getLong("wj_sid_expire_time", 0L);
        final long keyRefreshTime = PreferenceStore.getLong("wj_key_refresh_time", 0L);
        final long currentTime = System.currentTimeMillis();
        // For example, with keys saved at 1,000,000 ms and an interval of 3,600,000 ms, at
        // 4,700,000 the age of 3,700,000 exceeds the interval, so needRefresh is true. With both
        // values at zero, any positive clock reading triggers a refresh.
        boolean needRefresh = currentTime - keyRefreshTime > timeInterval;
        // Missing keys need a full exchange; expired keys only a follow-up exchange
        if (TextUtils.isEmpty(encryptKey) || TextUtils.isEmpty(decryptKey) || TextUtils.isEmpty(randomKey) || TextUtils.isEmpty(sidKey)) {
            firstKeyExchange();
        } else if (needRefresh) {
            followKeyExchange();
        }
    }
}
