/*
 * Holds one alias string that outside code can set but not read back.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvAlias {

	private String alias;

	private String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
}
