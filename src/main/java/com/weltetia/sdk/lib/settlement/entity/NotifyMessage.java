/*
 * Serializable holder of a single public notices field, which is null until assigned.
 */
package com.weltetia.sdk.lib.settlement.entity;

import java.io.Serializable;

/**
 * A settlement answer that may carry notices for the user.
 */
public class NotifyMessage implements Serializable {
    public NotifyInfos notifyInfos;
}
