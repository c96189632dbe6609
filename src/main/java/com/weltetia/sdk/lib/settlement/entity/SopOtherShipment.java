/*
 * Same as SopJdShipment, except that sopOtherInfos takes the place of sopJdInfos.
 */
package com.weltetia.sdk.lib.settlement.entity;

/**
 * A shop's delivery by third parties, with the description of it and of the shop's own pick-up.
 */
public class SopOtherShipment extends BaseShipment {
    public DeliveryInfoNew.ShipmentTypeDesc sopOtherInfos;
    public DeliveryInfoNew.ShipmentTypeDesc venderPickInfos;
}
