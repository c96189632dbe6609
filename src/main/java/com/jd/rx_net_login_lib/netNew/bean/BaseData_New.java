package com.jd.rx_net_login_lib.netNew.bean;

import java.io.Serializable;

/** Base of the functionId gateways' data beans. */
public class BaseData_New<T> implements Serializable {
}
