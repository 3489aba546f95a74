// Stand-in for the chart library's PercentFormatter: writes a value with one decimal and a percent sign.
package com.github.mikephil.charting.utils;

public class PercentFormatter {

    public String getFormattedValue(float value) {
        return String.format("%.1f%%", value);
    }
}
