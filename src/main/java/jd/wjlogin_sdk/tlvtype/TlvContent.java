/*
 * Mutable holder for a single content string, null until it is set.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvContent {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
