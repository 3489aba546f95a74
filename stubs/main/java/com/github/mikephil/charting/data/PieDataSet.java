// Stand-in for the chart library's PieDataSet: the slices' values and colours (slice i takes colour
// i). The gap between slices and the highlight shift are taken and not drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {

    private final List<Entry> entries;
    private List<Integer> colors;

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public void setSliceSpace(float degrees) {
    }

    public void setSelectionShift(float dp) {
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public float getYValueSum() {
        float sum = 0;
        for (Entry entry : entries) {
            sum += entry.getVal();
        }
        return sum;
    }
}
