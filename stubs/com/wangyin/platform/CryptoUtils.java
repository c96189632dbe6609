/*
 * Stand-in for com.wangyin.platform.CryptoUtils, the payment platform's native signature library, which
 * can't be had. Results are a 5-character status ("00000" passed) as the native library gives them.
 * verifyP1SignMsg checks a base64 SHA1withRSA signature against the certificate the caller passes.
 * verifySignMsg would check the server's signature with a key inside the native library; this stand-in
 * holds no such key, so it checks nothing and passes the message through after the status.
 */
package com.wangyin.platform;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

public class CryptoUtils {

    public static final String OK = "00000";
    public static final String VERIFY_FAILED = "70001";

    private CryptoUtils() {
    }

    public static CryptoUtils newInstance(Context context) {
        return new CryptoUtils();
    }

    public byte[] verifySignMsg(byte[] message) {
        byte[] status = OK.getBytes(StandardCharsets.US_ASCII);
        byte[] result = new byte[status.length + message.length];
        System.arraycopy(status, 0, result, 0, status.length);
        System.arraycopy(message, 0, result, status.length, message.length);
        return result;
    }

    public byte[] verifyP1SignMsg(byte[] certificate, int certificateLength, byte[] source, byte[] p1Signature) {
        try {
            Certificate cert = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.decode(certificate, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(cert.getPublicKey());
            signature.update(source);
            if (signature.verify(Base64.decode(p1Signature, Base64.DEFAULT))) {
                return OK.getBytes(StandardCharsets.US_ASCII);
            }
        } catch (Exception e) {
            // an unreadable certificate or signature fails the check
        }
        return VERIFY_FAILED.getBytes(StandardCharsets.US_ASCII);
    }
}
