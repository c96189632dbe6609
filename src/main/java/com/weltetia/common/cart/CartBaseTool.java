/*
 * Two static helpers: one reads the current address id through OpenApiHelper's address utility,
 * the other writes text as UTF-8 to a file in the app's private storage.
 */
package com.weltetia.common.cart;

import android.content.Context;

import com.weltetia.common.entity.AddressGlobal;
import com.weltetia.sdk.platform.lib.openapi.OpenApiHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The cart's address and its saved configuration file.
 */
public class CartBaseTool {
    /** The id of the user's current address, 0 when there is none. */
    public static long getAddressId() {
        AddressGlobal addressGlobal = OpenApiHelper.getIAddressUtil().getAddressGlobal();
        // 0 stands for no current address, so callers cannot tell it from an address whose id is
        // 0.
        return addressGlobal == null ? 0 : addressGlobal.id;
    }

    /** Writes the configuration to the app's private file; false when it could not be written. */
    public static boolean saveCartConfigInfo(Context context, String fileName, String text) {
        if (context == null || text == null) {
            return false;
        }
        // MODE_PRIVATE replaces any earlier contents of the file rather than appending;
        // try-with-resources closes the stream on both the success and the failure path.
        try (FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
