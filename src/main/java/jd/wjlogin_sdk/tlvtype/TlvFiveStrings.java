/*
 * Holds five independent strings, each null until set; TlvBundle keeps a list of these as its
 * entries. Every accessor is public and only reads or replaces the field it is named after, so
 * setting one string never affects the others.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvFiveStrings {

	private String first;

	private String second;

	private String third;

	private String fourth;

	private String fifth;

	public String getFifth() {
		return fifth;
	}

	public void setFifth(String fifth) {
		this.fifth = fifth;
	}

	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	public String getThird() {
		return third;
	}

	public void setThird(String third) {
		this.third = third;
	}

	public String getFourth() {
		return fourth;
	}

	public void setFourth(String fourth) {
		this.fourth = fourth;
	}

}
