package com.nordarex.qipei.sell.bean;

import java.io.Serializable;

/** 京卡支付下单的应答；支付结果由收银台轮询取得 */
public class JPassPayStatusBean implements Serializable {
}
