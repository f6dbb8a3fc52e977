// Stands in for MPAndroidChart's YAxis (the library is refused by the registry): a vertical axis at
// the left or right of the bars, which the app turns off; the chart draws none.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
