package com.weltetia.sdk.lib.settlement.entity;

import java.io.Serializable;

/**
 * Notices of a settlement answer.
 */
public class NotifyInfos implements Serializable {
}
