// Stand-in for the chart library's Legend: takes the app's legend settings (the stand-in chart draws
// no legend).
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    public void setPosition(LegendPosition position) {
    }

    public void b(float space) {
    }

    public void c(float space) {
    }

    public void a(float offset) {
    }
}
