package com.nordarex.qipei.bean;

import java.io.Serializable;

/**
 * Answer bean of an app server call; it holds the fields its callers read.
 */
public class HomeDataModelBean implements Serializable {
}
