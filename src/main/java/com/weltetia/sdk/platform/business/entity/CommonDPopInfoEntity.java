/*
 * Holds one row of the pop; its colours come from the enclosing CommonDPopEntity, not from the
 * row.
 */
package com.weltetia.sdk.platform.business.entity;

/**
 * One row of a common row floor's pop: a title, a text and the page a tap opens.
 */
public class CommonDPopInfoEntity {
    public String subTitle;
    public String subDes;
    public String subUrl;
}
