/*
 * Collects the activity, a label, the always-show flag, a listener and the pages, then hands them
 * to a new GuideHost. The setters may be called in any order before a(); each a overload is picked
 * by its argument type.
 */
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.GuideHost;
import com.app.hubert.guide.model.GuideBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the newbie guide: {@code a(activity)} starts a builder whose {@code a()} makes the
 * GuideHost that shows the guide pages over the activity.
 */
public class a_2 {

    public static Builder a(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        final Activity activity;
        String label;
        boolean alwaysShow;
        com.app.hubert.guide.a.b listener;
        /**
         * Pages show in the order they were added; a page added twice shows twice.
         */
        final List<GuideBuilder> pages = new ArrayList<>();

        Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Name under which the guide remembers that it was shown.
         */
        public Builder a(String label) {
            // Also the preferences key under which GuideHost counts how often this guide was
            // shown.
            this.label = label;
            return this;
        }

        /**
         * Show the guide even when it was shown before.
         */
        public Builder a(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder a(com.app.hubert.guide.a.b listener) {
            this.listener = listener;
            return this;
        }

        public Builder a(GuideBuilder page) {
            pages.add(page);
            return this;
        }

        public GuideHost a() {
            // The page list is passed as is, not copied, so pages added to this builder afterwards
            // still reach the host.
            return new GuideHost(activity, label, alwaysShow, listener, pages);
        }
    }
}
