/*
 * A single process-wide instance, reached through getInstance, keeps server-driven layout state.
 * sync overwrites the stored host, id and secret on each call. hasTemplate looks for a template
 * file in a puppet folder of the app's files directory. The root-size setters record one size per
 * view, and a later call for the same view replaces the earlier size.
 */
package com.weltetia.sdk.lib.puppetlayout.ylayout;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.WeakHashMap;

/**
 * Stand-in for the server-driven layout ("puppet") manager, whose template server and engine are not in the tree: templates are kept in the app's files under puppet/, one file per
 * style id and version; the root sizes a template's layout asks for are kept per root view.
 * The template server's request is not in the tree, so sync only records the gateway and client it was given.
 */
public class PuppetManager {
    private static final PuppetManager INSTANCE = new PuppetManager();

    /**
     * Weak keys let a root view be garbage-collected once nothing else holds it, and its recorded
     * size goes with it.
     */
    private final WeakHashMap<View, Float> rootWidths = new WeakHashMap<>();
    private final WeakHashMap<View, Float> rootHeights = new WeakHashMap<>();
    private String host;
    private String apolloId;
    private String apolloSecret;

    public static PuppetManager getInstance() {
        return INSTANCE;
    }

    public void sync(Context context, String host, String apolloId, String apolloSecret) {
        this.host = host;
        this.apolloId = apolloId;
        this.apolloSecret = apolloSecret;
    }

    public boolean hasTemplate(Context context, String styleId, String styleVersion) {
        if (context == null) {
            return false;
        }
        // For style "home" and version "3" this checks files/puppet/home_3. The path must be a
        // regular file, so a directory with that name gives false.
        return new File(new File(context.getFilesDir(), "puppet"), styleId + "_" + styleVersion).isFile();
    }

    public void setRootWidth(View root, float width) {
        rootWidths.put(root, width);
    }

    public void setRootHeight(View root, float height) {
        rootHeights.put(root, height);
    }
}
