/*
 * Same shape as SopJdAndOtherShipment without sopOtherInfos: two extra description blocks on
 * BaseShipment.
 */
package com.weltetia.sdk.lib.settlement.entity;

/**
 * A shop's delivery by the platform, with the description of it and of the shop's own pick-up.
 */
public class SopJdShipment extends BaseShipment {
    public DeliveryInfoNew.ShipmentTypeDesc sopJdInfos;
    public DeliveryInfoNew.ShipmentTypeDesc venderPickInfos;
}
