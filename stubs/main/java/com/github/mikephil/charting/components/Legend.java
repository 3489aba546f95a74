package com.github.mikephil.charting.components;

/**
 * Stand-in for the chart library's Legend: where the chart lists the slice labels with their
 * colours, and the spacing (b between columns, c between rows, a from the top; all in dp).
 */
public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    private LegendPosition position;
    private float xEntrySpace;
    private float yEntrySpace;
    private float yOffset;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    /** Sets the space beside an entry, in dp. */
    public void b(float space) {
        xEntrySpace = space;
    }

    /** Sets the space between entries, in dp. */
    public void c(float space) {
        yEntrySpace = space;
    }

    /** Sets the offset from the top, in dp. */
    public void a(float offset) {
        yOffset = offset;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }

    public float getYOffset() {
        return yOffset;
    }
}
