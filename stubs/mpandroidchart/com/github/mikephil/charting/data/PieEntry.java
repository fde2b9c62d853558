/*
 * Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.data.PieEntry), written from this project's callers: one slice of a pie: a value and a label.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value) {
        super(0f, value);
    }

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
