/*
 * Adds one public field, mManageKey, to BaseFloorData; it is null until assigned.
 */
package com.weltetia.sdk.platform.base;

import com.weltetia.sdk.platform.floor.entity.BaseFloorData;

/**
 * The data a business floor page hands to each of its view holders: the key of the page's floor manager, under
 * which the holders send their reports and events.
 */
public class BaseData extends BaseFloorData {
    public String mManageKey;
}
