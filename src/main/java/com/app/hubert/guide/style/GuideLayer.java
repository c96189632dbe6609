package com.app.hubert.guide.style;

/**
 * Layer a highlight is drawn on, held by HighlightOptions; highlights are drawn on the overlay itself.
 */
public class GuideLayer {
}
