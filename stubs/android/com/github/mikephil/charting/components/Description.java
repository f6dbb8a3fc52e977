// Stands in for MPAndroidChart's Description (the library is refused by the registry): a line of
// text drawn at the chart's bottom right; empty text draws nothing.
package com.github.mikephil.charting.components;

public class Description {

    String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
