/*
 * Groups constant error message strings for login request failures, covering missing inputs,
 * network and HTTP response problems, and a missing local error result. These are compile-time
 * constant Strings, so the compiler copies their values into the code that uses them. Callers
 * therefore need a rebuild after any text here changes.
 */
package jd.wjlogin_sdk.util;

public final class ErrorMessages {
    /**
     * a2或者pin为空
     */
    public static final String ERR_A2_OR_PIN_NULL = "a2 or pin is null";

    /**
     * Tlv0x5c为空
     */
    public static final String ERR_TLV0X5C_NULL = "Tlv0x5c is null";

    /**
     * 信令接口统一的错误返回信息：【移动网络disable】
     *
     */
    public static final String ERR_MOBILE_NETWORK_DISABLED = "network type_mobile disable";

    /**
     * 信令接口统一的错误返回信息：【网络返回请求不是200】
     *
     */
    public static final String ERR_RESPONSE_NOT_200 = "response not 200";

    /**
     * 信令接口统一的错误返回信息：【runHttpService的返回结果是空】
     *
     */
    public static final String ERR_HTTP_RESULT_NULL = "LoginServiceController runHttpService result is null";

    /**
     * This text reports an exception raised while handling the response of runHttpService, as
     * opposed to the null-result case above.
     */
    public static final String ERR_HTTP_RESPONSE_EXCEPTION = "LoginServiceController runHttpService deal response exception";

    /**
     * 错误信息：【本地错误信息errorResult是空】
     *
     */
    public static final String ERR_LOCAL_RESULT_NULL = "local errorResult is null";
}
