/*
 * Read-only single code, the same shape as JDUnionTokenInfo; it is null on a new instance.
 */
package jd.wjlogin_sdk.model;

/** A union login code. */
public final class UnionLoginTokenInfo {
    private String code;

    public String getCode() {
        return code;
    }
}
