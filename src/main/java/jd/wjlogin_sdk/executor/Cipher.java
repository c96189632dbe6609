/*
 * The decrypt side also takes the answer's http code.
 */
package jd.wjlogin_sdk.executor;

/** The encryption of one protocol: a request body to text, and an answer's text back to bytes by its http code. */
public interface Cipher {
    String encrypt(byte[] data);

    byte[] decrypt(String text, int code);
}
