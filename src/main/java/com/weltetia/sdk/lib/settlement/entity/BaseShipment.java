/*
 * Serializable base of the shipment entities. It holds the public fields shared by every delivery
 * way, plus the shown products behind a getter and setter. Subclasses add their own description
 * blocks.
 */
package com.weltetia.sdk.lib.settlement.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A delivery way: its id, name, description and message, whether it is chosen and available, the products
 * it carries and its description block.
 */
public class BaseShipment implements Serializable {
    public int id;
    public boolean selected;
    public String description;
    public String name;
    public boolean available;
    public String message;
    public DeliveryInfoNew.ShipmentTypeDesc shipmentTypeDesc;
    private List<SettlementSku> showSku;

    public List<SettlementSku> getShowSku() {
        return showSku;
    }

    public void setShowSku(List<SettlementSku> showSku) {
        this.showSku = showSku;
    }
}
