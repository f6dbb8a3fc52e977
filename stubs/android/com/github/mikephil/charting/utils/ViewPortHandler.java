// Stands in for MPAndroidChart's ViewPortHandler (the library is refused by the registry): the type
// that the chart hands to value formatters; the app's formatter doesn't read it.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
