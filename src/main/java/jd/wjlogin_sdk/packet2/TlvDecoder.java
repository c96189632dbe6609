/*
 * Decodes a received packet. The bytes are wrapped and flipped, and the 31-byte header is read
 * into a LoginInfo2. The TLVs after it are then walked to the limit and collected into a
 * TlvBundle. The header version picks the width of the length fields: 4 bytes for version 274, 2
 * bytes otherwise. Unknown types and trailing padding are skipped by their declared length. Any
 * exception stops the walk and is reported, and the partly filled bundle is still returned.
 */
package jd.wjlogin_sdk.packet2;

import jd.wjlogin_sdk.packet.LoginInfo2;
import jd.wjlogin_sdk.tlvtype.TlvBundle;
import jd.wjlogin_sdk.tlvtype.TlvFlagString;
import jd.wjlogin_sdk.tlvtype.TlvHeaderFields;
import jd.wjlogin_sdk.tlvtype.TlvIntPair;
import jd.wjlogin_sdk.tlvtype.TlvIntValue;
import jd.wjlogin_sdk.tlvtype.TlvNameString;
import jd.wjlogin_sdk.tlvtype.TlvShortPair;
import jd.wjlogin_sdk.tlvtype.TlvShortString;
import jd.wjlogin_sdk.tlvtype.TlvString;
import jd.wjlogin_sdk.tlvtype.TlvStringBox;
import jd.wjlogin_sdk.tlvtype.TlvTag11;
import jd.wjlogin_sdk.tlvtype.TlvTag5C;
import jd.wjlogin_sdk.util.ByteCodec;
import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.ErrorReporter;

public final class TlvDecoder {
    private LoginInfo2 packet;
    private PacketBuffer reader;

    /**
     * The flip makes reads start at offset 0 and stop at data.length.
     */
    private TlvDecoder(byte[] data) {
        this.reader = new PacketBuffer(data);
        this.reader.flip2();
    }

    /**
     * Reads the fields in the order PacketWriter.writePacket writes them. It must run before
     * parseTlvs, which reads the version from the packet stored here.
     */
    private LoginInfo2 readHeader() {
        this.packet = new LoginInfo2();
        this.packet.setLevel(this.reader.readShort());
        this.packet.setUin(this.reader.readLong());
        this.packet.setCode(this.reader.readInt());
        this.packet.setSize(this.reader.readInt());
        this.packet.setOffset(this.reader.readInt());
        this.packet.setMajor(this.reader.readShort());
        this.packet.setMinor(this.reader.readShort());
        this.packet.setFlag(this.reader.readShort());
        this.packet.setVersion(this.reader.readShort());
        this.packet.setStatus(this.reader.readByte());
        return this.packet;
    }

    /**
     * Depends on readHeader having run, because packet is null until then.
     */
    private TlvBundle parseTlvs() {
        TlvBundle tlvBundle = new TlvBundle();
        // Version 274 uses int lengths, older versions use short lengths
        boolean isNewVersion = 274 == this.packet.getVersion();

        if (isNewVersion) {
            return this.parseNewTlvs(tlvBundle);
        }
        return this.parseOldTlvs(tlvBundle);
    }

    /**
     * Each TLV here is a 2-byte type followed by type-specific content whose length fields are 4
     * bytes wide. A null tlvBundle starts a new bundle.
     */
    private TlvBundle parseNewTlvs(TlvBundle tlvBundle) {
        TlvBundle bundle;
        if (null == tlvBundle) {
            bundle = new TlvBundle();
        } else {
            bundle = tlvBundle;
        }

        try {
            int limit = this.reader.getLimit();
            int position = this.reader.getPosition();

            // The position is read again after each TLV, so every case has to consume its whole
            // TLV, padding included, for the next type to be read at the right offset.
            while (position < limit) {
                short tlvType = this.reader.readShort();

                switch (tlvType) {
                    // The body holds typeCode, subCode, and then a short-prefixed title and note.
                    case 0x03: {
                        int tlvLen = this.reader.readInt();
                        TlvHeaderFields headerFields = new TlvHeaderFields();
                        headerFields.setTypeCode(this.reader.readShort());
                        headerFields.setSubCode(this.reader.readShort());
                        short title2Len = this.reader.readShort();
                        headerFields.setTitle(this.reader.readString(title2Len));
                        short info2Len = this.reader.readShort();
                        headerFields.setNote(this.reader.readString(info2Len));
                        bundle.setHeaderFields(headerFields);

                        // 8 counts typeCode, subCode and the two 2-byte prefixes. For example,
                        // with tlvLen 20, a 4-byte title and a 3-byte note, readLen is 15 and 5
                        // trailing bytes are skipped.
                        int readLen = title2Len + info2Len + 8;
                        int leftLen = tlvLen - readLen;
                        if (tlvLen > readLen) {
                            this.reader.readBytes(leftLen);
                        }
                        break;
                    }
                    // In this case and the other byte or string cases, the int prefix read by
                    // readIntPrefixed* is the TLV length itself, so nothing is left to skip.
                    case 0x0A: {
                        TlvStringBox stringBox = new TlvStringBox();
                        byte[] data = this.reader.readIntPrefixedBytes();
                        stringBox.setBox(ByteCodec.decode(data));
                        bundle.setStringBox(stringBox);
                        break;
                    }
                    case 0x0E: {
                        int tlvLen = this.reader.readInt();
                        TlvIntPair intPair = new TlvIntPair();
                        intPair.setX(this.reader.readInt());
                        intPair.setY(this.reader.readInt());
                        bundle.setIntPair(intPair);

                        // Two ints take 8 bytes. Any further declared bytes are skipped so the
                        // next type stays aligned.
                        int extra = tlvLen - 8;
                        if (tlvLen > 8) {
                            this.reader.readBytes(extra);
                        }
                        break;
                    }
                    case 0x10: {
                        TlvShortString shortStr = new TlvShortString();
                        byte[] data = this.reader.readIntPrefixedBytes();
                        shortStr.setValue(ByteUtil.parseByte2HexStr(data));
                        bundle.setShortString(shortStr);
                        break;
                    }
                    case 0x11: {
                        TlvTag11 byteValue = new TlvTag11();
                        byte[] data = this.reader.readIntPrefixedBytes();
                        byteValue.setValue(data);
                        bundle.setTag11(byteValue);
                        break;
                    }
                    case 0x15: {
                        int tlvLen = this.reader.readInt();
                        TlvIntValue intValue = new TlvIntValue();
                        intValue.setCount(this.reader.readInt());
                        bundle.setIntValue(intValue);

                        // A single int takes 4 bytes, and any further declared bytes are skipped.
                        int extra = tlvLen - 4;
                        if (tlvLen > 4) {
                            this.reader.readBytes(extra);
                        }
                        break;
                    }
                    case 0x18: {
                        TlvString textString = new TlvString();
                        String str = this.reader.readIntPrefixedString();
                        textString.setText(str);
                        bundle.setTextString(textString);
                        break;
                    }
                    case 0x1E: {
                        TlvFlagString ref = new TlvFlagString();
                        String str = this.reader.readIntPrefixedString();
                        ref.setValue(str);
                        bundle.setFlagString(ref);
                        break;
                    }
                    // The string is consumed and discarded, and no bundle field receives it.
                    case 0x37:
                        this.reader.readIntPrefixedString();
                        break;
                    case 0x56: {
                        TlvNameString nameStr = new TlvNameString();
                        String str = this.reader.readIntPrefixedString();
                        nameStr.setValue(str);
                        bundle.setNameString(nameStr);
                        break;
                    }
                    case 0x5C: {
                        TlvTag5C intFlag = new TlvTag5C();
                        int tlvLen = this.reader.readInt();
                        int value = this.reader.readInt();
                        intFlag.setValue(value);
                        bundle.setTag5C(intFlag);

                        int extra = tlvLen - 4;
                        if (tlvLen > 4) {
                            this.reader.readBytes(extra);
                        }
                        break;
                    }
                    case 0x72: {
                        TlvShortPair shortPair = new TlvShortPair();
                        int tlvLen = this.reader.readInt();
                        shortPair.setFirst(this.reader.readShort());
                        shortPair.setSecond(this.reader.readShort());
                        bundle.setShortPair(shortPair);

                        // Two shorts take 4 bytes.
                        int extra = tlvLen - 4;
                        if (tlvLen > 4) {
                            this.reader.readBytes(extra);
                        }
                        break;
                    }
                    // A negative or too-large length makes checkReadable throw, which ends the
                    // walk.
                    default: {
                        int len = this.reader.readInt();
                        this.reader.readBytes(len);
                        break;
                    }
                }

                position = this.reader.getPosition();
            }
        } catch (Exception ex) {
            // The error is printed and reported but not rethrown, so callers always get a bundle
            // back.
            ex.printStackTrace();
            ErrorReporter.report((short) 0x105, "getNewproTlv_Exception");
        }
        return bundle;
    }

    /**
     * The same walk as parseNewTlvs, except that every length field is a 2-byte signed short.
     */
    private TlvBundle parseOldTlvs(TlvBundle tlvBundle) {
        TlvBundle bundle;
        if (null == tlvBundle) {
            bundle = new TlvBundle();
        } else {
            bundle = tlvBundle;
        }

        try {
            int limit = this.reader.getLimit();
            int position = this.reader.getPosition();

            while (position < limit) {
                short tlvType = this.reader.readShort();

                switch (tlvType) {
                    case 0x03: {
                        // Declared lengths of 32768 or more read as negative here, so the trailing
                        // skip below is not taken.
                        short tlvLen = this.reader.readShort();
                        TlvHeaderFields headerFields = new TlvHeaderFields();
                        headerFields.setTypeCode(this.reader.readShort());
                        headerFields.setSubCode(this.reader.readShort());
                        short title2Len = this.reader.readShort();
                        headerFields.setTitle(this.reader.readString(title2Len));
                        short info2Len = this.reader.readShort();
                        headerFields.setNote(this.reader.readString(info2Len));
                        bundle.setHeaderFields(headerFields);

                        // The same 8-byte fixed part as in the new format. The cast brings the sum
                        // to short for the comparison with tlvLen.
                        short readLen = (short) (title2Len + 8 + info2Len);
                        if (tlvLen > readLen) {
                            this.reader.readBytes(tlvLen - readLen);
                        }
                        break;
                    }
                    case 0x0A: {
                        TlvStringBox stringBox = new TlvStringBox();
                        // The short prefix is the TLV length. A negative value makes checkReadable
                        // throw.
                        byte[] data = this.reader.readShortPrefixedBytes();
                        stringBox.setBox(ByteCodec.decode(data));
                        bundle.setStringBox(stringBox);
                        break;
                    }
                    case 0x0E: {
                        short tlvLen = this.reader.readShort();
                        TlvIntPair intPair = new TlvIntPair();
                        intPair.setX(this.reader.readInt());
                        intPair.setY(this.reader.readInt());

                        // The skip runs before the pair is stored, so a failing skip leaves the
                        // pair unset, whereas parseNewTlvs stores it first.
                        if (tlvLen > 8) {
                            this.reader.readBytes(tlvLen - 8);
                        }
                        bundle.setIntPair(intPair);
                        break;
                    }
                    case 0x10: {
                        TlvShortString shortStr = new TlvShortString();
                        byte[] data = this.reader.readShortPrefixedBytes();
                        shortStr.setValue(ByteUtil.parseByte2HexStr(data));
                        bundle.setShortString(shortStr);
                        break;
                    }
                    case 0x11: {
                        TlvTag11 byteValue = new TlvTag11();
                        byte[] data = this.reader.readShortPrefixedBytes();
                        byteValue.setValue(data);
                        bundle.setTag11(byteValue);
                        break;
                    }
                    case 0x15: {
                        // The short is sign-extended into an int, so the test leftLen > 0 below
                        // matches tlvLen > 4.
                        int tlvLen = this.reader.readShort();
                        TlvIntValue intValue = new TlvIntValue();
                        intValue.setCount(this.reader.readInt());
                        bundle.setIntValue(intValue);

                        int leftLen = tlvLen - 4;
                        if (leftLen > 0) {
                            this.reader.readBytes(leftLen);
                        }
                        break;
                    }
                    case 0x18: {
                        TlvString textString = new TlvString();
                        String str = this.reader.readShortPrefixedString();
                        textString.setText(str);
                        bundle.setTextString(textString);
                        break;
                    }
                    case 0x1E: {
                        TlvFlagString ref = new TlvFlagString();
                        String str = this.reader.readShortPrefixedString();
                        ref.setValue(str);
                        bundle.setFlagString(ref);
                        break;
                    }
                    case 0x37: {
                        this.reader.readShortPrefixedString();
                        break;
                    }
                    case 0x56: {
                        TlvNameString nameStr = new TlvNameString();
                        String str = this.reader.readShortPrefixedString();
                        nameStr.setValue(str);
                        bundle.setNameString(nameStr);
                        break;
                    }
                    case 0x5C: {
                        TlvTag5C intFlag = new TlvTag5C();
                        int tlvLen = this.reader.readShort();
                        int value = this.reader.readInt();
                        intFlag.setValue(value);
                        bundle.setTag5C(intFlag);

                        int leftLen = tlvLen - 4;
                        if (leftLen > 0) {
                            this.reader.readBytes(leftLen);
                        }
                        break;
                    }
                    case 0x72: {
                        TlvShortPair shortPair = new TlvShortPair();
                        int tlvLen = this.reader.readShort();
                        shortPair.setFirst(this.reader.readShort());
                        shortPair.setSecond(this.reader.readShort());
                        bundle.setShortPair(shortPair);

                        int leftLen = tlvLen - 4;
                        if (leftLen > 0) {
                            this.reader.readBytes(leftLen);
                        }
                        break;
                    }
                    default: {
                        // Lengths above 32767 read as negative, and readBytes then throws through
                        // checkReadable.
                        short len = this.reader.readShort();
                        this.reader.readBytes(len);
                        break;
                    }
                }

                position = this.reader.getPosition();
            }
        } catch (Exception ex) {
            // Unlike parseNewTlvs, only the report is made and no stack trace is printed.
            ErrorReporter.report((short) 258, "getOldproTlv_Exception");
        }
        return bundle;
    }
}
