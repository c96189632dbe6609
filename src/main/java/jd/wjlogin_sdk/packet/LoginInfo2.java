/*
 * Holds the fixed header of a login packet as plain fields with getters and setters.
 * RequestBuilder.writeInfo writes the fields from kind through status in one fixed order, and
 * ResponseParser.parseHeader reads them back in the same order into a new instance. Both sides
 * must keep that order. The fields level, uin and name through address are not part of that header
 * layout. The string fields have only private accessors, so only code inside this class can read
 * or set them.
 */
package jd.wjlogin_sdk.packet;

public final class LoginInfo2 {

    /**
     * Not part of the header that writeInfo writes; only its public accessors change it.
     */
    private short level;

    public final short getLevel() {
        return this.level;
    }

    public final void setLevel(short level) {
        this.level = level;
    }

    private long uin;

    public final long getUin() {
        return this.uin;
    }

    public final void setUin(long value) {
        this.uin = value;
    }

    private String name;

    private String getName() {
        return this.name;
    }

    private void setName(String value) {
        this.name = value;
    }

    private String token;

    private String getToken() {
        return this.token;
    }

    private void setToken(String value) {
        this.token = value;
    }

    private String email;

    private String getEmail() {
        return this.email;
    }

    private void setEmail(String value) {
        this.email = value;
    }

    private String phone;

    private String getPhone() {
        return this.phone;
    }

    private void setPhone(String value) {
        this.phone = value;
    }

    private String address;

    private String getAddress() {
        return this.address;
    }

    private void setAddress(String value) {
        this.address = value;
    }

    /**
     * code, size and offset are the three int fields of the header, and they go on the wire in
     * that order right after time.
     */
    private int code;

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int value) {
        this.code = value;
    }

    private short flag;

    public final short getFlag() {
        return this.flag;
    }

    public final void setFlag(short value) {
        this.flag = value;
    }

    /**
     * kind is the first field on the wire, even though it is declared after code and flag here.
     */
    private short kind;

    public final short getKind() {
        return this.kind;
    }

    public final void setKind(short value) {
        this.kind = value;
    }

    /**
     * The only long in the header; it follows kind.
     */
    private long time;

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long value) {
        this.time = value;
    }

    private int size;

    public final int getSize() {
        return this.size;
    }

    public final void setSize(int value) {
        this.size = value;
    }

    private int offset;

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int value) {
        this.offset = value;
    }

    /**
     * major, minor, flag and version follow offset as four shorts in that wire order, which
     * differs from declaration order: flag goes third, between minor and version.
     */
    private short major;

    public final short getMajor() {
        return this.major;
    }

    public final void setMajor(short value) {
        this.major = value;
    }

    private short minor;

    public final short getMinor() {
        return this.minor;
    }

    public final void setMinor(short value) {
        this.minor = value;
    }

    private short version;

    public final short getVersion() {
        return this.version;
    }

    public final void setVersion(short value) {
        this.version = value;
    }

    /**
     * The last header field, a single byte.
     */
    private byte status;

    public final byte getStatus() {
        return this.status;
    }

    public final void setStatus(byte value) {
        this.status = value;
    }
}
