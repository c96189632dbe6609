/*
 * Holds a name string that outside code can set but not read back.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvName {

	private String name;

	private String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
