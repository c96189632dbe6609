/*
 * Shared core of the V1 and V2 executors. It holds the HTTP request, the cipher chosen by the
 * subclass constructor, and the last raw response and parsed result. A subclass passes itself to
 * request.execute, stores the (HTTP code, body) pair in response, then calls parseResponse. That
 * method decrypts the body according to the code and splits it into a status byte and a TLV
 * bundle, which getResult exposes to LoginTask.
 */
package jd.wjlogin_sdk.executor;

import android.util.Pair;

import java.io.IOException;

import jd.wjlogin_sdk.common.LoginManager;
import jd.wjlogin_sdk.net.HttpService;
import jd.wjlogin_sdk.packet.ResponseParser;
import jd.wjlogin_sdk.tlvtype.TlvBundle;

/**
 * 执行器基类
 */
public abstract class BaseExecutor implements Executor {
    HttpService request;
    /**
     * Null until the subclass constructor assigns it; encrypt and decrypt rely on it.
     */
    Cipher cipher;
    short reportScene;
    short reportSubScene;
    Pair<Integer, byte[]> response;
    Pair<Byte, TlvBundle> result;

    public BaseExecutor(HttpService request, short scene, short subScene) {
        this.request = request;
        this.reportScene = scene;
        this.reportSubScene = subScene;
    }

    @Override
    public final String getUrl() {
        return this.request.getUrl();
    }

    @Override
    public final String encrypt(byte[] data) {
        try {
            return cipher.encrypt(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private byte[] decrypt(String s, int code) {
        return cipher.decrypt(s, code);
    }

    /**
     * Returns -1 for null, which leaves parseResponse returning null; 0 for 31 bytes or more,
     * which gets a full parse; 1 otherwise. Example: 20 decrypted bytes give 1.
     */
    private static int classifyHeader(byte[] data) {
        if (data == null)
            return -1;
        if (data.length >= 31)
            return 0;
        return 1;
    }

    /**
     * Returns -101 when the network failure wraps an IOException and -100 otherwise; LoginTask
     * maps either negative code to ERR_HTTP_RESULT_NULL.
     */
    static int errorCodeOf(Throwable e) {
        if (e.getCause() instanceof IOException)
            return -101;
        return -100;
    }

    /**
     * Returns null for a null decrypt, for a short body (after handing it to LoginManager and
     * reporting -89), and on any exception, such as a null response. The body bytes become a
     * String with the platform default charset before decryption.
     */
    final Pair<Byte, TlvBundle> parseResponse() {
        try {
            byte[] decrypted = decrypt(new String(this.response.second), this.response.first);
            switch (classifyHeader(decrypted)) {
                case 0:
                    ResponseParser parser = new ResponseParser(decrypted);
                    byte status = parser.parseHeader().getStatus();
                    TlvBundle tlvs = parser.parseTlvs();
                    this.result = new Pair<>(status, tlvs);
                    return this.result;
                case 1:
                    LoginManager.getInstance().handleHeaderByteBelow31(decrypted);
                    LoginManager.getInstance().reportNewLoginResult((byte) -89, this.reportScene, this.reportSubScene);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @Override
    public final Pair<Byte, TlvBundle> getResult() {
        return this.result;
    }
}
