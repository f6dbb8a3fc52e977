// Stands in for MPAndroidChart's AxisBase (the library is refused by the registry): the text style
// of an axis's labels. The line, grid and label switches that the app turns off are taken and do
// nothing.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase {

    float textSize = 10f;
    int textColor = Color.BLACK;

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    /**
     * The size in dp.
     */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
