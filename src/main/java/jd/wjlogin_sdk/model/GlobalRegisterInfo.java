/*
 * Read-only carrier of one registration: an int registration type, first and last name, email,
 * mobile and a reserve text. It has no setters and no constructor arguments, so a new instance
 * holds 0 and nulls.
 */
package jd.wjlogin_sdk.model;

/** What a global account registration sends. */
public final class GlobalRegisterInfo {
    private int regType;
    private String firstName;
    private String lastName;
    private String email;
    private String mobile;
    private String reserve;

    public int getRegType() {
        return regType;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getReserve() {
        return reserve;
    }
}
