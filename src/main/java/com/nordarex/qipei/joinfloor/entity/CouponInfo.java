package com.nordarex.qipei.joinfloor.entity;

import java.util.LinkedHashMap;

/**
 * One coupon of the checkout, kept with all the fields the checkout gave it: the picker hands it on to its
 * page unread.
 */
public class CouponInfo extends LinkedHashMap<String, Object> {
}
