// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer: what a bar chart reads from a series.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    float getYValForXIndex(int xIndex);

    int getColor();
}
