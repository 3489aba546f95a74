package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

/**
 * Stand-in for the chart library's PercentFormatter: writes a value with one decimal and " %".
 */
public class PercentFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
