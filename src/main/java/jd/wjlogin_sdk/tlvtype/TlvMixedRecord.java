/*
 * Holds a short version, a title, short flags and a byte body. Outside code can set only the title
 * and the body. Every getter is private, so outside code can read none of the four values.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvMixedRecord {

	private short version;

	private String title;

	private short flags;

	private byte[] body;

	private short getVersion() {
		return version;
	}

	private void setVersion(short version) {
		this.version = version;
	}

	private String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private short getFlags() {
		return flags;
	}

	private void setFlags(short flags) {
		this.flags = flags;
	}

	private byte[] getBody() {
		return body;
	}

	/**
	 * Stores the caller's array without copying it.
	 */
	public void setBody(byte[] body) {
		this.body = body;
	}

}
