/*
 * Computes a gateway request signature: signature sorts the parameter keys, joins the non-empty
 * values with "&", and HMACSHA256 signs that string with the secret, with byte2hex turning the
 * digest into lowercase hex. Both strings become bytes through strToByteArray, so the platform
 * default charset decides the bytes that are signed. The static DEBUG flag turns on logging of
 * each sorted pair and of the final string before signing.
 */
package tv.danmaku.ijk.media.example.utils;

import android.text.TextUtils;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.TreeSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GatewaySignatureHelper {
    public static final String TAG = GatewaySignatureHelper.class.getSimpleName();
    public static boolean DEBUG;

    /**
     * 使用 HMAC-SHA256 加密
     */
    private static String HMACSHA256(byte[] message, byte[] secret) {
        // When the algorithm is unavailable or the key is rejected, this prints the stack trace
        // and returns null, so signature can also return null.
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(secret, "HmacSHA256");
            final Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKey);
            return byte2hex(mac.doFinal(message));
        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (final InvalidKeyException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String byte2hex(byte[] b) {
        StringBuilder hs = new StringBuilder();
        String stmp;
        for (int n = 0; b != null && n < b.length; n++) {
            // Masking with 0xFF keeps the value unsigned, so byte -1 becomes "ff" rather than
            // "ffffffff". Single-digit results are padded, so 0x0a gives "0a" and a 32-byte digest
            // gives 64 characters. A null array gives an empty string.
            stmp = Integer.toHexString(b[n] & 0xFF);
            if (stmp.length() == 1) {
                hs.append('0');
            }
            hs.append(stmp);
        }

        return hs.toString().toLowerCase();
    }

    public static byte[] strToByteArray(final String str) {
        if (str == null) {
            return null;
        }
        return str.getBytes();
    }

    /**
     * 获取 网关接口鉴权 签名
     *
     * @param params    参数列表
     * @param SECRECTKEY 鉴权签名密钥
     * @return 网关接口鉴权 签名
     */
    public static String signature(final HashMap<String, String> params, final String SECRECTKEY) {
        String str2Sign = null;
        // Null or empty params, or an empty key, skip signing and the method returns null.
        if (params != null && !params.isEmpty() && !TextUtils.isEmpty(SECRECTKEY)) {
            /**
             * 参数按key排序
             */
            final TreeSet<String> keys = new TreeSet<String>();
            for (final String key : params.keySet()) {
                keys.add(key);
            }

            final StringBuffer buffer = new StringBuffer();
            String value;
            for (final Object key : keys) {
                value = params.get(key.toString());

                if (DEBUG) {
                    Log.d(TAG, "sorted key : " + key.toString() + ", value : " + value);
                }

                // Empty or missing values are left out entirely, so {t:"5", appid:"a", body:""}
                // signs "a&5".
                if (!TextUtils.isEmpty(value)) {
                    buffer.append(value);
                    buffer.append("&");
                }
            }

            String dataStr = buffer.toString();
            if (dataStr.endsWith("&") && dataStr.length() > 1) {
                /**
                 * 去除最后一个 "&"
                 */
                dataStr = dataStr.substring(0, dataStr.length() - 1);
            }
            if (DEBUG) Log.d(TAG, "raw signature param str : " + dataStr);
            str2Sign = HMACSHA256(strToByteArray(dataStr), strToByteArray(SECRECTKEY));
        }
        return str2Sign;
    }
}
