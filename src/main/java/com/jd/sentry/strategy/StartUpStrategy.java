/*
 * Start-up timing item with no settings of its own; only the base class's rule gating applies.
 */
package com.jd.sentry.strategy;

import com.jd.sentry.Configuration;

/**
 * Launch time of the app and its first pages.
 */
public class StartUpStrategy extends BlockDetectStrategy {
    public StartUpStrategy() {
        super(Configuration.MODULE_START_UP, Configuration.ITEM_START_UP);
    }
}
