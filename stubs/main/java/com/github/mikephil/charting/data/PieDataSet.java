package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the chart library's PieDataSet: the slices' values and colours (slice i takes colour
 * i, the colours repeating when there are fewer), the gap between slices (b, in degrees) and how
 * far a highlighted slice moves out (c, in dp).
 */
public class PieDataSet {

    private final List<Entry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<Integer>();
    private float sliceSpace;
    private float selectionShift;

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Sets the gap between slices, in degrees. */
    public void b(float degrees) {
        sliceSpace = degrees;
    }

    /** Sets how far a highlighted slice moves out, in dp. */
    public void c(float dp) {
        selectionShift = dp;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public float getYValueSum() {
        float sum = 0;
        for (Entry entry : entries) {
            sum += entry.getVal();
        }
        return sum;
    }
}
