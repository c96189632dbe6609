/*
 * An ImageSpan that draws its drawable shifted vertically within the text line. The line's extent
 * is measured from the paint's font metrics around the baseline y, and the drawable's height comes
 * from its bounds. The alignment given to the constructor then picks one of three offsets: on the
 * baseline, centred in the line, or flush with the line's bottom.
 */
package com.nordarex.qipei.mallnew.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    /**
     * Nothing in this class changes it, so the line extent always uses the font's top and bottom
     * rather than its ascent and descent.
     */
    private boolean useFullFontMetrics = true;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, final int top, final int y, final int bottom, final Paint paint) {
        Drawable bDrawable = getDrawable();
        canvas.save();
        // The height is read from the drawable's bounds, so those bounds must be set before the
        // span draws.
        int height = bDrawable.getBounds().bottom - bDrawable.getBounds().top;
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();

        int layoutTop;
        int layoutBottom;
        int lineHeight;
        if (useFullFontMetrics) {
            int ascent = y + fontMetricsInt.ascent;
            layoutTop = y + fontMetricsInt.top;
            int descent = y + fontMetricsInt.descent;
            layoutBottom = y + fontMetricsInt.bottom;
            lineHeight = layoutBottom - layoutTop;
        } else {
            layoutTop = y + fontMetricsInt.ascent;
            layoutBottom = y + fontMetricsInt.descent;
            lineHeight = layoutBottom - layoutTop;
        }
        int trans;
        switch (this.mVerticalAlignment) {

            case DynamicDrawableSpan.ALIGN_BASELINE:
                // Drawable bottom sits on the baseline y; layoutTop + lineHeight cancels
                // layoutBottom.
                trans = y + layoutTop + lineHeight - height - layoutBottom;
                break;
            // vertically centered in the line
            case 3:
                // For example, with layoutTop at 100, a lineHeight of 30 and a 20 px drawable, the
                // offset is 105, leaving 5 px above and 5 px below.
                trans = layoutTop + (lineHeight - height) / 2;
                break;
            case DynamicDrawableSpan.ALIGN_BOTTOM:
            default:
                // Any alignment value other than the two handled cases falls here, putting the
                // drawable's bottom on layoutBottom.
                trans = layoutTop + lineHeight - height;
                break;
        }

        // The translate is undone by the restore after drawing, so the following text is drawn
        // with the canvas as it was.
        canvas.translate(x, trans);
        bDrawable.draw(canvas);
        canvas.restore();
    }
}
