// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer: the x labels and the series of a chart.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {

    private final List<String> xVals;
    private final List<T> dataSets;
    private Typeface valueTypeface;

    protected ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals != null ? new ArrayList<>(xVals) : new ArrayList<String>();
        this.dataSets = dataSets != null ? new ArrayList<>(dataSets) : new ArrayList<T>();
    }

    public List<String> getXVals() {
        return xVals;
    }

    public int getXValCount() {
        return xVals.size();
    }

    /**
     * Throws on a bad index, while MPAndroidChart returns null for one out of range.
     */
    public T getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }
}
