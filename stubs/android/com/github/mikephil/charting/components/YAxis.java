// Stands in for MPAndroidChart's YAxis (the library is refused by the registry): a vertical axis at
// the left or right of the bars.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
