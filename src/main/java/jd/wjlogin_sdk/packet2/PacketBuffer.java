/*
 * Growable big-endian byte buffer used both to assemble outgoing packets and to read incoming
 * ones. Writes append through a ByteBuffer, grow it when needed and keep a running byte count in
 * length. After every write that count is also stored in the 8-byte slot at offset 2. Reads need
 * the buffer flipped first, by flip2 or toByteArray, and then take values from position 0 while
 * readOffset keeps a tally. String and byte reads check the declared length against the bytes left
 * before they copy anything.
 */
package jd.wjlogin_sdk.packet2;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class PacketBuffer {
    private static final int DEFAULT_CAPACITY = 1024;
    private int readOffset;
    /**
     * While writing, its position equals length. After flip2 its limit marks the end of the
     * readable data.
     */
    private ByteBuffer buffer;
    /**
     * The byte[] constructor leaves this at 0, so any write on such a buffer grows it first.
     */
    private int capacity;
    private int length;

    public PacketBuffer() {
        this.buffer = ByteBuffer.allocate(DEFAULT_CAPACITY);
        this.capacity = DEFAULT_CAPACITY;
    }

    /**
     * put leaves the position at the end, so flip2 must run before any read. length starts at
     * bytes.length, which is also what isFullyRead compares against.
     */
    public PacketBuffer(byte[] bytes) {
        this.length = bytes.length;
        this.buffer = ByteBuffer.allocate(this.length);
        this.buffer.put(bytes);
    }

    public final int getLimit() {
        return this.buffer.limit();
    }

    public final int getPosition() {
        return this.buffer.position();
    }


    /**
     * The flip moves the position to 0 and the limit to the written end, and then exactly length
     * bytes are copied out. Call it only once writing is finished, because afterwards the position
     * sits at the limit.
     */
    public final byte[] toByteArray() {
        this.flip2();
        byte[] bytes = new byte[this.length];
        for (int i = 0; i < this.length; i++) {
            bytes[i] = this.buffer.get();
        }
        return bytes;
    }

    // ===== Writing Methods =====

    public final void writeByte(byte value) {
        this.ensureCapacity(1);
        this.buffer.put(value);
        this.length += 1;
        this.updateLengthHeader();
    }

    public final void writeShort(short value) {
        this.ensureCapacity(2);
        this.buffer.putShort(value);
        this.length += 2;
        this.updateLengthHeader();
    }

    public final void writeInt(int value) {
        this.ensureCapacity(4);
        this.buffer.putInt(value);
        this.length += 4;
        this.updateLengthHeader();
    }

    public final void writeLong(long value) {
        this.ensureCapacity(8);
        this.buffer.putLong(value);
        this.length += 8;
        this.updateLengthHeader();
    }

    /**
     * Writes a 2-byte signed byte count, then the bytes in the platform default charset. A null
     * string writes nothing at all, not even the prefix. Byte counts above 32767 do not fit in the
     * prefix.
     */
    public final void writeShortPrefixedString(String str) {
        if (str != null) {
            byte[] bytes = str.getBytes();
            short len = (short) bytes.length;
            // writeShort grows the buffer, appends and counts its own 2 bytes, so only len is
            // added to length below.
            this.writeShort(len);
            this.ensureCapacity(len);
            this.buffer.put(bytes);
            this.length += len;
            this.updateLengthHeader();
        }
    }

    /**
     * Same as the short-prefixed form, with a 4-byte prefix that holds any array length.
     */
    public final void writeIntPrefixedString(String str) {
        if (str != null) {
            byte[] bytes = str.getBytes();
            int len = bytes.length;
            this.writeInt(len);
            this.ensureCapacity(len);
            this.buffer.put(bytes);
            this.length += len;
            this.updateLengthHeader();
        }
    }

    /**
     * No prefix is written, so the reader has to learn the byte count some other way, for example
     * from an enclosing TLV length.
     */
    public final void writeRawString(String str) {
        if (str != null) {
            byte[] bytes = str.getBytes();
            int len = bytes.length;
            this.ensureCapacity(len);
            this.buffer.put(bytes);
            this.length += len;
            this.updateLengthHeader();
        }
    }

    public final void writeIntPrefixedBytes(byte[] bytes) {
        if (bytes != null) {
            int len = bytes.length;
            this.writeInt(len);
            this.ensureCapacity(len);
            this.buffer.put(bytes);
            this.length += len;
            this.updateLengthHeader();
        }
    }

    // ===== Helpers =====

    // Keeps the running length in the 8-byte field at offset 2.
    private void updateLengthHeader() {
        // putLong(int, long) is an absolute write, so the append position stays where it was.
        this.buffer.putLong(2, this.length);
    }

    /**
     * The new size is length + additional + old capacity. For example, with 1024 allocated, length
     * 1020 and an 8-byte write, it grows to 2052. The old bytes are copied through toByteArray, so
     * the new buffer's position lands at length.
     */
    private void ensureCapacity(int additional) {
        if (this.length + additional > this.capacity) {
            this.capacity = this.length + additional + this.capacity;
            ByteBuffer newBuffer = ByteBuffer.allocate(this.capacity);
            byte[] current = this.toByteArray();
            newBuffer.put(current);
            this.buffer = newBuffer;
        }
    }

    /**
     * null counts as 0, which matches the write methods that skip a null string.
     */
    public static int byteLength(String str) {
        return str == null ? 0 : str.getBytes().length;
    }

    /**
     * The cast to short wraps byte counts above 32767.
     */
    public static short shortByteLength(String str) {
        return str == null ? 0 : (short) str.getBytes().length;
    }

    /**
     * Throws BufferUnderflowException before any array is allocated. This covers a negative
     * length, such as a short prefix with its top bit set, and a length larger than the bytes
     * left.
     */
    private void checkReadable(int length) {
        if (length < 0 || length > this.buffer.remaining()) {
            throw new BufferUnderflowException();
        }
    }

    // ===== Reading Methods =====

    public final byte readByte() {
        // The reads move the ByteBuffer position. readOffset only tracks the total consumed, for
        // isFullyRead.
        this.readOffset += 1;
        return this.buffer.get();
    }

    public final short readShort() {
        this.readOffset = (short) (this.readOffset + 2);
        return this.buffer.getShort();
    }

    public final int readInt() {
        this.readOffset += 4;
        return this.buffer.getInt();
    }

    public final long readLong() {
        this.readOffset += 8;
        return this.buffer.getLong();
    }

    /**
     * Reads a 4-byte count, then that many bytes, decoded in the platform default charset.
     */
    public final String readIntPrefixedString() {
        int len = this.readInt();
        this.checkReadable(len);
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = this.buffer.get();
        }
        this.readOffset += len;
        return new String(bytes);
    }

    public final String readShortPrefixedString() {
        short len = this.readShort();
        this.checkReadable(len);
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = this.buffer.get();
        }
        this.readOffset += len;
        return new String(bytes);
    }

    public final String readString(int length) {
        this.checkReadable(length);
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = this.buffer.get();
        }
        this.readOffset += length;
        return new String(bytes);
    }

    public final byte[] readIntPrefixedBytes() {
        int len = this.readInt();
        this.checkReadable(len);
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = this.buffer.get();
        }
        this.readOffset += len;
        return bytes;
    }

    public final byte[] readShortPrefixedBytes() {
        short len = this.readShort();
        this.checkReadable(len);
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = this.buffer.get();
        }
        this.readOffset += len;
        return bytes;
    }

    public final byte[] readBytes(int length) {
        this.checkReadable(length);
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = this.buffer.get();
        }
        this.readOffset += length;
        return bytes;
    }

    /**
     * Sets the limit to the current position and the position to 0. The cast makes the call bind
     * to Buffer.flip(), which exists on runtimes where ByteBuffer has no flip override of its own.
     */
    public final void flip2() {
        ((Buffer) this.buffer).flip();
    }

    private boolean isFullyRead() {
        return this.readOffset >= this.length;
    }
}
