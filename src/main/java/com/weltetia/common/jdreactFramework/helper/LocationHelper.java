package com.weltetia.common.jdreactFramework.helper;

/**
 * The app's location source for React Native pages; the app's callback hands it over (or null).
 */
public class LocationHelper {
}
