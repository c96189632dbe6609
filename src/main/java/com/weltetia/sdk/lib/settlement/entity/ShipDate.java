package com.weltetia.sdk.lib.settlement.entity;

import java.io.Serializable;

/**
 * A delivery or installation date offered for big items.
 */
public class ShipDate implements Serializable {
}
