// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer: the data of a bar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    private float groupSpace = 80f;

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public void setGroupSpace(float percent) {
        groupSpace = percent;
    }
}
