/*
 * Thin layer over a PacketBuffer that writes a LoginInfo2 header and the primitive values
 * PacketBuilder uses for TLVs. The header goes first, since the decoder reads it from offset 0.
 * toBytes is called once, after the last TLV.
 */
package jd.wjlogin_sdk.packet2;

import jd.wjlogin_sdk.packet.LoginInfo2;

public final class PacketWriter {
    private LoginInfo2 packet;
    private PacketBuffer buffer = new PacketBuffer();

    /**
     * Flips the buffer, so call it only after the final write.
     */
    public final byte[] toBytes() {
        return this.buffer.toByteArray();
    }

    public final LoginInfo2 getPacket() {
        return this.packet;
    }

    /**
     * The header is 31 bytes: a short, a long, three ints, four shorts and a byte. Bytes 2 to 9,
     * written from getUin(), are the slot PacketBuffer refreshes with the running length, so after
     * this call they hold 31 and later writes keep raising that value.
     */
    public final void writePacket(LoginInfo2 packet) {
        this.packet = packet;
        this.buffer.writeShort(packet.getLevel());
        this.buffer.writeLong(packet.getUin());
        this.buffer.writeInt(packet.getCode());
        this.buffer.writeInt(packet.getSize());
        this.buffer.writeInt(packet.getOffset());
        this.buffer.writeShort(packet.getMajor());
        this.buffer.writeShort(packet.getMinor());
        this.buffer.writeShort(packet.getFlag());
        this.buffer.writeShort(packet.getVersion());
        this.buffer.writeByte(packet.getStatus());
    }

    public PacketWriter() {
    }

    /**
     * Writes the same 31-byte header but does not store the packet, so getPacket returns null.
     */
    private PacketWriter(LoginInfo2 packet) {
        this.buffer.writeShort(packet.getLevel());
        this.buffer.writeLong(packet.getUin());
        this.buffer.writeInt(packet.getCode());
        this.buffer.writeInt(packet.getSize());
        this.buffer.writeInt(packet.getOffset());
        this.buffer.writeShort(packet.getMajor());
        this.buffer.writeShort(packet.getMinor());
        this.buffer.writeShort(packet.getFlag());
        this.buffer.writeShort(packet.getVersion());
        this.buffer.writeByte(packet.getStatus());
    }

    private void writeLengthPrefixed(String value) {
        this.buffer.writeIntPrefixedString(value);
    }

    public final int getUtf8Length(String value) {
        return PacketBuffer.byteLength(value);
    }

    /**
     * Byte counts above 32767 wrap when cast to short.
     */
    public final short getUtf8ShortLength(String value) {
        return PacketBuffer.shortByteLength(value);
    }

    public final void writeShort(short value) {
        this.buffer.writeShort(value);
    }

    public final void writeShortPrefixedString(String value) {
        this.buffer.writeShortPrefixedString(value);
    }

    public final void writeIntPrefixedString(String value) {
        this.buffer.writeIntPrefixedString(value);
    }

    public final void writeRawString(String value) {
        this.buffer.writeRawString(value);
    }

    private void writeByte(byte value) {
        this.buffer.writeByte(value);
    }

    /**
     * Writes the same 2 bytes as writeShort.
     */
    public final void writeShortField(short value) {
        this.buffer.writeShort(value);
    }

    public final void writeInt(int value) {
        this.buffer.writeInt(value);
    }

    private void writeLong(long value) {
        this.buffer.writeLong(value);
    }

    public final void writeIntPrefixedBytes(byte[] data) {
        this.buffer.writeIntPrefixedBytes(data);
    }

    /**
     * This is the 6-byte TLV header: a 2-byte type, then a 4-byte body length.
     */
    public final void writeShortAndInt(short shortVal, int intVal) {
        this.buffer.writeShort(shortVal);
        this.buffer.writeInt(intVal);
    }
}
