/*
 * Collects many TLV item holders in one object, with one field per item type and a list of
 * five-string entries. Each field starts null and stays null until its setter runs, so every
 * getter result needs a null check. Several accessors are named after the item type rather than
 * the field they touch. Some items have no public getter, so outside code can write them but
 * cannot read them back.
 */
package jd.wjlogin_sdk.tlvtype;

import java.util.List;

public final class TlvBundle {
	/**
	 * TlvShortString carries a short code and a string, but only its string is publicly readable.
	 */
	private TlvShortString shortString;

	/**
	 * The setter is private, so only this class can assign this field; outside code can only read
	 * it.
	 */
	private TlvIntField intField;

	/**
	 * The getter is private, so outside code can set this record through setMixedRecord but cannot
	 * read it.
	 */
	private TlvMixedRecord mixedRecord;

	private TlvBytesB bytesB;

	private TlvShortPair shortPair;

	private TlvBytesA bytesA;

	private TlvIntPair intPair;

	private TlvIntValue intValue;

	private TlvBRecord bRecord;

	/**
	 * Separate from the content field below, which holds a tlv_0x4; this one is the TlvContent
	 * reached through getContentField and setContentField.
	 */
	private TlvContent contentField;

	private TlvMRecord mRecord;

	/**
	 * Stored and returned by reference, not copied, so changes the caller makes to the list after
	 * setEntries are visible through getEntries.
	 */
	private List<TlvFiveStrings> entries;

	/**
	 * Reached through getHeaderFields and setHeaderFields, not through accessors named after the
	 * field.
	 */
	private TlvHeaderFields sixFields;

	private TlvAjRecord ajRecord;

	private TlvORecord oRecord;

	/**
	 * name, secret, alias and token are written by setNamedString, setSecretString,
	 * setSimpleString and setToken, and all four getters are private.
	 */
	private TlvName name;

	private TlvSecret secret;

	private TlvAlias alias;

	private TlvERecord eRecord;

	private TlvFRecord fRecord;

	private TlvIRecord iRecord;

	private TlvNRecord nRecord;

	private TlvToken token;

	private TlvPRecord pRecord;

	private TlvRRecord rRecord;

	/**
	 * Both of its accessors are private, so only code inside this class can read or assign this
	 * item.
	 */
	private tlv_0x4 content;

	private TlvHost host;

	private TlvStringBox stringBox;

	private TlvWRecord wRecord;

	private TlvPrefix prefix;

	private TlvAltString altString;

	private TlvTRecord tRecord;

	private TlvTimeRecord timeRecord;

	/**
	 * The same field is written by setNameString and read by getZRecord.
	 */
	private TlvNameString zRecord;

	private TlvGRecord gRecord;

	private TlvDRecord dRecord;

	private TlvHRecord hRecord;

	private TlvString textString;

	private TlvKRecord kRecord;

	/**
	 * Written by setFlagString and read by getLRecord.
	 */
	private TlvFlagString lRecord;
	/**
	 * Of the tag fields, tag15, tag17, tag18, tag19, tag24, tag31 and tag35 have getters. tag11,
	 * tag1B, tag1D, tag22, tag23, tag26, tag2E, tag5C and tag86 have setters only.
	 */
	private TlvTag11 tag11;
	private TlvTag15 tag15;
	private TlvTag17 tag17;
	private TlvTag18 tag18;
	private TlvTag19 tag19;
	private TlvTag1B tag1B;
	private TlvTag1D tag1D;
	private TlvTag22 tag22;
	private TlvTag23 tag23;
	private TlvTag24 tag24;
	private TlvTag26 tag26;
	private TlvTag2E tag2E;
	private TlvTag31 tag31;
	private TlvTag35 tag35;
	private TlvTag5C tag5C;
	private TlvTag86 tag86;

	public TlvFlagString getLRecord() {
		return lRecord;
	}

	/**
	 * Assigns lRecord even though the method is named after the value's type.
	 */
	public void setFlagString(TlvFlagString lRecord) {
		this.lRecord = lRecord;
	}

	/**
	 * Private, so kRecord can be set from outside through setKRecord but not read back.
	 */
	private TlvKRecord getKRecord() {
		return kRecord;
	}

	public void setKRecord(TlvKRecord kRecord) {
		this.kRecord = kRecord;
	}

	public TlvString getTextString() {
		return textString;
	}

	public void setTextString(TlvString textString) {
		this.textString = textString;
	}

	/**
	 * Returns the sixFields field; the two names refer to the same TlvHeaderFields.
	 */
	public TlvHeaderFields getHeaderFields() {
		return sixFields;
	}

	public void setHeaderFields(TlvHeaderFields sixFields) {
		this.sixFields = sixFields;
	}

	public TlvHRecord getHRecord() {
		return hRecord;
	}

	public void setHRecord(TlvHRecord hRecord) {
		this.hRecord = hRecord;
	}

	public TlvGRecord getGRecord() {
		return gRecord;
	}

	public void setGRecord(TlvGRecord gRecord) {
		this.gRecord = gRecord;
	}

	public TlvBRecord getBRecord() {
		return bRecord;
	}

	public void setBRecord(TlvBRecord bRecord) {
		this.bRecord = bRecord;
	}

	public TlvDRecord getDRecord() {
		return dRecord;
	}

	public void setDRecord(TlvDRecord dRecord) {
		this.dRecord = dRecord;
	}

	public TlvNameString getZRecord() {
		return zRecord;
	}

	/**
	 * Assigns zRecord, the field that getZRecord returns.
	 */
	public void setNameString(TlvNameString zRecord) {
		this.zRecord = zRecord;
	}

	public TlvTimeRecord getTimeRecord() {
		return timeRecord;
	}

	public void setTimeRecord(TlvTimeRecord timeRecord) {
		this.timeRecord = timeRecord;
	}

	public TlvTRecord getTRecord() {
		return tRecord;
	}

	public void setTRecord(TlvTRecord tRecord) {
		this.tRecord = tRecord;
	}

	public TlvAltString getAltString() {
		return altString;
	}

	public void setAltString(TlvAltString altString) {
		this.altString = altString;
	}

	public TlvPrefix getPrefix() {
		return prefix;
	}

	public void setPrefix(TlvPrefix prefix) {
		this.prefix = prefix;
	}

	public TlvWRecord getWRecord() {
		return wRecord;
	}

	public void setWRecord(TlvWRecord wRecord) {
		this.wRecord = wRecord;
	}

	public TlvStringBox getStringBox() {
		return stringBox;
	}

	public void setStringBox(TlvStringBox stringBox) {
		this.stringBox = stringBox;
	}

	public TlvHost getHost() {
		return host;
	}

	public void setHost(TlvHost host) {
		this.host = host;
	}

	/**
	 * tlv 0x4
	 */
	private tlv_0x4 getTag0x4() {
		// Returns the tlv_0x4 item kept in the field named content, not contentField.
		return content;
	}

	private void setTag0x4(tlv_0x4 content) {
		this.content = content;
	}

	public TlvRRecord getRRecord() {
		return rRecord;
	}

	public void setRRecord(TlvRRecord rRecord) {
		this.rRecord = rRecord;
	}

	public TlvPRecord getPRecord() {
		return pRecord;
	}

	public void setPRecord(TlvPRecord pRecord) {
		this.pRecord = pRecord;
	}

	public TlvNRecord getNRecord() {
		return nRecord;
	}

	public void setNRecord(TlvNRecord nRecord) {
		this.nRecord = nRecord;
	}

	public TlvIRecord getIRecord() {
		return iRecord;
	}

	public void setIRecord(TlvIRecord iRecord) {
		this.iRecord = iRecord;
	}

	public TlvFRecord getFRecord() {
		return fRecord;
	}

	public void setFRecord(TlvFRecord fRecord) {
		this.fRecord = fRecord;
	}

	public TlvERecord getERecord() {
		return eRecord;
	}

	public void setERecord(TlvERecord eRecord) {
		this.eRecord = eRecord;
	}

	/**
	 * Returns the alias field despite its name, and it is private, so only setSimpleString is
	 * usable from outside.
	 */
	private TlvAlias getSimpleString() {
		return alias;
	}

	public void setSimpleString(TlvAlias alias) {
		this.alias = alias;
	}

	/**
	 * Private, so the secret set through setSecretString cannot be read outside this class.
	 */
	private TlvSecret getSecretString() {
		return secret;
	}

	public void setSecretString(TlvSecret secret) {
		this.secret = secret;
	}

	/**
	 * Returns the name field; it is private, like getSimpleString and getSecretString.
	 */
	private TlvName getNamedString() {
		return name;
	}

	public void setNamedString(TlvName name) {
		this.name = name;
	}

	/**
	 * Private, so the token is write-only from outside.
	 */
	private TlvToken getToken() {
		return token;
	}

	public void setToken(TlvToken token) {
		this.token = token;
	}

	public TlvShortString getShortString() {
		return shortString;
	}

	public void setShortString(TlvShortString shortString) {
		this.shortString = shortString;
	}

	/**
	 * Private counterpart of the public setMixedRecord.
	 */
	private TlvMixedRecord getMixedRecord() {
		return mixedRecord;
	}

	public void setMixedRecord(TlvMixedRecord mixedRecord) {
		this.mixedRecord = mixedRecord;
	}

	public TlvIntPair getIntPair() {
		return intPair;
	}

	public void setIntPair(TlvIntPair intPair) {
		this.intPair = intPair;
	}

	public TlvIntField getIntField() {
		return intField;
	}

	/**
	 * Private, which is why getIntField can only return a value assigned inside this class.
	 */
	private void setIntField(TlvIntField intField) {
		this.intField = intField;
	}

	public TlvAjRecord getAjRecord() {
		return ajRecord;
	}

	public void setAjRecord(TlvAjRecord ajRecord) {
		this.ajRecord = ajRecord;
	}

	public TlvContent getContentField() {
		return contentField;
	}

	public void setContentField(TlvContent contentField) {
		this.contentField = contentField;
	}

	public TlvORecord getORecord() {
		return oRecord;
	}

	public void setORecord(TlvORecord oRecord) {
		this.oRecord = oRecord;
	}

	public List<TlvFiveStrings> getEntries() {
		return entries;
	}

	/**
	 * Keeps the caller's list itself; a null argument clears the entries.
	 */
	public void setEntries(List<TlvFiveStrings> entries) {
		this.entries = entries;
	}

	public TlvBytesA getBytesA() {
		return bytesA;
	}

	public void setBytesA(TlvBytesA bytesA) {
		this.bytesA = bytesA;
	}

	public TlvBytesB getBytesB() {
		return bytesB;
	}

	public void setBytesB(TlvBytesB bytesB) {
		this.bytesB = bytesB;
	}

	public TlvIntValue getIntValue() {
		return intValue;
	}

	public void setIntValue(TlvIntValue intValue) {
		this.intValue = intValue;
	}

	public TlvShortPair getShortPair() {
		return shortPair;
	}

	public void setShortPair(TlvShortPair shortPair) {
		this.shortPair = shortPair;
	}

	public TlvMRecord getMRecord() {
		return mRecord;
	}

	public void setMRecord(TlvMRecord mRecord) {
		this.mRecord = mRecord;
	}

	public void setTag11(TlvTag11 tag11) {
		this.tag11 = tag11;
	}

	public TlvTag15 getTag15() {
		return tag15;
	}

	public void setTag15(TlvTag15 tag15) {
		this.tag15 = tag15;
	}

	public TlvTag17 getTag17() {
		return tag17;
	}

	public void setTag17(TlvTag17 tag17) {
		this.tag17 = tag17;
	}

	public TlvTag18 getTag18() {
		return tag18;
	}

	public void setTag18(TlvTag18 tag18) {
		this.tag18 = tag18;
	}

	public TlvTag19 getTag19() {
		return tag19;
	}

	public void setTag19(TlvTag19 tag19) {
		this.tag19 = tag19;
	}

	public void setTag1B(TlvTag1B tag1B) {
		this.tag1B = tag1B;
	}

	public void setTag1D(TlvTag1D tag1D) {
		this.tag1D = tag1D;
	}

	public void setTag22(TlvTag22 tag22) {
		this.tag22 = tag22;
	}

	public void setTag23(TlvTag23 tag23) {
		this.tag23 = tag23;
	}

	public TlvTag24 getTag24() {
		return tag24;
	}

	public void setTag24(TlvTag24 tag24) {
		this.tag24 = tag24;
	}

	public void setTag26(TlvTag26 tag26) {
		this.tag26 = tag26;
	}

	public void setTag2E(TlvTag2E tag2E) {
		this.tag2E = tag2E;
	}

	public TlvTag31 getTag31() {
		return tag31;
	}

	public void setTag31(TlvTag31 tag31) {
		this.tag31 = tag31;
	}

	public TlvTag35 getTag35() {
		return tag35;
	}

	public void setTag35(TlvTag35 tag35) {
		this.tag35 = tag35;
	}

	public void setTag5C(TlvTag5C tag5C) {
		this.tag5C = tag5C;
	}

	public void setTag86(TlvTag86 tag86) {
		this.tag86 = tag86;
	}
}
