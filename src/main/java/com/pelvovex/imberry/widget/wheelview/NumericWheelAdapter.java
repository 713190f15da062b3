package com.pelvovex.imberry.widget.wheelview;

/**
 * The numbers minValue..maxValue, shown with a format ("%d" unless given, e.g. "%02d").
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * The text of item index, or null when index is outside the range.
     */
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
