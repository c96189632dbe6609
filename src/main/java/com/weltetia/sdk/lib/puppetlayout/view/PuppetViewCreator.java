/*
 * Holds the view passed to its constructor and returns that same view from getView; it builds
 * nothing itself.
 */
package com.weltetia.sdk.lib.puppetlayout.view;

import android.view.View;

/**
 * Makes one view of a server-driven layout and holds it.
 */
public class PuppetViewCreator {
    private final View view;

    public PuppetViewCreator(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
