package com.weltetia.sdk.lib.settlement.entity;

/**
 * The platform delivery of an order with third-party shops (i18n editions).
 */
public class JdAndOtherShipment extends BaseShipment {
}
