package jd.wjlogin_sdk.tlvtype;

/** A TLV record kind the bundle has a place for; no parser fills it. */
public final class TlvIRecord {
}
