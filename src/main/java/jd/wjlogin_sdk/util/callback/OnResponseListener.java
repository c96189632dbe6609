/*
 * A callback that receives the body of an http response as text.
 */
package jd.wjlogin_sdk.util.callback;

/** Gets the body of an http answer that came back. */
public interface OnResponseListener {
    void onResponse(String data);
}
