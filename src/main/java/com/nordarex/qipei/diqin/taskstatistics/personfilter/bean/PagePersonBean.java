package com.nordarex.qipei.diqin.taskstatistics.personfilter.bean;

/** Answer bean of the person page calls (diqin.api.ApiService); it holds the fields its callers read. */
public class PagePersonBean {
}
