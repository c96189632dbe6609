package com.nordarex.qipei.diqin.visittask.bean;

/** Answer bean of a visit-task gateway call (diqin.api.ApiService); it holds the fields its callers read. */
public class TaskAssignPageShopBean {
}
