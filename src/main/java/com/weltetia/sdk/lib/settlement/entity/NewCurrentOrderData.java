package com.weltetia.sdk.lib.settlement.entity;

/**
 * The order being filled in, as the address calls hand it back to their listeners.
 */
public class NewCurrentOrderData {
}
