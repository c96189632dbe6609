/*
 * Adds three description blocks next to BaseShipment's own shipmentTypeDesc; each stays null until
 * assigned.
 */
package com.weltetia.sdk.lib.settlement.entity;

/**
 * A shop's delivery where it ships by the platform and by third parties, with the description of each and
 * of the shop's own pick-up.
 */
public class SopJdAndOtherShipment extends BaseShipment {
    public DeliveryInfoNew.ShipmentTypeDesc sopJdInfos;
    public DeliveryInfoNew.ShipmentTypeDesc sopOtherInfos;
    public DeliveryInfoNew.ShipmentTypeDesc venderPickInfos;
}
