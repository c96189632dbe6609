package com.app.hubert.guide.style;

/**
 * Look of a guide page, held by GuideBuilder; the page is drawn with the overlay's defaults.
 */
public class GuideStyle {
}
