// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart renderer: writes large values short (1500 as "1.5k").
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class LargeValueFormatter {

    private static final String[] SUFFIXES = {"", "k", "m", "b", "t"};

    public String getFormattedValue(float value) {
        double v = value;
        int i = 0;
        while (Math.abs(v) >= 1000 && i < SUFFIXES.length - 1) {
            v /= 1000;
            i++;
        }
        return new DecimalFormat("###.#").format(v) + SUFFIXES[i];
    }
}
