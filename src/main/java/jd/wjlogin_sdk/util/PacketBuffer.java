/*
 * Each instance is either a writer, made by the no-arg constructor with out set, or a reader, made
 * from bytes with in set. Calling the other side's methods throws NullPointerException.
 */
package jd.wjlogin_sdk.util;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * The byte buffer of the short-length packet codec (packet/): big-endian numbers, and strings and
 * byte arrays each after a 2-byte length. Written through the write methods, or read from given bytes
 * after prepare().
 */
public final class PacketBuffer {
    private final ByteArrayOutputStream out;
    private ByteBuffer in;

    public PacketBuffer() {
        this.out = new ByteArrayOutputStream();
    }

    public PacketBuffer(byte[] data) {
        this.out = null;
        // wrap shares the array, so later changes to data show up in what is read.
        this.in = ByteBuffer.wrap(data);
    }

    /** Readies given bytes for reading from the start. */
    public void prepare() {
        // Moves the position back to 0; the limit stays at the array length.
        in.rewind();
    }

    public void writeByte(byte value) {
        out.write(value);
    }

    /**
     * ByteBuffer is big-endian by default, so 0x0102 is written as 01 02.
     */
    public void writeShort(short value) {
        writeRaw(ByteBuffer.allocate(2).putShort(value).array());
    }

    public void writeInt(int value) {
        writeRaw(ByteBuffer.allocate(4).putInt(value).array());
    }

    public void writeLong(long value) {
        writeRaw(ByteBuffer.allocate(8).putLong(value).array());
    }

    /** The string's bytes after their 2-byte length; a null string writes nothing. */
    public void writeString(String value) {
        // A null string writes no bytes, not even a length. An empty string writes 00 00.
        if (value != null) {
            writeBytes(value.getBytes());
        }
    }

    /** The string's bytes with no length before them. */
    public void writeRawString(String value) {
        if (value != null) {
            writeRaw(value.getBytes());
        }
    }

    /** The bytes after their 2-byte length. */
    public void writeBytes(byte[] value) {
        // For example, {0x41, 0x42} gives 00 02 41 42. Lengths above 32767 do not fit in a short:
        // 40000 becomes -25536.
        writeShort((short) value.length);
        writeRaw(value);
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }

    public int limit() {
        return in.limit();
    }

    public int position() {
        return in.position();
    }

    /**
     * Each read moves the position forward, and throws BufferUnderflowException when too few bytes
     * remain.
     */
    public byte readByte() {
        return in.get();
    }

    public short readShort() {
        return in.getShort();
    }

    public int readInt() {
        return in.getInt();
    }

    public long readLong() {
        return in.getLong();
    }

    public String readString(int length) {
        // Reads exactly length bytes with no length before them, and decodes them with the default
        // charset.
        byte[] bytes = new byte[length];
        in.get(bytes);
        return new String(bytes);
    }

    public byte[] readPrefixedBytes() {
        // The length is a signed short, so a stored 0x8000 or above gives a negative size and a
        // NegativeArraySizeException.
        byte[] bytes = new byte[readShort()];
        in.get(bytes);
        return bytes;
    }

    public String readPrefixedString() {
        return new String(readPrefixedBytes());
    }

    private void writeRaw(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}
