/*
 * Decodes a received packet. The constructor wraps the bytes in a PacketBuffer and prepares it.
 * parseHeader reads the fixed header into a new LoginInfo2, and parseTlvs walks the remaining
 * bytes as tag-length-value items into a TlvBundle. Both methods share one reader and its
 * position, and parseTlvs starts wherever that position is, so parseHeader must run first or the
 * header bytes would be read as tags. An exception stops the walk; it is reported and swallowed,
 * and parseTlvs then returns whatever it had filled so far.
 */
package jd.wjlogin_sdk.packet;

import java.util.ArrayList;
import java.util.List;

import jd.wjlogin_sdk.tlvtype.TlvAlias;
import jd.wjlogin_sdk.tlvtype.TlvAltString;
import jd.wjlogin_sdk.tlvtype.TlvBundle;
import jd.wjlogin_sdk.tlvtype.TlvBytesA;
import jd.wjlogin_sdk.tlvtype.TlvBytesB;
import jd.wjlogin_sdk.tlvtype.TlvContent;
import jd.wjlogin_sdk.tlvtype.TlvFiveStrings;
import jd.wjlogin_sdk.tlvtype.TlvFlagString;
import jd.wjlogin_sdk.tlvtype.TlvHeaderFields;
import jd.wjlogin_sdk.tlvtype.TlvHost;
import jd.wjlogin_sdk.tlvtype.TlvIntPair;
import jd.wjlogin_sdk.tlvtype.TlvIntValue;
import jd.wjlogin_sdk.tlvtype.TlvMixedRecord;
import jd.wjlogin_sdk.tlvtype.TlvName;
import jd.wjlogin_sdk.tlvtype.TlvNameString;
import jd.wjlogin_sdk.tlvtype.TlvPrefix;
import jd.wjlogin_sdk.tlvtype.TlvSecret;
import jd.wjlogin_sdk.tlvtype.TlvShortPair;
import jd.wjlogin_sdk.tlvtype.TlvShortString;
import jd.wjlogin_sdk.tlvtype.TlvString;
import jd.wjlogin_sdk.tlvtype.TlvStringBox;
import jd.wjlogin_sdk.tlvtype.TlvTag11;
import jd.wjlogin_sdk.tlvtype.TlvTag15;
import jd.wjlogin_sdk.tlvtype.TlvTag17;
import jd.wjlogin_sdk.tlvtype.TlvTag18;
import jd.wjlogin_sdk.tlvtype.TlvTag19;
import jd.wjlogin_sdk.tlvtype.TlvTag1B;
import jd.wjlogin_sdk.tlvtype.TlvTag1D;
import jd.wjlogin_sdk.tlvtype.TlvTag22;
import jd.wjlogin_sdk.tlvtype.TlvTag23;
import jd.wjlogin_sdk.tlvtype.TlvTag24;
import jd.wjlogin_sdk.tlvtype.TlvTag26;
import jd.wjlogin_sdk.tlvtype.TlvTag2E;
import jd.wjlogin_sdk.tlvtype.TlvTag31;
import jd.wjlogin_sdk.tlvtype.TlvTag35;
import jd.wjlogin_sdk.tlvtype.TlvTag5C;
import jd.wjlogin_sdk.tlvtype.TlvTag86;
import jd.wjlogin_sdk.tlvtype.TlvTimeRecord;
import jd.wjlogin_sdk.tlvtype.TlvToken;
import jd.wjlogin_sdk.util.ByteCodec;
import jd.wjlogin_sdk.util.ByteUtil;
import jd.wjlogin_sdk.util.ErrorReporter;
import jd.wjlogin_sdk.util.PacketBuffer;

public final class ResponseParser {
    /**
     * Set by parseHeader and kept afterwards; parseTlvs does not use it.
     */
    private LoginInfo2 info;
    private PacketBuffer reader;

    public ResponseParser(byte[] data) {
        this.reader = new PacketBuffer(data);
        // prepare() runs once here, before either parse method reads anything.
        this.reader.prepare();
    }

    /**
     * Reads the header in the exact order writeInfo emits it. Each call creates a new LoginInfo2
     * and advances the reader, so a second call would read TLV bytes as another header.
     */
    public final LoginInfo2 parseHeader() {
        this.info = new LoginInfo2();
        this.info.setKind(reader.readShort());
        this.info.setTime(reader.readLong());
        this.info.setCode(reader.readInt());
        this.info.setSize(reader.readInt());
        this.info.setOffset(reader.readInt());
        this.info.setMajor(reader.readShort());
        this.info.setMinor(reader.readShort());
        this.info.setFlag(reader.readShort());
        this.info.setVersion(reader.readShort());
        this.info.setStatus(reader.readByte());
        return this.info;
    }

    /**
     * Each pass of the loop reads one tag short, lets the matching case consume that item's length
     * and value, and then records the new position; the loop ends once the position reaches the
     * limit. When a tag appears more than once, the later item overwrites the earlier one in the
     * bundle, except for 0x78, whose items are collected in arrival order.
     */
    public final TlvBundle parseTlvs() {
        TlvBundle bundle = new TlvBundle();
        try {
            // Both values are taken after parseHeader has run, so the walk covers only the bytes
            // after the header.
            int wrapStop = reader.limit();
            int tagEnd = reader.position();

            // Created only on the first 0x78 item, so it stays null when no such item arrives.
            List<TlvFiveStrings> fiveStringList = null;

            while (tagEnd < wrapStop) {
                switch (reader.readShort()) {
                    case 0x03: {
                        // length counts only the value bytes; the tag and this length short are
                        // not included, as the used sum below shows.
                        int length = reader.readShort();
                        TlvHeaderFields header = new TlvHeaderFields();
                        header.setTypeCode(reader.readShort());
                        header.setSubCode(reader.readShort());
                        int titleLen = reader.readShort();
                        header.setTitle(reader.readString(titleLen));
                        int noteLen = reader.readShort();
                        header.setNote(reader.readString(noteLen));
                        // used counts the four 2-byte shorts read (typeCode, subCode and both
                        // lengths) plus the two strings. E.g. titleLen 5 and noteLen 3 give 16, so
                        // a declared length of 20 skips 4 trailing bytes. A length below used
                        // skips nothing, and nothing is rewound.
                        short used = (short) (8 + titleLen + noteLen);
                        // skip any bytes beyond the known fields
                        if (length > used) {
                            reader.readString(length - used);
                        }
                        bundle.setHeaderFields(header);
                        break;
                    }
                    case 0x0a: {
                        TlvStringBox tag10 = new TlvStringBox();
                        // Unlike the fixed-layout cases, this case reads no length short itself
                        // and does no trailing skip; readPrefixedBytes handles the whole value.
                        // The raw bytes then go through ByteCodec.decode.
                        byte[] raw10 = reader.readPrefixedBytes();
                        tag10.setBox(ByteCodec.decode(raw10));
                        bundle.setStringBox(tag10);
                        break;
                    }
                    case 0x0e: {
                        int length = reader.readShort();
                        TlvIntPair intPair = new TlvIntPair();
                        intPair.setX(reader.readInt());
                        intPair.setY(reader.readInt());
                        bundle.setIntPair(intPair);
                        // The value is two 4-byte ints, so declared bytes beyond 8 are skipped.
                        if (length > 8) {
                            reader.readString(length - 8);
                        }
                        break;
                    }
                    case 0x0f: {
                        int length = reader.readShort();
                        TlvMixedRecord mixed = new TlvMixedRecord();
                        int firstLen = reader.readShort();
                        mixed.setTitle(reader.readString(firstLen));
                        int secondLen = reader.readShort();
                        // The body is read as a String and turned back into bytes with getBytes(),
                        // which uses the platform default charset.
                        mixed.setBody(reader.readString(secondLen).getBytes());
                        bundle.setMixedRecord(mixed);
                        // used2 is the two 2-byte length shorts plus both strings; e.g. strings of
                        // 6 and 10 bytes give 20. A smaller declared length skips nothing.
                        short used2 = (short) (firstLen + secondLen + 4);
                        if (length > used2) {
                            reader.readString(length - used2);
                        }
                        break;
                    }
                    case 0x10: {
                        TlvShortString shortString = new TlvShortString();
                        byte[] rawHex = reader.readPrefixedBytes();
                        // The stored value is the hex text of the raw bytes, not the bytes
                        // themselves.
                        shortString.setValue(ByteUtil.parseByte2HexStr(rawHex));
                        bundle.setShortString(shortString);
                        break;
                    }
                    case 0x11: {
                        TlvTag11 tag11 = new TlvTag11();
                        // The raw bytes are kept as received, with no decoding or hex conversion.
                        byte[] data11 = reader.readPrefixedBytes();
                        tag11.setValue(data11);
                        bundle.setTag11(tag11);
                        break;
                    }
                    case 0x15: {
                        // Same shape as 0x1b and 0x5c: one 4-byte int, with any declared bytes
                        // past 4 skipped.
                        int length = reader.readShort();
                        TlvTag15 tag15 = new TlvTag15();
                        tag15.setValue(reader.readInt());
                        bundle.setTag15(tag15);
                        if (length > 4) {
                            reader.readString(length - 4);
                        }
                        break;
                    }
                    case 0x17: {
                        TlvTag17 tag17 = new TlvTag17();
                        // This tag and the other single-string tags below each store one prefixed
                        // string unchanged in its own bundle slot.
                        String value17 = reader.readPrefixedString();
                        tag17.setValue(value17);
                        bundle.setTag17(tag17);
                        break;
                    }
                    case 0x18: {
                        TlvTag18 tag18 = new TlvTag18();
                        String value18 = reader.readPrefixedString();
                        tag18.setValue(value18);
                        bundle.setTag18(tag18);
                        break;
                    }
                    case 0x19: {
                        TlvTag19 tag19 = new TlvTag19();
                        String value19 = reader.readPrefixedString();
                        tag19.setValue(value19);
                        bundle.setTag19(tag19);
                        break;
                    }
                    case 0x1b: {
                        int length = reader.readShort();
                        TlvTag1B tag1B = new TlvTag1B();
                        tag1B.setValue(reader.readInt());
                        bundle.setTag1B(tag1B);
                        if (length > 4) {
                            reader.readString(length - 4);
                        }
                        break;
                    }
                    case 0x1d: {
                        int length = reader.readShort();
                        TlvTag1D tag1D = new TlvTag1D();
                        // The layout is string, int, three strings and a flag byte, each string
                        // preceded by its own short length.
                        int kl1 = reader.readShort();
                        String kstr1 = reader.readString(kl1);
                        tag1D.setFirst(kstr1);
                        tag1D.setNumber(reader.readInt());
                        int kl2 = reader.readShort();
                        tag1D.setSecond(reader.readString(kl2));
                        int kl3 = reader.readShort();
                        tag1D.setThird(reader.readString(kl3));
                        int kl4 = reader.readShort();
                        tag1D.setFourth(reader.readString(kl4));
                        tag1D.setFlag(reader.readByte());
                        bundle.setTag1D(tag1D);
                        // usedK counts four length shorts (8), the int (4) and the flag byte (1),
                        // plus the four strings. E.g. strings of 3, 0, 5 and 2 bytes give 23.
                        short usedK = (short) (kl1 + kl2 + kl3 + kl4 + 13);
                        if (length > usedK) {
                            reader.readString(length - usedK);
                        }
                        break;
                    }
                    case 0x1e: {
                        TlvFlagString flagString = new TlvFlagString();
                        String flagValue = reader.readPrefixedString();
                        flagString.setValue(flagValue);
                        bundle.setFlagString(flagString);
                        break;
                    }
                    case 0x22: {
                        int length = reader.readShort();
                        TlvTag22 tag22 = new TlvTag22();
                        // The value is a flag byte followed by an int, 5 bytes in all.
                        tag22.setFlag(reader.readByte());
                        tag22.setValue(reader.readInt());
                        bundle.setTag22(tag22);
                        if (length > 5) {
                            reader.readString(length - 5);
                        }
                        break;
                    }
                    case 0x23: {
                        TlvTag23 tag23 = new TlvTag23();
                        byte[] data23 = reader.readPrefixedBytes();
                        tag23.setValue(data23);
                        bundle.setTag23(tag23);
                        break;
                    }
                    case 0x24: {
                        TlvTag24 tag24 = new TlvTag24();
                        String value24 = reader.readPrefixedString();
                        tag24.setValue(value24);
                        bundle.setTag24(tag24);
                        break;
                    }
                    case 0x26: {
                        TlvTag26 tag26 = new TlvTag26();
                        String value26 = reader.readPrefixedString();
                        tag26.setValue(value26);
                        bundle.setTag26(tag26);
                        break;
                    }
                    case 0x29: {
                        TlvAlias alias = new TlvAlias();
                        String aliasValue = reader.readPrefixedString();
                        alias.setAlias(aliasValue);
                        bundle.setSimpleString(alias);
                        break;
                    }
                    case 0x2e: {
                        TlvTag2E tag2E = new TlvTag2E();
                        String value2E = reader.readPrefixedString();
                        tag2E.setValue(value2E);
                        bundle.setTag2E(tag2E);
                        break;
                    }
                    case 0x31: {
                        TlvTag31 tag31 = new TlvTag31();
                        String value31 = reader.readPrefixedString();
                        tag31.setValue(value31);
                        bundle.setTag31(tag31);
                        break;
                    }
                    case 0x32: {
                        TlvHost host = new TlvHost();
                        String hostValue = reader.readPrefixedString();
                        host.setHost(hostValue);
                        bundle.setHost(host);
                        break;
                    }
                    case 0x33: {
                        TlvSecret secret = new TlvSecret();
                        String secretValue = reader.readPrefixedString();
                        secret.setSecret(secretValue);
                        bundle.setSecretString(secret);
                        break;
                    }
                    case 0x35: {
                        TlvTag35 tag35 = new TlvTag35();
                        String value35 = reader.readPrefixedString();
                        tag35.setValue(value35);
                        bundle.setTag35(tag35);
                        break;
                    }
                    case 0x37: {
                        TlvToken token = new TlvToken();
                        String tokenValue = reader.readPrefixedString();
                        token.setToken(tokenValue);
                        bundle.setToken(token);
                        break;
                    }
                    case 0x4d: {
                        // The value is read and discarded so that the walk stays aligned; nothing
                        // goes into the bundle.
                        reader.readPrefixedString();
                        break;
                    }
                    case 0x4e: {
                        TlvPrefix prefix = new TlvPrefix();
                        String prefixValue = reader.readPrefixedString();
                        prefix.setPrefix(prefixValue);
                        bundle.setPrefix(prefix);
                        break;
                    }
                    case 0x56: {
                        TlvNameString nameString = new TlvNameString();
                        String nameValue = reader.readPrefixedString();
                        nameString.setValue(nameValue);
                        bundle.setNameString(nameString);
                        break;
                    }
                    case 0x5c: {
                        TlvTag5C tag5C = new TlvTag5C();
                        // Same layout as 0x15: the length, then one int, with any excess skipped.
                        int length = reader.readShort();
                        tag5C.setValue(reader.readInt());
                        bundle.setTag5C(tag5C);
                        if (length > 4) {
                            reader.readString(length - 4);
                        }
                        break;
                    }
                    case 0x5d: {
                        TlvString text = new TlvString();
                        String textValue = reader.readPrefixedString();
                        text.setText(textValue);
                        bundle.setTextString(text);
                        break;
                    }
                    case 0x72: {
                        TlvShortPair shortPair = new TlvShortPair();
                        // The value is two shorts, 4 bytes, and any excess is skipped.
                        int length = reader.readShort();
                        short vfirst = reader.readShort();
                        shortPair.setFirst(vfirst);
                        short vsec = reader.readShort();
                        shortPair.setSecond(vsec);
                        bundle.setShortPair(shortPair);
                        if (length > 4) {
                            reader.readString(length - 4);
                        }
                        break;
                    }
                    case 0x77: {
                        TlvTimeRecord timeRecord = new TlvTimeRecord();
                        String timeValue = reader.readPrefixedString();
                        timeRecord.setValue(timeValue);
                        bundle.setTimeRecord(timeRecord);
                        break;
                    }
                    case 0x78: {
                        // Unlike other tags, 0x78 may repeat; each occurrence adds one entry
                        // instead of replacing the previous one.
                        if (fiveStringList == null)
                            fiveStringList = new ArrayList<TlvFiveStrings>();
                        int length = reader.readShort();
                        TlvFiveStrings ent = new TlvFiveStrings();
                        int b11 = reader.readShort();
                        ent.setFirst(reader.readString(b11));
                        int b12 = reader.readShort();
                        // By setter name, the wire order is first, third, second, fourth, fifth:
                        // the second string read goes to third and the third string read goes to
                        // second. Keep this mapping when editing.
                        ent.setThird(reader.readString(b12));
                        int b13 = reader.readShort();
                        ent.setSecond(reader.readString(b13));
                        int b14 = reader.readShort();
                        ent.setFourth(reader.readString(b14));
                        int b15 = reader.readShort();
                        ent.setFifth(reader.readString(b15));
                        fiveStringList.add(ent);
                        // used5 is five 2-byte length shorts (10) plus the five strings; e.g.
                        // strings of 1, 2, 3, 4 and 5 bytes give 25.
                        short used5 = (short) (b11 + b12 + b13 + b14 + b15 + 10);
                        if (length > used5) {
                            reader.readString(length - used5);
                        }
                        break;
                    }
                    case 0x7d: {
                        TlvAltString altString = new TlvAltString();
                        String altValue = reader.readPrefixedString();
                        altString.setAlt(altValue);
                        bundle.setAltString(altString);
                        break;
                    }
                    case 0x84: {
                        TlvContent tc = new TlvContent();
                        String contentValue = reader.readPrefixedString();
                        tc.setContent(contentValue);
                        bundle.setContentField(tc);
                        break;
                    }
                    case 0x86: {
                        TlvTag86 tag86 = new TlvTag86();
                        String value86 = reader.readPrefixedString();
                        tag86.setValue(value86);
                        bundle.setTag86(tag86);
                        break;
                    }
                    case 0x98: {
                        TlvName name = new TlvName();
                        String nameText = reader.readPrefixedString();
                        name.setName(nameText);
                        bundle.setNamedString(name);
                        break;
                    }
                    case 0xaa: {
                        TlvBytesA bytesA = new TlvBytesA();
                        // 0xaa and 0xab keep their raw bytes undecoded, each in its own holder.
                        byte[] aData = reader.readPrefixedBytes();
                        bytesA.setData(aData);
                        bundle.setBytesA(bytesA);
                        break;
                    }
                    case 0xab: {
                        TlvBytesB bytesB = new TlvBytesB();
                        byte[] bData = reader.readPrefixedBytes();
                        bytesB.setPayload(bData);
                        bundle.setBytesB(bytesB);
                        break;
                    }
                    case 0xac: {
                        TlvIntValue intValue = new TlvIntValue();
                        // The declared length is read and ignored, and exactly one int follows, so
                        // this value must be 4 bytes for the next tag to line up.
                        reader.readShort();
                        intValue.setCount(reader.readInt());
                        bundle.setIntValue(intValue);
                        break;
                    }
                    default: {
                        // unknown tag: skip its length-prefixed value
                        int skd = reader.readShort();
                        // Skipping keeps the loop aligned past tags this switch does not know, so
                        // known tags after them still parse.
                        reader.readString(skd);
                        break;
                    }
                }
                // Updated after every item. A case that consumes fewer or more bytes than its item
                // holds shifts every later tag read.
                tagEnd = this.reader.position();
            }
            // Set only when at least one 0x78 item arrived. This step is inside the try, so an
            // exception mid-walk leaves the collected entries out of the bundle.
            if (fiveStringList != null) {
                bundle.setEntries(fiveStringList);
            }
        } catch (Exception e) {
            // Any exception ends the walk at that point: the stack trace is printed, an error code
            // is reported, and the bundle is still returned with the items set before the failure.
            e.printStackTrace();
            ErrorReporter.report((short) 258, "getTLV_Exception");
        }
        return bundle;
    }
}
