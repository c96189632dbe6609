package com.weltetia.sdk.lib.settlement.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The titles of the delivery-time tabs, keyed by batch.
 */
public class DeliveryTimeTabTips extends HashMap<String, String> implements Serializable {
}
