package com.dortatec.hichart.data;

/**
 * One point of a line: its x and y, the raw value it stands for (shown by markers and listeners),
 * and whether it is only a placeholder (empty) that is neither drawn nor highlighted.
 */
public class DataPoint {
    public float x;
    public float y;
    public Object value;
    public boolean empty;

    public DataPoint(float x, float y, Object value) {
        this(x, y, value, false);
    }

    public DataPoint(float x, float y, Object value, boolean empty) {
        this.x = x;
        this.y = y;
        this.value = value;
        this.empty = empty;
    }
}
