// Stands in for MPAndroidChart's Legend (the library is refused by the registry): the app turns it
// off, and the chart draws none.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
