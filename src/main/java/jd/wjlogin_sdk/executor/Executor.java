/*
 * Extends Task, so each executor also encrypts its own body. getResult may return null, so check
 * it before unpacking the pair.
 */
package jd.wjlogin_sdk.executor;

import android.util.Pair;

import jd.wjlogin_sdk.tlvtype.TlvBundle;

/** Sends a login call over one protocol (V1 or V2) and keeps the parsed answer. */
public interface Executor extends Task {
    String getUrl();

    String getExecutorName();

    /** Sends the call; the http code, or a negative local code. */
    int executeLogin();

    /** The answer's reply code and TLVs, or null. */
    Pair<Byte, TlvBundle> getResult();
}
