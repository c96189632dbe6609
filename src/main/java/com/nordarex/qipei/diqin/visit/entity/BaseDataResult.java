package com.nordarex.qipei.diqin.visit.entity;

/** Answer bean of a field-visit gateway call (diqin.api.ApiService); it holds the fields its callers read. */
public class BaseDataResult {
}
