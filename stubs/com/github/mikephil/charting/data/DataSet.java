// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer: a labelled series of entries and its drawing settings.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<E extends Entry> {

    private final List<E> entries;
    private final String label;
    private int color;
    private int highLightColor;
    private boolean drawValues = true;
    private float valueTextSize = 17f;

    public DataSet(List<E> entries, String label) {
        this.entries = entries != null ? new ArrayList<>(entries) : new ArrayList<E>();
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public E getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** The value of the entry at this x index, NaN when there is none. */
    public float getYValForXIndex(int xIndex) {
        for (E entry : entries) {
            if (entry.getXIndex() == xIndex) {
                return entry.getVal();
            }
        }
        return Float.NaN;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
