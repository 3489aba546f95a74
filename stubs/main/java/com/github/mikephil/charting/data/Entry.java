// Stand-in for the chart library's Entry: one value (and the index of its label, which the stand-in
// chart does not use).
package com.github.mikephil.charting.data;

public class Entry {

    private final float val;

    public Entry(float val, int xIndex) {
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}
