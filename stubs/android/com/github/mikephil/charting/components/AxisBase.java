// Stands in for MPAndroidChart's AxisBase (the library is refused by the registry): what an axis
// of a BarChart draws, its line, grid lines and labels, and in which text style.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class AxisBase {

    boolean drawLabels = true;
    boolean drawAxisLine = true;
    boolean drawGridLines = true;
    float textSize = 10f;
    int textColor = Color.BLACK;

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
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
