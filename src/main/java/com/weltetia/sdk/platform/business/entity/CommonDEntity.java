/*
 * Carries the server's description of one common row floor as plain public fields that the row's
 * view reads directly. Nothing here checks or converts the values, so colours stay as colour texts
 * and heights and sizes stay in half-dp units; a text size of 28 means 14 dp.
 */
package com.weltetia.sdk.platform.business.entity;

/**
 * The common row floor (D): an icon, a title, a text with its small icon, a second text and a tail icon, each
 * with its colour (C), size (S, in half-dp units) and bold flag (B); heights are in half-dp units too. A tap opens
 * jumpUrl, or for jumpType 3 the floor's pop; buried is the prefix of its report id.
 */
public class CommonDEntity {
    public String icon;
    public int iconH;
    public String title;
    public String titleC;
    public int titleS;
    public boolean titleB;
    public String text1;
    public String text1C;
    public int text1S;
    public boolean text1B;
    /** text1 in the store's number font */
    public boolean jdfont;
    public String iIcon;
    public String text2;
    public String text2C;
    public int text2S;
    public boolean text2B;
    public String tailIcon;
    public int tailIconH;
    public int height;
    /** lines of text1 wrap, and the row keeps to its top */
    public boolean wireWrapping1;
    public String jumpUrl;
    /**
     * JumpHelper.jump opens nothing when this is 0 or less, whatever jumpUrl holds.
     */
    public int jumpType;
    public String buried;
    public CommonDPopEntity pop;
}
