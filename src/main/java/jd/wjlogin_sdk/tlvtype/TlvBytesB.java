/*
 * Holds one payload byte array, stored and returned by reference without copying.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvBytesB {

	private byte[] payload;

	public byte[] getPayload() {
		return payload;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}
}
