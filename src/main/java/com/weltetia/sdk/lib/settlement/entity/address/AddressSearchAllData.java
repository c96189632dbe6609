/*
 * Keeps the query key next to the results, so results can be matched to the text that produced
 * them.
 */
package com.weltetia.sdk.lib.settlement.entity.address;

import com.weltetia.common.entity.AddressGlobal;
import java.util.List;

/**
 * The addresses an address search found, with the text they were searched by.
 */
public class AddressSearchAllData {
    public String key;
    public List<AddressGlobal> addressList;
}
