package com.weltetia.sdk.lib.settlement.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The delivery screen's element names, keyed by element, as the server names them.
 */
public class ElementNameMap extends HashMap<String, String> implements Serializable {
}
