/*
 * Request type codes; RequestBuilder's requestType defaults to 0, which is GET.
 */
package jd.wjlogin_sdk.net;

public interface HttpConstants {
    int GET = 0;
    int POST = 1;
}
