package com.dortatec.hichart.axis;

/**
 * Side of the data area a value axis, its render and the lines plotted against it belong to.
 */
public enum AxisSide {
    LEFT,
    RIGHT
}
