/*
 * Abstract floor that adds no behaviour of its own: its only constructor passes context,
 * floorData, mid and parent unchanged to EventBusFloor, so subclasses inherit that class's
 * handling as it is.
 */
package com.nordarex.qipei.aura.productdetails;

import android.content.Context;
import android.view.ViewGroup;

import com.nordarex.qipei.joinfloor.a.EventBusFloor;
import com.weltetia.sdk.platform.floor.entity.BaseFloorData;

/**
 * The base of the app's own floors on the platform's pages (the presale floors of the checkout): the app's
 * floor with its background handling.
 */
public abstract class CommonBaseFloor extends EventBusFloor {

    public CommonBaseFloor(Context context, BaseFloorData floorData, String mid, ViewGroup parent) {
        super(context, floorData, mid, parent);
    }
}
