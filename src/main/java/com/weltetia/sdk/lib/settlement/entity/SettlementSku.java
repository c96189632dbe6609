package com.weltetia.sdk.lib.settlement.entity;

import java.io.Serializable;

/**
 * A product shown under a delivery way.
 */
public class SettlementSku implements Serializable {
}
