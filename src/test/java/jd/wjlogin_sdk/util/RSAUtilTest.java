/*
 * Checks that RSAUtil.encrypt uses the public key SignInStandIn.register put in KeyProvider, by
 * having the server decrypt the result with its own private key.
 */
package jd.wjlogin_sdk.util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;
import backend.SignInStandIn;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {
    private BackendStandIn backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A text encrypted with the login server's public key from the key store is read back by that server. */
    @Test
    public void theLoginServerReadsWhatRsaUtilEncrypts() throws Exception {
        backend = new BackendStandIn().start();
        SignInStandIn server = new SignInStandIn().register(backend);

        // With a 2048-bit key and PKCS#1 padding, at most 256 − 11 = 245 bytes can be encrypted at
        // once; this 18-byte text fits easily.
        String encrypted = RSAUtil.encrypt("13800138000|246810");

        assertEquals("13800138000|246810", server.decryptRsa(encrypted));
    }
}
