/*
 * Answers, for each screen, whether its status bar may be transparent, what its cutout state is,
 * and which text shade the bar uses.
 */
package com.weltetia.common.unification.statusbar;

/**
 * What a screen asks of the status bar.
 */
public interface IStatusController {
    boolean statusBarTransparentEnable();

    String getServerConfigValue();

    boolean isDisplayCutout();

    /** 1 for dark text on a light bar. */
    int statusBarHint();
}
