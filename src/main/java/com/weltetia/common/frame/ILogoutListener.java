package com.weltetia.common.frame;

/**
 * Kept by a screen for the user's logout.
 */
public interface ILogoutListener {
}
