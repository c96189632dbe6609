/*
 * Feeds JSON to DeliveryInfoNew.parseJsonData, then checks which SelfPickShipment getSelfShipment
 * returns: the platform pickShipment or the shop's sopPickShipment.
 */
package com.weltetia.sdk.lib.settlement.entity;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeliveryInfoNewTest {

    private static SelfPickShipment selfShipment(String shipments) {
        DeliveryInfoNew info = new DeliveryInfoNew();
        // Wraps the given shipment entries in a shipmentTypesInfo object, the shape that
        // parseJsonData reads.
        info.parseJsonData(JDJSON.parseObject("{\"shipmentTypesInfo\":{" + shipments + "}}", JDJSONObject.class));
        return info.getSelfShipment();
    }

    /** The platform pick-up wins over a shop's own, and its chosen site is the one its pickId names; a shop's pick-up alone is marked as such. */
    @Test
    public void choosesSelfPickUp() {
        String sop = "\"sopPickShipment\":{\"id\":9,\"name\":\"shop\"}";
        // Both kinds are present. pickId 3 matches the second site, not the first, which shows the
        // site is chosen by id and not by position.
        SelfPickShipment pick = selfShipment("\"pickShipment\":{\"id\":4,\"pickId\":3,\"pickSites\":["
                + "{\"id\":1,\"name\":\"A\",\"address\":\"1 Road\"},{\"id\":3,\"name\":\"C\",\"address\":\"3 Road\"}]}," + sop);
        assertEquals(4, pick.id);
        assertFalse(pick.isSopSelf);
        assertEquals("C", pick.pickSite);
        assertEquals("3 Road", pick.pickSiteAddress);

        // With only the sop entry present, its id 9 is used and isSopSelf is true.
        SelfPickShipment shop = selfShipment(sop);
        assertEquals(9, shop.id);
        assertTrue(shop.isSopSelf);
    }
}
