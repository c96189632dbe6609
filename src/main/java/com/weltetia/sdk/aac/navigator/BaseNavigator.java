package com.weltetia.sdk.aac.navigator;

/**
 * The base of the floors' navigators: what a floor opens when it is tapped.
 */
public class BaseNavigator {
}
