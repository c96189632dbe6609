/*
 * Stand-in for the login server the login SDK (jd.wjlogin_sdk) talks to, which can't be had. A handler set
 * registered on BackendStandIn for the SDK's login and key-exchange urls. It reads the SDK's request packets
 * with the SDK's own codec (packet.ResponseParser) and cipher (DecryptorJni stand-in), and answers with packets
 * the SDK's codec writes:
 * - the account and password, or phone and SMS code, it was given: reply 0 with a pin (0x17) and an A2 (0x18);
 *   another password 0x06, another SMS code 0x73, an account or phone it doesn't know 0x07 (the SDK turns the
 *   code into its message);
 * - a captcha-session request: reply 0, or 0x10 with a captcha sid (0x31) for an account that must pass one;
 * - an SMS-code request for a known phone: reply 0 with the seconds until the next (0x15);
 * - a jump-token request with a live A2: a token (0x7d) and the url (0x32) it opens, on this machine;
 * - the key exchange (first and follow-up); a V2 request under an unknown sid gets -18, under an expired sid
 *   -17, and after askResend() -19, each in a 299 answer.
 * It also has its own RSA key pair, made when it is registered: the public key goes to the SDK's key store
 * (KeyProvider), so a text RSAUtil encrypts can be read back with decryptRsa.
 */
package backend;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import jd.wjlogin_sdk.common.SessionKeyManager;
import jd.wjlogin_sdk.packet.LoginInfo2;
import jd.wjlogin_sdk.packet.RequestBuilder;
import jd.wjlogin_sdk.packet.ResponseParser;
import jd.wjlogin_sdk.packet.TlvPacker;
import jd.wjlogin_sdk.tlvtype.TlvBundle;
import javax.crypto.Cipher;

import jd.wjlogin_sdk.util.DecryptorJni;
import jd.wjlogin_sdk.util.KeyProvider;
import jd.wjlogin_sdk.util.MD5;

public class SignInStandIn {
    public static final String V2_LOGIN = "cgi-bin/wlogin/applogin";
    public static final String V1_LOGIN = "cgi-bin/wlogin/applogin_v2";
    public static final String FIRST_EXCHANGE = "cgi-bin/wlogin/ftexchange";
    public static final String FOLLOW_EXCHANGE = "cgi-bin/wlogin/flexchange";
    public static final String JUMP_PAGE = "wjlogin/jump";

    private static final int KEY_SECONDS = 3600;

    private static final class Session {
        final String sid;
        byte[] encKey;
        byte[] decKey;
        byte[] random;
        boolean expired;

        Session(String sid) {
            this.sid = sid;
        }
    }

    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Set<String> captchaAccounts = ConcurrentHashMap.newKeySet();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> pinsByA2 = new ConcurrentHashMap<>();
    private final Map<String, String> pinsByWebToken = new ConcurrentHashMap<>();
    private final AtomicInteger resends = new AtomicInteger();
    private BackendStandIn backend;
    private KeyPair rsaKeys;

    /** An account (its pin is the account) and its password. */
    public SignInStandIn account(String account, String password) {
        passwords.put(account, MD5.encrypt32(password));
        return this;
    }

    /** A phone (its pin is the phone) and the SMS code it will be sent. */
    public SignInStandIn phone(String phone, String smsCode) {
        smsCodes.put(phone, smsCode);
        return this;
    }

    /** An account whose login must first pass a captcha. */
    public SignInStandIn captchaFor(String account) {
        captchaAccounts.add(account);
        return this;
    }

    /** A token a web page hands back for this pin. */
    public SignInStandIn webToken(String token, String pin) {
        pinsByWebToken.put(token, pin);
        return this;
    }

    /** Makes every session key expire: the next V2 request gets -17. */
    public void expireKeys() {
        for (Session session : sessions.values()) {
            session.expired = true;
        }
    }

    /** Has the next V2 request sent again (-19); called twice, its resend too. */
    public void askResend() {
        resends.incrementAndGet();
    }

    /** Whether the pin's A2 is live. */
    public boolean isSignedIn(String pin) {
        return pinsByA2.containsValue(pin);
    }

    public SignInStandIn register(BackendStandIn backend) {
        this.backend = backend;
        if (rsaKeys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                rsaKeys = generator.generateKeyPair();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        byte[] x509 = Base64.encode(rsaKeys.getPublic().getEncoded(), Base64.NO_WRAP);
        KeyProvider.setPublicKey(Base64.encodeToString(x509, Base64.NO_WRAP));
        backend.handle(V2_LOGIN, this::v2);
        backend.handle(V1_LOGIN, this::v1);
        backend.handle(FIRST_EXCHANGE, this::firstExchange);
        backend.handle(FOLLOW_EXCHANGE, this::followExchange);
        return this;
    }

    /** Reads a text RSAUtil encrypted with this server's public key (Base64 of RSA/PKCS#1, the default charset). */
    public String decryptRsa(String encrypted) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, rsaKeys.getPrivate());
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)));
    }

    // The key exchange.

    private BackendStandIn.Response firstExchange(BackendStandIn.Request request) {
        String clientNonce = request.bodyText().trim();
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""));
        String serverNonce = newSecret();
        setKeys(session, clientNonce, serverNonce);
        sessions.put(session.sid, session);
        RequestBuilder answer = answer((short) 0, (short) 0, (byte) 0);
        answer.writeTag((short) 0xaa);
        answer.writeBytes((serverNonce + ":" + session.sid).getBytes(StandardCharsets.UTF_8));
        writeKeySeconds(answer);
        return plain(answer);
    }

    private BackendStandIn.Response followExchange(BackendStandIn.Request request) {
        String[] parts = request.bodyText().trim().split(":");
        Session session = parts.length == 3 ? sessions.get(parts[0]) : null;
        if (session == null || !DecryptorJni.followProof(session.random, parts[1]).equals(parts[2])) {
            sessions.remove(parts[0]);
            return plain(answer((short) 0, (short) 0, (byte) 30));
        }
        String serverNonce = newSecret();
        setKeys(session, parts[1] + DecryptorJni.hex(session.random), serverNonce);
        session.expired = false;
        RequestBuilder answer = answer((short) 0, (short) 0, (byte) 0);
        answer.writeTag((short) 0xab);
        answer.writeBytes((serverNonce + ":" + session.sid).getBytes(StandardCharsets.UTF_8));
        writeKeySeconds(answer);
        return plain(answer);
    }

    private static void setKeys(Session session, String clientState, String serverNonce) {
        session.encKey = DecryptorJni.hex(DecryptorJni.sessionKey("enc", clientState, serverNonce)).getBytes(StandardCharsets.UTF_8);
        session.decKey = DecryptorJni.hex(DecryptorJni.sessionKey("dec", clientState, serverNonce)).getBytes(StandardCharsets.UTF_8);
        session.random = Arrays.copyOf(DecryptorJni.sessionKey("rnd", clientState, serverNonce), 16);
    }

    private static void writeKeySeconds(RequestBuilder answer) {
        answer.writeTagAndLength((short) 0xac, (short) 4);
        answer.writeInt(KEY_SECONDS);
    }

    private static BackendStandIn.Response plain(RequestBuilder answer) {
        return new BackendStandIn.Response(200, "text/plain", Base64.encode(answer.toBytes(), Base64.NO_WRAP));
    }

    // The login calls.

    private BackendStandIn.Response v2(BackendStandIn.Request request) {
        byte[] message = Base64.decode(request.bodyText().trim(), Base64.NO_WRAP);
        Session session = sessions.get(DecryptorJni.messageId(message));
        byte[] data = session == null ? null : DecryptorJni.decrypt(DecryptorJni.messageBody(message), session.encKey);
        if (data == null) {
            return keyAnswer((byte) -18);
        }
        if (session.expired) {
            return keyAnswer((byte) -17);
        }
        if (resends.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
            return keyAnswer((byte) -19);
        }
        return encrypted(200, answerFor(data), session.decKey);
    }

    private BackendStandIn.Response v1(BackendStandIn.Request request) {
        byte[] message = Base64.decode(request.bodyText().trim(), Base64.NO_WRAP);
        byte[] key = DecryptorJni.messageId(message).getBytes(StandardCharsets.UTF_8);
        byte[] data = DecryptorJni.decrypt(DecryptorJni.messageBody(message), key);
        if (data == null) {
            return new BackendStandIn.Response(400, "text/plain", new byte[0]);
        }
        return encrypted(200, answerFor(data), key);
    }

    /** A 299 answer asking for a key exchange (or a resend), under the fixed key. */
    private static BackendStandIn.Response keyAnswer(byte code) {
        return encrypted(299, answer((short) 0, (short) 0, code).toBytes(),
                SessionKeyManager.PUBLIC_KEY.getBytes());
    }

    private static BackendStandIn.Response encrypted(int status, byte[] packet, byte[] key) {
        return new BackendStandIn.Response(status, "text/plain",
                Base64.encode(DecryptorJni.encrypt(packet, key), Base64.NO_WRAP));
    }

    private byte[] answerFor(byte[] data) {
        ResponseParser parser = new ResponseParser(data);
        LoginInfo2 header = parser.parseHeader();
        TlvBundle tlvs = parser.parseTlvs();
        short cmd = header.getMajor();
        short subCmd = header.getMinor();
        String account = tlvs.getTag17() != null ? tlvs.getTag17().getValue() : null;
        String a2 = tlvs.getTag18() != null ? tlvs.getTag18().getValue() : "";
        if (cmd == 0x2 && subCmd == 0x1) {
            String password = tlvs.getTag24() != null ? tlvs.getTag24().getValue() : null;
            if (!passwords.containsKey(account)) {
                return answer(cmd, subCmd, (byte) 0x07).toBytes();
            }
            if (!passwords.get(account).equals(password)) {
                return answer(cmd, subCmd, (byte) 0x06).toBytes();
            }
            return signedIn(cmd, subCmd, account);
        }
        if (cmd == 0x2 && subCmd == 0xc) {
            String loginAccount = null;
            try {
                JSONObject params = new JSONObject(tlvs.getTag35().getValue());
                loginAccount = params.optString("loginName", params.optString("phone"));
            } catch (Exception ignored) {
            }
            if (captchaAccounts.contains(loginAccount)) {
                RequestBuilder answer = answer(cmd, subCmd, (byte) 0x10);
                answer.writeTag((short) 0x31);
                answer.writeString(newSecret());
                return answer.toBytes();
            }
            return answer(cmd, subCmd, (byte) 0).toBytes();
        }
        if (cmd == 0x2 && subCmd == 0x9) {
            if (!smsCodes.containsKey(account)) {
                return answer(cmd, subCmd, (byte) 0x07).toBytes();
            }
            RequestBuilder answer = answer(cmd, subCmd, (byte) 0);
            answer.writeTagAndLength((short) 0x15, (short) 4);
            answer.writeInt(60);
            return answer.toBytes();
        }
        if (cmd == 39 && subCmd == 5) {
            String code = tlvs.getTag19() != null ? tlvs.getTag19().getValue() : null;
            if (!smsCodes.containsKey(account)) {
                return answer(cmd, subCmd, (byte) 0x07).toBytes();
            }
            if (!smsCodes.get(account).equals(code)) {
                return answer(cmd, subCmd, (byte) 0x73).toBytes();
            }
            return signedIn(cmd, subCmd, account);
        }
        if (cmd == 0xb && subCmd == 0x7) {
            String pin = pinsByA2.get(a2);
            if (pin == null) {
                return answer(cmd, subCmd, (byte) 0x0d).toBytes();
            }
            String token = newSecret();
            pinsByWebToken.put(token, pin);
            RequestBuilder answer = answer(cmd, subCmd, (byte) 0);
            answer.writeTag((short) 0x7d);
            answer.writeString(token);
            answer.writeTag((short) 0x32);
            answer.writeString(backend.url() + "/" + JUMP_PAGE);
            return answer.toBytes();
        }
        if (cmd == 33 && (subCmd == 2 || subCmd == 5)) {
            String token = tlvs.getLRecord() != null ? tlvs.getLRecord().getValue() : null;
            String pin = token == null ? null : pinsByWebToken.get(token);
            if (pin == null || (subCmd == 5 && !pinsByA2.containsKey(a2))) {
                return answer(cmd, subCmd, (byte) 0x0d).toBytes();
            }
            return subCmd == 2 ? signedIn(cmd, subCmd, pin) : answer(cmd, subCmd, (byte) 0).toBytes();
        }
        if (cmd == 0x5 && subCmd == 0x3) {
            pinsByA2.remove(a2);
            return answer(cmd, subCmd, (byte) 0).toBytes();
        }
        return answer(cmd, subCmd, (byte) 0x01).toBytes();
    }

    private byte[] signedIn(short cmd, short subCmd, String pin) {
        String a2 = newSecret();
        pinsByA2.put(a2, pin);
        RequestBuilder answer = answer(cmd, subCmd, (byte) 0);
        answer.writeTag((short) 0x17);
        answer.writeString(pin);
        answer.writeTag((short) 0x18);
        answer.writeString(a2);
        return answer.toBytes();
    }

    private static RequestBuilder answer(short cmd, short subCmd, byte code) {
        LoginInfo2 header = TlvPacker.buildRequest(cmd, subCmd, null, 0);
        header.setStatus(code);
        RequestBuilder answer = new RequestBuilder();
        answer.writeInfo(header);
        return answer;
    }

    private static String newSecret() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
