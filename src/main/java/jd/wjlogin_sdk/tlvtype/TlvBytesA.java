/*
 * Holds one byte array, stored and returned by reference without copying.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvBytesA {

	private byte[] data;

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
