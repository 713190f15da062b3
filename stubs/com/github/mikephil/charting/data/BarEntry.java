// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer: the value of one bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
