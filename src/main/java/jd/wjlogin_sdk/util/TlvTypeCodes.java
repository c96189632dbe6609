/*
 * Named short type codes for TLV items. Each constant's numeric suffix is its value in decimal and
 * its initializer is the same value in hex; for example, TLV_TYPE_28 is 0x1c, which is 28. The
 * constants are not in numeric order, so look them up by name.
 */
package jd.wjlogin_sdk.util;

public final class TlvTypeCodes {
	public static final short TLV_TYPE_28 = 0x1c;

	public static final short TLV_TYPE_29 = 0x1d;

	public static final short TLV_TYPE_32 = 0x20;

	public static final short TLV_TYPE_42 = 0x2a;

	public static final short TLV_TYPE_34 = 0x22;

	public static final short TLV_TYPE_36 = 0x24;

	public static final short TLV_TYPE_55 = 0x37;

	public static final short TLV_TYPE_58 = 0x3a;

	public static final short TLV_TYPE_59 = 0x3b;

	public static final short TLV_TYPE_72 = 0x48;

	public static final short TLV_TYPE_77 = 0x4d;

	public static final short TLV_TYPE_85 = 0x55;

	public static final short TLV_TYPE_87 = 0x57;

	public static final short TLV_TYPE_30 = 0x1e;

	public static final short TLV_TYPE_90 = 0x5a;

	public static final short TLV_TYPE_93 = 0x5d;

	public static final short TLV_TYPE_101 = 0x65;

	public static final short TLV_TYPE_103 = 0x67;

	public static final short TLV_TYPE_104 = 0x68;

	public static final short TLV_TYPE_105 = 0x69;

	public static final short TLV_TYPE_49 = 0x31;

	public static final short TLV_TYPE_66 = 0x42;

	/**
	 * Codes 1 through 26 run without gaps from here to TLV_TYPE_26.
	 */
	public static final short TLV_TYPE_1 = 0x01;

	public static final short TLV_TYPE_2 = 0x02;

	public static final short TLV_TYPE_3 = 0x03;

	public static final short TLV_TYPE_4 = 0x04;

	public static final short TLV_TYPE_5 = 0x05;

	public static final short TLV_TYPE_6 = 0x06;

	public static final short TLV_TYPE_7 = 0x07;

	public static final short TLV_TYPE_8 = 0x08;

	public static final short TLV_TYPE_9 = 0x09;

	public static final short TLV_TYPE_10 = 0x0a;

	public static final short TLV_TYPE_11 = 0x0b;

	public static final short TLV_TYPE_12 = 0x0c;

	public static final short TLV_TYPE_13 = 0x0d;

	public static final short TLV_TYPE_14 = 0x0e;

	public static final short TLV_TYPE_15 = 0x0f;

	public static final short TLV_TYPE_16 = 0x10;

	public static final short TLV_TYPE_17 = 0x11;

	public static final short TLV_TYPE_18 = 0x12;

	public static final short TLV_TYPE_19 = 0x13;

	public static final short TLV_TYPE_20 = 0x14;

	public static final short TLV_TYPE_21 = 0x15;

	public static final short TLV_TYPE_22 = 0x16;

	public static final short TLV_TYPE_23 = 0x17;

	public static final short TLV_TYPE_24 = 0x18;

	public static final short TLV_TYPE_25 = 0x19;

	public static final short TLV_TYPE_26 = 0x1a;

	/**
	 * Values above 0x7F still fit a short without a cast, because a short holds up to 32767; for
	 * example, 0xB9 is 185.
	 */
	public static final short TLV_TYPE_151 = 0x97;

	public static final short TLV_TYPE_53 = 0x35;

	public static final short TLV_TYPE_153 = 0x99;

	public static final short TLV_TYPE_154 = 0x9a;

	public static final short TLV_TYPE_155 = 0x9b;

	public static final short TLV_TYPE_156 = 0x9c;

	public static final short TLV_TYPE_91 = 0x5b;

	public static final short TLV_TYPE_131 = 0x83;
	
	public static final short TLV_TYPE_185 = 0xB9;

	/**
	 * These four lack final, so any code can reassign them at run time. They are also not
	 * compile-time constants, so they cannot be used as switch case labels the way the constants
	 * above can.
	 */
	public static short TLV_TYPE_111 = 0x6f;

	public static short TLV_TYPE_115 = 0x73;

	public static short TLV_TYPE_116 = 0x74;

	public static short TLV_TYPE_119 = 0x77;

}
