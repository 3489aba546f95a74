// Stand-in for the chart library's ColorTemplate: a, a set of slice colours (green, red, amber),
// and getHoloBlue(), one further colour (light blue).
package com.github.mikephil.charting.utils;

public final class ColorTemplate {

    public static final int[] a = {0xFF4CAF50, 0xFFF44336, 0xFFFFC107};

    private ColorTemplate() {
    }

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
