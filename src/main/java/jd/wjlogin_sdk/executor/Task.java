/*
 * Executor extends this, so every executor supplies its own encryption.
 */
package jd.wjlogin_sdk.executor;

/** What the http service asks of the call it sends: the request body in its encrypted form. */
public interface Task {
    String encrypt(byte[] data);
}
