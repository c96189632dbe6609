package com.nordarex.qipei.adapter;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class UserLabelDataBean {
}
