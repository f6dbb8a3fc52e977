// Stands in for MPAndroidChart's ViewPortHandler (the library is refused by the registry): the
// chart's content area, handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    final RectF contentRect = new RectF();

    /**
     * The area the bars are drawn in, in view pixels.
     */
    public RectF getContentRect() {
        return contentRect;
    }
}
