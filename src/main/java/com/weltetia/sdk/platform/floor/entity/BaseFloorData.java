package com.weltetia.sdk.platform.floor.entity;

/**
 * The data a floor page hands to each of its floors when it makes them.
 */
public class BaseFloorData {
}
