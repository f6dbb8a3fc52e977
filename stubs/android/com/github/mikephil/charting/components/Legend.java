// Stands in for MPAndroidChart's Legend (the library is refused by the registry): the colour key of
// the data set, drawn under the chart while enabled.
package com.github.mikephil.charting.components;

public class Legend {

    boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
