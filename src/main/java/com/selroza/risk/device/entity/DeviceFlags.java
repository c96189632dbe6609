/*
 * Process-wide mutable bit sets; BiometricManager sends flags as it stands in the device data's
 * "flags" field.
 */
package com.selroza.risk.device.entity;

/**
 * Bits the collectors set when a reading fails: flags for device fields, errorFlags for the
 * device-id lookups.
 */
public class DeviceFlags {
    public static int flags = 0;
    public static int errorFlags = 0;
}
