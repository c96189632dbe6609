package com.weltetia.sdk.aac.model;

/**
 * The base of the floors' view models: the data side of a floor, kept apart from its views.
 */
public class BaseViewModel {
}
