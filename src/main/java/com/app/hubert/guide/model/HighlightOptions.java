/*
 * Plain holder of per-highlight settings, filled through the nested Builder: a click listener, an
 * optional relative guide, a layer and an auto-dismiss flag.
 */
package com.app.hubert.guide.model;

import android.view.View;

import com.app.hubert.guide.style.GuideLayer;

/**
 * 设置高亮View点击监听的数据bean对象
 */
public class HighlightOptions {
    public View.OnClickListener clickListener;
    public RelativeGuide relativeGuide;
    public GuideLayer layer;
    public boolean autoDismiss;

    public static class Builder {
        private HighlightOptions options;

        public Builder() {
            options = new HighlightOptions();
        }

        public Builder setClickListener(View.OnClickListener clickListener) {
            this.options.clickListener = clickListener;
            return this;
        }

        public Builder setRelativeGuide(RelativeGuide guide) {
            this.options.relativeGuide = guide;
            return this;
        }

        /**
         * Returns the same instance every time, so setter calls made on the Builder afterwards
         * still change an object that was already built.
         */
        public HighlightOptions build() {
            return this.options;
        }
    }
}
