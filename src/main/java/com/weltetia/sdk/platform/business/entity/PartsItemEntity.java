/*
 * Holds one tile of the parts row; its picture link carries its own jump type, separate from the
 * floor's.
 */
package com.weltetia.sdk.platform.business.entity;

/**
 * One part of the parts floor: its picture and name, and the page a tap opens.
 */
public class PartsItemEntity {
    public String img;
    public String name;
    public String imgJumpUrl;
    public int imgJumpType;
}
