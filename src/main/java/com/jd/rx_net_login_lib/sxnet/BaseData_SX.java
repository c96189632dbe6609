package com.jd.rx_net_login_lib.sxnet;

import java.io.Serializable;

/** Base of the REST host's answer beans. */
public class BaseData_SX implements Serializable {
}
