/*
 * Builds an outgoing packet by appending values to one PacketBuffer in call order and returning
 * its bytes through toBytes. writeInfo must come first so the header sits at the start, where
 * ResponseParser.parseHeader reads it. After that, tag-length-value items follow through writeTag
 * or writeTagAndLength and the value writers. Nothing is reordered or framed here, so each length
 * written must match the bytes that follow it.
 */
package jd.wjlogin_sdk.packet;

import jd.wjlogin_sdk.util.PacketBuffer;

public final class RequestBuilder {

    private LoginInfo2 info;
    private PacketBuffer buffer;

    public RequestBuilder() {
        this.buffer = new PacketBuffer();
    }

    /**
     * Writes the same header layout as writeInfo but leaves info unset, so getInfo returns null
     * for a builder built this way.
     */
    private RequestBuilder(LoginInfo2 info) {
        buffer = new PacketBuffer();
        buffer.writeShort(info.getKind());
        buffer.writeLong(info.getTime());
        buffer.writeInt(info.getCode());
        buffer.writeInt(info.getSize());
        buffer.writeInt(info.getOffset());
        buffer.writeShort(info.getMajor());
        buffer.writeShort(info.getMinor());
        buffer.writeShort(info.getFlag());
        buffer.writeShort(info.getVersion());
        buffer.writeByte(info.getStatus());
    }

    private void writeName(String name) {
        buffer.writeString(name);
    }

    /**
     * Returns the byte count of str in the platform default charset, cast to short, or 0 for null;
     * e.g. "abc" gives 3, and a count above 32767 wraps negative through the cast.
     */
    public final short getStringLength(String str) {
        short ret = 0;
        if (str == null)
            ret = 0;
        else {
            byte[] bytes = str.getBytes();
            ret = (short) bytes.length;
        }
        return ret;
    }

    public final void writeShort(short num) {
        buffer.writeShort(num);
    }

    /**
     * Writes a tag and then its length as two consecutive shorts; the length must equal the byte
     * count of the value written next, or the parser misaligns every later tag.
     */
    public final void writeTagAndLength(short x, short y) {
        buffer.writeShort(x);
        buffer.writeShort(y);
    }

    public final void writeString(String s) {
        buffer.writeString(s);
    }


    public final void writeHexString(String s) {
        buffer.writeRawString(s);
    }

    public final void writeByte(byte b) {
        buffer.writeByte(b);
    }

    public final void writeTag(short val) {
        buffer.writeShort(val);
    }


    public final void writeInt(int val) {
        buffer.writeInt(val);
    }


    private void writeLong(long val) {
        buffer.writeLong(val);
    }


    public final void writeBytes(byte[] buf) {
        buffer.writeBytes(buf);
    }


    /**
     * Ends the build by returning what the buffer holds after all writes so far.
     */
    public final byte[] toBytes() {
        return buffer.toBytes();
    }


    public final LoginInfo2 getInfo() {
        return info;
    }
    
    /**
     * Keeps info for getInfo, then appends its fields in exactly the order parseHeader reads them:
     * kind, time, code, size, offset, major, minor, flag, version, status.
     */
    public final void writeInfo(LoginInfo2 info) {
    	this.info = info;
    	buffer.writeShort(info.getKind());
        buffer.writeLong(info.getTime());
        buffer.writeInt(info.getCode());
        buffer.writeInt(info.getSize());
        buffer.writeInt(info.getOffset());
        buffer.writeShort(info.getMajor());
        buffer.writeShort(info.getMinor());
        buffer.writeShort(info.getFlag());
        buffer.writeShort(info.getVersion());
        buffer.writeByte(info.getStatus());
    }
}
