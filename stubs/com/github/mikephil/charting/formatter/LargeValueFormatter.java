// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer: the value formatter the charts take; the stand-in draws no values.
package com.github.mikephil.charting.formatter;

public class LargeValueFormatter {
}
