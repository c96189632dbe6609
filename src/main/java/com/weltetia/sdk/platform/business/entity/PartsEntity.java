/*
 * Holds the parts floor's title row and its list of parts; isEffective decides whether the floor
 * has anything to show.
 */
package com.weltetia.sdk.platform.business.entity;

import java.util.List;

/**
 * The parts floor: a title row (text1, the "more" text2 and a tail icon, with colours, sizes in half-dp units and
 * bold flag) that opens jumpUrl, its background colour, and a row of parts.
 */
public class PartsEntity {
    public String bgc;
    public String text1;
    public String text1C;
    public int text1S;
    public boolean text1B;
    public String text2;
    public String text2C;
    public int text2S;
    public String tailIcon;
    public int tailIconH;
    public String jumpUrl;
    public int jumpType;
    public String buried;
    public List<PartsItemEntity> items;

    /** The floor shows when it has parts. */
    public boolean isEffective() {
        return items != null && !items.isEmpty();
    }
}
