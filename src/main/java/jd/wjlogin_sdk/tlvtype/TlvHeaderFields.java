/*
 * Holds three short codes, a title, a short level and a note, and TlvBundle keeps one of these as
 * its header fields. Outside code can set typeCode, subCode, title and note, but it can read back
 * only title and note.
 */
package jd.wjlogin_sdk.tlvtype;

public final class TlvHeaderFields {

	private short typeCode;

	private short subCode;

	private short flagCode;

	private String title;

	private short level;

	private String note;

	private short getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(short typeCode) {
		this.typeCode = typeCode;
	}

	private short getSubCode() {
		return subCode;
	}

	public void setSubCode(short subCode) {
		this.subCode = subCode;
	}

	private short getFlagCode() {
		return flagCode;
	}

	/**
	 * Private, so flagCode keeps its default of 0 unless code inside this class assigns it; level
	 * is handled the same way.
	 */
	private void setFlagCode(short flagCode) {
		this.flagCode = flagCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private short getLevel() {
		return level;
	}

	private void setLevel(short level) {
		this.level = level;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
