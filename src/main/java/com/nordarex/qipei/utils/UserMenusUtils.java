/*
 * Holds one enum for the work-menu screen, whose only value is normal.
 */
package com.nordarex.qipei.utils;

/**
 * Shared names of the work-menu screen: the state its list is shown in (normal: menus are loaded
 * and tapped).
 */
public class UserMenusUtils {

    public enum State {
        normal
    }
}
