// Stands in for MPAndroidChart's Description (the library is refused by the registry): the app
// sets it empty, and the chart draws none.
package com.github.mikephil.charting.components;

public class Description {

    public void setText(String text) {
    }
}
