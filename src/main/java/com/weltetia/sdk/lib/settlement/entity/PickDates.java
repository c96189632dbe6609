package com.weltetia.sdk.lib.settlement.entity;

import java.io.Serializable;

/**
 * A pick-up date offered by a self pick-up way.
 */
public class PickDates implements Serializable {
}
