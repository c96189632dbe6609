/*
 * Both methods return their input unchanged. getEncryptDesStr ignores its flag and returns text as
 * given, and handleAddressListDes returns the same list object; null in gives null out.
 */
package com.weltetia.sdk.lib.settlement.utils;

import com.weltetia.common.entity.AddressGlobal;

import java.util.List;

/**
 * The address fields' cipher. Its key is not in the tree, so texts and address lists pass through unchanged.
 */
public class AddressUtils {
    public static String getEncryptDesStr(boolean isEncrypt, String text) {
        return text;
    }

    public static List<AddressGlobal> handleAddressListDes(boolean isDecrypt, List<AddressGlobal> addresses) {
        return addresses;
    }
}
